/*
 * Dialog button listener that only closes the dialog; the stored activity is kept but never read.
 */
package com.norlenia.game;

import android.content.DialogInterface;

class AppDismissListener implements DialogInterface.OnClickListener {

	final AppActivity activity;
	
	AppDismissListener(AppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
