/*
 * Applies a confirmed rename to a saved game. renameGame reports whether anything changed, and
 * only then does the owner record the category, replace the game's title, refresh the summary
 * button and save.
 */
package app.games.dialogs;

import android.text.Spanned;
import android.widget.Button;

import app.resources.game.GameSettings;
import elmelio.ui.games.SavedBoardGame;
import app.common.util.ActivityHelper;

public final class GameRenameListener implements RenameCallback {
    public final SavedBoardGame game;
    public final GameSettings owner;
    public final Button summaryView;

    @Override
    public void onRenamed(String newname, String category) {
        // The normalized title is taken before renameGame runs, because replaceGameTitle is given
        // this pre-rename value.
        String originalName = ActivityHelper.normalizeTitle(game.Title);
        boolean changed = ActivityHelper.renameGame(game, category, newname);
        if (changed) {
            owner.setLastCategory(category);
            owner.replaceGameTitle(game, originalName);
            Spanned summary = GameActionsDialog.summaryText(owner, game);
            // summaryView may be null; the summary text is still built but is not shown anywhere.
            if (summaryView != null) {
                summaryView.setText(summary);
            }
            owner.save();
        }
    }

    public GameRenameListener(SavedBoardGame game, GameSettings owner, Button summaryView) {
        this.game = game;
        this.owner = owner;
        this.summaryView = summaryView;
    }
}
