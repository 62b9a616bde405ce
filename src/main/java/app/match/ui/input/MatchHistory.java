/*
 * Builds an HTML summary of the saved online games and shows it in an HtmlDialog. The list is
 * walked from its end, so the last stored game appears first. With withTotals and a non-empty
 * list, a header line gives the rating change today and overall. Each game shows the opponent's
 * name in bold, their rating, the result and the rating change, then the end time and duration.
 */
package app.match.ui.input;

import android.content.Context;
import android.text.Html;

import java.util.List;

import app.game.dialogs.AppSettings;
import app.games.dialogs.HtmlDialog;
import app.resources.StringResources;
import elmelio.ui.games.SavedGameInfo;

// The online games played so far, newest first; with the totals the rating changed by (today and overall)
public class MatchHistory {

    public static void show(Context context, AppSettings settings, boolean withTotals) {
        List<SavedGameInfo> games = settings.getSavedGames();
        StringBuilder html = new StringBuilder();
        if (games.isEmpty()) {
            html.append(settings.getString(StringResources.term_message_empty_list));
        } else if (withTotals) {
            html.append(settings.getString(StringResources.term_stat_elo)).append(": ")
                    .append(signed(SavedGameInfo.getTodayAddedELO(games))).append(" / ")
                    .append(signed(SavedGameInfo.getAddedELO(games))).append("<br><br>");
        }
        // A reverse index walk puts the last element of the list at the top.
        for (int i = games.size() - 1; i >= 0; i--) {
            SavedGameInfo game = games.get(i);
            // The result comes from the sign of addedWinPoints: for example, 1 gives won, -1 gives
            // lost and 0 gives draw.
            int result = game.addedWinPoints > 0 ? StringResources.term_stats_won
                    : game.addedWinPoints < 0 ? StringResources.term_stats_lost : StringResources.term_stats_draw;
            // The name is escaped because the whole string is parsed by Html.fromHtml.
            // String.valueOf turns a null name into "null" instead of throwing.
            html.append("<b>").append(Html.escapeHtml(String.valueOf(game.PlayerName))).append("</b> (")
                    .append(game.getPlayerELO()).append("): ").append(settings.getString(result)).append(", ")
                    .append(signed(game.getAddedELO())).append("<br>").append(game.getEndTime()).append(", ")
                    .append(game.getDuration()).append("<br><br>");
        }
        HtmlDialog.show(context, settings.getString(StringResources.term_menu_games_history), Html.fromHtml(html.toString()));
    }

    /**
     * Adds "+" only to positive values, and float concatenation keeps the decimal: 12 gives
     * "+12.0", -3.5 gives "-3.5", 0 gives "0.0".
     */
    public static String signed(float value) {
        return (value > 0 ? "+" : "") + value;
    }
}
