// Stand-in for Play Billing's internal immutable multimap (obfuscated c.b.b.b.j.k.i): one broadcast action and its kinds.
package c.b.b.b.j.k;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class i {
    public final String a;
    public final List<h4> b;

    private i(String key, List<h4> values) {
        this.a = key;
        this.b = values;
    }

    public static i a(String key, h4 first, h4 second, h4 third) {
        return new i(key, Collections.unmodifiableList(Arrays.asList(first, second, third)));
    }
}
