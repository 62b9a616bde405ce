// Stand-in for Firebase Realtime Database's DatabaseError (obfuscated c.b.d.k.b_2); the in-memory database never cancels a listener.
package c.b.d.k;

public class b_2 {
}
