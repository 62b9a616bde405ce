// Stand-in for the Builder of Play Billing's telemetry log-event message v4 (obfuscated c.b.b.b.j.k.u4).
package c.b.b.b.j.k;

public final class u4 extends x0 {

    public u4() {
        super(new v4(), false);
    }

    /** setClientInfo */
    public final void a(n4 clientInfo) {
        c();
        ((v4) e).zzg = clientInfo;
    }

    @Override
    protected Object b(Object message) {
        v4 source = (v4) message;
        v4 copy = new v4();
        copy.zze = source.zze;
        copy.zzf = source.zzf;
        copy.zzg = source.zzg;
        return copy;
    }
}
