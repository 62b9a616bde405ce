// Stand-in for Play Games' Snapshots implementation (obfuscated c.b.b.b.j.i.f): a(client, name, createIfMissing,
// conflictPolicy) opens a snapshot; without Play services the result is a failure.
package c.b.b.b.j.i;

import c.b.b.b.e.k.PendingResult;
import c.b.b.b.e.k.e_2;

public class f implements c.b.b.b.i.j.c_2 {
    public PendingResult a(e_2 client, String name, boolean createIfMissing, int conflictPolicy) {
        return new PendingResult(new IllegalStateException("Google Play services are not available"));
    }
}
