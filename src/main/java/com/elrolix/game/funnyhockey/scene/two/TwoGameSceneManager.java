/*
 * Referees a two-player hockey match. refereeMatch watches each visible ball and credits the
 * bottom or top player when a ball leaves the court past the opposite edge, then hides that ball
 * and records who scored. Once every ball is hidden, it resets the scene objects, refreshes the
 * scores, freezes play and shifts the balls toward the player who conceded. Freezing disables and
 * masks both players' items, and unfreezing re-enables them. A time-out stops player animations,
 * freezes play and shows the time-out text.
 */
package com.elrolix.game.funnyhockey.scene.two;

import com.badlogic.gdx.math.Vector2;
import com.elrolix.game.funnyhockey.Config;
import com.elrolix.game.funnyhockey.scene.GameScene;
import com.elrolix.game.funnyhockey.scene.GameSceneManager;
import com.elrolix.game.funnyhockey.sceneobject.SceneObject;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.util.modifier.IModifier;

public class TwoGameSceneManager extends GameSceneManager  {
	/**
	 * True when the bottom player scored most recently; this decides which way the balls are
	 * shifted at a round restart.
	 */
	private boolean mPlayerWinLastGame = true;	
	/**
	 * Goal counts for each side; refereeMatch adds at most one goal per call.
	 */
	int mPlayerTopGoal = 0;
	int mPlayerBottomGoal = 0;
	ChangeableText mPassScoreText;
	SequenceShapeModifier mScoreModifier;
	SequenceShapeModifier mComboModifier;
	ChangeableText mComboText;
	protected TwoGameScene mGameScene;
	/**
	 * Reused offset vector, so the round restart allocates no vector for the shift.
	 */
	private Vector2 vecTmp1 = new Vector2();
	public TwoGameSceneManager(TwoGameScene pGameScene) {
		super(pGameScene);
		this.mGameScene = pGameScene;
		
		// Score popup: the text grows from scale 1 to 2 over 0.4 s, then fades from alpha 1 to 0
		// over 0.5 s. The listener hides the text when the sequence ends, and the modifier is
		// detached from the shape once it finishes.
		mScoreModifier = new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
				mPassScoreText.setVisible(false);
			}
		}, new ScaleModifier(0.4f, 1, 2), new AlphaModifier(0.5f, 1, 0));
		mScoreModifier.setRemoveWhenFinished(true);
		
		// The combo popup follows the same pattern, faster and larger: scale 1 to 3 over 0.3 s, a
		// fade over 0.4 s, then hidden.
		mComboModifier = new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
				mComboText.setVisible(false);
			}
		}, new ScaleModifier(0.3f, 1, 3), new AlphaModifier(0.4f, 1, 0));
		mComboModifier.setRemoveWhenFinished(true);
		
	}
	@Override
	public void onGoal() {
		super.onGoal();
		
		// Refreshes the on-screen score texts after the base class has handled the goal.
		if( mGameScene instanceof TwoGameScene ) {
			this.mGameScene.updateScoresTexts();
		}
	}
	
	@Override
	public void refereeMatch() {
		// If the game is stopped, just return
		if( this.isGameFrozen() ) return;
		SceneObject oball;	
	
		// Visibility is captured before any check, so only balls visible at the start of this call
		// can score. With no balls at all, fHiddenAll stays true and the restart branch runs.
		boolean [] initVisibility = new boolean[getBallObjects().size()];
		boolean fHiddenAll = true;
		int i = 0;
		
		for(i=0;i<getBallObjects().size(); i++) {
			oball = this.mGameScene.getGameManager().getBallObjects().get(i);
			initVisibility[i] = oball.getHidden();
			if( !oball.getHidden() ) fHiddenAll = false;
		}
		
		// If all balls are hidden, restart the round
		if( fHiddenAll ) {
			// Objects are reset and scores refreshed, then play is frozen, and only after that are
			// the balls moved and shown again.
			this.resetActiveSceneObjects();
			this.onGoal();
			freezeGame();
			
			// Shift each ball by a fifth of the court height
			vecTmp1.x = 0;
			// The offset is in physics units: a court height of 500 gives 100 pixels, which is
			// then divided by the pixel-to-physics ratio. Positive y points toward the bottom
			// player's edge.
			vecTmp1.y = (this.mGameScene.getCourtHeight()*0.2f)/GameScene.PIXEL_TO_METER_RATIO;
			// After a bottom-player goal the offset is negated, so the balls restart nearer the
			// top player, who conceded.
			if( this.mPlayerWinLastGame ) {
				vecTmp1.mul(-1);
			}
			
			for(i=0;i<getBallObjects().size(); i++) {
				oball = this.mGameScene.getGameManager().getBallObjects().get(i);
				// Unhiding reactivates both the sprite and the body before the body is moved.
				oball.setHidden(false);
				Vector2 vNewPos = oball.getPhysicsBody().getPosition().add(vecTmp1);
				oball.getPhysicsBody().setTransform(vNewPos, oball.getPhysicsBody().getAngle());
			}

			return;
		}
		else {
			for(i=0;i<getBallObjects().size(); i++) {
				oball = this.mGameScene.getGameManager().getBallObjects().get(i);
				if( !initVisibility[i] ) {
					
					// The ball's lower edge above the court top means it left through the top, a
					// goal for the bottom player. Returning here stops the scan after the first
					// goal found.
					if( oball.getSprite().getY() + oball.getSprite().getHeight() < mGameScene.getCourtTop() ) {
						mPlayerBottomGoal++;
						oball.setHidden(true);
						this.mPlayerWinLastGame = true;
						return;
					}
					
					// The ball's upper edge below the scene height minus the court bottom means it
					// left through the bottom, a goal for the top player.
					if( oball.getSprite().getY() > (mGameScene.getSceneHeight() - mGameScene.getCourtBottom()) ) {
						mPlayerTopGoal++;
						oball.setHidden(true);
						this.mPlayerWinLastGame = false;
						return;
					}
				}
			}
		}		
	}


	@Override
	public void freezeGame() {
		super.freezeGame();
		
		// Masks go on the layer index of the main top game layer.
		int zIndex = mGameScene.getLayerMainGameTop().getZIndex();
		
		// Disable item
		for(int i=0;i<this.mGameScene.mPlayerTopItems.size();i++) {
			this.mGameScene.mPlayerTopItems.get(i).getItemClass().setEnabled(false);
			
			// Only items with uses left and no mask yet get a full-height, half-transparent mask.
			if( this.mGameScene.mPlayerTopItems.get(i).getNumberCurrent() > 0 && !this.mGameScene.mPlayerTopItems.get(i).getMaskIsOn()) {				
				this.mGameScene.mPlayerTopItems.get(i).drawMaskBox(1.0f,0.5f, zIndex);
			}
		}
		
		for(int i=0;i<this.mGameScene.mPlayerBottomItems.size();i++) {
			this.mGameScene.mPlayerBottomItems.get(i).getItemClass().setEnabled(false);
			
			if( this.mGameScene.mPlayerBottomItems.get(i).getNumberCurrent() > 0 && !this.mGameScene.mPlayerBottomItems.get(i).getMaskIsOn()) {
				this.mGameScene.mPlayerBottomItems.get(i).drawMaskBox(1.0f,0.5f, zIndex);
			}
		}
	}
	
	@Override
	public void defreezeGame() {
		// AD
		if( Config.IS_FREE_VERSION ) {
			// In the free build, the ad shown at time-out is hidden before play resumes.
			this.mGameScene.hideAd();		
		}
		
    	// Call super
    	super.defreezeGame();
    	
		
		
		// Enable items
		for(int i=0;i<this.mGameScene.mPlayerTopItems.size();i++) {
			// Unlike freezeGame, this enables and unmasks every item whatever its remaining count.
			this.mGameScene.mPlayerTopItems.get(i).getItemClass().setEnabled(true);
			this.mGameScene.mPlayerTopItems.get(i).removeMaskBox();			
		}
		
		for(int i=0;i<this.mGameScene.mPlayerBottomItems.size();i++) {
			this.mGameScene.mPlayerBottomItems.get(i).getItemClass().setEnabled(true);
			this.mGameScene.mPlayerBottomItems.get(i).removeMaskBox();
		}
		
	}
	
	@Override
	public void onTimeOut() {
		// Stop any player sprite animation
		for(int i=0;i<getPlayerObjects().size();i++) {
			SceneObject o = getPlayerObjects().get(i);
			o.getSprite().stopAnimation();
			o.getSprite().setCurrentTileIndex(0);
			
			// Objects without a control class only have their animation stopped; controlled ones
			// are also barred from unfreezing the frozen game.
			if( o.getControlClass() != null ) {
				o.getControlClass().setCanDefreezePermanentFrozenGame(false);
				o.getControlClass().stopAnimation(o);
			}			
		}
		
		// Freeze game
		freezeGame();
		
		// AD
		if( Config.IS_FREE_VERSION ) {
			this.mGameScene.showAd();
		}
		
		// Draw time out text
		this.mGameScene.drawTimeOut();
	}
	
	
	
	@Override
	public void removeSceneObject(SceneObject o) {
		// After the base removal, the object is also dropped from both players' item lists.
		super.removeSceneObject(o);
		this.mGameScene.removePlayerBottomItem(o);
		this.mGameScene.removePlayerTopItem(o);
	}
}
