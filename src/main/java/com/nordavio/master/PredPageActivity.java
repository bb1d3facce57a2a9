/*
 * Builds a six-tab screen whose every tab hosts a PredActivity, and drives tab switching through
 * six custom image buttons instead of the stock tab indicators. onCreate looks up the views, gives
 * the first button its selected image, adds the tabs, then calls setVars to attach the listeners.
 * Each button listener redraws all six images, writes the chosen index into
 * GlobalObjects.predcurFrame and then switches the TabHost. The activity also stores itself in
 * GlobalObjects and reports onStart and onStop to EasyTracker.
 */
package com.nordavio.master;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Extends TabActivity, so getTabHost supplies the TabHost and each tab's content runs as an
 * embedded activity.
 */
public class PredPageActivity extends TabActivity {

	/**
	 * These view references are filled from the predpage layout in onCreate and are null before it
	 * runs.
	 */
	LinearLayout predFrame;
	LinearLayout predTabbar; 
	ImageButton predButton1;
	ImageButton predButton2;
	ImageButton predButton3;
	ImageButton predButton4;
	ImageButton predButton5;
	ImageButton predButton6;
	/**
	 * Assigned only after the buttons are set up in onCreate, so nothing may use it before that
	 * point.
	 */
	TabHost predTabHost;
	AlertDialog.Builder iaAlert2;
	FrameLayout predfullFrame;
	
