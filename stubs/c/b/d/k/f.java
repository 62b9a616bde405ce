// Stand-in for Firebase Realtime Database's DatabaseReference (obfuscated c.b.d.k.f): reads and writes the in-memory tree.
package c.b.d.k;

import java.util.Random;

import c.b.b.b.m.h;
import c.b.d.k.w.m;
import c.b.d.k.w.r;

public class f extends n {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random random = new Random();
    private static final int[] lastRandChars = new int[12];
    private static long lastPushTime;

    public f(r repo, m path) {
        super(repo, path);
    }

    /** child */
    public f a(String pathString) {
        return new f(a, b.child(pathString));
    }

    /** setValue: String, Boolean, a number, a Map, or an object's public fields; null removes the node. */
    public h<Void> a(Object value) {
        a.setValue(b, value);
        return h.forResult(null);
    }

    /** A child with a new key that sorts after every key pushed before (Firebase's push ids). */
    public f push() {
        return a(nextPushId());
    }

    public String getKey() {
        return b.getKey();
    }

    /** The node as it is now; the task is already complete. */
    public h<a_2> get() {
        return h.forResult(new a_2(getKey(), a.getValue(b)));
    }

    private static synchronized String nextPushId() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;

        char[] id = new char[20];
        for (int k = 7; k >= 0; k--) {
            id[k] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int k = 0; k < 12; k++)
                lastRandChars[k] = random.nextInt(64);
        } else {
            int k = 11;
            while (k >= 0 && lastRandChars[k] == 63)
                lastRandChars[k--] = 0;
            lastRandChars[k]++;
        }
        for (int k = 0; k < 12; k++)
            id[8 + k] = PUSH_CHARS.charAt(lastRandChars[k]);
        return new String(id);
    }
}
