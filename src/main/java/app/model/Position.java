/*
 * Board square stored as zero-based file and rank, where rank 0 is the eighth row. parse reads
 * algebraic text and toString writes it back.
 */
package app.model;

import app.settings.StringUtils;

public class Position
{
  public int file;
  public int rank;

  static public Position parse(String s) throws Exception
  {
    if(StringUtils.isEmpty(s) || s.length() < 2 || s.length() > 3)
      throw new Exception("Invalid position to parse: " + s);

    char column = s.toLowerCase().charAt(0);
    String rowStr = s.substring(1);
    int row = Integer.parseInt(rowStr);

    // Example: "e2" gives file 'e' - 'a' = 4 and rank 8 - 2 = 6.
    return new Position(column - 'a', 8 - row);
  }

  public Position(int file, int rank)
  {
    this.file = file;
    this.rank = rank;
  }

  public Position offset(int fileOffset, int rankOffset)
  {
    return new Position(file + fileOffset, rank + rankOffset);
  }

  public String fileLetter()
  {
    // Negative coordinates give an empty letter, so toString prints only the row number.
    return (file < 0 || rank < 0) ? "" : (new Character((char)((byte)file + 'a'))).toString();
  }

  public boolean isSameAs(Position pos)
  {
    return file == pos.file && rank == pos.rank;
  }

  public String toString()
  {
    return fileLetter() + (new Integer(8 - rank)).toString();
  }
}
