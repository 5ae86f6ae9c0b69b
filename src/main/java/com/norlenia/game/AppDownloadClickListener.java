/*
 * Dialog button listener that hands one download to the AssNotyServiece service, records a tracker
 * hit and then closes the dialog. The index picks both the url from the activity's urlMap and the
 * key from trackKeys, so it must be valid for both.
 */
package com.norlenia.game;

import android.content.DialogInterface;
import android.content.Intent;

import com.norlenia.cooker.push.TrackerState;
import com.norlenia.cooker.server.AssNotyServiece;

class AppDownloadClickListener implements DialogInterface.OnClickListener {

    final AppActivity activity;
    private final int index;
    private final String title;

    AppDownloadClickListener(AppActivity activity, int index, String title) {
        this.activity = activity;
        this.index = index;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent toService = new Intent(this.activity.getApplicationContext(),
                AssNotyServiece.class);
        toService.putExtra("url", this.activity.urlMap.get(this.index));
        toService.putExtra("title", this.title);
        // The source tag is one-based: index 0 gives "1_tjq" and index 2 gives "3_tjq".
        toService.putExtra("from", (this.index + 1) + "_tjq");
        this.activity.startService(toService);
        TrackerState.recordHit(this.activity.trackKeys[this.index]);
        dialog.dismiss();
    }
}
