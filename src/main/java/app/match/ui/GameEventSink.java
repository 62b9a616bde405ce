package app.match.ui;

// Marks a presenter that the game screen hands its events to
public interface GameEventSink {
}
