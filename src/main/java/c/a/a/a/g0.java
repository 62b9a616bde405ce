/*
 * Pairs a g with a List, both set once in the constructor.
 */
package c.a.a.a;

import java.util.List;

public final class g0 {

    public final List a;

    public final g b;

    public g0(g b, List a) {
        this.a = a;
        this.b = b;
    }
}
