// Stand-in for Play Games' AchievementsClient implementation (obfuscated c.b.b.b.j.i.p): a(call) doRead, b(call) doWrite.
package c.b.b.b.j.i;

import c.b.b.b.e.k.TaskApiCall;
import c.b.b.b.e.k.d_2;
import c.b.b.b.m.h;

public class p extends d_2 {
    public h<Object> a(TaskApiCall call) {
        return a(0, call);
    }

    public h<Object> b(TaskApiCall call) {
        return a(1, call);
    }
}
