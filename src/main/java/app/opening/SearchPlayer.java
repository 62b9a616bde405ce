/*
 * Plays one move per search call for its own color in a live game. A stored multi-step line is
 * continued first; a pass is made when the rules require one. Otherwise a line is chosen from the
 * game's variations: a single variation is played directly, and with several the opening book, the
 * endgame database through MoveSelector, a shared SearchEngine behind PositionExporter, or one of
 * two AlphaBetaSearch instances is used, depending on depth, capture-only rules and material. The
 * first step of the chosen line is played, and the rest are kept in line for later calls.
 */
package app.opening;

import app.board.AlphaBetaSearch;
import app.board.Board;
import app.board.Game;
import app.board.LiveGame;
import app.board.Move;
import app.board.MoveList;
import app.board.StandardBoard;
import app.eval.MoveTask;
import chess.ai.moves.NamedMove;
import chess.ai.eval.PositionExporter;
import app.core.board.opening.ai.SearchEngine;
import app.model.Color;
import app.model.Position;
import app.settings.CalendarDay;
import app.settings.Duration;
import app.settings.ThreadUtil;
import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchPlayer extends MoveTask {
    /**
     * Static, so all instances share one exporter and its engine; it is created on first use.
     */
    public static PositionExporter endgameCache;
    public AlphaBetaSearch evaluator;

    /**
     * generator searches with StaticEvaluator and evaluator with EngineEvaluator; the depth rules
     * below decide which one answers.
     */
    public SearchPlayer(int depth) {
        super(depth);
        this.generator = new AlphaBetaSearch(this, new StaticEvaluator());
        this.evaluator = new AlphaBetaSearch(this, new EngineEvaluator());
    }

    @Override
    @SneakyThrows
    public void search() {
        MoveList lineBest;

        // Each call stamps lastTick and waits one second before acting.
        lastTick = CalendarDay.now();
        ThreadUtil.sleep(1*1000);

        // Entering with enabled set discards any stored line, so this turn starts from the
        // variations.
        if (this.game.enabled) {
            this.game.enabled = false;
            line = new MoveList();
        }

        // Any line started? Make move.
        if (this.line.moves.size() > 0 && !this.game.enabled) {
            // Only one step of a stored line is played per call; the rest waits for later calls.
            Move moveBest = line.moves.get(0);
            line.moves.remove(0);
            throttle();
            game.game.makeMove(moveBest.from, moveBest.to);
            return;
        }

        // No line left and the last move was ours - the turn has to be skipped.
        if (line.moves.size() == 0) {
            LiveGame gameEngine = this.game.game;
            CheckersRules evaluator = (CheckersRules) gameEngine.evaluator;
            if (!evaluator.captureOnly) {
                if (gameEngine.history.moveCount() > 0 && gameEngine.history.lastMove()
                        .side == this.game.color) {
                    if (!this.game.game.pass(this.game.color))
                        throw new Exception("Move should but cannot be skipped.");
                    return;
                }
            }
        }

        List<MoveList> lines = this.game.game.variations;
        Move moveBest;

        if (lines.size() > 0) {
            // The first variation is the default; when it is the only one it is played at once,
            // with no timing recorded.
            moveBest = lines.get(0).moves.get(0);
            line = new MoveList(lines.get(0));
            line.moves.remove(0);

            if (lines.size() > 1) {
                CalendarDay now = CalendarDay.now();
                if (depth < 1) {
                    throw new Exception("Depth cannot be less then 1");
                }

                OpeningBook book = OpeningBook.instance;
                Game gameHistory = this.game.game.history;
                Move bookMove;

                // Check opening book.
                if (book.matchesGame(gameHistory) &&
                        (bookMove = book.tree.sampleMove(gameHistory.moves)) != null) {
                    lineBest = null;
                    for (MoveList l : lines) {
                        if (l.moves.get(0).matches(bookMove)) {
                            lineBest = l;
                            break;
                        }
                    }
                } else
                    lineBest = null;
                if (lineBest == null) {
                    LiveGame gameEngine = this.game.game;
                    Board board = gameEngine.board;
                    int gameDepth = this.depth;

                    // flips counts kings and pieces counts all men and kings on the board.
                    int flips = board.whiteKings + board.blackKings;
                    int pieces = board.whiteCount + flips + board.blackCount;
                    CheckersRules rules = (CheckersRules) gameEngine.evaluator;
                    int depthAI;
                    // Without capture-only rules the base depth is fixed at 9 whatever this.depth
                    // is; with them it is this.depth.
                    if (!rules.captureOnly) {
                        depthAI = 9;
                    } else {
                        depthAI = gameDepth;
                    }
                    // Only kings left: ask the endgame database.
                    if (gameDepth > 5 && rules.captureOnly) {
                        // The selector is created on first use and shared through a static field.
                        if (MoveSelector.instance == null) {
                            MoveSelector.instance = new MoveSelector();
                        }
                        if (MoveSelector.instance.isQuiet(board.blackKings, board.whiteKings,
                                board.blackCount, board.whiteCount)) {
                            // selectBest can still return null, for example without a loaded
                            // database, and then the search below runs.
                            lineBest = MoveSelector.instance.selectBest(gameEngine.variations, gameEngine.evaluator,
                                    gameEngine.sideToMove == Color.WHITE);
                        }
                    }

                    if (lineBest == null) {
                        if (gameDepth > 9 && rules.captureOnly) {
                            boolean move = false;
                            // With fewer than seven pieces the shared engine searches one ply
                            // deeper.
                            if (pieces < 7) {
                                depthAI++;
                            }
                            if (endgameCache == null) {
                                endgameCache = new PositionExporter();
                            }
                            // The engine is set up from the board and from whether this player is
                            // white, which is the side it searches for.
                            endgameCache.exportFen((StandardBoard)board, this.game.color == Color.WHITE);
                            List<MoveList> candidates = this.game.game.variations;
                            SearchEngine engine = endgameCache.engine;

                            NamedMove namedMove = null;
                            boolean started = false;
                            // The engine is claimed under its lock only if no search is running,
                            // it has root moves and it is not stopped; the search itself runs
                            // outside the lock.
                            engine.lock.lock();
                            try {
                                if (!engine.searching && !engine.rootMoves.isEmpty() && !engine.stopped) {
                                    engine.searching = true;
                                    started = true;
                                }
                            } finally {
                                engine.lock.unlock();
                            }
                            if (started) {
                                ArrayList<NamedMove> bestMoves = new ArrayList<>(12);
                                if (engine.rootMoves.size() > 1) {
                                    // Killer slots for plies 1 and 2 are set to 32 before
                                    // searching; the ply 2 slots are reset before every root move.
                                    engine.killerFrom1[1] = 32;
                                    engine.killerTo1[1] = 32;
                                    engine.killerFrom2[1] = 32;
                                    engine.killerTo2[1] = 32;
                                    int bestScore = -20000;
                                    for (int i = 0; i < engine.rootMoves.size(); i++) {
                                        NamedMove rootMove = engine.rootMoves.get(i);
                                        engine.killerFrom1[2] = 32;
                                        engine.killerTo1[2] = 32;
                                        engine.killerFrom2[2] = 32;
                                        engine.killerTo2[2] = 32;
                                        engine.makeMove(rootMove, engine.side);
                                        // A narrow window around bestScore is tried first. The
                                        // first root move, with bestScore -20000, gets the window
                                        // 19999..20001 after negation.
                                        int score = -engine.alphaBeta(-(bestScore + 1), -bestScore + 1, depthAI, 1, engine.side ^ 1);
                                        if (score > bestScore) {
                                            // Re-search with the full window.
                                            score = -engine.alphaBeta(-20000, -score, depthAI, 1, engine.side ^ 1);
                                        }
                                        engine.unmakeMove(rootMove, engine.side);
                                        // Moves tying bestScore are collected, and a better score
                                        // restarts the list, so bestMoves ends up holding every
                                        // top-scoring root move.
                                        if (score == bestScore) {
                                            bestMoves.add(rootMove);
                                        }
                                        if (score > bestScore) {
                                            bestMoves.clear();
                                            bestMoves.add(rootMove);
                                            bestScore = score;
                                        }
                                    }
                                } else {
                                    // With a single root move, that move is used without
                                    // searching.
                                    bestMoves = engine.rootMoves;
                                }
                                engine.lock.lock();
                                try {
                                    // A stop raised during the search releases the engine and
                                    // commits nothing, so namedMove stays null.
                                    if (engine.stopped) {
                                        engine.searching = false;
                                    } else {
                                        // One top move is chosen at random and committed to the
                                        // engine's own position while the lock is still held.
                                        namedMove = bestMoves.get(engine.random.nextInt(bestMoves.size()));
                                        engine.searching = false;
                                        engine.commitMove(namedMove.encoded);
                                    }
                                } finally {
                                    engine.lock.unlock();
                                }
                            }

                            // coordinates[0] is the engine move's start square and coordinates[1]
                            // its end square.
                            byte[][] coordinates = namedMove == null ? null : namedMove.coordinates();
                            Iterator<MoveList> iterator = candidates.iterator();

                            if (namedMove == null) {
                                // the shared engine chose no move (another search holds it, or it was stopped): the game's own search answers
                                lineBest = generator.bestMove(depthAI);
                            }
                            else if (!iterator.hasNext()) {
                                lineBest = null;
                            }
                            else {
                                do {
                                    lineBest = iterator.next();

                                    if (lineBest.moves.size() == 1 && lineBest.first().from.toString().equals(
                                            new Position(coordinates[0][0], coordinates[0][1])) &&
                                            lineBest.first().to.toString().equals(new Position(coordinates[1][0], coordinates[1][1]))) {
                                        move = true;
                                        break;
                                    } else if (lineBest.first().from.isSameAs(new Position(coordinates[0][0], coordinates[0][1]))) {
                                        Move move1 = lineBest.moves.size() == 0 ? null : lineBest.moves.get(lineBest.moves.size() - 1);
                                        if (move1.to.isSameAs(new Position(coordinates[1][0], coordinates[1][1]))) {
                                            move = true;
                                            break;
                                        }
                                    }
                                } while (iterator.hasNext());
                                // An engine move that no variation matches leaves lineBest null,
                                // which ends in the exception below.
                                if (!move) {
                                    lineBest = null;
                                }
                            }
                        } else {
                            // minCandidates is set on both searches together: 1 with at most 19
                            // pieces and depth 9 or more, otherwise 0.
                            if (pieces <= 19 && gameDepth >=9) {
                                ((AlphaBetaSearch)this.generator).minCandidates = 1;
                                evaluator.minCandidates = 1;
                            }
                            else {
                                ((AlphaBetaSearch)this.generator).minCandidates = 0;
                                evaluator.minCandidates = 0;
                            }
                            // Kings shorten the search: with 5 kings a depth of 9 drops to 8 at
                            // more than two kings, then to 7 at more than four.
                            if (depthAI >= 9 && flips > 2)
                                depthAI = 8;
                            if (depthAI >= 8 && flips > 4)
                                depthAI = 7;

                            if (gameDepth >= 9) {
                                // At depth 9 generator searches one ply below depthAI, for example
                                // 8 when no kings cap it.
                                if (gameDepth == 9) {
                                    lineBest = generator.bestMove(depthAI - 1);
                                } else {
                                    if (depthAI > 9)
                                        depthAI--;
                                    // Only a depth of exactly 9 after the decrement goes to
                                    // evaluator; for example, without capture-only rules, depth 12
                                    // and at most two kings, evaluator searches at 9, while king
                                    // caps send generator 8 or 7.
                                    lineBest = depthAI == 9 ? evaluator.bestMove(depthAI) : generator.bestMove(depthAI);
                                }
                            } else {
                                // Below depth 9 generator searches at depthAI, which is still 9
                                // without capture-only rules unless kings lower it.
                                lineBest = generator.bestMove(depthAI);
                            }
                        }
                    }
                }

                if (lineBest == null) {
                    throw new Exception("Best root cannot be null.");
                }
                CalendarDay now2 = CalendarDay.now();
                // Time spent choosing among several variations, book lookup included, is recorded
                // in listeners.
                Duration span = new Duration(now2.getMillis() - now.getMillis());

                listeners.add(span);

                moveBest = lineBest.moves.get(0);
                // The chosen line is copied so that removing its first step leaves the game's
                // variation untouched.
                line = new MoveList(lineBest);
                line.moves.remove(0);

                if (moveBest == null) {
                    throw new Exception("null");
                }
            }

            // throttle runs before every move this player makes, including continued line steps.
            throttle();
            game.game.makeMove(moveBest.from, moveBest.to);
        }
    }
}
