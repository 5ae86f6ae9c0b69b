/*
 * Keeps one lazily created SoundPool of up to four simultaneous streams, along with a growing
 * array of every SoundClip it has loaded. load opens an asset, registers it with the pool, stores
 * the returned sample id in a new clip and records that clip through addStream. SoundClip.play
 * later reaches the same pool through getInstance.
 */
package com.norlenia.cooker.push;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

public class SoundManager {
    private SoundClip[] streams;
    private int streamIndex;
    private static SoundManager instance;
    /**
     * streams starts with room for ten clips and doubles when full. streamIndex starts at -1, so the
     * first clip goes into slot 0.
     */
    private final int maxStreams = 10;
    protected SoundPool soundPool;

    private SoundManager() {
        streams = new SoundClip[maxStreams];
        streamIndex = -1;
        instance = this;
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    }

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public SoundClip load(Resources resources, String path) {
        // The clip is built with the current static volume, so creating it leaves that shared
        // level unchanged.
        SoundClip sound = new SoundClip(SoundClip.volume);
        AssetFileDescriptor afd = null;
        try {
            afd = resources.getAssets().openFd(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The sample id is the pool's handle for this asset, and SoundClip.play passes it back to
        // the pool.
        sound.soundId = getInstance().soundPool.load(afd, 1);

        Log.v("SoundID", "SoundID=" + sound.soundId);

        addStream(sound);
        return sound;
    }

    public void addStream(SoundClip stream) {
        streamIndex++;
        // Example: the eleventh clip raises streamIndex to 10, which equals the length, so the
        // array doubles to 20 before the clip is stored.
        if (streamIndex == streams.length) {
            streams = Arrays.copyOf(streams, streams.length * 2);
        }
        streams[streamIndex] = stream;
    }
}
