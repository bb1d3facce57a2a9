/*
 * Shows hit statistics for 4D numbers, filtered by two spinners, to users who are not blocked.
 * Blocked users get a subscribe page instead. onCreate builds the screen, and the search button's
 * click handler turns spinner positions into y and c query values and starts a UrlTask with the
 * resulting address. The button is clicked once right away and again whenever either spinner
 * reports a selection. setSearchResults turns a JSON string's data array into eight-string rows
 * behind a header row and hands them to ListItemAdapter2. The instance is also kept in
 * GlobalObjects.mMostHitActivity.
 */
package com.nordavio.master;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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

public class MostHitActivity extends ListActivity {
	
	public ArrayList<String[]> resultRows; // rows used by ListItemAdapter2 to display in the listview 
	/**
	 * Row currently being built. A new array is allocated for every row, so rows already added to
	 * resultRows are never overwritten.
	 */
	public String[] resultRow;
	/**
	 * searchField1 supplies the y request value and searchField2 the c value; both are filled from
	 * string-array resources in onCreate.
	 */
	public Spinner searchField1, searchField2;
	/**
	 * Last parsed response and its data array; both are replaced on every setSearchResults call.
	 */
	public JSONObject json;
	public JSONArray jarray;
	public TextView searchIntro;
	public ImageButton searchBtn;
	/**
	 * Guards the automatic first search in onCreate; it starts true for each new instance and is
	 * cleared right after that click.
	 */
	boolean firstRun = true;
	
	/**
	 * EasyTracker activity tracking follows the visible lifetime, so the start call here and the
	 * stop call in onStop must stay paired.
	 */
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
		
		// The search screen is built only when GlobalObjects.userIsBlocked is false; otherwise
		// none of the view fields are assigned, which is why setSearchResults checks the same flag
		// before using them.
		if (!GlobalObjects.userIsBlocked) {
	        
	        // a view to modify before setting as content
	        View viewToLoad = LayoutInflater.from(this.getParent()).inflate(R.layout.mosthitpage, null);
	        setContentView(viewToLoad);
	        
	        // save global view
	        GlobalObjects.mMostHitActivity = this;
			
			// initialise main variables 
			searchField1 = (Spinner) this.findViewById(R.id.searchfield1);
			searchField2 = (Spinner) this.findViewById(R.id.searchfield2);
			searchIntro = (TextView) this.findViewById(R.id.searchintro);
			searchBtn = (ImageButton) this.findViewById(R.id.searchbtn);
			
			//set words & images on buttons
			searchIntro.setText("Most Hit");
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
					// Positions are compared as strings and map to y values as 0→3, 1→5, 2→10,
					// 3→15, 4→0. Any other position, including -1 for no selection, also sends 0.
					// The default position 3 therefore sends y=15.
					if ("4".equals(fieldInput1s)) { fieldInput1 = "0"; } // everything
					else if ("0".equals(fieldInput1s)) { fieldInput1 = "3"; }
					else if ("1".equals(fieldInput1s)) { fieldInput1 = "5"; }
					else if ("2".equals(fieldInput1s)) { fieldInput1 = "10"; }
					else if ("3".equals(fieldInput1s)) { fieldInput1 = "15"; }
					else {fieldInput1 = "0"; }
					String fieldInput2; String fieldInput2s = String.valueOf(searchField2.getSelectedItemPosition());
					// Second spinner positions map to c values 0→24, 1→12, 2→6, 3→4, 4→1, 5→0,
					// with 0 for anything else. No default is set for this spinner, so the first
					// search normally uses position 0 and sends c=24.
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
									
					// t is fixed at 20, so the automatic first search asks for y=15&c=24&t=20
					// appended to GlobalObjects.url_jMosthit.
					String checkUrlGet = GlobalObjects.appendParams(GlobalObjects.url_jMosthit,
							"y="+ fieldInput1 + "&c="+ fieldInput2 + "&t=20");
					Log.d("checkUrlGet", checkUrlGet);
					
		    		// This screen passes 2 to UrlTask, where OverdueActivity passes 3 for the same
		    		// kind of request.
		    		new UrlTask(2).execute(checkUrlGet);
					
				}
			});
			
			// add listener after layout has loaded
	        searchField1.post(new Runnable() {
            	// The listener is registered inside a posted runnable, so the setSelection(3)
            	// above is applied before it exists. Once attached, each selection the spinner
            	// reports calls performClick and re-runs the whole search.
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
	        // The second spinner uses the same deferred registration; a change in either spinner
	        // sends a fresh request with both current values.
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
	        	// Runs the initial search at once with the default selections, before the posted
	        	// listeners are attached.
	        	searchBtn.performClick();
	        	firstRun = false;
	        }
	        
		} else {
			//put text up
			setContentView(R.layout.blockpage2);
			// Blocked users see blockpage2, with an image and then a subscribe message appended to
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
	 * Expects an object holding a combotype value and a data array of objects, and rebuilds
	 * resultRows from it. A JSONException, for example from a missing data array, is only printed.
	 * In that case no new adapter is set, although the intro text has already been hidden.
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
				// Row 0 is a header holding the marker pre1 and the combotype value; its other six
				// slots stay null.
				resultRow[0] = "pre1";
				resultRow[1] = GlobalObjects.jsGetS(json,"combotype"); // combotype
				resultRows.add(resultRow);
				
				for (int i=0; i < jarray.length();i++){
					JSONObject aobj = jarray.getJSONObject(i); // obtain individual row
					String getnum = GlobalObjects.jsGetS(aobj,"fourdnorm");
					String getfreq = GlobalObjects.jsGetS(aobj,"totalhit");
					String getlasthit = GlobalObjects.jsGetS(aobj,"lasthitfourd");
					String getdate = GlobalObjects.stringDateFormat(GlobalObjects.jsGetS(aobj,"lasthitdate"),0);
					String getprize = GlobalObjects.jsGetS(aobj,"lasthitprize");
					// Prize codes 4 and 5 are shown as S and C, and other codes pass through
					// unchanged; for example, code 4 ends up as "S prize" in slot 4.
					if (getprize.equals("4")) getprize = "S";
					else if (getprize.equals("5")) getprize = "C";
					String getavgg = GlobalObjects.jsGetS(aobj,"averagegap");
					String getcurg = GlobalObjects.jsGetS(aobj,"currentgap");
					
					// build the row and add it to the results
					resultRow = new String[8];
					resultRow[0] = getnum;
					resultRow[1] = "Hit: " + getfreq;
					resultRow[2] = "Last: " + getlasthit;
					resultRow[3] = getdate;
					resultRow[4] = getprize + " prize";
					resultRow[5] = "Avg: " + getavgg;
					resultRow[6] = "Cur: " + getcurg;
					// Slot 7 is a flag string: "0" when currentgap is exactly "0", and "1"
					// otherwise. OverdueActivity puts "2" here for every row.
					if (getcurg.equals("0"))  resultRow[7] = "0";
					else resultRow[7] = "1";
					resultRows.add(resultRow);
				}
				// The adapter is replaced only after every row is built, so an entry that fails to
				// parse leaves the previous list on screen.
				setListAdapter(new ListItemAdapter2(MostHitActivity.this,R.layout.listitem2,resultRows));
				
			} catch (JSONException e) {e.printStackTrace();}
			
		}
	}
	
}
