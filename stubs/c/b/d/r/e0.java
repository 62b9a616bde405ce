// Stand-in for Firebase Storage's UploadTask (obfuscated c.b.d.r.e0).
package c.b.d.r;

import c.b.b.b.m.g;
import c.b.b.b.m.h;

public class e0 extends h<e0.b_2> {
    /** addOnSuccessListener */
    public e0 a_5(g<? super b_2> listener) {
        a(listener);
        return this;
    }

    /** TaskSnapshot */
    public static class b_2 {
    }
}
