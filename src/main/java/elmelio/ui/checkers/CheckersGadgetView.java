/*
 * Paints a panel split in two halves: white's piece image and tally on the left, black's on the
 * right. init resets both tallies to fresh objects holding the starting piece count.
 * updateEvaluation replaces them with the evaluators themselves, and onDraw reads whatever the
 * fields hold at paint time. Nothing is painted until a skin is set, since the piece images come
 * from it.
 */
package elmelio.ui.checkers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.board.Statistics;
import app.opening.PieceSquareEvaluator;
import app.ui.skin.Skin;

// Side panel: each side's piece with its count of pieces, kings and positional score
public class CheckersGadgetView extends View {
    public Skin skin = null;
    public Statistics white = new Statistics();
    public Statistics black = new Statistics();
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CheckersGadgetView(Context context) {
        super(context);
    }

    public CheckersGadgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Skin skin, int pieceCount) {
        white = new Statistics();
        black = new Statistics();
        // Both sides start from the same count; kings and score keep whatever a new Statistics
        // holds.
        white.pieces = black.pieces = pieceCount;
        setSkin(skin);
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    /**
     * The evaluators are stored by reference, so their later values show at the next redraw;
     * postInvalidate lets this be called off the UI thread.
     */
    public void updateEvaluation(PieceSquareEvaluator white, PieceSquareEvaluator black) {
        this.white = white;
        this.black = black;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (skin == null) {
            return;
        }
        drawSide(canvas, 0, skin.whiteChecker, white);
        drawSide(canvas, getWidth() / 2, skin.blackChecker, black);
    }

    public void drawSide(Canvas canvas, int left, int pieceRes, Statistics tally) {
        // Worked example: a height of 80 gives a 60-pixel piece with a 10-pixel margin, and text
        // of size 30 starting at left+80 with its baseline at 50.
        int size = getHeight() * 3 / 4;
        int margin = (getHeight() - size) / 2;
        Drawable piece = getResources().getDrawable(pieceRes);
        piece.setBounds(left + margin, margin, left + margin + size, margin + size);
        piece.draw(canvas);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(size / 2f);
        canvas.drawText(tally.pieces + "  K" + tally.kings + "  " + tally.score, left + 2 * margin + size, margin + size * 2 / 3f, textPaint);
    }
}
