/*
 * Holds a Handler bound to the main looper, an Executor that posts to that Handler, and a
 * SerialExecutor wrapping the executor given to the constructor.
 */
package app.async;

import android.os.Handler;
import android.os.Looper;

import app.base.task.util.SerialExecutor;

import java.util.concurrent.Executor;

public class MainThreadDispatcher implements Dispatcher{

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Posts every command to the main thread
    public final Executor mainExecutor = command -> mainHandler.post(command);

    public final SerialExecutor delegate;

    public MainThreadDispatcher(Executor executor){
        // Only the constructor's executor is wrapped, and mainExecutor never routes through this
        // delegate.
        delegate = new SerialExecutor(executor);
    }


}
