package com.norlenia.game;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's screens: gives each the application object for fonts, sounds and music.
 */
public class BaseActivity extends Activity {

	public BaseApp mBaseApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBaseApp = (BaseApp) getApplication();
	}
}
