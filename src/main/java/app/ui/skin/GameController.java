/*
 * Holds the game's context, live game, board view, sound player and two sides as public fields
 * that callers fill in. It also offers helpers for picking a move and finding the human side.
 * findOnlyMoveFrom scans board.candidates, so board must be set before it is called.
 * getHumanPlayer treats any side that is not a BrainThread as human.
 */
package app.ui.skin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import app.board.BrainThread;
import app.board.LiveGame;
import app.board.Move;
import app.board.Side;
import app.board.StandardBoard;
import app.model.Position;
import app.resources.GameEventListener;
import app.resources.MatchRecorder;
import app.resources.SoundPlayer;
import app.resources.dialogs.GameAnalysis;

public class GameController {
    public Context context = null;
    public Resources resources = null;
    public Activity activity = null;
    public boolean inProgress;    
    public boolean finished = false;
    public SoundPlayer soundManager = null;    
    public LiveGame board = null;    
    public StandardBoard state = null;
    public GameAnalysis analysis = null;
    public BoardView boardView = null;
    public Side playerA = null;
    public Side playerB = null;    
    public GameEventListener helper = null;
    // counts the running game's result in the stats
    public MatchRecorder recorder = null;

    public GameController() {
        helper = null;
    }

    /**
     * Returns 0 in this class.
     */
    public int getStartMode() {
        return 0;
    }

    /**
     * Calls onCleanup but keeps the helper reference.
     */
    public void clearHelper() {
        if (helper != null) {
            helper.onCleanup();
        }
    }

    // Returns the only candidate move starting at the cell, or null if there is none or more than one
    public Move findOnlyMoveFrom(Position cell) {
        Move result = null;

        // Example: for candidates starting at cells A, B, A with cell A, the first A becomes
        // result and the second A returns null; with no match, null is returned.
        for (Move candidate : board.candidates) {
            if ((result != null) && (candidate.from.isSameAs(cell))) {
                return null;
            }

            if (candidate.from.isSameAs(cell)) {
                result = candidate;
            }
        }

        return result;
    }

    public Side getHumanPlayer() {
        // Returns null while either side is still unset.
        if ((playerA == null) || (playerB == null)) {
            return null;
        }

        // playerA is checked first, so it wins when both sides are human; if both are BrainThread,
        // the result is null.
        if (!(playerA instanceof BrainThread)) {
            return playerA;
        }

        if (!(playerB instanceof BrainThread)) {
            return playerB;
        }

        return null;
    }
}
