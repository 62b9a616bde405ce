package app.board;

import app.model.Color2;

public interface Evaluator {
	
	public int evaluate(Board board, Color2 byColor, int depth, int alpha, int beta);

}
