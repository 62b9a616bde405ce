// Stand-in for Firebase Realtime Database's Path (obfuscated c.b.d.k.w.m): the keys from the root, '/' between them.
package c.b.d.k.w;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class m {
    public final String[] segments;

    public m(String pathString) {
        List<String> keys = new ArrayList<>();
        for (String key : pathString.split("/"))
            if (!key.isEmpty())
                keys.add(key);
        segments = keys.toArray(new String[0]);
    }

    public m child(String pathString) {
        return new m(this + "/" + pathString);
    }

    /** The last key, null for the root. */
    public String getKey() {
        return segments.length == 0 ? null : segments[segments.length - 1];
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof m && Arrays.equals(segments, ((m) other).segments);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(segments);
    }

    /** "a/b/c", "" for the root. */
    @Override
    public String toString() {
        return String.join("/", segments);
    }
}
