/*
 * Extends SkinItem with int fields for checkers, queens, cells, board and borders; each stays 0
 * until assigned.
 */
package app.ui.skin;

import app.game.dialogs.SkinItem;

public class Skin extends SkinItem {
    public int blackChecker = 0;
    public int whiteChecker = 0;
    public int blackQueen = 0;
    public int whiteQueen = 0;
    public int blackQueenBig = 0;
    public int whiteQueenBig = 0;
    public int cellBackground = 0;
    public int lightCell = 0;
    public int boardBackground = 0;
    public int portraitBoard = 0;
    public int borderDark = 0;
    public int borderLight = 0;
    public int yellowCell = 0;
}
