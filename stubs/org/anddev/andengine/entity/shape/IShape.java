/*
 * Stand-in for the AndEngine game engine (GLES1 API): the members the project calls. It draws
 * nothing; it keeps the state that the game reads and runs updates and touches.
 */
package org.anddev.andengine.entity.shape;

public interface IShape {
	public void setScaleX(final float pScaleX);

	public void setScaleY(final float pScaleY);

	public void setAlpha(final float pAlpha);
}
