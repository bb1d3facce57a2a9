/*
 * Shows the drawn numbers for a date picked from a spinner. onCreate inflates the page through the
 * parent activity, collects 23 result labels, stores itself in GlobalObjects.mHistoryActivity and
 * starts a UrlTask with code 99 carrying the main feed query. setInitList turns a JSON date list
 * into spinner entries after dropping dates later than GlobalObjects.set_regTodate. Each spinner
 * pick starts a UrlTask with code 0 for that date, and setSearchResults parses one result JSON
 * into resultNumber and the labels, or shows the intro text instead. The dates array must be
 * filled by setInitList before any spinner pick, because a pick indexes it.
 */
package com.nordavio.master;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryActivity extends Activity {
	public SpinnerTrigger searchField1;
	/**
	 * Slots of resultLabel and resultNumber line up: 0 to 2 take first, second and third, 3 to 12
	 * the starter items and 13 to 22 the consolation items, as setSearchResults fills them.
	 */
	public TextView[] resultLabel = new TextView[23];
	public TextView searchIntro;
	public String resultDate = "";
	public String[] resultNumber = new String[23];
	/**
	 * dates holds raw date strings from the server and procDates their display form at the same
	 * index, so a spinner position indexes both.
	 */
	public String[] dates;
	public String[] procDates; 
	public TableLayout mainTable;
	/**
	 * currentShow is the raw date last picked, compared with set_regTodate to tell whether today's
	 * draw is still pending.
	 */
	public String currentShow = "";
	/**
	 * Changes only when a reply carries datedraw, so a reply without it keeps the previous reply's
	 * value.
	 */
	public boolean todayNotYet = false;
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Paired with activityStop in onStop so analytics sees when this screen is visible.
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
		// The inflater comes from getParent(), so this activity relies on running inside a parent
		// activity.
		View viewToLoad = LayoutInflater.from(this.getParent()).inflate(R.layout.historypage, null);
		setContentView(viewToLoad); 
		
		// Stored so other code can reach this instance; setInitList also builds its adapter from
		// it.
		GlobalObjects.mHistoryActivity = this;
		
		searchField1 = (SpinnerTrigger) findViewById(R.id.searchfield1);
		searchIntro = (TextView) findViewById(R.id.searchintro);
        
		mainTable = (TableLayout) findViewById(R.id.tableLayout1);
		// The table stays hidden until a result carrying a first item arrives.
		mainTable.setVisibility(View.GONE);
		
        resultLabel[0] = (TextView) findViewById(R.id.result0); resultLabel[1] = (TextView) findViewById(R.id.result1); resultLabel[2] = (TextView) findViewById(R.id.result2);
        resultLabel[3] = (TextView) findViewById(R.id.result3); resultLabel[4] = (TextView) findViewById(R.id.result4); resultLabel[5] = (TextView) findViewById(R.id.result5); resultLabel[6] = (TextView) findViewById(R.id.result6);
        resultLabel[7] = (TextView) findViewById(R.id.result7); resultLabel[8] = (TextView) findViewById(R.id.result8); resultLabel[9] = (TextView) findViewById(R.id.result9); resultLabel[10] = (TextView) findViewById(R.id.result10);
        resultLabel[11] = (TextView) findViewById(R.id.result11); resultLabel[12] = (TextView) findViewById(R.id.result12); resultLabel[13] = (TextView) findViewById(R.id.result13); resultLabel[14] = (TextView) findViewById(R.id.result14);
        resultLabel[15] = (TextView) findViewById(R.id.result15); resultLabel[16] = (TextView) findViewById(R.id.result16); resultLabel[17] = (TextView) findViewById(R.id.result17); resultLabel[18] = (TextView) findViewById(R.id.result18);
        resultLabel[19] = (TextView) findViewById(R.id.result19); resultLabel[20] = (TextView) findViewById(R.id.result20); resultLabel[21] = (TextView) findViewById(R.id.result21); resultLabel[22] = (TextView) findViewById(R.id.result22);

        searchIntro.setText("\nResult not available yet");


        searchField1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
					int position, long id) {
				// Positions match dates because the adapter was built from procDates in the same
				// order.
				currentShow = dates[position];
				// The raw date, not its display form, goes into the query.
				String getHist = GlobalObjects.appendParams(GlobalObjects.url_jHistory,"date="+dates[position]+"&s=4dmaster&v=2.0.0");
				Log.d("get hist url",getHist);
				new UrlTask(0).execute(getHist);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
				
			}
        
        });
        // Only the mob value is passed through Uri.encode; the other preference values are
        // appended as stored.
        String gettinfo ="ver="+GlobalObjects.appVersion;
        gettinfo += "&uid="+GlobalObjects.deviceId;
        gettinfo += "&mob="+Uri.encode(GlobalObjects.mainPrefs.getString("pref_mob", "0"));
        gettinfo += "&tok="+GlobalObjects.mainPrefs.getString("pref_tok", "");
        gettinfo += "&rdt="+GlobalObjects.mainPrefs.getString("pref_rdt", "");
        gettinfo += "&cdt="+GlobalObjects.mainPrefs.getString("pref_icd", "");
        gettinfo += "&ann="+GlobalObjects.mainPrefs.getString("pref_ann", "0");
        gettinfo += "&ide="+"android";

    	String url_fetch = GlobalObjects.url_mainfeed;
    	url_fetch = GlobalObjects.appendParams(url_fetch,gettinfo);
    	Log.d("getfeedurl",url_fetch);
		new UrlTask(99).execute(url_fetch);
    }
	
    public void clearResults()
	{
		resultDate = "";
		resultNumber[0] = "    "; resultNumber[1] = "    "; resultNumber[2] = "    ";
		for (int i=3;i<23;i++) {
			resultNumber[i] = "    ";
		}
	}
    /**
     * Replaces dates only when the reply has date.datelist; otherwise the previous list is kept
     * and filtered again.
     */
    public void setInitList(String strInp)
    {
    			try {
    				JSONObject json = new JSONObject(strInp);
    				//process datelist
    				if(json.has("date"))
    				{
    					JSONObject json1 = json.getJSONObject("date");
    					if(json1.has("datelist"))
    					{
    						JSONArray jarray1 = json1.getJSONArray("datelist");
    						dates = new String[jarray1.length()];
    						for(int i=0;i<jarray1.length();i++)
    						{
    							JSONObject aobj = jarray1.getJSONObject(i);
    							dates[i] = GlobalObjects.jsGetS(aobj, "date");
    						}
    					}
    				}
    				// a reply with no list before any other lists nothing
    				if(dates == null) return;
    				
    				// drop dates later than the registered today date, one at a time
    				boolean allok = false;
    				// Each pass removes at most one date and uses one unit of failsafe, so no more
    				// than ten dates are removed per call.
    				int failsafe = 10;
    				while(!allok && failsafe > 0)
    				{
    					allok = true; 
    					failsafe--;
    					for(int i=0;i<dates.length; i++)
    					{
    						// A date that is not a whole number throws NumberFormatException,
    						// which the JSONException handler below does not catch.
    						if(Integer.valueOf(GlobalObjects.set_regTodate) < Integer.valueOf(dates[i]) )
    						{
    							// With set_regTodate "105" and dates 103, 107, 104, 109, the first
    							// pass drops 107, the second drops 109, and the third finds
    							// nothing and ends with 103, 104.
    							String[] copydates = new String[dates.length-1];
    							int icounter = 0;
    							for(int j=0;j<dates.length;j++)
    							{
    								//copy accepted items only
    								if(j!=i)
    								{ 
    									copydates[icounter] = dates[j]; icounter++;  
    								}
    							}
    							//copy back
    							// The survivors keep their original order.
    							dates = copydates;
    							
    							//break loop
    							allok = false;
    							break;
    						}
    					}
    				}
    				
    				// A failure while formatting or attaching the adapter is only logged, leaving
    				// dates updated but the spinner unchanged.
    				try{
    					procDates = new String[dates.length];
    					for(int i=0;i<dates.length;i++)
    					{
    						procDates[i] = GlobalObjects.stringDateFormat(dates[i], 3);
    					}
    					ArrayAdapter<String> adapter = new ArrayAdapter<String>(GlobalObjects.mHistoryActivity.getParent(), R.layout.spinneritem, procDates);
    					searchField1.setAdapter(adapter);
        			}catch(Exception e)
        			{
        				Log.d("datelist set",e.getLocalizedMessage());
        			}

    			 } 
    			catch (JSONException e) {
    				Log.d("JSON dateList", e.getLocalizedMessage() );
    			}     	
    }
    public void setSearchResults(String strInp)
    {
    	// Resets resultNumber to four-space blanks first, but the labels are rewritten only on the
    	// branch that shows the table.
    	clearResults();
			try {
				JSONObject json = new JSONObject(strInp);
				// A reply without a result object throws here, so the handler only logs it and the
				// screen stays as it was.
				JSONObject json1 = json.getJSONObject("result");
				
				if(json1.has("datedraw"))
				{
					String ddraw = GlobalObjects.jsGetS(json1, "datedraw");
					if(!GlobalObjects.set_regTodate.equals(ddraw))
					{
						todayNotYet = true;
					}
					else
					{
						todayNotYet = false;
					}
				}
				
				// Today's date with a draw date that differs from it means no result yet, so the
				// intro text replaces the table.
				if(todayNotYet && currentShow.equals(GlobalObjects.set_regTodate))
				{
					mainTable.setVisibility(View.GONE);
					searchIntro.setVisibility(View.VISIBLE);
				}
				else
				{
					if(json1.has("first"))
					{
	
						if(json1.has("consolation"))
						{
							JSONArray jarray1 = json1.getJSONArray("consolation");
							int brek = 0;
							// Reads from the end backwards and stops after ten items; with ten
							// consolation items, i runs 9 down to 0 and fills slots 13 to 22.
							for(int i=(jarray1.length()-1);i>=0;i--)
							{
								try{
									JSONObject aobj = jarray1.getJSONObject(i);
									resultNumber[(22-i)] = GlobalObjects.jsGetS(aobj, "citem");
								}catch(JSONException je)
								{
									Log.d("JSON consolation",je.getLocalizedMessage());
								}
								brek++;
								if(brek > 9) break;
							}
						}
						if(json1.has("starter"))
						{
							JSONArray jarray1 = json1.getJSONArray("starter");
							int brek = 0;
							for(int i=(jarray1.length()-1);i>=0;i--)
							{
								try{
									JSONObject aobj = jarray1.getJSONObject(i);
									// With ten starter items, 12 - i places them in slots 3 to 12.
									resultNumber[(12-i)] = GlobalObjects.jsGetS(aobj, "sitem");
								}catch(JSONException je)
								{
									Log.d("JSON starter",je.getLocalizedMessage());
								}
								brek++;
								if(brek > 9) break;
							}
						}
						
						// The top three are written after both arrays, so they take slots 0 to 2
						// whatever the arrays held.
						resultNumber[2] = GlobalObjects.jsGetS(json1, "third");
						resultNumber[1] = GlobalObjects.jsGetS(json1, "second");
						resultNumber[0] = GlobalObjects.jsGetS(json1, "first");
						
						for(int i=0;i<23;i++)
						{
							resultLabel[i].setText(resultNumber[i]);
						}
						
						mainTable.setVisibility(View.VISIBLE);
						searchIntro.setVisibility(View.GONE);
					}
					else
					{
						// A result with no first item counts as not available yet.
						mainTable.setVisibility(View.GONE);
						searchIntro.setVisibility(View.VISIBLE);
					}
				}
			 } 
			catch (JSONException e) {
				Log.d("JSON setResults", e.getLocalizedMessage() );
			}   	
    }
}
