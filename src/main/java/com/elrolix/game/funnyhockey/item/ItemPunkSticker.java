/*
 * Makes pucks stick to a player that is being controlled, carries them along while it stays
 * controlled, and shoots them away when it is released. takeEffect registers a per-frame update
 * handler with the engine. The handler scans the physics contact list for touching puck-player
 * pairs, turns those contacts off, and records a holding player and each caught puck's offset from
 * it. Each frame it then places the pucks at the player's centre plus their offsets. The handler
 * unregisters itself either when the effect ends with nothing held, or on release, where it also
 * ends the effect and forces the cooldown.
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

public class ItemPunkSticker extends BaseItem
{
	/**
	 * The latest handler; every takeEffect call creates and registers a new one.
	 */
	private IUpdateHandler mStickerHandler;

	public ItemPunkSticker(GameScene pGameScene, float pEffectiveDuration,
			float pCoolDownDuration)
	{
		super(pGameScene, pEffectiveDuration, pCoolDownDuration);
	}

	@Override
	protected void takeEffect(final GameScene pGameScene,
			SceneObject pSceneObject, TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		mStickerHandler = new IUpdateHandler()
		{
			// The two lists run in parallel: offset i belongs to puck i, and the offset points
			// from the player's centre to the puck in physics units.
			private List<SceneObject> mPucks = new ArrayList<SceneObject>();
			private SceneObject mPlayer = null;
			private List<Vector2> mOffsets = new ArrayList<Vector2>();
			
			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				// Holding no puck, the handler ends with the effect.
				if (mPlayer == null && !isEffectOn())
				{
					pGameScene.getEngine().unregisterUpdateHandler(this);
					return;
				}
				// This branch runs while no player holds pucks yet, or while the holder is still
				// under control; the else branch runs once the holder is released.
				if (mPlayer == null || mPlayer.getControlClass().isUnderControll())
				{
					List<Contact> contactList = pGameScene.getPhysicsWorld().getContactList();
					// Each touching contact is tested against every puck-player pair, with either
					// fixture order accepted.
					for (int k = 0; k < contactList.size(); k++)
					{
						Contact c = contactList.get(k);
						if (!c.isTouching())
							continue;
						
						for (int i = 0; i < pGameScene.getGameManager().getBallObjects().size(); i++)
						{
							SceneObject puck = pGameScene.getGameManager().getBallObjects().get(i);
							for (int j = 0; j < pGameScene.getGameManager().getPlayerObjects().size(); j++)
							{
								SceneObject player = pGameScene.getGameManager().getPlayerObjects().get(j);
								if (
									(puck.getPhysicsBody() == c.getFixtureA().getBody() && player.getPhysicsBody() == c.getFixtureB().getBody())
									|| 
									(puck.getPhysicsBody() == c.getFixtureB().getBody() && player.getPhysicsBody() == c.getFixtureA().getBody())
									)
								{
									// The contact is turned off for any player, controlled or not,
									// so the collision does not push the puck away.
									c.setEnabled(false);
									
									if (player.getControlClass().isUnderControll())
									{
										// Only the first controlled player is kept. Pucks touching
										// another controlled player are still stuck to that first
										// one.
										if (mPlayer == null) mPlayer = player;
										if (mPlayer != null && !mPucks.contains(puck))
										{
											mPucks.add(puck);
											Vector2 dir = puck.getPhysicsBody().getWorldCenter().sub(mPlayer.getPhysicsBody().getWorldCenter()).nor();
											// touching distance of puck and player, in physics meters
											float dist = (puck.getSprite().getWidthScaled()/2 + mPlayer.getSprite().getWidthScaled()/2) / GameScene.PIXEL_TO_METER_RATIO;
											mOffsets.add(dir.mul(dist));
										}
									}
								}
							}
						}
					}
	
					if (mPucks != null)
					{
						for (int i = 0; i < mPucks.size(); i++)
						{
							mPucks.get(i).getPhysicsBody().setAngularVelocity(0);
							// The puck is placed at the player's centre plus its offset and keeps
							// its angle; its spin is cleared first and it takes the player's
							// velocity.
							mPucks.get(i).getPhysicsBody().setTransform(mPlayer.getPhysicsBody().getWorldCenter().add(mOffsets.get(i)), mPucks.get(i).getPhysicsBody().getAngle());
							mPucks.get(i).getPhysicsBody().setLinearVelocity(mPlayer.getPhysicsBody().getLinearVelocity());
						}
					}
				}
				else
				{
					// player released: shoot the stuck pucks away and end the effect
					for (int i = 0; i < mPucks.size(); i++)
					{
						// Each puck leaves along its offset direction at speed 1000. Normalising
						// changes the offset, which is harmless because the lists are cleared just
						// after.
						mPucks.get(i).getPhysicsBody().setLinearVelocity(mOffsets.get(i).nor().mul(1000));
					}
					mPucks.clear();
					mOffsets.clear();
					mPlayer = null;
					
					// With a puck held, the effect ends on release rather than by its duration.
					ItemPunkSticker.this.forceCoolDown();
					ItemPunkSticker.this.setIsEffectOn(false);

					pGameScene.getEngine().unregisterUpdateHandler(this);
				}
			}

			@Override
			public void reset()
			{
			}
		};
		pGameScene.getEngine().registerUpdateHandler(mStickerHandler);
	}

	/**
	 * Left empty because the handler ends the effect itself.
	 */
	@Override
	protected void recover(GameScene pGameScene, SceneObject pSceneObject)
	{
	}

}
