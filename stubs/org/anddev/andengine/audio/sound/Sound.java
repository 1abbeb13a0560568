/*
 * Stand-in for the AndEngine game engine (GLES1 API): the members the project calls. It draws
 * nothing; it keeps the state that the game reads and runs updates and touches.
 */
package org.anddev.andengine.audio.sound;

/** Plays through Android's SoundPool. */
public class Sound {
	private final SoundManager mSoundManager;
	private final int mSoundID;

	Sound(final SoundManager pSoundManager, final int pSoundID) {
		this.mSoundManager = pSoundManager;
		this.mSoundID = pSoundID;
	}

	public void play() {
		this.mSoundManager.getSoundPool().play(this.mSoundID, 1, 1, 1, 0, 1);
	}
}
