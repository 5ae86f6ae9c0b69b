/*
 * Runs one round of a tapping game. Two DownLayout lanes drop pictures and report hits, misses and
 * bonus points back through ScoreCallback, and this activity turns those reports into score,
 * points and lives. All timing goes through mHandler messages. A tap on the guide, or a 3 s delay
 * after the first onResume, sends ready, then go, then one start per lane. After that, each hit or
 * miss schedules the next start for the lane id carried in arg1. While mPause is set, every
 * message except the music resume is re-posted every 500 ms, so queued steps wait instead of being
 * lost. Losing the last life sends end, which opens the result screen 2 s later.
 */
package com.norlenia.cooker.horse;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlenia.game.BaseActivity;
import com.norlenia.game.R;
import com.norlenia.game.PreActivity;
import com.norlenia.game.ResultActivity;
import com.norlenia.cooker.push.PrefsUtils;
import com.norlenia.cooker.view.DownLayout;
import com.norlenia.cooker.view.ScoreCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public class MainNewActivity extends BaseActivity implements ScoreCallback {

	private TextView  mScore;
	private TextView  mTopScore;
	private TextView mPoint;
	/**
	 * Life icons, indexed 0 to 2. refreshBlood empties the icon at mRemainBlood after decrementing
	 * it, and addBlood refills the icon at mRemainBlood before incrementing it.
	 */
	private ImageView[] mBloods;
	DownLayout mAnimLeft;
	DownLayout mAnimRight;
	View mHorse;
	ImageView mMiddleEye;
	ImageView mMiddleBack;
	ImageView mImgPause ;
	/**
	 * Set while the pause dialog is up and once the result is being shown; handleMessage defers
	 * work while it is set.
	 */
	boolean mPause = false;
	/**
	 * Set when lives reach zero, so a later miss no longer schedules another drop.
	 */
	boolean mEnd = false;
	private int mRemainBlood = 3;
	int mNumScore = 0;
	/**
	 * Number of scoring events so far, passed to each lane's start call as its times argument.
	 */
	int mAddTimes = 0;
	ImageView mImgGuide;
	Vibrator mVibrator;
	Dialog mPauseDialog;
	View mGuideWords;
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// A fresh message is obtained because the one being handled is recycled after
			// handleMessage returns. Copying what, arg1, arg2 and obj keeps a lane id in arg1
			// intact across the pause.
			if (mPause && msg.what != Int_Resume_Music) {
				sendMessageDelayed(obtainMessage(msg.what,msg.arg1,msg.arg2,msg.obj), 500);
				return;
			}
			switch (msg.what) {

			case Int_Main_Ready:
				mGuideWords.setVisibility(View.GONE);
				mImgGuide.setImageResource(R.drawable.ic_pop_ok);
				// Go follows 500 ms after ready.
				sendEmptyMessageDelayed(Int_Main_Go, 500);
				if (mEyes != null) {
					mEyes.start();
				}
				break;
			case Int_Main_Go:
				mImgPause.setVisibility(View.VISIBLE);
				// The first start has arg1 0, which startAnim treats as the right lane, and the
				// left lane starts 200 ms later.
				sendEmptyMessageDelayed(Int_Anim_Start, 100);
				sendMessageDelayed(obtainMessage(Int_Anim_Start,R.id.anim_l,0), 300);
				mImgGuide.setVisibility(View.INVISIBLE);
				break;
			case Int_Anim_Start:
				startAnim(mAddTimes, msg.arg1, getNewPic());
				break;

			case Int_Anim_Fail:
				// A stored vibrate_on of 0, which is also the default, means vibration is on; any
				// other value silences it.
				if (PrefsUtils.getInt(getApplicationContext(), "vibrate_on", 0) == 0) {
					mVibrator.vibrate(250);
				}
				// Lowers the life count, and when it reaches zero sets mEnd and queues end.
				refreshBlood();
				mMiddleEye.setVisibility(View.INVISIBLE);
					if (msg.arg1 == R.id.anim_l) {
						mMiddleBack.setImageResource(R.drawable.host_lack_blood_alt);
					}else {
						mMiddleBack.setImageResource(R.drawable.host_lack_blood);

					}
					// mEnd was just set by refreshBlood if this was the last life, so that lane
					// gets no new drop.
					if (! mEnd) {
						mHandler.sendMessageDelayed(obtainMessage(Int_Anim_Start,msg.arg1,0), 500);
					}
				break;
			case Int_Anim_Add:
				// Restarts the lane that produced the extra life, 1200 ms after onClick queued it.
				startAnim(mAddTimes, msg.arg1, getNewPic());
				mMiddleBack.setImageResource(R.drawable.b_mane);
				break;
			case Int_Main_End:
				// Removes queued starts so no lane restarts during the 2 s before the result
				// screen.
				removeMessages(Int_Anim_Start);
				sendEmptyMessageDelayed(Int_Main_Result, 2000);
				mMiddleEye.setVisibility(View.INVISIBLE);
				mMiddleBack.setImageResource(R.drawable.winner);
				mHorse.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.horse_die));
				mAnimLeft.setVisibility(View.INVISIBLE);
				mAnimRight.setVisibility(View.INVISIBLE);
				mBaseApp.pauseMusic();
				mBaseApp.playOverSound();
				if (PrefsUtils.getInt(getApplicationContext(),"vibrate_on", 0) == 0) {
					mVibrator.vibrate(500);
				}
				break;
			case Int_Anim_Ban_Guide:
				// One-time hint. On the first run (first_ban 0), it stores 1, pauses both lanes,
				// shows the hint picture and re-posts itself for 2 s later. That second run sees
				// 1, hides the hint and resumes the lanes.
				if(PrefsUtils.getInt(getApplicationContext(),"first_ban", 0) == 0){
					mHandler.removeMessages(Int_Anim_Ban_Guide);
					mHandler.sendEmptyMessageDelayed(Int_Anim_Ban_Guide,2000);
					PrefsUtils.putInt(getApplicationContext(),"first_ban", 1);
					if (mAnimLeft != null) {
						mAnimLeft.pause();
					}
					if (mAnimRight != null) {
						mAnimRight.pause();
					}
					mImgGuide.setVisibility(View.VISIBLE);
					mImgGuide.setImageResource(R.drawable.a_press_speed);
				}else{
					mImgGuide.setVisibility(View.INVISIBLE);
					if (mAnimLeft != null) {
						mAnimLeft.resume();
					}
					if (mAnimRight != null) {
						mAnimRight.resume();
					}
				}
				break;
			case Int_Main_Result:
				// Setting mPause makes any message still queued wait until onDestroy clears the
				// queue, instead of touching views of the finishing activity.
				mPause = true;
				// The best score under max is replaced only by a higher one; the result screen
				// gets main_type 2 and this round's score.
				int maxScore = PrefsUtils.getInt(getApplicationContext(), "max", 0);
				if (mNumScore > maxScore) {
					PrefsUtils.putInt(getApplicationContext() , "max", mNumScore);
					}
				Intent nt = new Intent(getApplicationContext(),ResultActivity.class);
				nt.putExtra("main_type",2);
				nt.putExtra("result_score", mNumScore);
				startActivity(nt);
				finish();
				break;
			case Int_Resume_Music:
				mBaseApp.playMusic();
				break;
			default:
				break;
			}
		}
	};
	private static final int Int_Main_Ready = 100;
	private static final int Int_Main_Go = 101;

	private static final int Int_Main_End = 102;
	private static final int Int_Main_Result = 103;
	private static final int Int_Anim_Start = 10;
	private static final int Int_Anim_Fail = 11;
	private static final int Int_Anim_Add = 7;
	private static final int Int_Anim_Ban_Guide = 8;
	private static final int Int_Resume_Music = 12;
	/**
	 * Set when leaving for the pre screen, so onStop keeps the music playing.
	 */
	boolean mBeMain = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_matrix);
		mEnd = false;
		initViews();
	}

	private Random mRandom = new Random();
	/**
	 * Starts at -1 so the first pick is never treated as a repeat.
	 */
	private int mLastPic = -1;
	private int mTotalPic = 7;
	/**
	 * Picks since the last extra life, capped at 4 by the check in getNewPic.
	 */
	private int mAddBlood = 0;

	/**
	 * Draws an index from 0 to 6. A new index maps to a lane picture, with 0 giving info_bg, which
	 * onClick scores as a points bonus. Repeating the last index gives the gray horse, or the
	 * extra-life picture when a life is missing and mAddBlood has reached 4, which also resets
	 * mAddBlood. Example: with 2 lives and mAddBlood at 4, a repeat returns add_memory and
	 * mAddBlood becomes 0. Four more picks are then needed before another extra life can come.
	 */
	final int getNewPic(){
		int r = new Random().nextInt(mTotalPic);
		if (mAddBlood <= 3) {
			mAddBlood += 1;
		}
		// A repeated pick may hand out an extra life when one is missing
		if ( mLastPic == r) {
			if (mRemainBlood < 3) {
				if (mAddBlood > 3) {
					mAddBlood = 0;
					return R.drawable.add_memory;
				}else {
						return R.drawable.b_gray_horse_gray;
					}
			}else {
				return R.drawable.b_gray_horse_gray;
			}
		}else {
		mLastPic = r;
		switch (mLastPic) {
		case 1:
			return R.drawable.b_gray_horse_black;
		case 2:
			return R.drawable.b_gray_horse_brown;
		case 3:
			return R.drawable.b_gray_horse_white;
		case 4:
			return R.drawable.b_horse_white_2_black;
		case 5:
			return R.drawable.black_mane;
		case 6:
			return R.drawable.b_gray_horse_gray;
		default:
			return R.drawable.info_bg;
		}
		}
	}

	private void initViews() {
		mBloods = new ImageView[3];
		mBloods[0] = (ImageView) findViewById(R.id.iv_blood_1);
		mBloods[1] = (ImageView) findViewById(R.id.iv_blood_2);
		mBloods[2] = (ImageView) findViewById(R.id.iv_blood_rem);
		mScore = (TextView) findViewById(R.id.tv_score);
		mTopScore = (TextView) findViewById(R.id.tv_hscore);
		mPoint = (TextView) findViewById(R.id.tv_point);
		mScore.setTypeface(mBaseApp.typeface);
		mPoint.setTypeface(mBaseApp.typeface);
		// Points persist across rounds, with 500 as the starting value when nothing is stored.
		mPoint.setText(""+PrefsUtils.getInt(getApplicationContext(), "total_points", 500));
		mTopScore.setTypeface(mBaseApp.typeface);
		mTopScore.setText(""+PrefsUtils.getInt(getApplicationContext(), "max", 0));
		mAnimLeft = (DownLayout) findViewById(R.id.down_l);
		mAnimRight = (DownLayout) findViewById(R.id.down_r);
		mAnimLeft.setVisibility(View.INVISIBLE);
		mAnimRight.setVisibility(View.INVISIBLE);
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = ((WindowManager)getSystemService(Context.WINDOW_SERVICE));
	    wm.getDefaultDisplay().getMetrics(dm);
		// Example: on a screen of density 2.0, the left lane gets 1.4 and the right lane 1.2.
		mAnimLeft.bind(R.id.anim_l,2.8f/dm.density,this);
		mAnimRight.bind( R.id.anim_r,2.4f/dm.density,this);
		mHorse =  findViewById(R.id.horse);
		mMiddleEye = (ImageView) findViewById(R.id.iv_one);
		mMiddleBack = (ImageView) findViewById(R.id.iv_2);
		mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// The eye view's drawable is cast to AnimationDrawable; ready starts it and onPause stops
		// it.
		mEyes = (AnimationDrawable) mMiddleEye.getDrawable();
		mImgPause = (ImageView) findViewById(R.id.img_pause);
		mImgPause.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (! mPauseDialog.isShowing()) {
					showPauseDialog();
				}
			}
		});
		mImgGuide = (ImageView) findViewById(R.id.img_introduce);
		mImgGuide.setClickable(true);
		mImgGuide.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Removing a pending ready keeps the 3 s ready scheduled by onResume from firing a
				// second time; the guide then stops taking taps.
				mHandler.removeMessages(Int_Main_Ready);
				mHandler.sendEmptyMessage(Int_Main_Ready);
				mImgGuide.setClickable(false);
			}
		});
		mGuideWords = findViewById(R.id.guide_words);
		mGuideWords.setVisibility(View.VISIBLE);
		mPauseDialog = new Dialog(this, R.style.MyDialogStyleTop);
		mPauseDialog.setContentView(R.layout.quit_game);
		// The dialog cannot be cancelled or dismissed by touching outside, so only its two buttons
		// leave the paused state.
		mPauseDialog.setCancelable(false);
		mPauseDialog.setCanceledOnTouchOutside(false);
		mPauseDialog.findViewById(R.id.home_dialog_cancle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nt = new Intent(getApplicationContext(),PreActivity.class);
				startActivity(nt);
				// mBeMain keeps onStop from pausing the music while the pre screen takes over.
				mBeMain = true;
				mPauseDialog.dismiss();
				finish();
			}
		});
		mPauseDialog.findViewById(R.id.home_dialog_sure).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Resumes only while the dialog is showing, so a second tap does nothing once it
				// is dismissed.
				if (mPauseDialog.isShowing()) {
					if (mAnimLeft != null) {
						mAnimLeft.resume();
					}
					if (mAnimRight != null) {
						mAnimRight.resume();
					}
					mImgPause.setImageResource(R.drawable.ic_pause);
					mPauseDialog.dismiss();
					mPause = false;
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops every queued message so no delayed step runs against the destroyed activity.
		mHandler.removeCallbacksAndMessages(null);
		recycleMem();
	}
	/**
	 * Clears the middle images and the eye animation reference, and requests a collection only if
	 * something was actually released.
	 */
	private void recycleMem() {
		boolean gc = false;
		if (mEyes != null) {
			mEyes= null;
			gc = true;
		}
		if (mMiddleBack != null) {
			mMiddleBack.setImageBitmap(null);
			mMiddleBack =null;
			gc = true;
			}
		if (mMiddleEye != null) {
			mMiddleEye.setImageBitmap(null);
			mMiddleEye= null;
			gc = true;
		}
		if (gc) {
			System.gc();
		}
	}
	AnimationDrawable mEyes;

	/**
	 * Decrements the life count and plays the odd or even life-lost sound by the new value's
	 * parity. Then, while the value is between 0 and 2, it marks that icon empty. Example: 3
	 * becomes 2, the even branch runs, and icon 2 goes empty. Reaching 0 queues end after 300 ms.
	 */
	final void refreshBlood() {
		mRemainBlood --;
		if (mRemainBlood % 2  == 1) {
			mBaseApp.onLifeLostOdd();
		}else {
			mBaseApp.onLifeLostEven();
		}
		if (mRemainBlood < 3 && mRemainBlood > -1 && mBloods != null) {
			mBloods[mRemainBlood].setImageResource(R.drawable.no_bold);
			if (mRemainBlood == 0) {
				mEnd = true;
				mHandler.sendEmptyMessageDelayed(Int_Main_End, 300);
			}
		}

	}

	/**
	 * Sets mPause before pausing the lanes, so handler steps already queued are deferred from this
	 * point on.
	 */
	final void showPauseDialog() {
		mPause = true;
		if (mAnimLeft != null) {
			mAnimLeft.pause();
		}
		if (mAnimRight != null) {
			mAnimRight.pause();
		}
		mImgPause.setImageResource(R.drawable.ic_pause_click);
		mPauseDialog.show();
	}

	/**
	 * Resets the horse animation and the middle pictures, then starts the chosen lane; any layid
	 * other than the left id goes to the right lane.
	 */
	final void startAnim(int times,int layid,int picid){
		mHorse.clearAnimation();
		mMiddleEye.setVisibility(View.VISIBLE);
		mMiddleBack.setImageResource(R.drawable.b_mane);
		if (layid == R.id.anim_l) {
			mAnimLeft.setVisibility(View.VISIBLE);
			mAnimLeft.start(picid, times);
		}else {
			mAnimRight.setVisibility(View.VISIBLE);
			mAnimRight.start(picid, times);
		}
	}
	private void addScore(int score){
		mAddTimes ++;
		mBaseApp.onScoreAdded();
		mNumScore += score;
		mScore.setText(String.valueOf(mNumScore));
	}
	/**
	 * Adds to the stored point total and adds twice the value to this round's score.
	 */
	private void addPoint(int score){
		mAddTimes ++;
		mBaseApp.onScoreAdded();
		int current = PrefsUtils.getInt(getApplicationContext(), "total_points", 500);
		current += score;
		PrefsUtils.putInt(	MainNewActivity.this, "total_points", current);
		mPoint .setText(""+current);
		mNumScore += score*2;
		mScore.setText(String.valueOf(mNumScore));
	}


	/**
	 * Refills only while lives are 1 or 2: with 3 there is no empty icon, and at 0 the round is
	 * already ending. The gain sound plays in every case.
	 */
	private synchronized void addBlood(){
		if (mRemainBlood < 3) {
			if (mRemainBlood > 0) {
				mBloods[mRemainBlood++].setImageResource(R.drawable.full_power_bon);
			}
		}
		mBaseApp.onLifeGained();
	}
	/**
	 * Only positive scores count. An extra-life picture refills a life and restarts its lane
	 * through add after 1200 ms. A points picture adds points, and any other picture adds score;
	 * both restart the lane after 1000, 1100, 1200 or 1300 ms.
	 */
	@Override
	public void onClick(int score,int layid,int type) {
		if (score > 0) {
			if (type == R.drawable.add_memory) {
				addBlood();
				mHandler.sendMessageDelayed(mHandler.obtainMessage(Int_Anim_Add,layid,0), 1200);
				mMiddleBack.setImageResource(R.drawable.full_time_alt);
			}else {
				if (type == R.drawable.info_bg) {
					mMiddleEye.setVisibility(View.INVISIBLE);
					mMiddleBack.setImageResource(R.drawable.half_power);
					addPoint(score);
				}else {
					addScore(score);
				}
			int r = mRandom.nextInt(4);
			mHandler.sendMessageDelayed(mHandler.obtainMessage(Int_Anim_Start,layid,0), r * 100 + 1000);
			}
		}
	}
	@Override
	public void onFailed(int layid) {
		// Goes through mHandler so a miss waits while paused, like every other step.
		mHandler.sendMessage(mHandler.obtainMessage(Int_Anim_Fail,layid,0));
			}
	@Override
	public void onAddPoint(int score,int layid) {
		if (score > 0) {
			addPoint(score);
			addScore(2*score);
			int r = mRandom.nextInt(4);
			mHandler.sendMessageDelayed(mHandler.obtainMessage(Int_Anim_Start,layid,0), r * 100 + 1000);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the pause dialog and is consumed; leaving the game happens only through the
		// dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (! mPauseDialog.isShowing()) {
				showPauseDialog();
			}
				return true;
		}
			return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Leaving mid-round opens the pause dialog, so the game is still paused on return.
		if (! mPause) {
			showPauseDialog();
			if (mEyes != null) {
				mEyes.stop();
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Only a fresh start schedules ready. Returning after onPause finds mPause already set by
		// showPauseDialog and only resumes the music.
		if (! mPause) {
			mImgPause.setVisibility(View.INVISIBLE);
			mHandler.sendEmptyMessageDelayed(Int_Main_Ready, 3000);
		}
		mHandler.sendEmptyMessageDelayed(Int_Resume_Music, 500);
		// Recomputed from the dialog, so coming back with it open keeps the game paused.
		mPause = mPauseDialog.isShowing();
	}

	@Override
	protected void onStart() {
		super.onStart();
		mBeMain = false;
		PrefsUtils.killIfOtherPackage(this, MainNewActivity.class);
	}
	@Override
	protected void onStop() {
		super.onStop();
		if (!mBeMain) {
			mBaseApp.pauseMusic();
		}
	}
}
