package com.norlenia.game;

import android.app.Application;
import android.graphics.Typeface;
import android.media.MediaPlayer;

import com.norlenia.cooker.push.PrefsUtils;
import com.norlenia.cooker.push.SoundClip;
import com.norlenia.cooker.push.SoundManager;

/**
 * Application object: the number font and the game's sound effects and music.
 */
public class BaseApp extends Application {

	public Typeface typeface;
	/**
	 * Loaded once per process into SoundManager's pool.
	 */
	private static SoundClip loseOddSound, loseEvenSound, lifeSound, scoreSound, overSound;
	private MediaPlayer music;

	@Override
	public void onCreate() {
		super.onCreate();
		typeface = Typeface.createFromAsset(getAssets(), "num.ttf");
		if (overSound != null) {
			return;
		}
		SoundManager sounds = SoundManager.getInstance();
		loseOddSound = sounds.load(getResources(), "lose_odd.wav");
		loseEvenSound = sounds.load(getResources(), "lose_even.wav");
		lifeSound = sounds.load(getResources(), "life_add.wav");
		scoreSound = sounds.load(getResources(), "score.wav");
		overSound = sounds.load(getResources(), "game_over.wav");
		// The volume is shared by every clip and starts at 0.
		overSound.setVolume(1);
	}

	public void onLifeLostOdd() {
		loseOddSound.play(false);
	}

	public void onLifeLostEven() {
		loseEvenSound.play(false);
	}

	public void onLifeGained() {
		lifeSound.play(false);
	}

	public void onScoreAdded() {
		scoreSound.play(false);
	}

	public void playOverSound() {
		overSound.play(false);
	}

	/**
	 * Plays the looping music only while "music_on" is 0; 1 means silent.
	 */
	public void playMusic() {
		if (PrefsUtils.getInt(this, "music_on", 0) != 0) {
			return;
		}
		if (music == null) {
			music = MediaPlayer.create(this, R.raw.music);
			if (music == null) {
				return;
			}
			music.setLooping(true);
		}
		if (!music.isPlaying()) {
			music.start();
		}
	}

	public void pauseMusic() {
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}

	/**
	 * Called around ResultActivity's point changes. The total lives only in the prefs, which
	 * every screen reads afresh, so nothing here holds a copy to refresh.
	 */
	public void refreshPoints() {
	}
}
