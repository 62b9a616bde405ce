// Stand-in for Firebase Realtime Database's Query (obfuscated c.b.d.k.n): a location child listeners are added to.
package c.b.d.k;

import c.b.d.k.w.QuerySpec;
import c.b.d.k.w.b_2;
import c.b.d.k.w.m;
import c.b.d.k.w.r;

public class n {
    public final r a;
    public final m b;

    public n(r repo, m path) {
        this.a = repo;
        this.b = path;
    }

    /** getSpec */
    public QuerySpec a() {
        return new QuerySpec(b);
    }

    /** addEventRegistration: the listener first hears of the children already there. */
    public void a(b_2 registration) {
        a.addEventRegistration(registration);
    }

    /** removeEventListener */
    public void a(ChildEventListener listener) {
        a.removeEventRegistration(listener, b);
    }
}
