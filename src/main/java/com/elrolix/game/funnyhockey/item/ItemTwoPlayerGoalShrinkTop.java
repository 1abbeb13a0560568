/*
 * Narrows the top goal by pulling the physics bodies of the walls named WallTopLeft and
 * WallTopRight toward the middle, with the scene's top gate patch bodies when they exist.
 * takeEffect looks the walls up, computes a shift from the current gap, and applies it, or calls
 * recover when the walls are already away from their original place. recover puts each body back
 * using the sprites' original x values and the y kept by takeEffect, so it relies on an earlier
 * takeEffect having found both walls.
 */
package com.elrolix.game.funnyhockey.item;

import com.badlogic.gdx.math.Vector2;
import com.elrolix.game.funnyhockey.scene.GameScene;
import com.elrolix.game.funnyhockey.sceneobject.SceneObject;

import java.util.List;

import org.anddev.andengine.input.touch.TouchEvent;

public class ItemTwoPlayerGoalShrinkTop extends BaseItem{
	
	/**
	 * Filled by the name search in takeEffect, and dereferenced by recover with no null check.
	 */
	private SceneObject mWallLeft = null;
	private SceneObject mWallRight = null;
	/**
	 * Wall centers in x when the goal was narrowed, and the common center y reused by recover.
	 */
	private float oldXLeft, oldXRight, y;
	private final float mShrinkRate = 0.4f;
	
	public ItemTwoPlayerGoalShrinkTop(GameScene pGameScene, float pEffectiveDuration, float pCoolDownDuration) {
		super(pGameScene, pEffectiveDuration, pCoolDownDuration);
	}
	
	public ItemTwoPlayerGoalShrinkTop(GameScene pGameScene, boolean pEnabled, float pEffectiveDuration, float pCoolDownDuration) {
		super(pGameScene, pEnabled, pEffectiveDuration, pCoolDownDuration);
	}

	@Override
	protected void takeEffect(final GameScene pGameScene, SceneObject pSceneObject,
			TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Comparison ignores case, a later match wins over an earlier one, and nameless walls are
		// skipped.
		List<SceneObject> walls = this.getGameScene().getGameManager().getSceneObjectsByGroup("Wall");
		for(SceneObject wall:walls) {
			if(wall.getName() == null || wall.getName() == "") continue;
			if(wall.getName().toLowerCase().equals("WallTopLeft".toLowerCase())) {
				mWallLeft = wall;
			}
			if(wall.getName().toLowerCase().equals("WallTopRight".toLowerCase())) {
				mWallRight = wall;
			}
		}
		// If one of the walls is not found, nothing moves and the fields keep any walls from a
		// previous call.
		if(mWallLeft != null && mWallRight != null) {
			float edgeLeftX = mWallLeft.getSprite().getX() + mWallLeft.getSprite().getWidth();
			float edgeRightX = mWallRight.getSprite().getX();
			float goalWidth = edgeRightX - edgeLeftX;
			// The gap shrinks by 40 percent, split between both sides: a 160-pixel gap gives move
			// 32 per wall and leaves 96.
			float move = mShrinkRate * goalWidth/2;
			
			// All four bodies share the left wall's center y.
			y = mWallLeft.getSprite().getY() + mWallLeft.getSprite().getHeight()/2;  
			//get original data
			if(mWallLeft.getSprite().getX() == mWallLeft.getSprite().getOriginalX()) {
				// The shift happens only while the left wall's sprite is exactly at its original
				// x; half a width is added to turn the sprite's left x into a body center.
				oldXLeft = mWallLeft.getSprite().getX() + mWallLeft.getSprite().getWidth()/2;
				oldXRight = mWallRight.getSprite().getX() + mWallRight.getSprite().getWidth()/2;
				// The left wall moves right and the right wall moves left by the same amount.
				// Pixels are multiplied by 1/24 for the body.
				mWallLeft.getPhysicsBody().setTransform(new Vector2(oldXLeft + move,y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
				mWallRight.getPhysicsBody().setTransform(new Vector2(oldXRight - move,y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
				// Patches stay against the inner edges of their walls and move inward with them.
				if(pGameScene.mGatePatchTopLeftBody != null) {
					pGameScene.mGatePatchTopLeftBody.setTransform(
							new Vector2(oldXLeft + mWallLeft.getSprite().getWidthScaled()/2 + pGameScene.mGatePatchTopLeftSprite.getWidthScaled()/2 + move,y)
								.mul(1 / GameScene.PIXEL_TO_METER_RATIO),0);
				}
				if(pGameScene.mGatePatchTopRightBody != null) {
					pGameScene.mGatePatchTopRightBody.setTransform(
							new Vector2(oldXRight - mWallRight.getSprite().getWidthScaled()/2 - pGameScene.mGatePatchTopRightSprite.getWidthScaled()/2 - move,y)
								.mul(1 / GameScene.PIXEL_TO_METER_RATIO),0);
				}
			} else {
				// Using the item again while the walls are pulled in restores them instead of
				// narrowing further.
				this.recover(pGameScene, pSceneObject);
			}
		}
	}
	
	@Override
	protected void recover(GameScene pGameScene, SceneObject pSceneObject) {
		// Built from the original x values, so the walls return to their starting place whatever
		// shift was made.
		mWallLeft.getPhysicsBody().setTransform(new Vector2(mWallLeft.getSprite().getOriginalX() + mWallLeft.getSprite().getWidth()/2,y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		mWallRight.getPhysicsBody().setTransform(new Vector2(mWallRight.getSprite().getOriginalX() + mWallRight.getSprite().getWidth()/2,y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		// The left patch is placed just right of the left wall's original right edge.
		if(pGameScene.mGatePatchTopLeftBody != null) {
			pGameScene.mGatePatchTopLeftBody.setTransform(new Vector2(mWallLeft.getSprite().getOriginalX() + mWallLeft.getSprite().getWidthScaled()
					+ pGameScene.mGatePatchTopLeftSprite.getWidthScaled()/2,y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		}
		if(pGameScene.mGatePatchTopRightBody != null) {
			// The right patch is placed just left of the right wall's original x.
			pGameScene.mGatePatchTopRightBody.setTransform(new Vector2(mWallRight.getSprite().getOriginalX() -
					pGameScene.mGatePatchTopRightSprite.getWidthScaled()/2,y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		}
	}
}
