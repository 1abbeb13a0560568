/*
 * Stand-in for the AndEngine game engine (GLES1 API): the members the project calls. It draws
 * nothing; it keeps the state that the game reads and runs updates and touches.
 */
package org.anddev.andengine.entity.shape.modifier.ease;

public interface IEaseFunction {
	/** The eased share, 0 to 1, of the value span after pSecondsElapsed of pDuration. */
	public float getPercentageDone(final float pSecondsElapsed, final float pDuration);
}
