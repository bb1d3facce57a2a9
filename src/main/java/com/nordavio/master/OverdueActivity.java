/*
 * Shows each number's current gap, last hit, hit count and average gap to users who are not
 * blocked, using the same two spinners and search button as MostHitActivity. Blocked users get a
 * subscribe page. onCreate maps spinner positions to y and c values and starts UrlTask(3) with an
 * address built from GlobalObjects.url_jOverdue. It clicks the button once at start and again on
 * each reported spinner selection. setSearchResults turns the data array of a JSON string into
 * eight-string rows behind a header row marked pre2 and gives them to ListItemAdapter2. The
 * instance is kept in GlobalObjects.mOverdueActivity.
 */
package com.nordavio.master;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OverdueActivity extends ListActivity {
	
	public ArrayList<String[]> resultRows; // rows used by ListItemAdapter2 to display in the listview 
	/**
	 * Row being built. A fresh array per row keeps earlier rows in resultRows intact.
	 */
	public String[] resultRow;
	/**
	 * searchField1 feeds the y value and searchField2 the c value of the request; both stay
	 * unassigned for blocked users.
	 */
	public Spinner searchField1, searchField2;
	public JSONObject json;
	public JSONArray jarray;
	public TextView searchIntro;
	public ImageButton searchBtn;
	/**
	 * Starts true for each new instance, so the automatic search in onCreate runs once per
	 * instance.
	 */
	boolean firstRun = true;
	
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
		
		// The view fields are only assigned in this branch, and setSearchResults checks the same
		// flag before touching them.
		if (!GlobalObjects.userIsBlocked) {
	        
	        // a view to modify before setting as content
	        View viewToLoad = LayoutInflater.from(this.getParent()).inflate(R.layout.mosthitpage, null);
	        // This screen reuses the mosthitpage layout, so it relies on the same view ids as
	        // MostHitActivity; only the intro text differs.
	        setContentView(viewToLoad);
	        
	        // save global view
	        GlobalObjects.mOverdueActivity = this;
			
			// initialise main variables 
			searchField1 = (Spinner) this.findViewById(R.id.searchfield1);
			searchField2 = (Spinner) this.findViewById(R.id.searchfield2);
			searchIntro = (TextView) this.findViewById(R.id.searchintro);
			searchBtn = (ImageButton) this.findViewById(R.id.searchbtn);
			
			//set words & images on buttons
			searchIntro.setText("Overdue Gap");
	    	searchBtn.setImageResource(R.drawable.searchbtn);
	    	
			// add drop-down items to spinners
			ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.years_option, R.layout.spinneritem);
	        adapter1.setDropDownViewResource(R.layout.spinneritem);
	        searchField1.setAdapter(adapter1);
	        
			ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.combo_option, R.layout.spinneritem);
	        adapter2.setDropDownViewResource(R.layout.spinneritem);
	        searchField2.setAdapter(adapter2);
			        
	        // set default choices
	        searchField1.setSelection(3);
	        
			// set search button
			searchBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {			
					// process input data
					String fieldInput1; String fieldInput1s = String.valueOf(searchField1.getSelectedItemPosition());
					// Position mapping for y: 0→3, 1→5, 2→10, 3→15, 4→0, and 0 for anything else,
					// including -1. The default position 3 sends y=15.
					if ("4".equals(fieldInput1s)) { fieldInput1 = "0"; } // everything
					else if ("0".equals(fieldInput1s)) { fieldInput1 = "3"; }
					else if ("1".equals(fieldInput1s)) { fieldInput1 = "5"; }
					else if ("2".equals(fieldInput1s)) { fieldInput1 = "10"; }
					else if ("3".equals(fieldInput1s)) { fieldInput1 = "15"; }
					else {fieldInput1 = "0"; }
					String fieldInput2; String fieldInput2s = String.valueOf(searchField2.getSelectedItemPosition());
					// Position mapping for c: 0→24, 1→12, 2→6, 3→4, 4→1, 5→0, and 0 otherwise.
					// Position 0 is the usual starting value, giving c=24.
					if ("5".equals(fieldInput2s)) { fieldInput2 = "0"; } // all
					else if ("4".equals(fieldInput2s)) { fieldInput2 = "1"; }
					else if ("3".equals(fieldInput2s)) { fieldInput2 = "4"; }
					else if ("2".equals(fieldInput2s)) { fieldInput2 = "6"; }
					else if ("1".equals(fieldInput2s)) { fieldInput2 = "12"; }
					else if ("0".equals(fieldInput2s)) { fieldInput2 = "24"; }
					else {fieldInput2 = "0"; }
					
					// hide keyboard
					InputMethodManager imm = (InputMethodManager)getSystemService(
						      Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchField1.getWindowToken(), 0);
														
					// With the defaults, the first request appends y=15&c=24&t=20 to
					// GlobalObjects.url_jOverdue.
					String checkUrlGet = GlobalObjects.appendParams(GlobalObjects.url_jOverdue,
							"y="+ fieldInput1 + "&c="+ fieldInput2 + "&t=20");
					
					// fetch the results
		    		new UrlTask(3).execute(checkUrlGet);
										
				}
			});
			
			// add listener after layout has loaded
	        searchField1.post(new Runnable() {
            	// The listener is attached through a posted runnable, after setSelection(3) has
            	// already run. From then on, every selection the spinner reports triggers
            	// performClick and a new request.
            	public void run() {
            		searchField1.setOnItemSelectedListener(new OnItemSelectedListener() {
        			    public void onItemSelected(AdapterView<?> parent,
        			      View view, int position, long id) {
        			        searchBtn.performClick();
        			    }
        			    public void onNothingSelected(AdapterView<?> parent) {  }
        			});
            		} 
            });
	        // Same deferred listener for the second spinner; either spinner's change re-sends both
	        // current values.
	        searchField2.post(new Runnable() {
            	public void run() {
            		searchField2.setOnItemSelectedListener(new OnItemSelectedListener() {
   			    		public void onItemSelected(AdapterView<?> parent,
           			    	View view, int position, long id) {
   			        	searchBtn.performClick();
   			    		}
      			    		public void onNothingSelected(AdapterView<?> parent) {  }
      			});
            		} 
            });
	        
	        // automatically run select
	        if (firstRun) {
	        	// First search with the default selections; it runs before the posted listeners
	        	// are attached.
	        	searchBtn.performClick();
	        	firstRun = false;
	        }
	        
		} else {
			//put text up
			setContentView(R.layout.blockpage2);
			// Blocked users get blockpage2, with an image and then a subscribe message added to
			// linearlayout1.
			LinearLayout llay = (LinearLayout)this.findViewById(R.id.linearlayout1);
			ImageView iv = new ImageView(this);
			iv.setImageResource(R.drawable.samplebg2);
			TextView tv = new TextView(this);
			tv.setText("\nSubscribe to get special 4D number hits analysis.");
			tv.setGravity(Gravity.CENTER);
			llay.addView(iv);
			llay.addView(tv);
		}
	}
	
	/**
	 * Parses a JSON object holding combotype and a data array, and rebuilds resultRows. On a
	 * JSONException the stack trace is printed and no adapter is set, although the intro has
	 * already been hidden.
	 */
	public void setSearchResults(String strInp) {
		if (!GlobalObjects.userIsBlocked) {
			// hide the search introduction
			searchIntro.setVisibility(View.GONE);	
			// process json
			try {
				json = new JSONObject(strInp);
				jarray = json.getJSONArray("data");
				
				resultRows = new ArrayList <String[]>(); // initialize the result arraylist to prepare for adding
				
				// make first entry
				resultRow = new String[8];
				// Header row: marker pre2 plus the combotype value, with slots 2 to 7 left null.
				resultRow[0] = "pre2";
				resultRow[1] = GlobalObjects.jsGetS(json,"combotype"); // combotype
				resultRows.add(resultRow);
				
				for (int i=0; i < jarray.length();i++){
					JSONObject aobj = jarray.getJSONObject(i); // obtain individual row
					String getnum = GlobalObjects.jsGetS(aobj,"fourdnorm");
					String getfreq = GlobalObjects.jsGetS(aobj,"totalhit");
					String getlasthit = GlobalObjects.jsGetS(aobj,"lasthitfourd");
					String getdate = GlobalObjects.stringDateFormat(GlobalObjects.jsGetS(aobj,"lasthitdate"),0);
					String getprize = GlobalObjects.jsGetS(aobj,"lasthitprize");
					// Prize code 4 becomes S and code 5 becomes C; any other code is shown as
					// received, followed by " prize".
					if (getprize.equals("4")) getprize = "S";
					else if (getprize.equals("5")) getprize = "C";
					String getavgg = GlobalObjects.jsGetS(aobj,"averagegap");
					String getcurg = GlobalObjects.jsGetS(aobj,"currentgap");
					
					// build the row and add it to the results
					resultRow = new String[8];
					resultRow[0] = getnum;
					// Compared with MostHitActivity, the current gap moves to slot 1 and the hit
					// count and average gap move to slots 5 and 6.
					resultRow[1] = "Cur: " + getcurg;
					resultRow[2] = "Last: " + getlasthit;
					resultRow[3] = getdate;
					resultRow[4] = getprize + " prize";
					resultRow[5] = "Hit: " + getfreq;
					resultRow[6] = "Avg: " + getavgg;
					// Every data row gets the flag "2", whatever its gap; MostHitActivity uses "0"
					// or "1" here depending on currentgap.
					resultRow[7] = "2";
					
					resultRows.add(resultRow);
				}
				// The adapter is set only after the loop completes, so a failure partway through
				// leaves the earlier list in place.
				setListAdapter(new ListItemAdapter2(OverdueActivity.this,R.layout.listitem2,resultRows));
				
			} catch (JSONException e) {e.printStackTrace();}
			
		}
	}
	
}
