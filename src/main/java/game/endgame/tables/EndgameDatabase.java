/*
 * Loads endgame table files from app assets, one per split of white and black pieces, into a grid
 * of blocks indexed by both counts. Construction fills a binomial coefficient table each time and
 * fills shared bit lookup tables only when they don't exist yet. getInstance creates one instance
 * lazily. Loading is incremental, since blocks already present are skipped, so a later call with a
 * larger count only reads the new files.
 */
package game.endgame.tables;

import android.content.Context;

import c.b.b.b.e.p.AppHelpers;

import java.io.IOException;
import java.io.InputStream;

public class EndgameDatabase
{
	/**
	 * One loaded table, holding the piece count for each side and the raw file bytes.
	 */
	public class Block
	{
		public int whiteCount;  
		public int blackCount;  
		public byte[] data = null;  
	}
	
	/**
	 * binomials[n][k] holds n choose k for n and k in 0..32, so binomials[5][2] is 10. It stays
	 * all zero until an instance is constructed.
	 */
	public static int[][] binomials = new int[33][33];
	
	/**
	 * Indexed by white count and then black count. With at most five pieces and at least one per
	 * side, only counts from 1 to 4 are used.
	 */
	public Block[][] blocks = new Block[5][5]; 
	
	/**
	 * The largest piece total loaded so far, which is what loadDatabases returns.
	 */
	public int maxPieces = 0; 
	  
	/**
	 * Asking for more than five pieces returns 0 and loads nothing. Otherwise every split with at
	 * least one piece per side is loaded for each total from 2 to pieceCount, so pieceCount 3
	 * loads db11b, db12b and db21b.
	 */
	public int loadDatabases(Context context, String assetsFolder, int pieceCount)
	{
		if (pieceCount > 5) 
			return 0;  
		for (int j = 2; j <= pieceCount; j++)  
		    for (int i = 1; i < j; i++)  
		    	for (int k = 1; k < j; k++)  
		        {
		    		  if (i + k == j && blocks[i][k] == null)
		    		  {
		    			  // Both counts are written as digits, so white 2 and black 1 give
		    			  // db21b.dat.
		    			  String filePath = c.a.b.a.Concat.of(assetsFolder, "/", "db" + i + k + "b.dat");
		    			  blocks[i][k] = new Block();
		    			  InputStream is = null;
		    			  try
		    			  {
		    				  is = context.getAssets().open(filePath); 
		    				  blocks[i][k].data = new byte[is.available()];
		    				  blocks[i][k].whiteCount = i;
		    				  blocks[i][k].blackCount = k;
		    				  is.read(blocks[i][k].data);
		    				  is.close();  
		    				  if (i + k > maxPieces)
		    				  {
		    					  maxPieces = i + k;
		    				  }
		    			  }
		    			  catch (IOException e)
		    			  {
		    				  e.printStackTrace();
		    				  // Any read failure becomes an unchecked exception naming the file,
		    				  // which stops the remaining loads.
		    				  throw new RuntimeException(c.a.b.a.Concat.of("File not found ", filePath));
		    			  }
		    			  
		    		  }
		        } 
		return maxPieces;
	}
	
	public static EndgameDatabase instance;
	  
	public static EndgameDatabase getInstance()
	{
		if (instance == null)
		{
			instance = new EndgameDatabase();
		}
		return instance;
	}
	
	public EndgameDatabase()
	{
		// Shared bit lookup tables are built once
		if (AppHelpers.lowestBit == null)
		{
			// index of the lowest set bit of a byte, -1 for zero
			AppHelpers.lowestBit = new byte[256];
			// index of the highest set bit of a byte, -1 for zero
			AppHelpers.highestBit = new byte[256];
			// Example: 12 is binary 1100, so lowestBit[12] is 2 and highestBit[12] is 3.
			for (int i = 0; i < 256; i++)
			{
				if ((i & 1) != 0)
					AppHelpers.lowestBit[i] = 0;
				else if ((i & 2) != 0)
					AppHelpers.lowestBit[i] = 1;
				else if ((i & 4) != 0)
					AppHelpers.lowestBit[i] = 2;
				else if ((i & 8) != 0)
					AppHelpers.lowestBit[i] = 3;
				else if ((i & 0x10) != 0)
					AppHelpers.lowestBit[i] = 4;
				else if ((i & 0x20) != 0)
					AppHelpers.lowestBit[i] = 5;
				else if ((i & 0x40) != 0)
					AppHelpers.lowestBit[i] = 6;
				else if ((i & 0x80) != 0)
					AppHelpers.lowestBit[i] = 7;
				else
					AppHelpers.lowestBit[i] = -1;
			}
			for (int i = 0; i < 256; i++)
			{
				if ((i & 0x80) != 0)
					AppHelpers.highestBit[i] = 7;
				else if ((i & 0x40) != 0)
					AppHelpers.highestBit[i] = 6;
				else if ((i & 0x20) != 0)
					AppHelpers.highestBit[i] = 5;
				else if ((i & 0x10) != 0)
					AppHelpers.highestBit[i] = 4;
				else if ((i & 8) != 0)
					AppHelpers.highestBit[i] = 3;
				else if ((i & 4) != 0)
					AppHelpers.highestBit[i] = 2;
				else if ((i & 2) != 0)
					AppHelpers.highestBit[i] = 1;
				else if ((i & 1) != 0)
					AppHelpers.highestBit[i] = 0;
				else
					AppHelpers.highestBit[i] = -1;
			}
			// number of set bits of a 16-bit value
			AppHelpers.bitCount = new byte[65536];
			// 16-bit value with its bit order reversed
			AppHelpers.reversedBits = new int[65536];
			for (int i = 0; i < 65536; i++)
			{
				int bits = i;
				int count = 0;
				while (bits != 0)
				{
					// Each pass clears the lowest set bit, so the loop runs once per set bit. For
					// 6 the value goes 6, 4, 0, giving 2.
					bits &= bits - 1;
					count++;
				}
				AppHelpers.bitCount[i] = (byte)count;
			}
			for (int i = 0; i < 65536; i++)
			{
				AppHelpers.reversedBits[i] = 0;
				for (int bit = 0; bit < 16; bit++)
				{
					if ((1 << bit & i) != 0)
					{
						// Bit b moves to position 15 - b, so 1 becomes 0x8000 and 0x0003 becomes
						// 0xC000.
						AppHelpers.reversedBits[i] += 1 << 15 - bit;
					}
				}
			}
		}
		// n choose k is computed in double as the falling product n(n-1)...(n-k+1) divided by k!,
		// then rounded. For n=5 and k=2 that is 5*4/2 = 10. The largest value, 32 choose 16 =
		// 601080390, fits in an int.
		for (int i = 0; i < 33; i++)  
			for (int k = 1; k <= i; k++)  
			{
				int j = k;
				double res = 1;
				for (; j != 0; j--)
				{
					res *= i - j + 1;
				}
				for (j = k; j != 0; j--)
				{
					res /= j;
				}
				binomials[i][k] = (int) Math.round(res);
			}
		for (int i = 0; i < 33; i++)  
		{
			// k = 0 is filled separately because the loop above starts at 1, and entries with k
			// greater than n keep their default of 0.
			binomials[i][0] = 1;
		}
		for (int i = 1; i < 33; i++)  
		{
			binomials[0][i] = 0;
		}
	}
}
