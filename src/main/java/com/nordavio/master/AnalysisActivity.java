/*
 * Lets the user type a 4D number and lists how its permutation group has hit. The search button
 * checks the input, builds the analysis request from the address the feed supplied and starts a
 * UrlTask. setSearchResults then turns the JSON reply into string-array rows, a summary row first,
 * and hands them to ListItemAdapter1. The instance is published in GlobalObjects.mAnalysisActivity
 * so code outside this screen can reach it.
 */
package com.nordavio.master;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen analysing one 4D number: the user types it, the server answers with the record of its
 * permutation group, and the list shows a summary row followed by one row per hit.
 */
public class AnalysisActivity extends ListActivity {

	/**
	 * Rebuilt on each reply: row 0 holds eight fields and every later row holds five, and
	 * ListItemAdapter1 gets this list as it stands.
	 */
	public ArrayList<String[]> resultRows; // rows used by ListItemAdapter1 to display in the listview
	public String[] resultRow;
	public EditText searchField;
	public TextView searchIntro;
	public ImageButton searchBtn;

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

		// The screen runs as a tab, so the layout is inflated from its parent activity's context.
		View viewToLoad = LayoutInflater.from(this.getParent()).inflate(R.layout.analysispage, null);
		setContentView(viewToLoad);

		GlobalObjects.mAnalysisActivity = this;

		searchField = (EditText) this.findViewById(R.id.searchfield);
		searchIntro = (TextView) this.findViewById(R.id.searchintro);
		searchBtn = (ImageButton) this.findViewById(R.id.searchbtn);

		searchIntro.setText("Analysis\nEnter a 4D number to see its hits.");
		searchBtn.setImageResource(R.drawable.searchbtn);

		searchBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String fieldInput = searchField.getText().toString().trim();

				// hide keyboard
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);

				// String.matches needs the whole input to match, so only exactly four digits pass;
				// "123" or "12345" stops here with a prompt and sends no request.
				if (!fieldInput.matches("[0-9]{4}")) {
					searchIntro.setText("Please enter a 4-digit number.");
					searchIntro.setVisibility(View.VISIBLE);
					return;
				}

				// appendParams adds "n=" after "?" or "&" as the address needs, so "/analysis"
				// becomes "/analysis?n=2314".
				String checkUrlGet = GlobalObjects.appendParams(GlobalObjects.url_jAnalysis, "n=" + fieldInput);
				Log.d("checkUrlGet", checkUrlGet);
				new UrlTask(1).execute(checkUrlGet);
			}
		});
	}

	/**
	 * Row 0 is the "pre2" summary; each later row is one hit: date, prize, number, "Exact" when it
	 * is the typed number itself (else "non", which hides it) and the gap before it.
	 */
	public void setSearchResults(String strInp) {
		try {
			JSONObject json = new JSONObject(strInp);
			// A reply without a "data" array throws here, before resultRows is replaced, so the
			// old list stays.
			JSONArray jarray = json.getJSONArray("data");

			resultRows = new ArrayList<String[]>();

			// The typed number as the server echoes it; each hit is compared against it below.
			String fourd = GlobalObjects.jsGetS(json, "fourd");
			resultRow = new String[8];
			resultRow[0] = "pre2";
			resultRow[1] = fourd;
			resultRow[2] = "Group: " + GlobalObjects.jsGetS(json, "fourdnorm") + " (" + GlobalObjects.jsGetS(json, "combotype") + ")";
			resultRow[3] = "Hit: " + GlobalObjects.jsGetS(json, "totalhit");
			resultRow[4] = "Last: " + GlobalObjects.jsGetS(json, "lasthitfourd");
			resultRow[5] = GlobalObjects.stringDateFormat(GlobalObjects.jsGetS(json, "lasthitdate"), 0);
			resultRow[6] = "Avg: " + GlobalObjects.jsGetS(json, "averagegap");
			resultRow[7] = "Cur: " + GlobalObjects.jsGetS(json, "currentgap");
			resultRows.add(resultRow);

			for (int i = 0; i < jarray.length(); i++) {
				JSONObject aobj = jarray.getJSONObject(i);
				String getprize = GlobalObjects.jsGetS(aobj, "prize");
				// Prize codes 4 and 5 become S and C; any other code is kept as it is, so code 2
				// reads "2 prize".
				if (getprize.equals("4")) getprize = "S";
				else if (getprize.equals("5")) getprize = "C";
				String gethit = GlobalObjects.jsGetS(aobj, "fourd");

				resultRow = new String[5];
				resultRow[0] = GlobalObjects.stringDateFormat(GlobalObjects.jsGetS(aobj, "date"), 0);
				resultRow[1] = getprize + " prize";
				resultRow[2] = gethit;
				// Typing 2314 marks the hit 2143 as "non", while typing 1234 marks the hit 1234 as
				// "Exact".
				resultRow[3] = gethit.equals(fourd) ? "Exact" : "non";
				resultRow[4] = "Gap: " + GlobalObjects.jsGetS(aobj, "gap");
				resultRows.add(resultRow);
			}
			searchIntro.setVisibility(View.GONE);
			// The adapter is replaced only once every row is built, so a JSONException partway
			// through leaves the previous list on screen.
			setListAdapter(new ListItemAdapter1(AnalysisActivity.this, R.layout.listitem1, resultRows));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
