/*
 * Stand-in for the AndEngine game engine (GLES1 API): the members the project calls. It draws
 * nothing; it keeps the state that the game reads and runs updates and touches.
 */
package org.anddev.andengine.opengl.font;

import android.content.Context;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

/** The font asset is loaded as an Android typeface, so a missing or broken font fails here. */
public class FontFactory {
	public static Font createFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath,
			final float pSize, final boolean pAntiAlias, final int pColor) {
		Typeface.createFromAsset(pContext.getAssets(), pAssetPath);
		return new Font(pSize);
	}

	public static Font createStrokeFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath,
			final float pSize, final boolean pAntiAlias, final int pColor, final int pStrokeWidth, final int pStrokeColor) {
		return createFromAsset(pTexture, pContext, pAssetPath, pSize, pAntiAlias, pColor);
	}
}
