// Stand-in for Play Games' get-achievements-intent call (obfuscated c.b.b.b.j.i.r; a = its one instance).
package c.b.b.b.j.i;

import c.b.b.b.e.k.RemoteCall;

public class r implements RemoteCall {
    public static final r a = new r();
}
