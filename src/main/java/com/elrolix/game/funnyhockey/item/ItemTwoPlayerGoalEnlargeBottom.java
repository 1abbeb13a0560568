/*
 * Widens the bottom goal by sliding the walls named WallBottomLeft and WallBottomRight apart, and
 * puts them back at their sprites' original x positions in recover. The walls are looked up on
 * every use, and the gap is measured from the current sprite edges. The goal is enlarged only
 * while the left wall's sprite is at its original x; otherwise takeEffect calls recover instead,
 * so using the item on a moved goal resets it. Gate patch bodies, when the scene has them, move
 * with the walls. recover relies on the walls and y set here.
 */
package com.elrolix.game.funnyhockey.item;

import com.badlogic.gdx.math.Vector2;
import com.elrolix.game.funnyhockey.scene.GameScene;
import com.elrolix.game.funnyhockey.sceneobject.SceneObject;

import java.util.List;

import org.anddev.andengine.input.touch.TouchEvent;

public class ItemTwoPlayerGoalEnlargeBottom extends BaseItem
{
	/**
	 * The last walls found; a lookup only overwrites a field when a wall with that name is
	 * present.
	 */
	private SceneObject mWallLeft = null;
	private SceneObject mWallRight = null;
	
	private float oldXLeft;
	private float oldXRight;
	private float y;
	
	/**
	 * Share of the gap added in total, half on each side: 0.4 adds 20% on each side.
	 */
	private final float mEnlargeRate;
	public ItemTwoPlayerGoalEnlargeBottom(GameScene pGameScene, float pEffectiveDuration, float pCoolDownDuration)
	{
		super(pGameScene, pEffectiveDuration, pCoolDownDuration);
		this.mEnlargeRate = 0.4f;
	}
	
	public ItemTwoPlayerGoalEnlargeBottom(GameScene pGameScene, boolean pEnabled, float pEffectiveDuration, float pCoolDownDuration)
	{
		super(pGameScene, pEnabled, pEffectiveDuration, pCoolDownDuration);
		this.mEnlargeRate = 0.4f;
	}

	@Override
	protected void takeEffect(GameScene pGameScene, SceneObject pSceneObject,
			TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY)
	{
		// Names match case-insensitively; if several walls match, the last one in the list is
		// kept.
		List<SceneObject> walls = getGameScene().getGameManager().getSceneObjectsByGroup("Wall");
		for (SceneObject wall : walls)
		{
			if (wall.getName() != null && wall.getName() != "")
			{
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
		
		// If either wall has never been found, nothing moves.
		if (mWallLeft != null && mWallRight != null)
		{
			// Example: left x 80 with width 40 and right x 280 give edges 120 and 280, a gap of
			// 160 and move = 0.4 * 160 / 2 = 32. The centres 100 and 300 go to 68 and 332, which
			// widens the gap to 224.
			float edgeLeftX = mWallLeft.getSprite().getX() + mWallLeft.getSprite().getWidth();
			float edgeRightX = mWallRight.getSprite().getX();
			float goalWidth = edgeRightX - edgeLeftX;
			float move = mEnlargeRate * goalWidth / 2;
			
			y = mWallLeft.getSprite().getY() + mWallLeft.getSprite().getHeight() / 2;
			
			// only enlarge a goal that is still at its original size
			if (mWallLeft.getSprite().getX() == mWallLeft.getSprite().getOriginalX())
			{
				// The centres in pixels are the base for both the wall and the patch positions.
				oldXLeft = mWallLeft.getSprite().getX() + mWallLeft.getSprite().getWidth() / 2;
				oldXRight = mWallRight.getSprite().getX() + mWallRight.getSprite().getWidth() / 2;
				
				mWallLeft.getPhysicsBody().setTransform(new Vector2(oldXLeft - move, y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
				mWallRight.getPhysicsBody().setTransform(new Vector2(oldXRight + move, y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
	
				if (pGameScene.mGatePatchBottomLeftBody != null)
				{
					// A patch sits just inside its wall, at the wall centre plus half the wall
					// width plus half the patch width, shifted outward by the same move.
					pGameScene.mGatePatchBottomLeftBody.setTransform(new Vector2(oldXLeft + mWallLeft.getSprite().getWidthScaled() / 2 + pGameScene.mGatePatchBottomLeftSprite.getWidthScaled()/2 - move, y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
				}
				if (pGameScene.mGatePatchBottomRightBody != null)
				{
					pGameScene.mGatePatchBottomRightBody.setTransform(new Vector2(oldXRight - mWallRight.getSprite().getWidthScaled() / 2 - pGameScene.mGatePatchBottomRightSprite.getWidthScaled()/2 + move, y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
				}
			}
			else
			{
				// A goal already moved from its start, for example by a shrink, is restored rather
				// than widened further.
				recover(pGameScene, pSceneObject);
			}
		}
	}

	/**
	 * Positions come from the sprites' original x, not from cached centres, so the start layout
	 * returns whatever moved the walls. The left patch goes just right of the left wall's original
	 * right edge, and the right patch half its own width left of the right wall's original x.
	 */
	@Override
	protected void recover(GameScene pGameScene, SceneObject pSceneObject)
	{
		mWallLeft.getPhysicsBody().setTransform(new Vector2(mWallLeft.getSprite().getOriginalX() + mWallLeft.getSprite().getWidth() / 2, y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		mWallRight.getPhysicsBody().setTransform(new Vector2(mWallRight.getSprite().getOriginalX() + mWallRight.getSprite().getWidth() / 2, y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		
		if (pGameScene.mGatePatchBottomLeftBody != null)
		{
			pGameScene.mGatePatchBottomLeftBody.setTransform(new Vector2(mWallLeft.getSprite().getOriginalX() + mWallLeft.getSprite().getWidthScaled() + pGameScene.mGatePatchBottomLeftSprite.getWidthScaled()/2, y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		}
		if (pGameScene.mGatePatchBottomRightBody != null)
		{
			pGameScene.mGatePatchBottomRightBody.setTransform(new Vector2(mWallRight.getSprite().getOriginalX() - pGameScene.mGatePatchBottomRightSprite.getWidthScaled()/2, y).mul(1 / GameScene.PIXEL_TO_METER_RATIO), 0);
		}
	}

}
