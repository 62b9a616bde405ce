/*
 * Sleeps the current thread; an interrupt silently ends the sleep early.
 */
package app.settings;

public class ThreadUtil {
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
