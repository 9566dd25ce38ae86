// Stand-in for the Google Play billing helper: no store is reached and nothing is bought here.
// A purchase starts the store's purchase screen, and only a result that the caller hands back
// for it makes the product owned. Owned products last for the process, as the store keeps them.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {
	public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
	public static final String EXTRA_SKU = "sku";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();

	private int requestCode;
	private String sku;
	private OnIabPurchaseFinishedListener purchaseListener;

	/**
	 * The key is ignored here; the real helper uses it to verify each purchase's signature.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// Setup succeeds at once, on the calling thread; the real helper first binds to the Play
		// Store's billing service.
		listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener) {
		this.sku = sku;
		this.requestCode = requestCode;
		purchaseListener = listener;
		act.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra(EXTRA_SKU, sku), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (purchaseListener == null || requestCode != this.requestCode) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		if (resultCode == Activity.RESULT_OK && data != null
				&& sku.equals(data.getStringExtra(EXTRA_SKU))) {
			Purchase purchase = new Purchase(sku);
			owned.put(sku, purchase);
			listener.onIabPurchaseFinished(new IabResult(true, "Success"), purchase);
		} else {
			listener.onIabPurchaseFinished(new IabResult(false, "Purchase not completed"), null);
		}
		return true;
	}

	/**
	 * Consume and inventory queries call back synchronously here; the real helper runs them on a
	 * background thread.
	 */
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean consumed = owned.remove(purchase.getSku(), purchase);
		listener.onConsumeFinished(purchase, new IabResult(consumed,
				(consumed ? "Successful consume of sku " : "Item not owned: ") + purchase.getSku()));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(true, "Inventory refresh successful."),
				new Inventory(new HashMap<String, Purchase>(owned)));
	}

	public void dispose() {
		purchaseListener = null;
	}
}
