/*
 * Passes commands to the wrapped executor one at a time, in the order they were submitted. Each
 * queued wrapper runs its command and then, in a finally block, hands on the next one, so a
 * command that throws does not stall the queue.
 */
package app.base.task.util;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Runs the commands one at a time, in order, on the given executor.
public class SerialExecutor implements Executor {

    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.offer(() -> {
            try {
                command.run();
            } finally {
                scheduleNext();
            }
        });
        // Restart the chain only when idle; otherwise the running wrapper picks this command up
        // itself.
        if (active == null)
            scheduleNext();
    }

    private synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null)
            executor.execute(active);
    }
}
