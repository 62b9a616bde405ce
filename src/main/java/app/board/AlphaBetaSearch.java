/*
 * Picks a move by alpha-beta search over move lines, applying and undoing each line in place on
 * the MoveSearcher taken from the MoveTask's game. bestMove scores each root line with the
 * Evaluator and recurses through alphaBeta, which minimizes on the opponent's turns and maximizes
 * on the searching side's turns. Each applied line is undone before its result is compared, so
 * siblings see the same board. bestMove sets the side and generator fields that alphaBeta reads,
 * so alphaBeta depends on bestMove having run first.
 */
package app.board;

import app.eval.MoveSearcher;
import app.eval.MoveTask;
import app.model.Color;
import app.model.SearchBudget;
import java.util.List;

public class AlphaBetaSearch implements MoveGenerator {

	public MoveTask brain;
	public Evaluator evaluator;
	public Color side;
	public MoveSearcher generator;
	
	/**
	 * When set, these lines replace the generated root lines, so the search covers only the given
	 * lines.
	 */
	public List<MoveList> candidates = null;
	
	public int maxNodes = 10000;
	public int minCandidates = 1;

	public AlphaBetaSearch(MoveTask brain, Evaluator ev) {
		this.brain = brain;
		this.evaluator = ev;
	}

	@Override
	public MoveList bestMove(int depth) throws Exception {
		if (brain == null) {
			throw new Exception("Brain cannot be null.");
		}
		if (depth <= 0) {
			throw new Exception("Depth should be > 0");
		}
		
		side = brain.game.color;
		generator = brain.game.game.evaluator;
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
				int score = evaluator.evaluate(generator.board, side, 1, alpha.score, beta.score);
				// At depth 1 the root evaluation is the final score. Otherwise the child starts
				// from a node whose parent is an empty ScoredLine, which ends the chain back to
				// the root.
				ScoredLine node = depth - 1 <= 0 ? new ScoredLine(null, line, score) :
					alphaBeta(new ScoredLine(new ScoredLine(), line, score),
						//alpha is max since we are max now, but min next					
						depth - 1, side.opposite(), alpha, beta, 1);
				generator.undoLine(line);
				// A node replaces alpha only if it carries a line and scores strictly higher, so
				// on ties the earliest root line is kept.
				if ((node.firstLine != null || node.line != null)
						&& alpha.score < node.score) {
					alpha = node;
				}
				// The budget reassigns the remaining depth after each root line, so later root
				// lines may be searched to a different depth.
				depth = budget.nextDepth();
			}
		}
		// Prefers the root line recorded in firstLine and falls back to the node's own line.
		return alpha.firstLine != null ? alpha.firstLine : alpha.line;
	}
	
	public ScoredLine alphaBeta(ScoredLine top, int depth, Color turn, ScoredLine alpha, 
			ScoredLine beta, int ply) throws Exception {
		List<MoveList> lines = generator.generateLines(turn);
		
		// positions with more than minCandidates choices use up an extra ply
		if (lines.size() > minCandidates) depth--;
		
		if (turn != side) {
			if (lines.size() == 0) {
				// An opponent with no lines scores near the maximum, less the ply, so a win found
				// sooner scores higher. At ply 2 this gives Integer.MAX_VALUE - 3.
				return new ScoredLine(top, null, Integer.MAX_VALUE - ply - 1);
			}
			for (int i = 0; i < lines.size(); i++) {
				MoveList line = lines.get(i);
				generator.applyLine(line);
				ScoredLine node = depth <= 0 ? 
						new ScoredLine(top, line, evaluator.evaluate(generator.board, side, ply + 1, alpha.score,
								beta.score)) :
					alphaBeta(new ScoredLine(top, line, 0),
					depth, turn.opposite(), alpha, beta, ply + 1);
				generator.undoLine(line);
				if (beta.score > node.score) {
					beta = node;
				}
				// Once alpha meets beta, this reply already undercuts a better choice above, so
				// the remaining replies are skipped.
				if (alpha.score >= beta.score) {
					return alpha;
				}
			}
			return beta;
		}
		else {
			if (lines.size() == 0) {
				// The searching side with no lines scores near the minimum, plus the ply, so a
				// loss that comes later scores less badly.
				return new ScoredLine(top, null, Integer.MIN_VALUE + ply + 1);
			}
			for (int i = 0; i < lines.size(); i++) {
				MoveList line = lines.get(i);
				generator.applyLine(line);
				ScoredLine node = depth <= 0 ?
						new ScoredLine(top, line, evaluator.evaluate(generator.board, side, ply + 1, alpha.score,
								beta.score)) :
					alphaBeta(new ScoredLine(top, line, 0),
					depth, turn.opposite(), alpha, beta, ply + 1);
				generator.undoLine(line);
				alpha = ScoredLine.maxOf(alpha, node);
				if (alpha.score >= beta.score) {
					return beta;
				}
			}
			return alpha;
		}
	}
}
