/*
 * Reschedules the activity's code-0 message for 200 ms later, dropping any still queued so
 * repeated taps leave only one.
 */
package com.norlenia.game;

import android.view.View;

class FirstActivityRetryListener implements View.OnClickListener {
	
	final FirstActivity activity;
	
	FirstActivityRetryListener(FirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handler.removeMessages(0);
		activity.handler.sendEmptyMessageDelayed(0, 200L);
	}
}
