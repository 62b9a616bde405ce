package app.game.dialogs;

import android.view.View;

import java.util.List;

import app.settings.puzzles.Puzzle;

public final class ResetClickListener implements View.OnClickListener {
    public final PuzzlesDialog owner;
    public final PuzzlesDialog dialog;
    public final PuzzleGame applet;
    public final int first;

    public ResetClickListener(PuzzlesDialog owner, PuzzlesDialog dialog, PuzzleGame applet, int first) {
        this.owner = owner;
        this.dialog = dialog;
        this.applet = applet;
        this.first = first;
    }

    // forget the progress of the puzzles from the first one on
    @Override
    public void onClick(View view) {
        List<Puzzle> pages = applet.getPages();
        for (int i = first; i < pages.size(); i++) pages.get(i).reset();
        dialog.dismiss();
    }
}
