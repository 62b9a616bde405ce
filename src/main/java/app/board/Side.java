package app.board;

import app.model.Color;

public class Side {
    public Board board;
    public Color color;
    public boolean enabled = true;
    public boolean dirty = false;
    public Game2 game = null;

    public void markDirty() {
        dirty = true;
    }
}
