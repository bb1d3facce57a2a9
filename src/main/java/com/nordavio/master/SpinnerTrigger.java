package com.nordavio.master;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * The date spinner of the History screen.
 */
public class SpinnerTrigger extends Spinner {

	public SpinnerTrigger(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
