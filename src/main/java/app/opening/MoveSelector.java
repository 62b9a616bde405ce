/*
 * Chooses one line from a list of candidate lines, using an endgame database to rank them when
 * more than one is offered. Each line is applied on the searcher's board, the resulting position
 * is packed into four 32-bit masks and, when kings of both colors are present, looked up in the
 * database. The line is then undone, the lines with the lowest derived score are kept, and ties
 * are broken at random. A single candidate is returned without lookup; an empty list, or a
 * database whose maxPieces is not positive, gives null.
 */
package app.opening;

import app.board.Board;
import app.board.MoveList;
import app.board.Piece;
import game.endgame.tables.BitBoard;
import game.endgame.tables.EndgameDatabase;
import app.eval.MoveSearcher;
import app.model.Color;
import app.settings.RandomUtil;

import java.util.ArrayList;
import java.util.List;

public class MoveSelector {
	public static MoveSelector instance;
	
	/**
	 * list must hold MoveList elements; it is raw and each element is cast.
	 */
	public MoveList selectBest(List list, MoveSearcher searcher, boolean isWhiteToMove) throws Exception {
		MoveList L = null;
		if (list == null || list.isEmpty())
			return L;
		MoveList bestLine;
		if (list.size() == 1) {
			bestLine = (MoveList)list.get(0);
		} else {
			EndgameDatabase db = EndgameDatabase.getInstance();
			if (db.maxPieces <= 0)
				return L;
			
			ArrayList<MoveList> ties = new ArrayList<MoveList>();
	        // eval starts at 120, above any derived num (at most 119), so the first line always
	        // seeds ties.
	        int eval = 120;
	        byte num1 = 1;
	        
	        for (MoveList l : (List<MoveList>) list) {
	        	searcher.applyLine(l);

	        	Board board = searcher.board;
	        	BitBoard boardBB = new BitBoard();

	        	int j = 0;
	        	for (int i = 0; i < 8; i++) {
	        		for (int f = 0; f < 8; f++) {
	        			// Only squares where i + 7 - f is odd are packed, so j runs 0..31. For
	        			// example, i = 0, f = 0 is kept as bit 0, and f = 1 is skipped.
	        			if ((i + (7 - f)) % 2 != 1) {
	        				continue;
	        			}
	        			Piece piece = board.getSquare(f, 7 - i).piece;
	        			if (piece != null) {
	        				if (piece.color == Color.WHITE) {
	        					if (piece.king) {
	        						boardBB.whiteKings |= 1 << j;
	        					} else
	        						boardBB.whiteMen |= 1 << j;
	        				} else if (piece.color == Color.BLACK) {
	        					if (piece.king) {
	        						boardBB.blackKings |= 1 << j;
	        					} else
	        						boardBB.blackMen |= 1 << j;
	        				}
	        			}
	        			j++;
	        		}
	        	}

	        	boolean swapSide = !isWhiteToMove;
	        	int blacks = c.b.b.b.e.p.AppHelpers.countBits(boardBB.blackKings);
	        	// With no black kings there is no lookup: num1 becomes -1 with white to move and
	        	// stays 1 with black to move.
	        	if (blacks == 0) {
	        		if (!swapSide)
	        			num1 = -1;
	        	} else {
	        		int whites = c.b.b.b.e.p.AppHelpers.countBits(boardBB.whiteKings);
	        		if (whites != 0) {
	        			BitBoard endgameBB;
	        			// With black to move, colors are exchanged and each mask is bit-reversed,
	        			// so the side to move appears as white. In both branches whites ends up
	        			// counting endgameBB.blackKings and blacks counting endgameBB.whiteKings,
	        			// which is the order used to pick the block.
	        			if (swapSide) {
	        				endgameBB = new BitBoard();
	        				endgameBB.blackMen = c.b.b.b.e.p.AppHelpers.reverseBits(boardBB.whiteMen);
	        				endgameBB.blackKings = c.b.b.b.e.p.AppHelpers.reverseBits(boardBB.whiteKings);
	        				endgameBB.whiteMen = c.b.b.b.e.p.AppHelpers.reverseBits(boardBB.blackMen);
	        				endgameBB.whiteKings = c.b.b.b.e.p.AppHelpers.reverseBits(boardBB.blackKings);
	        			} else {
	        				endgameBB = boardBB;
	        				int v = whites;
	        				whites = blacks;
	        				blacks = v;
	        			}

	        			// Index of the king placement in the endgame table.
	        			int kingsCount = c.b.b.b.e.p.AppHelpers.countBits(endgameBB.blackKings);
	        			int bits = endgameBB.blackKings;
	        			int k = 1;
	        			int blackIndex = 0;
	        			// Each set bit, taken from lowest upward, adds binomials[place][k], with k
	        			// counting 1, 2, ...
	        			while (bits != 0) {
	        				int place = c.b.b.b.e.p.AppHelpers.lowestSetBit(bits);
	        				bits ^= 1 << place;
	        				blackIndex += EndgameDatabase.binomials[place][k];
	        				k++;
	        			}
	        			int whiteBits = endgameBB.whiteKings;
	        			int k2 = 1;
	        			int whiteIndex = 0;
	        			while (whiteBits != 0) {
	        				int place = c.b.b.b.e.p.AppHelpers.lowestSetBit(whiteBits);
	        				int kingBit = 1 << place;
	        				whiteBits ^= kingBit;
	        				int occupancy = endgameBB.blackKings | endgameBB.blackMen | endgameBB.whiteMen;
	        				// White kings are ranked among squares not held by men or black kings.
	        				// For example, a king on bit 6 with occupied bits 1 and 4 below it
	        				// gets freeIndex 4.
	        				int freeIndex = place - c.b.b.b.e.p.AppHelpers.countBits(kingBit - 1 & occupancy);
	        				whiteIndex += EndgameDatabase.binomials[freeIndex][k2];
	        				k2++;
	        			}
	        			// The white part is scaled by binomials[32][kingsCount] and the black
	        			// index is added below it.
	        			int index = (kingsCount != 0 ? EndgameDatabase.binomials[32][kingsCount] : 1) * whiteIndex + blackIndex;
	        			// 121 remains when the lookup throws, for example on an index outside the
	        			// block, and later maps to num 0.
	        			num1 = 121;
	        			try {
	        				num1 = db.blocks[whites][blacks].data[index];
	        			}
	        			catch (Exception ex2) {}
	        		} else if (swapSide) {
	        			num1 = -1;
	        		}
	        	}

	        	searcher.undoLine(l);

	            int num;
	            // num1 = 5 gives 115, num1 = -3 gives -117, and 0 or any value of 120 and up gives
	            // 0; the lowest num wins, so -117 beats 115.
	            if (num1 > 0 && num1 < 120) {
	            	num = 120 - num1;
	            } else if (num1 < 0) {
	            	num = -120 - num1;
	            } else {
	            	num = 0;
	            }
	            if (eval == num) {
	                ties.add(l);
	            } else if (num < eval) {
	                ties.clear();
	                ties.add(l);
	                eval = num;
	            }
	            // Reset so that the next line's no-lookup cases start from 1 again.
	            num1 = 1;
	        }
	        
	        if (ties.size() == 1) {
	            bestLine = ties.get(0);
	        } else {
	        	int index = RandomUtil.random.nextInt(ties.size());
	            bestLine = ties.get(index);
	        }
		}
		L = bestLine;

		return L;
	}
	
	
	public boolean isQuiet(int blackKings, int whiteKings, int blackMen, int whiteMen) {
		// True for at most five kings in all and no men, for example three kings against two.
		return whiteKings + blackKings <= 5 && whiteMen + blackMen == 0;
	}

}
