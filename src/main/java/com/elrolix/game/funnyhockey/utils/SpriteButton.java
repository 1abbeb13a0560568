/*
 * Two-tile button sprite. It shows its pressed tile while a finger is down and calls onClick,
 * which subclasses override, only when the finger lifts inside its bounds.
 */
package com.elrolix.game.funnyhockey.utils;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A button: tile 0 normally, tile 1 while held. Lifting the finger on it calls onClick().
 */
public class SpriteButton extends AnimatedSprite {
	public SpriteButton(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Down shows tile 1. Up or cancel restores tile 0, but only an up whose scene point still
		// lies on the sprite counts as a click, so dragging off and lifting does nothing.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			setCurrentTileIndex(1);
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == TouchEvent.ACTION_CANCEL) {
			setCurrentTileIndex(0);
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
				onClick();
		}
		// Every event is claimed, moves included, whatever the action.
		return true;
	}

	protected void onClick() {
	}
}
