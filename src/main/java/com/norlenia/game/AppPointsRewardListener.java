/*
 * Dialog button listener that adds its fixed number of points to the stored total_points, then
 * closes the dialog.
 */
package com.norlenia.game;

import android.content.DialogInterface;

import com.norlenia.cooker.push.PrefsUtils;

class AppPointsRewardListener implements DialogInterface.OnClickListener {

	final AppActivity activity;
	private final int points;

	AppPointsRewardListener(AppActivity activity, int points) {
		this.activity = activity;
    	this.points = points;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A missing key reads as 0 here, so with nothing stored a 50-point reward stores 50.
		int totalPoints = PrefsUtils.getInt(activity.getApplicationContext(),
				"total_points", 0);
		PrefsUtils.putInt(activity.getApplicationContext(), "total_points",
				totalPoints + points);
		dialog.dismiss();
	}
}
