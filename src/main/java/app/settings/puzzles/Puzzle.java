/*
 * Holds one puzzle's settings and state.
 */
package app.settings.puzzles;

import java.util.List;

public class Puzzle {

	public int difficulty;
	public int rows;
	public int number;
	public boolean ready;
	public boolean solved;
	public String title;
	public List<Object> items;
	public int moveCount;
	
	public int getMoveCount() {
		if (items == null)
			return 0;
		// Zero means not yet computed; the value is half the items, rounded up (5 items give 2 + 1
		// = 3).
		if (moveCount == 0) {
			moveCount = items.size() / 2 + items.size() % 2;
		}
		return moveCount;
	}
	
	public void reset() {
		
	}
}
