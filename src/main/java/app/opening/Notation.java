package app.opening;

import app.board.PositionParser;

public class Notation extends PositionParser {
	/**
	 * Passes both strings unchanged to PositionParser and adds no state of its own.
	 */
	public Notation(String fen, String notation) {
		super(fen, notation);
	}
}
