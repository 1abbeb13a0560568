/*
 * Lets the bottom player carry pucks with a per-frame update handler. The handler disables
 * touching contacts between pucks and a controlled player whose name contains "Bottom", pins each
 * such puck at the player's rim and moves it with the player. Once that player is no longer under
 * control, the handler fires the pucks outward, forces the cooldown, turns the effect off and
 * unregisters itself. Its lists and player reference belong to the handler, so each use starts
 * empty.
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

public class ItemTwoPlayerPunkStickerBottom extends BaseItem {

	public ItemTwoPlayerPunkStickerBottom(GameScene pGameScene,
			float pEffectiveDuration, float pCoolDownDuration) {
		super(pGameScene, pEffectiveDuration, pCoolDownDuration);
	}

	@Override
	protected void takeEffect(final GameScene pGameScene,
			SceneObject pSceneObject, TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// mPucks and mOffsets are parallel lists: entry i of mOffsets is the offset from the
		// carrier's center to puck i, in body units.
		mStickerHandler = new IUpdateHandler() {
			private List<SceneObject> mPucks = new ArrayList<SceneObject>();
			private SceneObject mPlayer = null;
			private List<Vector2> mOffsets = new ArrayList<Vector2>();
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// holding no puck, the handler ends with the effect
				if(mPlayer == null && !isEffectOn()) {
					// Checked first, so a handler that never caught a puck stops once the effect
					// is over.
					pGameScene.getEngine().unregisterUpdateHandler(this);
					return;
				}
				List<Contact> contactList = pGameScene.getPhysicsWorld().getContactList();
				// once the player is released, shoot the stuck pucks away and end the effect
				if(mPlayer != null && !mPlayer.getControlClass().isUnderControll()) {
					for(int i=0; i<mPucks.size(); i++) {
						// nor() rescales the stored offset to length 1 in place, so each puck
						// leaves along the line from the player's center at speed 1000; the lists
						// are cleared right after, so the changed offsets are never reused.
						mPucks.get(i).getPhysicsBody().setLinearVelocity(mOffsets.get(i).nor().mul(1000f));
					}
					forceCoolDown();
					mPucks.clear();
					mOffsets.clear();
					mPlayer = null;
					setIsEffectOn(false);
					pGameScene.getEngine().unregisterUpdateHandler(this);
					return;
				}
				// Only touching contacts count, and the puck and player bodies may appear in
				// either fixture order.
				for(int k=0; k<contactList.size(); k++) {
					Contact c = contactList.get(k);
					if(!c.isTouching()) continue;
					for(int i=0; i<pGameScene.getGameManager().getBallObjects().size(); i++) {
						SceneObject puck = pGameScene.getGameManager().getBallObjects().get(i);
						for(int j=0; j<pGameScene.getGameManager().getPlayerObjects().size(); j++) {
							SceneObject player = pGameScene.getGameManager().getPlayerObjects().get(j);
							if((player == null || player.getName() == null || player.getName().contains("Bottom")) &&
									((puck.getPhysicsBody() == c.getFixtureA().getBody() && player.getPhysicsBody() == c.getFixtureB().getBody()) ||
									(puck.getPhysicsBody() == c.getFixtureB().getBody() && player.getPhysicsBody() == c.getFixtureA().getBody()))) {
								// Disabling the contact keeps the collision from bouncing the puck
								// off the player in this step.
								c.setEnabled(false);
								if(player.getControlClass().isUnderControll()){
									// The first controlled player to touch a puck becomes the
									// carrier, and later pucks are stored relative to it.
									if(mPlayer == null) {
										mPlayer = player;
									}
									// The contains check stops a puck that touches over several
									// frames from being added twice.
									if(mPlayer != null && !mPucks.contains(puck)) {
										mPucks.add(puck);
										Vector2 dir = puck.getPhysicsBody().getWorldCenter().sub(mPlayer.getPhysicsBody().getWorldCenter()).nor();
										// The offset length is the two half-widths added and
										// scaled to body units, so the puck rests on the player's
										// rim: a 40-pixel puck and a 60-pixel player give 50
										// pixels.
										mOffsets.add(dir.mul((puck.getSprite().getWidthScaled()/2 + mPlayer.getSprite().getWidthScaled()/2) / GameScene.PIXEL_TO_METER_RATIO));
									}
								}
							}
						}
					}
				}
				// keep the stuck pucks glued to the player
				if(mPucks != null)
				for(int i=0; i<mPucks.size(); i++) {
					// Pucks are added only after mPlayer is set, and both are cleared together, so
					// mPlayer is not null here; matching the player's velocity and zeroing the
					// spin keep the physics step from moving the puck off its spot.
					mPucks.get(i).getPhysicsBody().setAngularVelocity(0);
					mPucks.get(i).getPhysicsBody().setTransform(mPlayer.getPhysicsBody().getWorldCenter().add(mOffsets.get(i)), mPucks.get(i).getPhysicsBody().getAngle());
					mPucks.get(i).getPhysicsBody().setLinearVelocity(mPlayer.getPhysicsBody().getLinearVelocity());
				}
			}

			@Override
			public void reset() {
			}
		};
		// Each use registers a new handler and overwrites mStickerHandler; an earlier handler
		// stays registered until it unregisters itself.
		pGameScene.getEngine().registerUpdateHandler(mStickerHandler);
	}

	/**
	 * Nothing to undo here: the handler ends the effect itself on release, and ends with the effect
	 * when it holds no puck.
	 */
	@Override
	protected void recover(GameScene pGameScene, SceneObject pSceneObject) {
	}
	
	/**
	 * keep a reference to the sticker handler of the latest use
	 */
	private IUpdateHandler mStickerHandler;

}
