// Stand-in for AdMob's internal MobileAds client (obfuscated c.b.b.b.a.f0.a.a3): d() is the instance, a(...) is
// MobileAds.initialize, which answers its listener on the main looper.
package c.b.b.b.a.f0.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class a3 {
    private static a3 instance;
    private final InitializationStatus status = new InitializationStatus() {};

    public static synchronized a3 d() {
        if (instance == null)
            instance = new a3();
        return instance;
    }

    /** initialize(context, listener); appId may be null */
    public void a(Context context, String appId, OnInitializationCompleteListener listener) {
        if (listener != null)
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }
}
