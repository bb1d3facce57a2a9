/*
 * Buys the product named in GlobalObjects.curBuyIdent through IabHelper. Setup runs first, and the
 * purchase flow is launched from its callback only when setup succeeds. On success the purchase
 * time is recorded and MainActivity.doBuy reports the purchase; any failure shows a toast. Either
 * way the screen closes.
 */
package com.nordavio.master;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

/**
 * Runs the store's purchase flow for GlobalObjects.curBuyIdent. A completed purchase is handed to
 * the payment server through MainActivity.doBuy; either way the screen closes.
 */
public class PurchaseActivity extends Activity {

	/**
	 * Request code that ties the store's result, routed through onActivityResult, back to this
	 * purchase flow.
	 */
	static final int RC_REQUEST = 10001;

	IabHelper buyHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		buyHelper = new IabHelper(this, GlobalObjects.base64EncodedPublicKey);
		buyHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					endPurchase("Unable to start Billing Service.");
					return;
				}
				buyHelper.launchPurchaseFlow(PurchaseActivity.this, GlobalObjects.curBuyIdent, RC_REQUEST,
						new IabHelper.OnIabPurchaseFinishedListener() {
							public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
								if (result.isSuccess()) {
									Log.d("billingHelper", "purchased " + GlobalObjects.curBuyIdent);
									GlobalObjects.curBuyTStamp = String.valueOf(purchase.getPurchaseTime());
									GlobalObjects.mMainActivity.doBuy();
									finish();
								} else {
									endPurchase("Purchase not completed: " + result.getMessage());
								}
							}
						});
			}
		});
	}

	private void endPurchase(String msg) {
		Log.d("billingHelper", msg);
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The store answers through an activity result; if it were not handed to the helper, the
		// purchase listener would never run.
		if (!buyHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the billing service when the screen closes, on success or failure.
		buyHelper.dispose();
	}
}
