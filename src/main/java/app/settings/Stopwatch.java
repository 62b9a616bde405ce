/*
 * Measures elapsed time. While running, elapsed is now minus startDate. When paused, the value
 * frozen in accumulated is returned. setElapsed restarts the watch with a backdated start, and
 * pause freezes the current value.
 */
package app.settings;

import java.util.Date;

public class Stopwatch
{
    public CalendarDay startDate = new CalendarDay(0);
    public Duration accumulated = new Duration(0);
    public boolean running = false;

    public Stopwatch()
    {
    }

    public Duration getElapsed()
    {
        if (!running)
        {
            return this.accumulated;
        }

        boolean initialized = false;
        // A start date at epoch zero means the watch was never started, so elapsed reads as zero.
        if (startDate.getMillis() != new Date(0).getTime())
            initialized = true;

        if (initialized)
        {
            // Accumulated time is not added here, so resuming depends on setElapsed backdating
            // startDate.
            long diff = CalendarDay.now().getMillis() - startDate.getMillis();
            return new Duration(diff);
        }
        else
            return new Duration(0);
    }

    public Stopwatch setElapsed(long missedTime)
    {
        running = true;
        this.accumulated = new Duration(0);
        //just reset the start time so we get the specified duration
        this.startDate = new CalendarDay(CalendarDay.now().getMillis() - missedTime);
        return this;
    }

    public void pause()
    {
        if (!running)
            return;

        accumulated = getElapsed();
        running = false;
    }
}
