package com.norlenia.cooker.view;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class TouchTrigger implements View.OnTouchListener {

	final DownLayout layout;

	TouchTrigger(DownLayout downlayout) {
		super();
		layout = downlayout;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		Log.d("touch", "" + motionevent.getAction());
		layout.trigger();
		// Every touch event calls trigger, but only the first per round scores. Returning false
		// lets the click handling still run.
		return false;
	}
}
