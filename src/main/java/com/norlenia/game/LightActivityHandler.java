/*
 * On code 0, opens PreActivity with the new-task flag and finishes this activity; any other code
 * is ignored.
 */
package com.norlenia.game;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class LightActivityHandler extends Handler {
	
	final LightActivity activity;
	
	LightActivityHandler(LightActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Intent intent = new Intent(activity, PreActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
	}
}
