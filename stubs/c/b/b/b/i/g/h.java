// Stand-in for Play Games' PendingResult-to-Task helper (obfuscated c.b.b.b.i.g.h): the Task fails with the pending
// result's status (Play services are not on this device).
package c.b.b.b.i.g;

import c.b.b.b.e.k.PendingResult;

public class h {
    public static c.b.b.b.m.h<Object> a(PendingResult pending, Object data, Object conflict, Object status, Object release) {
        return c.b.b.b.m.h.forException(pending.status);
    }
}
