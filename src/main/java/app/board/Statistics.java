package app.board;

import java.util.Random;

public class Statistics {
    public int score = 0, checks = 0, quality = 0;

    static {
        new Random();
    }

    @Override
    public String toString() {
        return "Ch" + checks + ";Q" + quality;
    }
}
