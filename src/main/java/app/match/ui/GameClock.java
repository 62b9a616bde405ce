package app.match.ui;

import android.os.Handler;
import android.os.Looper;

import app.settings.Stopwatch;

// The move clock of an online game: each turn has limitMs; when it runs out the game asks showGameOver, which may
// want a second look a little later (it returns that delay, 0 = done)
public class GameClock {
    public final OnlineGame owner;
    public final int limitMs;
    public final Handler handler = new Handler(Looper.getMainLooper());
    // time of the current turn
    public final Stopwatch startTime = new Stopwatch();
    public long elapsedMillis;
    public boolean running;
    public boolean confirming;

    public final Runnable expired = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            elapsedMillis = startTime.getElapsed().millis;
            int delay = owner.showGameOver(confirming);
            if (delay > 0 && running) {
                confirming = true;
                handler.postDelayed(expired, delay);
            } else {
                stop();
            }
        }
    };

    public GameClock(GameActivity activity, OnlineGame owner, int limitMs) {
        this.owner = owner;
        this.limitMs = limitMs;
    }

    public void start() {
        running = true;
        reset();
    }

    // a move was made: the turn starts again
    public void reset() {
        if (!running) {
            return;
        }
        handler.removeCallbacks(expired);
        confirming = false;
        elapsedMillis = 0;
        startTime.setElapsed(0);
        handler.postDelayed(expired, limitMs);
    }

    public void stop() {
        if (running) {
            elapsedMillis = startTime.getElapsed().millis;
        }
        running = false;
        confirming = false;
        handler.removeCallbacks(expired);
    }
}
