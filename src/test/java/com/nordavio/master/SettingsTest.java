package com.nordavio.master;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;

import com.android.vending.billing.util.IabHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

	static final String FAILED = "An Error has occured while processing the purchase, we will prompt you to send us an email with the necessary details. Please use the 'Check Subscription' option on the Settings page to check your subscription.";

	SettingsActivity startSettings() throws Exception {
		startServer(DRAWS, null);
		startHome();
		return startTab(SettingsActivity.class, main);
	}

	static void tap(SettingsActivity s, String key) {
		Preference p = s.findPreference(key);
		p.getOnPreferenceClickListener().onPreferenceClick(p);
	}

	static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	/** The dialog that shows once the app's request has come back. */
	static AlertDialog nextDialog(AlertDialog before) {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void aChangedMobileNumberIsShownAndSentToTheServer() throws Exception {
		SettingsActivity settings = startSettings();
		assertEquals("not yet set", settings.opt_pref_mob.getSummary());
		settings.opt_pref_mob.setText("91234567");
		assertEquals("91234567", settings.opt_pref_mob.getSummary());
		waitFor(() -> server.mobileOf(DEVICE).equals("91234567"));
		assertEquals("91234567", startTab(SettingsActivity.class, main).opt_pref_mob.getSummary());
	}

	@Test
	public void checkSubscriptionAsksTheFeedOrRetriesAPendingPayment() throws Exception {
		SettingsActivity settings = startSettings();
		tap(settings, "pref_checksub");
		AlertDialog answer = nextDialog(null);
		assertEquals("No subscription found for this device.", message(answer));
		assertTrue(GlobalObjects.userIsBlocked);

		server.setPaid(DEVICE);
		tap(settings, "pref_checksub");
		assertEquals("Your subscription is active.", message(answer = nextDialog(answer)));
		assertFalse(GlobalObjects.userIsBlocked);

		GlobalObjects.mainPrefs.edit().putString("sub_stillreq", "REQ123").commit();
		tap(settings, "pref_checksub");
		waitFor(() -> GlobalObjects.stillReq.equals(""));
		assertEquals("stillreq", GlobalObjects.curBuyIdent);
		assertEquals("", GlobalObjects.mainPrefs.getString("sub_stillreq", null));
	}

	@Test
	public void theStoreStandInListsTheAppsPlansAndAnswersUnpaid() throws Exception {
		SettingsActivity settings = startSettings();
		assertTrue(GlobalObjects.billingInit);
		assertTrue(settings.opt_pref_subscribe.isEnabled());
		assertArrayEquals(new CharSequence[] {"3 months, $37", "6 months, $57", "12 months, $77"}, settings.opt_pref_subscribe.getEntries());

		settings.opt_pref_subscribe.setValue("huat6");
		ShadowActivity.IntentForResult buy = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(PurchaseActivity.class.getName(), buy.intent.getComponent().getClassName());
		assertEquals(1002, buy.requestCode);
		assertEquals("huat6", GlobalObjects.curBuyIdent);
		assertEquals("", settings.opt_pref_subscribe.getValue());

		PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, buy.intent).setup().get();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Purchase not completed"));
		assertTrue(purchase.isFinishing());
		assertTrue(GlobalObjects.userIsBlocked);
		assertEquals("", GlobalObjects.mainPrefs.getString("sub_stillreq", ""));

		GlobalObjects.billingInit = false;
		settings.opt_pref_subscribe.setValue("huat3");
		assertEquals("Unable to start Billing Service.", message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void aCompletedPurchaseIsPaidForOnlyWhenThePaymentServerSaysSo() throws Exception {
		SettingsActivity settings = startSettings();
		IabHelper.completePurchasesForTest(true);
		settings.opt_pref_subscribe.setValue("huat12");
		Robolectric.buildActivity(PurchaseActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup();

		AlertDialog failed = nextDialog(null);
		assertEquals(FAILED, message(failed));
		String pending = GlobalObjects.mainPrefs.getString("sub_stillreq", "");
		assertFalse(pending.isEmpty());
		click(failed, DialogInterface.BUTTON_POSITIVE);
		Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Device ID: " + DEVICE + "\nPurchase failure:\n" + pending, mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(GlobalObjects.userIsBlocked);

		server.setPaid(DEVICE);
		tap(settings, "pref_checksub");
		waitFor(() -> !GlobalObjects.userIsBlocked);
		assertEquals("", GlobalObjects.stillReq);
		assertEquals("", GlobalObjects.mainPrefs.getString("sub_stillreq", null));
	}

	@Test
	public void contactHelpAndFreeOffersOpenTheirScreens() throws Exception {
		SettingsActivity settings = startSettings();
		tap(settings, "pref_contactus");
		Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Device ID: " + DEVICE));

		tap(settings, "pref_help");
		Intent help = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertEquals("http://www.appsite.example/apps/4dmas/help-101.htm", help.getDataString());

		tap(settings, "pref_metaps");
		assertEquals("net.metaps.sdk.OFFER_WALL", shadowOf(main).getNextStartedActivity().getAction());

		GlobalObjects.metapsOk = false;
		assertFalse(startTab(SettingsActivity.class, main).findPreference("pref_metaps").isEnabled());
	}
}
