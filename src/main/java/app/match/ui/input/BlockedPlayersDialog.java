/*
 * Lists the blocked players, sorted, as buttons in a MenuDialog. Picking one opens a confirmation,
 * and confirming unblocks that player through settings.
 */
package app.match.ui.input;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.game.dialogs.AppSettings;
import app.games.dialogs.ConfirmDialog;
import app.match.ui.GameActivity;
import app.match.ui.OnlineGame;
import app.resources.Ids;
import app.resources.StringResources;
import app.ui.dialog.ButtonSelectionListener;
import app.ui.dialog.MenuDialog;

// The players this one blocked; choosing one unblocks it
public class BlockedPlayersDialog {

    public static void show(final GameActivity activity, final AppSettings settings, OnlineGame game) {
        // The sort works on a copy, so button positions match indices in this list, and the
        // settings' own list keeps its order.
        final List<String> players = new ArrayList<String>(settings.getVisibleBlockedPlayers());
        Collections.sort(players);
        MenuDialog dialog = new MenuDialog(activity);
        ((TextView) dialog.findViewById(Ids.title)).setText(StringResources.term_setting_blocked_players);
        // With no blocked players, only the empty-list description and the cancel button show.
        if (players.isEmpty()) {
            dialog.setDescription(settings.getString(StringResources.term_message_empty_list));
        }
        for (String player : players) {
            dialog.addTextButton(player);
        }
        dialog.selectionListener = new ButtonSelectionListener() {
            @Override
            public void onSelected(int position, int resId) {
                // position indexes the sorted copy, which lines up with the order the buttons were
                // added.
                final String player = players.get(position);
                ConfirmDialog.show(activity, StringResources.term_button_remove, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only settings change here; the open menu keeps the buttons it was built
                        // with.
                        settings.unblockPlayer(player);
                    }
                });
            }
        };
        dialog.setupCancelButton();
        dialog.show();
    }
}
