package app.model;

import app.settings.CalendarDay;

// Spreads the search over the root lines: budgetMillis is the thinking time, and once the lines
// searched so far project past it, the remaining lines go one ply shallower (never below minDepth).
public class SearchBudget
{
  public int minDepth;
  public int depth;
  public int lineCount;
  public int budgetMillis;
  public int linesDone = 0;
  public CalendarDay started = null;

  public SearchBudget(int minDepth, int depth, int lineCount, int budgetMillis)
  {
    this.minDepth = minDepth;
    this.depth = depth;
    this.lineCount = lineCount;
    this.budgetMillis = budgetMillis;
  }

  public void start()
  {
    started = CalendarDay.now();
    linesDone = 0;
  }

  public int nextDepth()
  {
    linesDone++;
    long spent = CalendarDay.now().getMillis() - started.getMillis();
    if(depth > minDepth && spent * lineCount > (long) budgetMillis * linesDone)
      depth--;
    return depth;
  }
}
