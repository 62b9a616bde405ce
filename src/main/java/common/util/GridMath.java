package common.util;

import android.content.SharedPreferences;

// The app's outlined string, preference and grid helpers (imported under several package names).
public class GridMath {
    public static StringBuilder builder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder begin(String s) {
        return builder(s);
    }

    public static StringBuilder builderOf(String s) {
        return builder(s);
    }

    public static StringBuilder newBuilder(String s) {
        return builder(s);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String join(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    // last cell number + 1 of a w x h grid numbered on every div-th cell (33 for 8 x 8: numbers 32..1 in reverse)
    public static int lastIndex(int w, int h, int div, int add) {
        return w * h / div + add;
    }
}
