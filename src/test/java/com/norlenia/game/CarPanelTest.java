/*
 * Exercises the quick panel CarActivity and SystemSettings: icon states for Wi-Fi, mobile data and
 * brightness before and after taps, the screens the settings, star and close buttons start, and
 * how brightness presets map to stored values and back. Mobile data is faked by swapping
 * ConnectivityManager's hidden service for a proxy that keeps the on/off state in a one-element
 * array.
 */
package com.norlenia.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.ImageView;

import com.norlenia.cooker.horse.PreNewActivity;
import com.norlenia.cooker.push.SystemSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

/** The quick panel that the floating icon opens. */
@RunWith(RobolectricTestRunner.class)
public class CarPanelTest {

	/** The old hidden mobile-data calls that SystemSettings reaches by reflection. */
	public interface MobileData {
		/**
		 * Answered by the test's proxy from its shared boolean.
		 */
		boolean getMobileDataEnabled();

		void setMobileDataEnabled(boolean on);
	}

	private static CarActivity open() {
		return Robolectric.buildActivity(CarActivity.class).setup().get();
	}

	/**
	 * Resource entry name of the drawable the ImageView was set from, e.g. ic_wifi_on.
	 */
	private static String shown(CarActivity a, int id) {
		return a.getResources().getResourceEntryName(
				shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId());
	}

	/**
	 * Opens a fresh panel each time, so every button is tried on an unfinished activity; returns
	 * null when the click starts nothing.
	 */
	private static Intent click(int id) {
		CarActivity a = open();
		a.findViewById(id).performClick();
		assertTrue(a.isFinishing());
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void panelShowsAndSwitchesWifiDataAndBrightness() throws Exception {
		CarActivity a = open();
		SystemSettings s = new SystemSettings(a);
		assertFalse(s.toggleMobileData()); // no hidden call here: data stays off
		shadowOf(a.getSystemService(WifiManager.class)).setWifiModifiable(false);
		assertTrue(s.toggleWifi()); // refused: Wi-Fi stays on
		shadowOf(a.getSystemService(WifiManager.class)).setWifiModifiable(true);
		boolean[] data = { false };
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The proxy must implement the field's own hidden interface to be assignable to it, plus
		// MobileData so both mobile-data calls exist on it.
		Class<?> service = ConnectivityManager.class.getDeclaredField("mService").getType();
		ReflectionHelpers.setField(cm, "mService", Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { service, MobileData.class }, (p, m, args) -> {
					// No-argument calls arrive with args null, hence the check.
					if (args != null && m.getName().equals("setMobileDataEnabled")) data[0] = (Boolean) args[0];
					return m.getName().equals("getMobileDataEnabled") ? data[0] : null;
				}));
		assertEquals("ic_wifi_on ic_mobile_off ic_light_0", states(a));

		a.findViewById(R.id.car_wifi).performClick();
		a.findViewById(R.id.car_mobile).performClick();
		a.findViewById(R.id.car_light).performClick();
		// Taps change the icons only after the main looper runs, within 500 ms.
		assertEquals("ic_wifi_on ic_mobile_off ic_light_0", states(a));
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals("ic_wifi_off ic_mobile_on ic_light_1", states(a));
		assertTrue(data[0]);

		Intent set = click(R.id.car_set);
		assertEquals(SetActivity.class.getName(), set.getComponent().getClassName());
		assertTrue(set.getBooleanExtra(SetActivity.floatExtraKey, false));
		Intent star = click(R.id.car_star);
		assertEquals(PreNewActivity.class.getName(), star.getComponent().getClassName());
		assertTrue(star.getBooleanExtra(PreNewActivity.Flag_Anim, false));
		// Close finishes the panel without starting any screen.
		assertNull(click(R.id.car_close));
	}

	private static String states(CarActivity a) {
		return shown(a, R.id.car_wifi) + " " + shown(a, R.id.car_mobile) + " " + shown(a, R.id.car_light);
	}

	/** Presets 1, 2 set 160, 220 (manual), 3 automatic keeping the level, others 60; a missing level reads 0. */
	@Test
	public void brightnessPresetsAndTheirInverse() {
		ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
		SystemSettings s = new SystemSettings(RuntimeEnvironment.getApplication());
		assertEquals(0, s.getBrightnessLevel());
		// Each case is {preset, stored screen_brightness, level read back}; preset 3 leaves the
		// 220 from preset 2 in place and still reads 3.
		int[][] cases = { { 1, 160, 1 }, { 2, 220, 2 }, { 3, 220, 3 }, { 0, 60, 0 } };
		for (int[] c : cases) {
			s.applyBrightnessPreset(c[0]);
			assertEquals(c[1], Settings.System.getInt(r, "screen_brightness", -1));
			assertEquals("preset " + c[0], c[2], s.getBrightnessLevel());
		}
		// Bands by stored value: up to 100 reads 0, 101 to 180 reads 1, above 180 reads 2.
		int[][] bands = { { 100, 0 }, { 101, 1 }, { 180, 1 }, { 181, 2 } };
		for (int[] b : bands) {
			Settings.System.putInt(r, "screen_brightness", b[0]);
			assertEquals("brightness " + b[0], b[1], s.getBrightnessLevel());
		}
	}
}
