// Stand-in for the Builder of Play Billing's telemetry client-info message n4 (obfuscated c.b.b.b.j.k.m4).
package c.b.b.b.j.k;

public final class m4 extends x0 {

    public m4(n4 source) {
        super(source, true);
    }

    @Override
    protected Object b(Object message) {
        n4 source = (n4) message;
        n4 copy = new n4();
        copy.zzd = source.zzd;
        copy.zze = source.zze;
        copy.zzf = source.zzf;
        copy.zzg = source.zzg;
        return copy;
    }
}
