// Stand-in for Firebase Realtime Database's FirebaseDatabase (obfuscated c.b.d.k.i): one in-memory database per process.
package c.b.d.k;

import c.b.d.k.w.m;
import c.b.d.k.w.r;

public class i {
    private static i instance;

    public r c_4;

    /** getInstance */
    public static synchronized i c() {
        if (instance == null)
            instance = new i();
        return instance;
    }

    /** ensureRepo */
    public synchronized void a() {
        if (c_4 == null)
            c_4 = new r();
    }

    /** getReference: the root */
    public f b() {
        a();
        return new f(c_4, new m(""));
    }
}
