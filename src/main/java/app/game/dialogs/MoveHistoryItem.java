package app.game.dialogs;

// An entry of the skin list: the icon shown for it
public class MoveHistoryItem {
    public int preview = 0;
}
