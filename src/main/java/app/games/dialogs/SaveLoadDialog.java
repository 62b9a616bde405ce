/*
 * Two entry points over the saved-games list held by GameSettings. showLoadDialog lists each saved
 * game as an item in a GameActionsDialog. showSaveDialog asks for a name and category through
 * RenameDialog and, once confirmed, files the game into the list and persists it. Both cast the
 * AppSettings argument to GameSettings, so callers must pass that subtype or get a
 * ClassCastException.
 */
package app.games.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import app.common.util.ActivityHelper;
import app.game.dialogs.AppSettings;
import app.game.dialogs.GamePlayHandler;
import app.resources.BaseDialog;
import app.resources.Ids;
import app.resources.StringResources;
import app.resources.game.GameSettings;
import elmelio.ui.games.SavedBoardGame;

// Saving the game in play to the saved-games list, and opening the list
public final class SaveLoadDialog {

    public static void showLoadDialog(Context context, Activity host, AppSettings settings, GamePlayHandler playHandler) {
        GameSettings owner = (GameSettings) settings;
        GameActionsDialog dialog = new GameActionsDialog(context);
        // Resets the static openLayout shared by GameActionsDialog before this dialog's items are
        // added.
        GameActionsDialog.openLayout = null;
        List<SavedBoardGame> games = owner.getGames();
        for (SavedBoardGame game : games)
            dialog.addItem(host, owner, game, playHandler);
        // The message view is the empty-list notice: it is visible only when there are no saved
        // games.
        dialog.findViewById(Ids.message).setVisibility(games.isEmpty() ? View.VISIBLE : View.GONE);
        dialog.findViewById(Ids.dialogButtonCancel).setOnClickListener(new ConditionalDismissListener(dialog, true, dialog));
        BaseDialog.show(host, dialog);
    }

    public static void showSaveDialog(final Context context, AppSettings settings, final SavedBoardGame game) {
        final GameSettings owner = (GameSettings) settings;
        // The suggested name is the game's title after normalizeTitle, and the category defaults
        // to the one used last. CategoryAddListener lets the player add a new category to owner.
        RenameDialog.show(context, ActivityHelper.normalizeTitle(game.Title), owner.getLastCategory(), owner.getCategories(), new RenameCallback() {
            @Override
            public void onRenamed(String newname, String category) {
                // The game is renamed before it is appended. save runs after both the list and the
                // last category have changed, so both are persisted together.
                ActivityHelper.renameGame(game, category, newname);
                owner.setLastCategory(category);
                owner.getGames().add(game);
                owner.save();
                Toast.makeText(context, StringResources.term_toast_game_stored, Toast.LENGTH_SHORT).show();
            }
        }, new CategoryAddListener(owner));
    }
}
