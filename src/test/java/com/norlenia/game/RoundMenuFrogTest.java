/*
 * Checks the three frogs on PreActivity's menu pages. Each test seeds total_points, builds the
 * menu, clicks frog_sign on one page of ScrollLayoutpro, then reads which screen opened and what
 * the points became. The first frog opens a normal MainActivity at no cost. The second and third
 * charge 50 and 100 points when the bank holds at least 100; with 99 they open nothing and show a
 * confirm dialog. The dialog's cancel, new game and coin buttons are then checked with no network.
 */
package com.norlenia.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.*;
import android.view.*;

import com.norlenia.cooker.horse.*;
import com.norlenia.cooker.push.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class RoundMenuFrogTest {
	final Context app = RuntimeEnvironment.getApplication();

	PreActivity menu(int total) {
		PrefsUtils.putInt(app, "total_points", total);
		return Robolectric.buildActivity(PreActivity.class).setup().get();
	}

	/** Taps the frog on page 0..2; gives the screen it opened, or null. */
	static Intent frog(PreActivity p, int page) {
		((ViewGroup) p.findViewById(R.id.ScrollLayoutpro)).getChildAt(page).findViewById(R.id.frog_sign).performClick();
		// Null means nothing was started, as when the confirm dialog opens instead.
		return shadowOf(p).getNextStartedActivity();
	}

	static void assertOpens(Class<?> screen, Intent i) { assertEquals(screen.getName(), i.getComponent().getClassName()); }

	/**
	 * The latest dialog counts as the confirm dialog only if it is showing and has btn_new_game.
	 */
	static Dialog confirmShown() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertNotNull(d.findViewById(R.id.btn_new_game));
		return d;
	}

	@Test
	public void firstFrogOpensNormalRoundFreeOfCharge() {
		Intent i = frog(menu(30), 0);
		assertOpens(MainActivity.class, i);
		assertFalse(i.hasExtra("Flag_FreshMan"));
		assertEquals(30, PrefsUtils.getInt(app, "total_points", 0));
	}

	@Test
	public void secondFrogOpensFreshmanRoundFor50AtHundredElseAsksToConfirm() {
		Intent i = frog(menu(120), 1);
		assertOpens(MainActivity.class, i);
		assertEquals(1, i.getIntExtra("Flag_FreshMan", 0));
		// 120 minus the 50-point charge leaves 70.
		assertEquals(70, PrefsUtils.getInt(app, "total_points", 0));
		assertNull(frog(menu(99), 1));
		confirmShown();
	}

	@Test
	public void thirdFrogOpensHardRoundFor100AtHundredElseAsksToConfirm() {
		assertOpens(MainNewActivity.class, frog(menu(100), 2));
		// 100 minus 100 leaves 0; the -1 default shows the value was really written.
		assertEquals(0, PrefsUtils.getInt(app, "total_points", -1));
		assertNull(frog(menu(99), 2));
		confirmShown();
	}

	@Test
	public void confirmDialogCancelsOpensNormalRoundOrToastsOffline() {
		// The network is removed first, so the coin button ends in a toast and not a purchase.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		PreActivity p = menu(0);
		frog(p, 1);
		confirmShown().findViewById(R.id.btn_cancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		frog(p, 2);
		// New game opens a normal round without the freshman flag, even from the third frog.
		confirmShown().findViewById(R.id.btn_new_game).performClick();
		Intent i = shadowOf(p).getNextStartedActivity();
		assertOpens(MainActivity.class, i);
		assertFalse(i.hasExtra("Flag_FreshMan") || ShadowDialog.getLatestDialog().isShowing());

		frog(p, 1);
		confirmShown().findViewById(R.id.btn_coin).performClick();
		assertEquals("网络不给力啊!", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
