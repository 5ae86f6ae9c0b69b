/*
 * Covers the menu screens and their helpers under Robolectric: PreActivity's points, best score,
 * pages, daily bonus and app-wall reward, the install receiver, SetActivity's toggles,
 * PreNewActivity's animated buttons and leave-time alarm, AppActivity's download and install
 * reward, FirstActivity's delayed start, and PrefsUtils' defaults. Shared preferences named config
 * carry points and flags between the screens, while online_config decides whether push-only
 * buttons appear. The helpers drive time with the main looper and read results from shadows:
 * started activities and services, dialogs, toasts and drawable resource ids.
 */
package com.norlenia.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.media.*;
import android.net.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.norlenia.cooker.horse.MainNewActivity;
import com.norlenia.cooker.horse.PreNewActivity;
import com.norlenia.cooker.push.PrefsUtils;
import com.norlenia.cooker.server.AssNotyServiece;
import com.norlenia.cooker.server.MainService;
import com.norlenia.cooker.server.MyAppControlReceiver;
import com.norlenia.cooker.server.PushReceiver;
import com.norlenia.cooker.view.ScrollLayout;
import com.umeng.fb.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("config", 0);
	/**
	 * The controller of the last menu opened by open, kept so a test can pause, stop, restart and
	 * resume that same activity.
	 */
	private ActivityController<PreActivity> menu;

	private static void idle(int ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	private static int shown(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Clicks the view and returns the class name of the activity it started; with nothing started
	 * the null intent makes it throw.
	 */
	private static String opened(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Clicks a dialog button, runs pending main-looper work and requires the dialog to have
	 * closed.
	 */
	private static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		idle(0);
		assertFalse(d.isShowing());
	}

	/** Opens the menu with push allowed (a non-empty "package_control") or not. */
	private PreActivity open(boolean push) {
		// commit, not apply, so the value is written before setup reads it.
		app.getSharedPreferences("online_config", 0).edit().putString("package_control", push ? "x" : "").commit();
		menu = Robolectric.buildActivity(PreActivity.class).setup();
		return menu.get();
	}

	private static String text(PreActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void swipe(View v, float from, float to) {
		// Down at from, five moves 10 ms apart in equal steps, up at 60 ms; 300 to 20 passes 244,
		// 188, 132, 76, 20, all at y 100.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
		for (int i = 1; i <= 5; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, 100, 0));
		settle(v);
	}

	/** Lets the page animation run out, then draws once so the layout takes its final scroll. */
	private static void settle(View v) {
		idle(1000);
		v.getRootView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
	}

	/**
	 * Clicks a view inside the given page, then lets the page move finish.
	 */
	private static void tap(ScrollLayout pages, int page, int id) {
		pages.getChildAt(page).findViewById(id).performClick();
		settle(pages);
	}

	/** Points (500 when never stored), best score, a swipe and the page signs. */
	@Test
	public void menuShowsPointsAndBestAndPagesFollowSwipesAndSigns() {
		prefs.edit().putInt("max", 42).commit();
		PreActivity a = open(false);
		assertEquals("500", text(a, R.id.inPointNum));
		assertEquals("42", text(a, R.id.max));
		assertEquals(View.VISIBLE, a.findViewById(R.id.handGuide).getVisibility());
		ScrollLayout pages = (ScrollLayout) a.findViewById(R.id.ScrollLayoutpro);
		// A 280-pixel leftward swipe from page 0 moves to page 1 and records the first scroll,
		// hiding the hand guide.
		swipe(pages, 300, 20);
		assertEquals(1, pages.getCurScreen());
		assertTrue(prefs.getBoolean("first_scroll", false));
		assertEquals(View.GONE, a.findViewById(R.id.handGuide).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.pageindicatorContainer).getVisibility());
		// image_page2 is the indicator of page index 1.
		assertEquals(R.drawable.page_indicator_focused, shown(a, R.id.image_page2));
		tap(pages, 1, R.id.sign_next);
		assertEquals(2, pages.getCurScreen());
		// Two back signs walk from page 2 to 0.
		tap(pages, 2, R.id.sign_pre);
		tap(pages, 1, R.id.sign_pre);
		assertEquals(0, pages.getCurScreen());
	}

	/** ScrollLayout keeps pages within 0..2; a stored total of 0 or less shows and stays 0; the guide stays hidden. */
	@Test
	public void pagesStayInBoundsAndNegativeTotalIsKeptAsZero() {
		prefs.edit().putInt("total_points", -40).putBoolean("first_scroll", true).commit();
		PreActivity a = open(false);
		// The -40 is both shown and written back as 0; the default 1 makes a missing key fail.
		assertEquals("0", text(a, R.id.inPointNum));
		assertEquals(0, prefs.getInt("total_points", 1));
		assertEquals(View.GONE, a.findViewById(R.id.handGuide).getVisibility());
		ScrollLayout pages = (ScrollLayout) a.findViewById(R.id.ScrollLayoutpro);
		// A rightward swipe on page 0 has nowhere to go.
		swipe(pages, 20, 300);
		assertEquals(0, pages.getCurScreen());
		// 9 is clamped to the last page, 2.
		pages.snapToScreen(9);
		settle(pages);
		assertEquals(2, pages.getCurScreen());
		swipe(pages, 300, 20);
		assertEquals(2, pages.getCurScreen());
		// No settle here: the current screen is clamped to 0 at once.
		pages.snapToScreen(-3);
		assertEquals(0, pages.getCurScreen());
	}

	/** The daily dialog only on a new day of month (not the first launch); yes adds 300. */
	@Test
	public void dailyDialogOnNewDayAddsThreeHundred() {
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		prefs.edit().putInt("total_points", 120).commit();
		// First launch, then a second one the same day: neither shows the dialog.
		open(false);
		assertNull(ShadowDialog.getLatestDialog());
		open(false);
		assertNull(ShadowDialog.getLatestDialog());
		// Stores a day of month that differs from today, 2 when today is the 1st, so the next
		// launch counts as a new day.
		prefs.edit().putInt("daily_take", today == 1 ? 2 : 1).commit();
		PreActivity a = open(false);
		Dialog daily = ShadowDialog.getLatestDialog();
		assertTrue(daily.isShowing());
		daily.findViewById(R.id.profityesbut).performClick();
		assertFalse(daily.isShowing());
		// 120 stored plus 300 is 420, both shown and saved.
		assertEquals("420", text(a, R.id.inPointNum));
		assertEquals(420, prefs.getInt("total_points", 0));
	}

	/** The wall stores its time, an install within 10 minutes gives 200, the menu shows it and OK adds it. */
	@Test
	public void appInstalledAfterWallShowsRewardAndOkAddsIt() {
		prefs.edit().putInt("total_points", 100).commit();
		PreActivity a = open(true);
		// Push is on, so the wall button shows; its click records the wall time the receiver
		// checks.
		a.findViewById(R.id.WallBut).performClick();
		// Stopped before the broadcast so the reward dialog can only come from the restart.
		menu.pause().stop();
		// Robolectric keeps only the actions of a manifest receiver's filter, so the package: data is left out.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED));
		ShadowLooper.idleMainLooper();
		assertEquals(200, prefs.getInt("appPoint", 0));
		// Coming back shows the stored reward as a dialog titled with +200.
		menu.restart().resume();
		AlertDialog reward = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(reward).getTitle().toString().contains("+200"));
		menu.pause().stop().restart().resume(); // back with the dialog still open: no second one
		assertSame(reward, ShadowAlertDialog.getLatestAlertDialog());
		reward.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(reward.isShowing());
		// 100 + 200 = 300 saved, and appPoint is reset to 0 rather than removed, which the default
		// 1 would reveal.
		assertEquals("300", text(a, R.id.inPointNum));
		assertEquals(300, prefs.getInt("total_points", 0));
		assertEquals(0, prefs.getInt("appPoint", 1));
	}

	/** The receiver: nothing 10 minutes after the wall opened; within them +200 a time, not past 2000. */
	@Test
	public void installRewardOnlyWithinTenMinutesAndNotPast2000() {
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:some.app"));
		MyAppControlReceiver receiver = new MyAppControlReceiver();
		// Exactly 10 minutes ago is already too late: no points.
		prefs.edit().putLong("appwalltime", System.currentTimeMillis() - 10 * 60 * 1000).commit();
		receiver.onReceive(app, added);
		assertEquals(0, prefs.getInt("appPoint", 0));
		// A fresh time with 1600 held: 1600 becomes 1800, then 2000, and the third call stays at
		// 2000 instead of 2200.
		prefs.edit().putLong("appwalltime", System.currentTimeMillis()).putInt("appPoint", 1600).commit();
		receiver.onReceive(app, added);
		assertEquals(1800, prefs.getInt("appPoint", 0));
		receiver.onReceive(app, added);
		receiver.onReceive(app, added);
		assertEquals(2000, prefs.getInt("appPoint", 0));
	}

	/** Wall buttons only with push (free one under 100 points); offline a toast. */
	@Test
	public void wallButtonsShowWithPushAndToastOffline() {
		prefs.edit().putInt("total_points", 100).commit();
		PreActivity a = open(false);
		// Without push the wall button is only invisible while the free one is gone.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.WallBut).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.freshFreeBut).getVisibility());
		// With push but 100 points the free button still stays gone; it needs fewer than 100.
		assertEquals(View.GONE, open(true).findViewById(R.id.freshFreeBut).getVisibility());
		prefs.edit().putInt("total_points", 99).commit();
		a = open(true);
		assertEquals(View.VISIBLE, a.findViewById(R.id.WallBut).getVisibility());
		// The free button records the wall time too.
		a.findViewById(R.id.freshFreeBut).performClick();
		assertTrue(System.currentTimeMillis() - prefs.getLong("appwalltime", 0) < 60000);
		prefs.edit().putLong("appwalltime", 0).commit();
		// No active network: the wall button shows the offline toast and stores no time.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		a.findViewById(R.id.WallBut).performClick();
		assertEquals("网络不给力啊!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, prefs.getLong("appwalltime", 0));
	}

	/** Feedback opens the stand-in's screen, settings opens SetActivity. */
	@Test
	public void feedbackAndSettingsButtonsOpenTheirScreens() {
		PreActivity a = open(false);
		assertEquals(FeedbackActivity.class.getName(), opened(a, R.id.FeedBackBut));
		assertEquals(SetActivity.class.getName(), opened(a, R.id.setBut));
	}

	/** The related-game button only with push and no game manager; it hands the URL setting on. */
	@Test
	public void relatedGameButtonDownloadsTheConfiguredUrl() {
		// The URL comes from online_config, and push must be on for the button to show.
		app.getSharedPreferences("online_config", 0).edit().putString("1gd9_url", "http://127.0.0.1:9/g.apk").commit();
		View but = open(true).findViewById(R.id.downloadrelatedGameBut);
		assertEquals(View.VISIBLE, but.getVisibility());
		but.performClick();
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(AssNotyServiece.class.getName(), download.getComponent().getClassName());
		assertEquals("http://127.0.0.1:9/g.apk", download.getStringExtra("url"));
		assertEquals("9_sy", download.getStringExtra("from"));
		assertEquals(View.GONE, open(false).findViewById(R.id.downloadrelatedGameBut).getVisibility());
		// Once the game-manager package is installed, the button is gone even with push.
		PackageInfo gm = new PackageInfo();
		gm.packageName = "cn.ninegame.gamemanager";
		shadowOf(app.getPackageManager()).installPackage(gm);
		assertEquals(View.GONE, open(true).findViewById(R.id.downloadrelatedGameBut).getVisibility());
	}
	/** PreNewActivity as the quick panel's star opens it, with package control on or off. */
	private ActivityController<PreNewActivity> starMenu(String packageControl) {
		// Written before setup, as in open.
		app.getSharedPreferences("online_config", 0).edit().putString("package_control", packageControl).commit();
		return Robolectric.buildActivity(PreNewActivity.class,
				new Intent(app, PreNewActivity.class).putExtra(PreNewActivity.Flag_Anim, true)).setup();
	}

	/** Music, vibration and floating icon store their keys, swap images, pause/play music, start MainService. */
	@Test
	public void settingsTogglesStoreTheirKeysAndActOnMusicAndFloatingIcon() throws Exception {
		// Registers a 1000 ms media for the music resource so the app's MediaPlayer can prepare
		// and play under Robolectric.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.music),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		SetActivity s = Robolectric.buildActivity(SetActivity.class).setup().get();
		// The player lives in a private BaseApp field, read by reflection.
		java.lang.reflect.Field f = BaseApp.class.getDeclaredField("music");
		f.setAccessible(true);
		MediaPlayer music = (MediaPlayer) f.get(app);
		assertTrue(music.isPlaying());
		// The first tap stores music_on 1 and pauses the music; the second stores 0 and plays it
		// again.
		s.findViewById(R.id.menu_music).performClick();
		assertEquals(1, prefs.getInt("music_on", 0));
		assertEquals(R.drawable.toggle_on, shown(s, R.id.menu_music));
		assertFalse(music.isPlaying());
		s.findViewById(R.id.menu_music).performClick();
		assertEquals(0, prefs.getInt("music_on", 1));
		assertTrue(music.isPlaying());
		s.findViewById(R.id.menu_vibrate).performClick();
		assertEquals(1, prefs.getInt("vibrate_on", 0));
		// The first tap stores show_float false, the second true, which also starts MainService.
		s.findViewById(R.id.menu_float).performClick();
		assertFalse(prefs.getBoolean("show_float", true));
		assertEquals(R.drawable.toggle_run_off, shown(s, R.id.menu_float));
		s.findViewById(R.id.menu_float).performClick();
		assertTrue(prefs.getBoolean("show_float", false));
		assertEquals(R.drawable.toggle_run_on, shown(s, R.id.menu_float));
		assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		s.findViewById(R.id.menu_back).performClick();
		assertTrue(s.isFinishing());
	}

	/** The logo animation, play reveals normal and hard, each button opens its screen, leaving sets the alarm and "playtime". */
	@Test
	public void secondMenuAnimatesOpensScreensAndSetsHourlyAlarmWhenLeft() {
		ActivityController<PreNewActivity> c = starMenu("x");
		PreNewActivity p = c.get();
		// The play button starts hidden; after 400 ms of animation the app button is visible.
		assertEquals(View.INVISIBLE, p.findViewById(R.id.sh_play).getVisibility());
		idle(400);
		assertEquals(View.VISIBLE, p.findViewById(R.id.sh_app).getVisibility());
		// Play reveals hard after 500 ms and normal 100 ms later.
		p.findViewById(R.id.sh_play).performClick();
		idle(500);
		assertEquals(View.VISIBLE, p.findViewById(R.id.sh_hard).getVisibility());
		idle(100);
		assertEquals(View.VISIBLE, p.findViewById(R.id.sh_normal).getVisibility());
		assertEquals(MainActivity.class.getName(), opened(p, R.id.sh_normal));
		assertEquals(MainNewActivity.class.getName(), opened(p, R.id.sh_hard));
		assertEquals(SetActivity.class.getName(), opened(p, R.id.sh_set));
		assertEquals(AppActivity.class.getName(), opened(p, R.id.sh_app));
		long left = System.currentTimeMillis();
		// Destroying the menu schedules the alarm and stores playtime.
		c.pause().stop().destroy();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		// Repeats every hour (3,600,000 ms); the first trigger is about 30 minutes (1,800,000 ms)
		// after leaving, allowing a minute either way.
		assertEquals(3600000L, alarm.getIntervalMs());
		assertEquals(1800000L, alarm.getTriggerAtMs() - left, 60000);
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(PushReceiver.class.getName(), fired.getComponent().getClassName());
		assertEquals("magic.alarm.action", fired.getAction());
		// playtime counts in 100,000 ms units: leaving at 1,700,000,000,000 ms stores about
		// 17,000,000, within 1.
		assertEquals(left / 100000, prefs.getLong("playtime", 0), 1);
		// An empty package_control hides the app button while settings still shows.
		p = starMenu("").get();
		idle(400);
		assertEquals(View.VISIBLE, p.findViewById(R.id.sh_set).getVisibility());
		assertEquals(View.GONE, p.findViewById(R.id.sh_app).getVisibility());
	}

	/** The download dialog hands URL, title and tag on; cancel closes; the install reward, kept on Back, adds to the total once. */
	@Test
	public void recommendedAppDownloadsAndRewardsInstalledApp() {
		// Here the URL is read from config, not online_config, and the total starts at 100.
		prefs.edit().putString("1gd9_url", "http://127.0.0.1:9/gm.apk").putInt("total_points", 100).commit();
		AppActivity a = Robolectric.buildActivity(AppActivity.class).setup().get();
		a.findViewById(R.id.btn_app_0).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(AssNotyServiece.class.getName(), download.getComponent().getClassName());
		assertEquals("http://127.0.0.1:9/gm.apk", download.getStringExtra("url"));
		assertEquals(app.getString(R.string.app_name_push2), download.getStringExtra("title"));
		assertEquals("1_tjq", download.getStringExtra("from"));
		// Cancelling starts no download.
		a.findViewById(R.id.btn_app_0).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertNull(shadowOf(app).getNextStartedService());
		// Without the game manager installed, taking the reward only toasts the app's name.
		a.findViewById(R.id.btn_app_take).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains(app.getString(R.string.app_name_push2)));
		PackageInfo gm = new PackageInfo();
		gm.packageName = "cn.ninegame.gamemanager";
		shadowOf(app.getPackageManager()).installPackage(gm);
		a.findViewById(R.id.btn_app_take).performClick();
		// Back does not close the reward dialog.
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		// Its OK adds 50: 100 becomes 150.
		assertEquals(150, prefs.getInt("total_points", 0));
		AlertDialog reward = ShadowAlertDialog.getLatestAlertDialog();
		// A second take opens no new dialog.
		a.findViewById(R.id.btn_app_take).performClick();
		assertSame(reward, ShadowAlertDialog.getLatestAlertDialog());
		a.findViewById(R.id.btn_app_back).performClick();
		assertTrue(a.isFinishing());
	}

	/** However often the button is tapped, one normal round opens 200 ms after the last tap. */
	@Test
	public void firstScreenOpensOneNormalRoundAfter200ms() {
		FirstActivity f = Robolectric.buildActivity(FirstActivity.class).setup().get();
		// Taps at 0, 100 and 200 ms; at 399 ms nothing has started, and at 400 ms, 200 ms after
		// the last tap, MainActivity opens.
		for (int i = 0; i < 3; i++) {
			f.findViewById(R.id.btn_first).performClick();
			idle(100);
		}
		idle(99);
		assertNull(shadowOf(f).getNextStartedActivity());
		idle(1);
		assertEquals(MainActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
		assertTrue(f.isFinishing());
		// The earlier taps leave no further start.
		idle(1000);
		assertNull(shadowOf(f).getNextStartedActivity());
	}

	/** PrefsUtils: defaults for unset keys, empty keys and null contexts; a value of another type gives the default. */
	@Test
	public void prefsGiveDefaultsForMissingKeysAndTypeMismatches() {
		assertTrue(PrefsUtils.putString(app, "n", "text"));
		// A key holding a string reads as the int default.
		assertEquals(7, PrefsUtils.getInt(app, "n", 7));
		assertTrue(PrefsUtils.putInt(app, "i", 3));
		// An int key read as a string gives an empty string, not the passed default.
		assertEquals("", PrefsUtils.getString(app, "i", "d"));
		assertEquals(3, PrefsUtils.getInt(app, "i", 7));
		assertEquals(5, PrefsUtils.getInt(null, "i", 5));
		// An empty key gives the int default but a null string.
		assertEquals(5, PrefsUtils.getInt(app, "", 5));
		assertNull(PrefsUtils.getString(app, "", "d"));
		// A null context writes nothing and reports false.
		assertFalse(PrefsUtils.putInt(null, "i", 1));
	}
}
