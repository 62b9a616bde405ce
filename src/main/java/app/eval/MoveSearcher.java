package app.eval;

import app.board.Board;
import app.board.MoveDirection;
import app.board.Game;
import app.board.Move;
import app.board.MoveList;
import app.board.Square;
import app.model.Color;
import app.model.Evaluation;
import app.model.MoveType;
import app.model.Position;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class MoveSearcher {

    public Board board;

    public MoveSearcher(Board b) throws Exception {
        if (b == null) {
            throw new Exception("Argument exception");
        }
        this.board = b;
    }

    /**
     * Build a line by iterating from a candidate move.
     *
     * @param move A legal next move that has not yet been made on the current
     * board.
     * @param quiet Whether a crowning move ends the line (true) or not (false).
     * @return The move sequences that start with the given move.
     */
    public List<MoveList> buildLines(Move move, boolean quiet) {
        List<MoveList> moveSequences = new ArrayList<MoveList>();
        // A crowning move under quiet ends the line at once; it is never applied, so this branch
        // returns before the undo below.
        if (quiet && move.crowns) {
            MoveList moves = new MoveList(move);
            moveSequences.add(moves);
            return moveSequences;
        } else {
            // Every other move is applied so its follow-ups can be expanded, and each returned
            // line starts with this move.
            List<Move> haystack = applyMove(move, true);
            if (haystack != null) {
                for (Move needle : haystack) {
                    // recursion
                    List<MoveList> lines = buildLines(needle, quiet);
                    for (MoveList line : lines) {
                        MoveList newMoves = new MoveList();
                        newMoves.moves.add(move);
                        newMoves.moves.addAll(line.moves);
                        moveSequences.add(newMoves);
                    }
                }
            } else {
                // With no follow-ups, the move alone is a complete line.
                MoveList moves = new MoveList(move);
                moveSequences.add(moves);
            }
        }
        // This restores the board for the caller, including when applyMove returned null.
        undoMove(move);
        return moveSequences;
    }

    /**
     * Returns a capture only when both squares are on the board, target holds a piece of the side
     * other than color, and squarePos is empty; otherwise it returns null.
     */
    public Move captureMove(Color color, Position from, Position target, Position squarePos) {
        Move capture = null;
        if (board.isOnBoard(target) && board.isOnBoard(squarePos)) {
            Square next = board.squares[target.rank][target.file];
            if (next.piece != null) {
                Square jump = board.squares[squarePos.rank][squarePos.file];
                if (jump.piece == null) {
                    Color oppositeColor = next.piece.color == Color.WHITE ? Color.BLACK : Color.WHITE;
                    if (oppositeColor == color) {
                        Move move = new Move(board, from, squarePos, MoveType.BeatMove, target);
                        capture = move;
                    }
                }
            }
        }
        return capture;
    }

    public abstract int evaluate(Color color, int piecesLost);

    public abstract Evaluation evaluateBoard(List<Move> currentOptions, Color inMate, Game state);

    /**
     * Returns the first move matching both squares, or null when none does.
     */
    public Move findMove(List<Move> moves, Position from, Position to) {
        Move output = null;
        for (Move m : moves) {
            if (m.from.isSameAs(from) && m.to.isSameAs(to)) {
                output = m;
                break;
            }
        }
        return output;
    }

    public abstract List<MoveList> generateLines(Color color);


    public abstract List<Move> generateMoves(Color color, Square square1, MoveDirection direction);

    // Takes back a move applied by applyMove.
    public void undoMove(Move move) {
        undo();
    }

    /**
     * Apply a MoveList using the model board.
     *
     * @param ml A list of one or more moves to apply.
     */
    public void applyLine(MoveList ml) throws Exception {
        if (ml == null) {
            throw new Exception("Argument exception");
        }
        // Follow-up moves returned by applyMove are ignored here.
        for (Move item : ml.moves) {
            applyMove(item, false);
        }
    }

    /**
     * Apply a move to the board.
     *
     * @param move The move to apply.
     * @param clone Whether the caller is building lines (true) or applying a line (false).
     * @return The moves that may follow, or null when there are none.
     */
    public abstract List<Move> applyMove(Move move, boolean clone);

    public void undo() {
        // score drops on every call, but lastIndex stops at -1.
        --board.score;
        if (board.lastIndex >= 0) {
            board.lastIndex--;
        }
    }

    /**
     * Undo a list of previously applied moves, none of which were committed.
     *
     * @param ml A list of one or more moves to undo.
     */
    public void undoLine(MoveList ml) throws Exception {
        if (ml == null || ml.moves.size() == 0) {
            throw new Exception("Argument exception");
        }
        // Reversing a copy keeps the caller's list in order while the moves are taken back last
        // first.
        List<Move> moves = new ArrayList<Move>(ml.moves);
        Collections.reverse(moves);
        for (Move item : moves) {
            undoMove(item);
        }
    }
}
