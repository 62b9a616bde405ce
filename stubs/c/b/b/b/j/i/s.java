// Stand-in for Play Games' unlock-achievement call (obfuscated c.b.b.b.j.i.s) for one achievement id.
package c.b.b.b.j.i;

import c.b.b.b.e.k.RemoteCall;

public class s implements RemoteCall {
    public s(String achievementId) {
    }
}
