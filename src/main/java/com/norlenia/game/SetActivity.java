/*
 * Settings screen with three toggles kept in preferences: music_on, vibrate_on and show_float.
 * initViews draws each toggle from its stored value, and onClick flips the value, redraws the icon
 * and applies any side effect. The vibrate_on value set here is the one MainActivityHandler checks
 * before it vibrates. Lifecycle hooks report to analytics and start music on resume.
 */
package com.norlenia.game;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norlenia.cooker.push.PrefsUtils;
import com.norlenia.cooker.server.MainService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

public class SetActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set from the float extra; when true, leaving the screen pauses the music.
	 */
	private boolean floatMode = false;
	private FeedbackAgent feedbackAgent;
	private ImageView musicButton;
	private ImageView vibrateButton;
	private ImageView floatButton;
	/**
	 * Extra key read in onCreate to set floatMode; a missing extra means false.
	 */
	public static String floatExtraKey = "float";

	private void initViews() {
		findViewById(R.id.menu_back).setOnClickListener(this);
		musicButton = (ImageView) findViewById(R.id.menu_music);
		musicButton.setOnClickListener(this);
		vibrateButton = (ImageView) findViewById(R.id.menu_vibrate);
		vibrateButton.setOnClickListener(this);
		floatButton = (ImageView) findViewById(R.id.menu_float);
		floatButton.setOnClickListener(this);
		// A missing key reads as 0 and is drawn with the off icon.
		if (PrefsUtils.getInt(getApplicationContext(), "music_on", 0) == 0) {
			musicButton.setImageResource(R.drawable.toggle_off);
		} else {
			musicButton.setImageResource(R.drawable.toggle_on);
		}
		if (PrefsUtils.getInt(getApplicationContext(), "vibrate_on", 0) == 0) {
			vibrateButton.setImageResource(R.drawable.toggle_remember_off);
		} else {
			vibrateButton.setImageResource(R.drawable.toggle_remember_on);
		}
		// A missing show_float reads as true and is drawn with the on icon.
		if (PrefsUtils.getBoolean(this, "show_float", true)) {
			floatButton.setImageResource(R.drawable.toggle_run_on);
		} else {
			floatButton.setImageResource(R.drawable.toggle_run_off);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.menu_back:
				finish();
				break;
			case R.id.menu_music:
				// Storing 1 shows toggle_on and pauses the music; storing 0 shows toggle_off and
				// plays it.
				if (PrefsUtils.getInt(getApplicationContext(), "music_on", 0) == 0) {
					PrefsUtils.putInt(getApplicationContext(), "music_on", 1);
					musicButton.setImageResource(R.drawable.toggle_on);
					mBaseApp.pauseMusic();
				} else {
					PrefsUtils.putInt(getApplicationContext(), "music_on", 0);
					musicButton.setImageResource(R.drawable.toggle_off);
					mBaseApp.playMusic();
				}
				break;
			case R.id.menu_vibrate:
				// vibrate_on flips between 0 and 1, and the icon follows the new value.
				if (PrefsUtils.getInt(getApplicationContext(), "vibrate_on", 0) == 0) {
					PrefsUtils.putInt(getApplicationContext(), "vibrate_on", 1);
					vibrateButton.setImageResource(R.drawable.toggle_remember_on);
				} else {
					PrefsUtils.putInt(getApplicationContext(), "vibrate_on", 0);
					vibrateButton.setImageResource(R.drawable.toggle_remember_off);
				}
				break;
			case R.id.menu_float:
				// Turning show_float back on also starts MainService if it is stopped; turning it
				// off does nothing more here.
				if (PrefsUtils.getBoolean(this, "show_float", true)) {
					PrefsUtils.putBoolean(this, "show_float", false);
					floatButton.setImageResource(R.drawable.toggle_run_off);
				} else {
					PrefsUtils.putBoolean(this, "show_float", true);
					floatButton.setImageResource(R.drawable.toggle_run_on);
					MainService.startIfStopped(this);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_layout);
		floatMode = getIntent().getBooleanExtra(floatExtraKey, false);
		// The feedback agent is built before initViews and synced after it.
		feedbackAgent = new FeedbackAgent(this);
		initViews();
		feedbackAgent.sync();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		// Music is paused only in float mode; otherwise it keeps playing after this screen pauses.
		if (floatMode) {
			mBaseApp.pauseMusic();
		}
        super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		// playMusic is called on each resume, before the superclass call.
		mBaseApp.playMusic();
        super.onResume();
	}

	@Override
	protected void onStart() {
        super.onStart();
	}

	@Override
	protected void onStop() {
        super.onStop();
	}
}
