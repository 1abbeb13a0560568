package com.elrolix.game.funnyhockey.ai;

import com.badlogic.gdx.math.Vector2;
import com.elrolix.game.funnyhockey.scene.GameScene;
import com.elrolix.game.funnyhockey.sceneobject.SceneObject;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * The CPU's mallet: while enabled it goes for the puck when the puck is in the CPU's (top) half,
 * and back to its start otherwise.
 */
public class BaseAI implements IUpdateHandler {
	/**
	 * How fast the mallet closes the distance to its target, per second, and its top speed in
	 * meters per second.
	 */
	private static final float FOLLOW_RATE = 4f;
	private static final float MAX_SPEED = 12f;

	protected final GameScene mGameScene;
	protected final SceneObject mSceneObject;
	private boolean mEnabled = true;

	public BaseAI(GameScene pGameScene, SceneObject pSceneObject) {
		mGameScene = pGameScene;
		mSceneObject = pSceneObject;
		pGameScene.getEngine().registerUpdateHandler(this);
	}

	public void enableAi() { mEnabled = true; }

	public void disableAi() {
		mEnabled = false;
		if (mSceneObject.getPhysicsBody() != null)
			mSceneObject.getPhysicsBody().setLinearVelocity(new Vector2(0, 0));
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (!mEnabled || mSceneObject.getPhysicsBody() == null)
			return;
		Vector2 target = new Vector2(mSceneObject.getSprite().getIniPosition().x + mSceneObject.getSprite().getWidth() / 2,
				mSceneObject.getSprite().getIniPosition().y + mSceneObject.getSprite().getHeight() / 2).mul(1 / GameScene.PIXEL_TO_METER_RATIO);
		for (SceneObject ball : mGameScene.getGameManager().getBallObjects()) {
			if (!ball.getHidden() && ball.getPhysicsBody().getWorldCenter().y * 24 < mGameScene.getSceneHeight() / 2) {
				target = ball.getPhysicsBody().getWorldCenter();
				break;
			}
		}
		Vector2 velocity = target.sub(mSceneObject.getPhysicsBody().getWorldCenter()).mul(FOLLOW_RATE);
		if (velocity.len() > MAX_SPEED)
			velocity.nor().mul(MAX_SPEED);
		mSceneObject.getPhysicsBody().setLinearVelocity(velocity);
	}

	@Override
	public void reset() {
	}
}
