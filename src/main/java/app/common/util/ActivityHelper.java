package app.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import app.resources.InsetsPadding;
import app.settings.StringUtils;
import elmelio.ui.games.SavedBoardGame;

public final class ActivityHelper {
    // draw the activity under the system bars (edge to edge)
    public static void setup(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
    }

    // pad the content by the system bars (and the keyboard), so it stays clear of them
    public static void setup(Activity activity, boolean fitTop, boolean fitIme) {
        ViewCompat.setOnApplyWindowInsetsListener(activity.findViewById(android.R.id.content), new InsetsPadding(fitTop, fitIme, true));
    }

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static Bitmap decodeBitmap(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    // A saved game's category is kept in its title: "[category] name"
    public static String normalizeTitle(String title) {
        int end = title.indexOf("] ");
        return title.startsWith("[") && end > 0 ? title.substring(end + 2) : title;
    }

    public static String getCategory(String title) {
        int end = title.indexOf("] ");
        return title.startsWith("[") && end > 0 ? title.substring(1, end) : null;
    }

    public static boolean renameGame(SavedBoardGame game, String category, String newName) {
        String title = StringUtils.isEmpty(category) ? newName : "[" + category + "] " + newName;
        if (title.equals(game.Title))
            return false;
        game.Title = title;
        return true;
    }
}
