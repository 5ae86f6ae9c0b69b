/*
 * Robolectric round tests for MainNewActivity. They drive the screen through the guide, the pause
 * dialog and taps, and move time with the fall helper shared from RoundMainActivityTest. The first
 * test plays a whole round from the guide to the result screen and checks that the score is saved
 * as the best. The second covers pausing, resuming after leaving the screen, scoring an info_bg
 * target, the add_memory target that appears only while a life is missing, and going home.
 */
package com.norlenia.cooker.horse;

import static com.norlenia.game.RoundMainActivityTest.fall;
import static com.norlenia.game.RoundMainActivityTest.res;
import static com.norlenia.game.RoundMainActivityTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.*;
import android.widget.*;

import com.norlenia.cooker.push.*;
import com.norlenia.game.*;
import com.norlenia.game.R;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class RoundMainNewActivityTest {
	final Context app = RuntimeEnvironment.getApplication();

	static String text(MainNewActivity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

	@Test
	public void guideTapDropsBothSidesTapScoresThirdMissOpensResultType2() {
		MainNewActivity a = Robolectric.buildActivity(MainNewActivity.class).setup().get();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // a pause before the first drop
		a.mPauseDialog.findViewById(R.id.home_dialog_sure).performClick();
		a.mImgGuide.performClick();
		// After a second of falling, both lanes show a negative scroll, meaning a target has
		// entered. The guide words are gone and the pause button is visible.
		fall(a, 1000);
		assertEquals(View.GONE, a.mGuideWords.getVisibility());
		assertEquals(View.VISIBLE, a.mImgPause.getVisibility());
		assertTrue(a.mAnimLeft.getScrollY() < 0 && a.mAnimRight.getScrollY() < 0);
		tap(a.mAnimRight);
		int score = Integer.parseInt(text(a, R.id.tv_score));
		assertTrue(score > 0);
		// Nine more seconds with no taps lets the remaining targets fall past, which uses up the
		// lives and ends the round with type 2.
		fall(a, 9000);
		assertEquals(R.drawable.no_bold, res(a, R.id.iv_blood_1));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("main_type", -1));
		assertEquals(score, next.getIntExtra("result_score", -1));
		// In a fresh prefs store max starts at 0, so the first round's score becomes the best.
		assertEquals(score, PrefsUtils.getInt(app, "max", 0));
	}

	@Test
	public void pauseDialogHoldsAndGoesHomeInfoBgPaysTotalAndDoubleScoreAddMemoryRestoresBlood() {
		PrefsUtils.putInt(app, "total_points", 200);
		ActivityController<MainNewActivity> c = Robolectric.buildActivity(MainNewActivity.class).setup();
		MainNewActivity a = c.get();
		a.startAnim(0, R.id.anim_l, R.drawable.info_bg);
		fall(a, 200);
		int y = a.mAnimLeft.getScrollY();
		assertTrue(y < 0);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.mPauseDialog.isShowing());
		// While the dialog shows, a second of time leaves the target exactly where it was.
		// Confirming the dialog lets the target fall again.
		fall(a, 1000);
		assertEquals(y, a.mAnimLeft.getScrollY());
		a.mPauseDialog.findViewById(R.id.home_dialog_sure).performClick();
		fall(a, 100);
		assertTrue(a.mAnimLeft.getScrollY() < y);

		a.mAnimLeft.scrollTo(0, -a.mAnimLeft.getHeight() / 2); // 5 points
		tap(a.mAnimLeft);
		// The total grows by the target's 5 points while the round score shows 10, so info_bg
		// counts double in the round.
		assertEquals(205, PrefsUtils.getInt(app, "total_points", 0));
		assertEquals("10", text(a, R.id.tv_score));
		// Pausing and resuming brings the dialog back, and the next drop must wait behind it just
		// as after the back key.
		c.pause().resume(); // leaving and coming back: the next drop waits behind the dialog
		y = a.mAnimLeft.getScrollY();
		fall(a, 1500);
		assertEquals(y, a.mAnimLeft.getScrollY());
		a.mPauseDialog.findViewById(R.id.home_dialog_sure).performClick();

		// Two batches of 300 draws are compared by resource id as text. With full blood add_memory
		// never comes out; after one miss it does.
		String full = "", missing = "";
		for (int i = 0; i < 300; i++) full += a.getNewPic() + " ";
		// A miss on the left lane costs one life. Idling the looper lets the blood icons update
		// before they are checked.
		a.onFailed(R.id.anim_l);
		ShadowLooper.idleMainLooper();
		assertEquals(R.drawable.no_bold, res(a, R.id.iv_blood_rem));
		for (int i = 0; i < 300; i++) missing += a.getNewPic() + " ";
		assertTrue(!full.contains("" + R.drawable.add_memory) && missing.contains("" + R.drawable.add_memory));
		a.startAnim(0, R.id.anim_r, R.drawable.add_memory);
		tap(a.mAnimRight);
		// Tapping the add_memory target fills the lost blood slot again.
		assertEquals(R.drawable.full_power_bon, res(a, R.id.iv_blood_rem));

		a.mImgPause.performClick();
		assertTrue(a.mPauseDialog.isShowing());
		a.mPauseDialog.findViewById(R.id.home_dialog_cancle).performClick();
		assertEquals(PreActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
		c.pause().stop().destroy();
		// Two seconds of idle time would fire a delayed drop, had the handler kept one after the
		// screen was destroyed.
		ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertFalse(a.mHandler.hasMessages(7)); // the life target's next drop goes with the screen
	}
}
