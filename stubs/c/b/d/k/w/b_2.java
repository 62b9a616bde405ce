// Stand-in for Firebase Realtime Database's ChildEventRegistration (obfuscated c.b.d.k.w.b_2): one listener at one location.
package c.b.d.k.w;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Map;

import c.b.d.k.ChildEventListener;
import c.b.d.k.a_2;

/** Tells its listener, on the main looper, how the children at its location differ between two versions of the tree. */
public class b_2 {
    public final ChildEventListener listener;
    public final QuerySpec spec;
    /** Cleared when the listener is removed: events still queued for it are dropped. */
    volatile boolean active = true;

    public b_2(r repo, ChildEventListener listener, QuerySpec spec) {
        this.listener = listener;
        this.spec = spec;
    }

    /** Firebase's order: removed children first, then added ones, then changed ones, each in key order. */
    void raise(Object before, Object after) {
        if (before == after)
            return;
        Map<String, Object> old = children(before);
        Map<String, Object> now = children(after);
        Handler handler = new Handler(Looper.getMainLooper());

        for (Map.Entry<String, Object> entry : old.entrySet())
            if (!now.containsKey(entry.getKey())) {
                a_2 snapshot = new a_2(entry.getKey(), entry.getValue());
                handler.post(() -> { if (active) listener.onChildRemoved(snapshot); });
            }
        String previous = null;
        for (Map.Entry<String, Object> entry : now.entrySet()) {
            if (!old.containsKey(entry.getKey())) {
                a_2 snapshot = new a_2(entry.getKey(), entry.getValue());
                String previousKey = previous;
                handler.post(() -> { if (active) listener.onChildAdded(snapshot, previousKey); });
            }
            previous = entry.getKey();
        }
        previous = null;
        for (Map.Entry<String, Object> entry : now.entrySet()) {
            Object was = old.get(entry.getKey());
            if (was != null && was != entry.getValue() && !was.equals(entry.getValue())) {
                a_2 snapshot = new a_2(entry.getKey(), entry.getValue());
                String previousKey = previous;
                handler.post(() -> { if (active) listener.onChildChanged(snapshot, previousKey); });
            }
            previous = entry.getKey();
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : Collections.emptyMap();
    }
}
