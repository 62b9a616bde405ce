// Stand-in for Play Games' SnapshotsClient (obfuscated c.b.b.b.i.f); n, o, m, k are the result converters of an
// open-snapshot result (data, conflict, status, release), never applied here since no result ever arrives.
package c.b.b.b.i;

import c.b.b.b.e.k.d_2;

public class f extends d_2 {
    public static final Object n = null, o = null, m = null, k = null;
}
