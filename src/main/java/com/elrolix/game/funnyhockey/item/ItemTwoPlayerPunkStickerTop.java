/*
 * Makes pucks that touch a top player stick to that player while it is controlled, then fire them
 * off when it is let go. Each use registers a new per-frame update handler that keeps its own
 * state: the holding player, the held pucks, and one offset per puck. Each frame the handler scans
 * the physics contacts for puck and top-player touches, captures the pucks, and pins them beside
 * the holder. When the holder is no longer under control, the handler launches the pucks, ends the
 * effect and unregisters itself.
 */
package com.elrolix.game.funnyhockey.item;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.elrolix.game.funnyhockey.scene.GameScene;
import com.elrolix.game.funnyhockey.sceneobject.SceneObject;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * This item makes pucks touched by a top player stick to that player
 * until the player is released, then shoots them away.
 * 
 */
public class ItemTwoPlayerPunkStickerTop extends BaseItem {

	/**
	 * The handler of the latest use.
	 */
	private IUpdateHandler mStickerHandler;
			
	public ItemTwoPlayerPunkStickerTop(final GameScene pGameScene, final float pEffectiveDuration, final float pCoolDownDuration) {
		super(pGameScene, pEffectiveDuration, pCoolDownDuration);
	}

	@Override
	protected void takeEffect(final GameScene pGameScene, final SceneObject pSceneObject,
			final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		
		// A new handler is built on every use, so this field only keeps the latest one; older
		// handlers run until they unregister themselves.
		this.mStickerHandler = new IUpdateHandler() {
			private List<SceneObject> mPucks = new ArrayList<SceneObject>();
			private SceneObject mPlayer = null;
			// Parallel to mPucks: offset i belongs to puck i, and both lists are added to and
			// cleared together.
			private List<Vector2> mOffsets = new ArrayList<Vector2>();

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// Holding no puck, the handler ends with the effect.
				if (this.mPlayer == null && !isEffectOn()) {
					pGameScene.getEngine().unregisterUpdateHandler(this);
					return;
				}
				final List<Contact> contactList = pGameScene.getPhysicsWorld().getContactList();
				// This runs while nothing is held, or while the holding player is still
				// controlled; otherwise the else branch releases.
				if (this.mPlayer == null || this.mPlayer.getControlClass().isUnderControll()) {
					for (int k = 0; k < contactList.size(); k ++) {
						final Contact c = contactList.get(k);
						if (!c.isTouching()) continue;
						for (int i = 0; i < pGameScene.getGameManager().getBallObjects().size(); i ++) {
							final SceneObject puck = pGameScene.getGameManager().getBallObjects().get(i);
							for (int j = 0; j < pGameScene.getGameManager().getPlayerObjects().size(); j ++) {
								final SceneObject player = pGameScene.getGameManager().getPlayerObjects().get(j);
								// Box2D may put either body in fixture A, so both orders are
								// checked.
								if (((puck.getPhysicsBody() == c.getFixtureA().getBody() && player.getPhysicsBody() == c.getFixtureB().getBody()) ||
										(puck.getPhysicsBody() == c.getFixtureB().getBody() && player.getPhysicsBody() == c.getFixtureA().getBody())) &&
										(player == null || player.getName() == null || player.getName().contains("Top"))) {									
									// Disables the collision response for this contact, so a
									// captured puck is not bounced away from the player.
									c.setEnabled(false);
									if (player.getControlClass().isUnderControll()) {							
										// Only the first player caught becomes the holder; pucks
										// touching another top player later are still pinned
										// relative to this holder.
										if (this.mPlayer == null) {
											this.mPlayer = player;
										}
										// The contains check stops a puck from being added again
										// while its contact lasts over many frames.
										if (this.mPlayer != null && !this.mPucks.contains(puck)) {	
											this.mPucks.add(puck);
											Vector2 offset = puck.getPhysicsBody().getWorldCenter().sub(this.mPlayer.getPhysicsBody().getWorldCenter());
											offset.nor();
											// The offset keeps its direction but is scaled so the
											// sprites sit edge to edge: a 32 px puck and a 64 px
											// player give 48 px, which is 1.5 m at a ratio of 32.
											offset.mul((puck.getSprite().getWidthScaled() / 2 + this.mPlayer.getSprite().getWidthScaled() / 2) / GameScene.PIXEL_TO_METER_RATIO);
											this.mOffsets.add(offset);
										}
									}
								}
							}
						}
					}
					if (this.mPucks != null) {
						for (int i = 0; i < this.mPucks.size(); i ++) {
							this.mPucks.get(i).getPhysicsBody().setAngularVelocity(0);
							// Each frame the puck is moved to the holder's centre plus its offset,
							// with its spin cleared and its velocity matched, so it travels with
							// the player.
							this.mPucks.get(i).getPhysicsBody().setTransform(this.mPlayer.getPhysicsBody().getWorldCenter().add(this.mOffsets.get(i)), this.mPucks.get(i).getPhysicsBody().getAngle());
							this.mPucks.get(i).getPhysicsBody().setLinearVelocity(this.mPlayer.getPhysicsBody().getLinearVelocity());
						}
					}
				} else {
					// The player was released: shoot the held pucks away and end the effect.
					for (int i = 0; i < this.mPucks.size(); i ++) {
						// nor().mul(1000) rescales the stored offset in place to length 1000 along
						// the same direction before the list is cleared.
						this.mPucks.get(i).getPhysicsBody().setLinearVelocity(this.mOffsets.get(i).nor().mul(1000));
					}
					ItemTwoPlayerPunkStickerTop.this.forceCoolDown();
					this.mPucks.clear();
					this.mOffsets.clear();
					this.mPlayer = null;
					setIsEffectOn(false);
					// The handler removes itself.
					pGameScene.getEngine().unregisterUpdateHandler(this);
				}
			}
			@Override
			public void reset() {
			}
		};
		
		// The handler runs on every engine update until it unregisters itself.
		pGameScene.getEngine().registerUpdateHandler(this.mStickerHandler);
	}

	/**
	 * There is nothing to undo here, because the handler ends the effect itself on release, and
	 * ends with the effect when it holds no puck.
	 */
	@Override
	protected void recover(final GameScene pGameScene, final SceneObject pSceneObject) {
	}
}
