package app.game.dialogs;

// Receives the messages a board composer shows to the user
public interface MessageListener {
    void show(String message, boolean contact);
}
