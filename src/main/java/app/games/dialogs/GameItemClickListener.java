/*
 * Shows or hides the action panel under one saved-game entry in a vertical list. The first click
 * builds the panel: a board view plus optional analyze, edit, rename and delete buttons, each
 * wired to a listener passed in. Later clicks find the panel again and toggle its visibility.
 * GameActionsDialog.openLayout is shared by every item's listener, so opening one panel hides
 * whichever panel was open before. At most one panel is visible at a time.
 */
package app.games.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.resources.Drawables;
import app.resources.StringResources;
import app.resources.game.GameSettings;
import app.resources.game.GameViewFactory;
import app.common.util.ActivityHelper;

public final class GameItemClickListener implements View.OnClickListener {
    public final LinearLayout container;
    public final Button anchorButton;
    public final Context context;
    public final GameViewFactory viewFactory;
    public final GameSettings settings;
    public final View.OnClickListener boardClickListener;
    public final View.OnClickListener analyzeListener;
    public final View.OnClickListener editListener;
    public final boolean readOnly;
    public final View.OnClickListener renameListener;
    public final View.OnClickListener deleteListener;

    @Override
    public void onClick(View view) {
        // The action panel of an item sits right after its button in the container.
        int index = container.indexOfChild(anchorButton) + 1;
        // Whatever sits right after anchorButton must be a RelativeLayout, because any other view
        // makes this cast throw. A null result means no panel has been built yet.
        RelativeLayout expanded = index < container.getChildCount()
                ? (RelativeLayout) container.getChildAt(index)
                : null;
        if (expanded == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);

            RelativeLayout layout = new RelativeLayout(context);
            layout.setLayoutParams(params);

            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 100);
            int buttonMargin = (int) ActivityHelper.dpToPx(50, context);
            int innerMargin = (int) ActivityHelper.dpToPx(3, context);
            // The bottom margin is twice the top: 3 dp above the board and 6 dp below it, with 50
            // dp on each side.
            buttonLayoutParams.setMargins(buttonMargin, innerMargin, buttonMargin, innerMargin * 2);

            View playButton = viewFactory.createBoardView(context, true);
            playButton.setContentDescription(settings.getLocalizedString(StringResources.term_button_board));
            playButton.setLayoutParams(buttonLayoutParams);
            if (boardClickListener != null) {
                playButton.setOnClickListener(boardClickListener);
            }
            layout.addView(playButton);
            // The panel is appended as the container's last child. A newly built panel is never
            // hidden, so it starts visible.
            container.addView(layout);

            // The icon buttons stack down the panel's left edge in 40 dp steps. Analyze sits at 0,
            // edit at 40 dp and rename at 80 dp. These offsets are fixed, so a disabled button
            // leaves an empty slot and does not pull the ones below it up.
            int iconSize = (int) ActivityHelper.dpToPx(40, context);
            if (settings.analyzeEnabled) {
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
                iconParams.setMargins(0, 0, 0, 0);
                Button analyzeButton = new Button(context);
                analyzeButton.setText(StringResources.term_button_analyse);
                // A float passed to setTextSize is read as sp.
                analyzeButton.setTextSize(9);
                analyzeButton.setAllCaps(false);
                analyzeButton.setLayoutParams(iconParams);
                analyzeButton.setBackgroundResource(Drawables.btn_analyze_3);
                analyzeButton.setOnClickListener(analyzeListener);
                analyzeButton.setAlpha(0.8f);
                layout.addView(analyzeButton);
            }
            if (settings.editEnabled) {
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
                iconParams.setMargins(0, iconSize, 0, 0);
                Button editButton = new Button(context);
                editButton.setText(StringResources.term_menu_my_game_position);
                editButton.setTextSize(9);
                editButton.setAllCaps(false);
                editButton.setLayoutParams(iconParams);
                editButton.setBackgroundResource(Drawables.btn_edit_3);
                editButton.setOnClickListener(editListener);
                editButton.setAlpha(0.8f);
                layout.addView(editButton);
            }
            // Rename and delete are both shown only when the list is editable.
            if (!readOnly) {
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
                iconParams.setMargins(0, iconSize * 2, 0, 0);
                Button renameButton = new Button(context);
                renameButton.setText(StringResources.term_button_rename);
                renameButton.setTextSize(9);
                renameButton.setAllCaps(false);
                renameButton.setLayoutParams(iconParams);
                renameButton.setBackgroundResource(Drawables.btn_rename_3);
                renameButton.setOnClickListener(renameListener);
                renameButton.setAlpha(0.8f);
                layout.addView(renameButton);
            }
            if (!readOnly) {
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
                iconParams.setMargins(0, 0, 0, 0);
                // Delete sits at the top right, away from the left-hand stack, and does not depend
                // on the analyze or edit flags.
                iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                Button deleteButton = new Button(context);
                deleteButton.setText(StringResources.term_button_remove);
                deleteButton.setTextSize(9);
                deleteButton.setAllCaps(false);
                deleteButton.setLayoutParams(iconParams);
                deleteButton.setBackgroundResource(Drawables.btn_delete_3);
                deleteButton.setOnClickListener(deleteListener);
                deleteButton.setAlpha(0.8f);
                layout.addView(deleteButton);
            }
            // Hides the panel that was open before and records the new one as open. Without this,
            // several panels could be visible at once.
            if (GameActionsDialog.openLayout != null) {
                GameActionsDialog.openLayout.setVisibility(View.GONE);
            }
            GameActionsDialog.openLayout = layout;
            return;
        }
        // A second click on the same item closes its panel. openLayout is not cleared here and
        // still refers to the hidden panel, which is harmless because hiding an already hidden
        // view does nothing.
        if (expanded.getVisibility() == View.VISIBLE) {
            expanded.setVisibility(View.GONE);
            return;
        }
        // Reopening an existing panel follows the same swap as a newly built one: the old panel is
        // hidden, then this one is shown.
        if (GameActionsDialog.openLayout != null) {
            GameActionsDialog.openLayout.setVisibility(View.GONE);
        }
        GameActionsDialog.openLayout = expanded;
        expanded.setVisibility(View.VISIBLE);
    }

    public GameItemClickListener(LinearLayout container, Button anchorButton, Context context, GameViewFactory viewFactory, GameSettings settings, View.OnClickListener boardClickListener, View.OnClickListener analyzeListener, View.OnClickListener editListener, boolean readOnly, View.OnClickListener renameListener, View.OnClickListener deleteListener) {
        this.container = container;
        this.anchorButton = anchorButton;
        this.context = context;
        this.viewFactory = viewFactory;
        this.settings = settings;
        this.boardClickListener = boardClickListener;
        this.analyzeListener = analyzeListener;
        this.editListener = editListener;
        this.readOnly = readOnly;
        this.renameListener = renameListener;
        this.deleteListener = deleteListener;
    }
}
