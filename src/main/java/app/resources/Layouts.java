/*
 * Holds the app's layout resource ids as int constants under this package, one per dialog or
 * screen layout, so callers name a layout without importing the generated R class.
 */
package app.resources;

import elmelio.american.checkers.R;

public final class Layouts {
    /**
     * Each constant equals the R.layout field of the same name, the int id that Android's
     * LayoutInflater.inflate and setContentView take to build the view tree.
     */
    public static final int menu_dialog = R.layout.menu_dialog;
    public static final int single_button_dialog = R.layout.single_button_dialog;
    public static final int rename_dialog = R.layout.rename_dialog;
    public static final int review_dialog = R.layout.review_dialog;
    public static final int confirm_dialog = R.layout.confirm_dialog;
    public static final int input_dialog = R.layout.input_dialog;
    public static final int html_dialog = R.layout.html_dialog;
    public static final int progress_dialog = R.layout.progress_dialog;
    public static final int game_settings_dialog = R.layout.game_settings_dialog;
    public static final int new_board_game_dialog = R.layout.new_board_game_dialog;
    public static final int game_stats_dialog = R.layout.game_stats_dialog;
    public static final int game_puzzles_dialog = R.layout.game_puzzles_dialog;
    public static final int board_game_review = R.layout.board_game_review;
    public static final int compose_board_game = R.layout.compose_board_game;
    public static final int saved_games_dialog = R.layout.saved_games_dialog;
}
