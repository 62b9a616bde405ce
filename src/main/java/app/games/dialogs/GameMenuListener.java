/*
 * Carries out the action chosen in a saved game's menu. The chosen button's string id is compared
 * against each supported action in turn. Play, analyze and edit-position close the dialog after
 * acting. Rename, both exports and remove leave it open. Remove also updates the shared game list,
 * the on-screen list and persistent storage. An id that matches no branch does nothing.
 */
package app.games.dialogs;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import app.resources.StringResources;
import app.game.dialogs.GamePlayHandler;
import app.resources.game.GameSettings;
import app.ui.dialog.ButtonSelectionListener;
import app.settings.AppSettings;

import java.util.List;

import elmelio.ui.games.BoardGameReviewActivity;
import elmelio.ui.games.ComposeBoardActivity;
import elmelio.ui.games.SavedBoardGame;

public final class GameMenuListener implements ButtonSelectionListener {
    public final GamePlayHandler playHandler;
    public final SavedBoardGame game;
    public final GameActionsDialog dialog;
    public final GameSettings owner;
    public final Context context;
    public final Button titleButton;
    public final List games;
    public final LinearLayout listView;
    public final LinearLayout itemView;

    @Override
    public void onSelected(int position, int buttonId) {
        if (buttonId == StringResources.term_button_play) {
            // Without a play handler the game is not loaded, but the dialog is still dismissed.
            if (this.playHandler != null) {
                this.playHandler.loadGame(this.game);
            }
            dialog.dismiss();
            return;
        }
        if (buttonId == StringResources.term_button_analyse) {
            // The review intent carries no extras, so the chosen game is handed over only through
            // owner.lastGame. That field must be set before the activity starts.
            owner.lastGame = game;

            Intent intentAn = new Intent(context, BoardGameReviewActivity.class);
            context.startActivity(intentAn);

            dialog.dismiss();
            return;
        }
        if (buttonId == StringResources.term_button_rename) {
            // The dialog stays open so the renamed title can appear on titleButton.
            GameActionsDialog.showRenameDialog(context, owner, game, titleButton);
            return;
        }
        if (buttonId == StringResources.term_menu_my_game_position) {
            ((GameSettings) AppSettings.instance).setCurrentGame(game);

            // A null composeActivityClass falls back to ComposeBoardActivity.
            Intent intentCustom = owner.composeActivityClass == null
                    ? new Intent(context, ComposeBoardActivity.class)
                    : new Intent(context, owner.composeActivityClass);
            context.startActivity(intentCustom);
            dialog.dismiss();
            return;
        }
        if (buttonId == StringResources.term_button_export_to_pdn) {
            // Both export formats produce text that is passed to a share sheet, titled with the
            // game's title. The menu stays open afterwards.
            String result = GameActionsDialog.exportToPdn(game, owner, context);
            GameActionsDialog.shareText(context, game.Title, result);
            return;
        }
        if (buttonId == StringResources.term_button_export_to_pgn) {
            String result = GameActionsDialog.exportToPgn(game, owner, context);
            GameActionsDialog.shareText(context, game.Title, result);
            return;
        }
        if (buttonId == StringResources.term_button_remove) {
            // The order is: drop the game from the backing list, remove its row from the screen,
            // then persist. This way the saved state no longer contains the game.
            games.remove(game);
            listView.removeView(itemView);
            owner.save();
        }
    }

    public GameMenuListener(GamePlayHandler playHandler, SavedBoardGame game, GameActionsDialog dialog, GameSettings owner, Context context, Button titleButton, List games, LinearLayout listView, LinearLayout itemView) {
        this.playHandler = playHandler;
        this.game = game;
        this.dialog = dialog;
        this.owner = owner;
        this.context = context;
        this.titleButton = titleButton;
        this.games = games;
        this.listView = listView;
        this.itemView = itemView;
    }
}
