package app.resources.game;

import android.app.Activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.billing.flow.GameSessionView;
import app.common.util.ActivityHelper;
import app.game.dialogs.SavedGameViewer;
import app.game.dialogs.BoardComposer;
import app.settings.StringUtils;
import elmelio.ui.games.SavedBoardGame;

// One link of the settings chain: the name the saved-games list knows the settings by; it keeps the saved games
public class GameSettings extends app.game.dialogs.GameSettings {
    public boolean analyzeEnabled = true;
    public boolean editEnabled = true;
    public Class<?> composeActivityClass;
    // the game the review screen shows
    public SavedBoardGame lastGame;
    public BoardComposer boardComposer;

    public List<SavedBoardGame> games;
    public List<String> categories;

    public GameSettings(Activity context) {
        super(context);
    }

    public List<SavedBoardGame> getGames() {
        if (games == null)
            games = (List<SavedBoardGame>) load("SavedBoardGamesKey");
        return games;
    }

    public void save() {
        store("SavedBoardGamesKey", (Serializable) getGames());
    }

    public void removeGame(SavedBoardGame game) {
        getGames().remove(game);
        save();
    }

    // "Start" on the compose and review screens: the game waits here until the main screen resumes and starts it
    public void addGame(SavedBoardGame game) {
        composedGame = game;
        store("ComposedGamePosition", game);
    }

    // the game the compose screen opens with
    public void setCurrentGame(SavedBoardGame game) {
        preferences.edit().putString("ComposedGameLastPosition", game.BoardData).commit();
    }

    public List<String> getCategories() {
        if (categories == null)
            categories = (List<String>) load("SavedGamesCategoriesKey");
        return categories;
    }

    public void saveCategories() {
        store("SavedGamesCategoriesKey", (Serializable) getCategories());
    }

    public String getLastCategory() {
        return preferences.getString("LastSavedGameCategoryKey", null);
    }

    public void setLastCategory(String category) {
        preferences.edit().putString("LastSavedGameCategoryKey", category).commit();
    }

    // the list may hold another copy of a renamed game (same creation time, old title): it takes the new title too
    public void replaceGameTitle(SavedBoardGame game, String oldTitle) {
        for (SavedBoardGame g : getGames()) {
            if (g.Created == game.Created && ActivityHelper.normalizeTitle(g.Title).equals(oldTitle))
                g.Title = game.Title;
        }
    }

    // the board preview of a saved game and its review session
    public SavedGameViewer createGameSession(SavedBoardGame game) {
        return new GameSessionView(game);
    }

    public Object load(String key) {
        String data = preferences.getString(key, "");
        if (!StringUtils.isEmpty(data)) {
            try {
                return c.b.b.b.e.p.AppHelpers.deserialize(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList();
    }

    public void store(String key, Serializable value) {
        try {
            preferences.edit().putString(key, c.b.b.b.e.p.AppHelpers.serialize(value)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
