// Stand-in for AdMob's FullScreenContentCallback (com.google.android.gms.ads) with this app's spellings: a() clicked,
// b() dismissed, c() impression, d() shown; all no-ops until overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    /** onAdClicked */
    public void a() {
    }

    /** onAdDismissedFullScreenContent */
    public void b() {
    }

    /** onAdImpression */
    public void c() {
    }

    /** onAdShowedFullScreenContent */
    public void d() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
