/*
 * Forwards each item of a callback list, in list order, to PurchaseManager.handlePurchase.
 */
package app.billing.flow;

import java.util.List;

public class PurchasesListener implements c.a.a.a.j {
	
	public final PurchaseManager purchaseManager;
	
	public PurchasesListener(PurchaseManager purchaseManager) {
		this.purchaseManager = purchaseManager;
	}

	@Override	
	public void a(c.a.a.a.g billingResult, List<c.a.a.a.i> purchases) {
		// billingResult is never checked, so only a null or empty list stops the handling.
		if (purchases == null || purchases.isEmpty()) {
			return;
		}

		for (c.a.a.a.i purchase : purchases) {
			purchaseManager.handlePurchase(purchase);
		}
	}
}
