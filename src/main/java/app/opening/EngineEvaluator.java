/*
 * Copies a StandardBoard's piece counts and the ply into static fields of c.b.b.b.e.p.AppHelpers.
 * It then encodes the board's playable squares into a 46-entry int array and returns what
 * AppHelpers.evaluate gives for that array and the side to move.
 */
package app.opening;

import app.board.Board;
import app.board.Evaluator;
import app.board.Piece;
import app.board.Square;
import app.board.StandardBoard;
import app.model.Color;

public class EngineEvaluator implements Evaluator {
   public StandardBoard board;

   @Override
   public int evaluate(Board abstractBoard, Color side, int ply, int alpha, int beta) {
      // The cast throws ClassCastException for any Board that is not a StandardBoard.
      this.board = (StandardBoard)abstractBoard;
      int black_men = this.board.blackCount;
      int white_men = this.board.whiteCount;
      int black_kings = this.board.blackKings;
      int white_kings = this.board.whiteKings;
      c.b.b.b.e.p.AppHelpers.blackMen = black_men;
      c.b.b.b.e.p.AppHelpers.whiteMen = white_men;
      c.b.b.b.e.p.AppHelpers.blackKings = black_kings;
      c.b.b.b.e.p.AppHelpers.whiteKings = white_kings;
      c.b.b.b.e.p.AppHelpers.ply = ply;
      int index = 0;
      // Engine layout: 1 = white, 2 = black, flag 8 marks a king.
      int[] board = new int[46];

      for(int row = 0; row < this.board.width; ++row) {
         for(int file = 0; file < this.board.width; ++file) {
            // Only squares where row plus file is odd are read, and index numbers them in
            // row-major order. On an 8-wide board, row 0 file 1 is index 0 and row 1 file 0 is
            // index 4.
            if ((row + file) % 2 == 1) {
               Square s = this.board.squares[row][file];
               Piece piece = s.piece;
               if (piece != null) {
                  int sq = StandardBoard.squareNumbers[index];
                  if (piece.color == Color.WHITE) {
                     board[sq] = 1;
                  } else {
                     board[sq] = 2;
                  }

                  if (piece.king) {
                     board[sq] |= 8;
                  }
               }

               // Advanced for empty squares too, so index stays aligned with
               // StandardBoard.squareNumbers.
               ++index;
            }
         }
      }

      // The side code follows the square encoding above: 2 for black, 1 for white.
      return side == Color.BLACK ? c.b.b.b.e.p.AppHelpers.evaluate(board, 2) : c.b.b.b.e.p.AppHelpers.evaluate(board, 1);
   }
}
