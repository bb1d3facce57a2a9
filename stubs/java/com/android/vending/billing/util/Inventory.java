/*
 * Stand-in for Google Play billing's Inventory. The stand-in store holds no product details.
 */
package com.android.vending.billing.util;

public class Inventory {

	public SkuDetails getSkuDetails(String sku) {
		return null;
	}
}
