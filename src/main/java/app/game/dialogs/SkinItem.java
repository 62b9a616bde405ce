package app.game.dialogs;

// An entry of the skin list: the icon shown for it
public class SkinItem {
    public int preview = 0;
}
