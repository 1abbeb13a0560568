/*
 * Interface through which a sprite passes its touches to an item or a control.
 */
package com.elrolix.game.funnyhockey.item;

import com.elrolix.game.funnyhockey.scene.GameScene;
import com.elrolix.game.funnyhockey.sceneobject.SceneObject;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Takes the touches on a scene object's sprite.
 */
public interface ITouchAreaItem {
	/**
	 * Receives the scene and object with the event; the return value is what BaseControl always
	 * sets to true.
	 */
	public boolean onAreaTouched(GameScene pGameScene, SceneObject pSceneObject,
			TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
