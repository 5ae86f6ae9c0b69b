/*
 * Drives MainService under Robolectric with a fake home app in front and inspects the FloatingIcon
 * it adds to the window manager. The tests cover when the icon shows (the show_float setting, the
 * front task and the screen state), how a drag moves it and which edge it snaps to on release, and
 * that its position survives a restart. They also check that a tap opens CarActivity, the timing
 * of FloatingHandler's replays and the toast for the share broadcast. Time moves only through
 * idleMainLooper, so changes in visibility are checked after 3 s idles.
 */
package com.norlenia.cooker.server;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.norlenia.cooker.push.PrefsUtils;
import com.norlenia.cooker.view.FloatingIcon;
import com.norlenia.game.CarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** MainService puts the FloatingIcon over the home screen; drag, snap, tap. */
@RunWith(RobolectricTestRunner.class)
public class FloatServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private MainService service;

	/**
	 * Makes pkg's activity the top of the only running task, which the service compares with the
	 * home app resolved in start.
	 */
	private void front(String pkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, pkg + ".Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	private List<View> views() {
		// Views the service added are read back from the shadow window manager. The icon is the
		// first one.
		return ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	/** Starts the service with the home screen "home" in front; returns its icon, if any. */
	private FloatingIcon start() {
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = "home";
		// Registers "home" as the app answering the home intent, so front("home") means the home
		// screen is in front.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
		front("home");
		service = Robolectric.buildService(MainService.class).create().startCommand(0, 1).get();
		// 100 ms lets the service's posted start-up work add the icon before it is looked up.
		idle(100);
		return views().isEmpty() ? null : (FloatingIcon) views().get(0);
	}

	private static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	private static WindowManager.LayoutParams at(View v) {
		return (WindowManager.LayoutParams) v.getLayoutParams();
	}

	private String anim(FloatingIcon icon) {
		AnimationDrawable a = (AnimationDrawable) icon.getDrawable();
		// Names the animation after the resource its first frame was created from.
		return app.getResources().getResourceEntryName(shadowOf(a.getFrame(0)).getCreatedFromResId());
	}

	private static void touch(View v, int action, float x, float y) {
		// MotionEvent.obtain gives equal view and raw coordinates, so the raw point the listener
		// moves to is exactly (x, y).
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Drags the icon from its place to (x, y) and lets go there. */
	private static void drag(View v, float x, float y) {
		touch(v, MotionEvent.ACTION_DOWN, 0, 0);
		touch(v, MotionEvent.ACTION_MOVE, x, y);
		touch(v, MotionEvent.ACTION_UP, x, y);
		idle(10);
	}

	private void setScreenOn(boolean on) {
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(on);
	}

	@Test
	public void iconShowsOverHomeAtSavedPlaceWhileSettingIsOn() {
		PrefsUtils.putBoolean(app, "show_float", false);
		// With show_float false, the service adds no view and stops itself.
		assertNull(start());
		assertTrue(shadowOf(service).isStoppedBySelf());

		PrefsUtils.putBoolean(app, "show_float", true);
		PrefsUtils.putInt(app, "floatview_x", 300);
		PrefsUtils.putInt(app, "floatview_y", 200);
		FloatingIcon icon = start();
		assertEquals(300, at(icon).x);
		assertEquals(200, at(icon).y);
		// A freshly shown icon starts with the right-edge floating animation.
		assertEquals("cx_right_floating", anim(icon));
		assertEquals(View.VISIBLE, icon.getVisibility());
		assertFalse(icon.isHidden());

		// Another app in front makes the icon GONE within 3 s. With home back but the screen off,
		// the icon is visible yet reports hidden until the screen is on again.
		front("other");
		idle(3000);
		assertEquals(View.GONE, icon.getVisibility());
		front("home");
		setScreenOn(false);
		idle(3000);
		assertEquals(View.VISIBLE, icon.getVisibility());
		assertTrue(icon.isHidden());
		setScreenOn(true);
		idle(3000);
		assertFalse(icon.isHidden());

		// Turning the setting off removes the view and stops the service.
		PrefsUtils.putBoolean(app, "show_float", false);
		idle(3000);
		assertTrue(views().isEmpty());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void dragSnapsPositionIsKeptAndTapOpensPanel() {
		FloatingIcon icon = start();
		// A down at (0,0) then a move to (100,150) places the window at (76,126), 24 px up and
		// left of the finger. The animation switches to snap_off while dragging.
		touch(icon, MotionEvent.ACTION_DOWN, 0, 0);
		touch(icon, MotionEvent.ACTION_MOVE, 100, 150);
		idle(10);
		assertEquals("snap_off", anim(icon));
		assertEquals(76, at(icon).x);
		assertEquals(126, at(icon).y);
		// The release at (300,250) falls on the right, so the icon snaps to x 296 as every
		// right-edge snap does, with y 250 - 24 = 226. The next start restores exactly those saved
		// values.
		touch(icon, MotionEvent.ACTION_UP, 300, 250);

		PrefsUtils.putBoolean(app, "show_float", false);
		idle(3000);
		PrefsUtils.putBoolean(app, "show_float", true);
		icon = start();
		assertEquals(296, at(icon).x);
		assertEquals(226, at(icon).y);

		// A down and up at one spot with no move counts as a tap. The icon turns invisible and the
		// panel starts with only FLAG_ACTIVITY_NEW_TASK, which Android requires when a service
		// starts an activity.
		touch(icon, MotionEvent.ACTION_DOWN, 5, 5);
		touch(icon, MotionEvent.ACTION_UP, 5, 5);
		assertEquals(View.INVISIBLE, icon.getVisibility());
		Intent panel = shadowOf(app).getNextStartedActivity();
		assertEquals(CarActivity.class.getName(), panel.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, panel.getFlags());
	}

	/** The release point picks the edge on a 320 x 470 screen: thirds of the width, top 2/7. */
	@Test
	public void releaseChoosesTheEdge() {
		FloatingIcon icon = start();
		// Each row is release x, release y, expected x, expected y and animation. (160,50) snaps
		// to the top at (136,-24). (50,50) snaps left to (-24,26). (213,300) already counts as
		// right. (160,300) settles at the bottom with y 300 unchanged. (200,134) is still treated
		// as bottom. (105,300) goes left.
		Object[][] cases = { { 160, 50, 136, -24, "top" }, { 50, 50, -24, 26, "cx_left_floating" },
				{ 213, 300, 296, 276, "cx_right_floating" }, { 160, 300, 136, 300, "bottom" },
				{ 200, 134, 176, 134, "bottom" }, { 105, 300, -24, 276, "cx_left_floating" } };
		for (Object[] c : cases) {
			drag(icon, (Integer) c[0], (Integer) c[1]);
			String where = c[0] + "," + c[1];
			assertEquals(where, c[2], at(icon).x);
			assertEquals(where, c[3], at(icon).y);
			assertEquals(where, c[4], anim(icon));
		}
	}

	/** Message 22 plays the edge animation once (frame 0 for 100 ms); 21 replays it after 1 s, 20 after 5 s more, 21 after 8 s more. */
	@Test
	public void edgeAnimationReplaysInTurn() {
		FloatingIcon icon = start();
		// Releasing at (20,200) snaps to the left edge, whose one-shot animation starts the replay
		// cycle.
		drag(icon, 20, 200);
		AnimationDrawable a = (AnimationDrawable) icon.getDrawable();
		// Checked at 940, 1040, 5940, 6040, 13940 and 14040 ms. Even steps find the finished
		// animation on frame 1. Each odd step lands 40 ms after a replay at 1 s, 6 s or 14 s,
		// while frame 0 is still showing.
		long[] steps = { 940, 100, 4900, 100, 7900, 100 };
		for (int i = 0; i < steps.length; i++) {
			idle(steps[i]);
			assertEquals("step " + i, a.getFrame(1 - i % 2), a.getCurrent());
		}
	}

	@Test
	public void shareReceiverToastsOnlyOnShareComplete() {
		start();
		// An unrelated action must not toast. Only the share-complete action does.
		app.sendBroadcast(new Intent("other"));
		idle(0);
		assertEquals(0, ShadowToast.shownToastCount());
		app.sendBroadcast(new Intent("share wx complete"));
		idle(0);
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
