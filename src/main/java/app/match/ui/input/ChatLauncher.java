/*
 * Opens an online game's chat. The history view shows game.chatBox as text once, when the dialog
 * opens. Button A cancels and button B sends the typed line. The one-argument overload takes its
 * settings from game.preferences.
 */
package app.match.ui.input;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import app.game.dialogs.AppSettings;
import app.games.dialogs.TextSubmitListener;
import app.match.ui.OnlineGame;
import app.resources.BaseDialog;
import app.resources.Ids;
import app.resources.StringResources;
import app.settings.StringCallback;
import app.settings.StringUtils;
import elmelio.american.checkers.R;

// The chat of the online game: the lines so far and a field to write to the opponent
public class ChatLauncher {

    public static void open(Activity activity, OnlineGame game) {
        open(activity, game.preferences, game);
    }

    public static void open(Activity activity, AppSettings settings, final OnlineGame game) {
        BaseDialog dialog = new BaseDialog(activity, R.layout.chat_dialog, BaseDialog.defaultBackground);
        ((TextView) dialog.findViewById(Ids.header)).setText(StringResources.term_button_chat);
        ((TextView) dialog.findViewById(R.id.chatHistory)).setText(game.chatBox.toString());
        // A null listener means this button only dismisses the dialog.
        dialog.setButton(activity, Ids.dialogButtonA, StringResources.term_button_cancel, null);
        Button send = (Button) dialog.findViewById(Ids.dialogButtonB);
        send.setText(R.string.term_button_send);
        // TextSubmitListener gets null where InputDialog passes itself, with the chat dialog as
        // its second argument.
        send.setOnClickListener(new TextSubmitListener(null, dialog, new StringCallback() {
            @Override
            public void invoke(String text) {
                // Blank input is dropped, so neither sendChat nor broadcastChat sees empty lines.
                if (!StringUtils.isBlank(text)) {
                    game.sendChat(text);
                    game.broadcastChat(text);
                }
            }
        }));
        BaseDialog.show(activity, dialog);
    }
}
