/*
 * A checker with a color, which defaults to black, and a king flag that starts false.
 */
package app.board;

import app.model.Color;

public class Piece {
	
	public Color color = Color.BLACK;
	public boolean king;
	
	public Piece(Color color) {
		super();
		this.color = color;
	}
	
	public Piece(Color color, boolean king) {
		super();
		this.color = color;
		this.king = king;
	}

	public Piece() {
	}

}
