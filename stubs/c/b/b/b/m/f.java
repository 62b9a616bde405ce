// Stand-in for Google Play services Tasks' OnFailureListener (obfuscated c.b.b.b.m.f), as this app calls it.
package c.b.b.b.m;

public interface f {
    void onFailure(Exception e);
}
