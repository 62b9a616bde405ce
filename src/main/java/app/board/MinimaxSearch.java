/*
 * Chooses a move by depth-limited minimax with alpha-beta cutoffs, applying and undoing lines on
 * the shared MoveSearcher of the MoveTask's game. Each node is scored when it is reached, by the
 * Evaluator if one is set or else by the MoveSearcher's own evaluate. searchNode returns that node
 * unchanged once depth runs out or the side to move has no lines.
 */
package app.board;

import app.eval.MoveSearcher;
import app.eval.MoveTask;
import app.model.Color;
import app.model.SearchBudget;
import java.util.List;

public class MinimaxSearch implements MoveGenerator {

	public MoveTask brain;

	public MinimaxSearch(MoveTask brain) {
		this.brain = brain;
	}
	
	/**
	 * When null, scores come from the MoveSearcher's evaluate.
	 */
	public Evaluator evaluator = null;
	
	public List<MoveList> candidates = null;
	
	public int maxNodes = 10000;
	
	@Override
	public MoveList bestMove(int depth) throws Exception {
		if (brain == null) {
			throw new Exception("Brain cannot be null.");
		}
		if (depth <= 0) {
			throw new Exception("Depth should be > 0");
		}
		
		Color side = brain.game.color;
		MoveSearcher generator = brain.game.game.evaluator;
		List<MoveList> lines = candidates != null ? candidates :
			generator.generateLines(side);
		ScoredLine alpha;
		if (lines.size() == 0) {
			alpha = new ScoredLine();
		}
		else {
			SearchBudget budget = new SearchBudget(3, depth, lines.size(), maxNodes);
			budget.start();
			
			alpha = ScoredLine.worstScore();
			ScoredLine beta = ScoredLine.bestScore();
			for (int i = 0; i < lines.size(); i++) {
				MoveList line = lines.get(i);
				generator.applyLine(line);
				int score = evaluator == null ? 
						generator.evaluate(side, 0) : 
							evaluator.evaluate(generator.board, side, 0, 0, 0);
				ScoredLine node = searchNode(new ScoredLine(new ScoredLine(), line, score),
						depth - 1, side.opposite(), alpha, beta, 1);
				generator.undoLine(line);
				// A node counts only if it carries a line.
				if (node.firstLine != null || node.line != null) {				
					alpha = ScoredLine.maxOf(alpha, node);			
				}
				depth = budget.nextDepth();
			}
		}
		return alpha.firstLine != null ? alpha.firstLine : alpha.line;
	}

	public ScoredLine searchNode(ScoredLine top, int depth, Color turn, ScoredLine alpha, ScoredLine beta, int ply) throws Exception {
		// At zero depth the node keeps the score it got on arrival, so the deepest move's
		// evaluation becomes the line's score.
		if (depth <= 0) {
			return top;
		}
		
		Color side = brain.game.color;
		MoveSearcher generator = brain.game.game.evaluator;
		List<MoveList> lines = generator.generateLines(turn);
		// With no lines the arrival score stands, with no special win or loss value.
		if (lines.size() == 0) {
			return top;
		}
		if (turn == brain.game.color.opposite()) {
			// opponent to move: keep the lowest score
			for (int i = 0; i < lines.size(); i++) {
				MoveList line = lines.get(i);
				generator.applyLine(line);
				int score = evaluator == null ? 
						generator.evaluate(side, ply) :
							evaluator.evaluate(generator.board, side, ply, 0, 0);
				ScoredLine node = searchNode(new ScoredLine(top, line, score),
						depth - 1, turn.opposite(), alpha, beta, ply + 1);
				generator.undoLine(line);
				if (beta.score > node.score) {
					beta = node;
				}
				// When alpha meets beta the remaining replies cannot change the choice above, so
				// alpha is returned.
				if (alpha.score >= beta.score) {
					return alpha;
				}
			}
			return beta;
		} else {
			for (int i = 0; i < lines.size(); i++) {
				MoveList line = lines.get(i);
				generator.applyLine(line);
				int score = evaluator == null ? 
						generator.evaluate(side, ply) :
							evaluator.evaluate(generator.board, side, ply, 0, 0);
				ScoredLine node = searchNode(new ScoredLine(top, line, score), 
						depth - 1, turn.opposite(), alpha, beta, ply + 1);
				generator.undoLine(line);
				alpha = ScoredLine.maxOf(alpha, node);
				// A maximizing result at or above beta is cut off by returning beta.
				if (alpha.score >= beta.score) {
					return beta;
				}
			}
			return alpha;
		}
	}
}
