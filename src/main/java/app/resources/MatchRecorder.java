package app.resources;

import app.board.LiveGame;
import app.game.dialogs.AppSettings;
import app.model.StatsTable;
import app.model.Color;
import app.model.Evaluation;
import app.model.GameStatus;
import app.model.SquareStats;
import app.settings.Duration;
import app.settings.Stopwatch;

// The result of the game on the board: it ends the game, and a game against the computer is counted once in the
// stats row of its level (won, lost or drawn; a win with the time it took)
public class MatchRecorder {
    public final AppSettings settings;
    public LiveGame game = null;
    // the computer's level; 0: the game is not counted (two players, online)
    public int level = 0;
    public boolean recorded = false;
    public final Stopwatch clock = new Stopwatch();

    public MatchRecorder(AppSettings settings) {
        this.settings = settings;
    }

    public void start(LiveGame game, int level) {
        this.game = game;
        this.level = level;
        recorded = false;
        clock.setElapsed(0);
    }

    // the results for the player on this device (the game's first seat)
    public Evaluation winResult() {
        return game.whitePlayer.color == Color.WHITE ? Evaluation.WhitesWin : Evaluation.BlacksWin;
    }

    public Evaluation lossResult() {
        return game.whitePlayer.color == Color.WHITE ? Evaluation.BlacksWin : Evaluation.WhitesWin;
    }

    public void setResult(Evaluation result) {
        if (recorded)
            return;
        recorded = true;
        game.result = result;
        game.state = GameStatus.Ended;
        if (level <= 0)
            return;

        int id = level - settings.difficultyOffset + 1;
        StatsTable stats = settings.getStats();
        SquareStats row = stats.squares.get(id);
        if (row == null) {
            row = new SquareStats(id);
            stats.squares.put(id, row);
        }
        row.plays++;
        if (result == Evaluation.Draw)
            row.recordOutcome(SquareStats.Outcome.Draw, new Duration(0), false);
        else if (result == winResult())
            row.recordOutcome(SquareStats.Outcome.Win, clock.getElapsed(), false);
        else
            row.recordOutcome(SquareStats.Outcome.Lost, new Duration(0), false);
        settings.saveStats();
    }
}
