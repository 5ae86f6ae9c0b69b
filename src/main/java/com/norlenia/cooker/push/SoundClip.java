/*
 * Wraps a sample id that SoundManager loads into its shared SoundPool and plays it through that
 * pool at a volume shared by all clips.
 */
package com.norlenia.cooker.push;

public class SoundClip {

    /**
     * Volume is static, so setVolume or building any new clip changes the level for every clip.
     */
    public static int volume = 0;
    int streamId = 0;
    boolean playing = false;
    protected int soundId = 0;

    public SoundClip(int volume) {
        SoundClip.volume = volume;
    }

    public void setVolume(int volume) {
        SoundClip.volume = volume;
    }

    public void play(boolean loop) {
        boolean continuePlay = true;
        if (playing && !loop)
            continuePlay = false;
        if (continuePlay) {
            playing = true;
        }
        // The sound starts on every call; loop and playing only decide the flag, and the pool call
        // passes priority 1, no looping and normal rate.
        streamId = SoundManager.getInstance().soundPool.play(soundId, volume,
                volume, 1, 0, 1);
    }
}
