/*
 * Records a tracker hit for the key at index msg.arg1 of the activity's trackKeys, but only for
 * messages whose obj is not null.
 */
package com.norlenia.game;

import android.os.Handler;
import android.os.Message;

import com.norlenia.cooker.push.TrackerState;

class AppActivityHandler extends Handler {

    final AppActivity activity;

    AppActivityHandler(AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null) {
            TrackerState.recordHit(this.activity.trackKeys[msg.arg1]);
        }
    }
}
