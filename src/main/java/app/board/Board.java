/*
 * Holds a square grid of Squares indexed [rank][file], with counters for the side to move, the
 * move number, draw state and piece totals. Constructors size the grid, and all but the one taking
 * a notation string fill it with alternating colored squares. toKey and toString then render the
 * grid row by row, one letter per square.
 */
package app.board;

import app.model.Color;
import app.model.Direction;
import app.model.Position;
import app.model.SquareColor;
import common.util.GridMath;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Board {
	
	public int width = 8;
	public int height = 8;
	
	public Square[][] squares = null;
	
	public boolean whiteToMove = true;
	public int fullMove = 1;
	public int repetitions = 0;
	public boolean draw = false;
	public int drawCountdown = 0;
	
	public boolean finished = false;
	public int lastIndex = -1;
	public int score;
	
	public int whiteCount = 0;
	public int blackCount = 0;
	public int whiteKings = 0;
	public int blackKings = 0;
	
	/**
	 * Filled by shuffleMovable with each square whose movable flag is set, in random order.
	 */
	public List<Square> movableSquares = new ArrayList(100);
	
	public Board(String notation, int size) {
		BoardState state = BoardState.None;
		setSize(size);
	}

	public Board(int size) {
		BoardState state = BoardState.None;
		setSize(size);
		initBoard();
	}
	
	public Board(boolean whiteToMove) {
		BoardState state = BoardState.None;
		this.whiteToMove = whiteToMove;
		setSize(8);		
		initBoard();
	}
	
	public Direction forwardDirection(Color color) {
		throw null;
	}

	/**
	 * Takes file then rank but indexes squares[y][x], with no bounds check, so out-of-range
	 * coordinates raise ArrayIndexOutOfBoundsException.
	 */
	public Square getSquare(int x, int y) {
		return squares[y][x];
	}
	
	public Square getSquare(Position position) {
		return squares[position.rank][position.file];
	}

	public void setSize(int size) {
		height = size;
		width = size;
		// Replaces the whole grid, leaving every cell null until initBoard fills it.
		this.squares = new Square[height][width];
	}

	public void initBoard() {
		int height = this.height;
		int width = this.width;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				Square cell = null;
				// Square color alternates with the parity of rank plus file: (0,0) is White and
				// (1,0) is Black.
				if ((i + j) % 2 == 1) {
					cell = new Square(new Position(j, i), SquareColor.Black);
					squares[i][j] = cell;
				} else {
					cell = new Square(new Position(j, i), SquareColor.White);
					squares[i][j] = cell;
				}
			}
		}		
		shuffleMovable();
	}

	public void shuffleMovable() {
		movableSquares.clear();
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				Position coord = new Position(x, y);
				Square square = squares[coord.rank][coord.file];
				if ( square.movable) {
					movableSquares.add(square);
				}
			}
		}
		// Each pass draws a random remaining square and removes it, building a random permutation
		// that is then copied back.
		List<Square> shuffle = new ArrayList();
		Random random = new Random();
		while (movableSquares.size() > 0){
			int idx2 = random.nextInt(movableSquares.size());
			shuffle.add(movableSquares.get(idx2));
			movableSquares.remove(idx2);			
		}
		movableSquares.addAll(shuffle);
	}
	
	public String toKey() {
		StringBuilder sb = new StringBuilder();
		// A leading '.' marks black to move, so the same layout gives different keys for each
		// side.
		if (!whiteToMove) {
			sb.append('.');
		}
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Empty squares are '_', men are 'w' or 'b', and kings are upper case. On an 8x8
				// board the key is 64 characters long, or 65 when black is to move.
				char c = '_';
				Square cell = getSquare(x,y);
				if (cell.piece != null && cell.piece.color == Color.WHITE && cell.piece.king) {
					c = 'W';
				}
				else if (cell.piece != null && cell.piece.color == Color.WHITE) {
					c = 'w';
				}
				else if (cell.piece != null && cell.piece.color == Color.BLACK && cell.piece.king) {
					c = 'B';
				}
				else if (cell.piece != null && cell.piece.color == Color.BLACK) {
					c = 'b';
				}
				sb.append(c);
			}			
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		// Output starts with a newline and ends each row with one, so the rows align when printed.
		String res = "\n";
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				Position coord = new Position(x,y);
				Piece checker = squares[coord.rank][coord.file].piece;
				if (checker == null) {
					res += "_";
					continue;
				}
				
				String letter;
				if (checker != null && checker.color == Color.BLACK){
					boolean tower = checker.king;
					letter = tower ? "B" : "b";
				}
				else if (checker != null && checker.color == Color.WHITE) {
					boolean tower = checker.king;
					letter = tower ? "W" : "w";
				}
				else {
					continue;
				}
				res += letter;
			}
			res = GridMath.concat(res, "\n");
		}
		return res;
	}

	public boolean isOnBoard(Position position) {
		// Width and height are exclusive: on 8x8, files and ranks 0 to 7 are on the board.
		return position.file >= 0 && position.file < this.width
				&& position.rank >= 0 && position.rank < this.height;
	}
}
