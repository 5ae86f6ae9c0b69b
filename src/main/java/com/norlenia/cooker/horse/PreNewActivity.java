/*
 * Runs the game's start menu, which can play a staged intro reveal, opens the settings, app list
 * and game-mode screens, and schedules a repeating alarm when it is destroyed. The intent extra
 * read in onCreate decides whether initViews loads the intro animations and whether onResume hides
 * the top buttons and posts message 0. Message 0 reveals those buttons. A Play tap starts the
 * handler chain 1, 2, 3, 4, which reveals the logo and the mode buttons step by step and then
 * releases the animations. onStop reposts nothing but sets a flag, so an interrupted reveal
 * replays on the next onResume.
 */
package com.norlenia.cooker.horse;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.norlenia.game.AppActivity;
import com.norlenia.game.BaseActivity;
import com.norlenia.game.MainActivity;
import com.norlenia.game.R;
import com.norlenia.game.SetActivity;
import com.norlenia.cooker.push.PrefsUtils;
import com.norlenia.cooker.push.PushController;
import com.norlenia.cooker.push.RemoteConfig;
import com.norlenia.cooker.server.PushReceiver;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class PreNewActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Boolean extra read in onCreate. A missing extra means false, so the intro reveal runs only
   * when the launching intent asks for it.
   */
  public static final String Flag_Anim = "show_anim";
  View mLabel, mSet, mApp, mPlay, mNormal, mHard, mLTop, mLMid, mLBtm;
  private ImageView mBtm;
  private boolean mGoMain = false;
  private boolean mShowAnim = true;
  private AnimationDrawable mBtmAnim;
  Animation mStarAnim, mDownAnim, mDownHalf;
  /**
   * Each case is one step of the reveal. Cases 1, 2 and 3 chain by posting the next message after
   * 100, 400 and 1000 ms. Counting the 100 ms delay from the Play tap, recycleMem runs about 1.6 s
   * after the tap.
   */
  Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          mSet.setVisibility(View.VISIBLE);
          // The app button is shown only while PushController allows it. Otherwise it is GONE and
          // takes no layout space.
          if (PushController.packageAllowed) {
            mApp.setVisibility(View.VISIBLE);
            mApp.startAnimation(mDownHalf);
          } else mApp.setVisibility(View.GONE);
          mPlay.setVisibility(View.VISIBLE);
          mPlay.startAnimation(mStarAnim);
          mSet.startAnimation(mDownHalf);
          break;
        case 1:
          mLabel.startAnimation(mDownAnim);
          mHandler.sendEmptyMessageDelayed(2, 100);
          break;
        case 2:
          mHard.setVisibility(View.VISIBLE);
          mLBtm.setVisibility(View.VISIBLE);
          mLMid.setVisibility(View.VISIBLE);
          sendEmptyMessageDelayed(3, 400);
          break;
        case 3:
          mLTop.setVisibility(View.VISIBLE);
          mNormal.setVisibility(View.VISIBLE);
          sendEmptyMessageDelayed(4, 1000);
          break;
        case 4:
          recycleMem();
          break;
        default:
          break;
      }
    }
  };

  private void initViews() {
    mLabel = findViewById(R.id.logo_label);
    mSet = findViewById(R.id.sh_set);
    mApp = findViewById(R.id.sh_app);
    mPlay = findViewById(R.id.sh_play);
    mNormal = findViewById(R.id.sh_normal);
    mHard = findViewById(R.id.sh_hard);
    mLTop = findViewById(R.id.logo_top);
    mLMid = findViewById(R.id.logo_mid);
    mLBtm = findViewById(R.id.logo_btm);
    mBtm = (ImageView) findViewById(R.id.sh_btm);

    mSet.setOnClickListener(this);
    mApp.setOnClickListener(this);
    mPlay.setOnClickListener(this);
    mNormal.setOnClickListener(this);
    mHard.setOnClickListener(this);
    // The three view animations are loaded only when the intro will play. mShowAnim must already
    // hold the intent extra, which is why onCreate reads it before calling this method.
    if (mShowAnim) {
      mStarAnim = AnimationUtils.loadAnimation(this, R.anim.starshake_anim);
      mDownAnim = AnimationUtils.loadAnimation(this, R.anim.downup_anim);
      mDownHalf = AnimationUtils.loadAnimation(this, R.anim.firshake_anim);
    }
    // The bottom frame animation starts whatever the flag says.
    mBtmAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.sh_anim_drawable);
    mBtm.setImageDrawable(mBtmAnim);
    mBtmAnim.start();
  }

  /**
   * Clears the running view animations and drops the references to the animations, the frame
   * drawable and the Play view once the reveal chain has finished.
   */
  final void recycleMem() {
    if (mLabel != null) mLabel.clearAnimation();
    if (mSet != null) mSet.clearAnimation();
    if (mApp != null) mApp.clearAnimation();
    if (mPlay != null) {
      mPlay.clearAnimation();
      mPlay = null;
    }
    if (mStarAnim != null) mStarAnim = null;
    if (mDownAnim != null) mDownAnim = null;
    if (mDownHalf != null) mDownHalf = null;
    if (mBtmAnim != null) mBtmAnim = null;
    System.gc();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.sh_play:
        // Play only starts the chain while Normal is still hidden, so taps after the reveal has
        // finished do nothing.
        if (mNormal.getVisibility() != View.VISIBLE) mHandler.sendEmptyMessageDelayed(1, 100);
        break;
      case R.id.sh_normal:
        startActivity(new Intent(this, MainActivity.class));
        break;
      case R.id.sh_hard:
        startActivity(new Intent(this, MainNewActivity.class));
        break;
      case R.id.sh_set:
        startActivity(new Intent(this, SetActivity.class));
        break;
      case R.id.sh_app:
        startActivity(new Intent(this, AppActivity.class));
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    UmengUpdateAgent.update(this);
    PushController.refreshControl(this);
    PushController.markInstalledApps(this);
    RemoteConfig config = new RemoteConfig(this);
    config.syncConfig();
    Intent it = getIntent();
    // Must be read before initViews, because initViews uses this flag to decide whether to load
    // the animations.
    mShowAnim = it.getBooleanExtra(Flag_Anim, false);
    setContentView(R.layout.sh_pre_new_activity);
    initViews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Music keeps playing only when mGoMain is set.
    if (!mGoMain) mBaseApp.pauseMusic();
    // The component, action and request code 0 match PushReceiver's boot alarm, so the
    // PendingIntent is the same one and setRepeating replaces that alarm rather than adding a
    // second one.
    Intent it = new Intent(this, PushReceiver.class);
    it.setAction("magic.alarm.action");
    PendingIntent pending = PendingIntent.getBroadcast(this, 0, it, 0);
    AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    long playTime = System.currentTimeMillis();
    // first alarm after half an hour, then hourly
    manager.setRepeating(AlarmManager.RTC_WAKEUP, playTime + AlarmManager.INTERVAL_HALF_HOUR,
        AlarmManager.INTERVAL_HOUR, pending);
    // Stored in units of 100 seconds. For example, a time of 250,000 ms is saved as 2.
    PrefsUtils.putLong(this, "playtime", playTime / 100000);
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
    mBaseApp.playMusic();
    // The intro runs once per request. It hides the top buttons now, reveals them 400 ms later,
    // and clears the flag so a plain resume skips this branch.
    if (mShowAnim && mNormal.getVisibility() != View.VISIBLE) {
      mHandler.sendEmptyMessageDelayed(0, 400);
      mSet.setVisibility(View.INVISIBLE);
      mApp.setVisibility(View.INVISIBLE);
      mPlay.setVisibility(View.INVISIBLE);
      mShowAnim = false;
    } else {
      // Without an intro, the logo pieces and both mode buttons appear at once.
      mHard.setVisibility(View.VISIBLE);
      mLBtm.setVisibility(View.VISIBLE);
      mLMid.setVisibility(View.VISIBLE);
      mLTop.setVisibility(View.VISIBLE);
      mNormal.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onStart() {
    PrefsUtils.killIfOtherPackage(this, PreNewActivity.class);
    mGoMain = false;
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Left before the buttons were revealed: reveal them on return.
    if (mHandler.hasMessages(0)) mShowAnim = true;
    // Dropping the pending reveal keeps it from firing while the screen is stopped. The flag set
    // above makes onResume post it again.
    mHandler.removeMessages(0);
    if (!mGoMain) mBaseApp.pauseMusic();
    if (!PushController.pushAllowed) {
      return;
    }
  }
}
