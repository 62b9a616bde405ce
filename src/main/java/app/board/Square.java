/*
 * One board cell with its position, color, movable flag and optional piece.
 */
package app.board;

import app.model.Color;
import app.model.Position;
import app.model.SquareColor;

public class Square {
	
	public Piece piece = null;
	public Position position;
	public SquareColor owner;
	public boolean movable;
	
	public Square(Position position, SquareColor owner) {
		this.position = position;
		this.owner = owner;
		movable = true;
	}
	
	public Square(Position position, SquareColor owner, boolean canMove) {
		this.position = position;
		this.owner = owner;
		movable = canMove;
	}

	/**
	 * Rejects null and rejects replacing an existing piece, so a square must be cleared with
	 * updatePiece(null) before a new piece goes in.
	 */
	public void setPiece(Piece checker) throws Exception {		
		if (checker == null) {
			throw new Exception("Checker argument is null");
		}		
		if (piece != null) {
			throw new Exception("Checker cannot be overrided.");
		}		
		this.piece = checker;
	}

	public void updatePiece(Piece piece) throws Exception {
		if (piece == null) {
			this.piece = null;
			return;
		} else {
			setPiece(piece);
		}
	}
	
	/**
	 * Moves one from the side's count to its king count. Any color other than white is counted as
	 * black, and a piece must be present.
	 */
	public void flip(Board board) {
		piece.king = true;
		if (piece.color == Color.WHITE) {
			board.whiteCount--;
			board.whiteKings++;
		}
		else {
			board.blackCount--;
			board.blackKings++;
		}
	}
}
