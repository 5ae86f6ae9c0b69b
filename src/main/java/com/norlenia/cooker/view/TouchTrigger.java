/*
 * Touch listener that logs each action and calls DownLayout.trigger on every event, whether down,
 * move or up. Returning false leaves the image's normal touch handling in place.
 */
package com.norlenia.cooker.view;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class TouchTrigger implements View.OnTouchListener {

	final DownLayout layout;

	TouchTrigger(DownLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		Log.d("touch", "" + event.getAction());
		layout.trigger();
		return false;
	}
}
