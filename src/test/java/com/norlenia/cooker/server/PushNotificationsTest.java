/*
 * Follows the push paths end to end. Boot sets a repeating one-minute alarm that starts
 * PushServer, which posts reminder 1902 only once a day has passed since playtime. Stopping
 * PreActivity sends RemoteYtMsg a delay start, and promo 1900 appears a minute later. Tapping the
 * promo opens MyPushAppDialog, which starts AssNotyServiece on the push_shift address. The promo
 * is also posted on a package install, unless push is off or the game manager is installed or
 * marked.
 */
package com.norlenia.cooker.server;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import com.norlenia.cooker.horse.MyPushAppDialog;
import com.norlenia.cooker.push.PrefsUtils;
import com.norlenia.cooker.push.PushController;
import com.norlenia.game.PreActivity;
import com.norlenia.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private Notification notice(int id) {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	private Intent tap(Notification n) {
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void bootAlarmStartsPushServerWhichRemindsADayAfterPlaytime() throws Exception {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling lets the boot receiver run and schedule its alarm.
		ShadowLooper.idleMainLooper();
		ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
		assertEquals(60 * 1000, alarm.getIntervalMs());
		// Firing the alarm's PendingIntent by hand is what starts PushServer.
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(PushServer.class.getName(), start.getComponent().getClassName());

		// playtime is kept in units of 100 s, so 864 units is 86400 s, exactly one day ago.
		long now = System.currentTimeMillis() / 100000;
		PrefsUtils.putLong(app, "playtime", now - 864);
		Robolectric.buildService(PushServer.class, start).create().startCommand(0, 1);
		Notification reminder = notice(1902);
		String text = ((TextView) reminder.contentView.apply(app, null).findViewById(R.id.text)).getText().toString();
		// Any entry of push_messages is accepted as the reminder text.
		assertTrue(text, Arrays.asList(app.getResources().getStringArray(R.array.push_messages)).contains(text));
		assertEquals(PreActivity.class.getName(), tap(reminder).getComponent().getClassName());

		PrefsUtils.putLong(app, "playtime", now);
		// With playtime set to now, the earlier reminder must be gone, not merely left unposted.
		Robolectric.buildService(PushServer.class, start).create().startCommand(0, 2);
		assertNull(notice(1902));
	}

	private void online(String key, String value) {
		app.getSharedPreferences("online_config", 0).edit().putString(key, value).commit();
	}

	@Test
	public void menuStopShowsPromoPushAMinuteLaterWhoseTapDownloadsPushShift() {
		// An unlisted channel keeps push allowed.
		online("package_control", "other");
		online("push_shift", "http://127.0.0.1:1/push.apk");
		Robolectric.buildActivity(PreActivity.class).setup().pause().stop();
		Intent delay = shadowOf(app).getNextStartedService();
		assertEquals("delay", delay.getAction());
		Robolectric.buildService(RemoteYtMsg.class, delay).create().startCommand(0, 1);
		// 59 s is not enough. The promo appears only once the full 60 s delay has passed.
		ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
		assertNull(notice(1900));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		// Opening the dialog with the promo's tap intent starts the download at once and removes
		// notice 1900.
		Robolectric.buildActivity(MyPushAppDialog.class, tap(notice(1900))).setup();
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(AssNotyServiece.class.getName(), download.getComponent().getClassName());
		assertEquals("http://127.0.0.1:1/push.apk", download.getStringExtra("url"));
		assertNull(notice(1900));
	}

	/** Also posted on an install, but never when push is off or the game manager is installed or marked. */
	@Test
	public void promoPushFollowsPushControlAndGameManager() {
		online("package_control", "other");
		// Any package install reaches the receiver. The package name x.y plays no part.
		new MyAppControlReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:x.y")));
		assertNotNull(notice(1900));

		// pushAllowed is static state set directly here, and it is restored before the next case.
		PushController.pushAllowed = false;
		PushController.showPushNotification(app);
		assertNull(notice(1900));
		PushController.pushAllowed = true;
		// A stored 1 under the game manager's package name blocks the promo, as a real install
		// does below.
		PrefsUtils.putInt(app, "cn.ninegame.gamemanager", 1);
		PushController.showPushNotification(app);
		assertNull(notice(1900));
		PrefsUtils.putInt(app, "cn.ninegame.gamemanager", 0);
		PackageInfo manager = new PackageInfo();
		manager.packageName = "cn.ninegame.gamemanager";
		shadowOf(app.getPackageManager()).installPackage(manager);
		PushController.showPushNotification(app);
		assertNull(notice(1900));
	}
}
