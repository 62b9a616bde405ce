/*
 * Extends BasicMove with the captured piece. A move is built either from explicit fields or by
 * reading the mover and the captured piece off a Board. notation writes the form Game.parse reads
 * back, and toString gives a shorter form led by the source file letter.
 */
package app.board;

import app.model.BasicMove;
import app.model.Direction;
import app.model.MoveType;
import app.model.Position;
import common.util.GridMath;

public class Move extends BasicMove {
	
	public Piece captured;
	
	public Move(Position from, Position to, MoveType type) {
		super(from, to);
		moveType = type;
	}

	public Move(Board board, Position from, Position to, MoveType type) {
		this(board, from, to, type, null);		
	}
	
	public Move(Board board, Position from, Position to, MoveType type, Position capturedAt) {
		super(from, to);
		// The mover is read before the move is applied, so the board must still hold the piece at
		// from.
		Piece mover = board.getSquare(from).piece;
		Direction result = Direction.UNDEFINED;
		if (mover != null) {
			result = board.forwardDirection(mover.color);
			this.side = mover.color;
		}
		if (result == Direction.UNDEFINED) {			
			result = Direction.UNDEFINED;
		}
		moveType = type;
		this.capturedAt = capturedAt;
		captured = this.capturedAt != null ?
				board.getSquare(capturedAt).piece : null;
		// Crowning is set when a man reaches the far rank for its forward direction: rank height-1
		// moving DOWN, or rank 0 moving UP. A king arriving there does not crown again.
		if ((result == Direction.DOWN && to.rank == board.height - 1)
				|| (result == Direction.UP && to.rank == 0)
				) {
			//turned to king
			if (!mover.king) {			
				this.crowns = true;
			}
			else {
				this.crowns = false;
			}
		}
		else {
			this.crowns = false;
		}
	}
	
	public String notation() {
		// The side letter is lowercased unless the move crowns, matching the case parse uses.
		String res = GridMath.builder("").append(this.side.toChar()).toString();
		if (!this.crowns) {
			res = res.toLowerCase();
		}
		StringBuilder builder;
		// A capture with a known piece writes from, the piece letter with its square, then to, all
		// joined by ':'. parse reads these three parts back into captured and capturedAt.
		if (moveType == MoveType.BeatMove && captured != null) {
			builder = GridMath.builder(res);
			builder.append(from.toString()).append(":");
			boolean tower = captured.king;
			char ch = captured.color.toChar();			
			ch = tower ? ch : Character.toLowerCase(ch);
			builder.append(ch).append(capturedAt.toString()).append(":");
		}
		else if (moveType == MoveType.BeatMove && captured == null) {
			builder = GridMath.builder(res);
			builder.append(from.toString()).append(":");
		}
		else {
			builder = GridMath.builder(res);
			builder.append(from.toString()).append("-");
		}
		builder.append(to.toString());
		return builder.toString();
	}
	
	@Override
	public String toString() {
		StringBuilder builder;
		if (moveType == MoveType.BeatMove) {
			builder = new StringBuilder();
			builder.append(from.fileLetter()).append(":");
		}
		else {
			builder = new StringBuilder().append(from.fileLetter());
		}
		builder.append(to.toString());
		return builder.toString();
	}
	
}
