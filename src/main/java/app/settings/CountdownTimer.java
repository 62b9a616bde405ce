/*
 * Counts down from duration by subtracting the inherited stopwatch's elapsed time, clamped at
 * zero, so the timer is finished exactly when nothing remains.
 */
package app.settings;

public class CountdownTimer extends Stopwatch
{
    public CountdownTimer() {
        super();
    }

    public Duration duration = new Duration(0);

    @Override
    public void pause()
    {
        accumulated = getElapsed();
        this.running = false;
    }

    public Duration getRemaining()
    {
        // For example, a duration of 5000 ms with 7000 ms elapsed gives 0.
        long ms = Math.max(0, duration.millis - getElapsed().millis);
        return new Duration(ms);
    }

    public boolean isFinished()
    {
        return this.getRemaining().millis == 0;
    }
}
