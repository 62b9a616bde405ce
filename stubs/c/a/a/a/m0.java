// Stand-in for Play Billing's acknowledgePurchase task (obfuscated c.a.a.a.m0). There is no billing service interface
// to ask, so the acknowledgement fails as with a lost service connection and the listener hears SERVICE_DISCONNECTED.
package c.a.a.a;

import java.util.concurrent.Callable;

public final class m0 implements Callable<Void> {
    public final d_2 client;
    public final b_2 listener;

    public m0(d_2 client, a_2 params, b_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        c.b.b.b.j.k.t.b("BillingClient", "acknowledgePurchase: billing service can't be reached.");
        client.a(y.a(28, 3, z.l));
        client.c_4.post(() -> listener.a(z.l));
        return null;
    }
}
