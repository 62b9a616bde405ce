package app.game.dialogs;

import app.model.Color2;

public interface ColorChooserCallback {
    void onColorChosen(Color2 color);
}
