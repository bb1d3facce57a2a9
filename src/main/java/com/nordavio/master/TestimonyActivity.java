/*
 * Shows the testimonies page in a WebView, using the address the feed supplied.
 */
package com.nordavio.master;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Main tab 2: the testimonies page whose address the feed gives.
 */
public class TestimonyActivity extends Activity {

	WebView webView;

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.predwebview);
		GlobalObjects.mTestimonyActivity = this;

		webView = (WebView) findViewById(R.id.webView1);
		// A plain WebViewClient keeps links inside this view instead of handing them to a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		// An empty address, as before any feed has arrived, loads nothing, and onCreate does not
		// try again later.
		if (GlobalObjects.url_jTestimony.length() > 0) webView.loadUrl(GlobalObjects.url_jTestimony);
	}
}
