package com.nordavio.master;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each String[] as one row, picking the layout by its first element.
 */
public class ListItemAdapter1 extends ArrayAdapter<String[]> {

	private ArrayList<String[]> items;
		
    public ListItemAdapter1(Context context, int textViewResourceId, ArrayList<String[]> items) {
            super(context, textViewResourceId, items);
            this.items = items;
    }
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            // getView ignores convertView and inflates a new row on every call; a null entry
            // yields this empty View.
            View v = new View(getContext());
            
            String[] o = items.get(position);
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (o != null) {
            	// A "pre2" row needs at least eight elements: o[1] through o[7] go into seven text
            	// views, top to bottom.
            	if(o[0].equals("pre2"))
            	{
            		v = vi.inflate(R.layout.listitem1t2, null);
                  	TextView t1 = (TextView) v.findViewById(R.id.top1);
                  	TextView t2 = (TextView) v.findViewById(R.id.mid1);
                  	TextView t3 = (TextView) v.findViewById(R.id.mid2);
                  	TextView t4 = (TextView) v.findViewById(R.id.btm1);
                  	TextView t5 = (TextView) v.findViewById(R.id.btm2);
                  	TextView t6 = (TextView) v.findViewById(R.id.btm3);
                  	TextView t7 = (TextView) v.findViewById(R.id.btm4);
                  	
                  	t1.setText(o[1]);
                  	t2.setText(o[2]);
                  	t3.setText(o[3]);
                  	t4.setText(o[4]);
                  	t5.setText(o[5]);
                  	t6.setText(o[6]);
                  	t7.setText(o[7]);
            	}
            	else
            	{
	                  // Any other row needs at least five elements, shown from o[0] to o[4].
	                  v = vi.inflate(R.layout.listitem1, null);
	                  TextView t1 = (TextView) v.findViewById(R.id.lefttop);
	                  TextView t2 = (TextView) v.findViewById(R.id.leftbtm);
	                  TextView t3 = (TextView) v.findViewById(R.id.centerbig);
	                  TextView t4 = (TextView) v.findViewById(R.id.rightleft);
	                  TextView t5 = (TextView) v.findViewById(R.id.rightright);
	        
	                  t1.setText(o[0]);
	                  t2.setText(o[1]);
	                  t3.setText(o[2]);
	                  // The value "non" in o[3] hides the rightleft view rather than printing it.
	                  if(o[3].equals("non")) { t4.setVisibility(View.GONE);}
	                  else { t4.setText(o[3]);}
	                  t5.setText(o[4]);
            	}
            }
            return v;
    }
    
}
