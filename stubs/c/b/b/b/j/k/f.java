// Stand-in for Play Billing's internal ImmutableList (zzu, obfuscated c.b.b.b.j.k.f), as this app calls it.
package c.b.b.b.j.k;

import java.util.AbstractList;

public final class f<E> extends AbstractList<E> {
    private static final f<Object> EMPTY = new f<>();

    private f() {
    }

    /** The empty list (ImmutableList.of()). */
    @SuppressWarnings("unchecked")
    public static <E> f<E> d() {
        return (f<E>) EMPTY;
    }

    @Override
    public E get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
    }

    @Override
    public int size() {
        return 0;
    }
}
