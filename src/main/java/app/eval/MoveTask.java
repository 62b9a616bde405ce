/*
 * Runs a move search on whatever thread executes it. The constructor stores the depth and builds a
 * MinimaxSearch generator bound to this task. run calls search and catches any exception, logging
 * it under the tag AI so it does not escape the thread.
 */
package app.eval;

import android.util.Log;

import app.board.MinimaxSearch;
import app.board.MoveGenerator;
import app.board.MoveList;
import app.board.Side;
import app.model.Throttle;
import app.settings.Duration;

import java.util.ArrayList;
import java.util.List;

public class MoveTask extends Throttle implements Runnable {

    public MoveGenerator generator = null;
    public Side game = null;
    public MoveList line = new MoveList();
    public List<Duration> listeners = new ArrayList<>();

    public MoveTask(int depth) {
        this.depth = depth;
        generator = new MinimaxSearch(this);
    }

    @Override
    public void run() {
        try {
            search();
        } catch (Exception ex) {
            Log.e("AI", "Error on making move", ex);
            ex.printStackTrace();
        }
    }

    public void search() {
    }
}
