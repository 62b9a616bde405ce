/*
 * Builds the fixed catalogue of board skins, each a Skin holding drawable resource ids for the
 * checkers, queens, dark and light cells, active borders, board background and preview. The
 * constructor fills all ten and adds them to the inherited skins collection in the order written.
 * getInstance keeps a single shared copy in the inherited instance field and builds it on first
 * use.
 */
package app.billing.flow;

import android.content.Context;

import app.ui.skin.Skin;
import app.ui.skin.SkinManager;
import elmelio.american.checkers.R;

/**
 * Adds no fields or lookup logic; all storage and selection come from SkinManager, and this
 * subclass only supplies the preset data.
 */
public class SkinPresets extends SkinManager<Skin> {
    public SkinPresets(Context context) {
        // The superclass must be set up before the skins collection below is used.
        super(context);
        // Only this first skin mixes blue checkers and queens with a plain white light cell.
        Skin math = new Skin();
        math.preview = R.drawable.skin_am;
        math.blackChecker = R.drawable.ch_blue_5;
        math.whiteChecker = R.drawable.ch_white;

        // Each skin sets the small queen images and the larger variants separately, so both sizes
        // must be given whenever a skin is added.
        math.blackQueen = R.drawable.ch_q_blue_5;
        math.whiteQueen = R.drawable.ch_q_white;
        math.whiteQueenBig = R.drawable.ch_q_white_big;
        math.blackQueenBig = R.drawable.ch_q_blue_big;

        // The dark squares, light squares and surrounding board each take their own drawable id.
        math.cellBackground = R.drawable.cell_2;
        math.lightCell = R.drawable.white_oak_4;
        math.boardBackground = R.drawable.board_blue_3;

        math.borderDark = R.drawable.border_darker_60;
        math.borderLight = R.drawable.border_lighter_60;

        // Adding happens right after a skin is filled, so every entry is complete by the time the
        // constructor returns.
        skins.add(math);

        // Red checkers here are stored in the white slots, so the field names give the side, not
        // the colour drawn.
        Skin default_skin = new Skin();
        default_skin.preview = R.drawable.skin_default;
        default_skin.blackChecker = R.drawable.black_checker;
        default_skin.whiteChecker = R.drawable.red_checker;
        default_skin.blackQueen = R.drawable.black_checker_queen;
        default_skin.whiteQueen = R.drawable.red_checker_queen;
        default_skin.whiteQueenBig =R.drawable.red_checker_queen_big_shaded;
        default_skin.blackQueenBig =R.drawable.black_checker_queen_big_shaded;

        // The two border fields get darker and lighter variants of the same oak as the dark cells.
        default_skin.cellBackground = R.drawable.dark_oak;
        default_skin.lightCell = R.drawable.white_oak;
        default_skin.borderDark = R.drawable.dark_oak_active_darker;
        default_skin.borderLight = R.drawable.dark_oak_active_lighter;

        // This skin and the next share the wood canvas background.
        default_skin.boardBackground = R.drawable.wood_canvas;

        skins.add(default_skin);

        // Marble pieces on blue oak cells; the piece set matches the next three skins, and only
        // the board drawables differ.
        Skin wblue_skin = new Skin();
        wblue_skin.preview = R.drawable.skin_wblue;

        wblue_skin.blackChecker = R.drawable.ch_marble_black;
        wblue_skin.whiteChecker = R.drawable.ch_marble_white;
        wblue_skin.blackQueen = R.drawable.ch_marble_q_black;
        wblue_skin.whiteQueen = R.drawable.ch_marble_q_white;
        wblue_skin.whiteQueenBig =R.drawable.ch_marble_white_big;
        wblue_skin.blackQueenBig =R.drawable.ch_marble_black_big;

        // The light cell reuses the same white oak as the previous skin.
        wblue_skin.cellBackground = R.drawable.blue_oak;
        wblue_skin.lightCell = R.drawable.white_oak;
        wblue_skin.borderDark = R.drawable.blue_oak_active_darker;
        wblue_skin.borderLight = R.drawable.blue_oak_active_lighter;

        wblue_skin.boardBackground = R.drawable.wood_canvas;

        skins.add(wblue_skin);

        // The skin is complete without an assignment to lightCell, which keeps whatever value Skin
        // gives it by default.
        Skin blue_skin = new Skin();
        blue_skin.preview = R.drawable.skin_mblue;

        blue_skin.blackChecker = R.drawable.ch_marble_black;
        blue_skin.whiteChecker = R.drawable.ch_marble_white;
        blue_skin.blackQueen = R.drawable.ch_marble_q_black;
        blue_skin.whiteQueen = R.drawable.ch_marble_q_white;
        blue_skin.whiteQueenBig =R.drawable.ch_marble_white_big;
        blue_skin.blackQueenBig =R.drawable.ch_marble_black_big;

        // The marble cell background is used with matching marble border variants.
        blue_skin.cellBackground = R.drawable.blue_marble;
        blue_skin.borderDark = R.drawable.blue_marble_active_darker;
        blue_skin.borderLight = R.drawable.blue_marble_active_lighter;
        // This canvas is shared by the three marble skins.
        blue_skin.boardBackground = R.drawable.marble_canvas;

        skins.add(blue_skin);

        // Same pieces as the blue marble skin, but on black marble; lightCell is also left
        // unassigned here.
        Skin black_skin = new Skin();
        black_skin.preview = R.drawable.skin_mblack;
        black_skin.blackChecker = R.drawable.ch_marble_black;
        black_skin.whiteChecker = R.drawable.ch_marble_white;
        black_skin.blackQueen = R.drawable.ch_marble_q_black;
        black_skin.whiteQueen = R.drawable.ch_marble_q_white;
        black_skin.whiteQueenBig =R.drawable.ch_marble_white_big;
        black_skin.blackQueenBig =R.drawable.ch_marble_black_big;

        // The cell and both borders come from one black marble set.
        black_skin.cellBackground = R.drawable.black_marble;
        black_skin.borderDark = R.drawable.black_marble_active_darker;
        black_skin.borderLight = R.drawable.black_marble_active_lighter;

        black_skin.boardBackground = R.drawable.marble_canvas;

        skins.add(black_skin);

        // Third marble skin; it differs from the two before only in its green cell and border
        // drawables.
        Skin green_skin = new Skin();
        green_skin.preview = R.drawable.skin_mgreen;
        green_skin.blackChecker = R.drawable.ch_marble_black;
        green_skin.whiteChecker = R.drawable.ch_marble_white;
        green_skin.blackQueen = R.drawable.ch_marble_q_black;
        green_skin.whiteQueen = R.drawable.ch_marble_q_white;
        green_skin.whiteQueenBig =R.drawable.ch_marble_white_big;
        green_skin.blackQueenBig =R.drawable.ch_marble_black_big;

        // lightCell is again left unassigned.
        green_skin.cellBackground = R.drawable.green_marble;
        green_skin.borderDark = R.drawable.green_marble_active_darker;
        green_skin.borderLight = R.drawable.green_marble_active_lighter;

        green_skin.boardBackground = R.drawable.marble_canvas;

        skins.add(green_skin);

        // First of the four flat classic skins; they share plastic pieces and the same pair of
        // border drawables.
        Skin bright_skin = new Skin();
        bright_skin.preview = R.drawable.skin_blue_classic;
        bright_skin.blackChecker = R.drawable.ch_plastic_black;
        bright_skin.whiteChecker = R.drawable.ch_plastic_white;
        // The black queens reuse the marble images while the white queens use plastic ones, and
        // both big queens use marble art.
        bright_skin.blackQueen = R.drawable.ch_marble_q_black;
        bright_skin.whiteQueen = R.drawable.ch_plastic_q_white;
        bright_skin.whiteQueenBig =R.drawable.ch_marble_white_big;
        bright_skin.blackQueenBig =R.drawable.ch_marble_black_big;

        // The flat cell, light cell and bordered background all carry the same size suffix as the
        // borders.
        bright_skin.cellBackground = R.drawable.flat_blue_60;
        bright_skin.borderDark = R.drawable.border_darker_60;
        bright_skin.borderLight = R.drawable.border_lighter_60;
        bright_skin.lightCell = R.drawable.flat_white_60;
        bright_skin.boardBackground = R.drawable.flat_blue_border_60;

        skins.add(bright_skin);

        // Same pieces and borders as the skin above, with green cells and a green bordered
        // background.
        Skin skin_green_classic = new Skin();
        skin_green_classic.preview = R.drawable.skin_green_classic;
        skin_green_classic.blackChecker = R.drawable.ch_plastic_black;
        skin_green_classic.whiteChecker = R.drawable.ch_plastic_white;
        skin_green_classic.blackQueen = R.drawable.ch_marble_q_black;
        skin_green_classic.whiteQueen = R.drawable.ch_plastic_q_white;
        skin_green_classic.whiteQueenBig =R.drawable.ch_marble_white_big;
        skin_green_classic.blackQueenBig =R.drawable.ch_marble_black_big;

        // Only the cell and board background ids differ from the blue classic skin.
        skin_green_classic.cellBackground = R.drawable.flat_green_60;
        skin_green_classic.borderDark = R.drawable.border_darker_60;
        skin_green_classic.borderLight = R.drawable.border_lighter_60;
        skin_green_classic.lightCell = R.drawable.flat_white_60;
        skin_green_classic.boardBackground = R.drawable.flat_green_border_60;

        skins.add(skin_green_classic);

        // Brown variant of the flat classic set.
        Skin skin_rust = new Skin();
        skin_rust.preview = R.drawable.skin_brown_classic;
        skin_rust.blackChecker = R.drawable.ch_plastic_black;
        skin_rust.whiteChecker = R.drawable.ch_plastic_white;
        skin_rust.blackQueen = R.drawable.ch_marble_q_black;
        skin_rust.whiteQueen = R.drawable.ch_plastic_q_white;
        skin_rust.whiteQueenBig =R.drawable.ch_marble_white_big;
        skin_rust.blackQueenBig =R.drawable.ch_marble_black_big;

        skin_rust.cellBackground = R.drawable.flat_brown_60;
        skin_rust.borderDark = R.drawable.border_darker_60;
        skin_rust.borderLight = R.drawable.border_lighter_60;

        // This is the only flat skin that sets its own light cell drawable instead of the shared
        // flat white one.
        skin_rust.lightCell = R.drawable.flat_white_brown_60;
        skin_rust.boardBackground = R.drawable.flat_brown_border_60_2;

        skins.add(skin_rust);

        // Gray variant and last entry, so it takes the final place in the order written.
        Skin skin_pure_classic = new Skin();
        skin_pure_classic.preview = R.drawable.skin_gray_classic;
        skin_pure_classic.blackChecker = R.drawable.ch_plastic_black;
        skin_pure_classic.whiteChecker = R.drawable.ch_plastic_white;
        skin_pure_classic.blackQueen = R.drawable.ch_marble_q_black;
        skin_pure_classic.whiteQueen = R.drawable.ch_plastic_q_white;
        skin_pure_classic.whiteQueenBig =R.drawable.ch_marble_white_big;
        skin_pure_classic.blackQueenBig =R.drawable.ch_marble_black_big;

        // It uses the shared flat white light cell like the blue and green classic skins.
        skin_pure_classic.cellBackground = R.drawable.flat_gray_60;
        skin_pure_classic.borderDark = R.drawable.border_darker_60;
        skin_pure_classic.borderLight = R.drawable.border_lighter_60;
        skin_pure_classic.lightCell = R.drawable.flat_white_60;
        skin_pure_classic.boardBackground = R.drawable.flat_gray_border_60;

        skins.add(skin_pure_classic);
    }

    /**
     * The context is used only when the shared copy is first built; later calls ignore the
     * argument and return the existing one.
     */
    public static SkinPresets getInstance(Context context) {
        // The check and assignment are not guarded, so the shared copy is made lazily on the first
        // call that finds the field empty.
        if (instance == null) {
            instance = new SkinPresets(context);
        }
        // The inherited field is typed more broadly, so this cast depends on the field holding the
        // object built by this method.
        return (SkinPresets) instance;
    }
}
