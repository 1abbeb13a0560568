/*
 * Stand-in for the AndEngine game engine (GLES1 API): the members the project calls. It draws
 * nothing; it keeps the state that the game reads and runs updates and touches.
 */
package org.anddev.andengine.opengl.font;

/** Measures text as the monospaced font the project ships: 0.6 of the size a character. */
public class Font {
	private final float mSize;

	Font(final float pSize) {
		this.mSize = pSize;
	}

	public int getLineHeight() {
		return (int) Math.ceil(this.mSize * 1.17f);
	}

	public int getStringWidth(final String pText) {
		return Math.round(this.mSize * 0.6f * pText.length());
	}
}
