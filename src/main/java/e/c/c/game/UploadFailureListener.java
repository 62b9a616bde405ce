package e.c.c.game;

public class UploadFailureListener implements c.b.b.b.m.f
{
    public UploadFailureListener(HostActivity host) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
