/*
 * Background service that, each time it is started, checks a stored "playtime" value against the
 * current time. It then either posts a notification showing a randomly picked message or cancels
 * that notification. Tapping the notification opens PreActivity in a new task, and when the
 * service is destroyed it asks to be started again.
 */
package com.norlenia.cooker.server;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.norlenia.game.PreActivity;
import com.norlenia.cooker.R;
import com.norlenia.cooker.push.PrefsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public class PushServer extends Service {

	private NotificationManager notificationManager;

	/**
	 * Builds an auto-cancelling notification whose custom layout shows the same random text as its
	 * ticker. The playtime argument is passed on to pickMessage but does not change which message
	 * is chosen.
	 */
	public Notification buildNotification(Context context, int playtime) {
		String message = pickMessage(playtime);
		Notification notification = new Notification(R.drawable.cx_push,
				message, System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification_item);
		notification.contentView = contentView;
		notification.contentView.setTextViewText(R.id.text, message);
		Intent notificationIntent = new Intent(context, PreActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 210 with FLAG_UPDATE_CURRENT reuses one pending intent across builds,
		// updating it instead of creating a new one.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 210,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		return notification;
	}

	/**
	 * Picks a random message from the push message array.
	 */
	private String pickMessage(int playtime) {
		Resources r = getApplicationContext().getResources();
		String[] messages = r.getStringArray(R.array.push_messages);
		int index = 0;
		if (messages != null && messages.length > 0) {
			index = new Random().nextInt(messages.length);
		}
		return messages[index];
	}

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Asks for this same service to be started again right after it is destroyed.
		startService(new Intent(this, PushServer.class));

	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		MobclickAgent.updateOnlineConfig(this);
		// A stored value of 0 means none was saved, and it always leads to the cancel branch
		// below.
		long lastTime = PrefsUtils.getLong(this, "playtime", 0L);
		long time = System.currentTimeMillis();
		// The notification is posted only when a value was stored and the current time, in units
		// of 100000 ms, has reached that value plus 864. Otherwise any notification with id 1902
		// is removed.
		if (lastTime != 0 && (time / 100000) >= (lastTime + 864)) {
		 notificationManager.notify(1902,
		 buildNotification(getApplicationContext(), 24));
		} else {
			notificationManager.cancel(1902);
		}

		// START_NOT_STICKY means the system does not recreate the service after killing it; the
		// restart in onDestroy is a separate mechanism.
		return START_NOT_STICKY;
	}

}
