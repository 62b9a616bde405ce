/*
 * A live game variant that installs CheckersRules as its evaluator. It allows the side to move to
 * pass only right after its own capture, and never when capture-only rules are on.
 */
package app.opening;

import app.board.LiveGame;
import app.board.Side;
import app.board.StandardBoard;
import app.model.Color;
import app.model.GameStatus;
import app.model.MoveType;

public class AiGame extends LiveGame {
	public AiGame(StandardBoard board, Side sideWhite, Side sideBlack, boolean captureOnly) throws Exception {
		super(board, sideWhite, sideBlack);
		this.evaluator = new CheckersRules(board, captureOnly);
	}

	@Override
	public boolean canPass(Color c) {
		CheckersRules evaluator = (CheckersRules) this.evaluator;

		if (evaluator.captureOnly) {
			return false;
		}
		// Passing requires a started game, c to move, and a last move in history that was a
		// capture by that same side.
		return this.state == GameStatus.Started && this.sideToMove ==
				c && this.history.moveCount() > 0 &&
				this.history.lastMove().side == this.sideToMove && this.history.
				lastMove().moveType == MoveType.BeatMove;
	}

	@Override
	public void reject(Color color) {
		this.start(color, color == Color.BLACK, 0L);
	}
}
