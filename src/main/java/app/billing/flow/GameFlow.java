/*
 * Binds a LiveGame to the board view. setGame makes this object every listener of the game and
 * empties the view. The game's callbacks read what they need on the calling thread and post the
 * view changes. Taps reach onSquareTouched, which selects a piece, marks its targets from
 * board.candidates and plays the move; markMove and select share lastMove, so choosing a piece
 * keeps the last-move marks.
 */
package app.billing.flow;

import android.content.Context;

import app.board.BrainThread;
import app.board.Game;
import app.board.LiveGame;
import app.board.Move;
import app.board.MoveListener;
import app.board.NoticeListener;
import app.board.Piece;
import app.board.ReplayListener;
import app.board.Side;
import app.board.ViewListener;
import app.game.dialogs.BoardTouchListener;
import app.model.Color;
import app.model.Evaluation;
import app.model.GameListener;
import app.model.Position;
import app.resources.CellState;
import app.resources.SoundPlayer;
import app.resources.ToastResource;
import app.settings.AppSettings;
import app.ui.skin.BoardView;
import app.ui.skin.GameController;
import elmelio.american.checkers.R;

// Joins a LiveGame to the board view: shows its moves and undos, reports the result, and turns taps into moves of a human seat
public class GameFlow extends GameController
        implements GameListener, MoveListener, ReplayListener, NoticeListener, ViewListener, BoardTouchListener {
    /**
     * Set only by markMove; null after setGame and before the first move.
     */
    public Move lastMove = null;

    public GameFlow(Context context, BoardView boardView) {
        this.context = context;
        resources = context.getResources();
        soundManager = new SoundPlayer(context, AppSettings.instance);
        this.boardView = boardView;
        boardView.touchListener = this;
    }

    /**
     * The view is emptied before it takes the new board, so none of the previous game's selection,
     * marks or pieces remains.
     */
    public void setGame(LiveGame game) throws Exception {
        board = game;
        playerA = game.whitePlayer;
        playerB = game.blackPlayer;
        game.resultListener = this;
        game.moveListener = this;
        game.replayListener = this;
        game.noticeListener = this;
        game.viewListener = this;
        lastMove = null;
        finished = false;
        inProgress = true;
        boardView.clearSelection();
        boardView.resetCellStates();
        boardView.clearFigures();
        boardView.setBoard(game.board);
    }

    public boolean hasHumanPlayer() {
        return getHumanPlayer() != null;
    }

    public Side getPlayerA() {
        return playerA;
    }

    public Side getPlayerB() {
        return playerB;
    }

    // Called on the thread that made the move: what the view needs is read now, the view is changed on the UI thread
    public void onMove(Move move, Game game, Side side) {
        // The piece on the target square after the move, passed to animateMove so it arrives
        // crowned; null when the move doesn't crown.
        Piece crowned = move.crowns ? board.board.getSquare(move.to).piece : null;
        boardView.post(() -> {
            try {
                if (move.capturedAt != null) {
                    boardView.removeFigure(move.capturedAt.file, move.capturedAt.rank, true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            boardView.animateMove(move.from, move.to, crowned);
            markMove(move);
            // A capture's sound wins over a crowning's: a jump that crowns plays the break sound.
            soundManager.playSound(move.capturedAt != null ? soundManager.loadBreakSound()
                    : crowned != null ? soundManager.loadUpgradeSound() : soundManager.loadWoodenFigureSound());
        });
    }

    public void onReplay(Move move, Game game, Side side) {
        // The undo runs the animation from to back to from; a crowned piece goes back as an
        // uncrowned man of the same side.
        Piece man = move.crowns ? new Piece(move.side, false) : null;
        // The game's last move, read on the calling thread, is what gets marked after the undo.
        Move previous = game.lastMove();
        boardView.post(() -> {
            boardView.clearSelection();
            boardView.animateMove(move.to, move.from, man);
            try {
                if (move.captured != null) {
                    boardView.addFigure(move.captured, move.capturedAt, true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            markMove(previous);
            soundManager.playSound(soundManager.loadPaperShiftSound());
        });
    }

    public void onResult(Evaluation result) {
        finished = true;
        inProgress = false;
        Side human = getHumanPlayer();
        // won needs a human seat whose colour matches the winner, so a black human and BlacksWin
        // give true; with no human seat, any decisive result shows the lost message.
        boolean won = human != null && result == (human.color == Color.WHITE ? Evaluation.WhitesWin : Evaluation.BlacksWin);
        boardView.post(new ToastResource(boardView, result == Evaluation.Draw ? R.string.term_message_draw
                : won ? R.string.term_message_you_won : R.string.term_message_you_lost));
        soundManager.playSound(result == Evaluation.Draw ? soundManager.loadDrawSound()
                : won ? soundManager.loadWin2Sound() : soundManager.loadLostSound());
        if (helper != null) {
            boardView.post(() -> helper.onGameStateChanged());
        }
    }

    public void setHighlight(Move move) {
        boardView.post(() -> markMove(move));
    }

    // UI thread: clears the marks and marks the hop that was played last
    public void markMove(Move move) {
        lastMove = move;
        boardView.resetCellStates();
        if (move != null) {
            boardView.markCell(move.from, CellState.Cooldown);
            boardView.markCell(move.to, CellState.Cooldown);
        }
        boardView.invalidate();
    }

    public void select(Position pos) {
        // Redrawing the last-move marks first wipes the targets of any earlier selection; a piece
        // with no candidates gets only the Selected mark.
        markMove(lastMove);
        boardView.selectCell(pos);
        boardView.markCell(pos, CellState.Selected);
        for (Move move : board.candidates) {
            if (move.from.isSameAs(pos)) {
                boardView.markCell(move.to, CellState.Possible);
            }
        }
    }

    @Override
    public void onSquareTouched(int file, int rank) {
        // No taps while there is no game or while the computer's BrainThread seat is to move.
        if (board == null || board.currentPlayer instanceof BrainThread) {
            return;
        }

        Position pos = new Position(file, rank);
        Position from = boardView.selected;
        if (from != null && from.isSameAs(pos)) {
            // tapping the chosen piece again drops it, or ends an optional jump there
            boardView.clearSelection();
            // When board.pass returns false, only the marks are redrawn, dropping the cleared
            // selection's targets.
            if (!board.pass(board.sideToMove)) {
                markMove(lastMove);
            }
        } else if (from != null && board.isLegalMove(from, pos)) {
            // The mover is kept to spot a multi-jump: if the same seat is still to move and can
            // move on from the landing square, that square is selected again for the next hop.
            Side mover = board.currentPlayer;
            boardView.clearSelection();
            board.makeMove(from, pos);
            if (board.currentPlayer == mover && board.canMoveFrom(pos)) {
                boardView.post(() -> select(pos));
            }
        } else if (board.canMoveFrom(pos)) {
            select(pos);
        }
    }
}
