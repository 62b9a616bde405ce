// Stand-in for Play Billing's BillingClientStateListener (obfuscated c.a.a.a.e_2), as this app calls it.
package c.a.a.a;

public interface e_2 {

    /** onBillingSetupFinished */
    void a(g billingResult);
}
