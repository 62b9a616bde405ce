/*
 * Callback that receives the file and rank of a touched board square.
 */
package app.game.dialogs;

public interface BoardTouchListener {
    void onSquareTouched(int file, int rank);
}
