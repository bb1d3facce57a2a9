/*
 * Hosts the app's five top-level pages in a TabHost and switches between them with a slide
 * animation. A bottom button click slides the current page out, and when that animation ends the
 * tab changes and the new page slides in. onCreate gathers the app version, device ID and screen
 * size into GlobalObjects and binds the views before setVars builds the animations and click
 * handlers, because the slide distance comes from GlobalObjects.mainWidth. The page views being
 * animated belong to other activities and are reached through GlobalObjects references, checked
 * against their initOk flags where one exists. The class also offers message dialogs, a support
 * mail intent and a payment request.
 */
package com.nordavio.master;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.google.analytics.tracking.android.EasyTracker;

import net.metaps.sdk.MetapsFactory;

public class MainActivity extends TabActivity{
	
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
	
	LinearLayout mainFrame;
	FrameLayout fullFrame;
    ImageButton mainButton1;
    ImageButton mainButton2;
    ImageButton mainButton3;
    ImageButton mainButton4;
    ImageButton mainButton5;
	TabHost mTabHost;
	Resources mRes;
	AlertDialog.Builder iaAlert;
	/**
	 * Index of the page now shown, 0 to 4, in the order the tabs are added in onCreate: main,
	 * tips, testimony, settings, magnum. Click handlers set it only after calling startPageAnim,
	 * so that method sees the old page and the animation listener sees the new one.
	 */
	int curFrame;
	Animation animSubBarOut;
	Animation animSubBarIn;
	Animation animMainOut;
	Animation animMainIn;
	
