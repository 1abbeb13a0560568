/*
 * Stand-in for the AndEngine game engine (GLES1 API): the members the project calls. It draws
 * nothing; it keeps the state that the game reads and runs updates and touches.
 */
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/** Runs its modifiers one after another and tells its listener when the last has finished. */
public class SequenceShapeModifier implements IShapeModifier {
	private final IShapeModifierListener mListener;
	private final IShapeModifier[] mModifiers;
	private int mCurrent;
	private boolean mRemoveWhenFinished = true;

	public SequenceShapeModifier(final IShapeModifierListener pListener, final IShapeModifier... pModifiers) {
		this.mListener = pListener;
		this.mModifiers = pModifiers;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IShape pShape) {
		if (this.isFinished()) {
			return;
		}
		this.mModifiers[this.mCurrent].onUpdate(pSecondsElapsed, pShape);
		if (this.mModifiers[this.mCurrent].isFinished() && ++this.mCurrent == this.mModifiers.length && this.mListener != null) {
			this.mListener.onModifierFinished(this, pShape);
		}
	}

	@Override
	public boolean isFinished() {
		return this.mCurrent >= this.mModifiers.length;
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
