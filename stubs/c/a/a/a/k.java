// Stand-in for Play Billing's PurchasesUpdatedListener (obfuscated c.a.a.a.k).
package c.a.a.a;

import java.util.List;

public interface k {

    /** onPurchasesUpdated */
    void a(g billingResult, List<i> purchases);
}
