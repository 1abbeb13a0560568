package com.elrolix.game.funnyhockey.utils;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A check box: tile 0 off and tile 2 on, with tiles 1 and 3 their pressed look. A tap toggles it.
 */
public class SpriteChecker extends AnimatedSprite {
	public SpriteChecker(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean checked = getCurrentTileIndex() > 1;
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			setCurrentTileIndex(checked ? 3 : 1);
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			setCurrentTileIndex(checked ? 0 : 2);
		}
		return true;
	}
}
