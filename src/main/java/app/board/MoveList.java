/*
 * Holds an ordered sequence of Move objects, optionally copied from another list, and renders them
 * as one notation string.
 */
package app.board;

import app.model.MoveType;
import java.util.ArrayList;
import java.util.List;

public class MoveList {
	
	public List<Move> moves = new ArrayList<Move>();
	
	
	public MoveList(Move move) {
		super();
		this.moves.add(move);
	}

	public MoveList(MoveList other) {
		if (other != null) {
			this.moves.addAll(other.moves);
		}
	}

	public MoveList() {
	}

	public Move first() {
		if (moves.size() == 0) {
			return null;
		}
		return moves.get(0);
	}
	
	@Override
	public String toString() {
		String res = "";
		boolean first = true;
		// Only the first move prints its origin, and every beating move puts ':' before its
		// target, so two beats A→B then B→C give A:B:C, lowercased.
		for (Move move : moves) {
			boolean beat = move.moveType == MoveType.BeatMove;
			if (first) {
				res += move.from.toString();
				if (beat) {
					res += ":";
				}
			}
			else {
				if (beat) {
					res += ":";
				}
			}
			res += move.to.toString();
			first = false;
		}
		return res.toLowerCase();
	}
}
