/*
 * Starts MainActivity with Flag_FreshMan set to 1 when PreActivity has at least 100 points, then
 * stores the total minus 50; below 100 it shows the confirm dialog instead.
 */
package com.norlenia.game;

import android.content.Intent;
import android.view.View;

import com.norlenia.cooker.push.PrefsUtils;

class PreStartClickListener implements View.OnClickListener {
    final PreActivity activity;

    PreStartClickListener(PreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.totalPoints >= 100) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("Flag_FreshMan", 1);
            activity.startActivity(intent);
            // The threshold is 100 but the charge is 50, so 120 points passes and stores 70; the
            // activity's totalPoints field is not changed.
            PrefsUtils.putInt(activity, "total_points", activity.totalPoints - 50);
        } else {
            activity.showConfirmDialog();
        }
    }
}
