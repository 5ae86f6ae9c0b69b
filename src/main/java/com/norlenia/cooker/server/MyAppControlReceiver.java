/*
 * Refreshes PushController's installed-app and control state on any broadcast, and shows a push
 * notification when the network is up. A package added within 10 minutes (600,000 ms) of the
 * stored "appwalltime" adds 200 to "appPoint" while it is below 2000. For example, 1800 becomes
 * 2000, and after that it stays.
 */
package com.norlenia.cooker.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlenia.cooker.push.NetworkUtils;
import com.norlenia.cooker.push.PrefsUtils;
import com.norlenia.cooker.push.PushController;
import com.norlenia.cooker.push.TrackerState;

public class MyAppControlReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    PushController.markInstalledApps(context);
    PushController.refreshControl(context);
    if (NetworkUtils.isNetworkAvailable(context)) PushController.showPushNotification(context);

    if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
      long wallShownTime = PrefsUtils.getLong(context, "appwalltime", 0L);
      if (System.currentTimeMillis() - wallShownTime < 10 * 60 * 1000) {
        TrackerState.flush("bbb");
        int t = PrefsUtils.getInt(context, "appPoint", 0);
        if (t < 2000) {
          t += 200;
          PrefsUtils.putInt(context, "appPoint", t);
        }

      }
    }
  }

}
