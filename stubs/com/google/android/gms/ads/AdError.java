// Stand-in for AdMob's AdError (com.google.android.gms.ads): the error code (field a, as this app reads it).
package com.google.android.gms.ads;

public class AdError {
    public final int a;

    public AdError(int code) {
        this.a = code;
    }
}
