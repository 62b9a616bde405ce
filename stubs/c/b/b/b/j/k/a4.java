// Stand-in for Play Billing's telemetry "API call succeeded" message (obfuscated c.b.b.b.j.k.a4).
package c.b.b.b.j.k;

public final class a4 {
    /** The API operation. */
    public int zzd;

    @Override
    public String toString() {
        return "{success, operation: " + zzd + "}";
    }
}
