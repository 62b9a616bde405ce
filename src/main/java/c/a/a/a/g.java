package c.a.a.a;

public final class g {



    /** Response code. */
    public int a;

    /** A debugging or diagnostics message. */
    public String b;

    @Override
    public String toString() {
        return "Response Code: " + c.b.b.b.j.k.t.a(a) + ", Debug Message: " + b;
    }


}
