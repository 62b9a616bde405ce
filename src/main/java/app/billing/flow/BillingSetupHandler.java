/*
 * Handles the result of a setup call: a zero response code stores the passed client in the shared
 * PurchaseManager, and any other code clears it. When the stored client's b() returns true, it
 * asks for owned purchases of type "inapp". The outcome goes to a PurchasesListener bound to the
 * same holder, either later through the submitted task or at once with a fallback result.
 */
package app.billing.flow;

import android.text.TextUtils;

import c.a.a.a.y;
import c.a.a.a.z;
import c.b.b.b.j.k.t;

public class BillingSetupHandler implements c.a.a.a.e_2 {
    public final c.a.a.a.c_2 billingClient;
    public final PurchaseManager holder;

    public BillingSetupHandler(PurchaseManager holder, c.a.a.a.c_2 billingClient) {
        this.holder = holder;
        this.billingClient = billingClient;
    }

    @Override
    public void a(c.a.a.a.g billingResult) {
        int responseCode = billingResult.a;
        String debugMessage = billingResult.b;

        // Any nonzero code leaves the holder with no client, so later readers of
        // holder.billingClient see null.
        if (responseCode != 0) {
            holder.billingClient = null;
            return;
        }

        holder.billingClient = billingClient;

        // The constructor stores its argument as given, so a null client passed in stops here.
        if (holder.billingClient == null) {
            return;
        }

        if (holder.billingClient.b()) {
            PurchasesListener purchasesListener = new PurchasesListener(holder);
            c.a.a.a.j responseListener = purchasesListener;
            c.a.a.a.d_2 client = (c.a.a.a.d_2) holder.billingClient;
            c.a.a.a.g result;
            // query owned in-app purchases; on failure the listener gets the error result directly
            if (!client.b()) {
                client.a(y.a(2, 9, z.l));
                result = z.l;
            } else if (TextUtils.isEmpty("inapp")) {
                t.b("BillingClient", "Please provide a valid product type.");
                client.a(y.a(50, 9, z.g));
                result = z.g;
            } else {
                // A non-null return means the task was accepted and will call the listener itself,
                // so the direct call below is skipped.
                if (client.a(new c.a.a.a.t(client, "inapp", purchasesListener), 30000L,
                        () -> client.a(responseListener), client.c()) != null) {
                    return;
                }
                result = client.d();
                client.a(y.a(25, 9, result));
            }
            // Reached from either failure branch, or when submission returned null; the listener
            // then gets the chosen result straight away.
            purchasesListener.a(result, c.b.b.b.j.k.f.d());
        }
    }
}
