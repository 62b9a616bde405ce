/*
 * Runs an in-app purchase for one product and confirms the purchases that come back.
 * launchBillingFlow wraps the given product in flow params and checks the capability flags of the
 * connected client. It then builds an extras Bundle and runs a request on the client's executor,
 * waiting up to five seconds. If that request returns a zero response code, the BUY_INTENT it
 * carries is handed to ProxyBillingActivity. Purchase updates arrive through the two-argument
 * a(...) callback, which passes each purchase to handlePurchase. handlePurchase acknowledges a
 * matching, unacknowledged purchase and then tells the listener's owner activity that the purchase
 * is confirmed.
 */
package app.billing.flow;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import c.a.a.a.l0;
import c.a.a.a.m0;
import c.a.a.a.r;
import c.a.a.a.y;
import c.a.a.a.z;
import c.b.b.b.j.k.t;

import com.android.billingclient.api.ProxyBillingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.settings.AppSettings;

import elmelio.american.checkers.AmChAppActivity;

import org.json.JSONObject;

/**
 * Implements c.a.a.a.k through its two-argument a(...) method so an instance can receive purchase
 * updates; billingClient, sku, listener and activity must be assigned by the caller before the
 * other methods run, since none of them checks these fields for null.
 */
public class PurchaseManager implements c.a.a.a.k {
	/////////////////////////////////
	///// STATIC DECLARATIONS  //////
	/////////////////////////////////

	public static PurchaseManager instance = null;
	/**
	 * The null check and creation happen under the class lock, so two threads calling at the same
	 * time get the same object.
	 */
	public static PurchaseManager getInstance() {
		synchronized(PurchaseManager.class) {
			if (instance == null)
				instance = new PurchaseManager();
		}

		return instance;	
	}

	/////////////////////////////////
	//// MEMBER DECLARATIONS  //////
	////////////////////////////////
	
	public c.a.a.a.c_2 billingClient;
	/**
	 * The product id that handlePurchase compares with the first id of each purchase; purchases
	 * for other ids are ignored.
	 */
	public String sku;
	/**
	 * handlePurchase casts this to AmChAppActivity.BillingListener, so it must be that type when a
	 * matching purchase is confirmed.
	 */
	public PurchaseCallback listener;
	/**
	 * launchBillingFlow reads this activity's intent for a proxy package and starts
	 * ProxyBillingActivity from it.
	 */
	public Activity activity;
	public AppSettings executor; 

	////////////////////////////////
	///// MEMBER FUNCTIONS  //////
	///////////////////////////////
	
	public final void handlePurchase(c.a.a.a.i purchase) {
		c.a.a.a.b_2 acknowledgePurchaseResponseListener = new c.a.a.a.b_2() {
	        @Override
	        public void a(c.a.a.a.g billingResult) {
				
			}
	  	};
		// Only the first element returned by a() is compared, so a purchase is handled only when
		// that element equals sku.
		if (purchase.a().get(0).equals(this.sku)) {
			// purchaseState defaults to 1 when absent; 4 maps to state 2 and any other value maps
			// to state 1. Example: purchaseState 4 gives state 2, so there is no acknowledgement
			// and no confirmation callback.
			int purchaseState = purchase.c.optInt("purchaseState", 1);
	    	int state = purchaseState != 4 ? 1 : 2;
	    	if (state == 1) {
				// optBoolean defaults to true, so a purchase JSON without an "acknowledged" key
				// counts as already acknowledged and goes straight to the confirmation callback.
				if (!purchase.c.optBoolean("acknowledged", true)) {
					JSONObject purchase_json = purchase.c;

					// The token is read from "token" and falls back to "purchaseToken"; when both
					// are missing, optString yields an empty string, which the TextUtils.isEmpty
					// branch below reports with code 26.
					String purchaseToken = purchase_json.optString("token", purchase_json.optString("purchaseToken"));

					if (purchaseToken == null) {
						throw new IllegalArgumentException("Purchase token must be set");
					}
					c.a.a.a.a_2 acknowledgePurchaseParams = new c.a.a.a.a_2();
					acknowledgePurchaseParams.a = purchaseToken;
					c.a.a.a.d_2 client = (c.a.a.a.d_2) billingClient;
			        // The outcomes are tried in order: client.b() false, empty token, client.n
			        // false, or submit the acknowledgement. Each of the first three passes
			        // y.a(code, 3, result) to client.a, with codes 2, 26 and 27 telling them
			        // apart.
			        if (!client.b()) {
			            c.a.a.a.g billingResult = z.l;
			            client.a(y.a(2, 3, billingResult));
			        } else if (TextUtils.isEmpty(acknowledgePurchaseParams.a)) {
						t.b("BillingClient", "Please provide a valid purchase token.");
			            c.a.a.a.g billingResult = z.i;
			            client.a(y.a(26, 3, billingResult));
			        } else if (!client.n) {
			            c.a.a.a.g billingResult = z.b;
			            client.a(y.a(27, 3, billingResult));
			        } else {
			              // The m0 task is submitted through client.a with a 30000 ms limit, a
			              // Runnable that hands the same response listener to client.a, and
			              // client.c(); a null return reports client.d() with code 25.
			              if (client.a(new m0(client, acknowledgePurchaseParams, acknowledgePurchaseResponseListener), 30000L, new Runnable() {
				              @Override
							  public void run() {
				                  client.a(acknowledgePurchaseResponseListener);
				              }
						  }, client.c()) == null) {
			            	c.a.a.a.g billingResult = client.d();
		                    client.a(y.a(25, 3, billingResult));
			              }
			        }
		    	}
				((AmChAppActivity.BillingListener) this.listener).owner.onPurchaseConfirmed();
	    	}
		}
	}

