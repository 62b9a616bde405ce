package e.c.c.game;

import app.settings.ObjectCallback;

public class ActionQueue implements c.b.b.b.m.f {
    public final ObjectCallback callback;

    public ActionQueue(CloudStorage storage, ObjectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception ex) {
        if (callback != null)
            callback.invoke(ex);
    }
}
