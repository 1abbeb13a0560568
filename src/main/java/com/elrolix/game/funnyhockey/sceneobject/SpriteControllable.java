/*
 * Sprite for a scene object. It records the position, rotation, velocities, scale and layer it was
 * built with, so they can be read back later. It passes area touches to a control function that is
 * set at runtime. A touch does nothing here until setControlFunction has run, and again after
 * clearControlFunction; in both cases onAreaTouched returns false, so the touch is not consumed.
 */
package com.elrolix.game.funnyhockey.sceneobject;

import com.badlogic.gdx.math.Vector2;
import com.elrolix.game.funnyhockey.item.ITouchAreaItem;
import com.elrolix.game.funnyhockey.scene.GameScene;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A scene object's sprite. It keeps the pose it was created with, for resets, and hands its
 * touches to its control function.
 */
public class SpriteControllable extends AnimatedSprite {
	/**
	 * Built from the constructor's x and y; getIniPosition and getOriginalX hand back this same
	 * vector, so changing it changes the recorded start.
	 */
	private final Vector2 mIniPosition;
	private final float mIniOrientation;
	private final Vector2 mIniLinearVelocity;
	private final float mIniAngularVelocity;
	private final float mOriginalScale;
	private final int mLayerIndex;

	private GameScene mGameScene;
	private SceneObject mSceneObject;
	private ITouchAreaItem mControlFunction;

	public SpriteControllable(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTextureRegion,
			int pLayerIndex, float pScale, float pOrientation, Vector2 pLinearVelocity, float pAngularVelocity) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		mIniPosition = new Vector2(pX, pY);
		mIniOrientation = pOrientation;
		// The vector passed in is stored as is, not copied, so later changes to the caller's
		// vector show up here too.
		mIniLinearVelocity = pLinearVelocity;
		mIniAngularVelocity = pAngularVelocity;
		mOriginalScale = pScale;
		mLayerIndex = pLayerIndex;
		// Scale and rotation are applied now as well as stored, so the sprite shows its recorded
		// pose from construction on.
		setScale(pScale);
		setRotation(pOrientation);
	}

	public Vector2 getIniPosition() { return mIniPosition; }

	public float getIniOrientation() { return mIniOrientation; }

	public Vector2 getIniLinearVelocity() { return mIniLinearVelocity; }

	public float getIniAngularVelocity() { return mIniAngularVelocity; }

	public float getOriginalScale() { return mOriginalScale; }

	public float getOriginalX() { return mIniPosition.x; }

	public int getLayerIndex() { return mLayerIndex; }

	/**
	 * All three are handed back to the control function on every touch, so they are set together
	 * here.
	 */
	public void setControlFunction(GameScene pGameScene, SceneObject pSceneObject, ITouchAreaItem pControlFunction) {
		mGameScene = pGameScene;
		mSceneObject = pSceneObject;
		mControlFunction = pControlFunction;
	}

	/**
	 * Only the function is cleared; the scene and object references stay, unused while it is null.
	 */
	public void clearControlFunction() {
		mControlFunction = null;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// With no function the touch is declined (false); otherwise the function's own answer
		// decides whether the touch is consumed.
		return mControlFunction != null
				&& mControlFunction.onAreaTouched(mGameScene, mSceneObject, pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
