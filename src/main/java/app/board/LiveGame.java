/*
 * Runs one live checkers game on top of GameState. It holds the board, the two Side objects, a
 * MoveSearcher that generates, applies and undoes moves, and the played history. start or resume
 * sets colors, the side to move and the history, then builds the candidate moves and a snapshot.
 * After that, makeMove, pass, undo and undoTurn each change the position through the searcher,
 * rebuild candidates, refresh the snapshot and notify listeners; every listener that is used is
 * cast to GameFlow. A non-null candidate list after a move keeps the same side on turn, while null
 * hands the turn over and lets updateResult end the game.
 */
package app.board;

import android.view.View;

import java.util.Collections;
import java.util.List;

import app.billing.flow.GameFlow;
import app.eval.MoveSearcher;
import app.model.Color;
import app.model.Evaluation;
import app.model.GameListener;
import app.model.GameState;
import app.model.GameStatus;
import app.model.Position;
import app.resources.ToastResource;
import app.resources.ToastText;
import app.ui.skin.GameController;
import app.settings.CalendarDay;
import elmelio.american.checkers.R;

public class LiveGame extends GameState {
    public Board board;
    public GameListener resultListener = null;
    public MoveListener moveListener = null;
    public ReplayListener replayListener = null;
    public NoticeListener noticeListener = null;
    public ViewListener viewListener = null;
    public MoveSearcher evaluator = null;
    /**
     * Whole lines from the searcher for the side to move; refreshMoves(true) keeps only those
     * whose first move is one of the candidates.
     */
    public List<MoveList> variations = null;
    /**
     * Moves the side to move may play now; canMoveFrom iterates it directly, so it must have been
     * built by refreshCandidates first.
     */
    public List<Move> candidates = null;
    /**
     * Set only by start or resume; canUndo, undo and undoTurn dereference it.
     */
    public Game history = null;

    /**
     * Stores the board key and colors in lastMove under this object's lock; first is sideToMove
     * when kept is true and its opposite otherwise, so start, resume and the undos pass true after
     * the side is settled.
     */
    public void saveSnapshot(boolean kept) {
        synchronized (this) {
            lastMove = new MoveRecord();
            lastMove.notation = board.toKey();
            lastMove.first = kept ? sideToMove : sideToMove.opposite();
            lastMove.second = whitePlayer.color;
        }
    }

    public boolean canMoveFrom(Position pos) {
        if (state != GameStatus.Started)
            return false;

        for (Move move : candidates)
            if (move.from.isSameAs(pos))
                return true;

        return false;
    }

    public boolean isLegalMove(Position coord, Position nextPos) {
        if (state != GameStatus.Started)
            return false;

        return evaluator.findMove(candidates, coord, nextPos) != null;
    }

    /**
     * Rebuilds variations for sideToMove; with legal true it drops each line whose opening move
     * matches no candidate, while makeMove passes false to keep every line.
     */
    public void refreshMoves(boolean legal) {
        try {
            variations = evaluator.generateLines(sideToMove);
            if (legal && candidates != null) {
                int i = 0;
                while (i < variations.size()) {
                    MoveList variant = variations.get(i);
                    boolean found = false;
                    for (Move move : candidates) {
                        if (move.matches(variant.moves.get(0))) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        variations.remove(i);
                        // After a removal the next line slides into slot i, so i is stepped back
                        // to check it; with [A,B,C] and B removed at i=1, C is read next at index
                        // 1.
                        i--;
                    }
                    i++;
                }
            }
        }
        catch (Exception ex) {
            // Any failure is printed and swallowed, leaving variations at whatever the generator
            // or filter reached.
            ex.printStackTrace();
        }
    }

    public final GameStatus updateResult() {
        // Only Draw, BlacksWin and WhitesWin end the game and reach the result listener; any other
        // evaluation leaves state as it was.
        result = evaluator.evaluateBoard(candidates, sideToMove, history);
        if (result == Evaluation.Draw || result == Evaluation.BlacksWin || result == Evaluation.WhitesWin) {
            state = GameStatus.Ended;
            if (resultListener != null)
                ((GameFlow) resultListener).onResult(result);
        }
        return state;
    }

