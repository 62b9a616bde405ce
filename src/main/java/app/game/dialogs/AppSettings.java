/*
 * Game settings kept in SharedPreferences: most getters read one preference with a default, and
 * most setters write and commit at once. Some values live in static fields shared by every
 * instance and are loaded on first use: stats, the custom avatar, the online rating and its
 * backup. The online rating is stored DES-encrypted and Base64-encoded. The online flag is the
 * superclass's static initialized, which setOnlineMode and the single-player setters switch.
 */
package app.game.dialogs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import app.model.StatsTable;
import app.model.Rating;
import app.settings.CalendarDay;
import app.settings.StringUtils;
import app.common.util.ActivityHelper;
import common.util.GridMath;
import app.model.Player;
import app.settings.puzzles.Puzzle;
import elmelio.ui.games.SavedBoardGame;

// The game settings: which options the settings dialog offers, and the game-specific values the subclass sets.
public class AppSettings extends app.settings.AppSettings implements PuzzleGame {
    public boolean isTutorialShown = false;
    public boolean isMusicOn = false;
    public boolean isVibrationOn = false;
    public boolean isNotificationsOn = false;
    public boolean isAnimationsOn = false;
    public boolean isFullScreen = false;
    public boolean isSoundEnabled = false;
    /**
     * The level range: getLevelCount gives maxDifficulty - difficultyOffset + 1, which is 7 - 1 +
     * 1 = 7 with these values. defaultDifficulty is getLevel's value when none is stored.
     */
    public int difficultyOffset = 1;
    public int maxDifficulty = 7;
    public int defaultDifficulty = 3;
    public boolean boardSizeEnabled = false;
    public int boardSize = 0;
    public int defaultBoardSize = 3;
    public boolean isAutoSaveEnabled = false;
    public boolean showHintOption = true;
    public boolean isPuzzleMode = false;
    public int moveCount = 0;
    public int gamesPlayed = 0;
    public int whiteTitle = 0;
    public int blackTitle = 0;
    public boolean isWhiteFirst = false;
    public boolean isRated = false;
    public int defaultSkin = 1;
    public List<SkinItem> skinItems = new ArrayList();
    /**
     * A 1-based index into skinItems; 0 defers to the stored ChosenSkin.
     */
    public int chosenSkin = 0;
    public boolean isCensorSwitch = false;

    /**
     * Static, so every instance shares one table; getStats fills it and saveStats writes it back.
     */
    public static StatsTable stats;

    public static Bitmap customAvatar;

    public static Rating backupOnlineInfo;

    /**
     * The rating shared by every instance: getOnlineInfo loads it on first use, and setOnlineInfo
     * replaces it and stores it encrypted.
     */
    public static Rating onlineInfo;

    /**
     * Read by isSinglePlayer; the IsSinglePlayer preference behind isSinglePlayerMode is a
     * separate value.
     */
    public static boolean singlePlayer;

    public static boolean hasFullAccess;
    public static boolean hasPremiumSkins;

    public boolean isFirstRun = true;

    public boolean isSpectating = false;

    public boolean isLoggedIn = false;

    public boolean isTimerOn = false;

    public boolean isOfflineMode = false;

    public boolean showHighlightHomeOption = false;

    public boolean isDarkCellsDefault = true;

    public boolean isImmersiveMode = false;

    public boolean isAdsShown = false;

    public boolean showNumbersOption = false;

    public boolean darkCellsAvailable = false;

    public boolean isSkinFlip = true;

    public boolean isFlipVertical = true;

    public boolean parentalLockEnabled = true;

    public static boolean showMandatoryJumpsOption = true;
    public static boolean showUndoOption = true;

    // the same SharedPreferences under the names its callers use
    public final SharedPreferences prefs = preferences, sharedPreferences = preferences;

    public AppSettings(Activity context) {
        super(context);
        // Each new settings object loads the shared rating if needed and sets its active flag from
        // isAppUnlocked.
        getOnlineInfo().active = isAppUnlocked();
    }

    public StatsTable getStats() {
        if (stats == null) {
            String data = preferences.getString("StatsData", "");
            // Parsed only while the static is null; the level count sizes the table.
            stats = StatsTable.parseBoard(data, getLevelCount());
        }
        return stats;
    }

