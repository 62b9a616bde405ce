/*
 * Holds the app's drawable resource ids as int constants under this package, so callers use them
 * without importing the generated R class.
 */
package app.resources;

import elmelio.american.checkers.R;

public final class Drawables {
    /**
     * Each constant is the same int id as the R.drawable field of that name, so it can go wherever
     * Android takes a drawable resource id.
     */
    public static final int back_toolbar_transparent = R.drawable.back_toolbar_transparent;
    public static final int bkg_control_box = R.drawable.bkg_control_box;
    public static final int btn_analyze_3 = R.drawable.btn_analyze_3;
    public static final int btn_cancel = R.drawable.btn_cancel;
    public static final int btn_delete_3 = R.drawable.btn_delete_3;
    public static final int btn_edit_3 = R.drawable.btn_edit_3;
    public static final int btn_rename_3 = R.drawable.btn_rename_3;
    public static final int menu_dialog_button = R.drawable.menu_dialog_button;
    public static final int message_box = R.drawable.message_box;
    public static final int star_frame = R.drawable.star_frame;
    public static final int star_full = R.drawable.star_full;
}