    public void close() {
        state = GameStatus.Ended;

        resultListener = null;
        moveListener = null;
        replayListener = null;
    }

    public void reject(Color color) {
        throw null;
    }

    /**
     * True only when history has moves and the last recorded move belongs to the side now to move.
     */
    public boolean canUndo() {
        if (history.moveCount() == 0)
            return false;

        if (history.lastMove().side == sideToMove)
            return true;

        return false;
    }

    public boolean pass(Color color) {
        if (canPass(color) == false)
            return false;

        // Snapshot comes before switchSide, so first holds the side about to receive the turn.
        saveSnapshot(false);
        switchSide();
        refreshCandidates();

        if (viewListener != null) {
            Side side = getOpponent();
            GameFlow listener = (GameFlow) viewListener;

            // The highlight is cleared and the board redrawn when there is no human player, or
            // when the opponent is one of the listener's two players.
            if (!listener.hasHumanPlayer() || side == listener.getPlayerA() || side == listener.getPlayerB()) {
                listener.setHighlight(null);
                listener.boardView.postInvalidate();
            }
        }

        // An ended game returns without marking the current player dirty.
        if (updateResult() == GameStatus.Ended)
            return true;

        currentPlayer.markDirty();
        return true;
    }

    public boolean makeMove(Position from, Position to) {
        if (state != GameStatus.Started)
            return false;

        Move move = evaluator.findMove(candidates, from, to);
        if (move == null)
            return false;

        // applyMove plays the move and returns follow-up moves, which replace the candidates and
        // decide below whether the turn passes.
        candidates = evaluator.applyMove(move, true);

        evaluator.board.score++;
        // The draw countdown stops at zero and never goes negative.
        if (evaluator.board.drawCountdown > 0)
            evaluator.board.drawCountdown--;

        refreshMoves(false);
        // Each move is logged with the board key reached after it.
        history.addMove(move, board.toKey());
        saveSnapshot(false);

        // the same side still has moves to make
        if (candidates != null) {
            if (moveListener != null)
                ((GameFlow) moveListener).onMove(move, history, currentPlayer);
            currentPlayer.markDirty();
            return true;
        }

        // turn passes to the other side
        switchSide();
        refreshCandidates();

        if (moveListener != null) {
            Side side = getOpponent();
            ((GameFlow) moveListener).onMove(move, history, side);
        }

        // game finished
        if (updateResult() == GameStatus.Ended)
            return true;

        // warn about a repeated position or a coming draw
        if (board.draw || board.repetitions == 2) {
            // The flag is cleared so one draw signal shows one warning.
            board.draw = false;
            if (noticeListener != null) {
                int countdown = board.drawCountdown;
                int repetitions = board.repetitions;
                GameController controller = (GameFlow) noticeListener;
                // Two repetitions take priority over the draw estimate.
                if (repetitions == 2) {
                    View view = controller.boardView;
                    if (view != null)
                        view.post(new ToastResource(view, R.string.term_message_repeated_two_positions));
                } else {
                    View view = controller.boardView;
                    String text = controller.resources.getString(R.string.term_toast_draw_estimate)
                            .replace("{0}", String.valueOf(countdown / 2));
                    if (view != null && text != null)
                        view.post(new ToastText(view, text));
                }
            }
        }

        currentPlayer.markDirty();
        return true;
    }

    /**
     * Color and player are flipped together so sideToMove always matches currentPlayer.
     */
    public void switchSide() {
        sideToMove = sideToMove.opposite();
        if (currentPlayer == whitePlayer)
            currentPlayer = blackPlayer;
        else
            currentPlayer = whitePlayer;
    }

