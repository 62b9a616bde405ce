/*
 * Passes the first entry of a callback list to PurchaseManager.launchBillingFlow, and does nothing
 * when the list is null or empty.
 */
package app.billing.flow;

import java.util.List;

public class ProductDetailsListener implements c.a.a.a.m {

	public final PurchaseManager purchaseManager;
	
	public ProductDetailsListener(PurchaseManager purchaseManager) {
		this.purchaseManager = purchaseManager;
	}

	@Override
	public void a(c.a.a.a.g billingResult, List<c.a.a.a.l> productDetailsList) {
		if (productDetailsList == null || productDetailsList.size() == 0) {
			return;
		}

		// Only index 0 is used; later entries and billingResult are ignored.
		c.a.a.a.l productDetails = productDetailsList.get(0);
		purchaseManager.launchBillingFlow(productDetails);
	}

}
