/*
 * Saves the game settings dialog's controls when its save button is clicked. The handler reads
 * each checkbox and seek bar from the dialog by id and writes its state into shared preferences,
 * mostly through GridMath.putBoolean on settings.preferences. Some writes depend on AppSettings
 * flags. Only after all values are written is the dialog passed to the optional callback and then
 * dismissed.
 */
package app.game.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import app.resources.Ids;
import app.settings.ObjectCallback;
import common.util.GridMath;

public final class SaveSettingsClickListener implements View.OnClickListener {
    public final AppSettings settings;
    public final GameSettingsDialog dialog;
    public final Context context;
    public final ObjectCallback callback;

    public SaveSettingsClickListener(AppSettings settings, GameSettingsDialog dialog, Context context, ObjectCallback callback) {
        this.settings = settings;
        this.dialog = dialog;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        {
            // Stores the static GameSettingsDialog.openCount under this key. Each commit() writes
            // synchronously before returning, so the saves below run one after another on the
            // calling thread.
            settings.preferences.edit().putInt("RandomAlgorithmKey", GameSettingsDialog.openCount).commit();
        }

        // Every id looked up here must exist in the dialog's layout with the cast type, because
        // each result is used without a null check.
        CheckBox darkCellsCheckBox = (CheckBox) this.dialog.findViewById(Ids.boxDarkCells);

        // The dark-cells box is always looked up, but its value is written only when the feature
        // is available; otherwise the earlier stored value is kept.
        if (settings.darkCellsAvailable) {
            GridMath.putBoolean(settings.preferences, "DarkCellsKey", darkCellsCheckBox.isChecked());
        }

        CheckBox immCheckbox = (CheckBox) this.dialog.findViewById(Ids.immersiveModeBox);

        CheckBox maxCapturingCheckBox = (CheckBox) this.dialog.findViewById(Ids.maxCapturingBox);

        GridMath.putBoolean(settings.preferences, "MaxCapturingKey", maxCapturingCheckBox.isChecked());

        CheckBox talkBackCheckBox = (CheckBox) this.dialog.findViewById(Ids.boxTalkBack);

        GridMath.putBoolean(settings.preferences, "TalkBackKey2", talkBackCheckBox.isChecked());

        CheckBox quickMovesCheckBox = (CheckBox) this.dialog.findViewById(Ids.quickMovesBox);

        GridMath.putBoolean(settings.preferences, "QuickMovesKey", quickMovesCheckBox.isChecked());

        CheckBox numbersCheckBox = (CheckBox) this.dialog.findViewById(Ids.numbersBox);

        GridMath.putBoolean(settings.preferences, "BoardNumbersKey", numbersCheckBox.isChecked());

        CheckBox historyCheckBox = (CheckBox) this.dialog.findViewById(Ids.historyBox);

        GridMath.putBoolean(settings.preferences, "MovesHistoryKey", historyCheckBox.isChecked());

        CheckBox showBiggerFigures = (CheckBox) this.dialog.findViewById(Ids.boxShowBiggerFigures);

        GridMath.putBoolean(this.settings.preferences, "ShowBiggerFigures", showBiggerFigures.isChecked());

        CheckBox mandatoryJumpsCheckBox = (CheckBox) this.dialog.findViewById(Ids.boxMandatoryJumps);

        GridMath.putBoolean(this.settings.preferences, "ForceJumps", mandatoryJumpsCheckBox.isChecked());

        CheckBox autoRollCheckBox = (CheckBox) this.dialog.findViewById(Ids.autoDiceBox);

        GridMath.putBoolean(this.settings.preferences, "AutoDiceKey", autoRollCheckBox.isChecked());

        CheckBox showAllMovesCheckBox = (CheckBox) this.dialog.findViewById(Ids.longMovesBox);

        GridMath.putBoolean(this.settings.preferences, "LongMovesKey", showAllMovesCheckBox.isChecked());

        CheckBox doublingCubeCheckBox = (CheckBox) this.dialog.findViewById(Ids.doublingCubeBox);

        GridMath.putBoolean(this.settings.preferences, "DoublingCubeKey", doublingCubeCheckBox.isChecked());

        CheckBox enableUndoCheckBox = (CheckBox) this.dialog.findViewById(Ids.enableUndoBox);

        // Stored inverted: a checked undo box writes false under DisableUndoMove.
        this.settings.preferences.edit().putBoolean("DisableUndoMove", !enableUndoCheckBox.isChecked()).commit();

        CheckBox useSoundsCheckBox = (CheckBox) this.dialog.findViewById(Ids.playSoundsBox);

        GridMath.putBoolean(this.settings.preferences, "PlaySounds", useSoundsCheckBox.isChecked());

        CheckBox highlightsCheckBox = (CheckBox) this.dialog.findViewById(Ids.highlightCellsBox);

        GridMath.putBoolean(this.settings.preferences, "HighlightCells", highlightsCheckBox.isChecked());

        CheckBox highlightHomeCheckBox = (CheckBox) this.dialog.findViewById(Ids.highlightHome);

        GridMath.putBoolean(this.settings.preferences, "HighlightHome", highlightHomeCheckBox.isChecked());

        // Online games leave the single-player state as it is. Otherwise the state is saved
        // through setSavedSinglePlayer rather than a direct key write.
        if (!settings.isOnlineGame()) {
            CheckBox singlePlayerCheckBox = (CheckBox) this.dialog.findViewById(Ids.isSinglePlayerBox);
            this.settings.setSavedSinglePlayer(singlePlayerCheckBox.isChecked());
        }

        CheckBox showBoardFrameCheckBox = (CheckBox) this.dialog.findViewById(Ids.showBoardFrameBox);

        GridMath.putBoolean(this.settings.preferences, "ShowBoardFrame", showBoardFrameCheckBox.isChecked());

        CheckBox enableHintCheckBox = (CheckBox) this.dialog.findViewById(Ids.enableHintBox);

        GridMath.putBoolean(this.settings.preferences, "EnableHintKey", enableHintCheckBox.isChecked());

        CheckBox markLastMoveCheckBox = (CheckBox) this.dialog.findViewById(Ids.markLastMoveBox);

        GridMath.putBoolean(this.settings.preferences, "UseMarkLastMove", markLastMoveCheckBox.isChecked());

        CheckBox showAttackedPiecesCheckBox = (CheckBox) this.dialog.findViewById(Ids.showAttackedPiecesBox);

        GridMath.putBoolean(this.settings.preferences, "UseShowAttackedPiecesKey", showAttackedPiecesCheckBox.isChecked());

        CheckBox flipCheckBox = (CheckBox) this.dialog.findViewById(Ids.boxFlipHorizontally);

        // The horizontal flip goes into the context's private preference file named "Preferences",
        // not through settings.preferences.
        this.context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putBoolean("FlipBoardHorizontally", flipCheckBox.isChecked()).commit();

        CheckBox flipVerticalCheckBox = (CheckBox) this.dialog.findViewById(Ids.boxFlipVertically);

        GridMath.putBoolean(this.settings.preferences, "FlipBoardVerticallyKey", flipVerticalCheckBox.isChecked());

        SeekBar difficultySeekBar = (SeekBar) this.dialog.findViewById(Ids.difficultySeekBar);

        // Progress is shifted by difficultyOffset before it is stored. For example, with an offset
        // of 1 and progress 3, DifficultyValue becomes 4.
        int difficultyValue = this.settings.difficultyOffset + difficultySeekBar.getProgress();
        this.settings.preferences.edit().putInt("DifficultyValue", difficultyValue).commit();

        if (this.settings.boardSizeEnabled) {
            SeekBar boardSizeSeekBar = (SeekBar) this.dialog.findViewById(Ids.boardSizeSeekBar);
            // Board size is stored as raw seek-bar progress, with no offset.
            this.settings.preferences.edit().putInt("BoardSizeValue", boardSizeSeekBar.getProgress()).commit();
        }

        // A skin value of zero or less is not written, so the previously stored skin stays.
        if (this.settings.chosenSkin > 0) {
            this.settings.preferences.edit().putInt("ChosenSkin", this.settings.chosenSkin).commit();
        }

        // The callback runs before dismiss(), so it can still read the dialog's views, and every
        // value above is already committed.
        if (this.callback != null) {
            this.callback.invoke(this.dialog);
        }

        this.dialog.dismiss();
    }
}
