/*
 * Loads and shows an interstitial ad and a chain of banner ads, and skips all of it once settings
 * report the app unlocked. loadFullAd fetches the interstitial, retries once with a second unit on
 * error code 3, and gives the loaded ad a FullAdCallback. On dismissal that callback clears the
 * ad, reloads it and fires the callback that showFullAd parked in pendingCallback. showFullAd
 * allows a showing only after a minimum interval since the last one and a delay since the stored
 * SDK launch time. loadBanner tries up to three banners in turn and leaves only the one that
 * loaded visible. loadFullAd must run before showFullAd, because it sets the activity that
 * showFullAd uses.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.settings.AppSettings;
import app.settings.CalendarDay;
import app.settings.ObjectCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdManager
{
  public static AdManager instance;

  public AppSettings settings;

  /**
   * Set by loadFullAd and used by showFullAd and by FullAdCallback when reloading; stays null
   * until loadFullAd runs.
   */
  public Activity activity = null;

  /**
   * Only the failure path sets this: it holds the banner that failed with error code 3 before a
   * fallback was tried, and it is hidden once a later banner loads.
   */
  public AdView primaryBanner = null;
  /**
   * The banner most recently passed to loadBanner; the listener shows or hides this one when its
   * load finishes.
   */
  public AdView secondaryBanner = null;

  public ObjectCallback bannerFailListener = null;
  public ObjectCallback bannerLoadListener = null;

  /**
   * Minimum gap between interstitial showings: 60 * 8 = 480 seconds.
   */
  public long fullAdIntervalSeconds = 60 * 8;
  /**
   * Minimum time since the stored SDK launch time before any interstitial shows: 60 * 3 = 180
   * seconds.
   */
  public long launchDelaySeconds = 60 * 3;

  public InterstitialAd fullScreenAd;
  private AtomicBoolean isFullScreenAdVisible = new AtomicBoolean(false);

  /**
   * Callback held while an ad is on screen; FullAdCallback invokes it and then clears it on
   * dismissal or show failure.
   */
  public ObjectCallback pendingCallback = null;

  public String adUnitId = null;
  public String fallbackAdUnitId = null;

  public boolean sdkLoaded;

  public boolean fullAdFailed;

  public AdManager()
  {
    settings = AppSettings.instance;

    fullScreenAd = null;
  }

  public void loadFullAd(Activity activity, String adUnitId, String fallbackAdUnitId)
  {
    try
    {
      this.activity = activity;

      if(settings.isAppUnlocked())
        return;

      // No new request is made while an ad is already held, which is why FullAdCallback clears
      // fullScreenAd before it reloads.
      if (adUnitId != null && adUnitId.length() > 0 && fullScreenAd == null)
      {
        // Stored only on the first call, so a fallback retry never replaces it and reloads after
        // dismissal start again from the primary unit.
        if (this.adUnitId == null)
        {
          this.adUnitId = adUnitId;
          this.fallbackAdUnitId = fallbackAdUnitId;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, adUnitId, adRequest,
                new InterstitialAdLoadCallback()
                {
                  @Override
                  public void onAdFailedToLoad(LoadAdError loadAdError)
                  {
                    fullScreenAd = null;

                    // This uses the method parameter, not the field. The retry passes null as its
                    // own fallback, so each load makes at most one fallback attempt.
                    if ((loadAdError.getCode() == 3 && fallbackAdUnitId != null)) {
                      loadFullAd(activity, fallbackAdUnitId, null);
                    } else {
                      fullAdFailed = true;
                    }
                  }
                  @Override
                  public void onAdLoaded(InterstitialAd interstitialAd)
                  {
                    fullScreenAd = interstitialAd;

                    if(fullScreenAd != null)
                       fullScreenAd.setFullScreenContentCallback(new FullAdCallback(AdManager.this));
                  }
                });
      }
    }
    catch(Exception ignored)
    {
    }
  }

  public boolean loadBanner(final Activity activity,
                            final AdView banner,
                            final boolean onlyIfNeverClicked,
                            final AdView fallbackBanner,
                            final AdView lastBanner)
  {
    // A null banner returns false before secondaryBanner changes.
    if (banner == null)
      return false;

    // Recorded before the unlock and click checks, so the listener below acts on this banner.
    secondaryBanner = banner;

    try
    {
      if (settings.isAppUnlocked())
        return false;

      if (onlyIfNeverClicked && settings.isAdClickedToday())
        return false;

      AdRequest adRequest = new AdRequest.Builder().build();

      banner.setAdListener(new AdListener()
      {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError)
        {
          // Moves down the chain: this banner becomes primaryBanner, and fallbackBanner is loaded
          // with lastBanner as its fallback and null after that, so at most three banners are
          // tried.
          if (loadAdError.getCode() == 3 && fallbackBanner !=null)
          {
            primaryBanner = secondaryBanner;
            loadBanner(activity, fallbackBanner, onlyIfNeverClicked, lastBanner, null);
          }
          else
          {
            if(bannerFailListener != null)
              bannerFailListener.invoke(AdManager.this);
          }
        }

        @Override
        public void onAdLoaded()
        {
          if(!isAdsEnabled())
          {
            if(secondaryBanner != null)
              secondaryBanner.setVisibility(View.GONE);
          }
          else
          {
            // Hides the banner that failed earlier in the chain so that only the loaded one shows.
            if(primaryBanner != null)
              primaryBanner.setVisibility(View.GONE);

            if(secondaryBanner != null)
              secondaryBanner.setVisibility(View.VISIBLE);

            if(bannerLoadListener != null)
              bannerLoadListener.invoke(AdManager.this);
          }
        }

        @Override
        public void onAdOpened()
        {
          // Writes the incremented click count, the start of today and the exact click time under
          // three separate keys, and commits each write synchronously.
          int clickCount = settings.getAdClickCount();
          settings.preferences.edit().putInt("AdClickCountKey", clickCount + 1).commit();

          long clickDay = CalendarDay.today().getMillis();
          settings.preferences.edit().putLong("AdClickKey", clickDay).commit();

          long clickTime = CalendarDay.now().getMillis();
          settings.preferences.edit().putLong("AdClickTimeKey", clickTime).commit();
        }

        @Override
        public void onAdClicked() {}
        @Override
        public void onAdImpression() {}
        @Override
        public void onAdClosed() {}
      });

      banner.loadAd(adRequest);

      // True means only that a request was issued, not that an ad loaded.
      return true;
    }
    catch(Exception ignored)
    {
    }

    return false;
  }

  public boolean showFullAd(ObjectCallback callback)
  {
    long frequencySeconds = fullAdIntervalSeconds;

    // fullScreenAd can only be non-null after loadFullAd has run, so activity is set before show
    // uses it.
    boolean canShow = !settings.isAppUnlocked()
            && fullScreenAd != null
            && !settings.isAdClickedToday()
            && !settings.isInitialized()
            && adUnitId != null;

    if (canShow)
    {
      // A missing key reads as 0, so the first showing passes the interval check.
      long lastShownMillis = settings.preferences.getLong("IsFullAdShownNowKey", 0);

      long minIntervalMs = frequencySeconds * 1000;

      // Example: with the default 480 seconds, minIntervalMs is 480000, so an ad shown 300000 ms
      // ago blocks this one and an ad shown 480000 ms ago lets it through.
      boolean intervalExpired = (CalendarDay.now().getMillis() - lastShownMillis) >= minIntervalMs;

      boolean warmupPassed = false;

      if (intervalExpired)
      {
        // Read from a separate preferences file; a missing value reads as 0, which passes the
        // delay check.
        long launchTime = activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getLong("KEY_ADS_SKD_LAUNCH_TIME", 0);

        warmupPassed = CalendarDay.now().getMillis() - launchTime > launchDelaySeconds * 1000;
      }

      canShow = intervalExpired && warmupPassed;
    }

    if (canShow)
    {
      // The callback is deferred: FullAdCallback invokes it after the ad closes or fails to show.
      pendingCallback = callback;
      fullScreenAd.show(activity);
    }
    else
    {
      // When no ad shows, the callback runs at once with null, so the caller is called back on
      // both paths.
      if (callback != null)
        callback.invoke(null);
    }

    return canShow;
  }

  public ObjectCallback createDismissCallback()
  {
    // Each invocation makes another interstitial attempt under the same gates and passes no
    // follow-up callback.
    return new ObjectCallback()
      {
        @Override
        public void invoke(Object payload)
        {
          showFullAd(null);
        }
      };
    }

  public boolean isAdsEnabled()
  {
    return !settings.isAppUnlocked();
  }
}
