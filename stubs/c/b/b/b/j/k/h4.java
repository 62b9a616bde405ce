// Stand-in for Play Billing's telemetry enum of purchases-updated broadcast kinds (obfuscated c.b.b.b.j.k.h4).
package c.b.b.b.j.k;

public enum h4 {
    PURCHASES_UPDATED_ACTION,
    LOCAL_PURCHASES_UPDATED_ACTION,
    ALTERNATIVE_BILLING_ACTION
}
