/*
 * Narrows the bottom goal while the effect lasts by sliding its two bottom walls toward each
 * other, and slides them back in recover. takeEffect finds the walls named WallBottomLeft and
 * WallBottomRight in the "Wall" group and caches their centre positions in pixels. It then shifts
 * each wall inward by a share of the gap between their inner edges. Any gate patch bodies the
 * scene has move with the walls. recover uses the cached walls and positions, so it assumes
 * takeEffect has found both walls.
 */
package com.elrolix.game.funnyhockey.item;

import com.badlogic.gdx.math.Vector2;
import com.elrolix.game.funnyhockey.scene.GameScene;
import com.elrolix.game.funnyhockey.sceneobject.SceneObject;

import java.util.List;

import org.anddev.andengine.input.touch.TouchEvent;

public class ItemGoalShrinkBottom extends BaseItem
{
	/**
	 * The walls found by the lookup, kept across uses; each stays null until a wall with its name
	 * is found.
	 */
	private SceneObject mWallLeft = null;
	private SceneObject mWallRight = null;
	
	/**
	 * Pixel x of each wall's centre as cached at lookup; the positions recover restores.
	 */
	private float oldXLeft;
	private float oldXRight;
	/**
	 * Pixel y of the left wall's centre line; both walls and both patches are placed on it.
	 */
	private float y;
	
	/**
	 * Share of the gap removed in total, half from each side: 0.4 takes 20% off each side.
	 */
	private final float mShrinkRate;
	public ItemGoalShrinkBottom(GameScene pGameScene, float pEffectiveDuration, float pCoolDownDuration)
	{
		super(pGameScene, pEffectiveDuration, pCoolDownDuration);
		this.mShrinkRate = 0.4f;
	}
	
	public ItemGoalShrinkBottom(GameScene pGameScene, boolean pEnabled, float pEffectiveDuration, float pCoolDownDuration)
	{
		super(pGameScene, pEnabled, pEffectiveDuration, pCoolDownDuration);
		this.mShrinkRate = 0.4f;
	}

	@Override
	protected void takeEffect(GameScene pGameScene, SceneObject pSceneObject,
			TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY)
	{
		// The walls are looked up until both are found. Their centres are saved then, before the
		// first shrink, so every use shrinks the goal from its original size.
		if (mWallLeft == null || mWallRight == null)
		{
			List<SceneObject> walls = this.getGameScene().getGameManager().getSceneObjectsByGroup("Wall");
			for (SceneObject wall : walls)
			{
				if (wall.getName() != null && wall.getName() != "")
				{
					// Names match case-insensitively; a wall matching neither name is ignored, and
					// if several match, the last one in the list is kept.
					if (wall.getName().toLowerCase().equals("WallBottomLeft".toLowerCase()))
					{
						mWallLeft = wall;
					}
					if (wall.getName().toLowerCase().equals("WallBottomRight".toLowerCase()))
					{
						mWallRight = wall;
					}	
				}
			}
			
			// With either wall missing nothing moves, the cached positions stay unset, and the
			// lookup runs again on the next use.
			if (mWallLeft == null || mWallRight == null) return;
			
			y = mWallLeft.getSprite().getY() + mWallLeft.getSprite().getHeight() / 2;
			
			oldXLeft = mWallLeft.getSprite().getX() + mWallLeft.getSprite().getWidth() / 2;
			oldXRight = mWallRight.getSprite().getX() + mWallRight.getSprite().getWidth() / 2;
		}
		
		// Inner edges come from the cached centres. Example: centres 100 and 300, widths 40: edges
		// 120 and 280, gap 160, move = 0.4 * 160 / 2 = 32, so the centres go to 132 and 268 and
		// the gap drops to 96.
		float edgeLeftX = oldXLeft + mWallLeft.getSprite().getWidth() / 2;
		float edgeRightX = oldXRight - mWallRight.getSprite().getWidth() / 2;
		float goalWidth = edgeRightX - edgeLeftX;
		float move = mShrinkRate * goalWidth / 2;
		
		// positions are converted from pixels to physics meters (1/24)
		mWallLeft.getPhysicsBody().setTransform(new Vector2(oldXLeft + move, y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		mWallRight.getPhysicsBody().setTransform(new Vector2(oldXRight - move, y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);

		// A patch sits just inside its wall, at the wall centre plus half the wall width plus half
		// the patch width, shifted by the same move; a null body means there is no patch to move.
		if (pGameScene.mGatePatchBottomLeftBody != null)
		{
			pGameScene.mGatePatchBottomLeftBody.setTransform(new Vector2(oldXLeft + mWallLeft.getSprite().getWidthScaled() / 2 + pGameScene.mGatePatchBottomLeftSprite.getWidthScaled()/2 + move, y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		}
		if (pGameScene.mGatePatchBottomRightBody != null)
		{
			pGameScene.mGatePatchBottomRightBody.setTransform(new Vector2(oldXRight - mWallRight.getSprite().getWidthScaled() / 2 - pGameScene.mGatePatchBottomRightSprite.getWidthScaled()/2 - move, y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		}
	}

	/**
	 * Uses the same formulas as takeEffect without the move, putting walls and patches back at the
	 * cached positions.
	 */
	@Override
	protected void recover(GameScene pGameScene, SceneObject pSceneObject)
	{
		mWallLeft.getPhysicsBody().setTransform(new Vector2(oldXLeft, y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		mWallRight.getPhysicsBody().setTransform(new Vector2(oldXRight, y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		
		if (pGameScene.mGatePatchBottomLeftBody != null)
		{
			pGameScene.mGatePatchBottomLeftBody.setTransform(new Vector2(oldXLeft + mWallLeft.getSprite().getWidthScaled() / 2 + pGameScene.mGatePatchBottomLeftSprite.getWidthScaled()/2, y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		}
		if (pGameScene.mGatePatchBottomRightBody != null)
		{
			pGameScene.mGatePatchBottomRightBody.setTransform(new Vector2(oldXRight - mWallRight.getSprite().getWidthScaled() / 2 - pGameScene.mGatePatchBottomRightSprite.getWidthScaled()/2, y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		}
	}

}
