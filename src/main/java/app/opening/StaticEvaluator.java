/*
 * Scores a position for one side from material and piece-square weights, plus a small random
 * offset. evaluate builds one Statistics per colour through scoreSide and stores both, along with
 * the board, in fields. compareScores then turns the pair into one number, reading this.board for
 * the game phase, so it depends on evaluate having set board first.
 */
package app.opening;

import app.board.Board;
import app.board.Evaluator;
import app.board.Piece;
import app.board.Square;
import app.board.Statistics;
import app.model.Color;

import java.util.Iterator;
import java.util.Random;

public class StaticEvaluator implements Evaluator {
   /**
    * Shared by all instances. Every score that is not a win or loss gets a value from -7 to 7
    * added.
    */
   public static Random random = new Random();
   public static int[][] weights = new int[][]{{0, 9, 0, 9, 0, 9, 0, 9}, {8, 0, 6, 0, 6, 0, 6, 0}, {0, 5, 0, 3, 0, 3, 0, 7}, {6, 0, 2, 0, 1, 0, 4, 0}, {0, 3, 0, 1, 0, 2, 0, 5}, {4, 0, 1, 0, 1, 0, 2, 0}, {0, 1, 0, 1, 0, 1, 0, 3}, {2, 0, 2, 0, 2, 0, 2, 0}};
   // Same table seen from black's side of the board.
   public static int[][] mirroredWeights = mirrorTable(weights);
   public Statistics whiteScore;
   public Statistics blackScore;
   public Board board;

   private static int[][] mirrorTable(int[][] table) {
      int rows = table.length;
      int cols = table[1].length;
      int[][] mirror = new int[rows][cols];

      for(int row = 0; row < rows; ++row) {
         for(int col = 0; col < cols; ++col) {
            mirror[rows - 1 - row][cols - 1 - col] = table[row][col];
         }
      }

      return mirror;
   }

   /**
    * pieces is the colour's kings plus its count. Each man of that colour on the movable squares
    * adds its weight, using the rotated table for black.
    */
   public Statistics scoreSide(Board board, Color color) {
      Statistics results = new Statistics();
      int kings;
      int count;
      if (color == Color.WHITE) {
         kings = board.whiteKings;
         count = board.whiteCount;
      } else {
         kings = board.blackKings;
         count = board.blackCount;
      }

      results.pieces = kings + count;
      results.kings = kings;
      // With only kings left, square weights are not used.
      if (board.blackCount == 0 && board.whiteCount == 0) {
         // Both colours then keep a score of 0.
         return results;
      } else {
         Iterator<Square> iterator = board.movableSquares.iterator();

         while(iterator.hasNext()) {
            Square square = iterator.next();
            Piece piece = square.piece;
            if (piece != null && piece.color == color && !piece.king) {
               if (color == Color.BLACK) {
                  results.score += mirroredWeights[square.position.rank][square.position.file];
               } else {
                  results.score += weights[square.position.rank][square.position.file];
               }
            }
         }

         return results;
      }
   }

   @Override
   public int evaluate(Board board, Color side, int ply, int alpha, int beta) {
      this.board = board;
      this.whiteScore = this.scoreSide(board, Color.WHITE);
      this.blackScore = this.scoreSide(board, Color.BLACK);
      Statistics mine;
      Statistics yours;
      if (side == Color.BLACK) {
         mine = this.blackScore;
         yours = this.whiteScore;
      } else {
         mine = this.whiteScore;
         yours = this.blackScore;
      }

      return this.compareScores(mine, yours, ply);
   }

   public int compareScores(Statistics mine, Statistics yours, int ply) {
      // A side with pieces against none gets a near-maximal score that falls as ply grows, so wins
      // reached at lower ply rank higher. The reverse case gets a near-minimal score that rises
      // with ply. When neither side has pieces, the code falls through to normal scoring.
      if (mine.pieces > 0 && yours.pieces == 0) {
         return Integer.MAX_VALUE - ply - 1;
      } else if (mine.pieces == 0 && yours.pieces > 0) {
         return -Integer.MAX_VALUE + ply;
      } else {
         int total = this.board.blackKings + this.board.blackCount + this.board.whiteKings + this.board.whiteCount;
         StaticEvaluator.GamePhase phase;
         // total counts men and kings of both colours. 20 or more is Opening, 9 to 19 is Midgame
         // and 8 or fewer is endgame; Opening and Midgame are scored the same way.
         if (total > 19) {
            phase = StaticEvaluator.GamePhase.Opening;
         } else if (total > 8) {
            phase = StaticEvaluator.GamePhase.Midgame;
         } else {
            phase = StaticEvaluator.GamePhase.endgame;
         }

         int myKings;
         int yourKings;
         int myMaterial;
         int yourMaterial;
         if (phase == StaticEvaluator.GamePhase.endgame) {
            int noise = random.nextInt(15) - 7;
            // In the endgame a king is worth 512 on top of the 1024 that every piece gets, and no
            // balance term is added.
            myKings = mine.kings * 512;
            myMaterial = mine.pieces * 1024 + myKings;
            yourKings = yours.kings * 512;
            int materialDiff = myMaterial - (yours.pieces * 1024 + yourKings);
            return mine.score * 8 + materialDiff - yours.score * 8 + noise;
         } else {
            myKings = mine.kings * 512 * 2;
            myMaterial = mine.pieces * 1024 + myKings;
            yourKings = yours.kings * 512 * 2;
            yourMaterial = yours.pieces * 1024 + yourKings;
            // Bonus for being ahead, relative to the material still on the board.
            int balance = myMaterial == yourMaterial ? 0 : (myMaterial - yourMaterial) * 2048 / (myMaterial + yourMaterial);
            int finalScore = mine.score * 8 + myMaterial - (yours.score * 8 + yourMaterial) + balance + 0;
            finalScore += random.nextInt(15) - 7;
            return finalScore;
         }
      }
   }

   public enum GamePhase {
      Opening,
      Midgame,
      endgame;
   }
}
