// Stand-in for Play Billing's AcknowledgePurchaseParams (obfuscated c.a.a.a.a_2).
package c.a.a.a;

public final class a_2 {
    /** Purchase token. */
    public String a;
}
