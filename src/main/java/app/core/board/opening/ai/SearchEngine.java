/*
 * Searches American-checkers positions held as 32-bit masks (white, black, kings), one bit per
 * dark square, inherited from BoardEvaluator. generateMoves builds jumps first and steps only when
 * no jump exists. makeMove toggles bits by xor, so replaying a move undoes it. alphaBeta reuses
 * one MoveList per ply and keeps killer moves per ply, and setting stopped cuts a search short.
 */
package app.core.board.opening.ai;

import chess.ai.eval.BoardEvaluator;
import chess.ai.moves.MoveList;
import chess.ai.moves.NamedMove;
import chess.ai.moves.ScoredMove;
import chess.ai.moves.Tables;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * American checkers on bitboards: `white` moves up (towards b8), `black` down; jumps are
 * mandatory, a multi-jump is one move and crowning ends it. Negamax alpha-beta with killers.
 */
public class SearchEngine extends BoardEvaluator {

    // STEP[d][sq] / JUMP[d][sq]: the square one / two steps away in direction d, or -1;
    // d = 0 up-left, 1 up-right, 2 down-left, 3 down-right
    static final int[][] STEP = new int[4][32];
    static final int[][] JUMP = new int[4][32];

    static {
        for (int sq = 0; sq < 32; sq++) {
            int file = Tables.coordinateTable[sq][0], row = Tables.coordinateTable[sq][1];
            for (int d = 0; d < 4; d++) {
                // Offsets for d = 2: (d&1)*2-1 = -1 file and (d&2)-1 = +1 row, so one square
                // down-left. JUMP doubles both offsets to -2 and +2, and rows grow downwards.
                STEP[d][sq] = square(file + (d & 1) * 2 - 1, row + (d & 2) - 1);
                JUMP[d][sq] = square(file + (d & 1) * 4 - 2, row + (d & 2) * 2 - 2);
            }
        }
    }

    public final Lock lock = new ReentrantLock();
    public boolean searching;
    public volatile boolean stopped;
    public ArrayList<NamedMove> rootMoves = new ArrayList<>();
    /**
     * Per ply, the from and to squares of the last two moves that caused a beta cutoff; the newest
     * is in the 1 arrays.
     */
    public int[] killerFrom1 = new int[maxPly + 1];
    public int[] killerTo1 = new int[maxPly + 1];
    public int[] killerFrom2 = new int[maxPly + 1];
    public int[] killerTo2 = new int[maxPly + 1];
    public Random random = new Random();
    /**
     * Reused across nodes: alphaBeta clears moveLists[ply] on entry, and generateRootMoves also
     * uses index 0.
     */
    public MoveList[] moveLists = new MoveList[maxPly + 1];

    public SearchEngine() {
        for (int i = 0; i <= maxPly; i++) {
            moveLists[i] = new MoveList();
        }
    }

    static int square(int file, int row) {
        // Four dark squares per row, and file/2 picks the slot: file 5, row 3 gives 3*4+2 = 14.
        // Any square off the board gives -1.
        return file < 0 || file > 7 || row < 0 || row > 7 ? -1 : row * 4 + file / 2;
    }

    @Override
    public void loadPosition(String position) {
        super.loadPosition(position);
        stopped = false;
        generateRootMoves();
    }

    public void generateRootMoves() {
        rootMoves.clear();
        MoveList moves = moveLists[0];
        moves.clear();
        generateMoves(side, moves);
        for (ScoredMove move : moves) {
            rootMoves.add(new NamedMove(move));
        }
    }

    /**
     * Fills the list with the legal moves of side (1 = white); returns true when they are jumps.
     */
    public boolean generateMoves(int side, MoveList moves) {
        int own = side == 1 ? white : black;
        int opponent = side == 1 ? black : white;
        int empty = ~(white | black);
        for (int sq = 0; sq < 32; sq++) {
            if ((own & BIT_MASKS[sq]) != 0) {
                // The mover's own square counts as empty, so a king's jump may land back where it
                // started.
                addJumps(moves, side, sq, sq, (kings & BIT_MASKS[sq]) != 0, 0, opponent, empty | BIT_MASKS[sq]);
            }
        }
        if (!moves.isEmpty()) {
            return true;
        }
        for (int sq = 0; sq < 32; sq++) {
            if ((own & BIT_MASKS[sq]) != 0) {
                boolean king = (kings & BIT_MASKS[sq]) != 0;
                // White men (side 1) try d 0-1, black men try d 2-3, and kings try all four.
                for (int d = firstDirection(side, king); d < lastDirection(side, king); d++) {
                    int to = STEP[d][sq];
                    if (to >= 0 && (empty & BIT_MASKS[to]) != 0) {
                        addMove(moves, side, sq, to, king, 0);
                    }
                }
            }
        }
        return false;
    }

    static int firstDirection(int side, boolean king) {
        return king || side == 1 ? 0 : 2;
    }

