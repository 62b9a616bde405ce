// Stand-in for Firebase Realtime Database's QuerySpec (not named by the app, so under its real name).
package c.b.d.k.w;

/** The location a listener watches; the app orders and limits nothing, so the path is all of it. */
public class QuerySpec {
    public final m path;

    public QuerySpec(m path) {
        this.path = path;
    }
}
