// Stand-in for Play Billing's telemetry "API call failed" message (obfuscated c.b.b.b.j.k.w3).
package c.b.b.b.j.k;

public final class w3 {
    /** Why it failed (library error code). */
    public int zzd;
    /** The API operation. */
    public int zze;
    /** Response code and debug message of the result. */
    public int zzf;
    public String zzg;

    @Override
    public String toString() {
        return "{failure: " + zzd + ", operation: " + zze + ", response: " + zzf + ", message: " + zzg + "}";
    }
}
