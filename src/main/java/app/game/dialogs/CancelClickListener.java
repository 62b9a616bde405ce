package app.game.dialogs;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final PuzzlesDialog owner;
    public final PuzzlesDialog dialog;

    public CancelClickListener(PuzzlesDialog owner, PuzzlesDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
