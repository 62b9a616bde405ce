package app.ui.skin;

import android.content.Context;
import android.content.SharedPreferences;

import app.game.dialogs.MoveHistoryItem;

import java.util.ArrayList;
import java.util.List;

public class SkinManager<T extends MoveHistoryItem> {
    public static SkinManager<?> instance = null;
    public SharedPreferences preferences = null;
    public int defaultSkinIndex = 1;
    public List<MoveHistoryItem> skins = new ArrayList<MoveHistoryItem>();

    public T getSkin() {
        return (T)skins.get(preferences.getInt("ChosenSkin", defaultSkinIndex) - 1);
    }    

    public SkinManager(Context context) {
        preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }
}
