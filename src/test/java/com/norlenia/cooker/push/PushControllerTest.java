/*
 * Checks three things: PushController's switches driven by online config, its choice of which
 * promo to push next, and RemoteConfig's copying of online values into the app's prefs. Online
 * values are written straight into the online_config shared prefs that the code under test reads.
 * packageAllowed and pushAllowed are static fields, so they are read and set directly.
 */
package com.norlenia.cooker.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushControllerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private void online(String key, String value) {
		app.getSharedPreferences("online_config", 0).edit().putString(key, value).commit();
	}

	/** Channel "pkg", version "1.0": a matching version switches off the listed channels. */
	private void assertControl(String control, String version, boolean allowed) {
		online("package_control", control);
		online("pkg_version_control", version);
		PushController.refreshControl(app);
		// The failure message joins control and version, such as pkg1.0, to name the case.
		assertEquals(control + version, allowed, PushController.packageAllowed);
		assertEquals(allowed, PushController.pushAllowed);
		assertEquals(allowed, PushController.isPushAllowed(app));
	}

	@Test
	public void controlFollowsOnlineParamsAgainstChannelAndVersion() {
		// An empty control value leaves push off rather than on.
		assertControl("", "1.0", false);
		assertControl("pkg", "1.0", false);
		assertControl("pkg", "2.0", true);
		assertControl("other", "1.0", true);
		// With no active network and no version value, push stays off even for an unlisted
		// channel.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertControl("other", "", false);
	}

	private void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
		// Marking runs after each install, so the pending index reflects what the package manager
		// holds at that moment.
		PushController.markInstalledApps(app);
	}

	@Test
	public void pendingPushIndexFollowsMarkedInstalledApps() {
		PushController.packageAllowed = true;
		install("com.dangdang.buy2");
		// With only the first app marked, the next promo is index 1.
		assertEquals(1, PushController.getPendingPushIndex(app));
		install("cn.ninegame.gamemanager");
		// Once both apps are marked the index is 0. Turning d_ads off then yields 2, and
		// packageAllowed false forces 0 whatever is installed.
		assertEquals(0, PushController.getPendingPushIndex(app));
		PrefsUtils.putBoolean(app, "d_ads", false);
		assertEquals(2, PushController.getPendingPushIndex(app));
		PushController.packageAllowed = false;
		assertEquals(0, PushController.getPendingPushIndex(app));
	}

	@Test
	public void syncConfigKeepsLastNonEmptyValues() {
		online("1gd9_url", "http://127.0.0.1:1/a.apk");
		online("push_shift", "http://127.0.0.1:1/b.apk");
		// Each sync builds a fresh RemoteConfig. The second sync sees empty values and must leave
		// the earlier addresses in place.
		new RemoteConfig(app).syncConfig();
		online("1gd9_url", "");
		online("push_shift", "");
		new RemoteConfig(app).syncConfig();
		assertEquals("http://127.0.0.1:1/a.apk", PrefsUtils.getString(app, "1gd9_url", null));
		assertEquals("http://127.0.0.1:1/b.apk", PrefsUtils.getString(app, "push_shift", null));
	}
}