    static int lastDirection(int side, boolean king) {
        return king || side == 0 ? 4 : 2;
    }

    static boolean crowns(int side, int sq) {
        return side == 1 ? sq < 4 : sq >= 28;
    }

    void addJumps(MoveList moves, int side, int from, int sq, boolean king, int captured, int opponent, int empty) {
        boolean jumped = false;
        for (int d = firstDirection(side, king); d < lastDirection(side, king); d++) {
            int over = STEP[d][sq];
            int land = JUMP[d][sq];
            // Captured pieces stay in opponent until the move is made. The captured mask stops a
            // piece from being jumped twice, and because those squares aren't empty they can't be
            // landed on.
            if (land >= 0 && (opponent & ~captured & BIT_MASKS[over]) != 0 && (empty & BIT_MASKS[land]) != 0) {
                jumped = true;
                // A man reaching the last row stops there, even if more jumps would follow.
                if (!king && crowns(side, land)) {
                    addMove(moves, side, from, land, false, captured | BIT_MASKS[over]);
                } else {
                    addJumps(moves, side, from, land, king, captured | BIT_MASKS[over], opponent, empty);
                }
            }
        }
        // Only a path that can't go on and has taken something becomes a move, so each maximal
        // jump line gives one move.
        if (!jumped && captured != 0) {
            addMove(moves, side, from, sq, king, captured);
        }
    }

    // key = the xor that updates `kings`: the moved king or the crowned man, and the captured kings
    void addMove(MoveList moves, int side, int from, int to, boolean king, int captured) {
        int fromKing = king ? BIT_MASKS[from] : 0;
        int toKing = king || crowns(side, to) ? BIT_MASKS[to] : 0;
        moves.add(from, to, fromKing, toKing, captured, captured & kings, (short) Integer.bitCount(captured));
    }

    public void makeMove(ScoredMove move, int side) {
        // from ^ to toggles the mover. When a king's jump ends on its start square, path is 0 and
        // the piece stays put.
        int path = BIT_MASKS[move.from] ^ BIT_MASKS[move.to];
        if (side == 1) {
            white ^= path;
            black ^= move.flags;
        } else {
            black ^= path;
            white ^= move.flags;
        }
        kings ^= move.key;
    }

    public void unmakeMove(ScoredMove move, int side) {
        makeMove(move, side);
    }

    /**
     * Score of the position for side (to move) searched depth plies deep, jumps searched out.
     */
    public int alphaBeta(int alpha, int beta, int depth, int ply, int side) {
        MoveList moves = moveLists[ply];
        moves.clear();
        boolean jumps = generateMoves(side, moves);
        if (moves.isEmpty()) {
            // The side to move has no move and loses. Adding ply makes a nearer loss worse: -19997
            // at ply 3 against -19995 at ply 5, so the winner prefers the quickest win.
            return ply - 20000;
        }
        // At depth 0 the search goes on while jumps are pending, up to maxPly; a stop turns each
        // node into a static evaluation.
        if (stopped || ply >= maxPly || (depth <= 0 && !jumps)) {
            return evaluate(side);
        }
        for (ScoredMove move : moves) {
            // Killer moves get +20 (newest) or +10 before keepBest.
            if (move.from == killerFrom1[ply] && move.to == killerTo1[ply]) {
                move.score += 20;
            } else if (move.from == killerFrom2[ply] && move.to == killerTo2[ply]) {
                move.score += 10;
            }
        }
        moves.keepBest();
        for (MoveList.Node node = moves.head.next; node != moves.tail; node = node.next) {
            ScoredMove move = node.move;
            makeMove(move, side);
            // Negamax: the child's score is negated and searched with the window (-beta, -alpha)
            // for the other side.
            int score = -alphaBeta(-beta, -alpha, depth - 1, ply + 1, side ^ 1);
            unmakeMove(move, side);
            if (score >= beta) {
                // A new cutoff move becomes the first killer and pushes the old first killer to
                // second; repeating the first killer leaves both unchanged. The result is beta
                // itself.
                if (killerFrom1[ply] != move.from || killerTo1[ply] != move.to) {
                    killerFrom2[ply] = killerFrom1[ply];
                    killerTo2[ply] = killerTo1[ply];
                    killerFrom1[ply] = move.from;
                    killerTo1[ply] = move.to;
                }
                return beta;
            }
            if (score > alpha) {
                alpha = score;
            }
        }
        return alpha;
    }

    /**
     * Plays the chosen root move: the opponent is to move next; stopped when it has no move.
     */
    public void commitMove(int encoded) {
        NamedMove chosen = null;
        for (NamedMove move : rootMoves) {
            if (move.encoded == encoded) {
                chosen = move;
                break;
            }
        }
        makeMove(chosen, side);
        side ^= 1;
        generateRootMoves();
        stopped = rootMoves.isEmpty();
    }
}
