/*
 * Wraps a java.util.Date for calendar checks: today() builds an instance at local midnight, and
 * isToday() cuts its own date down the same way and compares the millisecond values.
 */
package app.settings;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarDay
{
    public Date date;

    public boolean isToday() {
        // Rebuilding from year, month and day drops the time of day, so any moment on the current
        // local date matches.
        Date dt = new Date(date.getYear(), date.getMonth(), date.getDate());
        return dt.getTime() == today().getMillis();
    }

    public CalendarDay(long milliseconds)
    {
        date = new Date(milliseconds);
    }

    public static CalendarDay now()
    {
        long millis = new Date().getTime();
        return new CalendarDay(millis);
    }

    public static CalendarDay today()
    {
        Date now = new Date();
        Date today = new Date(now.getYear(), now.getMonth(), now.getDate());
        return new CalendarDay(today.getTime());
    }

    public int getDay() {
        return date.getDate();
    }

    public int getMonth() {
        // Date.getMonth is zero-based, so January gives 1 here.
        return date.getMonth() + 1;
    }

    public long getMillis() {
        return date.getTime();
    }

    @Override
    public String toString() {
        return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(date);
    }
}
