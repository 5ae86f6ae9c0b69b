/*
 * Schedules an alarm on boot and starts PushServer each time that alarm fires.
 */
package com.norlenia.cooker.server;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class PushReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {//开机自动服务  
      Intent mIntent = new Intent(context, PushReceiver.class);
      mIntent.setAction("magic.alarm.action");
      // Built with the same component, action and request code as in PreNewActivity.onDestroy, so
      // either call replaces the other's alarm.
      PendingIntent sender = PendingIntent.getBroadcast(context, 0, mIntent, 0);
      long firstTime = SystemClock.elapsedRealtime();
      AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      // ELAPSED_REALTIME_WAKEUP表示闹钟在手机睡眠状态下也会唤醒系统并执行提示功能
      am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 60 * 1000, sender);
    }
    // Each firing starts PushServer.
    if (intent.getAction().equals("magic.alarm.action")) {
      Intent startService = new Intent();
      startService.setClass(context, PushServer.class);
      context.startService(startService);
    }

  }

}
