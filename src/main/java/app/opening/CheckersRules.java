/*
 * Generates, applies and undoes checkers moves on the searcher's board, and scores positions by
 * move exhaustion or repeated notation. generateMoves collects captures and simple moves for each
 * piece, using generateJumps for the captures. generateLines turns them into playable lines,
 * expanding captures through buildLines. applyMove and undoMove keep the board's man and king
 * counters in step with every square change, so the two must be called in matching pairs. The
 * captureOnly flag decides whether simple moves are offered while a capture exists.
 */
package app.opening;

import app.board.Board;
import app.board.MoveDirection;
import app.board.Game;
import app.board.Move;
import app.board.MoveList;
import app.board.Piece;
import app.board.Square;
import app.eval.MoveSearcher;
import app.model.Color;
import app.model.Evaluation;
import app.model.MoveCounter;
import app.model.MoveType;
import app.model.Position;
import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.List;

public class CheckersRules extends MoveSearcher {
	/**
	 * When true, generateMoves returns only captures whenever any exists; AiGame and SearchPlayer
	 * also read it to forbid passing and to pick search modes.
	 */
	public boolean captureOnly;
	
	public CheckersRules(Board b, boolean captureOnly) throws Exception {
		super(b);
		this.captureOnly = captureOnly;
	}
	
	@Override
	public int evaluate(Color color, int ply) {
		throw new RuntimeException("Obsolete");
	}
	
	@Override
	public Evaluation evaluateBoard(List<Move> moves, Color sideToMove, Game gameState) {
    	// An empty move list means the side to move is stuck and loses, so white to move with no
    	// moves gives BlacksWin.
    	if (moves.size() == 0) {
    		if (sideToMove == Color.BLACK)
    			return Evaluation.WhitesWin;
    		else if (sideToMove == Color.WHITE)
    			return Evaluation.BlacksWin;
    	}
    	
    	int repetitions = 0;
    	
    	if (gameState.moves.size() != 0) {
    		MoveCounter state = gameState.state;
    		Color lastSide = gameState.moves.get(gameState.moves.size()-1).side;
    		String str = gameState.notations.get(gameState.notations.size()-1);
    		// The repetition key is the last mover's color char followed by the last notation,
    		// looked up in gameState.state.counts.
    		Integer v = state.counts.get(lastSide.toChar()+str);
    		if (v != null) {
    			repetitions = v.intValue();
    		}
    	}
    	// board.repetitions is overwritten on every call, with 0 when no moves were played or the
    	// key is absent.
    	board.repetitions = repetitions;
    	// A count of three or more yields Draw; any other position is left Undefined for the
    	// search to score.
    	if (repetitions >= 3)
    		return Evaluation.Draw;
		
    	return Evaluation.Undefined;
	}
	
	@Override
	@SneakyThrows
	public void undoMove(Move move) {
		if (move == null)
			throw new Exception("Argument exception");
		Square from = this.board.getSquare(move.from);
		Square to = this.board.getSquare(move.to);
		// Whatever sits on the destination goes back to the origin, so this must undo the move
		// applied last.
		from.updatePiece(to.piece);
		to.piece = null;
		// A crowning move is reversed by clearing king on the returned piece and moving one unit
		// from its color's king counter back to its man counter.
		if (move.crowns) {
			Piece movedPiece = this.board.getSquare(move.from).piece;
			movedPiece.king = false;
			if (movedPiece.color == Color.WHITE) {
				this.board.whiteCount++;
				this.board.whiteKings--;
			} else {
				this.board.blackCount++;
				this.board.blackKings--;
			}
		}
		// Put the captured piece back.
		if (move.moveType == MoveType.BeatMove) {
			// The captured piece object stored in the move is put back, and its king flag decides
			// whether the king or the man counter of its color grows.
			Square capturedAt = this.board.getSquare(move.capturedAt);
			Piece captured = move.captured;
			capturedAt.piece = captured;
			if (captured.color == Color.WHITE) {
				if (captured.king) this.board.whiteKings++;
				else this.board.whiteCount++;
			}
			else {
				if (captured.king) this.board.blackKings++;
				else this.board.blackCount++;
			}
		}
	}

	@Override
	@SneakyThrows
	public List<Move> applyMove(Move move, boolean capture) {
		if (move == null)
			throw new Exception();

		switch (move.moveType) {
		case BeatMove:
			// Here from is the destination square and to is the origin: the origin's piece is
			// copied to the destination and the origin is cleared.
			Square from = this.board.getSquare(move.to);
			Square to = this.board.getSquare(move.from);
			
			from.updatePiece(to.piece);
			to.piece = null;
			Square fromCapture = this.board.getSquare(move.capturedAt);
			
			Piece piece = fromCapture.piece;
			// A null piece at capturedAt leaves the counters alone; otherwise one king or one man
			// of the captured color is removed before the square is cleared.
			if (piece != null) {
				if (piece.color == Color.WHITE) {
					if (piece.king)
						this.board.whiteKings--;
					else
						this.board.whiteCount--;
				} else if (piece.king) {
					this.board.blackKings--;
				} else {
					this.board.blackCount--;
				}
				
			}
			fromCapture.piece = null;
			// Crowning happens through flip on the landing square, after the piece has arrived
			// there.
			if (move.crowns) {
				to = this.board.getSquare(move.to);
				to.flip(this.board);
			}
			// With capture false the caller only wants the board updated, so no continuation is
			// searched.
			if (!capture)
				break;
			// A crowning capture ends the sequence, so no further jumps are returned.
			if (move.crowns)
				return null;

			Square sq = this.board.getSquare(move.to);
			// Continuations come only from the landing square; because a direction is passed,
			// generateMoves returns captures if any exist, otherwise simple moves.
			List<Move> moves = this.generateMoves(sq.piece.color, sq, new MoveDirection(move));
			if (moves.size() == 0)
				return null;
			// Simple moves from the landing square are no continuation, so they give null like an
			// empty list; a non-null result holds only further captures.
			if (moves.size() > 0 && moves.get(0).moveType == MoveType.SimpleMove)
				return null;
			return moves;
		case SimpleMove:
			from = this.board.getSquare(move.to);
			to = this.board.getSquare(move.from);
			from.updatePiece(to.piece);
			to.piece = null;
			if (move.crowns) {
				to = this.board.getSquare(move.to);
				to.flip(this.board);
			}
			break;
		default:
			throw new Exception();
		}
		return null;
	}
	
