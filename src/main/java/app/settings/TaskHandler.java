/*
 * Pairs a Runnable with a Handler bound to the constructing thread's Looper.
 */
package app.settings;

import android.os.Handler;

public class TaskHandler {

    public Handler handler;
    public Runnable task;

    public TaskHandler(Runnable task)
    {
        this.handler = new Handler();
        this.task = task;
    }
}
