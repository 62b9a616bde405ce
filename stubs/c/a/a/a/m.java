// Stand-in for Play Billing's SkuDetailsResponseListener (obfuscated c.a.a.a.m).
package c.a.a.a;

import java.util.List;

public interface m {

    /** onSkuDetailsResponse */
    void a(g billingResult, List<l> skuDetailsList);
}
