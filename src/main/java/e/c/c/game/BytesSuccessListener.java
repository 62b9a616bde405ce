/*
 * Passes the bytes a storage download delivers, unchanged, to the callback; the storage argument
 * is not kept.
 */
package e.c.c.game;

import app.settings.ObjectCallback;

public class BytesSuccessListener implements c.b.b.b.m.g<byte[]>
{
    public final ObjectCallback callback;

    public BytesSuccessListener(CloudStorage storage, ObjectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(byte[] data) {
        callback.invoke(data);
    }
}
