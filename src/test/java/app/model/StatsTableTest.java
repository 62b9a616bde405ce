/*
 * Checks that a StatsTable level entry survives printing and parsing again, and that a damaged
 * entry keeps the counts read before the damage.
 */
package app.model;

import static org.junit.Assert.assertEquals;

import app.settings.Duration;

import org.junit.Test;

public class StatsTableTest {
    @Test
    public void levelStatsRoundTrip() {
        // Parsing an empty string with 3 still gives entries that can be filled.
        StatsTable board = StatsTable.parseBoard("", 3);
        SquareStats level = board.squares.get(2);
        level.plays = 2;
        level.recordOutcome(SquareStats.Outcome.Win, new Duration(5000), false);
        level.recordOutcome(SquareStats.Outcome.Draw, new Duration(3000), true);

        StatsTable again = StatsTable.parseBoard(board.toString(), 3);
        SquareStats read = again.squares.get(2);
        assertEquals(1, read.wins);
        assertEquals(1, read.draws);
        assertEquals(1, read.flagged);
        // totalTime is 5000 plus 3000, minTime keeps the smaller time, and only the draw was
        // flagged.
        assertEquals(8000, read.totalTime.millis);
        assertEquals(3000, read.minTime.millis);
        assertEquals(board.toString(), again.toString());
    }

    @Test
    public void brokenEntryKeepsItsCounts() {
        // The x can't be read, yet the plays count of 4 read before it survives and minTime stays
        // at Long.MAX_VALUE.
        SquareStats read = StatsTable.parseBoard("1 4 1 2 1 x 0", 1).squares.get(1);
        assertEquals(4, read.plays);
        assertEquals(Long.MAX_VALUE, read.minTime.millis);
    }
}
