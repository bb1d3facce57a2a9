/*
 * Builds the settings screen from a preference resource and wires each entry to an action:
 * retrying or checking a subscription, sending mail, opening help, launching an offer wall, and
 * buying one of three subscription SKUs. Most state lives in static fields of GlobalObjects, which
 * this screen both reads (billingInit, stillReq, mainPrefs) and writes (curBuyIdent, buy_entries,
 * buy_entryValues). Network calls go through UrlTask, whose numeric task type picks how the reply
 * is handled. Billing setup and the price query run once per process, and the subscription list is
 * filled from store prices or from fixed fallback labels. Preference edits are acted on only
 * between onResume and onPause, while the change listener is registered.
 */
package com.nordavio.master;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.SkuDetails;

import java.util.ArrayList;

import net.metaps.sdk.MetapsFactory;

/**
 * Listens to its own preference screen's SharedPreferences, so onSharedPreferenceChanged is where
 * edits to the phone number and the subscription choice take effect.
 */
public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	
	EditTextPreference opt_pref_mob;
	Preference opt_pref_metaps,opt_pref_checksub, opt_pref_contactus, opt_pref_help;
	/**
	 * Null until the inventory query finishes in onCreate, or until the first subscription change
	 * looks it up.
	 */
	ListPreference opt_pref_subscribe;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.settingspage);
		
		// Stored in a static field and replaced each time the activity is created.
		GlobalObjects.mSettingsActivity = this;
		
		opt_pref_mob = (EditTextPreference) getPreferenceScreen().findPreference("pref_mob");
		
		
		

		opt_pref_checksub = findPreference("pref_checksub");
		opt_pref_checksub
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						
						// A non-empty sub_stillreq means a purchase token was saved by UrlTask but
						// never confirmed. It is resent through doBuy with curBuyIdent set to
						// stillreq, instead of querying the subscription status.
						String stilReq = GlobalObjects.mainPrefs.getString("sub_stillreq", "");
						if(!stilReq.equals("")){
							GlobalObjects.curBuyIdent = "stillreq";
							GlobalObjects.stillReq = stilReq;
							GlobalObjects.mMainActivity.doBuy();
						}else{
							// Only the phone number is URI-encoded; the other values are appended
							// as stored. Task type 4 has no branch of its own in UrlTask, so its
							// reply is handled only by preprocUrls.
							String getUrl = "ver="+GlobalObjects.appVersion;
							getUrl += "&uid="+GlobalObjects.deviceId;
							getUrl += "&mob="+Uri.encode(GlobalObjects.mainPrefs.getString("pref_mob", "0"));
							getUrl += "&tok="+GlobalObjects.mainPrefs.getString("pref_tok", "");
							getUrl += "&rdt="+GlobalObjects.mainPrefs.getString("pref_rdt", "");
							getUrl += "&cdt="+GlobalObjects.mainPrefs.getString("pref_icd", "");
							getUrl += "&ann="+GlobalObjects.mainPrefs.getString("pref_ann", "0");
							getUrl += "&act="+"1";
							getUrl += "&ide="+"android";
							
							String isInput = GlobalObjects.url_mainfeed;
							isInput = GlobalObjects.appendParams(isInput, getUrl);
							Log.d("checksub", isInput);
							UrlTask urlTask = new UrlTask(4);
							urlTask.execute(isInput);
						}
						
						return true;
					}

				});
		
		opt_pref_contactus = findPreference("pref_contactus");
		opt_pref_contactus
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						GlobalObjects.mMainActivity.doSendMail("");
						
						return true;
					}

				});
		
		
		


		opt_pref_help = findPreference("pref_help");
		opt_pref_help
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appsite.example/apps/4dmas/help-101.htm"));
						startActivity(i);
						
						return true;
					}

				});
		
		
		
		// billingInit is static and is set only on successful setup. Later instances of this
		// screen skip the block and leave opt_pref_subscribe null until a subscription change
		// looks it up.
		if(!GlobalObjects.billingInit){
		
			final IabHelper buyHelper = new IabHelper(this,
					GlobalObjects.base64EncodedPublicKey);

			buyHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					if (result.isSuccess()) {
						GlobalObjects.billingInit = true;

						
						ArrayList<String> moreSkus = new ArrayList<String>();
						moreSkus.add("huat3");
						moreSkus.add("huat6");
						moreSkus.add("huat12");
						
						
						buyHelper.queryInventoryAsync(true, moreSkus,
								new IabHelper.QueryInventoryFinishedListener() {
									public void onQueryInventoryFinished(
											IabResult result, Inventory inv) {

										// getDone becomes true only after all three SKUs have
										// parsed. A failure on any one discards the entries
										// already written, because the fallback below replaces
										// both arrays.
										boolean getDone = false;
										if (result.isSuccess()) {
											try{
												SkuDetails details = inv.getSkuDetails("huat3");
												String getStr = details.getTitle();
												// Keeps the title up to its first '(', e.g. "Plan
												// (Store)" becomes "Plan " before the price is
												// appended. A title without '(' makes indexOf return
												// -1, so substring throws and the fallback is used.
												getStr = getStr.substring(0, getStr.indexOf("("));
												GlobalObjects.buy_entries[0] = getStr + ", " + details.getPrice();
												GlobalObjects.buy_entryValues[0] = "huat3";
											
												details = inv.getSkuDetails("huat6");
												getStr = details.getTitle();
												getStr = getStr.substring(0, getStr.indexOf("("));
												GlobalObjects.buy_entries[1] = getStr + ", " + details.getPrice();
												GlobalObjects.buy_entryValues[1] = "huat6";
											
												details = inv.getSkuDetails("huat12");
												getStr = details.getTitle();
												getStr = getStr.substring(0, getStr.indexOf("("));
												GlobalObjects.buy_entries[2] = getStr + ", " + details.getPrice();
												GlobalObjects.buy_entryValues[2] = "huat12";
												getDone = true;
											}catch(Exception e){
												Log.d("QueryInventory", "error getting inventory details");
											}
										} else {
											Log.d("QueryInventory", "error querying inventory: " + result.getMessage());
										}
										
										// Replacing both arrays together keeps labels and SKU
										// values index-aligned.
										if(!getDone){
											GlobalObjects.buy_entries = new String[] {
												"3 months, $37",
												"6 months, $57",
												"12 months, $77"
											};
											GlobalObjects.buy_entryValues = new String[] {
												"huat3",
												"huat6",
												"huat12"
												};
										}

										// The helper is released once prices are read; purchases
										// are started later through PurchaseActivity.
										buyHelper.dispose();

										opt_pref_subscribe = (ListPreference) findPreference("pref_subscribe");
										// The list is enabled only when both arrays have entries,
										// so an empty pair leaves it disabled.
										if (GlobalObjects.buy_entryValues.length > 0
												&& GlobalObjects.buy_entries.length > 0) {

											opt_pref_subscribe
													.setEntries(GlobalObjects.buy_entries);
											opt_pref_subscribe
													.setEntryValues(GlobalObjects.buy_entryValues);
											opt_pref_subscribe
													.setEnabled(true);
										} else {
											opt_pref_subscribe.setEnabled(false);
										}
									}
								});

						
						
						
					} else {
						// Oh noes, there was a problem.
						Log.d("QueryInventory", "Iab failed");
					}
				}
			});
		
		}

		opt_pref_metaps = findPreference("pref_metaps");
		// Without the offer SDK ready, the entry stays visible but disabled and gets no click
		// handler.
		if(GlobalObjects.metapsOk){
		
		
			opt_pref_metaps
					.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

						@Override
						public boolean onPreferenceClick(Preference preference) {
							try {
			                    Intent intent = MetapsFactory.getIntent(GlobalObjects.mMainActivity);
			                    GlobalObjects.mMainActivity.startActivity(intent);
			                    Log.d("Metaps", "startactivity");
			                } catch (Exception e) {
			                    e.printStackTrace();
			                }
							return true;
						}
			
					});
		}
		else
		{
				opt_pref_metaps.setEnabled(false);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		//run on every resume
		
		String str_pref_mob = getPreferenceScreen().getSharedPreferences().getString("pref_mob", "0");
		// An unset number reads as the default "0" and is shown as a placeholder summary.
		if(str_pref_mob.equals("0")) str_pref_mob = "not yet set";
		opt_pref_mob.setSummary(str_pref_mob);
		
		// Set up a listener whenever a key changes            
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregister the listener whenever a key changes            
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Each phone number edit refreshes the summary and reports the number to the server as
		// both mob and cmo under task type 96, whose reply UrlTask passes only to preprocUrls.
		if (key.equals("pref_mob")) {
			String str_pref_mob = sharedPreferences.getString("pref_mob", "0");
			if(str_pref_mob.equals("0")) str_pref_mob = "not yet set";
			opt_pref_mob.setSummary(str_pref_mob);
			
			//update online
			String getUrl = "ver="+GlobalObjects.appVersion;
			getUrl += "&uid="+GlobalObjects.deviceId;
			getUrl += "&mob="+Uri.encode(GlobalObjects.mainPrefs.getString("pref_mob", "0"));
			getUrl += "&cmo="+Uri.encode(GlobalObjects.mainPrefs.getString("pref_mob", "0"));
			getUrl += "&tok="+GlobalObjects.mainPrefs.getString("pref_tok", "");
			getUrl += "&rdt="+GlobalObjects.mainPrefs.getString("pref_rdt", "");
			getUrl += "&cdt="+GlobalObjects.mainPrefs.getString("pref_icd", "");
			getUrl += "&ann="+GlobalObjects.mainPrefs.getString("pref_ann", "0");
			getUrl += "&ide="+"android";
			
			String isInput = GlobalObjects.url_mainfeed;
			isInput = GlobalObjects.appendParams(isInput, getUrl);
			Log.d("set cmo", isInput);
			UrlTask urlTask = new UrlTask(96);
			urlTask.execute(isInput);
		}
		
		

		/*
			Subscribe to premium options
		*/

		if (key.equals("pref_subscribe")) {
			
			// billing may have been set up earlier, before this screen was created
			if (opt_pref_subscribe == null) {
				opt_pref_subscribe = (ListPreference) findPreference("pref_subscribe");
			}
			
			// Without a successful one-time billing setup no purchase starts, but the chosen value
			// is still cleared below.
			if (!GlobalObjects.billingInit) {
				GlobalObjects.mMainActivity.popUpMsgBox("Unable to start Billing Service.", "", "");
				Log.i("BillingService", "Can't purchase on this device");
			} else {
				// Each SKU records itself in curBuyIdent and launches PurchaseActivity from the
				// main activity with its own request code (1001, 1002 or 1003), so the result is
				// delivered to the main activity.
				if(opt_pref_subscribe.getValue().equals("huat3")){
					Log.d("subscribe","huat3");
					GlobalObjects.curBuyIdent = "huat3";
					
					Intent intent = new Intent(GlobalObjects.mMainActivity, PurchaseActivity.class);
					
					GlobalObjects.mMainActivity.startActivityForResult(intent, 1001);
					Log.d("billingHelper", "purchase huat3");
					
				}else if(opt_pref_subscribe.getValue().equals("huat6")){
					Log.d("subscribe","huat6");
					GlobalObjects.curBuyIdent = "huat6";
					
					Intent intent = new Intent(GlobalObjects.mMainActivity, PurchaseActivity.class);
					
					GlobalObjects.mMainActivity.startActivityForResult(intent, 1002);
					Log.d("billingHelper", "purchase huat6");
					
				}else if(opt_pref_subscribe.getValue().equals("huat12")){
					Log.d("subscribe","huat12");
					GlobalObjects.curBuyIdent = "huat12";
					
					Intent intent = new Intent(GlobalObjects.mMainActivity, PurchaseActivity.class);
					
					GlobalObjects.mMainActivity.startActivityForResult(intent, 1003);
					Log.d("billingHelper", "purchase huat12");
					
				}
			}
			// Clearing the value lets the same option raise a change again the next time it is
			// picked.
			opt_pref_subscribe.setValue("");
		}
		

	}
	
}
