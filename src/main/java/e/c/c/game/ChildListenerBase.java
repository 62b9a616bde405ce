/*
 * Listener that remembers one query: attach stores it and hands it a wrapper built around this
 * listener, and detach hands this listener back to the stored query and forgets it.
 */
package e.c.c.game;

public abstract class ChildListenerBase implements c.b.d.k.ChildEventListener {
    public c.b.d.k.f query = null;

    public void attach(c.b.d.k.f query) {
        // A null query is ignored and any earlier stored query is kept.
        if(query != null) {
            // A second attach overwrites the first, so detach reaches only the last query.
            this.query = query;
            query.a(new c.b.d.k.w.b_2(query.a, this, query.a()));
        }
    }

    public void detach() {
        c.b.d.k.n current = query;
        if(current != null) {
            current.a(this);
            query = null;
        }
    }

    public abstract void onChildRemoved(c.b.d.k.a_2 snapshot);
    public abstract void onChildAdded(c.b.d.k.a_2 snapshot, String previousChildKey);
    public abstract void onCancelled(c.b.d.k.b_2 error);
    public abstract void onChildChanged(c.b.d.k.a_2 snapshot, String previousChildKey);
    public abstract void onChildMoved(c.b.d.k.a_2 snapshot, String previousChildKey);
}
