/*
 * Turns the downloaded bytes into a String with the platform default charset and passes that text
 * to the callback; the storage argument is not kept.
 */
package e.c.c.game;

import app.settings.ObjectCallback;

public class TextSuccessListener implements c.b.b.b.m.g<byte[]>
{
    public final ObjectCallback callback;

    public TextSuccessListener(CloudStorage storage, ObjectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(byte[] data) {
        String text = new String(data);
        callback.invoke(text);
    }
}
