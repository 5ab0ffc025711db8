package com.dalranor.animalphone;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one longer sound through MediaPlayer: 1 is the splash sound, 11 to 16 the music
 * button's tracks. The player is kept so that stop can stop it.
 */
public class Playsound2 {
	static final int[] MUSIC = {R.raw.music1, R.raw.music2, R.raw.music3, R.raw.music4,
			R.raw.music5, R.raw.music6};
	static MediaPlayer mPlayer;

	public static void play(Context context, int sound) {
		// Any sound but 1 indexes MUSIC at sound - 11: 11 plays music1, 16 plays music6, and other
		// values throw ArrayIndexOutOfBoundsException.
		mPlayer = MediaPlayer.create(context, sound == 1 ? R.raw.intro : MUSIC[sound - 11]);
		mPlayer.start();
	}

	/**
	 * Does nothing when nothing was played or it was already stopped.
	 */
	public static void stop() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}
}
