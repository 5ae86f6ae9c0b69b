/*
 * Handler that drives the MainService floating-view refresh loop. Message 0 updates the view and,
 * while the update succeeds, schedules itself again after 3 s; otherwise it stops the service.
 */
package com.norlenia.cooker.server;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {
    final MainService service;

    ServiceHandler(MainService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (service.updateFloatView()) {
                    // Removing pending 0 messages first keeps at most one refresh queued.
                    removeMessages(0);
                    sendEmptyMessageDelayed(0, 3000L);
                    break;
                }
                service.stopSelf();
                break;
            default:
                break;
        }
        // setup runs after every message, including after stopSelf and for unknown codes.
        service.setup();
    }
}
