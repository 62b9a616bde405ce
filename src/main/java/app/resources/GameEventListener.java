/*
 * Callbacks for game state changes, a failed sign-in and cleanup.
 */
package app.resources;

public interface GameEventListener {
    void onGameStateChanged();

    void onSignInFailed();

    void onCleanup();
}
