/*
 * Robolectric tests run saved-game handling end to end. Games are built by playing a move line on
 * a board and saved through the save dialog. They are read back through a fresh settings object,
 * as after a restart, and managed from the load list's rows. Each row's title button reveals a
 * panel of icons for rename, delete and a menu. Helpers find rows and icons by position or by the
 * resource a background was made from, and match menu buttons by their text. The export tests
 * check the shared PDN and PGN text: its tags, the FEN of the start and the numbered moves.
 */
package app.games.dialogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.board.Game;
import app.board.Move;
import app.board.StandardBoard;
import app.checkers.main.CheckersSettings;
import app.model.Color;
import app.opening.CheckersRules;
import app.resources.Drawables;
import app.resources.Ids;
import app.resources.StringResources;
import elmelio.ui.games.SavedBoardGame;

@RunWith(RobolectricTestRunner.class)
public class SavedGamesTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Collects each game the load list hands to its play callback.
     */
    private final List<SavedBoardGame> played = new ArrayList<>();

    private static Dialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    // a game played from the key along a numbered line, as the game screen records it
    private static SavedBoardGame game(String title, String key, Color side, String line) throws Exception {
        // The key both builds the board and starts the history; each move of the line is parsed
        // against rules for this board and the given side, and recorded with the board key read
        // after it.
        StandardBoard board = new StandardBoard(key);
        Game history = new Game(board.toKey());
        for (Move move : c.b.b.b.e.p.AppHelpers.playNotation(line, new CheckersRules(board, true), side))
            history.addMove(move, board.toKey());
        // The public fields are set directly; History is the notation the play test compares
        // later.
        SavedBoardGame game = new SavedBoardGame();
        game.Title = title;
        game.BoardData = board.toKey();
        game.History = history.toNotation();
        return game;
    }

    private static SavedBoardGame opening(String title) throws Exception {
        // Black opens from the standard start; 15-22 and 25-18 are captures, which the export
        // writes as 15x22 and 25x18.
        return game(title, new StandardBoard().toKey(), Color.BLACK, "11-15;22-18;15-22;25-18");
    }

    private void save(CheckersSettings settings, SavedBoardGame game, String title, String newCategory) {
        SaveLoadDialog.showSaveDialog(activity, settings, game);
        Dialog rename = latest();
        // Spinner position 1 opens a second dialog for a new category name; it is confirmed and
        // the looper idled before the title goes into the rename dialog, which stays open.
        if (newCategory != null) {
            ((Spinner) rename.findViewById(Ids.spinnerCategory)).setSelection(1);
            Dialog input = latest();
            ((EditText) input.findViewById(Ids.message)).setText(newCategory);
            input.findViewById(Ids.dialogButtonA).performClick();
            latest();
        }
        ((EditText) rename.findViewById(Ids.message)).setText(title);
        rename.findViewById(Ids.dialogButtonA).performClick();
    }

    // the list as AmChAppActivity.openLoadGame opens it, on a settings object built afresh
    private LinearLayout openList() {
        // A new CheckersSettings reads the stored games again, so only what was saved shows up.
        SaveLoadDialog.showLoadDialog(activity, activity, new CheckersSettings(activity), played::add);
        return (LinearLayout) latest().findViewById(Ids.listView);
    }

    private static Button title(LinearLayout list, int index) {
        // Each row is a group with the title button first and the action panel second.
        return (Button) ((ViewGroup) list.getChildAt(index)).getChildAt(0);
    }

    private static View panelIcon(LinearLayout list, int index, int drawable) {
        // Clicking the title opens the row's panel before its icons are searched; drawable 0 picks
        // the panel's first child, and any other value picks the child whose background was
        // created from that resource.
        title(list, index).performClick();
        ViewGroup panel = (ViewGroup) ((ViewGroup) list.getChildAt(index)).getChildAt(1);
        for (int i = 0; i < panel.getChildCount(); i++) {
            View v = panel.getChildAt(i);
            if (drawable == 0 ? i == 0 : v.getBackground() != null && shadowOf(v.getBackground()).getCreatedFromResId() == drawable)
                return v;
        }
        throw new AssertionError("no icon");
    }

    private List<String> titles(LinearLayout list) {
        List<String> res = new ArrayList<>();
        // Stored order must match row order: the text of row i starts with stored title i.
        for (SavedBoardGame g : new CheckersSettings(activity).getGames())
            res.add(g.Title);
        for (int i = 0; i < list.getChildCount(); i++)
            assertTrue(title(list, i).getText().toString().startsWith(res.get(i)));
        return res;
    }

    @Test
    public void savedGamesWithCategoriesAreListedAfterARestartThenRenamedAndDeleted() throws Exception {
        CheckersSettings settings = new CheckersSettings(activity);
        save(settings, opening(""), "Game A", "Openings");
        assertEquals("Game saved", ShadowToast.getTextOfLatestToast());
        // This save picks no category, yet the expected list below files it under Openings too.
        save(settings, opening(""), "Game B", null);

        LinearLayout list = openList();
        assertEquals(Arrays.asList("[Openings] Game A", "[Openings] Game B"), titles(list));
        assertEquals(Arrays.asList("Openings"), new CheckersSettings(activity).getCategories());

        panelIcon(list, 0, Drawables.btn_rename_3).performClick();
        Dialog rename = latest();
        assertEquals("Game A", ((TextView) rename.findViewById(Ids.message)).getText().toString());
        // Position 2 is the Openings entry, after two other entries; choosing position 0 drops the
        // bracketed prefix, so the row reads Game C.
        assertEquals(2, ((Spinner) rename.findViewById(Ids.spinnerCategory)).getSelectedItemPosition());
        ((Spinner) rename.findViewById(Ids.spinnerCategory)).setSelection(0);
        latest();
        ((EditText) rename.findViewById(Ids.message)).setText("Game C");
        rename.findViewById(Ids.dialogButtonA).performClick();
        assertTrue(title(list, 0).getText().toString().startsWith("Game C"));

        // Deleting removes the row at once and from storage, as the reopened list shows.
        panelIcon(list, 1, Drawables.btn_delete_3).performClick();
        assertEquals(1, list.getChildCount());
        assertEquals(Arrays.asList("Game C"), titles(openList()));
    }

    @Test
    public void exportsFromTheBoardMenuAreSharedAsText() throws Exception {
        CheckersSettings settings = new CheckersSettings(activity);
        // The game is stored directly with its category prefix; the Event tag below carries the
        // title without it.
        SavedBoardGame game = opening("[Openings] Game A");
        settings.getGames().add(game);
        settings.save();
        LinearLayout list = openList();
        int[] items = {StringResources.term_button_export_to_pdn, StringResources.term_button_export_to_pgn};
        // Each export has its own tag to tell it apart; the FEN and move checks are shared.
        String[] tags = {"[GameType \"21\"]", "[Site \"American Checkers\"]"};
        for (int i = 0; i < 2; i++) {
            panelIcon(list, 0, 0).performClick();
            Dialog menu = latest();
            clickMenu(menu, items[i]);
            // Sharing goes through a chooser whose EXTRA_INTENT is the ACTION_SEND carrying the
            // text.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            String text = share.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(text, text.startsWith("[Event \"Game A\"]"));
            assertTrue(text, text.contains(tags[i]));
            assertTrue(text, text.contains("[FEN \"B:W21,22,23,24,25,26,27,28,29,30,31,32:B1,2,3,4,5,6,7,8,9,10,11,12\"]"));
            assertTrue(text, text.endsWith("\n\n1. 11-15 22-18 2. 15x22 25x18 *"));
        }
        panelIcon(list, 0, 0).performClick();
        // Play hands the game to the callback with its history unchanged.
        clickMenu(latest(), StringResources.term_button_play);
        assertEquals(1, played.size());
        assertEquals(game.History, played.get(0).History);
    }

    private void clickMenu(Dialog menu, int label) {
        String text = activity.getString(label);
        // Seven fixed slots; hidden ones are skipped and the first visible button with the label
        // is clicked, else the test fails.
        for (int id : new int[]{Ids.menuButton1, Ids.menuButton2, Ids.menuButton3, Ids.menuButton4, Ids.menuButton5, Ids.menuButton6, Ids.menuButton7}) {
            Button b = (Button) menu.findViewById(id);
            if (b.getVisibility() == View.VISIBLE && text.contentEquals(b.getText())) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    // a multi-jump is one step; a composed start with a king goes into the FEN tag, numbered from black's side on a turned board too
    @Test
    public void exportJoinsTheHopsOfAJumpAndKeepsTheComposedStart() throws Exception {
        // The 64-character key lists rows of eight, index row*8+column; '_' is empty, lowercase
        // marks a man and uppercase a king.
        char[] key = new char[64];
        Arrays.fill(key, '_');
        key[1] = 'b';   // 1 = b8
        key[8 + 2] = 'w';  // 6 = c7
        key[2 * 8 + 1] = 'W';   // 9 = b6
        key[3 * 8 + 4] = 'w';  // 15 = e5
        // Reversing the key mirrors every square, so square n becomes 33-n, and the jump 1-19
        // reads 32-14 there.
        String turned = "." + new StringBuilder(new String(key)).reverse();
        SavedBoardGame[] games = {game("Jump", new String(key), Color.BLACK, "1-19"), game("Jump", turned, Color.BLACK, "32-14")};
        for (SavedBoardGame game : games) {
            String pdn = GameActionsDialog.exportToPdn(game, new CheckersSettings(activity), activity);
            // Both games expect the same FEN and moves: the position before the jump, K9 for the
            // king, and the hops 1x10 and 10x19 joined as 1x10x19.
            assertTrue(pdn, pdn.contains("[FEN \"B:W6,K9,15:B1\"]"));
            assertTrue(pdn, pdn.endsWith("\n\n1. 1x10x19 *"));
        }
    }
}
