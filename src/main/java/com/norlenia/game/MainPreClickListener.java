/*
 * Leaves the round for PreActivity: it starts PreActivity, sets keepAlive, closes the pause dialog
 * and finishes MainActivity.
 */
package com.norlenia.game;

import android.content.Intent;
import android.view.View;

class MainPreClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	MainPreClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), PreActivity.class);
        activity.startActivity(intent);
        activity.keepAlive = true;
        // The dialog is dismissed before finish so it does not outlive its activity.
        activity.pauseDialog.dismiss();
        activity.finish();
    }
}
