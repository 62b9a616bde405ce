/*
 * Marks the ads SDK as loaded once its initialization finishes and records when that happened. The
 * listener is built with the AdManager that should be flagged and the Activity that supplies the
 * preference context.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.settings.CalendarDay;
import app.settings.Prefs;

public class AdLoadTimeListener implements OnInitializationCompleteListener
{
  public final Activity activity;
  public final AdManager manager;

  public AdLoadTimeListener(AdManager manager, Activity activity)
  {
    this.manager = manager;
    this.activity = activity;
  }

  @Override
  public void onInitializationComplete(InitializationStatus status)
  {
    // Set the flag before saving the time so the manager sees the SDK as loaded even if the
    // preference write is slow.
    manager.sdkLoaded = true;
    Prefs.putLongPref(activity, "KEY_ADMOB_SKD_LOAD_TIME", CalendarDay.now().getMillis());
  }
}
