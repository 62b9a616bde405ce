/*
 * Handles interstitial lifecycle events for AdManager and records each showing in settings. On
 * dismissal or show failure it drops the held ad, then fires and clears the manager's pending
 * callback; only dismissal starts a reload.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class FullAdCallback extends FullScreenContentCallback
{
  public final AdManager manager;

  public FullAdCallback(AdManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void onAdClicked()
  {
  }

  @Override
  public void onAdShowedFullScreenContent()
  {
    manager.settings.recordFullAdShown();
  }

  @Override
  public void onAdImpression()
  {
  }

  @Override
  public void onAdDismissedFullScreenContent()
  {
    // Cleared before reloading, because loadFullAd skips the request while an ad is held.
    manager.fullScreenAd = null;

    manager.loadFullAd(manager.activity, manager.adUnitId, manager.fallbackAdUnitId);

    if(manager.pendingCallback != null)
    {
      manager.pendingCallback.invoke(null);
      manager.pendingCallback = null;
    }
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError)
  {
    // A show failure clears the ad without reloading, so nothing new loads until loadFullAd is
    // called again.
    manager.fullScreenAd = null;

    if(manager.pendingCallback != null)
    {
      manager.pendingCallback.invoke(null);
      manager.pendingCallback = null;
    }
  }
}
