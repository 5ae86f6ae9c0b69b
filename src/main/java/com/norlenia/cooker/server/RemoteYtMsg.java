package com.norlenia.cooker.server;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Started with action "delay" when the menu stops; shows the promo push a minute later.
 */
public class RemoteYtMsg extends Service {

	private Handler handler = new Handler();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "delay".equals(intent.getAction())) {
			// A later start replaces the pending one.
			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(new ServerStartTask(this), 60 * 1000L);
		}
		return START_NOT_STICKY;
	}
}
