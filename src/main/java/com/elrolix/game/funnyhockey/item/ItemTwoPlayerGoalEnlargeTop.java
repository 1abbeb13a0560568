/*
 * Widens the top goal by moving the physics bodies of the walls named WallTopLeft and WallTopRight
 * outward, and the scene's top gate patch bodies when they exist. takeEffect finds the walls,
 * derives a shift from the current gap, and either applies the shift or, when the walls already
 * sit off their original place, calls recover. recover rebuilds each position from the sprites'
 * original x values and the y saved by takeEffect, so it relies on an earlier takeEffect having
 * found both walls.
 */
package com.elrolix.game.funnyhockey.item;

import com.badlogic.gdx.math.Vector2;
import com.elrolix.game.funnyhockey.scene.GameScene;
import com.elrolix.game.funnyhockey.sceneobject.SceneObject;

import java.util.List;

import org.anddev.andengine.input.touch.TouchEvent;

public class ItemTwoPlayerGoalEnlargeTop extends BaseItem{
	
	/**
	 * Found by name on each takeEffect, and read by recover without a null check.
	 */
	private SceneObject mWallLeft = null;
	private SceneObject mWallRight = null;
	/**
	 * The center x of both walls when the goal was widened, and the shared center y that recover
	 * reuses.
	 */
	private float oldXLeft, oldXRight, y;
	private final float mEnlargeRate = 0.4f;
	
	public ItemTwoPlayerGoalEnlargeTop(GameScene pGameScene, float pEffectiveDuration, float pCoolDownDuration) {
		super(pGameScene, pEffectiveDuration, pCoolDownDuration);
	}
	
	public ItemTwoPlayerGoalEnlargeTop(GameScene pGameScene, boolean pEnabled, float pEffectiveDuration, float pCoolDownDuration) {
		super(pGameScene, pEnabled, pEffectiveDuration, pCoolDownDuration);
	}

	@Override
	protected void takeEffect(final GameScene pGameScene, SceneObject pSceneObject,
			TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Names are compared without regard to case, a later match overwrites an earlier one, and
		// walls with no name are skipped.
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
		// If either wall is missing, nothing moves and the fields keep any walls found by an
		// earlier call.
		if(mWallLeft != null && mWallRight != null) {
			float edgeLeftX = mWallLeft.getSprite().getX() + mWallLeft.getSprite().getWidth();
			float edgeRightX = mWallRight.getSprite().getX();
			float goalWidth = edgeRightX - edgeLeftX;
			// Each wall shifts by the rate times half the gap, so the gap grows by 40 percent: a
			// 200-pixel gap gives move 40 and becomes 280.
			float move = mEnlargeRate * goalWidth/2;
			
			// Walls and patches are all placed at the left wall's center y.
			y = mWallLeft.getSprite().getY() + mWallLeft.getSprite().getHeight()/2;  
			//get original data
			if(mWallLeft.getSprite().getX() == mWallLeft.getSprite().getOriginalX()) {
				// The walls move only while the left wall's sprite still sits exactly at its
				// original x; adding half the width turns each sprite's left x into a center x.
				oldXLeft = mWallLeft.getSprite().getX() + mWallLeft.getSprite().getWidth()/2;
				oldXRight = mWallRight.getSprite().getX() + mWallRight.getSprite().getWidth()/2;
				// Positions are pixel values multiplied by 1/24 before being given
				// to the body.
				mWallLeft.getPhysicsBody().setTransform(new Vector2(oldXLeft - move,y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
				mWallRight.getPhysicsBody().setTransform(new Vector2(oldXRight + move,y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
				// Each patch keeps its edge against the inner edge of its wall and shifts outward
				// by the same amount.
				if(pGameScene.mGatePatchTopLeftBody != null) {
					pGameScene.mGatePatchTopLeftBody.setTransform(new Vector2(oldXLeft + mWallLeft.getSprite().getWidthScaled()/2 + 
							pGameScene.mGatePatchTopLeftSprite.getWidthScaled()/2 - move,y).mul(1 / GameScene.PIXEL_TO_METER_RATIO),0);
				}
				if(pGameScene.mGatePatchTopRightBody != null) {
					pGameScene.mGatePatchTopRightBody.setTransform(new Vector2(oldXRight - mWallRight.getSprite().getWidthScaled()/2 - 
							pGameScene.mGatePatchTopRightSprite.getWidthScaled()/2 + move,y).mul(1 / GameScene.PIXEL_TO_METER_RATIO),0);
				}
			} else {
				// Using the item again while the walls are displaced puts them back instead of
				// pushing them further out.
				this.recover(pGameScene, pSceneObject);
			}
		}
	}
	
	@Override
	protected void recover(GameScene pGameScene, SceneObject pSceneObject) {
		// Each wall center is rebuilt from its original x, so whatever shift was applied is
		// undone.
		mWallLeft.getPhysicsBody().setTransform(new Vector2(mWallLeft.getSprite().getOriginalX() + mWallLeft.getSprite().getWidth()/2,y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		mWallRight.getPhysicsBody().setTransform(new Vector2(mWallRight.getSprite().getOriginalX() + mWallRight.getSprite().getWidth()/2,y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		// The left patch returns to just right of the left wall's original right edge.
		if(pGameScene.mGatePatchTopLeftBody != null) {
			pGameScene.mGatePatchTopLeftBody.setTransform(new Vector2(mWallLeft.getSprite().getOriginalX() + mWallLeft.getSprite().getWidthScaled()
					+ pGameScene.mGatePatchTopLeftSprite.getWidthScaled()/2,y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		}
		if(pGameScene.mGatePatchTopRightBody != null) {
			// The right patch returns to just left of the right wall's original x.
			pGameScene.mGatePatchTopRightBody.setTransform(new Vector2(mWallRight.getSprite().getOriginalX() -
					pGameScene.mGatePatchTopRightSprite.getWidthScaled()/2,y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		}
	}
}
