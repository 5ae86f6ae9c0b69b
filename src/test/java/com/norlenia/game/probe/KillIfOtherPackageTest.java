/*
 * Builds four screens through setup, then calls PrefsUtils.killIfOtherPackage directly with two
 * classes. PreActivity leaves the process alive, while this test's own class, in a subpackage,
 * gets it killed. ShadowProcess records the kill, so the test can assert it.
 */
package com.norlenia.game.probe;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import com.norlenia.cooker.horse.MainNewActivity;
import com.norlenia.cooker.horse.PreNewActivity;
import com.norlenia.cooker.push.PrefsUtils;
import com.norlenia.game.MainActivity;
import com.norlenia.game.PreActivity;
import com.norlenia.game.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

/** Lives in a subpackage of the app's package, the one place the check kills. */
@RunWith(RobolectricTestRunner.class)
public class KillIfOtherPackageTest {

	@Test
	public void everyCheckingScreenPassesAndOnlyASubpackageClassKills() {
		// Each setup runs the screen's creation; a kill there would already fail the assertFalse
		// below.
		for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, MainNewActivity.class,
				ResultActivity.class, PreNewActivity.class)) {
			Robolectric.buildActivity(screen).setup();
		}
		Application app = RuntimeEnvironment.getApplication();
		PrefsUtils.killIfOtherPackage(app, PreActivity.class);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// getClass() is this test class, in the probe subpackage, which is the case that kills.
		PrefsUtils.killIfOtherPackage(app, getClass());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
