/*
 * Starts MainNewActivity from PreActivity when at least 100 points are available and charges 100;
 * otherwise it asks the activity to show its confirm dialog.
 */
package com.norlenia.game;

import android.content.Intent;
import android.view.View;

import com.norlenia.cooker.horse.MainNewActivity;
import com.norlenia.cooker.push.PrefsUtils;

class PreNewGameClickListener implements View.OnClickListener {
    final PreActivity activity;

    PreNewGameClickListener(PreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.totalPoints >= 100) {
            // Only the stored total is lowered, for example from 150 to 50; activity.totalPoints
            // keeps its old value.
            PrefsUtils.putInt(activity, "total_points", activity.totalPoints - 100);
            activity.startActivity(new Intent(activity, MainNewActivity.class));
        } else {
            activity.showConfirmDialog();
        }
    }
}
