/*
 * Receiver owned by MainService that shows a long toast when it gets the action "share wx
 * complete" and ignores all other actions.
 */
package com.norlenia.cooker.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class ShareReceiver extends BroadcastReceiver {

    final MainService service;

    ShareReceiver(MainService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The toast uses the service as its context, not the context that delivered the broadcast.
        if(intent.getAction().equals("share wx complete"))
        	Toast.makeText(service, "broadcast", Toast.LENGTH_LONG).show();
    }
}
