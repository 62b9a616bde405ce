package app.game.dialogs;

/** The running game's controller as the presenter and the activity hold it; its roles are the sub-interfaces. */
public interface GameSession {
}