    /**
     * Must run after onCreate has bound the buttons, added the tabs to mTabHost and set
     * GlobalObjects.mainWidth, since the handlers and the horizontal slide distance rely on them.
     * Calling it again replaces every animation and listener and resets the view to tab 0.
     */
    public void setVars() {
    	
    	mTabHost.setCurrentTab(0);
        
        GlobalObjects.blankImg = GlobalObjects.loadBitmap(1, 1, getResources().getDrawable(R.drawable.blank), Bitmap.Config.ARGB_4444);
        
        curFrame = 0;
        // The sub-bar slides 60 pixels downward over 500 ms; animSubBarIn reverses this, moving
        // from 60 back to 0.
        animSubBarOut = new TranslateAnimation(0, 0, 0, 60);
        animSubBarOut.setDuration(500L);
        animSubBarOut.setInterpolator(new AccelerateDecelerateInterpolator());
    	
        animSubBarIn = new TranslateAnimation(0, 0, 60, 0);
        animSubBarIn.setDuration(500L);
    	animSubBarIn.setInterpolator(new AccelerateDecelerateInterpolator());
        
        // Main pages slide out a full screen width to the left, and animMainIn brings the next
        // page in from the right edge. On a 720-pixel-wide screen the page goes out from 0 to -720
        // and comes in from 720 to 0.
        animMainOut = new TranslateAnimation(0, -GlobalObjects.mainWidth, 0, 0);
        animMainOut.setDuration(500L);
        animMainOut.setInterpolator(new AccelerateDecelerateInterpolator());
        
        animMainIn = new TranslateAnimation(GlobalObjects.mainWidth, 0, 0, 0);
        animMainIn.setDuration(500L);
        animMainIn.setInterpolator(new AccelerateDecelerateInterpolator());
        
        // once the current page has slid out, switch tabs and slide the new page in
        animMainOut.setAnimationListener(new Animation.AnimationListener() {
            
            // The tab changes only here, once the out animation ends, so a page switch relies on
            // startPageAnim having started animMainOut on some view. By this point curFrame
            // already holds the new index.
            public void onAnimationEnd(Animation arg0) {
		    	mTabHost.setCurrentTab(curFrame);
		    	if (curFrame == 0) {
		    		
		    		// initOk keeps predFrame and predTabbar from being touched before
		    		// MainPageActivity's onCreate has bound them.
		    		if (GlobalObjects.mMainPageActivity.initOk) {
		            	GlobalObjects.mMainPageActivity.predFrame.startAnimation(animMainIn);
		            	GlobalObjects.mMainPageActivity.predTabbar.startAnimation(animSubBarIn);
		            }
		    		
		    	} else if (curFrame == 1) {
		    		
		    		if (GlobalObjects.mPredPageActivity.initOk) {
		            	GlobalObjects.mPredPageActivity.predFrame.startAnimation(animMainIn);
		            	GlobalObjects.mPredPageActivity.predTabbar.startAnimation(animSubBarIn);
		            }
		    		
		    	} else if (curFrame == 2) {
		    		
		    		GlobalObjects.mTestimonyActivity.webView.startAnimation(animMainIn);
		    		
		    	} else if (curFrame == 3) {

		            // Page 3 (settings) has no view referenced here, so this activity's own
		            // mainFrame is animated instead.
		            GlobalObjects.mMainActivity.mainFrame.startAnimation(animMainIn);
		            
		    	} else if (curFrame == 4) {

		    		// When GlobalObjects.userIsBlocked is set, the magnum page is handled like
		    		// page 3, and mainFrame is animated rather than the magnum web view.
		    		if (!GlobalObjects.userIsBlocked) {
			            GlobalObjects.mMagnumActivity.webView.startAnimation(animMainIn);
		    		} else {
		    			GlobalObjects.mMainActivity.mainFrame.startAnimation(animMainIn);
		    		}
		    		
		    	}
            }

			public void onAnimationRepeat(Animation arg0) {
			
			}

			public void onAnimationStart(Animation arg0) {
			
			}
        });
       
	    
	    mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
	      public void onTabChanged(String TabId) {
	      }
	    });
	    
        // Each handler shows its own pressed image (the "d" variant) and resets the others; only
        // the first two buttons also swap the gray bar background. Tapping the page already shown
        // changes only the images, because startPageAnim runs only when the frame differs.
        mainButton1.setOnClickListener(new View.OnClickListener()
	    {
	      public void onClick(View v)
	      {
	        mainButton1.setImageResource(R.drawable.btn1_0d);
	        mainButton1.setBackgroundResource(R.drawable.graybar);
	        mainButton2.setImageResource(R.drawable.btn2_0);
	        mainButton2.setBackgroundResource(R.drawable.blank);
	        mainButton3.setImageResource(R.drawable.btn3_0);
	        mainButton4.setImageResource(R.drawable.btn4_0);
	        mainButton5.setImageResource(R.drawable.btn5_0);
	        if (curFrame != 0) {
	        	startPageAnim();
	        	curFrame = 0;
	        }
	      }
	    });
	    
	    mainButton2.setOnClickListener(new View.OnClickListener()
	    {
	      public void onClick(View v)
	      {
	        mainButton1.setImageResource(R.drawable.btn1_0);
	        mainButton1.setBackgroundResource(R.drawable.blank);
	        mainButton2.setImageResource(R.drawable.btn2_0d);
	        mainButton2.setBackgroundResource(R.drawable.graybar);
	        mainButton3.setImageResource(R.drawable.btn3_0);
	        mainButton4.setImageResource(R.drawable.btn4_0);
	        mainButton5.setImageResource(R.drawable.btn5_0);
	        if (curFrame != 1) {
	        	startPageAnim();
	        	curFrame = 1;
	        }
	      }
	    });
	    
	    // mainButton3 is bound to main_tabbtn4 in onCreate and selects frame 2, the testimony tab.
	    mainButton3.setOnClickListener(new View.OnClickListener()
	    {
	      public void onClick(View v)
	      {
	        mainButton1.setImageResource(R.drawable.btn1_0);
	        mainButton1.setBackgroundResource(R.drawable.blank);
	        mainButton2.setImageResource(R.drawable.btn2_0);
	        mainButton2.setBackgroundResource(R.drawable.blank);
	        mainButton3.setImageResource(R.drawable.btn3_0d);
	        mainButton4.setImageResource(R.drawable.btn4_0);
	        mainButton5.setImageResource(R.drawable.btn5_0);
	        if (curFrame != 2) {
	        	startPageAnim();
	        	curFrame = 2;
	        }
	      }
	    });
	    
	    // mainButton4 is bound to main_tabbtn5 and selects frame 3, the settings tab.
	    mainButton4.setOnClickListener(new View.OnClickListener()
	    {
	      public void onClick(View v)
	      {
	        mainButton1.setImageResource(R.drawable.btn1_0);
	        mainButton1.setBackgroundResource(R.drawable.blank);
	        mainButton2.setImageResource(R.drawable.btn2_0);
	        mainButton2.setBackgroundResource(R.drawable.blank);
	        mainButton3.setImageResource(R.drawable.btn3_0);
	        mainButton4.setImageResource(R.drawable.btn4_0d);
	        mainButton5.setImageResource(R.drawable.btn5_0);
	        if (curFrame != 3) {
	        	startPageAnim();
	        	curFrame = 3;
	        }
	      }
	    });
	    
	    // mainButton5 is bound to main_tabbtn3 and selects frame 4, the magnum tab.
	    mainButton5.setOnClickListener(new View.OnClickListener()
	    {
	      public void onClick(View v)
	      {
	    	mainButton1.setImageResource(R.drawable.btn1_0);
		    mainButton1.setBackgroundResource(R.drawable.blank);
		    mainButton2.setImageResource(R.drawable.btn2_0);
			mainButton2.setBackgroundResource(R.drawable.blank);
			mainButton3.setImageResource(R.drawable.btn3_0);
		    mainButton4.setImageResource(R.drawable.btn4_0);
		    mainButton5.setImageResource(R.drawable.btn5_0d);
	        if (curFrame != 4) {
	        	startPageAnim();
	        	curFrame = 4;
	        }
	      }
	    });
	    
	}

	/**
	 * Slides out whichever page curFrame names, so it must be called before curFrame is updated.
	 * Each branch mirrors the slide-in branch of the animMainOut listener, including the initOk
	 * and userIsBlocked checks, and the two must be kept in step.
	 */
	public void startPageAnim() {
		if (curFrame == 0) {
    		
    		if (GlobalObjects.mMainPageActivity.initOk) {
            	GlobalObjects.mMainPageActivity.predFrame.startAnimation(animMainOut);
            	GlobalObjects.mMainPageActivity.predTabbar.startAnimation(animSubBarOut);
            }
    		
    	} else if (curFrame == 1) {
    		
    		if (GlobalObjects.mPredPageActivity.initOk) {
            	GlobalObjects.mPredPageActivity.predFrame.startAnimation(animMainOut);
            	GlobalObjects.mPredPageActivity.predTabbar.startAnimation(animSubBarOut);
            }
    		
    	} else if (curFrame == 2) {
    		
    		GlobalObjects.mTestimonyActivity.webView.startAnimation(animMainOut);
    		
    	} else if (curFrame == 3) {

            GlobalObjects.mMainActivity.mainFrame.startAnimation(animMainOut);
            
    	} else if (curFrame == 4) {

    		if (!GlobalObjects.userIsBlocked) {
	            GlobalObjects.mMagnumActivity.webView.startAnimation(animMainOut);
    		} else {
    			GlobalObjects.mMainActivity.mainFrame.startAnimation(animMainOut);
    		}
    		
    	}
    	
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.main);
        
        // inits
        mRes = this.getResources();
        GlobalObjects.curCtx = this;
        GlobalObjects.mMainActivity = this;
        
        // prefs
        GlobalObjects.mainPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        // Builds base64EncodedPublicKey by joining six GlobalObjects pieces in order, dropping the
        // first six characters of publicKeyb. publicKeyb must be at least six characters long, or
        // substring throws.
        GlobalObjects.base64EncodedPublicKey = GlobalObjects.publicKeya + GlobalObjects.publicKeyb.substring(6) + GlobalObjects.publicKeyc + GlobalObjects.publicKeyd + GlobalObjects.publicKeye + GlobalObjects.publicKeyf;
        
        // init vars
        try {
			// If the package lookup fails, appVersion keeps its previous value and only a stack
			// trace is printed.
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			GlobalObjects.appVersion = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        GlobalObjects.deviceId = telephony.getDeviceId();
        // a 14-digit IMEI gets its Luhn check digit appended
        if (GlobalObjects.deviceId != null && GlobalObjects.deviceId.length() == 14) {
        	GlobalObjects.deviceId += getCheckSumDigit(GlobalObjects.deviceId);
        }
        
        // Falls back to the Secure ANDROID_ID when the telephony ID is missing or shorter than
        // three characters. Any failure in that lookup is swallowed, and deviceId stays as it was.
        if (GlobalObjects.deviceId == null || GlobalObjects.deviceId.length() < 3) {
        	try {
            	GlobalObjects.deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        	} catch (Exception e) {
        		
        	}
        }
        Log.d("deviceid", "=" + GlobalObjects.deviceId);
        
        // Screen size in pixels is stored globally before setVars runs, because animMainOut and
        // animMainIn use mainWidth as their slide distance.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        GlobalObjects.mainHeight = displaymetrics.heightPixels;
        GlobalObjects.mainWidth = displaymetrics.widthPixels;
        
        mainFrame = (LinearLayout) findViewById(R.id.main_mainFrame);
        fullFrame = (FrameLayout) findViewById(R.id.main_fullFrame);
        mainButton1 = (ImageButton) findViewById(R.id.main_tabbtn1);
        mainButton2 = (ImageButton) findViewById(R.id.main_tabbtn2);
        // The third to fifth buttons are bound out of layout order (tabbtn4, tabbtn5, tabbtn3), so
        // a field's number is not its layout ID. popUpMsgBox maps its tab codes by the layout
        // numbers.
        mainButton3 = (ImageButton) findViewById(R.id.main_tabbtn4);
        mainButton4 = (ImageButton) findViewById(R.id.main_tabbtn5);
        mainButton5 = (ImageButton) findViewById(R.id.main_tabbtn3);
        mainButton1.setImageResource(R.drawable.btn1_0d);
        mainButton1.setBackgroundResource(R.drawable.graybar);
        mainButton2.setImageResource(R.drawable.btn2_0);
        mainButton3.setImageResource(R.drawable.btn3_0);
        mainButton4.setImageResource(R.drawable.btn4_0);
        mainButton5.setImageResource(R.drawable.btn5_0);
        
        // set tab host
        mTabHost = getTabHost();
        
	    // The order in which tabs are added fixes the indices used by curFrame and setCurrentTab:
	    // 0 main, 1 tips, 2 testimony, 3 settings, 4 magnum.
	    TabHost.TabSpec mainSpec = mTabHost.newTabSpec("main");
	    mainSpec.setIndicator("Main Page");
	    Intent mainIntent = new Intent(this, MainPageActivity.class);
	    mainSpec.setContent(mainIntent);
	    
	    TabHost.TabSpec tipsSpec = mTabHost.newTabSpec("tips");
	    tipsSpec.setIndicator("4D Tips");
	    Intent tipsIntent = new Intent(this, PredPageActivity.class);
	    tipsSpec.setContent(tipsIntent);
	 
	    TabHost.TabSpec testimonySpec = mTabHost.newTabSpec("testimony");
	    testimonySpec.setIndicator("Testimonies");
	    Intent testimonyIntent = new Intent(this, TestimonyActivity.class);
	    testimonySpec.setContent(testimonyIntent);
	 
	    TabHost.TabSpec settingsSpec = mTabHost.newTabSpec("settings");
	    settingsSpec.setIndicator("Settings");
	    Intent settingsIntent = new Intent(this, SettingsActivity.class);
	    settingsSpec.setContent(settingsIntent);
		    
	    TabHost.TabSpec magnumSpec = mTabHost.newTabSpec("magnum");
	    magnumSpec.setIndicator("Magnum");
	    Intent magnumIntent = new Intent(this, MagnumActivity.class);
	    magnumSpec.setContent(magnumIntent);
	    
	    // Adding all TabSpec to TabHost
	    mTabHost.addTab(mainSpec);
	    mTabHost.addTab(tipsSpec);
	    mTabHost.addTab(testimonySpec);
	    mTabHost.addTab(settingsSpec);
	    mTabHost.addTab(magnumSpec);
	    
	    mTabHost.setVerticalScrollBarEnabled(false);
	    
	    // setVars needs mTabHost with its tabs added, the bound buttons and mainWidth, and all of
	    // these are ready here.
	    setVars();
	    
	    // The reward SDK is started with the device ID resolved above. Any exception is logged and
	    // leaves metapsOk false instead of ending onCreate.
	    try {
			MetapsFactory.startReward(GlobalObjects.mMainActivity, GlobalObjects.deviceId, "");
			MetapsFactory.confirmOfferResultAll();
		    GlobalObjects.metapsOk = true;
	    } catch(Exception e) {
	    	Log.d("MetapsFactory", "startReward Error: " + e.getMessage());
	    	GlobalObjects.metapsOk = false;
	    }

	}
	
	/**
	 * Computes a Luhn check digit for a 14-digit string. Digits in the 2nd, 4th and later even
	 * positions are doubled and written out as text, so a doubled 9 becomes "18" and adds 1+8. All
	 * digits are then summed, and the smallest addend that reaches a multiple of ten is returned.
	 * For 49015420323751 the sum is 52, giving 8. Any other length, or a non-digit that makes
	 * parseInt throw, yields -1.
	 */
	private int getCheckSumDigit(String id) {
		int ret = -1;
		try {
			if (id.length() != 14) {
				
			} else {
				String testStr = "";
				char chars[] = new char[id.length()];
				id.getChars(0, id.length(), chars, 0);
				for (int i=0; i<chars.length; i++) {
					String st = new String("" + chars[i]);
					if (((i+1) % 2) == 0) {
						int mm = Integer.parseInt(new String("" + chars[i]));
						mm = (mm * 2);
						st = new String("" +mm);
					}
					testStr += st;
				}
				chars = new char[testStr.length()];
				testStr.getChars(0, testStr.length(), chars, 0);
				
				int sum = 0;
				for (int i=0; i<testStr.length(); i++) {
					sum += Integer.parseInt(new String("" + chars[i]));
				}
				
				// Only i from 0 to 9 is ever reached, since some value in that range always brings
				// the sum to a multiple of ten.
				for (int i=0; i<999999; i++) {
					if ( (sum+i) % 10 == 0) {
						ret = i;
						break;
					}
				}
				
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Shows an alert whose text may contain literal backslash-n pairs, which become line breaks;
	 * popStr must not be null. A non-empty popTab takes precedence over popUrl and adds a "Go to"
	 * button that clicks the top-level button whose layout number matches the code, "1" to "5". So
	 * "3" reaches the magnum page through mainButton5, and any other code does nothing.
	 */
	public void popUpMsgBox(String popStr, final String popUrl, final String popTab) {
		
		iaAlert = new AlertDialog.Builder(this);  // alertdialog for displaying information.
		iaAlert.setTitle("4D Master");
		iaAlert.setIcon(R.drawable.icon1);

		String popStrOut = popStr.replace("\\n", "\n");
		Log.d("popStr msg", "=" + popStrOut);
		iaAlert.setMessage(popStrOut);
		
		iaAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int whichButton) { 

			}
			});

		if (popTab != null && !popTab.equals("")) {
			iaAlert.setNegativeButton("Go to", new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int whichButton) { 

					if (popTab.equals("1")) {
						mainButton1.performClick();
					} else if (popTab.equals("2")) {
						mainButton2.performClick();
					} else if (popTab.equals("3")) {
						mainButton5.performClick();
					} else if (popTab.equals("4")) {
						mainButton3.performClick();
					} else if (popTab.equals("5")) {
						mainButton4.performClick();
					}
				
				}
			});
		} else if (popUrl != null && !popUrl.equals("")) {
			iaAlert.setNegativeButton("View", new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int whichButton) { 

					String popUrlOut = popUrl;
					if (!popUrlOut.startsWith("http://") && !popUrlOut.startsWith("https://"))
					    popUrlOut = "http://" + popUrlOut;

					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(popUrlOut));
					startActivity(browserIntent);
				
				}
			});
		}
		
		iaAlert.show();
	
	}

	/**
	 * Variant for purchase failures: pressing OK opens the mail chooser, with
	 * GlobalObjects.stillReq appended after a "Purchase failure" heading.
	 */
	public void popUpMsgBoxPFail(String popStr) {
		
		iaAlert = new AlertDialog.Builder(this);  // alertdialog for displaying information.
		iaAlert.setTitle("4D Master");
		iaAlert.setIcon(R.drawable.icon1);

		String popStrOut = popStr.replace("\\n", "\n");
		Log.d("popStr msg", "=" + popStrOut);
		iaAlert.setMessage(popStrOut);
		
		iaAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int whichButton) { 

			    String strRes = "Purchase failure:\n" + GlobalObjects.stillReq;
				
				GlobalObjects.mMainActivity.doSendMail(strRes);

			}
			});

		iaAlert.show();
	
	}
	
	/**
	 * Builds an ACTION_SEND intent with a fixed recipient and a body that begins with a device ID
	 * line, then shows it through a chooser.
	 */
	public void doSendMail(String strRes) {
	    
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		String[] recipients = {"support@app.example"};
		emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
    	
		String pretext = "Device ID: " + GlobalObjects.deviceId + "\n" + strRes;
		emailIntent.putExtra(Intent.EXTRA_TEXT, pretext);
		Intent chooserIntent = Intent.createChooser(emailIntent, "Send via");
		chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(chooserIntent);

	}

	/**
	 * Logs the pending GlobalObjects.curBuyIdent and starts a UrlTask, created with 70, on
	 * GlobalObjects.url_jPayment.
	 */
	public void doBuy() {
		Log.d("doBuy" , "ok get, start = " + GlobalObjects.curBuyIdent);
		new UrlTask(70).execute(GlobalObjects.url_jPayment);
	}

}
