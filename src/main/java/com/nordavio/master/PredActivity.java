/*
 * Displays one prediction page in a WebView, chosen by the current tab of
 * GlobalObjects.mPredPageActivity.predTabHost, with a progress dialog shown until the page
 * finishes loading. Blocked users still get tabs 0 to 2, but see a subscribe notice on any other
 * tab. onStart reports an analytics view named from GlobalObjects.predcurFrame, a separate value
 * from the tab index that onCreate uses.
 */
package com.nordavio.master;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

@SuppressLint("SetJavaScriptEnabled")
public class PredActivity extends Activity {
	
	public int pageLoad;
	private WebView webView;
	
	@Override
    public void onStart() {
      super.onStart();
      EasyTracker.getInstance().activityStart(this);
      // Each predcurFrame value from 0 to 5 records its own view name. Any other value records no
      // view, and only the activity start is tracked.
      if (GlobalObjects.predcurFrame==0) EasyTracker.getTracker().trackView("Pred. Summary Page");
      else if (GlobalObjects.predcurFrame==1) EasyTracker.getTracker().trackView("Pred. Tips Page");
      else if (GlobalObjects.predcurFrame==2) EasyTracker.getTracker().trackView("Pred. Lucky Stars Page");
      else if (GlobalObjects.predcurFrame==3) EasyTracker.getTracker().trackView("Pred. 4 Box Page");
      else if (GlobalObjects.predcurFrame==4) EasyTracker.getTracker().trackView("Pred. Choice Page");
      else if (GlobalObjects.predcurFrame==5) EasyTracker.getTracker().trackView("Pred. Forecast Page");
    }	
	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	}
	
    @SuppressWarnings("deprecation")
	public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        // Tabs 0, 1 and 2 are open to every user. A blocked user gets blockpage instead of the web
        // view on any other tab index.
        if (GlobalObjects.userIsBlocked && (GlobalObjects.mPredPageActivity.predTabHost.getCurrentTab()!=0 && GlobalObjects.mPredPageActivity.predTabHost.getCurrentTab()!=1 && GlobalObjects.mPredPageActivity.predTabHost.getCurrentTab()!=2)) { 
        	//put text up
			setContentView(R.layout.blockpage);
			LinearLayout llay = (LinearLayout)this.findViewById(R.id.linearlayout1);
			ImageView iv = new ImageView(this);
			iv.setImageResource(R.drawable.samplebg);
			TextView tv = new TextView(this);
			tv.setText("\nSubscribe to get special 4D tips and forecasts.");
			tv.setGravity(Gravity.CENTER);
			llay.addView(iv);
			llay.addView(tv);
        	
        } else {

        	setContentView(R.layout.predwebview);
        	
        	// Shown on GlobalObjects.curCtx rather than this activity. It is dismissed from
        	// onPageFinished, or at once when there is no address to load.
        	final TransProgressD pd = TransProgressD.show(GlobalObjects.curCtx, null,null);
        	
			// The dialog pd is captured by this client and dismissed when a page finishes loading,
			// if it is still showing.
			webView = ((WebView) findViewById(R.id.webView1));
			webView.setWebViewClient(new WebViewClient() { 
			    public void onPageFinished(WebView view, String url) { 
			    	super.onPageFinished(view, url);
			    	if(pd.isShowing() && pd!=null){pd.dismiss();}
			    } 
			});
			
	    	// Both the HTTP cache mode and the app cache are turned off, so each load fetches the
	    	// page again. JavaScript and zoom with built-in controls are enabled for the loaded
	    	// pages.
	    	webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //default is LOAD_DEFAULT
	    	webView.getSettings().setAppCacheEnabled(false);
	    	webView.getSettings().setJavaScriptEnabled(true);
	    	webView.getSettings().setSupportZoom(true);
	    	webView.getSettings().setBuiltInZoomControls(true);
            
            Log.d("predcurFrame",""+GlobalObjects.predcurFrame);
            
            // The tab index picks the address: 0 summary, 1 tips, 2 lucky, 3 fourbox, 4 choice, 5
            // forecast. An empty address loads nothing, so no onPageFinished would arrive, and the
            // dialog is dismissed at once instead.
            if (GlobalObjects.mPredPageActivity.predTabHost.getCurrentTab() == 0) {
            	if (GlobalObjects.url_jSummary.length() > 0) webView.loadUrl(GlobalObjects.url_jSummary); else pd.dismiss();
    		} else if (GlobalObjects.mPredPageActivity.predTabHost.getCurrentTab() == 1) {
    			if (GlobalObjects.url_jTips.length() > 0) webView.loadUrl(GlobalObjects.url_jTips); else pd.dismiss();
            } else if (GlobalObjects.mPredPageActivity.predTabHost.getCurrentTab() == 2) {
            	if (GlobalObjects.url_jLucky.length() > 0) webView.loadUrl(GlobalObjects.url_jLucky); else pd.dismiss();
            } else if (GlobalObjects.mPredPageActivity.predTabHost.getCurrentTab() == 3) {
            	if (GlobalObjects.url_jFourbox.length() > 0) webView.loadUrl(GlobalObjects.url_jFourbox); else pd.dismiss();
            } else if (GlobalObjects.mPredPageActivity.predTabHost.getCurrentTab() == 4) {
            	if (GlobalObjects.url_jChoice.length() > 0) webView.loadUrl(GlobalObjects.url_jChoice); else pd.dismiss();
            } else if (GlobalObjects.mPredPageActivity.predTabHost.getCurrentTab() == 5) {
            	if (GlobalObjects.url_jForecast.length() > 0) webView.loadUrl(GlobalObjects.url_jForecast); else pd.dismiss();
        	}
            
        }            
    }

}
