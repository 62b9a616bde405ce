// Stand-in for Play Billing's BillingClient (obfuscated c.a.a.a.c_2), as this app calls it.
package c.a.a.a;

public abstract class c_2 {

    /** isReady */
    public abstract boolean b();

    /** endConnection */
    public abstract void a();
}
