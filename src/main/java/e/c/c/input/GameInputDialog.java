/*
 * Subclass of InputDialog that only passes the context to its constructor.
 */
package e.c.c.input;

import android.content.Context;

import app.games.dialogs.InputDialog;

public class GameInputDialog extends InputDialog
{
    public GameInputDialog(Context context) {
        super(context);
    }
}
