// Stand-in for Firebase Realtime Database's Repo (obfuscated c.b.d.k.w.r): the process's one in-memory tree and its listeners.
package c.b.d.k.w;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import c.b.d.k.ChildEventListener;

/**
 * A node is a String, Long, Double, Boolean, or a key-ordered map of nodes that is never changed after it is made (a write
 * copies the maps on its path), so each listener's children before a write can be compared with those after it.
 */
public class r {
    /** Firebase's key order: keys that read as 32-bit integers first, by value, then the others as strings. */
    private static final Comparator<String> KEY_ORDER = (left, right) -> {
        Integer leftInt = asInt(left), rightInt = asInt(right);
        if (leftInt != null && rightInt != null)
            return leftInt.compareTo(rightInt);
        if (leftInt != null || rightInt != null)
            return leftInt != null ? -1 : 1;
        return left.compareTo(right);
    };

    private Object root;
    private final List<b_2> registrations = new ArrayList<>();

    public synchronized Object getValue(m path) {
        return child(root, path);
    }

    public synchronized void setValue(m path, Object value) {
        Object before = root;
        root = put(root, path.segments, 0, convert(value));
        for (b_2 registration : registrations)
            registration.raise(child(before, registration.spec.path), child(root, registration.spec.path));
    }

    public synchronized void addEventRegistration(b_2 registration) {
        registrations.add(registration);
        registration.raise(null, child(root, registration.spec.path));
    }

    public synchronized void removeEventRegistration(ChildEventListener listener, m path) {
        for (Iterator<b_2> it = registrations.iterator(); it.hasNext(); ) {
            b_2 registration = it.next();
            if (registration.listener == listener && registration.spec.path.equals(path)) {
                registration.active = false;
                it.remove();
            }
        }
    }

    /** Empties the tree and drops every listener (a test starting afresh). */
    public synchronized void reset() {
        root = null;
        for (b_2 registration : registrations)
            registration.active = false;
        registrations.clear();
    }

    public static Object child(Object node, m path) {
        for (String key : path.segments) {
            if (!(node instanceof Map))
                return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int index, Object value) {
        if (index == keys.length)
            return value;
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map)
            copy.putAll((Map<String, Object>) node);
        Object child = put(copy.get(keys[index]), keys, index + 1, value);
        if (child == null)
            copy.remove(keys[index]);
        else
            copy.put(keys[index], child);
        return copy.isEmpty() ? null : copy;
    }

    /** A written value as a node; like Firebase, an object other than a map or a scalar gives its public fields. */
    private static Object convert(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean)
            return value;
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte)
            return ((Number) value).longValue();
        if (value instanceof Number)
            return ((Number) value).doubleValue();
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
                putChild(map, String.valueOf(entry.getKey()), entry.getValue());
        } else {
            try {
                for (Field field : value.getClass().getFields())
                    if (!Modifier.isStatic(field.getModifiers()))
                        putChild(map, field.getName(), field.get(value));
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException("Can't write " + value.getClass().getName(), e);
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putChild(TreeMap<String, Object> map, String key, Object value) {
        Object child = convert(value);
        if (child != null)
            map.put(key, child);
    }

    private static Integer asInt(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})") || key.equals("-0"))
            return null;
        long value = Long.parseLong(key);
        return value < Integer.MIN_VALUE || value > Integer.MAX_VALUE ? null : (int) value;
    }
}
