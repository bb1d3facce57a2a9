/*
 * Keeps the state that all screens share in static fields, together with the helpers that fill it.
 * preprocUrls reads the "feed" object that any response may carry. It sets the endpoint addresses,
 * today's date and the blocked flag, stores tokens and the announcement id in mainPrefs, and shows
 * the announcement through mMainActivity. preprocBuy clears the blocked flag from a payment reply.
 * jsGetS and stringDateFormat are the JSON and date helpers that the list screens use to build
 * their rows.
 */
package com.nordavio.master;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's shared state: screen size, preferences, the running screens, the server addresses
 * that the feed hands out and the subscription state.
 */
public class GlobalObjects {

	public static int mainWidth, mainHeight;
	public static Context curCtx;
	public static SharedPreferences mainPrefs;
	public static Bitmap blankImg;
	public static String deviceId;
	public static String appVersion = "";

	/**
	 * Screens store themselves here in onCreate, as AnalysisActivity does; a field stays null
	 * until its screen has been created.
	 */
	public static MainActivity mMainActivity;
	public static MainPageActivity mMainPageActivity;
	public static PredPageActivity mPredPageActivity;
	public static HistoryActivity mHistoryActivity;
	public static AnalysisActivity mAnalysisActivity;
	public static MostHitActivity mMostHitActivity;
	public static OverdueActivity mOverdueActivity;
	public static SettingsActivity mSettingsActivity;
	public static TestimonyActivity mTestimonyActivity;
	public static MagnumActivity mMagnumActivity;

	// true until the feed says this device has paid
	public static boolean userIsBlocked = true;
	public static boolean metapsOk = false;
	public static boolean billingInit = false;
	public static boolean initReady = false;
	public static int predcurFrame = 0;

	// ms
	public static int connectiontimeout = 15000;
	public static int sockettimeout = 30000;

	// today, yyyymmdd, as the server has it
	public static String set_regTodate = "";

	// purchase
	public static String stillReq = "";
	/**
	 * Product id that PurchaseActivity buys, and the purchase time in milliseconds as text once
	 * the store confirms it.
	 */
	public static String curBuyIdent = "";
	public static String curBuyTStamp = "";
	public static String[] buy_entries = new String[3];
	public static String[] buy_entryValues = new String[3];

	// store key parts (placeholders: no working key is shipped)
	public static String base64EncodedPublicKey = "";
	public static String publicKeya = "KEYPARTA";
	public static String publicKeyb = "XXXXXXKEYPARTB";
	public static String publicKeyc = "KEYPARTC";
	public static String publicKeyd = "KEYPARTD";
	public static String publicKeye = "KEYPARTE";
	public static String publicKeyf = "KEYPARTF";

	// the feed gives every other address
	public static String url_mainfeed = "http://www.appsite.example/apps/4dmas/feed.php";
	/**
	 * Empty until a feed with a "urls" object arrives; the web screens check for a non-empty
	 * address before loading.
	 */
	public static String url_jHistory = "";
	public static String url_jDatelist = "";
	public static String url_jMosthit = "";
	public static String url_jOverdue = "";
	public static String url_jAnalysis = "";
	public static String url_jPayment = "";
	public static String url_jSummary = "";
	public static String url_jTips = "";
	public static String url_jLucky = "";
	public static String url_jFourbox = "";
	public static String url_jChoice = "";
	public static String url_jForecast = "";
	public static String url_jTestimony = "";
	public static String url_jMagnum = "";

	public static Bitmap loadBitmap(int w, int h, Drawable d, Bitmap.Config config) {
		Bitmap bmp = Bitmap.createBitmap(w, h, config);
		Canvas canvas = new Canvas(bmp);
		d.setBounds(0, 0, w, h);
		d.draw(canvas);
		return bmp;
	}

	public static String appendParams(String url, String params) {
		// Only the presence of "?" is checked, so an address that already has a query gets "&n=…"
		// and a bare one gets "?n=…".
		if (url.contains("?")) return url + "&" + params;
		return url + "?" + params;
	}

	public static String jsGetS(JSONObject obj, String key) {
		// A missing key and a JSON null both yield an empty string; numbers come back as their
		// text, so a totalhit of 3 becomes "3".
		if (obj.isNull(key)) return "";
		return obj.optString(key, "");
	}

