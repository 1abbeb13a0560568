/*
 * Stand-in for the AndEngine game engine (GLES1 API): the members the project calls. It draws
 * nothing; it keeps the state that the game reads and runs updates and touches.
 */
package org.anddev.andengine.engine.camera;

public class Camera {
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
}
