package com.elrolix.game.funnyhockey.control;

import com.badlogic.gdx.math.Vector2;
import com.elrolix.game.funnyhockey.item.ITouchAreaItem;
import com.elrolix.game.funnyhockey.scene.GameScene;
import com.elrolix.game.funnyhockey.sceneobject.SceneObject;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Moves a player's mallet with the finger. A touch on the mallet takes control until the finger
 * lifts; while held, each update drives the body toward the finger, kept inside the active area.
 */
public class BaseControl implements ITouchAreaItem, IUpdateHandler {
	/**
	 * How fast the mallet closes the distance to the finger, per second.
	 */
	private static final float FOLLOW_RATE = 15f;

	private GameScene mGameScene;
	private SceneObject mSceneObject;
	private boolean mEnabled = true;
	private boolean mUnderControl = false;
	private boolean mCanDefreezePermanentFrozenGame = true;
	private float mAreaFrom = 0f;
	private float mAreaTo = 1f;
	private final Vector2 mTarget = new Vector2();

	public BaseControl() {
	}

	public void enableControl() { mEnabled = true; }

	public void disableControl() {
		mEnabled = false;
		releaseControl();
	}

	/**
	 * Ends the control and stops the mallet.
	 */
	public void releaseControl() {
		mUnderControl = false;
		if (mSceneObject != null && mSceneObject.getPhysicsBody() != null)
			mSceneObject.getPhysicsBody().setLinearVelocity(new Vector2(0, 0));
	}

	public boolean isUnderControll() { return mUnderControl; }

	/**
	 * The band of the scene the mallet stays in, as fractions of the scene height.
	 */
	public void setActiveArea(float pFrom, float pTo) {
		mAreaFrom = pFrom;
		mAreaTo = pTo;
	}

	public void setCanDefreezePermanentFrozenGame(boolean pCanDefreeze) {
		mCanDefreezePermanentFrozenGame = pCanDefreeze;
	}

	public void stopAnimation(SceneObject pSceneObject) {
		pSceneObject.getSprite().stopAnimation();
		pSceneObject.getSprite().setCurrentTileIndex(0);
	}

	@Override
	public boolean onAreaTouched(GameScene pGameScene, SceneObject pSceneObject, TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		mGameScene = pGameScene;
		mSceneObject = pSceneObject;
		if (!mEnabled) {
			// A touch on a mallet resumes a frozen game, unless the freeze is for good.
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN
					&& pGameScene.getGameManager().isGameFrozen() && mCanDefreezePermanentFrozenGame)
				pGameScene.getGameManager().defreezeGame();
			return true;
		}
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
		case TouchEvent.ACTION_MOVE:
			mUnderControl = true;
			mTarget.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			break;
		default:
			releaseControl();
		}
		return true;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (!mUnderControl || mSceneObject.getPhysicsBody() == null)
			return;
		float halfWidth = mSceneObject.getSprite().getWidthScaled() / 2;
		float halfHeight = mSceneObject.getSprite().getHeightScaled() / 2;
		float sceneHeight = mGameScene.getSceneHeight();
		float x = Math.max(halfWidth, Math.min(mGameScene.getSceneWidth() - halfWidth, mTarget.x));
		float y = Math.max(mAreaFrom * sceneHeight + halfHeight, Math.min(mAreaTo * sceneHeight - halfHeight, mTarget.y));
		Vector2 velocity = new Vector2(x, y).mul(1 / GameScene.PIXEL_TO_METER_RATIO).sub(mSceneObject.getPhysicsBody().getWorldCenter()).mul(FOLLOW_RATE);
		mSceneObject.getPhysicsBody().setLinearVelocity(velocity);
	}

	@Override
	public void reset() {
	}
}
