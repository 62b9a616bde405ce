/*
 * Builds the saved-games list and the texts made from one saved game. addItem appends one title
 * button per game and wires it to a GameItemClickListener, giving it the game's session and
 * lambdas that all route through one GameMenuListener by string resource id. summaryText makes the
 * button label, export writes the game as PDN- or PGN-style text with numbered squares, and
 * shareText passes text to the system share chooser.
 */
package app.games.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.board.Game;
import app.board.Move;
import app.board.Piece;
import app.board.StandardBoard;
import app.common.util.ActivityHelper;
import app.game.dialogs.GamePlayHandler;
import app.model.Color;
import app.model.MoveType;
import app.model.Position;
import app.resources.BaseDialog;
import app.resources.Drawables;
import app.resources.Ids;
import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.game.GameSettings;
import app.ui.dialog.MenuDialog;
import chess.ai.moves.Tables;
import elmelio.ui.games.SavedBoardGame;

// The saved-games list: one item per game, its title button opens a panel with the board preview and the actions
public class GameActionsDialog extends BaseDialog {
    /**
     * Static, so one value is shared by every list instance.
     */
    public static RelativeLayout openLayout;

    public GameActionsDialog(Context context) {
        super(context, Layouts.saved_games_dialog, Drawables.message_box);
    }

    /**
     * Each call appends a vertical item holding the title button to listView. That item, the list
     * and owner.getGames() also go to the GameMenuListener, so its actions can act on the list.
     */
    public void addItem(Activity host, final GameSettings owner, SavedBoardGame game, GamePlayHandler playHandler) {
        final Context context = getContext();
        LinearLayout listView = (LinearLayout) findViewById(Ids.listView);
        LinearLayout itemView = new LinearLayout(context);
        itemView.setOrientation(LinearLayout.VERTICAL);
        Button titleButton = new Button(context);
        titleButton.setText(summaryText(owner, game));
        itemView.addView(titleButton);
        listView.addView(itemView);
        final GameMenuListener actions = new GameMenuListener(playHandler, game, this, owner, host, titleButton, owner.getGames(), listView, itemView);
        // Each lambda calls onSelected with index 0 and an action's string id, so the action is
        // named by its id, not by a menu position.
        titleButton.setOnClickListener(new GameItemClickListener(itemView, titleButton, context, owner.createGameSession(game), owner,
                v -> showActions(context, owner, actions),
                v -> actions.onSelected(0, StringResources.term_button_analyse),
                v -> actions.onSelected(0, StringResources.term_menu_my_game_position), false,
                v -> actions.onSelected(0, StringResources.term_button_rename),
                v -> actions.onSelected(0, StringResources.term_button_remove)));
    }

    // the board preview opens the menu of every action on the game
    public static void showActions(Context context, GameSettings owner, GameMenuListener actions) {
        MenuDialog menu = new MenuDialog(context);
        menu.selectionListener = actions;
        menu.addButtonLabel(StringResources.term_button_play);
        // Optional entries shift the positions after them. Rename is third when analysis is
        // enabled and second when it is not.
        if (owner.analyzeEnabled)
            menu.addButtonLabel(StringResources.term_button_analyse);
        menu.addButtonLabel(StringResources.term_button_rename);
        if (owner.editEnabled)
            menu.addButtonLabel(StringResources.term_menu_my_game_position);
        menu.addButtonLabel(StringResources.term_button_export_to_pdn);
        menu.addButtonLabel(StringResources.term_button_export_to_pgn);
        menu.addButtonLabel(StringResources.term_button_remove);
        menu.setupCancelButton();
        BaseDialog.show(context, menu);
    }

    public static Spanned summaryText(GameSettings owner, SavedBoardGame game) {
        int side = StringResources.term_choose_game_black_move;
        // A parse failure is logged and leaves the default, black to move.
        try {
            Game history = Game.parse(game.History);
            // With no parsed history or no last move, white moves when the game begins with white.
            // Otherwise white moves when black made the last move.
            if (history == null || history.lastMove() == null ? game.BeginWhites : history.lastMove().side == Color.BLACK)
                side = StringResources.term_choose_game_white_move;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The title is HTML-escaped before it enters the markup, so a title containing < or &
        // shows as typed. The date uses the default locale's short format.
        return Html.fromHtml("<b>" + TextUtils.htmlEncode(game.Title) + "</b><br/><small>"
                + owner.getLocalizedString(StringResources.term_choose_game_saved) + " "
                + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(game.Created))
                + ", " + owner.getLocalizedString(side) + "</small>");
    }

