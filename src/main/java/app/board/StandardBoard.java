/*
 * Sets up an 8-wide checkers board in one of two ways. initBoard places the standard opening
 * position, choosing which color sits at the top from whiteToMove. The string constructor instead
 * reads one character per square from a key. forwardDirection gives each color its direction of
 * play to match that placement.
 */
package app.board;

import app.model.Color;
import app.model.Direction;
import app.model.Position;
import app.model.SquareColor;

public class StandardBoard extends Board {
    final static public int[] squareNumbers;

    static {
        new StandardBoard().toKey();
        squareNumbers = new int[] {
                8, 7, 6, 5, 13, 12, 11, 10, 17, 16, 15, 14, 22, 21, 20, 19, 26, 25, 24, 23, 31, 30, 29, 28, 35, 34, 33, 32, 40, 39, 38, 37
        };
    }

    @Override
    public void initBoard() {
        Square sq;

        // Both counts are fixed at 12 rather than counted: rows 0 to 2 each have four dark squares
        // on an 8-wide board, such as columns 1, 3, 5 and 7 in row 0.
        blackCount = 12;
        whiteCount = 12;

        for (int j = 0; j < height; j++)
            for (int k = 0; k < width; k++) {
                // An odd row plus column sum marks a dark, playable square; (0,1) is dark and
                // (0,0) is light.
                if ((j + k) % 2 == 1) {
                    sq = new Square(new Position(k, j), SquareColor.Black, true);
                    squares[j][k] = sq;

                    switch (j) {
                        case 0:
                        case 1:
                        case 2:
                            // With whiteToMove, Black fills rows 0 to 2 and White rows 5 to 7;
                            // otherwise the colors swap, and rows 3 and 4 stay empty.
                            Piece piece = new Piece(whiteToMove ? Color.BLACK : Color.WHITE);
                            try {
                                sq.setPiece(piece);
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case 5:
                        case 6:
                        case 7:
                            piece = new Piece(whiteToMove ? Color.WHITE : Color.BLACK);
                            try {
                                sq.setPiece(piece);
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                    }

                } else {
                    sq = new Square(new Position(k, j), SquareColor.White, false);
                    squares[j][k] = sq;
                }
            }

        shuffleMovable();
    }

    public StandardBoard(boolean whiteToMove) {
        super(whiteToMove);
    }

    public StandardBoard() {
        super(8);
    }

    public StandardBoard(String key) throws Exception {
        super(key, 8);
        if ("_".equals(key)) {
            // The Board version of initBoard runs here, not this class's override, so "_" gives
            // Board's own setup.
            super.initBoard();
            return;
        }
        // A key must hold at least one character per square, so an 8 by 8 board needs 64.
        if (key == null || key == "" || key.length() < width * height)
            throw new Exception("Argument exception");

        super.initBoard();
        int i = 0;
        // A leading '.' sets whiteToMove to false, and square reading starts at the next
        // character.
        if (key.charAt(0) == '.') {
            whiteToMove = false;
            i++;
        }

        int x = 0;
        int y = 0;
        // Reads squares row by row: B and W give kings counted in the king totals, b and w give
        // men counted in the piece totals, and any other character leaves the square empty.
        for (; y < height; i++) {
            if (key.charAt(i) == 'B') {
                Piece piece = new Piece();
                piece.king = true;
                piece.color = Color.BLACK;

                Square sq = getSquare(x, y);
                sq.setPiece(piece);
                blackKings++;
            }
            else if (key.charAt(i) == 'b') {
                Piece piece = new Piece();
                piece.king = false;
                piece.color = Color.BLACK;

                Square sq = getSquare(x, y);
                sq.setPiece(piece);
                blackCount++;
            }
            else if (key.charAt(i) == 'W') {
                Piece piece = new Piece();
                piece.king = true;
                piece.color = Color.WHITE;

                Square sq = getSquare(x, y);
                sq.setPiece(piece);
                whiteKings++;
            }
            else if (key.charAt(i) == 'w') {
                Piece piece = new Piece();
                piece.king = false;
                piece.color = Color.WHITE;

                Square sq = getSquare(x, y);
                sq.setPiece(piece);
                whiteCount++;
            }

            x++;
            // x wraps at the width and moves to the next row; the loop stops after the last row.
            if (x == width) {
                y++;
                x = 0;
            }
        }
    }

    @Override
    public Direction forwardDirection(Color myColor) {
        if ((myColor == Color.BLACK && whiteToMove) || (myColor == Color.WHITE && !whiteToMove))
            return Direction.DOWN;
        return Direction.UP;
    }
}
