/*
 * Matches a game against a list of stored openings and returns the first opening whose moves begin
 * with the game's moves. A match is only looked for when the game's first recorded notation equals
 * the key of a newly built StandardBoard.
 */
package app.opening;

import app.board.Game;
import app.board.Move;
import app.board.OpeningTree;
import app.board.PositionParser;
import app.board.StandardBoard;
import app.model.Player;

import java.util.Iterator;
import java.util.List;

public class OpeningBook {
   public static OpeningBook instance = new OpeningBook();
   public List<Player> openings;
   public OpeningTree tree = new OpeningTree();

   /**
    * Looks up the opening whose first moves equal the game's moves.
    * Only games started from the standard position with one to eight moves are matched.
    */
   public Player findOpening(Game game) {
      List<Move> moves = game.moves;
      int size = moves.size();
      if (this.matchesGame(game)) {
         if (size < 1 || size > 8) {
            return null;
         }

         Iterator<Player> iterator = this.openings.iterator();

         while(iterator.hasNext()) {
            Player opening = iterator.next();
            // Each opening must be a PositionParser, or this cast throws ClassCastException.
            List<Move> set = ((PositionParser)opening).moves;
            // Openings with fewer moves than the game are skipped. Longer ones only need their
            // first size moves to match, and the first match in list order is returned.
            if (set.size() >= size) {
               boolean match = true;

               for(int i = 0; i < size; ++i) {
                  Move opMove = set.get(i);
                  Move gameMove = moves.get(i);
                  if (!opMove.matches(gameMove)) {
                     match = false;
                     break;
                  }
               }

               if (match) {
                  return opening;
               }
            }
         }
      }

      return null;
   }

   public boolean matchesGame(Game game) {
      StandardBoard board = new StandardBoard();
      String key = board.toKey();
      // get(0) throws IndexOutOfBoundsException when the game has no notations.
      return game.notations.get(0).equals(key);
   }
}
