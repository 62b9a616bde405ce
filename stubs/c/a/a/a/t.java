// Stand-in for Play Billing's queryPurchasesAsync task (obfuscated c.a.a.a.t). There is no billing service interface
// to ask, so the query fails as with a lost service connection and the listener hears SERVICE_DISCONNECTED.
package c.a.a.a;

import java.util.concurrent.Callable;

public final class t implements Callable<Void> {
    public final d_2 client;
    public final j listener;

    public t(d_2 client, String type, j listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        c.b.b.b.j.k.t.b("BillingClient", "queryPurchasesAsync: billing service can't be reached.");
        client.a(y.a(52, 9, z.l));
        client.c_4.post(() -> listener.a(z.l, c.b.b.b.j.k.f.d()));
        return null;
    }
}
