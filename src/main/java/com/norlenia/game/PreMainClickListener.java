/*
 * Opens MainActivity on a tap without finishing PreActivity, so the back key from the round
 * returns here.
 */
package com.norlenia.game;

import android.content.Intent;
import android.view.View;

class PreMainClickListener implements View.OnClickListener {
	
	final PreActivity activity;
	
	PreMainClickListener(PreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
	}
}
