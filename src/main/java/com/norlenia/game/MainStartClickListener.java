/*
 * Starts the round by queuing code 100 once, dropping any duplicate, and stops the guide image
 * from taking taps.
 */
package com.norlenia.game;

import android.view.View;

class MainStartClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	MainStartClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.handler.removeMessages(100);
		activity.handler.sendEmptyMessage(100);
		activity.guideImage.setClickable(false);
	}
}
