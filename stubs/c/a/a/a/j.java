// Stand-in for Play Billing's PurchasesResponseListener (obfuscated c.a.a.a.j).
package c.a.a.a;

import java.util.List;

public interface j {

    /** onQueryPurchasesResponse */
    void a(g billingResult, List<i> purchases);
}
