// Stand-in for Google Play services Tasks' OnSuccessListener (obfuscated c.b.b.b.m.g), as this app calls it.
package c.b.b.b.m;

public interface g<T> {
    void a(T result);
}
