/*
 * Robolectric tests for the settings, parental-lock, new-game and statistics dialogs. Each dialog
 * is built and wired by hand the way the activities do it, then driven with clicks. Results are
 * checked both in the stored settings and in what a freshly opened dialog shows. Every test gets
 * its own activity and CheckersSettings from the fields below.
 */
package app.game.dialogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.checkers.main.CheckersSettings;
import app.model.Color;
import app.model.SquareStats;
import app.resources.Ids;
import app.resources.StringResources;
import app.settings.StringUtils;
import app.billing.flow.SkinPresets;

@RunWith(RobolectricTestRunner.class)
public class GameDialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Built after the activity field, which newSettings needs.
     */
    private final CheckersSettings settings = newSettings();

    // the settings object as the app builds it, with what AmChSettings sets for these dialogs
    private CheckersSettings newSettings() {
        // The stats field is static, so it is cleared to make getStats read them again from this
        // test's preferences instead of reusing another test's.
        AppSettings.stats = null;
        CheckersSettings s = new CheckersSettings(activity);
        s.maxDifficulty = 12;
        s.showSkinOption = true;
        s.skinItems.addAll(SkinPresets.getInstance(activity).skins);
        return s;
    }

    /**
     * Skin numbers are 1-based, as getChosenSkin returns them.
     */
    private int skin(int number) {
        return settings.skinItems.get(number - 1).preview;
    }

    private static Dialog latest() {
        // Runs posted work first, so that a dialog shown through the looper is the one returned.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static CheckBox box(Dialog d, int id) {
        return (CheckBox) d.findViewById(id);
    }

    private static int image(Dialog d, int id) {
        // The resource id the button's current drawable was made from, which identifies the skin
        // preview shown.
        return shadowOf(((ImageButton) d.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // the wiring of AmChAppActivity.btnSettings_Click for the options it shows
    private GameSettingsDialog openSettings() {
        AppSettings s = settings;
        GameSettingsDialog d = new GameSettingsDialog(activity);
        CheckBox parental = box(d, Ids.parentalControlBox);
        parental.setOnClickListener(new ParentalControlClickListener(parental, activity, s, d));
        d.findViewById(Ids.dialogButtonOK).setOnClickListener(new SaveSettingsClickListener(s, d, activity, null));
        parental.setChecked(!StringUtils.isEmpty(s.getParentalPassword()));
        box(d, Ids.boxMandatoryJumps).setChecked(s.isForceJumps());
        box(d, Ids.playSoundsBox).setChecked(s.isPlaySounds());
        box(d, Ids.highlightCellsBox).setChecked(s.isHighlightCells());
        box(d, Ids.showBoardFrameBox).setChecked(s.isShowBoardFrame());
        box(d, Ids.markLastMoveBox).setChecked(s.isUseMarkLastMove());
        box(d, Ids.enableHintBox).setChecked(s.prefs.getBoolean("EnableHintKey", false));
        box(d, Ids.enableUndoBox).setChecked(!s.prefs.getBoolean("DisableUndoMove", false));
        SeekBar level = (SeekBar) d.findViewById(Ids.difficultySeekBar);
        // Progress counts from difficultyOffset: with the offset of 1 that the test's values
        // imply, level 9 is progress 8 and the maximum of 12 is progress 11.
        level.setMax(s.maxDifficulty - s.difficultyOffset);
        level.setProgress(s.getLevel() - s.difficultyOffset);
        level.setOnSeekBarChangeListener(new LevelSeekListener(-1, s, activity, null, d, (TextView) d.findViewById(Ids.difficultyLevel), level));
        ImageButton skin = (ImageButton) d.findViewById(Ids.btnChangeImageSkin);
        skin.setImageResource(s.getCurrentSkin().preview);
        d.findViewById(Ids.btnChangeSkinNext).setOnClickListener(new NextSkinClickListener(s, skin));
        d.findViewById(Ids.btnChangeSkinPrev).setOnClickListener(new PreviousSkinClickListener(s, skin));
        // Enables or disables the lockable options according to whether a parental password is
        // set.
        GameSettingsDialog.setOptionsEnabled(s, d);
        d.show();
        return d;
    }

    @Test
    public void settingsOkStoresTheOptionsAndTheNextOpenShowsThem() {
        GameSettingsDialog d = openSettings();
        // Each box is clicked once, inverting what was loaded; the undo box shows the negation of
        // DisableUndoMove, so unchecking it stores true.
        int[] flip = {Ids.boxMandatoryJumps, Ids.playSoundsBox, Ids.highlightCellsBox, Ids.showBoardFrameBox, Ids.markLastMoveBox, Ids.enableHintBox, Ids.enableUndoBox};
        for (int id : flip) box(d, id).performClick();
        ((SeekBar) d.findViewById(Ids.difficultySeekBar)).setProgress(8);
        assertEquals("level 9", ((TextView) d.findViewById(Ids.difficultyLevel)).getText().toString());
        // Previous from the first skin wraps to the last; the two Next clicks then go last, first,
        // second, so skin 2 is saved.
        d.findViewById(Ids.btnChangeSkinPrev).performClick();
        assertEquals(skin(settings.skinItems.size()), image(d, Ids.btnChangeImageSkin));
        d.findViewById(Ids.btnChangeSkinNext).performClick();
        d.findViewById(Ids.btnChangeSkinNext).performClick();
        d.findViewById(Ids.dialogButtonOK).performClick();
        assertFalse(d.isShowing());

        assertFalse(settings.isForceJumps());
        assertFalse(settings.isPlaySounds());
        assertFalse(settings.isHighlightCells());
        assertFalse(settings.isShowBoardFrame());
        assertFalse(settings.isUseMarkLastMove());
        assertTrue(settings.prefs.getBoolean("EnableHintKey", false));
        assertTrue(settings.prefs.getBoolean("DisableUndoMove", false));
        assertEquals(9, settings.getLevel());
        assertEquals(2, settings.getChosenSkin());

        // Clearing the in-memory choice makes the reopened dialog take its skin from the saved
        // one.
        settings.chosenSkin = 0; // as after a restart: the skin comes from the stored choice
        GameSettingsDialog again = openSettings();
        // Only the hint box is checked on reopening, since the first five options were saved as
        // false and undo as disabled.
        for (int id : flip) assertEquals(id == Ids.enableHintBox, box(again, id).isChecked());
        assertEquals(8, ((SeekBar) again.findViewById(Ids.difficultySeekBar)).getProgress());
        assertEquals(skin(2), image(again, Ids.btnChangeImageSkin));
    }

    private void enterPassword(GameSettingsDialog d, String password) {
        // Clicking the lock box opens a text input; button A submits it, and the input closes
        // whatever the outcome.
        box(d, Ids.parentalControlBox).performClick();
        Dialog input = latest();
        ((EditText) input.findViewById(Ids.message)).setText(password);
        input.findViewById(Ids.dialogButtonA).performClick();
        assertFalse(input.isShowing());
    }

    private static String message() {
        return ((TextView) latest().findViewById(Ids.message)).getText().toString();
    }

    private static void assertLocked(GameSettingsDialog d, boolean locked) {
        assertEquals(locked, ((CheckBox) d.findViewById(Ids.parentalControlBox)).isChecked());
        // These controls must be disabled while locked; mandatory jumps and sounds are not among
        // them.
        for (int id : new int[]{Ids.highlightCellsBox, Ids.isSinglePlayerBox, Ids.showBoardFrameBox, Ids.markLastMoveBox, Ids.enableHintBox, Ids.enableUndoBox, Ids.difficultySeekBar})
            assertEquals(!locked, d.findViewById(id).isEnabled());
    }

    @Test
    public void parentalPasswordLocksAndOnlyTheRightPasswordUnlocks() {
        GameSettingsDialog d = openSettings();
        assertLocked(d, false);
        // An empty password leaves the settings unlocked.
        enterPassword(d, "");
        assertLocked(d, false);
        enterPassword(d, "kid");
        assertEquals("Settings locked", message());
        assertEquals("kid", settings.getParentalPassword());
        assertLocked(d, true);
        // A dialog opened after locking also starts locked.
        assertLocked(openSettings(), true);

        // A wrong password keeps the lock. The right one unlocks and stores an empty password. The
        // last steps show that a new lock accepts only its own password.
        enterPassword(d, "guess");
        assertEquals("Incorrect password", message());
        assertLocked(d, true);
        enterPassword(d, "kid");
        assertEquals("Settings unlocked", message());
        assertEquals("", settings.getParentalPassword());
        assertLocked(d, false);

        enterPassword(d, "kid");
        enterPassword(d, "1983");
        assertEquals("Incorrect password", message());
        assertLocked(d, true);
    }

    @Test
    public void newGameChoicesReachTheCallbacksAndAreStored() {
        final List<Object> got = new ArrayList<>();
        // Both callbacks write into got, so its order shows what fired: the chosen colour first,
        // then the start callback's colour, single-player and begin-whites values.
        ColorChooserCallback colour = got::add;
        GameStartListener start = (c, single, beginWhites) -> { got.add(c); got.add(single); got.add(beginWhites); };
        NewGameDialog.showNewGameDialog(activity, settings, true, colour, start, null, null);
        Dialog d = latest();
        assertTrue(box(d, Ids.singlePlayerBox).isChecked());
        assertEquals(View.VISIBLE, d.findViewById(Ids.beginWhitesBox).getVisibility());
        // Unchecking single player, toggling begin-whites and choosing with button B gives black;
        // this is stored as single player off and not playing white.
        box(d, Ids.singlePlayerBox).performClick();
        box(d, Ids.beginWhitesBox).performClick();
        d.findViewById(Ids.dialogButtonSkinB).performClick();
        assertFalse(d.isShowing());
        assertEquals(List.of(Color.BLACK, Color.BLACK, false, true), got);
        assertFalse(settings.isSinglePlayerMode());
        assertFalse(settings.preferences.getBoolean("MyCheckersAreWhites", true));

        got.clear();
        // Writing a password straight into the preferences locks the dialog: single player is off
        // and disabled, and the begin-whites box is hidden.
        settings.preferences.edit().putString("ParentalControlPsw", "kid").commit();
        NewGameDialog.showNewGameDialog(activity, settings, true, colour, null, null, null);
        d = latest();
        assertFalse(box(d, Ids.singlePlayerBox).isChecked());
        assertFalse(box(d, Ids.singlePlayerBox).isEnabled());
        assertEquals(View.GONE, d.findViewById(Ids.beginWhitesBox).getVisibility());
        // Button A picks white; with no start callback, only the colour is recorded.
        d.findViewById(Ids.dialogButtonSkinA).performClick();
        assertEquals(List.of(Color.WHITE), got);
        assertTrue(settings.preferences.getBoolean("MyCheckersAreWhites", false));
    }

    // the table of BaseGameActivity.btnStats_Click: a header row, then one row per level
    private StatsDialog openStats() {
        StatsDialog d = new StatsDialog(activity);
        TableLayout table = (TableLayout) d.findViewById(Ids.scores_table);
        TableRow header = new TableRow(activity);
        StatsDialog.addHeaderText(activity, header, "#");
        StatsDialog.addHeaderCell(activity, header, StringResources.term_stats_won);
        StatsDialog.addHeaderCell(activity, header, StringResources.term_stats_lost);
        table.addView(header);
        for (SquareStats stats : settings.getStats().getSquaresList()) {
            TableRow row = new TableRow(activity);
            row.setGravity(Gravity.LEFT);
            StatsDialog.addCell(activity, row, "" + stats.id);
            StatsDialog.addCell(activity, row, stats.wins > 0 ? "" + stats.wins : "-");
            StatsDialog.addCell(activity, row, stats.losses > 0 ? "" + stats.losses : "-");
            table.addView(row);
        }
        d.findViewById(Ids.dialogButtonReset).setOnClickListener(new StatsResetClickListener(activity, settings, d));
        d.findViewById(Ids.dialogButtonCancel).setOnClickListener(new DialogDismissClickListener(null, d));
        d.show();
        return d;
    }

    private static String cell(StatsDialog d, int row, int column) {
        TableRow r = (TableRow) ((TableLayout) d.findViewById(Ids.scores_table)).getChildAt(row);
        return ((TextView) r.getChildAt(column)).getText().toString();
    }

    @Test
    public void statsShowEveryLevelAndResetEmptiesThemOnlyAfterConfirming() {
        // Stored stats for levels 3 and 12; the table lists levels from 12 down, so row 1 is level
        // 12 with one loss and row 10 is level 3 with three wins.
        settings.preferences.edit().putString("StatsData", "3 4 3 1 0 0 0 0;12 1 0 1 0 0 0 0").commit();
        StatsDialog d = openStats();
        // The header plus twelve levels, so levels without a stored entry also get a row.
        assertEquals(13, ((TableLayout) d.findViewById(Ids.scores_table)).getChildCount());
        assertEquals("Won", cell(d, 0, 1));
        assertEquals("12", cell(d, 1, 0));
        assertEquals("1", cell(d, 1, 2));
        assertEquals("3", cell(d, 10, 1));

        d.findViewById(Ids.dialogButtonReset).performClick();
        // Button A of the confirmation cancels: the dialog stays open and the stats are kept.
        latest().findViewById(Ids.dialogButtonA).performClick();
        assertTrue(d.isShowing());
        assertEquals(3, settings.getStats().squares.get(3).wins);

        d.findViewById(Ids.dialogButtonReset).performClick();
        // Button B confirms and the stats dialog closes; after the cached stats are cleared, the
        // reloaded data still has twelve levels, all at zero, so the reset was saved.
        latest().findViewById(Ids.dialogButtonB).performClick();
        assertFalse(d.isShowing());
        AppSettings.stats = null;
        assertEquals(12, settings.getStats().squares.size());
        for (SquareStats stats : settings.getStats().squares.values()) assertEquals(0, stats.wins + stats.losses);
        // A new table now shows "-" where level 3 had three wins.
        assertEquals("-", cell(openStats(), 10, 1));
    }
}
