// Stand-in for Google Play services' GoogleApi (obfuscated c.b.b.b.e.k.d_2), the base of the Play Games clients:
// a(0 read | 1 write, call) runs a call, b() = asGoogleApiClient. Play services are not on this device, so every call's
// Task fails.
package c.b.b.b.e.k;

import c.b.b.b.m.h;

public class d_2 {
    public h<Object> a(int method, TaskApiCall call) {
        return h.forException(new IllegalStateException("Google Play services are not available"));
    }

    /** asGoogleApiClient */
    public e_2 b() {
        return new e_2();
    }
}
