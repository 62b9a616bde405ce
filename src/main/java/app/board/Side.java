package app.board;

import app.model.Color;

/**
 * Per-color state for one board; isHuman is tested against the runtime subclass.
 */
public class Side {
    public Board board;
    public Color color;
    public boolean thinking = false;
    public boolean enabled = true;
    public boolean dirty = false;
    public LiveGame game = null;
    // played by the person at this device (not the computer, not a remote player)
    public boolean isHuman = !(this instanceof BrainThread);

    /**
     * Only sets the flag; nothing in this class clears it.
     */
    public void markDirty() {
        dirty = true;
    }
}
