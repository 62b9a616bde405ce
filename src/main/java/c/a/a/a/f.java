/*
 * Groups a nested b_2 record and plain fields. The methods a(), d() and e() read the b_2 held in
 * d, while b() and c() return this object's own strings.
 */
package c.a.a.a;

import java.util.ArrayList;

public class f {

    /**
     * Inside f, the name a_2 resolves to f.a_2 below, not b_2.a_2.
     */
    public java.util.List<a_2> e;
    public b_2 d;
    public boolean a;
    public boolean g;
    public ArrayList f;
    public String b;
    public String c;

    public final int a() {
        // Throws NullPointerException if d has not been assigned.
        return d.c;
    }

    public final String d() {
        return d.a;
    }

    public final String e() {
        return d.b;
    }


    public final String b() {
        return b;
    }


    public final String c() {
        return c;
    }


    public final ArrayList f() {
        // Returns a fresh copy, so callers who change it leave field f untouched; a null f throws.
        ArrayList list = new ArrayList();
        list.addAll(f);
        return list;
    }

    public static class b_2{
        public String a;
        public String b;
        /**
         * Defaults to 0, which a() returns until it is assigned.
         */
        public int c = 0;

        public final int a() {
            return c;
        }


        public final String b() {
            return b;
        }

        public static class a_2{
            public int d = 0;
            public boolean c;

            public String a;
            public String b;

        }
    }

    public static final class a_2{

        public final void a(){

        }
    }

}
