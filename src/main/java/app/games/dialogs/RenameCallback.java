/*
 * Receives the new name and the chosen category when a rename is confirmed.
 */
package app.games.dialogs;

public interface RenameCallback {
    void onRenamed(String newname, String category);
}