    /**
     * Undoes the last move group; an empty history is a no-op, and both sides are re-enabled and
     * an ended game reopened.
     */
    public void undo() throws Exception {
        if (history.moveCount() == 0)
            return;

        whitePlayer.enabled = true;
        blackPlayer.enabled = true;
        if (state == GameStatus.Ended)
            state = GameStatus.Started;

        // When the last move was not made by the side to move, the turn is switched first so the
        // undone group belongs to sideToMove.
        if (canUndo() == false)
            switchSide();

        MoveList line = history.lastMoveGroup();
        evaluator.undoLine(line);
        evaluator.undo();
        history.trimUnfinished();
        // Reversed so replay listeners receive the moves from last played to first.
        Collections.reverse(line.moves);

        refreshCandidates();
        saveSnapshot(true);

        for (Move move : line.moves)
            if (replayListener != null)
                ((GameFlow) replayListener).onReplay(move, history, currentPlayer);
    }

    /**
     * Takes back the last two move groups; it does nothing with at most one move, or when the last
     * group holds every recorded move, e.g. three moves all in one group.
     */
    public void undoTurn() throws Exception {
        if (history.moveCount() <= 1 || history.lastMoveGroup().moves.size() == history.moveCount())
            return;

        whitePlayer.enabled = true;
        blackPlayer.enabled = true;

        MoveList line = history.lastMoveGroup();
        evaluator.undoLine(line);
        evaluator.undo();
        history.trimUnfinished();
        Collections.reverse(line.moves);
        for (Move move : line.moves)
            if (replayListener != null) {
                // Replays of the first undone group name the opponent, while the second group's
                // replays name currentPlayer.
                Side side = getOpponent();
                ((GameFlow) replayListener).onReplay(move, history, side);
            }

        line = history.lastMoveGroup();
        evaluator.undoLine(line);
        evaluator.undo();
        history.trimUnfinished();
        Collections.reverse(line.moves);

        if (state == GameStatus.Ended)
            state = GameStatus.Started;

        refreshCandidates();
        saveSnapshot(true);

        for (Move move : line.moves)
            if (replayListener != null)
                ((GameFlow) replayListener).onReplay(move, history, currentPlayer);
    }

    public void refreshCandidates() {
        // Candidates are built before refreshMoves because its filter reads them.
        candidates = evaluator.generateMoves(sideToMove, null, null);
        refreshMoves(true);
    }

    /**
     * Links both sides to this board and game; colors and the first player are set later by start
     * or resume.
     */
    public LiveGame(Board board, Side white, Side black) {
        this.board = board;
        whitePlayer = white;
        white.board = board;
        white.game = this;
        blackPlayer = black;
        black.board = board;
        black.game = this;
    }

    // the computer is to move
    public boolean isComputerTurn() {
        return currentPlayer instanceof BrainThread;
    }

    // start() for a game that goes on from a saved position: its history is in place before the first side is asked
    public void resume(Color myColor, boolean mineFirst, Game played) {
        // whitePlayer always gets myColor, so with myColor BLACK and mineFirst false the black
        // player starts holding WHITE, and sideToMove is WHITE.
        currentPlayer = mineFirst ? whitePlayer : blackPlayer;
        whitePlayer.color = myColor;
        blackPlayer.color = myColor.opposite();
        sideToMove = currentPlayer.color;
        state = GameStatus.Started;
        // The given game is kept as is, not rebuilt from the board.
        history = played;

        refreshCandidates();
        saveSnapshot(true);
        currentPlayer.markDirty();
    }

    /**
     * Same setup as resume, but history starts fresh from the current board key.
     */
    public void start(Color myColor, boolean mineFirst, long gameId) {
        currentPlayer = mineFirst ? whitePlayer : blackPlayer;
        CalendarDay.now();

        whitePlayer.color = myColor;
        blackPlayer.color = myColor.opposite();
        sideToMove = currentPlayer.color;
        state = GameStatus.Started;
        history = new Game(board.toKey());

        refreshCandidates();
        saveSnapshot(true);
        currentPlayer.markDirty();
    }
}
