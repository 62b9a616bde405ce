/*
 * Tracks the default network through a callback that runs on a main-looper handler; connect() must
 * run before any loss is reported, and release() undoes it. A loss only schedules the `lost`
 * check, which reads AppSettings.instance.isNetworkAvailable() again and calls the listener only
 * if the device is still offline; onAvailable cancels a pending check.
 */
package app.settings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

// Watches the network during online play: `connected` follows it, and when it is lost the listener hears of it
// after `timeout` ms unless it came back in the meantime
public class ServerConnection {
    public final ConnectivityManager connectivityManager;
    /**
     * One main-looper handler both delivers the network callbacks and runs the delayed check, so
     * `connected` changes only on that thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long timeout = 10000L;
    public ObjectCallback listener;
    public boolean connected;
    public ConnectivityManager.NetworkCallback networkCallback;

    public final Runnable lost = new Runnable() {
        @Override
        public void run() {
            // The check reads availability again rather than trusting the loss event, because
            // another network may have become the default during the delay.
            connected = AppSettings.instance.isNetworkAvailable();
            if (!connected) {
                // `listener` must be set before a loss can reach this point; it receives this
                // connection.
                listener.invoke(ServerConnection.this);
            }
        }
    };

    public ServerConnection(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void connect() {
        connected = AppSettings.instance.isNetworkAvailable();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                connected = true;
                handler.removeCallbacks(lost);
            }

            @Override
            public void onLost(Network network) {
                // Removing first restarts the timer, so several losses in a row give one check,
                // `timeout` ms after the last.
                handler.removeCallbacks(lost);
                handler.postDelayed(lost, timeout);
            }
        };
        connectivityManager.registerDefaultNetworkCallback(networkCallback, handler);
    }

    // stop watching
    public void release() {
        handler.removeCallbacks(lost);
        if (networkCallback != null) {
            // The field is nulled after unregistering, so a second release() skips this step.
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        connected = false;
    }
}
