/*
 * Pairs a move list with an integer score so search lines can be compared, and keeps the first
 * line of the chain each line descends from.
 */
package app.board;

public class ScoredLine {
    public MoveList line = null, firstLine = null;
    public int score = 0;

    public ScoredLine() {

    }
    public ScoredLine(MoveList firstLine, int score) {
        this.line = firstLine;
        this.score = score;
    }

    public ScoredLine(ScoredLine parent, MoveList line, int score) {
        // A parent's own firstLine takes precedence, otherwise the parent's line becomes it, so
        // the first line stays fixed down the chain.
        if (parent != null && parent.firstLine != null)
            firstLine = parent.firstLine;
        else if (parent != null && parent != null)
            firstLine = parent.line;

        this.line = line;
        this.score = score;
    }

    /**
     * The MIN_VALUE sentinel loses to any real score in maxOf, which returns o1 on ties.
     */
    static public ScoredLine worstScore() {
        return new ScoredLine(null, Integer.MIN_VALUE);
    }

    static public ScoredLine maxOf(ScoredLine o1, ScoredLine o2) {
        return o1.score >= o2.score ? o1 : o2;
    }

    static public ScoredLine bestScore() {
        return new ScoredLine(null, Integer.MAX_VALUE);
    }
}
