/*
 * Animates every player named exactly "PlayerTop" to a larger scale for the effect, and back to
 * its original scale on recovery. Each animation takes half a second, and its listener rebuilds
 * the player's physics body when it finishes, so collisions follow the new size.
 */
package com.elrolix.game.funnyhockey.item;

import com.elrolix.game.funnyhockey.scene.GameScene;
import com.elrolix.game.funnyhockey.sceneobject.SceneObject;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * This item is used the enlarge the top players.
 * 
 */
public class ItemTwoPlayerTopEnlarge extends BaseItem {
		
	/**
	 * The factor applied to the original scale, not to the current one.
	 */
	private final float mScale = 1.3f;
	private final float mAnimationDuration = .5f;
	
	public ItemTwoPlayerTopEnlarge(final GameScene pGameScene, final float pEffectiveDuration, final float pCoolDownDuration) {
		super (pGameScene, pEffectiveDuration, pCoolDownDuration);
	}
	
	public ItemTwoPlayerTopEnlarge(final GameScene pGameScene, final boolean pEnabled, final float pEffectiveDuration, final float pCoolDownDuration) {
		super (pGameScene, pEnabled, pEffectiveDuration, pCoolDownDuration);
	}	

	@Override
	protected void takeEffect(final GameScene pGameScene, final SceneObject pSceneObject,
			final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		for (final SceneObject player : pGameScene.getGameManager().getPlayerObjects()) {
			if (player.getName() != null && player.getName().equals("PlayerTop")) {
				float scale = player.getSprite().getOriginalScale();
				// The target depends on the current scale: from the original 1.0 it grows to 1.3,
				// and from a shrunk 0.7 it goes back to 1.0. At 1.3 the target stays 1.3, so
				// repeated use does not stack.
				if (player.getSprite().getScaleX() >= scale) {
					scale *= ItemTwoPlayerTopEnlarge.this.mScale;
				}
				// The animation starts from the current X and Y scales and ends at the same value
				// on both axes.
				player.getSprite().addShapeModifier(new ScaleModifier(this.mAnimationDuration, player.getSprite().getScaleX(), scale, 
						player.getSprite().getScaleY(), scale, new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(final IModifier<IShape> pShapeModifier, final IShape pShape) {
						// The body is rebuilt only after the animation ends, so during the half
						// second the physics shape keeps its old size.
						player.recreateBody();
					}
				}));
			}
		}
	}

	@Override
	protected void recover(final GameScene pGameScene, final SceneObject pSceneObject) {
		for (final SceneObject player : pGameScene.getGameManager().getPlayerObjects()) {
			if (player.getName() != null && player.getName().equals("PlayerTop")) {
				// Recovery always targets the original scale, whatever scale the player has
				// reached.
				player.getSprite().addShapeModifier(new ScaleModifier(this.mAnimationDuration, player.getSprite().getScaleX(), 
						player.getSprite().getOriginalScale(), player.getSprite().getScaleY(), 
						player.getSprite().getOriginalScale(), new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(final IModifier<IShape> pShapeModifier, final IShape pShape) {
						player.recreateBody();
					}
				}));
			}
		}
	}
}
