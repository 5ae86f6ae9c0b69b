/*
 * Drives MainActivity under Robolectric through whole rounds. start builds the screen with a
 * freshman flag, and fall advances the main looper in 10 ms steps while drawing the decor view.
 * tap touches each ImageView of a DownLayout, and res reads back which drawable resource an
 * ImageView was made from. Tests seed PrefsUtils preferences before building the activity and read
 * them back afterwards. show sets resultType and calls showLayout directly, so a test chooses its
 * target instead of relying on pickRandomImage. The tests then check lives, score, vibration,
 * pause handling, the next screen started and the banner.
 */
package com.norlenia.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.net.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.norlenia.cooker.push.*;
import com.norlenia.cooker.view.*;
import com.qq.e.ads.banner.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class RoundMainActivityTest {
	/**
	 * Drawable ids the tests use as target kinds: show takes them as the resultType, and the draw
	 * test searches pickRandomImage output for LIFE.
	 */
	static final int POINTS = R.drawable.pic_img_0, LIFE = R.drawable.pic_img_6, PLAIN = R.drawable.pic_img_7;

	static Context app() { return RuntimeEnvironment.getApplication(); }

	/**
	 * freshMan goes in as the Flag_FreshMan extra: 0 leads to main_type 0 and 1 to main_type 1 in
	 * the result Intent. setup runs create, start and resume, so the returned activity is already
	 * laid out.
	 */
	static MainActivity start(int freshMan) {
		return Robolectric.buildActivity(MainActivity.class,
				new Intent(app(), MainActivity.class).putExtra("Flag_FreshMan", freshMan)).setup().get();
	}

	/** Advances the clock, drawing the screen each frame as Android would. */
	public static void fall(Activity a, int ms) {
		View root = a.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so fall needs an activity that has been
		// through setup.
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		// The loop ends only because each idle of the main looper moves uptimeMillis on by 10 ms,
		// so fall(a, 850) makes 85 idle-and-draw passes.
		for (long end = SystemClock.uptimeMillis() + ms; SystemClock.uptimeMillis() < end; ) {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			// Drawing after each step runs the views' drawing as a real frame would, so anything
			// that moves when it is drawn keeps pace with the clock.
			root.draw(canvas);
		}
	}

	public static void tap(DownLayout l) {
		// Every ImageView child gets the same ACTION_DOWN at (1, 1); other children are skipped,
		// and a layout with no ImageView gets no touch.
		for (int i = 0; i < l.getChildCount(); i++)
			if (l.getChildAt(i) instanceof ImageView)
				l.getChildAt(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	public static int res(Activity a, int id) {
		// Reads the resource id that the ImageView's current drawable was created from, so
		// assertions compare ids such as R.drawable.icon_heart_break instead of bitmaps.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String text(MainActivity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

	/** What message 10 does once pickRandomImage has drawn the given target. */
	static void show(MainActivity a, int target) {
		a.resultType = target;
		a.showLayout(a.bonus);
	}

	@Test
	public void guideTapStartsRoundTapScoresThirdMissEndsWithResult() {
		// With a stored best of 5, the round's score must beat it before the max pref is
		// overwritten with that score.
		PrefsUtils.putInt(app(), "max", 5);
		MainActivity a = start(0);
		// Clicking the guide image starts the round; half a second of looper time is enough for
		// the help view to hide and for message 10 to be queued.
		a.guideImage.performClick();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(View.GONE, a.helpView.getVisibility());
		assertEquals(View.VISIBLE, a.pauseButton.getVisibility());
		assertTrue(a.handler.hasMessages(10));
		// The queued message 10 is removed so no random target is drawn; show then puts PLAIN in
		// its place.
		a.handler.removeMessages(10);
		show(a, PLAIN); // the draw itself has its own test
		fall(a, 850); // 8 points on either side
		tap(a.currentLayout);
		// The score is read from the screen so the result Intent and the max pref can be compared
		// with what was shown.
		int score = Integer.parseInt(text(a, R.id.score_text));
		assertTrue(score > 5);
		// Nine more seconds without taps lets targets pass, costing lives until the third miss.
		// That miss breaks ic_life_1, shows the face_pay1 face and starts ResultActivity.
		fall(a, 9000);
		assertEquals(R.drawable.icon_heart_break, res(a, R.id.ic_life_1));
		assertEquals(R.drawable.face_pay1, res(a, R.id.face));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
		// main_type 0 marks a normal round; the freshman test expects 1.
		assertEquals(0, next.getIntExtra("main_type", -1));
		assertEquals(score, next.getIntExtra("result_score", -1));
		assertEquals(score, PrefsUtils.getInt(app(), "max", 0));
	}

	@Test
	public void missVibratesBySettingPointsTargetTriplesLifeTargetRestoresHeart() {
		// The POINTS target triples the 5 points of a tap at half height and adds them to the
		// bank, so 200 + 15 gives the 215 asserted below.
		PrefsUtils.putInt(app(), "total_points", 200);
		// vibrate_on set to 1 means no vibration: the first miss records 0 ms. Only after it is
		// set to 0 does the second miss vibrate for 250 ms.
		PrefsUtils.putInt(app(), "vibrate_on", 1);
		MainActivity a = start(0);
		// Misses break hearts from the third icon toward the first, so ic_life_3 breaks first and
		// ic_life_2 second.
		a.onFailed(0);
		ShadowLooper.idleMainLooper();
		assertEquals(R.drawable.icon_heart_break, res(a, R.id.ic_life_3));
		assertEquals(0, shadowOf(a.vibrator).getMilliseconds());
		PrefsUtils.putInt(app(), "vibrate_on", 0);
		a.onFailed(0);
		ShadowLooper.idleMainLooper();
		assertEquals(R.drawable.icon_heart_break, res(a, R.id.ic_life_2));
		assertEquals(250, shadowOf(a.vibrator).getMilliseconds());

		// Tapping a LIFE target restores ic_life_2, the heart broken last.
		show(a, LIFE);
		tap(a.currentLayout);
		assertEquals(R.drawable.icon_heart, res(a, R.id.ic_life_2));

		show(a, POINTS);
		a.currentLayout.scrollTo(0, -a.currentLayout.getHeight() / 2); // 5 points
		tap(a.currentLayout);
		assertEquals(215, PrefsUtils.getInt(app(), "total_points", 0));
		// The round score stays 0 because the POINTS target credits the banked total_points only.
		assertEquals("0", text(a, R.id.score_text));
	}

	/**
	 * Sends message 10 up to 300 times, idling after each send so the draw runs, and returns at
	 * the first target_limit. Because the draw is random, fail covers the case where no limit
	 * target comes in 300 tries.
	 */
	static void drawLimit(MainActivity a) {
		for (int i = 0; i < 300; i++) {
			a.handler.sendEmptyMessage(10);
			ShadowLooper.idleMainLooper();
			if (a.resultType == R.drawable.target_limit) return;
		}
		fail("no limit target drawn");
	}

	@Test
	public void freshmanLimitTargetShowsBanGuideOncePerPrefs() {
		// No guide tap is made here; drawLimit sends message 10 itself.
		MainActivity a = start(1);
		drawLimit(a);
		fall(a, 300);
		// Within 300 ms of the first limit target appearing, the ban guide is showing.
		assertEquals(View.VISIBLE, a.guideImage.getVisibility());
		assertEquals(R.drawable.guide_ban, res(a, R.id.ic_guide));
		int y = a.currentLayout.getScrollY();
		fall(a, 1500);
		assertEquals(y, a.currentLayout.getScrollY()); // held while the guide shows
		// After 600 ms more, the guide is hidden and the target moves again, so its scroll y goes
		// below the held value.
		fall(a, 600);
		assertEquals(View.INVISIBLE, a.guideImage.getVisibility());
		assertTrue(a.currentLayout.getScrollY() < y);
		// The second limit target queues no message 8, since the guide was already shown once.
		drawLimit(a);
		assertFalse(a.handler.hasMessages(8));
		a.handler.sendEmptyMessage(103); // the end of a freshman round
		ShadowLooper.idleMainLooper();
		// A freshman round reports main_type 1 to the next screen.
		assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("main_type", -1));
	}

	@Test
	public void pickRandomImageGivesLifeOnlyWithHeartMissingAndLimitOnlyToFreshman() {
		MainActivity a = start(0), f = start(1);
		String normal = "", missing = "", freshman = "";
		// Draws are joined as drawable ids with trailing spaces, 300 per sample, so contains can
		// look for a target id in each sample.
		for (int i = 0; i < 300; i++) normal += a.pickRandomImage() + " ";
		// loseLife leaves a heart missing, which the second sample needs before LIFE may be drawn.
		a.loseLife();
		for (int i = 0; i < 300; i++) missing += a.pickRandomImage() + " ";
		for (int i = 0; i < 300; i++) freshman += f.pickRandomImage() + " ";
		assertFalse(normal.contains("" + LIFE) || normal.contains("" + R.drawable.target_limit));
		assertTrue(missing.contains("" + LIFE) && freshman.contains("" + R.drawable.target_limit));
	}

	@Test
	public void pauseParksNextTargetResumeSendsItBackKeyAndLeavingPauseExitGoesToMenu() {
		// With first_guide false, no guide tap is needed and the round starts on its own.
		PrefsUtils.putBoolean(app(), "first_guide", false);
		// The controller is kept so the test can pause and resume the activity later; no
		// Flag_FreshMan extra is given.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		fall(a, 3900); // later rounds start by themselves after 3 s
		tap(a.currentLayout); // the next target is due 1.2 s later
		// Pausing before the next target's 1.2 s delay runs out parks message 10 in pendingMessage
		// instead of handling it.
		a.pauseButton.performClick();
		fall(a, 1500);
		assertEquals(10, a.pendingMessage);
		a.pauseDialog.findViewById(R.id.btn_menu_resume).performClick();
		fall(a, 100);
		// A y just below 0 shows the target began moving within 100 ms of resume.
		int y = a.currentLayout.getScrollY();
		assertTrue(y < 0 && y > -40); // a new target has just set off
		// Back opens the pause dialog as the pause button does, and the target's scroll position
		// stays fixed for the second the dialog shows.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.pauseDialog.isShowing());
		fall(a, 1000);
		assertEquals(y, a.currentLayout.getScrollY());
		a.pauseDialog.findViewById(R.id.btn_menu_resume).performClick();
		fall(a, 100);
		assertTrue(a.currentLayout.getScrollY() < y);
		tap(a.currentLayout);
		c.pause(); // leaving the screen pauses
		c.resume(); // and coming back keeps the next target parked behind the dialog
		fall(a, 1500);
		assertTrue(a.pauseDialog.isShowing());
		assertEquals(10, a.pendingMessage);
		// Exit from the pause dialog leaves the round and starts PreActivity.
		a.pauseDialog.findViewById(R.id.btn_menu_exit).performClick();
		assertEquals(PreActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bannerJoinsRoundOnlyWhenPushAllowed() {
		// package_control is read from the online_config prefs. With the value other and the
		// default network, start places a BannerView in ad_container.
		app().getSharedPreferences("online_config", 0).edit().putString("package_control", "other").commit();
		assertTrue(((ViewGroup) start(0).findViewById(R.id.ad_container)).getChildAt(0) instanceof BannerView);
		// With no active network, the same setting leaves ad_container empty.
		shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals(0, ((ViewGroup) start(0).findViewById(R.id.ad_container)).getChildCount());
	}
}
