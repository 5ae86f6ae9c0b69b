/*
 * Pauses the game on a tap unless the pause dialog is already showing, so repeated taps pause only
 * once.
 */
package com.norlenia.game;

import android.view.View;

class MainMenuClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	MainMenuClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!activity.pauseDialog.isShowing()) {
			activity.pauseGame();
		}
	}
}
