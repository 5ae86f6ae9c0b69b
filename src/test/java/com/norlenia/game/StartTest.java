/*
 * Follows the app start as the launcher would. It resolves the launch Intent from the manifest,
 * builds that activity and checks that MainService was started. Two seconds of main looper time
 * then let the splash start the next screen and finish. The started Intent is built into an
 * activity, which must be PreActivity.
 */
package com.norlenia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.norlenia.cooker.server.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Starts the launcher that the manifest names, as Android would, and follows it to the menu. */
	@Test
	public void launcherShowsSplashStartsFloatingIconAndOpensMenu() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The class comes from the package manager's launch Intent, so the test follows the
		// manifest and names no launcher class.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		assertEquals(MainService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertTrue(splash.isFinishing());
		Activity menu = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		assertEquals(PreActivity.class, menu.getClass());
		System.out.println("Started " + launcher.getSimpleName() + ", reached " + menu.getClass().getSimpleName());
	}
}
