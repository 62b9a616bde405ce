// Stand-in for Google Play services Tasks' OnCompleteListener (obfuscated c.b.b.b.m.e), as this app calls it.
package c.b.b.b.m;

public interface e<T> {
    void a(h<T> task);
}
