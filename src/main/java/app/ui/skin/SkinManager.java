/*
 * Picks the current skin from a list using a one-based index stored under "ChosenSkin" in the
 * "Preferences" shared preferences, with defaultSkinIndex as the fallback.
 */
package app.ui.skin;

import android.content.Context;
import android.content.SharedPreferences;

import app.game.dialogs.SkinItem;

import java.util.ArrayList;
import java.util.List;

public class SkinManager<T extends SkinItem> {
    public static SkinManager<?> instance = null;
    public SharedPreferences preferences = null;
    public int defaultSkinIndex = 1;
    public List<SkinItem> skins = new ArrayList<SkinItem>();

    public T getSkin() {
        // A stored 1 gives skins.get(0); a stored 0, or any value above the list size, throws
        // IndexOutOfBoundsException. The cast to T is unchecked.
        return (T)skins.get(preferences.getInt("ChosenSkin", defaultSkinIndex) - 1);
    }    

    public SkinManager(Context context) {
        preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }
}
