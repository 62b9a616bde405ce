/*
 * Classifies a move by the sign of its file and rank differences into a horizontal and a vertical
 * direction.
 */
package app.board;

public class MoveDirection {
	
	public static enum HorizontalDirection {
		LEFT, None, RIGHT 
	}
	
	public static enum VerticalDirection {
		UP, None, DOWN
	}
	
	public HorizontalDirection horizontal;
	public VerticalDirection vertical;
	
	public MoveDirection(Move move) {
		int x = move.to.file - move.from.file;
		int y = move.to.rank - move.from.rank;
		
		if (x > 0) {
			horizontal = HorizontalDirection.RIGHT;
		}
		else if (x == 0) {
			horizontal = HorizontalDirection.None;
		}
		else {
			horizontal = HorizontalDirection.LEFT;
		}
		
		// Rank grows downward here: a positive rank change, for example from rank 2 to 3, is DOWN.
		if (y > 0) {
			vertical = VerticalDirection.DOWN;
		}
		else if (y == 0) {
			vertical = VerticalDirection.None;
		}
		else {
			vertical = VerticalDirection.UP; 
		}
	}

}