	/**
	 * Format 0: "16/12/2026" for list rows. Format 3: "Wed, 16 Dec 2026" for the date spinner.
	 * A date that does not parse is returned as it came.
	 */
	public static String stringDateFormat(String yyyymmdd, int format) {
		String pattern;
		// Format 0 turns "20261216" into "16/12/2026"; any format other than 0 or 3 returns the
		// input without parsing it.
		if (format == 0) pattern = "dd/MM/yyyy";
		else if (format == 3) pattern = "EEE, dd MMM yyyy";
		else return yyyymmdd;
		try {
			SimpleDateFormat in = new SimpleDateFormat("yyyyMMdd", Locale.US);
			// Non-lenient parsing rejects impossible dates such as month 13 instead of rolling
			// them over, and those dates come back unchanged through the catch.
			in.setLenient(false);
			Date d = in.parse(yyyymmdd);
			return new SimpleDateFormat(pattern, Locale.US).format(d);
		} catch (ParseException e) {
			return yyyymmdd;
		}
	}

	/**
	 * Takes what the feed holds from any response; a response without the feed is left alone.
	 */
	public static void preprocUrls(String response) {
		JSONObject feed;
		try {
			JSONObject json = new JSONObject(response);
			// A body that is not JSON, or that carries no "feed", returns here silently, so any
			// reply can be passed in without checking its kind.
			if (!json.has("feed")) return;
			feed = json.getJSONObject("feed");
		} catch (JSONException e) {
			return;
		}

		try {
			// When "urls" is present, every address is overwritten, so a key it lacks sets that
			// address to an empty string.
			if (feed.has("urls")) {
				JSONObject urls = feed.getJSONObject("urls");
				url_jHistory = jsGetS(urls, "history");
				url_jDatelist = jsGetS(urls, "datelist");
				url_jMosthit = jsGetS(urls, "mosthit");
				url_jOverdue = jsGetS(urls, "overdue");
				url_jAnalysis = jsGetS(urls, "analysis");
				url_jPayment = jsGetS(urls, "payment");
				url_jSummary = jsGetS(urls, "summary");
				url_jTips = jsGetS(urls, "tips");
				url_jLucky = jsGetS(urls, "lucky");
				url_jFourbox = jsGetS(urls, "fourbox");
				url_jChoice = jsGetS(urls, "choice");
				url_jForecast = jsGetS(urls, "forecast");
				url_jTestimony = jsGetS(urls, "testimony");
				url_jMagnum = jsGetS(urls, "magnum");
			}
			if (feed.has("today")) set_regTodate = jsGetS(feed, "today");
			// Only "1" unblocks; any other value blocks the device again, and an absent key leaves
			// the flag as it was.
			if (feed.has("paid")) userIsBlocked = !jsGetS(feed, "paid").equals("1");

			// mainPrefs must already be set here. All puts go to one editor that is committed at
			// the end, so a malformed "msg" skips the commit and loses the token and date values
			// too.
			SharedPreferences.Editor editor = mainPrefs.edit();
			if (feed.has("tok")) editor.putString("pref_tok", jsGetS(feed, "tok"));
			if (feed.has("rdt")) editor.putString("pref_rdt", jsGetS(feed, "rdt"));
			if (feed.has("icd")) editor.putString("pref_icd", jsGetS(feed, "icd"));
			if (feed.has("msg")) {
				JSONObject msg = feed.getJSONObject("msg");
				if (msg.has("id")) editor.putString("pref_ann", jsGetS(msg, "id"));
				// The id is saved before the box is shown; the box gets the text, a link and a tab
				// value, and needs mMainActivity to be set.
				mMainActivity.popUpMsgBox(jsGetS(msg, "text"), jsGetS(msg, "url"), jsGetS(msg, "tab"));
			}
			editor.commit();
		} catch (JSONException e) {
			Log.d("preprocUrls", e.getLocalizedMessage());
		}
	}

	/**
	 * true when the payment server says paid; the device is then no longer blocked and the
	 * pending request is cleared.
	 */
	public static boolean preprocBuy(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// Any reply other than paid "1", including an unreadable one, leaves the blocked flag
			// and stillReq as they are and returns false.
			if (jsGetS(json, "paid").equals("1")) {
				userIsBlocked = false;
				stillReq = "";
				return true;
			}
		} catch (JSONException e) {
			Log.d("preprocBuy", e.getLocalizedMessage());
		}
		return false;
	}
}
