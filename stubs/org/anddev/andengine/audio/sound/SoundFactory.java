/*
 * Stand-in for the AndEngine game engine (GLES1 API): the members the project calls. It draws
 * nothing; it keeps the state that the game reads and runs updates and touches.
 */
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The asset is copied to the cache folder, where SoundPool loads it from. */
public class SoundFactory {
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final File file = new File(pContext.getCacheDir(), pAssetPath.replace('/', '_'));
		final InputStream in = pContext.getAssets().open(pAssetPath);
		final OutputStream out = new FileOutputStream(file);
		try {
			final byte[] buffer = new byte[4096];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
		return new Sound(pSoundManager, pSoundManager.getSoundPool().load(file.getPath(), 1));
	}
}
