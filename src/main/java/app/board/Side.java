package app.board;

import app.model.Color2;

public class Side {
    public Board board;
    public Color2 color;
    public boolean thinking = false;
    public boolean enabled = true;
    public boolean dirty = false;
    public Game2 game = null;

    public void markDirty() {
        dirty = true;
    }
}
