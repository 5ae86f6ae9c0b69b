/*
 * Taps a DownLayout of MainActivity at set heights of its fall, pauses and resumes it near the
 * bottom and lets it fall through, recording each ScoreCallback call in one log string whose exact
 * contents each step checks.
 */
package com.norlenia.cooker.view;

import static org.junit.Assert.*;

import android.view.*;

import com.norlenia.game.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class RoundDownLayoutTest {

	@Test
	public void scoresByHeightFallenOncePerDropAndFailsNearBottomAlsoOnResume() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		DownLayout l = a.findViewById(R.id.layout_first);
		l.setVisibility(View.VISIBLE); // as MainActivity.showLayout does
		View img = a.findViewById(R.id.bonusRings_first);
		final StringBuilder log = new StringBuilder();
		l.bind(R.id.bonusRings_first, 1f, new ScoreCallback() {
			public void onClick(int score, int viewId, int resId) { log.append(score).append(' '); }
			public void onAddPoint(int score, int viewId) { log.append("add "); }
			public void onFailed(int viewId) { log.append("fail "); }
		});
		// Full scroll distance of the drop; after a full fall scrollY ends at -travel.
		int travel = l.getHeight() - img.getHeight();
		// Each pair straddles a band edge: 39 gives 1, 40 gives 5, 59 still 5, 60 gives 8, 84
		// still 8, 85 gives 10.
		for (int percent : new int[] {39, 40, 59, 60, 84, 85}) {
			l.start(R.drawable.pic_img_1, 0);
			// Ceiling of percent times travel over 100, e.g. travel 250 at 39% gives (9750 + 99) /
			// 100 = 98.
			l.scrollTo(0, -(percent * travel + 99) / 100); // the first pixel at that percent
			img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
			// The second tap on the same drop must add nothing to the log.
			img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		}
		assertEquals("1 5 5 8 8 10 ", log.toString());
		assertEquals("+10", l.scoreText.getText().toString());
		assertEquals(View.VISIBLE, l.scoreText.getVisibility());
		RoundMainActivityTest.fall(a, 500);
		assertEquals(View.INVISIBLE, l.scoreText.getVisibility()); // hidden when the punch ends

		// With travel 250, edge is (1250 + 99) / 100 = 13: 13 pixels left still passes on resume,
		// 12 fails.
		int edge = (5 * travel + 99) / 100; // 5% of the travel left
		l.start(R.drawable.pic_img_1, 0);
		l.pause();
		l.scrollTo(0, edge - travel);
		l.resume();
		l.pause();
		l.scrollTo(0, edge - 1 - travel);
		l.resume();
		assertEquals("1 5 5 8 8 10 fail ", log.toString());

		l.start(R.drawable.pic_img_1, 0);
		RoundMainActivityTest.fall(a, 1000);
		assertEquals(-travel, l.getScrollY());
		assertEquals("1 5 5 8 8 10 fail fail ", log.toString());

		l.start(R.drawable.pic_img_1, 0);
		RoundMainActivityTest.fall(a, 300);
		l.start(R.drawable.cx_opt_stop, 0); // ignored while the drop falls: the tap scores what shows
		img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertFalse(log.toString().endsWith(" 0 "));
	}
}
