// Stand-in for Play Billing's BillingBroadcastManager (obfuscated c.a.a.a.e0): the part the app touches, the
// PurchasesUpdatedListener that purchase results are delivered to.
package c.a.a.a;

public final class e0 {
    /** PurchasesUpdatedListener */
    public final k b;

    public e0(k listener) {
        this.b = listener;
    }
}
