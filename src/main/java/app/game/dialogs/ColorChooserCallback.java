/*
 * Callback that receives the color the user picked in a chooser.
 */
package app.game.dialogs;

import app.model.Color;

public interface ColorChooserCallback {
    void onColorChosen(Color color);
}
