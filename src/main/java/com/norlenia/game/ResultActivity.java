/*
 * Shows the end-of-round score screen. onCreate reads main_type and builds the views, which pick
 * the rank icon and medal from it, then shows the score from the result_score extra. One onClick
 * routes every button. Retry and the back key lead to goNextScreen, which charges points to replay
 * special modes. The share paths capture shareView once into a file whose path is cached for
 * reuse. An interstitial ad is loaded on create and shown on each start while push is allowed.
 */
package com.norlenia.game;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlenia.cooker.horse.MainNewActivity;
import com.norlenia.cooker.push.PrefsUtils;
import com.norlenia.cooker.push.PushController;
import com.norlenia.cooker.push.WeChatShare;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Random;

public class ResultActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Used only to drop queued messages of this code in onStop.
	 */
	private static final int MSG_AUTOFINISH = 1;

	private ImageView backButton;
	private ImageView shareButton;
	private ImageView replayButton;
	private TextView scoreText;
	private View shareView;
	private ImageView medalImage;

	private View shareDialogView;
	private View saveButton;
	private View wechatButton;

	private ImageView promoImage;
	InterstitialAD interstitialAd;
	View adLayout;
	Handler handler = new ResultHandler(this);

	private WeChatShare shareHelper;
	/**
	 * Passed to saveBitmap with each capture of the share view.
	 */
	private String shareType = "share";
	/**
	 * Null until the first capture is saved; after that every share path reuses the same file, so
	 * the picture is taken once per screen.
	 */
	private String sharePicturePath = null;
	private ImageView rankImage;
	/**
	 * Read from main_type; 1 and 2 pick other rank icons, 2 picks the group medals, and replaying
	 * costs 100 and 200 points respectively.
	 */
	private int mainType = 0;

	private void initViews() {
		scoreText = (TextView) findViewById(R.id.result_score);
		scoreText.setTypeface(mBaseApp.typeface);
		backButton = (ImageView) findViewById(R.id.result_back);
		shareButton = (ImageView) findViewById(R.id.result_share);
		replayButton = (ImageView) findViewById(R.id.result_retry);
		medalImage = (ImageView) findViewById(R.id.reward_medal);
		rankImage = (ImageView) findViewById(R.id.reward_rank);

		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		replayButton.setOnClickListener(this);

		int score = getIntent().getIntExtra("result_score", 0);
		scoreText.setText(String.valueOf(score));
		switch (mainType) {
			case 1:
				rankImage.setImageResource(R.drawable.icon_freshman);
				break;
			case 2:
				rankImage.setImageResource(R.drawable.icon_jail);
				break;
			default:
				rankImage.setImageResource(R.drawable.icon_normal);
				break;
		}
		// Medal by score: below 200 is bronze, 200 to 399 is a coin flip between gold and silver,
		// and 400 and up is the crown; a score of 250 gives gold or silver at random, as the group
		// variant when mainType is 2.
		if (score < 200) {
			medalImage.setImageResource(R.drawable.medal_bronze);
		} else if (score < 400) {
			if (new Random().nextBoolean()) {
				if (mainType == 2) {
					medalImage.setImageResource(R.drawable.medal_gold_group);
				} else {
					medalImage.setImageResource(R.drawable.medal_gold);
				}
			} else {
				if (mainType == 2) {
					medalImage.setImageResource(R.drawable.medal_silver_group);
				} else {
					medalImage.setImageResource(R.drawable.medal_silver);
				}
			}
		} else {
			if (mainType == 2) {
				medalImage.setImageResource(R.drawable.medal_crown_group);
			} else {
				medalImage.setImageResource(R.drawable.medal_crown);
			}
		}

		saveButton = findViewById(R.id.product_save);
		wechatButton = findViewById(R.id.product_wechat);
		saveButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
		shareDialogView = findViewById(R.id.product_share);
		shareView = findViewById(R.id.share_view);
		findViewById(R.id.product_share_container).setOnClickListener(this);

		promoImage = (ImageView) findViewById(R.id.promo);
		adLayout = findViewById(R.id.layout_res_ad);

		// The promo image shows only when push is allowed and the named package is not installed;
		// otherwise it is cleared, though its click listener is still set.
		if (PushController.isPushAllowed(mBaseApp) && !PushController.isPackageInstalled(this, "cn.ninegame.gamemanager")) {
			promoImage.setImageResource(R.drawable.promo_gamemanager);
		} else {
			promoImage.setImageDrawable(null);
		}
		promoImage.setOnClickListener(new DownloadClickListener(this));
	}

	/**
	 * Clears the medal bitmap before asking for garbage collection.
	 */
	private void releaseImages() {
		if (medalImage != null) {
			medalImage.setImageBitmap(null);
		}
		System.gc();
	}

	private Bitmap captureShareView() {
		// Destroying the cache first makes it rebuild from the view as it looks now, not from an
		// earlier drawing.
		shareView.destroyDrawingCache();
		shareView.buildDrawingCache();
		return shareView.getDrawingCache();
	}

	private void goNextScreen() {
		MobclickAgent.onEvent(getApplicationContext(), "again");
		// A missing key reads as 500 here. Replaying mode 1 costs 100 and mode 2 costs 200; a player
		// short of the cost goes back to the menu with nothing taken.
		int totalPoints = PrefsUtils.getInt(getApplicationContext(), "total_points", 500);
		Intent intent;
		// With 150 points, mode 2 goes back to PreActivity, while mode 1 replays and stores 50.
		if ((mainType == 1 && totalPoints < 100) || (mainType == 2 && totalPoints < 200)) {
			startActivity(new Intent(this, PreActivity.class));
			finish();
			return;
		}
		// replaying a special mode costs points
		switch (mainType) {
			case 1:
				mBaseApp.refreshPoints();
				totalPoints -= 100;
				PrefsUtils.putInt(getApplicationContext(), "total_points", totalPoints);
				mBaseApp.refreshPoints();
				intent = new Intent(this, MainActivity.class);
				intent.putExtra("Flag_FreshMan", 1);
				startActivity(intent);
				break;
			case 2:
				mBaseApp.refreshPoints();
				totalPoints -= 200;
				PrefsUtils.putInt(getApplicationContext(), "total_points", totalPoints);
				mBaseApp.refreshPoints();
				startActivity(new Intent(getApplicationContext(), MainNewActivity.class));
				break;
			// Mode 0 replays for free and starts MainActivity with Flag_FreshMan set to 0.
			default:
				intent = new Intent(this, MainActivity.class);
				intent.putExtra("Flag_FreshMan", 0);
				startActivity(intent);
				break;
		}
		// Runs after each replay branch; the branch for a player short of points has already
		// finished and returned.
		finish();
	}

	private void shareResult() {
		// The picture is captured and saved only when no path is cached; if saving gives an empty
		// path, nothing is sent and the next tap tries again.
		if (TextUtils.isEmpty(sharePicturePath)) {
			Bitmap bitmap = captureShareView();
			sharePicturePath = shareHelper.saveBitmap(bitmap, shareType);
		}
		if (!TextUtils.isEmpty(sharePicturePath)) {
			MobclickAgent.onEvent(getApplicationContext(), "share");
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
			intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(sharePicturePath)));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, getTitle()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.result_retry:
				goNextScreen();
				break;
			case R.id.result_share:
				// When the chat app is installed, the in-screen share panel is shown; otherwise
				// the picture goes straight to the system chooser.
				if (WeChatShare.getInstance(this).isWxInstalled()) {
					shareDialogView.setVisibility(View.VISIBLE);
				} else {
					shareResult();
				}
				break;
			case R.id.result_back:
				startActivity(new Intent(this, PreActivity.class));
				finish();
				break;
			// A tap on the panel's container closes the panel if it is open.
			case R.id.product_share_container:
				if (shareDialogView.getVisibility() == View.VISIBLE) {
					shareDialogView.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.product_save:
				if (TextUtils.isEmpty(sharePicturePath)) {
					Bitmap bitmap = captureShareView();
					sharePicturePath = shareHelper.saveBitmap(bitmap, shareType);
				}
				// The first argument selects the share mode in shareImage: save passes 0 and the
				// chat button passes 1.
				shareHelper.shareImage(0, sharePicturePath);
				shareDialogView.setVisibility(View.INVISIBLE);
				break;
			case R.id.product_wechat:
				if (TextUtils.isEmpty(sharePicturePath)) {
					Bitmap cacheBitmap = captureShareView();
					sharePicturePath = shareHelper.saveBitmap(cacheBitmap, shareType);
				}
				shareHelper.shareImage(1, sharePicturePath);
				shareDialogView.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_layout);
		shareHelper = WeChatShare.getInstance(this);
		// Read before initViews, which uses it for the rank icon and medal.
		mainType = getIntent().getIntExtra("main_type", 0);
		initViews();
		// The ad is built and loaded here so that onStart, which runs after onCreate, can show it.
		interstitialAd = new InterstitialAD(this,
				"GDT_APP_ID",
				"GDT_INTERSTITIAL_POS_ID");
		interstitialAd.setADListener(new ResultAdListener(this));
		interstitialAd.loadAD();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseImages();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;

		// Back first closes an open share panel; otherwise it acts like retry, which can spend
		// points or, when the player is short, return to PreActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (shareDialogView.getVisibility() == View.VISIBLE) {
				shareDialogView.setVisibility(View.INVISIBLE);
			} else {
				goNextScreen();
			}
		} else {
			// Other keys keep their default handling and result.
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		// Called first on each start, before the ad logic.
		PrefsUtils.killIfOtherPackage(this, ResultActivity.class);
		int inter = PrefsUtils.getInt(this, "showIner", 0);
		if (PushController.isPushAllowed(getApplicationContext())) {
			// showIner counts down to 0 but never below it; the ad is shown on each start while
			// push is allowed, whatever the count.
			if (inter > 0) {
				PrefsUtils.putInt(this, "showIner", inter - 1);
			}
			interstitialAd.show();
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Drops queued code-1 messages so that none is handled after the screen stops.
		handler.removeMessages(MSG_AUTOFINISH);
		super.onStop();
	}
}
