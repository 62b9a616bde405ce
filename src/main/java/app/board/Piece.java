package app.board;

import app.model.Color2;

public class Piece {
	
	public Color2 color = Color2.BLACK;
	public boolean king;
	
	public Piece(Color2 color) {
		super();
		this.color = color;
	}
	
	public Piece(Color2 color, boolean king) {
		super();
		this.color = color;
		this.king = king;
	}

	public Piece() {
	}

}