    public SkinItem getCurrentSkin() {
        // chosenSkin 2 gives skinItems.get(1). With chosenSkin 0 and nothing stored, defaultSkin 1
        // gives get(0). An index past the end of the list throws IndexOutOfBoundsException.
        return chosenSkin > 0 ? skinItems.get(chosenSkin - 1) : skinItems.get(getChosenSkin() - 1);
    }

    public boolean hasCustomAvatar() {
        // Needs both a decodable image and the show flag, which defaults to true.
        return getCustomAvatar() != null && isCustomAvatarShown();
    }

    public void saveOnlineInfo() {
        // Nothing is written until a rating has been loaded or set.
        if (AppSettings.onlineInfo != null) {
            String json = AppSettings.onlineInfo.toString();
            String encryptedInfo = null;
            if (json != null) {
                try {
                    String key = json.length() > 10 ? "myEncryptedOnlineInfo" + "" : "myEncryptedOnlineInfo";

                    // The DES key comes from the UTF-8 bytes of a fixed string; the ciphertext is
                    // Base64-encoded to fit a string preference.
                    DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF8"));
                    SecretKey key2 = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);

                    byte[] cleartext = json.getBytes("UTF8");

                    Cipher cipher = Cipher.getInstance("DES");
                    cipher.init(Cipher.ENCRYPT_MODE, key2);
                    encryptedInfo = android.util.Base64.encodeToString(cipher.doFinal(cleartext),
                            android.util.Base64.DEFAULT);
                } catch (Exception e) {
                }
            }
            // If encryption threw, encryptedInfo is still null, and null is what gets written.
            preferences.edit().putString("myEncryptedOnlineInfo", encryptedInfo).commit();
        }
    }

    public void unlockApp() {
        preferences.edit().putBoolean("AppUnlocked", true).commit();
        // Keeps the cached rating in step with the stored flag.
        getOnlineInfo().active = true;
    }

    public void setCustomAvatar(Bitmap image) {
        if (image == null) {
            // A null image leaves both the cache and the stored avatar as they are.
            return;
        }

        customAvatar = image;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Saved as JPEG at quality 80 and Base64-encoded for the string preference. The show flag
        // is then turned on, so hasCustomAvatar reports the new image.
        image.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        String encodedImage = android.util.Base64.encodeToString(stream.toByteArray(), android.util.Base64.DEFAULT);
        preferences.edit().putString("myCustomAvatarKey2", encodedImage).commit();
        preferences.edit().putBoolean("ShowCustomAvatarKey", true).commit();
    }

    public boolean isAvatarBlacklisted(String photo) {
        // A missing key gives an empty set, so nothing is blacklisted.
        Set<String> list = preferences.getStringSet("AvatarBlackListKey", new HashSet());
        return list.contains(photo);
    }

    public String createPrivateRoomKey() {
        CalendarDay day = CalendarDay.now();
        long currentMillis = day.getMillis();

        Date date = new Date(120, 1, 1);
        long lastMillis = date.getTime();

        // The difference between CalendarDay.now()'s millis and a fixed Date built from constants,
        // divided by 10.
        long roomKeyRaw = (currentMillis - lastMillis) / 10;

        // Three groups from the last nine digits, without zero padding: 123456789 gives
        // "123-456-789" and 1002003 gives "1-2-3". Higher digits are dropped.
        int room1 = (int) ((roomKeyRaw / 1000000) % 1000);
        int room2 = (int) ((roomKeyRaw / 1000) % 1000);
        int room3 = (int) (roomKeyRaw % 1000);
        String privateRoomKey = room1 + "-" + room2 + "-" + room3;

        // Stored so that getPrivateRoomKey returns the last key made.
        preferences.edit().putString("PrivateRoomKey", privateRoomKey).commit();
        return privateRoomKey;
    }

    public Bitmap getCustomAvatar() {
        // Decoded on first use; with nothing stored, null is returned and the preference is read
        // again on the next call.
        if (customAvatar == null) {
            String avatar = preferences.getString("myCustomAvatarKey2", null);
            if (avatar == null) {
                return null;
            }
            byte[] imageBytes = android.util.Base64.decode(avatar, android.util.Base64.DEFAULT);
            // BitmapFactory gives null for bytes it can't decode, so the cache then stays empty.
            customAvatar = ActivityHelper.decodeBitmap(imageBytes);
        }
        return customAvatar;
    }

    public Rating getOnlineInfo() {
        if (onlineInfo == null) {
            String defaultRating = (new Rating()).toString();
            // The plain preference, or a default Rating's string form when it is absent.
            String rating = preferences.getString("myOnlineInfo", defaultRating);
            String key = "myEncryptedOnlineInfo";
            String encryptedInfo = preferences.getString("myEncryptedOnlineInfo", "");
            // A non-empty encrypted value wins and the plain one is discarded; if decryption
            // throws, rating is still null when it is parsed.
            if (!StringUtils.isEmpty(encryptedInfo)) {
                rating = null;
                if (encryptedInfo != null) {
                    try {
                        key = encryptedInfo.length() > 10 ? "myEncryptedOnlineInfo" + "" : key;

                        byte[] encrypedPwdBytes = android.util.Base64.decode(encryptedInfo, android.util.Base64.DEFAULT);
                        DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF8"));
                        SecretKey key2 = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);

                        Cipher cipher = Cipher.getInstance("DES");
                        cipher.init(Cipher.DECRYPT_MODE, key2);

                        byte[] rawItem = cipher.doFinal(encrypedPwdBytes);
                        rating = new String(rawItem);
                    } catch (Exception e) {
                    }
                }
            }
            AppSettings.onlineInfo = Rating.parse(rating);
            // An empty photo is filled with the country code of the current locale.
            if (AppSettings.onlineInfo.photo.equals(""))
                AppSettings.onlineInfo.photo = resources.getConfiguration().locale.getCountry();
        }
        return AppSettings.onlineInfo;
    }

    public boolean isBlocked(String photo, boolean ignoreLive) {
        // A blank name is never blocked.
        if (StringUtils.isBlank(photo)) {
            return false;
        }

        Set<String> visibleBlackList = getVisibleBlockedPlayers();
        if (visibleBlackList.contains(photo)) {
            return true;
        }

        // The chat blacklist counts only when the caller passes ignoreLive and the
        // ignorePlayersFromBlackList option is on; a name that is only on that list, with the
        // option off, gives false.
        return ignoreLive && preferences.getBoolean("ignorePlayersFromBlackList", false) && getChatBlacklist().contains(photo);
    }

    public String getSavedBoardData() {
        // Empty when no game is kept, which is exactly what isFinished tests.
        return preferences.getString("SavedGameBoardData", "");
    }

    public boolean isSavedGameWhite() {
        return preferences.getBoolean("SavedGameMyCheckersAreWhites", true);
    }

    public boolean isShowBoardFrame() {
        return preferences.getBoolean("ShowBoardFrame", true);
    }

    public boolean isCustomAvatarShown() {
        return preferences.getBoolean("ShowCustomAvatarKey", true);
    }

    public int getLevelCount() {
        return maxDifficulty - difficultyOffset + 1;
    }

    public Set<String> getVisibleBlockedPlayers() {
        return preferences.getStringSet("VisibleBlockedPlayersListKey", new HashSet());
    }

    public boolean isAvatarCensored() {
        // The stored count has to pass 2, so 3 or more.
        return preferences.getInt("IsAvatarCensoredKey", 0) > 2;
    }

    public boolean isPremium() {
        return false;
    }

    public boolean isChatEnabled() {
        return preferences.getBoolean("IsChatEnabledKey", true);
    }

    public void saveStats() {
        // Nothing is written while no table has been loaded.
        if (stats != null) {
            String statsData = stats.toString();
            preferences.edit().putString("StatsData", statsData).commit();
        }
    }

    public void setOnlineInfo(Rating info) {
        // null is ignored; otherwise the cache is replaced and saved encrypted.
        if (info != null) {
            AppSettings.onlineInfo = info;
            saveOnlineInfo();
        }
    }

    public void setAutologin(boolean login) {
        GridMath.putBoolean(preferences, "AutologinKey", login);
    }

    public void blockPlayer(String photo) {
        // A set returned by getStringSet must not be changed in place, so a copy is edited and
        // stored.
        Set<String> visibleBlockedPlayers = new HashSet<String>(getVisibleBlockedPlayers());
        visibleBlockedPlayers.add(photo);
        preferences.edit().putStringSet("VisibleBlockedPlayersListKey", visibleBlockedPlayers).commit();
    }

    public void setSinglePlayer(boolean singlePlayer) {
        // Choosing single-player or two-player play also switches the online flag off.
        AppSettings.singlePlayer = singlePlayer;
        AppSettings.initialized = false;
    }

    public void setOnlineMode(boolean startGame) {
        // The argument becomes the online flag read by isOnlineGame; the static single-player flag
        // is cleared either way.
        AppSettings.initialized = startGame;
        singlePlayer = false;
    }

    public void setSavedSinglePlayer(boolean value) {
        // Stores the choice read by isSinglePlayerMode and getGameMode, and turns off both the
        // online flag and the static flag.
        GridMath.putBoolean(preferences,"IsSinglePlayer", value);
        AppSettings.initialized = false;
        singlePlayer = false;
    }

    public boolean isChatBlocked(String photo) {
        Set<String> blackList = getChatBlacklist();
        return blackList.contains(photo);
    }

    public void setSavedPosition(String value) {
        // Writing an empty value makes isFinished report that no game is kept.
        preferences.edit().putString("SavedGameBoardData", value).commit();
    }

    public void setMyCheckersWhite(boolean value) {
        GridMath.putBoolean(preferences, "MyCheckersAreWhites", value);
    }

    public void setExtendedHistory(String value) {
        preferences.edit().putString("ExtentedSavedGameHistory", value).commit();
    }

    public void setSavedGameBeginWhites(boolean value) {
        GridMath.putBoolean(preferences,"SavedGameBeginWhites", value);
    }

    public void setSavedGameSinglePlayer(boolean value) {
        GridMath.putBoolean(preferences, "SavedGameIsSinglePlayer", value);
    }

    public void setSavedGameMyCheckersWhite(boolean value) {
        GridMath.putBoolean(preferences, "SavedGameMyCheckersAreWhites", value);
    }

    public boolean isIgnoringBlacklist() {
        return preferences.getBoolean("ignorePlayersFromBlackList", false);
    }

    public void enableChat() {
        GridMath.putBoolean(preferences, "IsChatEnabledKey", true);
    }

    public Set<String> getChatBlacklist() {
        return preferences.getStringSet("ChatBlackListKey", new HashSet());
    }

    public int getChosenSkin() {
        return preferences.getInt("ChosenSkin", defaultSkin);
    }

    public int getLevel() {
        return preferences.getInt("DifficultyValue", defaultDifficulty);
    }

    public boolean isForceJumps() {
        return preferences.getBoolean("ForceJumps", true);
    }

    public boolean isHighlightCells() {
        return preferences.getBoolean("HighlightCells", true);
    }

    public boolean isSinglePlayer() {
        return singlePlayer;
    }

    public boolean isOnlineGame() {
        // The superclass's static initialized, set by setOnlineMode and cleared by setSinglePlayer
        // and setSavedSinglePlayer.
        return AppSettings.initialized;
    }

    public boolean isSinglePlayerMode() {
        return preferences.getBoolean("IsSinglePlayer", true);
    }

    public boolean isUseMarkLastMove() {
        return preferences.getBoolean("UseMarkLastMove", true);
    }

    public Rating getOnlineInfoBackup() {
        if (backupOnlineInfo == null) {
            String backup = preferences.getString("myOnlineInfoBackup", null);
            // Parsed only from a non-empty stored value; otherwise null is returned and the value
            // is looked up again on the next call.
            if (!StringUtils.isEmpty(backup)) {
                backupOnlineInfo = Rating.parse(backup);
            }
        }
        return backupOnlineInfo;
    }

    public String getParentalPassword() {
        return preferences.getString("ParentalControlPsw", "");
    }

    public String getPrivateRoomKey() {
        return preferences.getString("PrivateRoomKey", "");
    }

    public boolean isQuickMoves() {
        return preferences.getBoolean("QuickMovesKey", false);
    }

    public static List<Player> players;

    public boolean showDifficultyOption = true;
    public boolean showHighlightCellsOption = true;
    public boolean showMarkLastMoveOption = true;
    public boolean showBoardFrameOption = true;
    public boolean hideSinglePlayerOption = false;
    public boolean showSkinOption = false;
    public boolean showHistoryOption = false;
    public boolean showBiggerFiguresOption = false;
    public boolean showAutoDiceOption = false;
    public boolean showLongMovesOption = false;
    public boolean showDoublingCubeOption = false;
    public boolean showAttackedPiecesOption = false;
    public boolean biggerFiguresDefault = false;
    public boolean attackedPiecesDefault = false;

    public boolean newGameDialogEnabled = true;
    public boolean onlineEnabled = true;
    public boolean bluetoothEnabled = false;
    public int whiteIcon, blackIcon;

    public boolean showDraws = true;
    public boolean showTimes = true;
    public boolean showMars = false;

    public boolean composeEnabled = false;
    public boolean boardControllerEnabled = false;
    public boolean menuBlocked = false;
    // the game picked in the compose or review screen, waiting to be started
    public SavedBoardGame composedGame;

    // 1: two players on the device, 0: against the computer
    public int getGameMode() {
        return isSinglePlayerMode() ? 0 : 1;
    }

    public boolean isMenuBlocked() {
        return menuBlocked;
    }

    public void markGameSaved() {
        GridMath.putBoolean(preferences, "IsGameSaved", true);
    }

    public void setSavedBoardFlipped(boolean value) {
        GridMath.putBoolean(preferences, "SavedGameBoardFlipped", value);
    }

    // boards outside the game (compose, review) are turned as the last game's board was
    public boolean isRotationEnabled() {
        return preferences.getBoolean("SavedGameBoardFlipped", false);
    }

    @Override
    public List<Puzzle> getPages() {
        // A new empty list on each call, so there are no puzzle pages.
        return new ArrayList<>();
    }

    @Override
    public void handleEmptyPage(Puzzle page) {
        // A page with nothing in it is reset.
        page.reset();
    }

    // no unfinished game is kept for the next start
    public boolean isFinished() {
        return getSavedBoardData().length() == 0;
    }

    // the share prompt counts the launches from the start again
    public void resetLaunchCount() {
        launchCount = 0;
        // Both the in-memory count and the stored LounchingCount go to 0.
        preferences.edit().putInt("LounchingCount", 0).commit();
    }

    // online play signs in by itself at start; a failed sign-in clears it (setAutologin)
    public boolean isSignInEnabled() {
        return preferences.getBoolean("AutologinKey", false);
    }

    // the public room has a second one ("-x") players may choose
    public boolean alternateRoomEnabled = false;
    public boolean alternateRoom = false;
    // strong players may ask for an opponent of their strength
    public boolean advancedOpponentAvailable = false;
    public boolean advancedOpponentDefault = false;
    public boolean advancedOpponentSelected = false;
    // after a move in an online game the board waits for the opponent's
    public boolean boardLocked = false;
    public boolean gameInProgress = false;
    public boolean undoAllowed = true;
    // the online games played, newest last
    public List<elmelio.ui.games.SavedGameInfo> savedGamesHistory;

    public void setBoardLocked(boolean locked) {
        boardLocked = locked;
    }

    public void setGameInProgress(boolean inProgress) {
        gameInProgress = inProgress;
    }

    public void setUndoAllowed(boolean allowed) {
        undoAllowed = allowed;
    }

    public void setOpponentId(String id) {
        preferences.edit().putString("OpponentIdKey", id).commit();
    }

    public List<elmelio.ui.games.SavedGameInfo> getSavedGames() {
        if (savedGamesHistory == null) {
            // Loaded once into the field. Empty data gives an empty list, and a failed deserialize
            // is logged and also gives an empty list.
            String data = preferences.getString("SavedGamesHistory3Key", "");
            try {
                savedGamesHistory = data.length() == 0 ? new ArrayList<elmelio.ui.games.SavedGameInfo>()
                        : (List<elmelio.ui.games.SavedGameInfo>) c.b.b.b.e.p.AppHelpers.deserialize(data);
            } catch (Exception e) {
                e.printStackTrace();
                savedGamesHistory = new ArrayList<elmelio.ui.games.SavedGameInfo>();
            }
        }
        return savedGamesHistory;
    }

    public void unblockPlayer(String name) {
        // Edits a copy, as blockPlayer does; removing a name that isn't there stores the set
        // unchanged.
        java.util.Set<String> players = new java.util.HashSet<String>(getVisibleBlockedPlayers());
        players.remove(name);
        preferences.edit().putStringSet("VisibleBlockedPlayersListKey", players).commit();
    }
}
