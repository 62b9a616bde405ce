/*
 * Holds two final flags taken from the first two constructor arguments.
 */
package c.a.a.a;

public final class h {
    public final boolean a;

    public final boolean b;

    public h(boolean enablePendingPurchases, boolean enablePendingPurchasesSubs, d0 debugMessage) {
        this.a = enablePendingPurchases;
        this.b = enablePendingPurchasesSubs;
    }

}
