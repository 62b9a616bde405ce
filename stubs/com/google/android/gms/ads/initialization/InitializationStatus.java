// Stand-in for AdMob's InitializationStatus (com.google.android.gms.ads.initialization): handed to the init listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
