/*
 * Click listener that opens CarActivity, using the owning MainService as the context both for
 * building the intent and for starting it.
 */
package com.norlenia.cooker.server;

import android.content.Intent;
import android.view.View;

import com.norlenia.game.CarActivity;

class CarLaunchListener implements View.OnClickListener {

    final MainService service;

    CarLaunchListener(MainService service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(service, CarActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }
}
