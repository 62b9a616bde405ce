/*
 * Empty bodies for the cancel, move and remove callbacks leave subclasses to handle only child
 * additions and changes.
 */
package e.c.c.game;

public abstract class ChildListenerAdapter extends ChildListenerBase {
    @Override
    public void onCancelled(c.b.d.k.b_2 error) {}
    @Override
    public void onChildMoved(c.b.d.k.a_2 snapshot, String previousChildKey) {}
    @Override
    public void onChildRemoved(c.b.d.k.a_2 snapshot) {}
}
