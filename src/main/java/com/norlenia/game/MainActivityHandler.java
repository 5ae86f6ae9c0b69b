/*
 * Runs a round's timed steps as message codes against MainActivity's shared state, such as
 * resultType, paused, pendingMessage and score. Starting chains 100, 101 and then 10 with delays;
 * a lost life (11) queues the next 10, and game over runs 102 and then 103, which saves the best
 * score and opens ResultActivity. Code 8 shows a guide once.
 */
package com.norlenia.game;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.norlenia.cooker.push.PrefsUtils;

/**
 * Drives a round through message codes. While paused, a code is parked in pendingMessage instead
 * of run, and the resume button sends it again. Only 12, the music, runs while paused.
 */
class MainActivityHandler extends Handler {

	final MainActivity activity;

	MainActivityHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.paused && msg.what != 12) {
			activity.pendingMessage = msg.what;
		} else {
			switch (msg.what) {
				case 10:
					activity.resultType = activity.pickRandomImage();
					activity.showLayout(activity.bonus);
					// In fresh-man mode, the first limit target schedules code 8, which shows its
					// guide; first_ban still being 0 means the guide has not been shown yet.
					if (activity.resultType == R.drawable.target_limit
							&& activity.freshManFlag == 1
							&& PrefsUtils.getInt(activity.getApplicationContext(), "first_ban", 0) == 0) {
						activity.handler.removeMessages(8);
						activity.handler.sendEmptyMessageDelayed(8, 200L);
					}
					break;
				case 103:
					// Set first, so any code still queued is parked instead of run while the
					// result screen opens.
					activity.paused = true;
					int maxScore = PrefsUtils.getInt(activity.getApplicationContext(), "max", 0);
					// Only a higher score replaces the stored best; a missing key counts as 0.
					if (activity.score > maxScore) {
						PrefsUtils.putInt(activity.getApplicationContext(), "max", activity.score);
					}
					Intent intent = new Intent(activity.getApplicationContext(), ResultActivity.class);
					intent.putExtra("main_type", activity.freshManFlag);
					intent.putExtra("result_score", activity.score);
					activity.startActivity(intent);
					activity.finish();
					break;
				case 11:
					// A stored 0, which is also the default, means vibration is used.
					if (PrefsUtils.getInt(activity.getApplicationContext(), "vibrate_on", 0) == 0) {
						activity.vibrator.vibrate(250L);
					}
					activity.loseLife();
					activity.flashImage.setVisibility(View.INVISIBLE);
					if (activity.layoutChoice == 0) {
						activity.faceImage.setImageResource(R.drawable.face_wrong);

					} else {
						activity.faceImage.setImageResource(R.drawable.face_correct);
					}
					// Drops any queued 10 so only one next target is pending, and none is queued
					// after game over.
					removeMessages(10);
					if (!activity.gameOver) {
						activity.handler.sendEmptyMessageDelayed(10, 500L);
					}
					break;
				case 102:
					// The result screen opens 2000 ms later through 103, while the exit animation
					// and sound run.
					sendEmptyMessageDelayed(103, 2000L);
					activity.flashImage.setVisibility(View.INVISIBLE);
					activity.faceImage.setImageResource(R.drawable.face_pay1);
					activity.animTarget.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.slide_out_right));
					activity.currentLayout.setVisibility(View.INVISIBLE);
					activity.mBaseApp.pauseMusic();
					activity.mBaseApp.playOverSound();
					if (PrefsUtils.getInt(activity.getApplicationContext(), "vibrate_on", 0) == 0) {
						activity.vibrator.vibrate(500L);
					}
					break;
				case 100:
					activity.helpView.setVisibility(View.GONE);
					activity.guideImage.setImageResource(R.drawable.guide_start);
					// Start chain: 100 now, 101 after 500 ms, then the first target (10) 100 ms
					// after that.
					sendEmptyMessageDelayed(101, 500L);
					if (activity.animation != null) {
						activity.animation.start();
					}
					break;

				case 101:
					activity.pauseButton.setVisibility(View.VISIBLE);
					sendEmptyMessageDelayed(10, 100L);
					activity.guideImage.setVisibility(View.INVISIBLE);
					break;
				case 12:
					activity.mBaseApp.playMusic();
					break;
				case 8:
					// The first run marks the guide as shown, pauses the layout and calls 8 again
					// in 2 s; that second run finds first_ban set to 1, hides the guide and
					// resumes.
					if (PrefsUtils.getInt(activity.getApplicationContext(), "first_ban", 0) == 0) {
						activity.handler.removeMessages(8);
						activity.handler.sendEmptyMessageDelayed(8, 2000L);
						PrefsUtils.putInt(activity.getApplicationContext(), "first_ban", 1);
						if (activity.currentLayout != null) {
							activity.currentLayout.pause();
						}
						activity.guideImage.setVisibility(View.VISIBLE);
						activity.guideImage.setImageResource(R.drawable.guide_ban);
					} else {
						activity.guideImage.setVisibility(View.INVISIBLE);
						if (activity.currentLayout != null) {
							activity.currentLayout.resume();
						}

					}
					break;
				case 7:
					activity.resultType = activity.pickRandomImage();
					activity.showLayout(activity.bonus);
					activity.faceImage.setImageResource(R.drawable.face_normal);
					break;
				case 9:
					// Forces a bomb target instead of a random pick.
					activity.resultType = R.drawable.target_bomb;
					activity.showLayout(activity.bonus);
					break;
				default:
					break;
			}
			// Once a code has run nothing is parked, so resume falls back to resuming the layout;
			// 12 is skipped so music cannot clear a parked code.
			if (msg.what != 12) {
				activity.pendingMessage = 0;
			}
		}
	}
}