	/**
	 * Turns true only as the last step of onCreate, after tabs and listeners exist.
	 */
	boolean initOk = false;

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so that the tracker sees matching start and stop
		// calls for this activity.
		EasyTracker.getInstance().activityStart(this);
	}
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	// ********************************************************************************
	public void setVars()
	{
		// Keeps the visible tab in line with the images from onCreate, where only button one shows
		// its d image.
		predTabHost.setCurrentTab(0); // start on the left tab

		// Index 0 here matches tab 0, the same pairing each button listener writes.
		GlobalObjects.predcurFrame= 0;
        
		// Tab changes that come from the TabHost itself rather than from the buttons leave
		// predcurFrame and the button images as they were.
		predTabHost.setOnTabChangedListener(new OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) { 
            	// tab images are switched by the button listeners below
            }
        });
 
		// Each listener gives its own button the d drawable and every other button its plain one,
		// so only one image shows as selected. For example, pressing button 1 sets btn2_1d, sets
		// predcurFrame to 0 and shows tab 0. The index is always the button number minus one.
		predButton1.setOnClickListener(new View.OnClickListener() {
	          @Override
	          public void onClick( View v ) {
	        	predButton1.setImageResource(R.drawable.btn2_1d);
	        	predButton2.setImageResource(R.drawable.btn2_2);   
	    		predButton3.setImageResource(R.drawable.btn2_3); 
	    		predButton4.setImageResource(R.drawable.btn2_4); 
	    		predButton5.setImageResource(R.drawable.btn2_5); 
	    		predButton6.setImageResource(R.drawable.btn2_6);
        		GlobalObjects.predcurFrame = 0;
        		predTabHost.setCurrentTab(0);
	          }
	    });
        predButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {            	
            	predButton1.setImageResource(R.drawable.btn2_1);
	        	predButton2.setImageResource(R.drawable.btn2_2d);   
	    		predButton3.setImageResource(R.drawable.btn2_3); 
	    		predButton4.setImageResource(R.drawable.btn2_4); 
	    		predButton5.setImageResource(R.drawable.btn2_5); 
	    		predButton6.setImageResource(R.drawable.btn2_6);
            	// predcurFrame is written before setCurrentTab, in this listener and in every
            	// other one.
            	GlobalObjects.predcurFrame = 1;
        		predTabHost.setCurrentTab(1);
            }
        });
        
        predButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {            	
            	predButton1.setImageResource(R.drawable.btn2_1);
	        	predButton2.setImageResource(R.drawable.btn2_2);   
	    		predButton3.setImageResource(R.drawable.btn2_3d); 
	    		predButton4.setImageResource(R.drawable.btn2_4); 
	    		predButton5.setImageResource(R.drawable.btn2_5); 
	    		predButton6.setImageResource(R.drawable.btn2_6);
            	GlobalObjects.predcurFrame = 2;
        		predTabHost.setCurrentTab(2);
            }
        });
        
        predButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {            	
            	predButton1.setImageResource(R.drawable.btn2_1);
	        	predButton2.setImageResource(R.drawable.btn2_2);   
	    		predButton3.setImageResource(R.drawable.btn2_3); 
	    		predButton4.setImageResource(R.drawable.btn2_4d); 
	    		predButton5.setImageResource(R.drawable.btn2_5); 
	    		predButton6.setImageResource(R.drawable.btn2_6);
            	GlobalObjects.predcurFrame = 3;
        		predTabHost.setCurrentTab(3);
            }
        });
 
        predButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {            	
            	predButton1.setImageResource(R.drawable.btn2_1);
	        	predButton2.setImageResource(R.drawable.btn2_2);   
	    		predButton3.setImageResource(R.drawable.btn2_3); 
	    		predButton4.setImageResource(R.drawable.btn2_4); 
	    		predButton5.setImageResource(R.drawable.btn2_5d); 
	    		predButton6.setImageResource(R.drawable.btn2_6);
            	GlobalObjects.predcurFrame = 4;
        		predTabHost.setCurrentTab(4);
            }
        });
        // Button 6 maps to index 5, the last tab added in onCreate.
        predButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {            	
            	predButton1.setImageResource(R.drawable.btn2_1);
	        	predButton2.setImageResource(R.drawable.btn2_2);   
	    		predButton3.setImageResource(R.drawable.btn2_3); 
	    		predButton4.setImageResource(R.drawable.btn2_4); 
	    		predButton5.setImageResource(R.drawable.btn2_5); 
	    		predButton6.setImageResource(R.drawable.btn2_6d);
            	GlobalObjects.predcurFrame = 5;
        		predTabHost.setCurrentTab(5);
            }
        });
	}

	
	// ********************************************************************************	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);     // inform the superclass (standard procedure)
		
		setContentView(R.layout.predpage);    // requests to attach the specific layout file
		// Publishes this instance through a global static, so other code can reach it for as long
		// as that field holds it.
		GlobalObjects.mPredPageActivity = this;
				
		predFrame = (LinearLayout) findViewById(R.id.pred_mainFrame);
		predTabbar = (LinearLayout) findViewById(R.id.pred_tabbar);
		predButton1 = (ImageButton) findViewById(R.id.pred_tabbtn1);
		predButton2 = (ImageButton) findViewById(R.id.pred_tabbtn2);
		predButton3 = (ImageButton) findViewById(R.id.pred_tabbtn3);
		predButton4 = (ImageButton) findViewById(R.id.pred_tabbtn4);
		predButton5 = (ImageButton) findViewById(R.id.pred_tabbtn5);
		predButton6 = (ImageButton) findViewById(R.id.pred_tabbtn6);
		
		// Starts with button 1 selected to match tab 0, the tab that setVars shows.
		predButton1.setImageResource(R.drawable.btn2_1d);
		predButton2.setImageResource(R.drawable.btn2_2);   
		predButton3.setImageResource(R.drawable.btn2_3); 
		predButton4.setImageResource(R.drawable.btn2_4); 
		predButton5.setImageResource(R.drawable.btn2_5);
		predButton6.setImageResource(R.drawable.btn2_6);
		
		// TabActivity finds the TabHost in the layout set by setContentView, so this call must
		// come after that call.
		predTabHost = getTabHost();
		
		// Tab for one
		TabSpec pred1 = predTabHost.newTabSpec("tab1");
		// setting title for the Tab
		pred1.setIndicator("Summary");
		// Every tab starts the same PredActivity class through an intent with no extras. The shown
		// code only sets the tab tag and the indicator title differently for each tab.
		Intent predIntent1 = new Intent(this, PredActivity.class);
		pred1.setContent(predIntent1);
		
		// Tab for Two
		TabSpec pred2 = predTabHost.newTabSpec("tab2");
		pred2.setIndicator("Special tips");
		Intent predIntent2 = new Intent(this, PredActivity.class);
		pred2.setContent(predIntent2);
		
		// Tab for Three
		TabSpec pred3 = predTabHost.newTabSpec("tab3");
		pred3.setIndicator("Lucky Stars");
		Intent predIntent3 = new Intent(this, PredActivity.class);
		pred3.setContent(predIntent3);
		
		// Tab for Four
		TabSpec pred4 = predTabHost.newTabSpec("tab4");
		pred4.setIndicator("4 Boxes");
		Intent predIntent4 = new Intent(this, PredActivity.class);
		pred4.setContent(predIntent4);
		
		// Tab for Fifth
		TabSpec pred5 = predTabHost.newTabSpec("tab5");
		pred5.setIndicator("Choice of the month");
		Intent predIntent5 = new Intent(this, PredActivity.class);
		pred5.setContent(predIntent5);
		
		// Tab for Sixth
		TabSpec pred6 = predTabHost.newTabSpec("tab6");
		pred6.setIndicator("Special Forecasts");
		Intent predIntent6 = new Intent(this, PredActivity.class);
		pred6.setContent(predIntent6);
		
		// Adding all TabSpec to TabHost
		predTabHost.addTab(pred1);
		// The order of addTab calls fixes tab indices 0 to 5, and the button listeners depend on
		// that order.
		predTabHost.addTab(pred2);
		predTabHost.addTab(pred3);
		predTabHost.addTab(pred4);
		predTabHost.addTab(pred5);
		predTabHost.addTab(pred6);
		
		predTabHost.setVerticalScrollBarEnabled(false);
		
		// Must run after the buttons are found and the tabs are added, since setVars uses both and
		// would otherwise meet null fields or a missing tab.
		setVars();
		
		// Set last, so it is true only after all of the setup above has completed.
		initOk = true;
		
	}
}
