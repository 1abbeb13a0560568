/*
 * Stand-in for the AndEngine game engine (GLES1 API): the members the project calls. It draws
 * nothing; it keeps the state that the game reads and runs updates and touches.
 */
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.shape.Shape;

public class Layer {
	private final List<Shape> mEntities = new ArrayList<Shape>();
	private int mZIndex;

	public Layer(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	public int getZIndex() {
		return this.mZIndex;
	}

	public synchronized void addEntity(final Shape pEntity) {
		this.mEntities.add(pEntity);
	}

	public synchronized boolean removeEntity(final Shape pEntity) {
		return this.mEntities.remove(pEntity);
	}

	public synchronized List<Shape> getEntities() {
		return new ArrayList<Shape>(this.mEntities);
	}

	public void onUpdate(final float pSecondsElapsed) {
		for (final Shape entity : this.getEntities()) {
			entity.onUpdate(pSecondsElapsed);
		}
	}
}
