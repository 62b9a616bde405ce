/*
 * Builds and shows a dialog that lists every puzzle page of a game, one button per page. Each
 * button's label summarises the page's number, difficulty, solved and ready flags, and move count.
 * A click on a button goes to PuzzleClickListener with the dialog, game, page and callback. The
 * cancel and reset buttons come from the dialog layout and are wired up before show() is called.
 */
package app.game.dialogs;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

import app.resources.BaseDialog;
import app.resources.Drawables;
import app.resources.Ids;
import app.resources.Layouts;
import app.resources.StringResources;
import app.settings.puzzles.Puzzle;
import app.settings.ObjectCallback;
import app.settings.Stopwatch;
import app.common.util.ActivityHelper;
import app.games.dialogs.ConditionalDismissListener;

public class PuzzlesDialog extends BaseDialog {
    public PuzzlesDialog(Context context) {
        super(context, Layouts.game_puzzles_dialog, Drawables.back_toolbar_transparent);
    }

    public static void showPuzzles(Context context, final PuzzleGame puzzleGame, final ObjectCallback callback) {
        Stopwatch stopwatch = new Stopwatch();
        stopwatch.setElapsed(0);

        final List<Puzzle> allPages = puzzleGame.getPages();
        final PuzzlesDialog dialog = new PuzzlesDialog(context);

        LinearLayout panel = (LinearLayout) dialog.findViewById(Ids.PuzzlesPanel);

        for (final Puzzle page : allPages) {
          // setMargins takes raw pixels, while the padding below is converted from 3 dp with
          // ActivityHelper.dpToPx.
          LinearLayout.LayoutParams level_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          level_params.setMargins(4, 4, 4, 2);

          Button page_button = new Button(context);
          page_button.setLayoutParams(level_params);
          page_button.setTextColor(0xff481313);
          page_button.setGravity(Gravity.LEFT);
          page_button.setBackgroundResource(Drawables.menu_dialog_button);
          int padding = (int) ActivityHelper.dpToPx(3, context);

          page_button.setPadding(padding, padding, padding, padding);
          // Example label for page 7 with difficulty 3, solved and ready, with 12 moves: "7.
          // Difficulty: 3, SOLVED, ★☆★", then a new line reading "Moves: 12". The words come from
          // the game's string resources.
          StringBuilder text = new StringBuilder().append(page.number).append(". ");
          text.append(puzzleGame.getString(StringResources.term_settings_difficulty)).append(": ").append(page.difficulty);
          if (page.solved) {
              text.append(", ").append(puzzleGame.getString(StringResources.term_composition_solved).toUpperCase()).append("");
          }
          if (page.ready) {
            text.append(", ").append("\u2605\u2606\u2605");
          }
          text.append("\n").append(puzzleGame.getString(StringResources.term_debutes_moves)).append(": ");
          // An empty page is passed to handleEmptyPage before its count is appended, so the label
          // shows the count as it stands after that call.
          if (page.getMoveCount() == 0) {
            puzzleGame.handleEmptyPage(page);
          }
          text.append(page.getMoveCount());
          page_button.setText(text.toString());
          page_button.setOnClickListener(new PuzzleClickListener(dialog, puzzleGame, page, callback));

          panel.addView(page_button);
        }

        Button cancelBtn = (Button) dialog.findViewById(Ids.dialogButtonCancel);
        cancelBtn.setOnClickListener(new ConditionalDismissListener(dialog, true, dialog));
        Button resetBtn = (Button) dialog.findViewById(Ids.dialogButtonReset);
        // The reset button gets the dialog twice, along with the game and a zero argument.
        resetBtn.setOnClickListener(new ResetClickListener(dialog, dialog, puzzleGame, 0));

        dialog.show();
    }
}
