/*
 * Holds a span in milliseconds and formats it as minutes and seconds; add() changes this instance
 * in place and returns it.
 */
package app.settings;

import android.annotation.SuppressLint;

public class Duration
{
    public long millis = 0;

    public Duration(long millis) {
        this.millis = millis;
    }

    public int getMinutes() {
        // Minutes wrap at 60, so 3,725,000 ms prints as 02:05.
        return (int)(millis / 1000 / 60 % 60);
    }

    public Duration add(Duration amount) {
        millis = millis + amount.millis;
        return this;
    }

    public int getSeconds() {
        return (int)(millis / 1000 % 60);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        return String.format("%02d:%02d", this.getMinutes(), this.getSeconds());
    }
}
