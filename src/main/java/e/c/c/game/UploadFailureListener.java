package e.c.c.game;

/**
 * Accepts an upload failure and does nothing with it; the constructor argument is not kept.
 */
public class UploadFailureListener implements c.b.b.b.m.f
{
    public UploadFailureListener(CloudStorage storage) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
