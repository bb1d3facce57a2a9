package com.nordavio.master;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinning wheel on a see-through dialog, shown while a page or a request loads.
 */
public class TransProgressD extends Dialog {

	public TransProgressD(Context context) {
		super(context, R.style.NewDialog);
	}

	public static TransProgressD show(Context context, CharSequence title, CharSequence message) {
		TransProgressD dialog = new TransProgressD(context);
		dialog.setTitle(title);
		dialog.setCancelable(false);
		dialog.setContentView(new ProgressBar(context));
		dialog.show();
		return dialog;
	}
}