	@Override
	public List<MoveList> generateLines(Color color) {
        List<MoveList> lines = new ArrayList<MoveList>();
        // Each simple move becomes a one-move line; each capture is passed to buildLines with
        // true, which returns the lines it yields.
        List<Move> moves = this.generateMoves(color, null, null);

        for (Move move : moves) {
            if (move.moveType == MoveType.SimpleMove) {
                lines.add(new MoveList(move));
            }  else {
                lines.addAll(this.buildLines(
                        move, true));
            }
        }
        return lines;
	}	

	/**
	 * y is the rank step, 1 or -1. Each probe pairs the square to jump, at file offset ±1 and rank
	 * y, with the landing square at ±2 and 2y. For example, y = -1 first tests jumping (-1,-1) to
	 * land on (-2,-2). Only non-null results of captureMove are kept.
	 */
	public List<Move> generateJumps(Square sq, Color color, int y) {
        ArrayList<Move> jumps = new ArrayList<Move>();
        Position position = sq.position;
        Position pos = position.offset(-2, 2*y);
        Position pos2 = position.offset(-1, y);
        Move move = captureMove(color, position, pos2, pos);

        if (move != null) {
            jumps.add(move);
        }
        pos = position.offset(2, 2*y);
        pos2 = position.offset(1, y);
        move = captureMove(color, position, pos2, pos);
        if (move != null) {
            jumps.add(move);
        }

        return jumps;
	}

	@Override
	public List<Move> generateMoves(Color color, Square sq, MoveDirection direction) {
		List<Move> prime = new ArrayList<Move>();
		List<Move> aux = new ArrayList<Move>();
		
		// With sq given, only that square is scanned; otherwise every square in
		// board.movableSquares is.
		List<Square> squares = this.board.movableSquares;
		
		if (sq != null) {
			squares = new ArrayList<Square>();
			squares.add(sq);
		}
		
		Piece piece;
		for (Square sam : squares) {
			piece = sam.piece;
			if (piece == null)
				continue;
			if (piece.color != color)
				continue;
			if (!piece.king) {
				// Men step and capture only in their color's forward direction.
				int step = this.board.forwardDirection(color).value;
				List<Move> jumps = generateJumps(sam, color, step);
				aux.addAll(jumps);
				// aux is shared by all scanned squares, so under captureOnly a man's simple moves
				// are skipped once any capture has been found so far. Simple moves already in
				// prime are dropped at the end when aux is non-empty.
				if (!this.captureOnly || aux.size() == 0) {
					Position pos = sam.position.offset(-1, step);
					if (this.board.isOnBoard(pos) && this.board.squares[pos.rank][pos.file].piece == null) {
						prime.add(new Move(this.board, sam.position, pos, MoveType.SimpleMove));
					}
					pos = sam.position.offset(1, step);
					if (this.board.isOnBoard(pos) && this.board.squares[pos.rank][pos.file].piece == null) {
						prime.add(new Move(this.board, sam.position, pos, MoveType.SimpleMove));
					}
				}
				continue;
			}
	        // Kings probe captures both forward and backward. Unless captureOnly has already found
	        // a capture, they then step to each empty diagonal neighbour.
	        List<Move> jumps = this.generateJumps(sam, color, 1);
	        aux.addAll(jumps);
			jumps = this.generateJumps(sam, color, -1);
			aux.addAll(jumps);
			if (this.captureOnly && aux.size() != 0) continue;
			Position pos = sam.position.offset(-1, -1);
			if (this.board.isOnBoard(pos) && this.board.squares[pos.rank][pos.file].piece == null) {
				prime.add(new Move(this.board, sam.position, pos, MoveType.SimpleMove));
			}
			pos = sam.position.offset(-1, 1);
			if (this.board.isOnBoard(pos) && this.board.squares[pos.rank][pos.file].piece == null) {
				prime.add(new Move(this.board, sam.position, pos, MoveType.SimpleMove));
			}
			pos = sam.position.offset(1, -1);
			if (this.board.isOnBoard(pos) && this.board.squares[pos.rank][pos.file].piece == null) {
				prime.add(new Move(this.board, sam.position, pos, MoveType.SimpleMove));
			}
			pos = sam.position.offset(1, 1);
			if (!this.board.isOnBoard(pos) || this.board.squares[pos.rank][pos.file].piece != null) continue;
			prime.add(new Move(this.board, sam.position, pos, MoveType.SimpleMove));
		}
		
		List<Move> moves;
		// direction is only tested for null here. With a direction or with captureOnly, the result
		// is the captures if any, else the simple moves. Otherwise captures come first, followed
		// by all simple moves.
		if (this.captureOnly || direction != null) {
			moves = aux;
			if (aux.size() <= 0) {
				moves = prime;
			}
		}
		else {
			moves = new ArrayList<Move>(aux);
			moves.addAll(prime);
		}
		
		return moves;
	}
	
}
