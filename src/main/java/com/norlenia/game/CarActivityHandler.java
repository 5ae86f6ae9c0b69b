/*
 * Calls the activity's update for every message, whatever its code or payload.
 */
package com.norlenia.game;

import android.os.Handler;
import android.os.Message;

class CarActivityHandler extends Handler {

	final CarActivity activity;

	CarActivityHandler(CarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.update();
	}
}
