package app.settings;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// Runs a callback on the main thread after a delay; the callback gets the context
public class DelayedRunner {
    public static void postDelayed(final Context context, long delayMs, final ObjectCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.invoke(context);
            }
        }, delayMs);
    }
}
