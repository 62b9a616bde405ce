/*
 * Tallies one colour's pieces, kings and a positional score into the inherited Statistics fields,
 * all within the constructor. Black reads a copy of the weight table rotated by 180 degrees, so
 * both colours are scored from their own side.
 */
package app.opening;

import app.board.Board;
import app.board.Piece;
import app.board.Square;
import app.board.Statistics;
import app.model.Color;

import java.util.Iterator;

public class PieceSquareEvaluator extends Statistics {
   /**
    * Indexed as weights[rank][file]. Only cells where rank plus file is odd are non-zero.
    */
   public static int[][] weights = new int[][]{{0, 9, 0, 9, 0, 9, 0, 9}, {8, 0, 6, 0, 6, 0, 6, 0}, {0, 5, 0, 3, 0, 3, 0, 7}, {6, 0, 2, 0, 1, 0, 4, 0}, {0, 3, 0, 1, 0, 2, 0, 5}, {4, 0, 1, 0, 1, 0, 2, 0}, {0, 1, 0, 1, 0, 1, 0, 3}, {2, 0, 2, 0, 2, 0, 2, 0}};
   // Same table seen from black's side of the board.
   public static int[][] mirroredWeights = mirrorTable(weights);

   private static int[][] mirrorTable(int[][] table) {
      int rows = table.length;
      // The column count is taken from row 1, so every row must have that length.
      int cols = table[1].length;
      int[][] mirror = new int[rows][cols];

      for(int row = 0; row < rows; ++row) {
         for(int col = 0; col < cols; ++col) {
            // Maps cell (r, c) to (7 - r, 7 - c) on an 8x8 table. For example, weights[0][1] = 9
            // lands at mirroredWeights[7][6].
            mirror[rows - 1 - row][cols - 1 - col] = table[row][col];
         }
      }

      return mirror;
   }

   public PieceSquareEvaluator(Board board, Color color) {
      Iterator<Square> iterator = board.movableSquares.iterator();
      Square square;
      Piece piece;
      if (color == Color.BLACK) {
         while(iterator.hasNext()) {
            square = iterator.next();
            piece = square.piece;
            if (piece != null && piece.color == color) {
               ++this.pieces;
               if (piece.king) {
                  ++this.kings;
               } else {
                  this.score += mirroredWeights[square.position.rank][square.position.file];
               }
            }
         }
      } else {
         while(iterator.hasNext()) {
            square = iterator.next();
            piece = square.piece;
            if (piece != null && piece.color == color) {
               // pieces counts men and kings alike, but only men add a weight. A white man at rank
               // 3, file 0 adds 6.
               ++this.pieces;
               if (piece.king) {
                  ++this.kings;
               } else {
                  this.score += weights[square.position.rank][square.position.file];
               }
            }
         }
      }

   }
}
