/*
 * Records a game as its moves plus position keys, one key for the start and one after each move,
 * with per-side counts in a MoveCounter. parse rebuilds a game from the text toNotation writes:
 * keys joined by '&', then '|', then move notations joined by '&'. addMove and undo keep moves,
 * keys and the counter in step, and position is a cursor into moves.
 */
package app.board;

import app.model.Color;
import app.model.MoveCounter;
import app.model.MoveType;
import app.model.Position;
import app.settings.StringUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Game {

	public List<Move> moves = new ArrayList();
	public MoveCounter state = new MoveCounter();
	public int position = 0;
	
	
	public static Game parse(String notations) throws Exception {
		if (StringUtils.isEmpty(notations)) {
			return null;
		}
		if (StringUtils.isEmpty(notations)) {
			return null;
		}
		String[] halfmoves = notations.split("\\|");
		if (halfmoves.length == 0) return null;
		String[] whiteHalfmoves = halfmoves[0].split("\\&");
		// Key 0 is the start position and key i+1 belongs to move i, so the loop stops when either
		// list runs out.
		Game game = new Game(whiteHalfmoves[0]);
		if (halfmoves.length != 2) {
			return game;
		}
		String[] blackMoves = halfmoves[1].split("\\&");
		for (int i = 0; i + 1 < whiteHalfmoves.length && i < blackMoves.length; i++) {
			String blackHalfmove = blackMoves[i];
			Move blacksMove = null;
			
			if (StringUtils.isEmpty(blackHalfmove)) {
				blacksMove = null;
			}		
			else {
				// The first character gives the side, and upper case marks a move that crowns.
				Color side = Color.fromChar(blackHalfmove.charAt(0));
				boolean crowns = Character.isUpperCase(blackHalfmove.charAt(0));
				blackHalfmove = blackHalfmove.substring(1);
				if (blackHalfmove.contains(":")) {
					String[] split = blackHalfmove.split(":");
					Position from = Position.parse(split[0]);
					Position to = Position.parse(split[split.length - 1]);
					blacksMove = new Move(from, to, MoveType.BeatMove);
					
					blacksMove.side = side;
					blacksMove.crowns = crowns;
					
					// A capture with three colon-separated parts carries the captured piece in the
					// middle. Its first character gives the color and, by case, king status; the
					// rest gives its square.
					if (split.length == 3) {
						char c = split[1].charAt(0);
						blacksMove.captured = new Piece(Color.fromChar(c), Character.isUpperCase(c));
						blacksMove.capturedAt = Position.parse(split[1].substring(1));
					}
				}
				else if (blackHalfmove.contains("-")) {
					String[] split = blackHalfmove.split("-");
					Position from = Position.parse(split[0]);
					Position to = Position.parse(split[1]);					
					blacksMove = new Move(from, to, MoveType.SimpleMove);
					
					blacksMove.side = side;
					blacksMove.crowns = crowns;					
				}
			}	
			game.addMove(blacksMove, whiteHalfmoves[i+1]);
		}		
		return game;		
	}
	
	public List<String> notations = new ArrayList();

	/**
	 * Walks back while the side stays the same, so a run of moves by one side comes back whole, in
	 * play order.
	 */
	public MoveList lastMoveGroup() {
		if (moves.size() == 0) {
			return null;
		}
		MoveList res = new MoveList();	
		Color lastTurn = moves.get(moves.size() - 1).side;
		for (int i = moves.size() - 1; i >= 0; i--) {
			if (moves.get(i).side != lastTurn) {
				break;
			}
			res.moves.add(moves.get(i));
		}
		Collections.reverse(res.moves);
		return res;
	}	
	
	/**
	 * Returns up to depth of the latest moves, oldest first, or fewer when the game is shorter.
	 */
	public List recentMoves(int depth) {
		List res = new ArrayList();
		for (int i = Math.max(0, moves.size() - depth); i < moves.size(); i++) {
			res.add(moves.get(i));
		}
		return res;
	}
	
	public Game(String positionKey) {
		super();
		this.notations.add(positionKey);
		// The start position is counted under white.
		state.increment(Color.WHITE, positionKey);
	}

	public void addMove(Move move, String positionKey) {
		moves.add(move);
		position = moves.size();
		notations.add(positionKey);
		state.increment(move.side, positionKey);
	}
	
	public void trimUnfinished() {
		MoveList moves = lastMoveGroup();
		if (moves != null) {				
			// i stays fixed while undo shrinks the list, so the loop ends once the last group is
			// gone.
			for (int i = this.moves.size() - moves.moves.size(); i < this.moves.size(); ) {
				undo();
			}
		}
	}
	
	public void setPosition(int index) {
		// An index equal to moves.size() means after the last move. An index out of range leaves
		// position unchanged.
		if (index >= 0 && index <= moves.size()) {
			position = index;
		}
	}

	public String toNotation() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < notations.size(); i++) {
			builder.append(notations.get(i)).append("&");
		}
		
		// Drops trailing separators. With no moves the '|' goes too, so a fresh game yields only
		// its start key.
		if (builder.length() > 0 && builder.charAt(builder.length() - 1) == '&') {
			builder.deleteCharAt(builder.length() - 1);
		}
		builder.append("|");
		for (int i = 0; i < moves.size(); i++) {
			builder.append(moves.get(i).notation()).append("&");
		}
		if (builder.length() > 0 && builder.charAt(builder.length() - 1) == '&') {
			builder.deleteCharAt(builder.length() - 1);
		}
		if (builder.length() > 0 && builder.charAt(builder.length() - 1) == '|') {
			builder.deleteCharAt(builder.length() - 1);
		}
		return builder.toString();
	}

	public Move lastMove() {
		if (this.moves.size() == 0) {
			return null;
		}
		return moves.get(moves.size() - 1);
	}

	public int moveCount() {
		return moves.size();
	}

	public void undo() {
		if (this.moves.size() == 0) {
			return;
		}
		// Decrements with the same side and key that addMove counted before removing them, so the
		// counts stay in step.
		state.decrement(moves.get(moves.size() - 1).side, notations.get(notations.size() - 1));
		moves.remove(moves.size() - 1);
		if (position > moves.size()) {
			position = moves.size();
		}		
		notations.remove(notations.size() - 1);
	}
}