	/**
	 * Response codes 0 and 7 are handled the same way, by passing each purchase to handlePurchase;
	 * any other code, or a null list, is ignored. Example: code 7 with one purchase runs
	 * handlePurchase once.
	 */
	@Override
	public void a(c.a.a.a.g billingResult, List<c.a.a.a.i> purchases) {
		if (billingResult.a == 0 && purchases != null) {
		    for (c.a.a.a.i purchase : purchases) {
		    	handlePurchase(purchase);
		    }
		} else if (billingResult.a == 7 && purchases != null) {
		    for (c.a.a.a.i purchase : purchases) {
		    	handlePurchase(purchase);
		    }
		}
	}

	// Builds the billing flow params for a single product and opens the purchase screen.
	public final void launchBillingFlow(c.a.a.a.l productDetails) {
		// Setting c to true lets the "must be provided" check below pass when neither builder.a
		// nor builder.b holds a value.
		final c.a.a.a.f.b_2.a_2 builder = new c.a.a.a.f.b_2.a_2();
		builder.c = true;
	    c.a.a.a.f billingFlowParams = null;
		c.a.a.a.c_2 client = billingClient;
		Activity activity = this.activity;

		// The list always holds just the one argument, so a null product throws "SKU cannot be
		// null." and the size > 1 type and package checks do not run.
		ArrayList<c.a.a.a.l> productDetailsList = new ArrayList<c.a.a.a.l>();
		productDetailsList.add(productDetails);

	    c.a.a.a.g billingResult0;
	    if (productDetailsList.isEmpty()) {
	      throw new IllegalArgumentException(
	          "Details of the products must be provided.");
	    }
	    if (productDetailsList.contains(null)) {
	      throw new IllegalArgumentException("SKU cannot be null.");
	    }
	    if (productDetailsList.size() > 1) {
	      c.a.a.a.l firstDetails = productDetailsList.get(0);
	      String firstType = firstDetails.b();
	      for (c.a.a.a.l productDetail : productDetailsList) {
	        if (!firstType.equals("play_pass_subs") && !productDetail.b().equals("play_pass_subs")
	            && !firstType.equals(productDetail.b())) {
	          throw new IllegalArgumentException("SKUs should have the same type.");
	        }
	      }
	      String firstPackageName = firstDetails.c();
	      for (c.a.a.a.l productDetail : productDetailsList) {
	        if (!firstType.equals("play_pass_subs") && !productDetail.b().equals("play_pass_subs")
	            && !firstPackageName.equals(productDetail.c())) {
	          throw new IllegalArgumentException("All SKUs must have the same package name.");
	        }
	      }
	    }

		// An old token (a) and an old id (b) may not both be set, and one of them is required
		// unless builder.c is true.
		boolean hasOldSkuToken = !TextUtils.isEmpty(builder.a);
	    boolean hasOldSkuId = !TextUtils.isEmpty(builder.b);
	    if (hasOldSkuToken && hasOldSkuId) 
	      throw new IllegalArgumentException(
	          "Please provide Old SKU purchase information(token/id) or original external "
	              + "transaction id, not both.");
	  	if (!builder.c && !hasOldSkuToken && !hasOldSkuId)
	      throw new IllegalArgumentException(
	          "Old SKU purchase information(token/id) or original external transaction "
	              + "id must be provided.");
	
	    // The builder's old-purchase values are copied into a new c.a.a.a.f.b_2 that becomes field
	    // d; field a is true whenever the product's c() string is non-empty.
	    c.a.a.a.f.b_2 oldSkuParams;
	    oldSkuParams = new c.a.a.a.f.b_2();
	    oldSkuParams.a = builder.a;
	    oldSkuParams.c = builder.d;
	    oldSkuParams.b = builder.b;
	    c.a.a.a.f billingParams = new c.a.a.a.f();
	    billingParams.d = oldSkuParams;
	    billingParams.a = !productDetailsList.get(0).c().isEmpty();
	    billingParams.b = null;
		billingParams.c = null;
		billingParams.f = new ArrayList<>(productDetailsList);
	    billingParams.g = false;
	    // Whether this e list is empty later selects the Bundle-building branch, the client0.t_2
	    // check and whether API version 17 is used.
	    billingParams.e = c.b.b.b.j.k.f.d();
	    billingFlowParams = billingParams;
	    {
			billingResult0 = null;
			c.a.a.a.d_2 client0 = (c.a.a.a.d_2) client;
			Activity activity0 = activity;
		    // Each failed check logs y.a(code, 2, result) and stores the result: missing client0.d
		    // or client0.d.b gives 12, client0.b() false gives 2, "subs" without client0.i gives
		    // 9, extra params without client0.l gives 18, several products without client0.s gives
		    // 19, and a non-empty e without client0.t_2 gives 20. Only the first case skips
		    // passing the result to client0.a.
		    if (client0.d == null || client0.d.b == null) {
		        client0.a(y.a(12, 2, z.s));
		        billingResult0 = z.s;
		    } else if (!client0.b()) {
		        client0.a(y.a(2, 2, z.l));
		        billingResult0 = z.l;
		        client0.a(billingResult0);
		    } else {
		        final ArrayList<c.a.a.a.l> skuDetailsList = billingFlowParams.f();
		        List<c.a.a.a.f.a_2> denylist = billingFlowParams.e;
		        c.a.a.a.l productDetails0 = (c.a.a.a.l) c.b.b.b.e.p.AppHelpers.first((Iterable) skuDetailsList);
		        c.a.a.a.f.a_2 denylistEntry = (c.a.a.a.f.a_2) c.b.b.b.e.p.AppHelpers.first((Iterable) denylist);
		        if (productDetails0 == null) {
		            denylistEntry.a();
		            throw null;
		        }
		        // The product's a() and b() values are passed to whichever request is built below;
		        // b() equal to "subs" triggers the subscription support check.
		        String skuToPurchase = productDetails0.a();
		        String skuType = productDetails0.b();
		        if (skuType.equals("subs") && !client0.i) {
		            t.b("BillingClient", "Current client doesn't support subscriptions.");
		            client0.a(y.a(9, 2, z.n));
		            billingResult0 = z.n;
		            client0.a(billingResult0);
		        } else {
		            // b and c are null and g is false here, so the result depends on d.b(), d.a()
		            // and field a. Example: a product with a non-empty c() string sets a, which
		            // makes this true and requires client0.l.
		            boolean containsExtraParams = (billingFlowParams.b != null || billingFlowParams.c != null || billingFlowParams.d.b() != null || billingFlowParams.d.a() != 0 || billingFlowParams.a || billingFlowParams.g);
		            if (containsExtraParams && !client0.l) {
		                t.b("BillingClient", "Current client doesn't support extra params for buy intent.");
		                client0.a(y.a(18, 2, z.h));
		                billingResult0 = z.h;
		                client0.a(billingResult0);
		            } else if (skuDetailsList.size() > 1 && !client0.s) {
		                t.b("BillingClient", "Current client doesn't support multi-item purchases.");
		                client0.a(y.a(19, 2, z.o));
		                billingResult0 = z.o;
		                client0.a(billingResult0);
		            } else if (!denylist.isEmpty() && !client0.t_2) {
		                t.b("BillingClient", "Current client doesn't support purchases with ProductDetails.");
		                client0.a(y.a(20, 2, z.q));
		                billingResult0 = z.q;
		                client0.a(billingResult0);
		            } else {
		                // Set to 78 for the r request or 80 for the l0 request. That value is
		                // reported only when the returned Bundle is null; a non-null Bundle
		                // carrying an error code reports 23 instead.
		                int subErrorCode = 0;
		                Callable callable = null;
		                // With client0.l set, an extras Bundle is built for the r request;
		                // otherwise the l0 request gets only the product id and type.
		                if (client0.l) {
		                    boolean isConsentBasedQueryPurchasesHistoryEnabled = client0.n;
		                    boolean isConsentBasedGetSkuDetailsEnabled = client0.v;
		                    c.a.a.a.h mPendingPurchaseParams = client0.z_2;
		                    boolean enablePendingPurchases = mPendingPurchaseParams.a;
		                    boolean enablePendingPurchasesSubs = mPendingPurchaseParams.b;
		                    boolean enableAlternativeBilling = client0.A;
		                    String playBillingLibraryVersion = client0.b;
		                    Bundle extraParams = new Bundle();
		                    // The library version is always sent; each later key is added only
		                    // when its value is non-empty, non-zero or true, so the service sees
		                    // absent keys rather than empty ones.
		                    extraParams.putString("playBillingLibraryVersion", playBillingLibraryVersion);
		                    int prorationMode = billingFlowParams.a();
		                    if (prorationMode != 0) {
		                        extraParams.putInt("prorationMode", prorationMode);
		                    }
		                    String accountId = billingFlowParams.b();
		                    if (!TextUtils.isEmpty(accountId)) {
		                        extraParams.putString("accountId", accountId);
		                    }
		                    String profileId = billingFlowParams.c();
		                    if (!TextUtils.isEmpty(profileId)) {
		                        extraParams.putString("obfuscatedProfileId", profileId);
		                    }
		                    if (billingFlowParams.g) {
		                        extraParams.putBoolean("isOfferPersonalizedByDeveloper", true);
		                    }

		                    if (!TextUtils.isEmpty(null)) {
		                        extraParams.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
		                    }
		                    String oldSkuPurchaseToken = billingFlowParams.d();
		                    if (!TextUtils.isEmpty(oldSkuPurchaseToken)) {
		                        extraParams.putString("oldSkuPurchaseToken", oldSkuPurchaseToken);
		                    }
		                    if (!TextUtils.isEmpty(null)) {
		                        extraParams.putString("oldSkuPurchaseId", null);
		                    }
		                    String externalTransactionId = billingFlowParams.e();
		                    if (!TextUtils.isEmpty(externalTransactionId)) {
		                        extraParams.putString("originalExternalTransactionId", externalTransactionId);
		                    }
		                    if (!TextUtils.isEmpty(null)) {
		                        extraParams.putString("paymentsPurchaseParams", null);
		                    }
		                    // Each pending-purchase key needs both the client flag and the
		                    // matching z_2 flag. Example: n true with z_2.a false leaves
		                    // "enablePendingPurchases" out.
		                    if (isConsentBasedQueryPurchasesHistoryEnabled && enablePendingPurchases) {
		                        extraParams.putBoolean("enablePendingPurchases", true);
		                    }
		                    if (isConsentBasedGetSkuDetailsEnabled && enablePendingPurchasesSubs) {
		                        extraParams.putBoolean("enablePendingPurchaseForSubscriptions", true);
		                    }
		                    if (enableAlternativeBilling) {
		                        extraParams.putBoolean("enableAlternativeBilling", true);
		                    }
		                    boolean containsNonPlayPassProduct = true;
		                    // One entry per product goes into each offer and doc-id list, even
		                    // when it is empty, so indexes match product order. Each list is put
		                    // into the Bundle only if at least one of its entries is non-empty or
		                    // non-zero.
		                    if (!skuDetailsList.isEmpty()) {
								ArrayList<String> skuDetailsTokens = new ArrayList<>(); // Purchase token of sku details
								boolean containsOfferIdToken = false;
								ArrayList<String> offerIdTokens = new ArrayList<>(); // Offer tokens of sku product details
								boolean containsOfferId = false;
								ArrayList<String> offerIds = new ArrayList<>(); // Offer ids of sku product details
								boolean containsOfferType = false;
								ArrayList<Integer> offerTypes = new ArrayList<>(); // Offer types of sku product details
								boolean containsSerializedDocid = false;
								ArrayList<String> serializedDocids = new ArrayList<>(); // Serialized doc ids of sku product details

								for (c.a.a.a.l productDetails1 : skuDetailsList) {
									if (!productDetails1.d().isEmpty()) {
										skuDetailsTokens.add(productDetails1.d());
									}
									// optString returns "" for a missing key, so an absent or
									// empty "offerIdToken" falls back to "offer_id_token".
									// Example: "" and "x" give the token list ["x"], which is then
									// added.
									String offerToken = productDetails1.b.optString("offerIdToken");
									if (offerToken.isEmpty()) {
										offerToken = productDetails1.b.optString("offer_id_token");
									}
									String offerId = productDetails1.b.optString("offer_id");
									int offerType = productDetails1.b.optInt("offer_type");
									String serializedDocid = productDetails1.b.optString("serializedDocid");
									offerIdTokens.add(offerToken);
									containsOfferIdToken |= !TextUtils.isEmpty(offerToken);

									offerIds.add(offerId);
									containsOfferId |= !TextUtils.isEmpty(offerId);

									offerTypes.add(offerType);
									containsOfferType = containsOfferType || offerType != 0;

									serializedDocids.add(serializedDocid);
									containsSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
								}
								// Only non-empty d() values are collected here, so this list can
								// be shorter than the product list, unlike the parallel lists.
								if (!skuDetailsTokens.isEmpty()) {
									extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
								}
								if (containsOfferIdToken) {
									extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
								}
								if (containsOfferId) {
									extraParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
								}
								if (containsOfferType) {
									extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
								}
								if (containsSerializedDocid) {
									extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
								}
								// The first product is the main request item; products from index
								// 1 onward are listed in additionalSkus and additionalSkuTypes, in
								// the same order.
								if (skuDetailsList.size() > 1) {
									ArrayList<String> additionalSkuList =
										new ArrayList<>(skuDetailsList.size() - 1);
									ArrayList<String> additionalSkuTypeList = new ArrayList<>(skuDetailsList.size() - 1);
									for (int i = 1; i < skuDetailsList.size(); i++) {
										additionalSkuList.add(skuDetailsList.get(i).a());
										additionalSkuTypeList.add(skuDetailsList.get(i).b());
									}
									extraParams.putStringArrayList("additionalSkus", additionalSkuList);
									extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypeList);
								}
							}
							else {
								ArrayList<String> additionalSkuList =
									new ArrayList<>(denylist.size() - 1);
								ArrayList<String> additionalSkuTypeList = new ArrayList<>(denylist.size() - 1);

								ArrayList<String> skuDetailsTokens = new ArrayList<>(); // Purchase token of sku details
								ArrayList<String> offerIdTokens = new ArrayList<>(); // Offer tokens of sku product details
								ArrayList<String> serializedDocids = new ArrayList<>(); // Serialized doc ids of sku product details

								if (denylist.size() > 0) {
									denylist.get(0).a();
									throw null;
								}
								// This key is put even when its list is empty, so this branch
								// always meets the client0.q check below.
								extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
								if (!skuDetailsTokens.isEmpty()) {
									extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
								}
								if (!serializedDocids.isEmpty()) {
									extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
								}
								if (!additionalSkuList.isEmpty()) {
									extraParams.putStringArrayList("additionalSkus", additionalSkuList);
									extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypeList);
								}
							}
							// Any Bundle carrying the offer-token list needs client0.q; otherwise
							// the flow stops with code 21.
							if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client0.q) { // Checks support for offer id key.
								client0.a(y.a(21, 2, z.p));
								billingResult0 = z.p;
								client0.a(billingResult0);
							} else {
								// A non-empty package name is sent as skuPackageName; otherwise
								// containsNonPlayPassProduct becomes false, which rules out API
								// version 15.
								if (!TextUtils.isEmpty(productDetails0.c())) {
									extraParams.putString("skuPackageName", productDetails0.c());
								} else {
									if (denylistEntry != null) {
										throw null;
									}
									containsNonPlayPassProduct = false;
								}
								if (!TextUtils.isEmpty(null)) {
									extraParams.putString("accountName", null);
								}

								// A "PROXY_PACKAGE" extra on the launching activity's intent is
								// forwarded together with that package's versionName, or "package
								// not found" when the lookup fails; a null intent is only logged.
								Intent intent = activity0.getIntent();
								if (intent == null) {
									t.b("BillingClient", "Activity's intent is null.");
								} else {
									if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
										String proxyPackageName = intent.getStringExtra("PROXY_PACKAGE");
										extraParams.putString("proxyPackage", proxyPackageName);
										try {
											extraParams.putString(
												"proxyPackageVersion",
												client0.e.getPackageManager()
													.getPackageInfo(proxyPackageName, 0)
													.versionName);
										} catch (PackageManager.NameNotFoundException e) {
											extraParams.putString("proxyPackageVersion", "package not found");
										}
									}
								}
								// Highest buy intent API version the connected service supports
								int apiVersion;
								// Example: t_2 false, r true and a product with a package name
								// gives 15; r false with n true gives 9; otherwise 6.
								if (client0.t_2 && !denylist.isEmpty()) {
									apiVersion = 17;
								} else if (client0.r && containsNonPlayPassProduct) {
									apiVersion = 15;
								} else if (client0.n) {
									apiVersion = 9;
								} else {
									apiVersion = 6;
								}
								subErrorCode = 78;
								callable = new r(client0, apiVersion, skuToPurchase, skuType, billingFlowParams, extraParams);
							}
		                } else {
		                    subErrorCode = 80;
		                    callable = new l0(client0, skuToPurchase, skuType);
		                }
		                if (callable != null) {
			              // The request runs through client0.a with a 5000 ms limit on executor
			              // c_4, and the result is awaited for up to five more seconds, blocking
			              // the calling thread meanwhile.
			              Future<Bundle> future = client0.a(callable, 5000, null, client0.c_4);
			              try {
			                  if (future == null) {
				                  client0.a(y.a(25, 2, z.l));
				                  billingResult0 = z.l;
				                  client0.a(billingResult0);
				              } else {
				                  Bundle purchaseIntentExtras = future.get(5000, TimeUnit.MILLISECONDS);
				                  // The code and message are read from the Bundle by t.a and t.b;
				                  // a zero code means the Bundle's BUY_INTENT is passed to
				                  // ProxyBillingActivity, and the result becomes z.k.
				                  int getBuyIntentResponseCode = t.a(purchaseIntentExtras, "BillingClient");
				                  String getBuyIntentDebugMessage = t.b(purchaseIntentExtras, "BillingClient");
				                  if (getBuyIntentResponseCode != 0) {
				                	  t.b("BillingClient", "Unable to buy item, Error response code: " + getBuyIntentResponseCode);
				                      billingResult0 = z.a(getBuyIntentResponseCode, getBuyIntentDebugMessage);
				                      subErrorCode = purchaseIntentExtras != null ? 23 : subErrorCode;
				                      client0.a(y.a(subErrorCode, 2, billingResult0));
				                      client0.a(billingResult0);
				                  } else {
				                      Intent intent = new Intent(activity0, ProxyBillingActivity.class);
				                      intent.putExtra("BUY_INTENT", (PendingIntent) purchaseIntentExtras.getParcelable("BUY_INTENT"));
				                      activity0.startActivity(intent);
				                      billingResult0 = z.k;
				                  }
				              }
				          } catch (TimeoutException | CancellationException e) {
				          	t.a("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
				          	client0.a(y.a(4, 2, z.m));
				          	billingResult0 = z.m;
				          	client0.a(billingResult0);
				          } catch (Exception e) {
				          	t.a("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
				          	client0.a(y.a(5, 2, z.l));
				          	billingResult0 = z.l;
				          	client0.a(billingResult0);
				          }
		                }
		            }
		        }
		    }
		}
		int responseCode = billingResult0.a;
		String debugMessage = billingResult0.b;
	}

	/**
	 * Has no body; the caller assigns the public fields after getInstance.
	 */
	public PurchaseManager()
	{
		
	 }

	////////////////////////////////
	//// INNER COMPONENTS  //////
	////////////////////////////////

	public static interface PurchaseCallback {
	}

}
