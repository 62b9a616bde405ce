// Stand-in for AdMob's LoadAdError (com.google.android.gms.ads): why an ad failed to load; code 3 = no fill.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code) {
        super(code);
    }
}
