/*
 * Adds a category string to the owner's category list only when it is not already there, and saves
 * the list only after a change.
 */
package app.games.dialogs;

import app.resources.game.GameSettings;
import app.settings.StringCallback;

import java.util.List;

public final class CategoryAddListener implements StringCallback {
    public final GameSettings owner;

    @Override
    public void invoke(String category) {
        List<String> categories = owner.getCategories();
        // contains compares with equals, so a name that differs only in case counts as new, while
        // an exact duplicate skips both the add and the save.
        if (!categories.contains(category)) {
            categories.add(category);
            owner.saveCategories();
        }
    }

    public CategoryAddListener(GameSettings owner) {
        this.owner = owner;
    }
}
