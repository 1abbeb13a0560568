/*
 * Stand-in for the AndEngine game engine (GLES1 API): the members the project calls. It draws
 * nothing; it keeps the state that the game reads and runs updates and touches.
 */
package org.anddev.andengine.audio.sound;

import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {
	@SuppressWarnings("deprecation")
	private final SoundPool mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

	SoundPool getSoundPool() {
		return this.mSoundPool;
	}
}
