// Stand-in for Google Play services' Scope (com.google.android.gms.common.api.Scope; this app never names the type):
// an OAuth scope a sign-in asks for.
package c.b.b.b.e.k;

public final class Scope {
    public final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }
}
