/*
 * Resumes the round from the pause dialog, and does nothing if the dialog is not showing.
 */
package com.norlenia.game;

import android.view.View;

class MainResumeClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	MainResumeClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
        if (activity.pauseDialog.isShowing()) {
            if (activity.pendingMessage > 0) {
                // The code is removed and then resent, so the parked step is queued once and at
                // once. The send only queues it, so if the handler runs on this thread it is
                // handled after paused is cleared below.
                activity.handler.removeMessages(activity.pendingMessage);
                activity.handler.sendEmptyMessage(activity.pendingMessage);
            } else if (activity.currentLayout != null) {
                activity.currentLayout.resume();
            }
            activity.pauseButton.setImageResource(R.drawable.pause);
            activity.pauseDialog.dismiss();
            activity.paused = false;
        }
    }
}
