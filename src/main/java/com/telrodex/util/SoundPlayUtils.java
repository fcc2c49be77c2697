/*
 * Plays sound clips through one static SoundPool, built when the class loads with game usage,
 * music content and at most ten streams at once. init creates the instance only once but replaces
 * the stored context on every call.
 */
package com.telrodex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

@SuppressLint("NewApi")
public class SoundPlayUtils {
    public static SoundPlayUtils soundPlayUtils;

    static Context mContext;

    /***************************** android L 之後 *************************************/
	public static AudioAttributes attr = new AudioAttributes.Builder()
			.setUsage(AudioAttributes.USAGE_GAME)
			.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
			.build();

	public static SoundPool mSoundPlayer = new SoundPool.Builder()
			.setAudioAttributes(attr).setMaxStreams(10).build();

	/***************************** 方法 *************************************/
    public static SoundPlayUtils init(Context context) {
        if (soundPlayUtils == null)
            soundPlayUtils = new SoundPlayUtils();
        mContext = context;
        return soundPlayUtils;
    }

    public static void play(int soundID) {
        // Plays at volume 1 on both channels with priority 0, loop 0 (once) and rate 1 (normal
        // speed).
        mSoundPlayer.play(soundID, 1, 1, 0, 0, 1);
    }

}
