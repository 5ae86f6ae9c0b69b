/*
 * Checks BaseApp's sounds and music. Each sound method must play only its own clip, once, at full
 * left volume. SoundManager must still play a clip after more than ten loads. Music starts only
 * while music_on is 0 and stops on pause.
 */
package com.norlenia.cooker.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.*;

import com.norlenia.game.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.*;
import org.robolectric.util.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class RoundSoundTest {

	@Test
	public void eachEffectPlaysItsOwnClipAudiblyAndMusicPlaysOnlyWhileSettingIsZero() {
		BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
		String[] clips = {"loseOddSound", "loseEvenSound", "lifeSound", "scoreSound", "overSound"};
		Runnable[] effects = {app::onLifeLostOdd, app::onLifeLostEven, app::onLifeGained, app::onScoreAdded, app::playOverSound};
		// Robolectric's shadow SoundPool records every play call in playedSounds, which is read by
		// reflection.
		List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(shadowOf(SoundManager.getInstance().soundPool), "playedSounds");
		for (int i = 0; i < clips.length; i++) {
			// Every clip's playing flag is reset first, so after each effect exactly one flag
			// should be raised.
			for (String c : clips) ReflectionHelpers.<SoundClip>getStaticField(BaseApp.class, c).playing = false;
			played.clear();
			effects[i].run();
			assertEquals(1, played.size());
			// Full volume comes from BaseApp.onCreate setting the shared volume to 1.
			assertEquals(1f, played.get(0).leftVolume, 0f);
			for (int j = 0; j < clips.length; j++)
				assertEquals(clips[j], i == j, ReflectionHelpers.<SoundClip>getStaticField(BaseApp.class, clips[j]).playing);
		}

		for (int i = 0; i < 11; i++) SoundManager.getInstance().load(app.getResources(), "score.wav"); // past ten clips
		played.clear();
		// A clip loaded after the eleventh still plays exactly once.
		SoundManager.getInstance().load(app.getResources(), "score.wav").play(false);
		assertEquals(1, played.size());

		List<MediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// Registering media info for the raw music resource lets MediaPlayer.create succeed under
		// Robolectric.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.music),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		PrefsUtils.putInt(app, "music_on", 1);
		app.playMusic();
		// With music_on set to 1, playMusic returns before creating any player.
		assertTrue(players.isEmpty());
		PrefsUtils.putInt(app, "music_on", 0);
		app.playMusic();
		assertTrue(players.get(0).isPlaying());
		app.pauseMusic();
		assertFalse(players.get(0).isPlaying());
	}
}
