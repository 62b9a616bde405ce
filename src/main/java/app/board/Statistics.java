package app.board;

import java.util.Random;

public class Statistics {
    public int score = 0, pieces = 0, kings = 0;

    static {
        new Random();
    }

    @Override
    public String toString() {
        return "Ch" + pieces + ";Q" + kings;
    }
}
