/*
 * Shrinks every player named PlayerBottom while the effect lasts by animating its sprite scale
 * down, then animates it back in recover. When each animation ends the player's physics body is
 * rebuilt, so collisions follow the new size only after the 0.5-second animation.
 */
package com.elrolix.game.funnyhockey.item;

import com.elrolix.game.funnyhockey.scene.GameScene;
import com.elrolix.game.funnyhockey.sceneobject.SceneObject;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class ItemTwoPlayerBottomShrink extends BaseItem
{
	/**
	 * Factor applied to the original scale, and the length of each scale animation in seconds.
	 */
	private final float mScale;
	private final float mAnimationDuration;
	
	public ItemTwoPlayerBottomShrink(GameScene pGameScene,
			float pEffectiveDuration, float pCoolDownDuration)
	{
		super(pGameScene, pEffectiveDuration, pCoolDownDuration);
		mScale = 0.7f;
		mAnimationDuration = 0.5f;
	}

	public ItemTwoPlayerBottomShrink(GameScene pGameScene, boolean pEnabled, 
			float pEffectiveDuration, float pCoolDownDuration)
	{
		super(pGameScene, pEnabled, pEffectiveDuration, pCoolDownDuration);
		mScale = 0.7f;
		mAnimationDuration = 0.5f;
	}
	
	@Override
	protected void takeEffect(GameScene pGameScene, SceneObject pSceneObject,
			TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY)
	{
		for(final SceneObject player : pGameScene.getGameManager().getPlayerObjects())
		{
			if (player.getName() != null && player.getName().equals("PlayerBottom"))
			{
				// The target depends on the current x scale. With an original scale of 1.0:
				// current 1.0 or 0.7 gives 0.7, so it never compounds; an enlarged player at 1.3
				// only returns to 1.0.
				float scale = player.getSprite().getOriginalScale();
				if (player.getSprite().getScaleX() <= scale)
					scale *= mScale;
					
				// Both axes animate from their current scales to the same target.
				player.getSprite().addShapeModifier(new ScaleModifier(mAnimationDuration, player.getSprite().getScaleX(), scale, player.getSprite().getScaleY(), scale, new IShapeModifier.IShapeModifierListener()
				{
					
					@Override
					public void onModifierFinished(IModifier<IShape> pModifier,
							IShape pItem)
					{
						// Until this runs, the body keeps its old size.
						player.recreateBody();
					}
				}));
			}
		}
	}

	@Override
	protected void recover(GameScene pGameScene, SceneObject pSceneObject)
	{
		for (final SceneObject player : pGameScene.getGameManager().getPlayerObjects())
		{
			if (player.getName() != null && player.getName().equals("PlayerBottom"))
			{
				// Animates from whatever the current scale is back to the original, then rebuilds
				// the body.
				player.getSprite().addShapeModifier(new ScaleModifier(mAnimationDuration, player.getSprite().getScaleX(), player.getSprite().getOriginalScale(), player.getSprite().getScaleY(), player.getSprite().getOriginalScale(), new IShapeModifier.IShapeModifierListener()
				{
					
					@Override
					public void onModifierFinished(IModifier<IShape> pModifier,
							IShape pItem)
					{
						player.recreateBody();
					}
				}));
			}
		}
		
	}

}
