/*
 * Holds piece and king counts plus a score; toString leaves out the score.
 */
package app.board;

public class Statistics {
    public int score = 0, pieces = 0, kings = 0;

    @Override
    public String toString() {
        return "Ch" + pieces + ";Q" + kings;
    }
}
