/*
 * Casts its argument to v4 and returns its a() result; a non-v4 argument throws
 * ClassCastException.
 */
package c.a.a.a;

import c.b.b.b.j.k.v4;

public final class b0 {

    public final Object a(Object object) {
        return ((v4) object).a();
    }
}
