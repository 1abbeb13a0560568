/*
 * Stand-in for the AndEngine game engine (GLES1 API): the members the project calls. It draws
 * nothing; it keeps the state that the game reads and runs updates and touches.
 */
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.ease.IEaseFunction;

/** Spreads a change over a duration and tells its listener when it has finished. */
public abstract class DurationShapeModifier implements IShapeModifier {
	private final float mDuration;
	private final IEaseFunction mEaseFunction;
	private final IShapeModifierListener mListener;
	private float mSecondsElapsed;
	private boolean mFinished;
	private boolean mRemoveWhenFinished = true;

	protected DurationShapeModifier(final float pDuration, final IShapeModifierListener pListener, final IEaseFunction pEaseFunction) {
		this.mDuration = pDuration;
		this.mListener = pListener;
		this.mEaseFunction = pEaseFunction;
	}

	protected abstract void onSetValues(final IShape pShape, final float pPercentageDone);

	@Override
	public void onUpdate(final float pSecondsElapsed, final IShape pShape) {
		if (this.mFinished) {
			return;
		}
		this.mSecondsElapsed = Math.min(this.mDuration, this.mSecondsElapsed + pSecondsElapsed);
		final float percentage = this.mDuration <= 0 ? 1 : this.mEaseFunction == null
				? this.mSecondsElapsed / this.mDuration : this.mEaseFunction.getPercentageDone(this.mSecondsElapsed, this.mDuration);
		this.onSetValues(pShape, percentage);
		if (this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
			if (this.mListener != null) {
				this.mListener.onModifierFinished(this, pShape);
			}
		}
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public boolean isRemoveWhenFinished() {
		return this.mRemoveWhenFinished;
	}

	@Override
	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished) {
		this.mRemoveWhenFinished = pRemoveWhenFinished;
	}
}
