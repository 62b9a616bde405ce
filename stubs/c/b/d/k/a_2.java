// Stand-in for Firebase Realtime Database's DataSnapshot (obfuscated c.b.d.k.a_2): a key and its node at the time of the event.
package c.b.d.k;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import c.b.d.k.w.m;
import c.b.d.k.w.r;

public class a_2 {
    private final String key;
    private final Object node;

    public a_2(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    public boolean hasChild(String path) {
        return r.child(node, new m(path)) != null;
    }

    public a_2 child(String path) {
        m childPath = new m(path);
        return new a_2(childPath.getKey(), r.child(node, childPath));
    }

    /** The children in key order. */
    public Iterable<a_2> getChildren() {
        List<a_2> children = new ArrayList<>();
        if (node instanceof Map)
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet())
                children.add(new a_2((String) entry.getKey(), entry.getValue()));
        return children;
    }

    /** String, Long, Double, Boolean, a Map of these, or null; a copy the caller may change. */
    public Object getValue() {
        return copy(node);
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map))
            return node;
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet())
            map.put((String) entry.getKey(), copy(entry.getValue()));
        return map;
    }
}
