/*
 * Checks ResultActivity and WXEntryActivity under Robolectric: the score, rank icon and medal per
 * main type and score, what replay and back open and charge, the interstitial counter, the promo
 * download, sharing through the system chooser or through the WeChat SDK, and the toast for each
 * WeChat reply. Each result screen is built fresh from an intent carrying main_type and
 * result_score, and points are read and written through PrefsUtils.
 */
package com.norlenia.game;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlenia.cooker.horse.MainNewActivity;
import com.norlenia.cooker.push.PrefsUtils;
import com.norlenia.cooker.push.WeChatShare;
import com.norlenia.cooker.server.AssNotyServiece;
import com.tencent.mm.sdk.openapi.WXApiImpl;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** The result screen and WeChat's answer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultScreenTest {

	/** WeChatShare keeps its first context and IWXAPI statically: drop them so this test's app is used. */
	@Before
	public void freshWeChatShare() throws Exception {
		// Set to null by reflection; the fields are static, hence the null target.
		for (String name : new String[]{"instance", "wxApi"}) {
			Field f = WeChatShare.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Builds, creates and shows a result screen for the given type and score.
	 */
	private static ResultActivity open(int type, int score) {
		Intent in = new Intent().putExtra("main_type", type).putExtra("result_score", score);
		return Robolectric.buildActivity(ResultActivity.class, in).setup().get();
	}

	/**
	 * Resource id the ImageView's drawable was created from.
	 */
	private static int art(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Class name of the activity the screen started.
	 */
	private static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * onKeyDown must report the Back key as handled.
	 */
	private static void back(Activity a) {
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	/** The score, the rank icon by main type, the medal by score band (group art for type 2). */
	@Test
	public void showsScoreRankIconAndMedalBand() {
		// Each row is {type, score, rank icon, one accepted medal, the other}; medals go bronze
		// below 200, gold or silver from 200 to 399, crown from 400, and type 7 takes the type 0
		// icon.
		int[][] cases = {
				{1, 199, R.drawable.icon_freshman, R.drawable.medal_bronze, R.drawable.medal_bronze},
				{2, 200, R.drawable.icon_jail, R.drawable.medal_gold_group, R.drawable.medal_silver_group},
				{0, 399, R.drawable.icon_normal, R.drawable.medal_gold, R.drawable.medal_silver},
				{2, 400, R.drawable.icon_jail, R.drawable.medal_crown_group, R.drawable.medal_crown_group},
				{7, 400, R.drawable.icon_normal, R.drawable.medal_crown, R.drawable.medal_crown}};
		for (int[] c : cases) {
			ResultActivity a = open(c[0], c[1]);
			// The score shows as plain text.
			assertEquals("" + c[1], ((TextView) a.findViewById(R.id.result_score)).getText().toString());
			assertEquals(c[2], art(a, R.id.reward_rank));
			int medal = art(a, R.id.reward_medal);
			assertTrue(c[0] + "/" + c[1], medal == c[3] || medal == c[4]);
		}
	}

	/** Replay (button or back key) opens the round and takes 100 (type 1), 200 (type 2) or nothing; back opens the menu. */
	@Test
	public void replayChargesByTypeAndBackOpensMenu() {
		PrefsUtils.putInt(app(), "total_points", 450);
		// Type 1 retry reopens the round as freshman (Flag_FreshMan 1) and takes 100: 450 to 350.
		ResultActivity a = open(1, 10);
		a.findViewById(R.id.result_retry).performClick();
		Intent round = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), round.getComponent().getClassName());
		assertEquals(1, round.getIntExtra("Flag_FreshMan", 0));
		assertTrue(a.isFinishing());
		assertEquals(350, PrefsUtils.getInt(app(), "total_points", 0));

		// The Back key on type 2 opens MainNewActivity and takes 200: 350 to 150.
		a = open(2, 10);
		back(a);
		assertEquals(MainNewActivity.class.getName(), next(a));
		assertEquals(150, PrefsUtils.getInt(app(), "total_points", 0));

		// Type 0 replays as not freshman and charges nothing; 150 holds through the back button
		// too.
		a = open(0, 10);
		a.findViewById(R.id.result_retry).performClick();
		assertEquals(0, shadowOf(a).getNextStartedActivity().getIntExtra("Flag_FreshMan", 9));
		a = open(2, 10);
		a.findViewById(R.id.result_back).performClick();
		assertEquals(PreActivity.class.getName(), next(a));
		assertTrue(a.isFinishing());
		assertEquals(150, PrefsUtils.getInt(app(), "total_points", 0));
		a = open(2, 10); // 150 is short of the 200 that type 2 costs: the menu, nothing taken
		a.findViewById(R.id.result_retry).performClick();
		assertEquals(PreActivity.class.getName(), next(a));
		assertEquals(150, PrefsUtils.getInt(app(), "total_points", 0));
	}

	/** The interstitial is shown only when push is allowed; "showIner" counts down but not below 0. */
	@Test
	public void interstitialOnlyWhenPushAllowedAndShowInerStopsAtZero() {
		PrefsUtils.putInt(app(), "showIner", 1);
		// Push not allowed: the counter keeps 1 and no InterstitialAD log appears.
		open(0, 10);
		assertEquals(1, PrefsUtils.getInt(app(), "showIner", -1));
		assertTrue(ShadowLog.getLogsForTag("InterstitialAD").isEmpty());

		app().getSharedPreferences(MobclickAgent.PREFS_NAME, 0).edit().putString("package_control", "x").commit();
		// Two opens with push: the first takes the counter to 0, the second leaves it at 0, and
		// each logs once.
		open(0, 10);
		open(0, 10);
		assertEquals(0, PrefsUtils.getInt(app(), "showIner", -1));
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAD").size());
	}

	/** The promo downloads the "1gd9_url" setting (or the built-in address) and shows the ad layout for 2 s. */
	@Test
	public void promoStartsDownloadAndShowsAdLayoutForTwoSeconds() {
		ResultActivity a = open(0, 10);
		View ad = a.findViewById(R.id.layout_res_ad);
		// Without a 1gd9_url setting, the promo falls back to a built-in http address.
		a.findViewById(R.id.promo).performClick();
		Intent s = shadowOf(a).getNextStartedService();
		assertEquals(AssNotyServiece.class.getName(), s.getComponent().getClassName());
		assertTrue(s.getStringExtra("url").startsWith("http://"));
		assertEquals("9_jgy", s.getStringExtra("from"));
		assertEquals(VISIBLE, ad.getVisibility());
		// Visible through 1999 ms, hidden at 2000.
		ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
		assertEquals(VISIBLE, ad.getVisibility());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertEquals(INVISIBLE, ad.getVisibility());

		// A stored setting replaces the built-in address.
		PrefsUtils.putString(a, "1gd9_url", "http://127.0.0.1:1/g.apk");
		a.findViewById(R.id.promo).performClick();
		assertEquals("http://127.0.0.1:1/g.apk", shadowOf(a).getNextStartedService().getStringExtra("url"));
	}

	/** The share without WeChat: the captured screen, saved as a watermarked JPEG, goes to the chooser. */
	@Test
	public void shareWithoutWeChatSendsSavedWatermarkedPicture() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ResultActivity a = open(0, 321);
		// The picture lies two folders below the external storage root.
		File file = new File(sharedPath(a));
		assertEquals(Environment.getExternalStorageDirectory(), file.getParentFile().getParentFile().getParentFile());
		Bitmap saved;
		try (FileInputStream in = new FileInputStream(file)) {
			saved = BitmapFactory.decodeStream(in);
		}
		View shot = a.findViewById(R.id.share_view);
		// Its size equals that of the captured share_view.
		assertEquals(shot.getWidth() + "x" + shot.getHeight(), saved.getWidth() + "x" + saved.getHeight());
		Bitmap mark = BitmapFactory.decodeResource(a.getResources(), R.drawable.waterwark);
		// The mark's centre sits w/14 + mw from the left and w/40 + mh from the bottom; for w 720
		// that is 51 + mw and 18 + mh. Only the red channel is compared, within 12.
		int w = saved.getWidth(), mw = mark.getWidth() / 2, mh = mark.getHeight() / 2;
		int got = saved.getPixel(w / 14 + mw, saved.getHeight() - mh - w / 40);
		assertEquals(Color.red(mark.getPixel(mw, mh)), Color.red(got), 12);

		// Storage absent: the picture goes to /data/yangtuo/ (what this run adds to the host is removed).
		boolean had = new File("/data").exists(), hadDir = new File("/data/yangtuo").exists();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		file = new File(sharedPath(open(0, 5)));
		// Without storage the fixed path is used.
		assertEquals(new File("/data/yangtuo/share.jpg"), file);
		file.delete();
		// Only directories this run created are removed.
		if (!hadDir) {
			file.getParentFile().delete();
		}
		if (!had) {
			file.getParentFile().getParentFile().delete();
		}
	}

	/**
	 * Clicks share, takes the chooser it started, and returns the file path of the stream Uri in
	 * its wrapped send intent.
	 */
	private static String sharedPath(ResultActivity a) {
		a.findViewById(R.id.result_share).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		return ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath();
	}

	/**
	 * The share with WeChat: the dialog opens; save sends to a chat, wechat to the timeline; back or a tap outside
	 * closes it. LEGACY graphics: BitmapFactory.decodeFile (the thumbnail) needs java.io opened to run NATIVE.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY)
	public void shareWithWeChatSendsToChatOrTimeline() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PackageInfo wx = new PackageInfo();
		wx.packageName = WXApiImpl.WECHAT_PACKAGE;
		// Installing the WeChat package makes share open the in-screen dialog instead of the
		// chooser.
		shadowOf(app().getPackageManager()).installPackage(wx);
		ResultActivity a = open(2, 300);
		View dialog = a.findViewById(R.id.product_share);
		// The index doubles as the expected scene: save sends scene 0, wechat scene 1.
		int[] buttons = {R.id.product_save, R.id.product_wechat};
		for (int scene = 0; scene < 2; scene++) {
			a.findViewById(R.id.result_share).performClick();
			assertEquals(VISIBLE, dialog.getVisibility());
			a.findViewById(buttons[scene]).performClick();
			assertEquals(INVISIBLE, dialog.getVisibility());
			Intent sent = shadowOf(app()).getNextStartedActivity();
			assertEquals(WXApiImpl.WECHAT_PACKAGE, sent.getPackage());
			assertEquals(scene, sent.getIntExtra(WXApiImpl.EXTRA_SCENE, -1));
			// The image path handed to WeChat must name an existing file.
			assertTrue(new File(sent.getStringExtra(WXApiImpl.EXTRA_IMAGE_PATH)).isFile());
			// Each send starts exactly one activity.
			assertNull(shadowOf(app()).getNextStartedActivity());
		}
		a.findViewById(R.id.result_share).performClick();
		// A tap on the container around the dialog closes it.
		a.findViewById(R.id.product_share_container).performClick();
		assertEquals(INVISIBLE, dialog.getVisibility());
		a.findViewById(R.id.result_share).performClick();
		// Back closes only the dialog; the screen stays.
		back(a);
		assertEquals(INVISIBLE, dialog.getVisibility());
		assertFalse(a.isFinishing());

		// WeChat gone while the dialog is open: every smaller thumbnail is refused and the retries end.
		a.findViewById(R.id.result_share).performClick();
		shadowOf(app().getPackageManager()).deletePackage(WXApiImpl.WECHAT_PACKAGE);
		a.findViewById(R.id.product_wechat).performClick();
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertEquals(INVISIBLE, dialog.getVisibility());
	}

	/** WeChat's answer toasts ok or failure, nothing on cancel, and the screen closes. */
	@Test
	public void weChatAnswerToastsAndCloses() {
		// Each case is {errCode, expected toast, 0 for none}: 0 ok, -1 failure, -2 silent.
		int[][] cases = {{0, R.string.tips_wechat_ok}, {-1, R.string.tips_wechat_fail}, {-2, 0}};
		for (int[] c : cases) {
			// Cleared so a previous case's toast cannot answer for this one.
			ShadowToast.reset();
			Intent in = new Intent().putExtra(WXApiImpl.EXTRA_RESP_ERRCODE, c[0]);
			Activity a = Robolectric.buildActivity(WXEntryActivity.class, in).setup().get();
			// Expects no toast for a cancel, otherwise the matching text.
			assertEquals(c[1] == 0 ? null : a.getString(c[1]), ShadowToast.getTextOfLatestToast());
			assertTrue(a.isFinishing());
		}
	}
}
