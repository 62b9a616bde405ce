package app.match.ui;

import android.util.Base64;

import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The opponent of an online test, played through the in-memory Firebase database (stubs/c/b/d/k) the way a second client
 * would write it. Frames are Strings "<code char><payload>" (e.g. "SWHITE", "L", "Mc3-d4").
 * <pre>
 *   OnlinePeer.resetDatabase();                         // in @Before
 *   OnlinePeer peer = new OnlinePeer("checkers-v3", "peer1", "Peer", 1300);  // elo null = private room
 *   peer.post();                 // wait as a challenge posted BEFORE the client's: the client claims it, the peer is host
 *   ... client starts matchmaking ...
 *   peer.awaitClaim(5000);       // true once the client claimed it (idles the main looper while waiting)
 *   // or: peer.claim(5000);     // claim the client's waiting challenge: the client is host, the peer guest
 *   peer.send("SWHITE");         // writes a frame on the peer's channel (host h/ms, guest g/ms)
 *   peer.next(5000);             // the client's next frame, in order (null after the timeout)
 * </pre>
 * Methods that wait call ShadowLooper.idleMainLooper() between polls, so call them from the test (main) thread.
 */
public class OnlinePeer {
    public static final String ROOM = "checkers-v3";

    public final String room;
    public final String name;
    public final String displayName;
    public final Integer elo;
    /** the peer's own push key */
    public String key;
    /** the game room key (the host's challenge key) once paired */
    public String hostKey;
    public boolean host;
    /** the client's challenge key once paired */
    public String clientKey;
    private int sent;
    private int read;

    public OnlinePeer(String room, String name, String displayName, Integer elo) {
        this.room = room;
        this.name = name;
        this.displayName = displayName;
        this.elo = elo;
    }

    /** Empties the database and drops its listeners. */
    public static void resetDatabase() {
        c.b.d.k.i.c().a();
        c.b.d.k.i.c().c_4.reset();
    }

    public static c.b.d.k.f ref(String path) {
        return c.b.d.k.i.c().b().a(path);
    }

    /** The node at path now (String, Long, Map...), or null. */
    public static Object value(String path) {
        return ref(path).get().b().getValue();
    }

    /** Polls until the condition holds, idling the main looper; false after timeoutMs. */
    public static boolean waitFor(Supplier<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.get())
                return true;
            if (System.currentTimeMillis() > end)
                return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    private Map<String, Object> challenge() {
        Map<String, Object> map = new HashMap<>();
        map.put("pn", name);
        map.put("dn", displayName);
        if (elo != null)
            map.put("el", elo);
        return map;
    }

    /** Posts a waiting challenge {pn, dn, el?} in the room; the peer will be host. */
    public OnlinePeer post() {
        c.b.d.k.f mine = ref(room).push();
        key = mine.getKey();
        mine.a((Object) challenge());
        return this;
    }

    /** After post(): waits until someone claims the peer's challenge (writes <room>/<key>/o/<guestKey>). */
    public boolean awaitClaim(long timeoutMs) {
        boolean claimed = waitFor(() -> value(room + "/" + key + "/o") != null, timeoutMs);
        if (claimed) {
            @SuppressWarnings("unchecked")
            Map<String, Object> claims = (Map<String, Object>) value(room + "/" + key + "/o");
            clientKey = claims.keySet().iterator().next();
            hostKey = key;
            host = true;
        }
        return claimed;
    }

    /** Waits for a waiting challenge of another player in the room (the client's) and claims it; the peer is guest. */
    public boolean claim(long timeoutMs) {
        String[] found = new String[1];
        boolean ok = waitFor(() -> {
            Object node = value(room);
            if (node instanceof Map)
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                    Map<?, ?> challenge = (Map<?, ?>) entry.getValue();
                    if (!challenge.containsKey("o") && !name.equals(challenge.get("pn"))) {
                        found[0] = (String) entry.getKey();
                        return true;
                    }
                }
            return false;
        }, timeoutMs);
        if (!ok)
            return false;
        key = ref(room).push().getKey();
        hostKey = clientKey = found[0];
        host = false;
        ref(room + "/" + hostKey + "/o/" + key).a((Object) challenge());
        ShadowLooper.idleMainLooper();
        return true;
    }

    private String channel(boolean ofHost) {
        return room + "/" + hostKey + (ofHost ? "/h/ms/m" : "/g/ms/m");
    }

    /** Writes one frame on the peer's channel and idles the main looper so the client handles it. */
    public void send(String frame) {
        String data = Base64.encodeToString(frame.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        ref(channel(host) + Integer.toHexString(sent++)).a((Object) data);
        ShadowLooper.idleMainLooper();
    }

    /** The client's next frame (in its counter order), or null if none came within timeoutMs. */
    public String next(long timeoutMs) {
        String path = channel(!host) + Integer.toHexString(read);
        if (!waitFor(() -> value(path) != null, timeoutMs))
            return null;
        read++;
        byte[] data = Base64.decode((String) value(path), Base64.DEFAULT);
        return new String(data, StandardCharsets.UTF_8);
    }

    /** Skips the client's frames until one starting with code comes; returns it, or null after timeoutMs. */
    public String nextOf(char code, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        String frame;
        do {
            frame = next(Math.max(0, end - System.currentTimeMillis()));
        } while (frame != null && frame.charAt(0) != code);
        return frame;
    }

    /** the client's frames heard by listen(), in the order written */
    public final java.util.List<String> heard = new java.util.ArrayList<>();
    private final java.util.Set<String> heardKeys = new java.util.HashSet<>();

    /**
     * Listens to the room as a live client would (call before pairing): the client's frames are kept as they are written,
     * also when the client removes the game room right after (a refused pairing). Read them with heardOf.
     */
    public OnlinePeer listen() {
        c.b.d.k.f at = ref(room);
        at.a(new c.b.d.k.w.b_2(at.a, new c.b.d.k.ChildEventListener() {
            public void onChildAdded(c.b.d.k.a_2 game, String previous) { hear(game); }
            public void onChildChanged(c.b.d.k.a_2 game, String previous) { hear(game); }
            public void onChildRemoved(c.b.d.k.a_2 game) { }
        }, at.a()));
        return this;
    }

    private void hear(c.b.d.k.a_2 game) {
        if (!game.getKey().equals(hostKey))
            return;
        for (c.b.d.k.a_2 frame : game.child(host ? "g/ms" : "h/ms").getChildren())
            if (heardKeys.add(frame.getKey()))
                heard.add(new String(Base64.decode((String) frame.getValue(), Base64.DEFAULT), StandardCharsets.UTF_8));
    }

    /** The first heard frame starting with code, or null if none came within timeoutMs. */
    public String heardOf(char code, long timeoutMs) {
        String[] found = new String[1];
        waitFor(() -> {
            for (String frame : heard)
                if (frame.charAt(0) == code)
                    return (found[0] = frame) != null;
            return false;
        }, timeoutMs);
        return found[0];
    }
}
