/*
 * Delays a caller until one second has passed since lastTick.
 */
package app.model;

import app.settings.CalendarDay;
import app.settings.ThreadUtil;

public class Throttle
{
  public CalendarDay lastTick  = null;
  public int depth             = 4;

  /**
   * With no lastTick this sleeps a full second. Otherwise it sleeps for the rest of the second
   * (300 ms elapsed means a 700 ms wait) and returns at once after 1000 ms or more. lastTick is
   * not updated here.
   */
  public void throttle()
  {
    int wait = 1000;

    if(lastTick != null)
    {
      long diff = CalendarDay.now().getMillis() - lastTick.getMillis();

      if(diff >= 1000)
        return;

      wait = 1000 - (int) diff;
    }

    ThreadUtil.sleep(wait);
  }
}
