/*
 * Stand-in for Google Play billing's Purchase: when the product was bought.
 */
package com.android.vending.billing.util;

public class Purchase {

	private final long purchaseTime;

	public Purchase(long purchaseTime) {
		this.purchaseTime = purchaseTime;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}
}
