// Stand-in for Play Billing's telemetry log-event message (obfuscated c.b.b.b.j.k.v4).
package c.b.b.b.j.k;

import java.nio.charset.StandardCharsets;

public final class v4 {
    /** Kind of the payload: 2 API failure (w3), 3 API success (a4), 4 a5. */
    public int zze;
    public Object zzf;
    /** Client info. */
    public n4 zzg;

    /** newBuilder */
    public static u4 k_3() {
        return new u4();
    }

    /** Serialised form (text; the stand-in has no wire format). */
    public final byte[] a() {
        return toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "{client: " + zzg + ", kind: " + zze + ", event: " + zzf + "}";
    }
}
