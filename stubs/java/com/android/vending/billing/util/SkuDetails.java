/*
 * Stand-in for Google Play billing's SkuDetails: a product's title and price. The stand-in store
 * lists no products, so none is ever made.
 */
package com.android.vending.billing.util;

public class SkuDetails {

	private String title;
	private String price;

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}
}
