package e.c.c.game;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import app.match.ui.GameActivity;

/**
 * The database side of an online game: where the game room is, and the opponent's frames read from it
 * (each frame a Base64 string under <roomPath>/<h|g>/ms/m<hex counter>).
 */
public class GameChannel extends ChildListenerAdapter {
    public final GameActivity activity;
    public OnlineGameView view;
    public MatchSession session;
    /** the public room, "checkers-v3" */
    public String basePath;
    /** the game room, null until paired */
    public String roomPath;
    public boolean isHost;
    public String userId;
    public int messageCounter;

    public GameChannel(GameActivity activity, String basePath) {
        this.activity = activity;
        this.basePath = basePath;
    }

    @Override
    public void onChildAdded(c.b.d.k.a_2 snapshot, String previousChildKey) {
        byte[] data = Base64.decode((String) snapshot.getValue(), Base64.DEFAULT);
        view.onIncomingMessage(session.opponentId, data);
    }

    @Override
    public void onChildChanged(c.b.d.k.a_2 snapshot, String previousChildKey) {
    }

    /** Keeps a chat line for moderation, under <basePath>-chat. */
    public void appendEntry(String from, String to, String text) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("from", from);
        entry.put("to", to);
        entry.put("text", text);
        entry.put("room", roomPath);
        c.b.d.k.i.c().b().a(basePath + "-chat").push().a((Object) entry);
    }
}
