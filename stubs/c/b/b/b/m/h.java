// Stand-in for Google Play services Tasks' Task (obfuscated c.b.b.b.m.h): a result or a failure that the stand-ins
// set once; listeners are called on the main looper, also when added after the task has completed.
package c.b.b.b.m;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class h<T> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public static <T> h<T> forResult(T result) {
        h<T> task = new h<>();
        task.setResult(result);
        return task;
    }

    public static <T> h<T> forException(Exception e) {
        h<T> task = new h<>();
        task.setException(e);
        return task;
    }

    public synchronized void setResult(T value) {
        result = value;
        finish();
    }

    public synchronized void setException(Exception e) {
        exception = e;
        finish();
    }

    private void finish() {
        complete = true;
        for (Runnable r : pending)
            handler.post(r);
        pending.clear();
    }

    private synchronized void whenDone(Runnable r) {
        if (complete)
            handler.post(r);
        else
            pending.add(r);
    }

    /** isSuccessful */
    public synchronized boolean d() {
        return complete && exception == null;
    }

    /** getResult */
    public synchronized T b() {
        return result;
    }

    /** getException */
    public synchronized Exception a() {
        return exception;
    }

    /** addOnSuccessListener */
    public h<T> a(g<? super T> listener) {
        whenDone(() -> { if (exception == null) listener.a(result); });
        return this;
    }

    /** addOnFailureListener */
    public h<T> a(f listener) {
        whenDone(() -> { if (exception != null) listener.onFailure(exception); });
        return this;
    }

    /** addOnCompleteListener */
    public h<T> a(e<T> listener) {
        whenDone(() -> listener.a(this));
        return this;
    }
}
