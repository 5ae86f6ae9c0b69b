/*
 * Runs one round of the falling-item game. Two DownLayout views take turns dropping items and
 * report hits, misses and failures through the ScoreCallback methods, and the activity turns these
 * into score, stored total points, lives and face images. Delayed handler messages set the pace:
 * before posting a message code, each callback removes any pending one with that code, so at most
 * one waits at a time. The paused flag, pendingMessage and the pause dialog decide together
 * whether the back key and lifecycle callbacks stop or restart play. initViews must run before the
 * callbacks, because nearly every later method uses the views it finds.
 */
package com.norlenia.game;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlenia.cooker.push.PrefsUtils;
import com.norlenia.cooker.push.PushController;
import com.norlenia.cooker.view.DownLayout;
import com.norlenia.cooker.view.ScoreCallback;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public class MainActivity extends BaseActivity implements ScoreCallback {
	/**
	 * Handler tied to this activity; the numeric message codes posted below are acted on by that
	 * handler class.
	 */
	Handler handler = new MainActivityHandler(this);

	private DownLayout layoutFirst, layoutSecond;
	DownLayout currentLayout;
	ImageView pauseButton, faceImage, flashImage, guideImage;

	/**
	 * paused is set by pauseGame, cleared by the back key, and recomputed from the dialog in
	 * onResume; gameOver turns true when lives reach zero.
	 */
	boolean paused = false, gameOver = false;
	/**
	 * layoutChoice holds the last 0 or 1 drawn in showLayout; resultType is passed to the started
	 * layout and compared with drawable ids in onClick.
	 */
	int layoutChoice = 0, resultType = 0;

	private ImageView[] lifeImages;
	
	private TextView scoreText, maxScoreText, totalPointsText;

	/**
	 * Lives count down from 3, and each value from 0 to 2 is also the index of the heart image
	 * that changes next.
	 */
	private int lives = 3;
	int score = 0, bonus = 0;
	
	/**
	 * When pendingMessage is positive, it is the code that the back key re-sends instead of
	 * resuming the layout; freshManFlag comes from the starting intent, and 1 selects the slower,
	 * freshman settings.
	 */
	int pendingMessage = 0, freshManFlag = 0;

	/**
	 * While keepAlive is false, onStop pauses the music; onStart resets it to false each time.
	 */
	boolean keepAlive = false;
	private Random random = new Random();
	/**
	 * lastRandom starts at -1, so the first draw from 0..6 never counts as a repeat; randomRange
	 * is the exclusive upper bound of the draw.
	 */
	private int lastRandom = -1;
	private int randomRange = 7;

	Vibrator vibrator;
	AnimationDrawable animation;

	View animTarget;

	View helpView;

	Dialog pauseDialog;
	
	private RelativeLayout adContainer;

	/**
	 * Clears the animation target, restores the plain face, hides the layout that was running and
	 * starts one of the two. nextInt(2) gives 0 or 1: 0 falls to the default branch and picks
	 * layoutSecond, 1 picks layoutFirst.
	 */
	final void showLayout(int inDelay) {
		animTarget.clearAnimation();
		flashImage.setVisibility(View.VISIBLE);
		faceImage.setImageResource(R.drawable.ic_face);
		layoutChoice = random.nextInt(2);
		
		if (currentLayout != null) {
			currentLayout.setVisibility(View.INVISIBLE);
		}
		switch (layoutChoice) {
		default:
			currentLayout = layoutSecond;
			layoutSecond.setVisibility(View.VISIBLE);
			layoutSecond.start(resultType, inDelay);
			break;
			
		case 1:
			currentLayout = layoutFirst;
			layoutFirst.setVisibility(View.VISIBLE);
			layoutFirst.start(resultType, inDelay);
		}
	}

	/**
	 * The parity of the remaining lives picks the app callback: going from 3 to 2 leaves 2, which
	 * is even; going from 2 to 1 is odd. In Java, -1 % 2 is -1, so negative counts also take the
	 * default branch.
	 */
	final void loseLife() {
		lives--;
		
		switch(lives % 2){
		case 1:
			mBaseApp.onLifeLostOdd();
			break;
			
		default:	
			mBaseApp.onLifeLostEven();
			break;
		}
		
		// The range check keeps the index inside 0..2. When lives reach zero, any pending code 10
		// is dropped and code 102 is posted after 300 ms.
		if (lives < 3 && lives > -1 && lifeImages != null) {
			lifeImages[lives].setImageResource(R.drawable.icon_heart_break);
			if (lives == 0) {
				gameOver = true;
				handler.removeMessages(10);
				handler.sendEmptyMessageDelayed(102, 300);
			}
		}
	}

	/**
	 * Refills the heart at index lives, then increments it; for example, at 2 lives, lifeImages[2]
	 * turns whole and lives becomes 3. At 0 or 3 no heart changes, but onLifeGained still runs.
	 */
	private void gainLife() {
		if (lives < 3 && lives > 0) {
			lifeImages[lives++].setImageResource(R.drawable.icon_heart);
		}
		mBaseApp.onLifeGained();
	}

	/**
	 * Adds to the score and shows it in one expression; in freshman mode, bonus also grows by 2 on
	 * each call.
	 */
	private void addScore(int inScore) {
		if(freshManFlag ==1 ){
			bonus += 2;
		}
		mBaseApp.onScoreAdded();
		scoreText.setText(String.valueOf(score += inScore));
	}

	private void initViews() {
		
		// The banner is only built when the push controller allows it, and it refreshes every 30
		// seconds.
		if(PushController.isPushAllowed(this)){
			adContainer = (RelativeLayout)findViewById(R.id.ad_container);
			BannerView bav = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_BANNER_POS_ID");
			bav.setRefresh(30);
			bav.setADListener(new MainBannerListener(this));
			bav.loadAD();
			adContainer.addView(bav);
		}
		// Array index i is the heart that changes when lives equals i.
		lifeImages = new ImageView[3];
		lifeImages[0] = (ImageView) findViewById(R.id.ic_life_1);
		lifeImages[1] = (ImageView) findViewById(R.id.ic_life_2);
		lifeImages[2] = (ImageView) findViewById(R.id.ic_life_3);

		scoreText = (TextView) findViewById(R.id.score_text);
		maxScoreText = (TextView) findViewById(R.id.maxScore_text);
		totalPointsText = (TextView) findViewById(R.id.totalpoint_text);
		scoreText.setTypeface(mBaseApp.typeface);
		totalPointsText.setTypeface(mBaseApp.typeface);
		// The stored total reads as 500 when nothing has been saved; the best score reads as 0.
		totalPointsText.setText(""+PrefsUtils.getInt(getApplicationContext(), "total_points", 500));
		maxScoreText.setTypeface(mBaseApp.typeface);
		maxScoreText.setText(""+PrefsUtils.getInt(getApplicationContext(), "max", 0));

		layoutFirst = (DownLayout) findViewById(R.id.layout_first);
		layoutSecond = (DownLayout) findViewById(R.id.layout_second);
		// Both layouts start hidden; showLayout reveals one at a time.
		layoutFirst.setVisibility(View.INVISIBLE);
		layoutSecond.setVisibility(View.INVISIBLE);
		
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);

		// falling speed depends on the freshman mode and the screen density
		if(freshManFlag == 1){
			// Dividing by screen density gives smaller values on denser screens. At density 2.0,
			// freshman mode gives 1.2 and 1.0, and normal mode gives 1.5 and 1.3.
			layoutFirst.bind(R.id.bonusRings_first, 2.4f / dm.density, this);
			layoutSecond.bind(R.id.bonusRings_second, 2.0f / dm.density, this);
		}else{
			layoutFirst.bind(R.id.bonusRings_first, 3.0f / dm.density, this);
			layoutSecond.bind(R.id.bonusRings_second, 2.6f / dm.density, this);
		}

		animTarget = findViewById(R.id.layout_anmation_cooker);
		flashImage = (ImageView) findViewById(R.id.imageview_animation_cooker);
		faceImage = (ImageView) findViewById(R.id.face);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Casts flashImage's drawable; a drawable that is not an AnimationDrawable would throw
		// ClassCastException here.
		animation = (AnimationDrawable) flashImage.getDrawable();

		pauseButton = (ImageView) findViewById(R.id.pause_game_but);
		pauseButton.setOnClickListener(new MainMenuClickListener(this));

		guideImage = (ImageView) findViewById(R.id.ic_guide);
		guideImage.setClickable(true);
		guideImage.setOnClickListener(new MainStartClickListener(this));

		helpView = findViewById(R.id.background_help);
		helpView.setVisibility(View.VISIBLE);
		
		pauseDialog = new Dialog(this, R.style.dialog);
		pauseDialog.setContentView(R.layout.content_menu);
		// Back presses and touches outside do not dismiss the dialog; its exit and resume buttons
		// and onKeyDown close it.
		pauseDialog.setCancelable(false);
		pauseDialog.setCanceledOnTouchOutside(false);
		
		WindowManager.LayoutParams p = pauseDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = this.getWindow().getAttributes().width; // 宽度设置为当前页面的宽度
        pauseDialog.getWindow().setAttributes(p);//设置生效

		pauseDialog.findViewById(R.id.btn_menu_exit).setOnClickListener(new MainPreClickListener(this));
		pauseDialog.findViewById(R.id.btn_menu_resume).setOnClickListener(new MainResumeClickListener(this));

	}
	
	/**
	 * Reads the stored total, adds three times the points, writes it back and shows it; for
	 * example, 500 stored plus 4 points gives 512.
	 */
	private void addTotalPoints(int inScore) {
		if(freshManFlag ==1 ){
			bonus += 2;
		}
		mBaseApp.onScoreAdded();
		int total = PrefsUtils.getInt(getApplicationContext(), "total_points", 500);
		total += inScore * 3;
		PrefsUtils.putInt(this, "total_points", total);
		totalPointsText.setText(""+total);
	}
	

	/**
	 * Drops the animation and both image views and clears their bitmaps; it asks for garbage
	 * collection only if at least one of them was still set.
	 */
	private void releaseResources() {
		boolean toGC = false;
		if (animation != null) {
			animation = null;
			toGC = true;
		}
		if (faceImage != null) {
			faceImage.setImageBitmap(null);
			faceImage = null;
			toGC = true;
		}
		if (flashImage != null) {
			flashImage.setImageBitmap(null);
			flashImage = null;
			toGC = true;
		}

		if (toGC) {
			System.gc();
		}
	}

	/**
	 * Marks the game paused, freezes the running layout, shows the pressed pause button and opens
	 * the pause dialog.
	 */
	final void pauseGame() {
		paused = true;
		if (currentLayout != null) {
			currentLayout.pause();
		}
		
		pauseButton.setImageResource(R.drawable.ic_pause_game_but_down);
		pauseDialog.show();
	}

	/**
	 * Each call draws 0..6 from a new Random. 0 maps to pic_img_0 and 1 to 4 map to their own
	 * images. 5 maps to target_limit in freshman mode and to pic_img_2 otherwise. 6 keeps
	 * pic_img_7. Repeating the previous number returns pic_img_6 if a life is missing, otherwise
	 * pic_img_7; for example, drawing 3 and then 3 at 2 lives gives pic_img_6.
	 */
	final int pickRandomImage() {
		int imageId = R.drawable.pic_img_7;
		
		int number = new Random().nextInt(randomRange);

		// the same number twice in a row gives an extra life while one is missing
		if (lastRandom == number) {
			if (lives < 3) {
				imageId = R.drawable.pic_img_6;
			}
		} else {
			lastRandom = number;

			switch (lastRandom) {
			case 1:
				imageId = R.drawable.pic_img_1;
				break;
			case 2:
				imageId = R.drawable.pic_img_2;
				break;
			case 3:
				imageId = R.drawable.pic_img_3;
				break;
			case 4:
				imageId = R.drawable.pic_img_4;
				break;
			case 5:
				if(freshManFlag == 1){
					imageId = R.drawable.target_limit;
				}else{
					imageId = R.drawable.pic_img_2;
				}
				break;
			case 6:
				break;
			default:
				imageId = R.drawable.pic_img_0;
				break;
			}
		}
		return imageId;
	}

	@Override
	public void onAddPoint(int points, int viewId) {
		// Positive points go to the stored total and restart code 10 with a 1.2-second delay.
		// Otherwise, unless the game is paused, code 10 is cancelled and code 9 is re-posted for
		// 250 ms later.
		if (points > 0) {
			addTotalPoints(points);
			handler.removeMessages(10);
			handler.sendEmptyMessageDelayed(10, 1200);
		} else if (!paused) {
			handler.removeMessages(10);
			handler.removeMessages(9);
			handler.sendEmptyMessageDelayed(9, 250);
		}
	}

	@Override
	public void onClick(int points, int viewId, int resId) {
		// resultType picks the outcome. The extra-life image gains a life, posts code 7 and shows
		// the excited face. pic_img_0 hides the flash, shows the sad face and adds to the stored
		// total instead of the score. Any other image adds to the score. The last two restart code
		// 10.
		if (points > 0) {
			if (resultType == R.drawable.pic_img_6) {
				gainLife();
				handler.removeMessages(7);
				handler.sendEmptyMessageDelayed(7, 1200);
				faceImage.setImageResource(R.drawable.ic_excited);
			} else {
				if (resultType == R.drawable.pic_img_0) {
					flashImage.setVisibility(View.INVISIBLE);
					faceImage.setImageResource(R.drawable.ic_sad);
					addTotalPoints(points);
				} else {
					addScore(points);

				}
				handler.removeMessages(10);
				handler.sendEmptyMessageDelayed(10, 1200);
			}

		} else if (!paused) {
			handler.removeMessages(10);
			handler.removeMessages(9);
			handler.sendEmptyMessageDelayed(9, 250);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		gameOver = false;
		// The flag is read before initViews because the layout speeds chosen there depend on it.
		freshManFlag = getIntent().getIntExtra("Flag_FreshMan", 0);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
	}

	@Override
	public void onFailed(int viewId) {
		// Each failure replaces any pending code 11 with one sent right away.
		handler.removeMessages(11);
		handler.sendEmptyMessage(11);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back toggles the pause. With the dialog hidden, it pauses the game. With the dialog
		// shown, it clears paused, then either re-sends pendingMessage at once or resumes the
		// layout, restores the button and closes the dialog. The back key is always consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!pauseDialog.isShowing()){
				pauseGame();
			}else{
				paused = false;
				if(pendingMessage > 0){
					handler.removeMessages(pendingMessage);
					handler.sendEmptyMessage(pendingMessage);
				}else{
					if(currentLayout != null){
						currentLayout.resume();
					}
				}
				pauseButton.setImageResource(R.drawable.ic_pause_game_but);
				pauseDialog.dismiss();
			}
			handled = true;
		}
		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPause(this);
		// If the game is not yet paused, it pauses (which shows the dialog) and stops the flash
		// animation; the current layout is paused in every case.
		if (!paused) {
			pauseGame();
			if(animation != null){
				animation.stop();
			}
		}
		if(currentLayout != null){
			currentLayout.pause();
		}

	}

	@Override
	protected void onResume() {
        MobclickAgent.onResume(this);
		if (!paused) {
			pauseButton.setVisibility(View.INVISIBLE);
			// The guide image is shown only on the first run, which also clears the flag; later
			// runs post code 100 after 3 seconds instead.
			if(PrefsUtils.getBoolean(this, "first_guide", true)){
				guideImage.setImageResource(R.drawable.ic_guide);
				PrefsUtils.putBoolean(this, "first_guide", false);
			}
			else{
				handler.sendEmptyMessageDelayed(100, 3000);
			}
		}
		// Code 12 is posted on every resume. paused is then taken from the dialog, so a dialog
		// opened by onPause keeps the game paused.
		handler.sendEmptyMessageDelayed(12, 500);
		paused = pauseDialog.isShowing();
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		keepAlive = false;
		PrefsUtils.killIfOtherPackage(this, MainActivity.class);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (!keepAlive) {
			mBaseApp.pauseMusic();
		}
	}

}
