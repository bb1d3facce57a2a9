/*
 * Hosts the prediction sub-pages (History, Analysis, Most Hit, Overdue) in a nested TabHost driven
 * by four image buttons, switching tabs at once with no animation. onCreate registers the activity
 * in GlobalObjects.mMainPageActivity, binds the views, adds the tabs and wires the buttons through
 * setVars, and only then sets initOk. MainActivity reads initOk before animating this page's
 * predFrame and predTabbar during its page slides.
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

import com.google.analytics.tracking.android.EasyTracker;

public class MainPageActivity  extends TabActivity{
	
	// Google Analytics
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
	
    FrameLayout predfullFrame;
    /**
     * predFrame and predTabbar are the views MainActivity slides out and in: predTabbar moves 60
     * pixels vertically, and predFrame moves a full screen width.
     */
    LinearLayout predFrame;
    LinearLayout predTabbar;
    ImageButton predButton1;
    ImageButton predButton2;
    ImageButton predButton3;
    ImageButton predButton4;
	TabHost predTabHost;
	AlertDialog.Builder iaAlert2;
	/**
	 * Stays false until onCreate has bound every view, so MainActivity skips animating this page
	 * until then.
	 */
	boolean initOk = false;
	
    /**
     * Must run after the buttons are bound and the four tabs are added, because each handler calls
     * setCurrentTab with an index from 0 to 3.
     */
    public void setVars() {
    	
    	predTabHost.setCurrentTab(0);
        predTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
  	      public void onTabChanged(String TabId) {
  	      }
  	    });
	    
        // Each handler shows its own pressed "d" image, resets the other three and selects the tab
        // at its own position. Tapping the current button just redraws the same state.
        predButton1.setOnClickListener(new View.OnClickListener()
	    {
	      public void onClick(View v)
	      {
	        predButton1.setImageResource(R.drawable.btn1_1d);
	        predButton2.setImageResource(R.drawable.btn1_2);
	        predButton3.setImageResource(R.drawable.btn1_3);
	        predButton4.setImageResource(R.drawable.btn1_4);
		    predTabHost.setCurrentTab(0);
	      }
	    });
	    
        predButton2.setOnClickListener(new View.OnClickListener()
	    {
	      public void onClick(View v)
	      {
	        predButton1.setImageResource(R.drawable.btn1_1);
	        predButton2.setImageResource(R.drawable.btn1_2d);
	        predButton3.setImageResource(R.drawable.btn1_3);
	        predButton4.setImageResource(R.drawable.btn1_4);
	        predTabHost.setCurrentTab(1);
	      }
	    });
	    
        predButton3.setOnClickListener(new View.OnClickListener()
	    {
	      public void onClick(View v)
	      {
	        predButton1.setImageResource(R.drawable.btn1_1);
	        predButton2.setImageResource(R.drawable.btn1_2);
	        predButton3.setImageResource(R.drawable.btn1_3d);
	        predButton4.setImageResource(R.drawable.btn1_4);
	        predTabHost.setCurrentTab(2);
	      }
	    });
	    
        predButton4.setOnClickListener(new View.OnClickListener()
	    {
	      public void onClick(View v)
	      {
	        predButton1.setImageResource(R.drawable.btn1_1);
	        predButton2.setImageResource(R.drawable.btn1_2);
	        predButton3.setImageResource(R.drawable.btn1_3);
	        predButton4.setImageResource(R.drawable.btn1_4d);
	        predTabHost.setCurrentTab(3);
	      }
	    });
	    
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.mainpage);
        // Registered before the views are bound so MainActivity can reach this instance;
        // MainActivity checks initOk before using the views.
        GlobalObjects.mMainPageActivity = this;

        predFrame = (LinearLayout) findViewById(R.id.pred_mainFrame);
        predTabbar = (LinearLayout) findViewById(R.id.pred_tabbar);
        predButton1 = (ImageButton) findViewById(R.id.pred_tabbtn1);
        predButton2 = (ImageButton) findViewById(R.id.pred_tabbtn2);
        predButton3 = (ImageButton) findViewById(R.id.pred_tabbtn3);
        predButton4 = (ImageButton) findViewById(R.id.pred_tabbtn4);
        predButton1.setImageResource(R.drawable.btn1_1d);
        predButton2.setImageResource(R.drawable.btn1_2);
        predButton3.setImageResource(R.drawable.btn1_3);
        predButton4.setImageResource(R.drawable.btn1_4);
        
        // set tab host
        predTabHost = getTabHost();
        
	    // Tabs are added in the order that gives the button indices: 0 History, 1 Analysis, 2 Most
	    // Hit, 3 Overdue.
	    TabHost.TabSpec historySpec = predTabHost.newTabSpec("tab1");
	    historySpec.setIndicator("History");
	    Intent historyIntent = new Intent(this, HistoryActivity.class);
	    historySpec.setContent(historyIntent);
	    
	    TabHost.TabSpec analysisSpec = predTabHost.newTabSpec("tab2");
	    analysisSpec.setIndicator("Analysis");
	    Intent analysisIntent = new Intent(this, AnalysisActivity.class);
	    analysisSpec.setContent(analysisIntent);
	    
	 
	    TabHost.TabSpec mostHitSpec = predTabHost.newTabSpec("tab3");
	    mostHitSpec.setIndicator("Most Hit");
	    Intent mostHitIntent = new Intent(this, MostHitActivity.class);
	    mostHitSpec.setContent(mostHitIntent);
	    
	    TabHost.TabSpec overdueSpec = predTabHost.newTabSpec("tab4");
	    overdueSpec.setIndicator("Overdue");
	    Intent overdueIntent = new Intent(this, OverdueActivity.class);
	    overdueSpec.setContent(overdueIntent);

	    // Adding all TabSpec to TabHost
	    predTabHost.addTab(historySpec);
	    predTabHost.addTab(analysisSpec);
	    predTabHost.addTab(mostHitSpec);
	    predTabHost.addTab(overdueSpec);
	    
	    predTabHost.setVerticalScrollBarEnabled(false);
	    
	    setVars();
	    
	    // Set last, after setVars, so the flag is true only once predFrame and predTabbar exist.
	    initOk = true;
        
	}

}
