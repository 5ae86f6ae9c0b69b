/*
 * Handles no message codes: the switch has no cases, so every message is ignored.
 */
package com.norlenia.game;

import android.os.Handler;
import android.os.Message;

class PreActivityHandler extends Handler {

	final PreActivity activity;

	PreActivityHandler(PreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		}
	}
}
