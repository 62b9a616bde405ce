/*
 * Pads a view so its content clears the system bars, display cutouts and, when asked, the
 * on-screen keyboard. It recomputes the padding each time window insets are dispatched to it. Each
 * side takes the larger of the system bar inset and the cutout inset, except the bottom, which
 * takes the larger of the system bar inset and the keyboard inset. The three flags decide which of
 * start, top and end are overwritten; the bottom is set on every dispatch.
 */
package app.resources;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsPadding implements OnApplyWindowInsetsListener {
    public final boolean fitHorizontal, fitIme, fitTop;

    public InsetsPadding(boolean fitTop, boolean fitIme, boolean fitHorizontal) {
        this.fitHorizontal = fitHorizontal;
        this.fitIme = fitIme;
        this.fitTop = fitTop;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
        // With fitIme false, Insets.NONE leaves the bottom at the system bar inset alone.
        Insets ime = fitIme ? insets.getInsets(WindowInsetsCompat.Type.ime()) : Insets.NONE;

        int left = Math.max(systemBars.left, cutout.left);
        int top = Math.max(systemBars.top, cutout.top);
        int right = Math.max(systemBars.right, cutout.right);
        int bottom = Math.max(systemBars.bottom, ime.bottom);


        // Physical left and right insets are mapped to start and end for setPaddingRelative; in
        // RTL, for example, a 48px right cutout becomes the start padding.
        boolean isRtl = ViewCompat.getLayoutDirection(v) == View.LAYOUT_DIRECTION_RTL;
        int startPadding = isRtl ? right : left;
        int endPadding = isRtl ? left : right;

        ViewCompat.setPaddingRelative(v,
                fitHorizontal ? startPadding : v.getPaddingStart(),
                fitTop ? top : v.getPaddingTop(),
                fitHorizontal ? endPadding : v.getPaddingEnd(),
                bottom);

        // The insets are returned unchanged, so nothing is consumed here.
        return insets;
    }
}
