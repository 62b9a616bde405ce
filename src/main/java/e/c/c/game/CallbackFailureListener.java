package e.c.c.game;

import app.settings.ObjectCallback;

/**
 * Hands a task's failure exception to the callback, or does nothing when the callback is null; the
 * storage argument is not kept.
 */
public class CallbackFailureListener implements c.b.b.b.m.f {
    public final ObjectCallback callback;

    public CallbackFailureListener(CloudStorage storage, ObjectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception ex) {
        if (callback != null)
            callback.invoke(ex);
    }
}
