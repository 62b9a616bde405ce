/*
 * Player whose constructor plays its notation with CheckersRules on a new StandardBoard, passing
 * Color.BLACK, and keeps the resulting moves.
 */
package app.board;

import java.util.ArrayList;
import java.util.List;

import app.opening.CheckersRules;
import app.model.Color;
import app.model.Player;
import c.b.b.b.e.p.AppHelpers;

abstract public class PositionParser extends Player {
    public List<Move> moves = new ArrayList<>();

    public PositionParser(String name, String notation) {
        super(name, notation);

        try {
            moves = AppHelpers.playNotation(notation, new CheckersRules(new StandardBoard(), true), Color.BLACK);
        }
        catch (Exception e) {
            // When parsing fails the trace is printed and moves stays the empty list set at
            // declaration.
            e.printStackTrace();
        }
    }
}
