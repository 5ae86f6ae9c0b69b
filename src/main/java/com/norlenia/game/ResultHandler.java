/*
 * Handles messages on ResultActivity's handler. Message 0, such as the one DownloadClickListener
 * posts after two seconds, hides the ad layout if it exists, and other codes are ignored.
 */
package com.norlenia.game;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ResultHandler extends Handler {
    final ResultActivity activity;

    ResultHandler(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.adLayout != null) {
                    // INVISIBLE keeps the space the layout takes, unlike GONE.
                    activity.adLayout.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }
}
