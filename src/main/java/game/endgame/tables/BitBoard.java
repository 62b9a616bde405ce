/*
 * Represents a draughts position as four 32-bit masks, one bit per dark square, and renders it as
 * an 8x8 text grid.
 */
package game.endgame.tables;

public class BitBoard
{
	public static int EMPTY = -1;  
	/**
	 * Row 0 is printed first and holds squares 28 to 31. Row 7 holds 0 to 3, so square 0 is row 7,
	 * column 0, mask 1. Light squares are -1.
	 */
	public static int[][] indexMap = new int[][] { 
		{ EMPTY, 28, EMPTY, 29, EMPTY, 30, EMPTY, 31 },		
		{ 24, EMPTY, 25, EMPTY, 26, EMPTY, 27, EMPTY },			
		{ EMPTY, 20, EMPTY, 21, EMPTY, 22, EMPTY, 23 },		
		{ 16, EMPTY, 17, EMPTY, 18, EMPTY, 19, EMPTY },			
		{ EMPTY, 12, EMPTY, 13, EMPTY, 14, EMPTY, 15 },		
		{ 8, EMPTY, 9, EMPTY, 10, EMPTY, 11, EMPTY },			
		{ EMPTY, 4, EMPTY, 5, EMPTY, 6, EMPTY, 7 },		
		{ 0, EMPTY, 1, EMPTY, 2, EMPTY, 3, EMPTY } 				
	};
	  
	public int whiteKings;   
	public int whiteMen;   
	public int blackKings;   
	public int blackMen;
	  
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		String value = null;
		for (int i = 0; i < 8; i++)
		{
			for (int j = 0; j < 8; j++)
			{
				int coord = indexMap[i][j];
				if (coord == -1)
				{ 
					value = "_";
				}
				else
				{
					int mask = 1 << coord; 
					// Checks run in a fixed order, so if masks overlap, black kings win. An empty
					// dark square prints as "x".
					if ((blackKings & mask) != 0)
						value = "B";
					else if ((blackMen & mask) != 0)
						value = "b";
					else if ((whiteKings & mask) != 0)
						value = "W";
					else if ((whiteMen & mask) != 0)
						value = "w";
					else
						value = "x";  
				} 
				sb.append(value);
			} 
			sb.append("\n");
		} 
		return sb.toString();
	}
}
