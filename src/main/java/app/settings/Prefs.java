package app.settings;

import android.content.Context;

public class Prefs {
    /**
     * Restituisce una proprietà letta dalle settings dell'applicazione
     *
     * @param name nome della proprietà
     * @param defaultVal valore di default se non è stato trovato
     */
    public static boolean getBooleanPref(Context appContext, String name, boolean defaultVal) {
        return appContext.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getBoolean(name, defaultVal);
    }

    public static void putLongPref(Context appContext, String name, long value) {
        appContext.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putLong(name, value).commit();
    }
}
