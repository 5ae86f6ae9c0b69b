/*
 * Credits a fixed number of points when a PreActivity dialog button is pressed. It adds them to
 * the activity's total, saves that total under total_points, updates the shown count, and sets the
 * stored appPoint value to 0 before closing the dialog.
 */
package com.norlenia.game;

import android.content.DialogInterface;

import com.norlenia.cooker.push.PrefsUtils;

class PointsDialogClickListener implements DialogInterface.OnClickListener {

    private final int points;
    final PreActivity activity;

    PointsDialogClickListener(PreActivity activity, int points) {
        this.activity = activity;
        this.points = points;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so every button wired to this listener credits the same points.
        activity.totalPoints += points;
        PrefsUtils.putInt(activity.getApplicationContext(),
                "total_points", activity.totalPoints);
        activity.pointsText.setText(String.valueOf(activity.totalPoints));

        PrefsUtils.putInt(activity.getApplicationContext(), "appPoint", 0);
        dialog.dismiss();
    }
}
