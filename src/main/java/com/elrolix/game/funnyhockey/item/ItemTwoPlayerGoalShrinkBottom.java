/*
 * Narrows the bottom goal by moving the physics bodies of the walls named WallBottomLeft and
 * WallBottomRight toward each other, along with the scene's bottom gate patch bodies when they
 * exist. takeEffect locates the walls, works out a shift from the present gap, and either applies
 * it or, if the walls have already left their original place, calls recover. recover rebuilds
 * every position from the sprites' original x values and the y stored by takeEffect, so it needs
 * an earlier takeEffect that found both walls.
 */
package com.elrolix.game.funnyhockey.item;

import com.badlogic.gdx.math.Vector2;
import com.elrolix.game.funnyhockey.scene.GameScene;
import com.elrolix.game.funnyhockey.sceneobject.SceneObject;

import java.util.List;

import org.anddev.andengine.input.touch.TouchEvent;

public class ItemTwoPlayerGoalShrinkBottom extends BaseItem{
	
	/**
	 * Set by name lookup in takeEffect, and used by recover without a null check.
	 */
	private SceneObject mWallLeft = null;
	private SceneObject mWallRight = null;
	/**
	 * The wall centers in x at the moment of shrinking, plus the center y shared by every body
	 * moved here.
	 */
	private float oldXLeft, oldXRight, y;
	private final float mShrinkRate = 0.4f;
	
	public ItemTwoPlayerGoalShrinkBottom(GameScene pGameScene, float pEffectiveDuration, float pCoolDownDuration) {
		super(pGameScene, pEffectiveDuration, pCoolDownDuration);
	}
	
	public ItemTwoPlayerGoalShrinkBottom(GameScene pGameScene, boolean pEnabled, float pEffectiveDuration, float pCoolDownDuration) {
		super(pGameScene, pEnabled, pEffectiveDuration, pCoolDownDuration);
	}

	@Override
	protected void takeEffect(final GameScene pGameScene, SceneObject pSceneObject,
			TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Matching ignores case, a later match replaces an earlier one, and walls without a name
		// are passed over.
		List<SceneObject> walls = this.getGameScene().getGameManager().getSceneObjectsByGroup("Wall");
		for(SceneObject wall:walls) {
			if(wall.getName() == null || wall.getName() == "") continue;
			if(wall.getName().toLowerCase().equals("WallBottomLeft".toLowerCase())) {
				mWallLeft = wall;
			}
			if(wall.getName().toLowerCase().equals("WallBottomRight".toLowerCase())) {
				mWallRight = wall;
			}
		}
		// With either wall absent no body is moved, and the fields still hold whatever an earlier
		// call found.
		if(mWallLeft != null && mWallRight != null) {
			float edgeLeftX = mWallLeft.getSprite().getX() + mWallLeft.getSprite().getWidth();
			float edgeRightX = mWallRight.getSprite().getX();
			float goalWidth = edgeRightX - edgeLeftX;
			// Each side moves inward by the rate times half the gap, so the gap loses 40 percent:
			// 200 pixels gives move 40 and leaves 120.
			float move = mShrinkRate * goalWidth/2;
			
			// Taken from the left wall's center and used for both walls and both patches.
			y = mWallLeft.getSprite().getY() + mWallLeft.getSprite().getHeight()/2;  
			//get original data
			if(mWallLeft.getSprite().getX() == mWallLeft.getSprite().getOriginalX()) {
				// Only a left wall whose sprite is exactly at its original x is shifted; half the
				// width is added to convert each sprite's left x to a center x.
				oldXLeft = mWallLeft.getSprite().getX() + mWallLeft.getSprite().getWidth()/2;
				oldXRight = mWallRight.getSprite().getX() + mWallRight.getSprite().getWidth()/2;
				// The left wall gets +move and the right wall gets -move, so both go inward. Pixel
				// values are scaled by 1/24 before reaching the body.
				mWallLeft.getPhysicsBody().setTransform(new Vector2(oldXLeft + move,y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
				mWallRight.getPhysicsBody().setTransform(new Vector2(oldXRight - move,y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
				// Each patch stays flush with the inner edge of its wall and follows it inward by
				// move.
				if(pGameScene.mGatePatchBottomLeftBody != null) {
					pGameScene.mGatePatchBottomLeftBody.setTransform(
							new Vector2(oldXLeft + mWallLeft.getSprite().getWidthScaled()/2 + pGameScene.mGatePatchBottomLeftSprite.getWidthScaled()/2 + move,y)
								.mul(1 / GameScene.PIXEL_TO_METER_RATIO),0);
				}
				if(pGameScene.mGatePatchBottomRightBody != null) {
					pGameScene.mGatePatchBottomRightBody.setTransform(
							new Vector2(oldXRight - mWallRight.getSprite().getWidthScaled()/2 - pGameScene.mGatePatchBottomRightSprite.getWidthScaled()/2 - move,y)
								.mul(1 / GameScene.PIXEL_TO_METER_RATIO),0);
				}
			} else {
				// A repeat use while the walls are shifted restores the goal rather than shrinking
				// it again.
				this.recover(pGameScene, pSceneObject);
			}
		}
	}
	
	@Override
	protected void recover(GameScene pGameScene, SceneObject pSceneObject) {
		// Centers are rebuilt from the original x values, so any shift, whatever its size, is
		// undone.
		mWallLeft.getPhysicsBody().setTransform(new Vector2(mWallLeft.getSprite().getOriginalX() + mWallLeft.getSprite().getWidth()/2,y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		mWallRight.getPhysicsBody().setTransform(new Vector2(mWallRight.getSprite().getOriginalX() + mWallRight.getSprite().getWidth()/2,y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		// The left patch goes back beside the left wall's original right edge.
		if(pGameScene.mGatePatchBottomLeftBody != null) {
			pGameScene.mGatePatchBottomLeftBody.setTransform(new Vector2(mWallLeft.getSprite().getOriginalX() + mWallLeft.getSprite().getWidthScaled()
					+ pGameScene.mGatePatchBottomLeftSprite.getWidthScaled()/2,y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		}
		if(pGameScene.mGatePatchBottomRightBody != null) {
			// The right patch goes back beside the right wall's original x.
			pGameScene.mGatePatchBottomRightBody.setTransform(new Vector2(mWallRight.getSprite().getOriginalX() -
					pGameScene.mGatePatchBottomRightSprite.getWidthScaled()/2,y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		}
	}
}
