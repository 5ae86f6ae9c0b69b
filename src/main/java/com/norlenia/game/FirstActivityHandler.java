/*
 * On any message, opens MainActivity, finishes the current activity so the back key cannot return
 * to it, then asks for garbage collection.
 */
package com.norlenia.game;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class FirstActivityHandler extends Handler {
	final FirstActivity activity;
	
	FirstActivityHandler(FirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
		System.gc();
	}
}
