package e.c.c.game;

import app.settings.ObjectCallback;

import c.b.d.r.e0;

/**
 * On a successful upload, it ignores the delivered result and calls the callback with null; the
 * storage argument is not kept.
 */
public class UploadSuccessListener implements c.b.b.b.m.g<e0.b_2>
{
    public final ObjectCallback callback;

    public UploadSuccessListener(CloudStorage storage, ObjectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(e0.b_2 newProfile) {
        callback.invoke(null);
    }
}
