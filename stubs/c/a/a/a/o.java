// Stand-in for Play Billing's querySkuDetailsAsync task (obfuscated c.a.a.a.o). There is no billing service interface
// to ask, so the query fails as with a lost service connection and the listener hears SERVICE_DISCONNECTED.
package c.a.a.a;

import java.util.List;
import java.util.concurrent.Callable;

public final class o implements Callable<Void> {
    public final d_2 client;
    public final m listener;

    public o(d_2 client, String type, List<String> skus, m listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        c.b.b.b.j.k.t.b("BillingClient", "querySkuDetailsAsync: billing service can't be reached.");
        client.a(y.a(43, 8, z.l));
        client.c_4.post(() -> listener.a(z.l, null));
        return null;
    }
}
