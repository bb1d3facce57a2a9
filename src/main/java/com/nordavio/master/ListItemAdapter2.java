package com.nordavio.master;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each String[] as either a header row or a data row, chosen by its first element.
 */
public class ListItemAdapter2 extends ArrayAdapter<String[]> {

	private ArrayList<String[]> items;
		
    public ListItemAdapter2(Context context, int textViewResourceId, ArrayList<String[]> items) {
            super(context, textViewResourceId, items);
            this.items = items;
    }
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is never reused; every call inflates a fresh row, and a null entry
            // yields this empty View.
            View v = new View(getContext());
            
            String[] o = items.get(position);
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (o != null) {
            	// The "pre1" and "pre2" markers give header rows that show only o[1] as the
            	// combotype, under "Most Hit" or "Biggest Gap".
            	if(o[0].equals("pre1"))
            	{  
                  v = vi.inflate(R.layout.listitem2t, null);
                  TextView t1 = (TextView) v.findViewById(R.id.pretext);
                  t1.setText("Most Hit\nCombotype: "+o[1]);
            	}
            	else if(o[0].equals("pre2"))
            	{
            		  v = vi.inflate(R.layout.listitem2t, null);
            		  TextView t1 = (TextView) v.findViewById(R.id.pretext);
            		  t1.setText("Biggest Gap\nCombotype: "+o[1]);           		
            	}
            	else
            	{
            		  boolean ishit0 = false;
            		  // A data row needs eight elements; o[7] is never displayed and only chooses
            		  // the colours.
            		  if(o[7].equals("0")) { ishit0 = true;}
	                  v = vi.inflate(R.layout.listitem2, null);
	                  TextView t1 = (TextView) v.findViewById(R.id.lefttop);
	                  TextView t2 = (TextView) v.findViewById(R.id.leftbtm);
	                  TextView t3 = (TextView) v.findViewById(R.id.righttopleft);
	                  TextView t4 = (TextView) v.findViewById(R.id.righttopright);
	                  TextView t5 = (TextView) v.findViewById(R.id.rightbtmleft);
	                  TextView t6 = (TextView) v.findViewById(R.id.rightbtmmid);
	                  TextView t7 = (TextView) v.findViewById(R.id.rightbtmright);
	        
	                  t1.setText(o[0]);
	                  t2.setText(o[1]);
	                  t3.setText(o[2]);
	                  t4.setText(o[3]);
	                  t5.setText(o[4]);
	                  t6.setText(o[5]);
	                  t7.setText(o[6]);
	                  
	                  // Because each row is freshly inflated, rows whose o[7] is not "0" keep the
	                  // layout's own colours and need no reset.
	                  if(ishit0)
	                  {
	                	      t7.setTextColor(Color.parseColor("#FF902020"));
		            		  t1.setTextColor(Color.parseColor("#FFFFFF60"));
	                  }
            	}
            }
            return v;
    }
}
