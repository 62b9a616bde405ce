/*
 * Applies moves that arrive as text messages to the game for one side, registering itself as the
 * presenter's move receiver when marked dirty and unregistering as soon as a message is handled.
 */
package app.match.ui;

import app.board.Side;
import app.model.Position;

public class OnlineMoveController extends Side implements MoveReceiver {
	public BaseGamePresenter owner;

	public OnlineMoveController(BaseGamePresenter owner) {
		this.owner = null;
		this.owner = owner;
	}

	@Override
	public void markDirty() {
		this.dirty = true;
		this.owner.moveReceiver = this;
	}

	/**
	 * Unregisters before applying, so each registration handles one message; a pass or a move is
	 * applied only when the game allows it, and malformed text is printed and dropped.
	 */
	@Override
	public void handleMove(GameMessage move) {
		try {
			this.owner.moveReceiver = null;
			// "-" means the opponent passed; otherwise the text is "from-to"
			if(move.text.equals("-")) {
				if(this.game.canPass(this.color)) {
					this.game.pass(this.color);
				}
			}
			else {
				String[] positions = move.text.split("-");
				Position position1 = Position.parse(positions[0]);
				Position position2 = Position.parse(positions[1]);
				if(this.game.isLegalMove(position1, position2)) {
					this.game.makeMove(position1, position2);
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
