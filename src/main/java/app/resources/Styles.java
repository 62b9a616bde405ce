/*
 * Exposes the dialog slide animation style id from R here.
 */
package app.resources;

import elmelio.american.checkers.R;

public final class Styles {
    public static final int DialogSlideAnimation = R.style.DialogSlideAnimation;
}