    public static void showRenameDialog(Context context, GameSettings owner, SavedBoardGame game, Button titleButton) {
        // The title and its category are split by ActivityHelper and passed with the owner's
        // category list.
        RenameDialog.show(context, ActivityHelper.normalizeTitle(game.Title), ActivityHelper.getCategory(game.Title), owner.getCategories(),
                new GameRenameListener(game, owner, titleButton), new CategoryAddListener(owner));
    }

    public static String exportToPdn(SavedBoardGame game, GameSettings owner, Context context) {
        // PDN output adds a GameType tag ahead of the common export.
        return export(game, "[GameType \"21\"]\n");
    }

    public static String exportToPgn(SavedBoardGame game, GameSettings owner, Context context) {
        // PGN output adds a Site tag from a localized app-name string and a Round tag of -.
        return export(game, "[Site \"" + owner.getLocalizedString(StringResources.term_app_american_checkers) + "\"]\n[Round \"-\"]\n");
    }

    // tags, the start position and the moves in numbered squares (1-4 on black's home row); a multi-jump is one step: 1x10x19
    public static String export(SavedBoardGame game, String tags) {
        // Header tags come first: the event from the normalized title, the creation date as
        // yyyy.MM.dd with US digits, the caller's tags, and an unfinished result.
        StringBuilder text = new StringBuilder("[Event \"" + ActivityHelper.normalizeTitle(game.Title) + "\"]\n")
                .append("[Date \"").append(new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(new Date(game.Created))).append("\"]\n")
                .append(tags).append("[Result \"*\"]\n");
        try {
            Game history = Game.parse(game.History);
            // The start position is the history's first notation, or the saved board data when the
            // history parses to null.
            StandardBoard start = new StandardBoard(history == null ? game.BoardData : history.notations.get(0));
            // a key with '.' holds the board turned round (white at the top)
            boolean flipped = !start.whiteToMove;
            StringBuilder white = new StringBuilder(), black = new StringBuilder();
            for (int n = 1; n <= 32; n++) {
                // k is the zero-based table index. For n = 1, k is 0 normally and 31 on a flipped
                // board.
                int k = (flipped ? 33 - n : n) - 1;
                Piece piece = start.getSquare(Tables.coordinateTable[k][0], Tables.coordinateTable[k][1]).piece;
                StringBuilder side = piece == null ? null : piece.color == Color.WHITE ? white : black;
                // Each side's squares are comma-joined with K before kings, for example K5,12.
                if (side != null)
                    side.append(side.length() > 0 ? "," : "").append(piece.king ? "K" : "").append(n);
            }
            // The FEN turn letter comes from the side of the first recorded move, or from
            // BeginWhites when there are no moves.
            boolean whiteBegins = history == null || history.moves.isEmpty() ? game.BeginWhites : history.moves.get(0).side == Color.WHITE;
            text.append("[FEN \"").append(whiteBegins ? 'W' : 'B').append(":W").append(white).append(":B").append(black).append("\"]\n\n");
            String step = null;
            Color first = null, last = null;
            int number = 0;
            // Moves by the same side in a row are joined into one step. A step is written only
            // when the other side's move starts, or after the loop ends.
            for (int i = 0; history != null && i < history.moves.size(); i++) {
                Move move = history.moves.get(i);
                if (move.side == last) {
                    step += "x" + square(move.to, flipped);
                    continue;
                }
                if (step != null)
                    text.append(step).append(' ');
                if (first == null)
                    first = move.side;
                // Only moves by the side that moved first raise the number, so a game black begins
                // numbers black's steps. A capture uses x and a plain move uses -.
                step = (move.side == first ? ++number + ". " : "") + square(move.from, flipped) + (move.moveType == MoveType.BeatMove ? "x" : "-") + square(move.to, flipped);
                last = move.side;
            }
            if (step != null)
                text.append(step).append(' ');
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.append('*').toString();
    }

    /**
     * Four playable squares per rank give numbers 1 to 32. Rank 2, file 5 gives 2*4 + 2 + 1 = 11,
     * and 22 when flipped.
     */
    public static int square(Position position, boolean flipped) {
        int number = position.rank * 4 + position.file / 2 + 1;
        return flipped ? 33 - number : number;
    }

    public static void shareText(Context context, String title, String text) {
        // Sends the text through the system share chooser, with the title as both the subject and
        // the chooser heading.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
