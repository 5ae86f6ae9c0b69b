package com.norlenia.game;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.norlenia.cooker.server.MainService;

/**
 * Launcher splash: starts the floating icon's service and opens the menu after a short pause.
 */
public class LightActivity extends Activity {

	private Handler handler = new LightActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_light);
		MainService.startIfStopped(this);
		handler.sendEmptyMessageDelayed(0, 2000L);
	}
}
