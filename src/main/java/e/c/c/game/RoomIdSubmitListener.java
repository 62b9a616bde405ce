package e.c.c.game;

import app.settings.ObjectCallback;

public class RoomIdSubmitListener implements c.b.b.b.m.g<byte[]>
{
    public final ObjectCallback callback;

    public RoomIdSubmitListener(CloudStorage storage, ObjectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(byte[] data) {
        callback.invoke(data);
    }
}
