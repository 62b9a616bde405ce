/*
 * Scores a board for one color, given the current ply and the search window.
 */
package app.board;

import app.model.Color;

public interface Evaluator {
	
	public int evaluate(Board board, Color byColor, int depth, int alpha, int beta);

}
