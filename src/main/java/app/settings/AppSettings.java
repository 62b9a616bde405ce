/*
 * Wraps the app's private "Preferences" store and a few system services in one object, reachable
 * through the static instance that the constructor sets. Readers such as getShowDialog and
 * getLaunchCount load stored values lazily into fields, and the matching writers save them with
 * commit(). Dialog flags are kept together as one serialized Hashtable under a single key, while
 * counters, flags and ad times use plain typed keys.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.accessibility.AccessibilityManager;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

public class AppSettings {
	public static AppSettings instance;
	public static boolean initialized;
	public Context context = null;

	public SharedPreferences preferences = null;
	public Resources resources = null;
	public AudioManager audioManager = null;
	public AccessibilityManager accessibilityManager = null;
	public ConnectivityManager connectivityManager = null;

	public int launchCount = -1;
	public Map<String, Boolean> showDialogMap = null;

	public AppSettings(Context context) {
		// Each construction overwrites the static instance, so other code reaches whichever object
		// was created last.
		instance = this;
		this.context = context;
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		
		resources = context.getResources();
	}

	public String getString(int resId) {
		return resources.getString(resId);
	}
	
	public void setBtAddress(String externalId) {
		if (externalId == null)
			return;
		preferences.edit().putString("BtAddressKey", externalId).commit();
	}
	
	public boolean getShowDialog(String id, boolean defaultShow) {
		// The map is loaded once per instance. If the stored string is empty or fails to
		// deserialize, the empty Hashtable stays and later calls answer from it. Hashtable rejects
		// null keys, so id must not be null.
		if (showDialogMap == null) {
			showDialogMap = new Hashtable<String, Boolean>();
			String data = preferences.getString("ShowDialogDataKey", "");
			if (StringUtils.isEmpty(data))
				return defaultShow;
			else {
				try {
				Hashtable<String, Boolean> map = (Hashtable<String, Boolean>) c.b.b.b.e.p.AppHelpers.deserialize(data);
				showDialogMap = map;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (showDialogMap.containsKey(id))
			return showDialogMap.get(id);
		else
			return defaultShow;
	}
	
	public String getLocalizedString(int resId) {
		return resources.getString(resId);
	}

	public void setShowDialog(String id, boolean show) {
		// A missing entry counts as shown. With an empty map, setShowDialog("x", true) stores
		// nothing, while setShowDialog("x", false) stores false and rewrites the whole serialized
		// map. This call also loads showDialogMap before the put.
		if (getShowDialog(id, true)  == show)
			return;
		
		showDialogMap.put(id, show);
		try {
			String map = c.b.b.b.e.p.AppHelpers.serialize((Serializable) showDialogMap);
			preferences.edit().putString("ShowDialogDataKey", map).commit();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
		
	public int getLaunchCount() {
		// Only the first call per instance raises the stored counter: a stored 4 becomes 5, is
		// written back and is returned by every later call. The key string must stay as written or
		// existing counts are not found.
		if (launchCount != -1) {
			return launchCount;
		}
		launchCount = preferences.getInt("LounchingCount", 0) + 1;
		preferences.edit().putInt("LounchingCount", launchCount).commit();
		return launchCount;
	}
	
	public boolean isPlaySounds() {
		return preferences.getBoolean("PlaySounds", true);
	}
	
	public boolean isInitialized() {
		return initialized;
	}
	
	public boolean isNetworkAvailable() {
		// A network counts as available whenever an active one exists; whether it is connected is
		// not checked.
		if (connectivityManager.getActiveNetworkInfo() != null) {
			return true;
		}
		return false;
	}
	
	public void recordFullAdShown() {
		long dayMs = CalendarDay.today().getMillis();
		long now = CalendarDay.now().getMillis();
		preferences.edit().putLong("IsFullAdShownTodayKey", dayMs).commit();
		preferences.edit().putLong("IsFullAdShownNowKey", now).commit();
	}
	
	public boolean isAdClickedToday() {
		long today = new Date(preferences.getLong("AdClickKey", 0)).getTime();
		// Moves the stored click time to its local midnight with the deprecated Date(year, month,
		// day) constructor. A missing key reads as 0 (the epoch), and the result is true only when
		// that midnight equals CalendarDay.today().
		long day = new Date((new Date(today).getYear()), (new Date(today).getMonth()), (new Date(today).getDate()) ).getTime();
		return new Date(day).getTime() == CalendarDay.today().getMillis();
	}

	
	public boolean isAppUnlocked() {
		// Any one of the three flags unlocks the app.
		return preferences.getBoolean("AppUnlocked" , false) || preferences.getBoolean("DEV", false) || preferences.getBoolean("SPEC", false);
	}
	
	public int getAdClickCount() {
		return preferences.getInt("AdClickCountKey", 0);
	}
	
}
