// Stand-in for Firebase Realtime Database's ChildEventListener (not named by the app, so under its real name).
package c.b.d.k;

public interface ChildEventListener {
    void onChildAdded(a_2 snapshot, String previousChildKey);

    void onChildChanged(a_2 snapshot, String previousChildKey);

    void onChildRemoved(a_2 snapshot);
}
