// Stand-in for Play Billing's internal immutable multimap (obfuscated c.b.b.b.j.k.i): a0 builds one (a broadcast action
// and its kinds) but never reads it, so the stand-in keeps nothing.
package c.b.b.b.j.k;

public final class i {
    private i() {
    }

    public static i a(String key, h4 first, h4 second, h4 third) {
        return new i();
    }
}
