// Stand-in for AdMob's AdError (com.google.android.gms.ads): the error code.
package com.google.android.gms.ads;

public class AdError {
    private final int code;

    public AdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
