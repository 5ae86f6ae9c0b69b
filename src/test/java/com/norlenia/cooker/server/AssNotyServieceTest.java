/*
 * Runs AssNotyServiece against a local HTTP server. The server answers /ok with 10000 seeded
 * random bytes, /empty with 204 and every other path with 404. Each case runs once with external
 * storage removed and once with it mounted, because the service saves to the files directory or to
 * external storage accordingly. A success must leave the exact bytes in "<title>.apk", a finished
 * notice 8800 and an install intent. Any failure must leave no file, no notice and no started
 * activity.
 */
package com.norlenia.cooker.server;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class AssNotyServieceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final byte[] body = new byte[10000];
	private HttpServer server;

	@Before
	public void serve() throws Exception {
		// Seed 6 makes the body identical on every run, so saved bytes can be compared exactly.
		new Random(6).nextBytes(body);
		// Port 0 lets the system pick a free port, which is read back through getAddress when
		// building the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			int code = path.equals("/ok") ? 200 : path.equals("/empty") ? 204 : 404;
			// A length of -1 tells HttpServer that no body follows, as the 204 and 404 replies
			// need.
			ex.sendResponseHeaders(code, code == 200 ? body.length : -1);
			if (code == 200) ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** Runs the service on a download intent; returns where its "<title>.apk" belongs. */
	private File download(String path, boolean mounted) {
		ShadowEnvironment.setExternalStorageState(mounted ? Environment.MEDIA_MOUNTED : Environment.MEDIA_REMOVED);
		Intent intent = new Intent(app, AssNotyServiece.class).putExtra("title", "Frog")
				.putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + path);
		// handleIntent runs the service's work on the test thread, so the download has finished
		// when this returns.
		Robolectric.buildIntentService(AssNotyServiece.class, intent).create().handleIntent();
		return new File(mounted ? Environment.getExternalStorageDirectory() : app.getFilesDir(), "Frog.apk");
	}

	private Notification notice() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(8800);
	}

	@Test
	public void savesApkShowsProgressAndFinishAndOpensInstaller() throws Exception {
		for (boolean mounted : new boolean[] {false, true}) {
			File apk = download("/ok", mounted);
			assertArrayEquals(body, Files.readAllBytes(apk.toPath()));
			Notification done = notice();
			assertEquals("100%", String.valueOf(done.extras.getCharSequence(Notification.EXTRA_TEXT)));
			assertEquals("Frog下载完成，请点击安装", String.valueOf(done.extras.getCharSequence(Notification.EXTRA_TITLE)));
			Intent install = shadowOf(app).getNextStartedActivity();
			assertEquals("file://" + apk.getPath(), install.getDataString());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The notice's tap intent must match the install intent, so tapping the notice opens
			// the same installer.
			assertTrue(install.filterEquals(shadowOf(done.contentIntent).getSavedIntent()));
		}
	}

	/** A missing file, a 204 and a network lost during the download all fail, on either storage. */
	@Test
	public void failedDownloadLeavesNoFileCancelsNoticeAndOpensNothing() {
		for (boolean mounted : new boolean[] {false, true}) {
			for (String path : new String[] {"/missing", "/empty", "/ok"}) {
				if (path.equals("/ok")) {
					ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
					// Only /ok could succeed, so the network is cleared to make it fail partway
					// through. The network stays cleared for the later cases, which fail either
					// way.
					shadowOf(cm).setActiveNetworkInfo(null);
				}
				assertFalse(path + mounted, download(path, mounted).exists());
				// No notice may remain under 8800 after a failed download.
				assertNull(notice());
				assertNull(shadowOf(app).getNextStartedActivity());
			}
		}
	}
}
