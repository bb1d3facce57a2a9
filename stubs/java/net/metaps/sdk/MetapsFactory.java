/*
 * Stand-in for the Metaps reward / offer-wall ad SDK (no registry serves it). It starts nothing,
 * confirms no offers and pays no rewards; its offer wall is an intent that no real wall answers.
 */
package net.metaps.sdk;

import android.app.Activity;
import android.content.Intent;

public class MetapsFactory {

	public static void startReward(Activity activity, String userId, String scenario) {
	}

	public static void confirmOfferResultAll() {
	}

	public static Intent getIntent(Activity activity) {
		return new Intent("net.metaps.sdk.OFFER_WALL");
	}
}
