// Stand-in for Play Billing's telemetry client-info message (obfuscated c.b.b.b.j.k.n4).
package c.b.b.b.j.k;

public final class n4 {
    /** Bits of the fields that are set: 1 library version, 2 package name, 4 code. */
    public int zzd;
    public String zze;
    public String zzf;
    public int zzg;

    /** toBuilder */
    public final m4 d() {
        return new m4(this);
    }

    @Override
    public String toString() {
        return "{version: " + zze + ", package: " + zzf + ((zzd & 4) != 0 ? ", code: " + zzg : "") + "}";
    }
}
