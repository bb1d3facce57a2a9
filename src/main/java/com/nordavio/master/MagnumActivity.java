package com.nordavio.master;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Main tab 4: the Magnum page whose address the feed gives, for subscribers. Blocked users get the
 * subscribe notice and no webView until they subscribe.
 */
public class MagnumActivity extends Activity {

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
		GlobalObjects.mMagnumActivity = this;

		if (GlobalObjects.userIsBlocked) {
			//put text up
			setContentView(R.layout.blockpage);
			LinearLayout llay = (LinearLayout) this.findViewById(R.id.linearlayout1);
			ImageView iv = new ImageView(this);
			iv.setImageResource(R.drawable.samplebg3);
			TextView tv = new TextView(this);
			tv.setText("\nSubscribe to get Magnum 4D tips.");
			tv.setGravity(Gravity.CENTER);
			llay.addView(iv);
			llay.addView(tv);
		}
	}

	/**
	 * The TabHost resumes this tab before MainActivity slides its webView in: a user who has
	 * subscribed since the notice was shown gets the page then.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!GlobalObjects.userIsBlocked && webView == null) {
			setContentView(R.layout.predwebview);
			webView = (WebView) findViewById(R.id.webView1);
			webView.setWebViewClient(new WebViewClient());
			webView.getSettings().setJavaScriptEnabled(true);
			if (GlobalObjects.url_jMagnum.length() > 0) webView.loadUrl(GlobalObjects.url_jMagnum);
		}
	}
}
