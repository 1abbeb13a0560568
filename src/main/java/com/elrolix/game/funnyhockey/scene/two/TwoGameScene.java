/*
 * Runs a one-screen two-player match on the two_player court: objects flipped vertically are
 * sorted into the top player's item list, the rest into the bottom's. onLoadScene adds two score
 * texts, a clock, a hidden TIME OUT text and a hidden ad sprite, then a handler that counts the
 * clock down while the game is not frozen. TwoGameSceneManager drives updateScoresTexts,
 * drawTimeOut, the ad and the item removals through the package and public members.
 */
package com.elrolix.game.funnyhockey.scene.two;

import android.app.Activity;
import android.graphics.Color;
import android.os.Vibrator;

import com.elrolix.game.funnyhockey.EntryScene;
import com.elrolix.game.funnyhockey.scene.GameScene;
import com.elrolix.game.funnyhockey.scene.GameSceneManager;
import com.elrolix.game.funnyhockey.sceneobject.SceneObject;
import com.elrolix.game.funnyhockey.sceneobject.SceneObjectType;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * The two-player match on one screen, refereed by TwoGameSceneManager and played for the time set
 * in the settings.
 */
public class TwoGameScene extends GameScene {
	/**
	 * The goal lines lie this far inside the top and bottom of the scene.
	 */
	private static final float COURT_MARGIN = 40;

	/**
	 * Filled by onSceneObjectCreated as the court loads and trimmed by the two remove methods.
	 */
	public List<SceneObject> mPlayerTopItems = new ArrayList<SceneObject>();
	public List<SceneObject> mPlayerBottomItems = new ArrayList<SceneObject>();

	private Font mFontScore;
	private ChangeableText mTextScoreTop;
	/**
	 * Package-visible, like mTextTimeOut and mSpriteAd, for TwoGameSceneManager in this package.
	 */
	ChangeableText mTextScoreBottom;
	private ChangeableText mTextTime;
	Text mTextTimeOut;
	Sprite mSpriteAd;
	/**
	 * Seconds left, kept as a float so fractional frame times add up; mTimedOut makes the time-out
	 * fire once.
	 */
	private float mSecondsLeft;
	private boolean mTimedOut = false;

	@Override
	protected GameSceneManager createGameManager() {
		return new TwoGameSceneManager(this);
	}

	@Override
	protected String getCourtPath() {
		return "mod/two_player.xml";
	}

	@Override
	protected void onSceneObjectCreated(SceneObject pSceneObject) {
		// A vertically flipped icon is the top player's.
		if (pSceneObject.getType() == SceneObjectType.Item) {
			// The flipped attribute of the court is the only thing that tells the two players'
			// items apart.
			if (pSceneObject.getSprite().getTextureRegion().isFlippedVertical())
				mPlayerTopItems.add(pSceneObject);
			else
				mPlayerBottomItems.add(pSceneObject);
		}
	}

	@Override
	public void onLoadResources() {
		// The base font and sound load first; then a 40-point font for score, clock and time-out
		// text.
		super.onLoadResources();
		Texture fontTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		mFontScore = FontFactory.createFromAsset(fontTexture, this, "font/unispace.ttf", 40, true, Color.WHITE);
		getEngine().getTextureManager().loadTexture(fontTexture);
		getEngine().getFontManager().loadFont(mFontScore);
	}

	@Override
	public Scene onLoadScene() {
		Scene scene = super.onLoadScene();
		// mSettings is set by super.onLoadScene, so this read must come after it; the default
		// match is 60 seconds.
		mSecondsLeft = mSettings.getInt("TwoPlayerGameTime", 60);

		// Each text holds at most 3 characters; the top score is turned 180 degrees so it reads
		// from the top player's side.
		mTextScoreTop = new ChangeableText(20, getSceneHeight() / 2 - 60, mFontScore, "0", 3);
		mTextScoreTop.setRotation(180);
		mTextScoreBottom = new ChangeableText(20, getSceneHeight() / 2 + 10, mFontScore, "0", 3);
		mTextTime = new ChangeableText(getSceneWidth() - 100, getSceneHeight() / 2 - 25, mFontScore, String.valueOf((int) mSecondsLeft), 3);
		mTextTimeOut = new Text(0, getSceneHeight() / 2 - 25, mFontScore, "TIME OUT", HorizontalAlign.CENTER);
		// Centered from its measured width, like the menu words.
		mTextTimeOut.setPosition(getSceneWidth() / 2 - mTextTimeOut.getWidth() / 2, mTextTimeOut.getY());
		mTextTimeOut.setVisible(false);
		getLayerMainGameTop().addEntity(mTextScoreTop);
		getLayerMainGameTop().addEntity(mTextScoreBottom);
		getLayerMainGameTop().addEntity(mTextTime);
		getLayerMainGameTop().addEntity(mTextTimeOut);

		Texture adTexture = new Texture(512, 128, TextureOptions.BILINEAR);
		mSpriteAd = new Sprite(0, 0, TextureRegionFactory.createFromAsset(adTexture, this, "gfx/ad_placeholder.png", 0, 0));
		getEngine().getTextureManager().loadTexture(adTexture);
		// Hidden until showAd; it sits at the scene's top-left corner.
		mSpriteAd.setVisible(false);
		getLayerMainGameTop().addEntity(mSpriteAd);

		// The clock runs while the game is not frozen; at 0 the referee ends the game.
		getEngine().registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// A frozen game pauses the clock, and after the time-out the handler does nothing.
				if (mTimedOut || getGameManager().isGameFrozen())
					return;
				// Clamped at 0 so the exact check below can hold: 0.4 left minus a 0.5 second
				// frame gives 0.
				mSecondsLeft = Math.max(0, mSecondsLeft - pSecondsElapsed);
				// Rounded up, so 59.3 seconds shows 60 and 0 shows only when time is gone.
				mTextTime.setText(String.valueOf((int) Math.ceil(mSecondsLeft)));
				if (mSecondsLeft == 0) {
					mTimedOut = true;
					getGameManager().onTimeOut();
				}
			}

			@Override
			public void reset() {
			}
		});
		return scene;
	}

	/**
	 * Both margins are 40 pixels, the distance of each goal line from its edge.
	 */
	public float getCourtTop() { return COURT_MARGIN; }

	public float getCourtBottom() { return COURT_MARGIN; }

	/**
	 * 800 minus two 40-pixel margins gives 720.
	 */
	public float getCourtHeight() { return getSceneHeight() - 2 * COURT_MARGIN; }

	/**
	 * Shows the goals counted so far; called on each goal, which a short vibration marks when
	 * vibration is on.
	 */
	public void updateScoresTexts() {
		TwoGameSceneManager manager = (TwoGameSceneManager) getGameManager();
		// The texts show the manager's goal fields as they are at the call, so the manager must
		// update them first.
		mTextScoreTop.setText(String.valueOf(manager.mPlayerTopGoal));
		mTextScoreBottom.setText(String.valueOf(manager.mPlayerBottomGoal));
		// A 100 ms vibration, only when the setting read in onLoadScene is on.
		if (mViberateEnabled)
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(100);
	}

	/**
	 * The free build's ad is a placeholder banner.
	 */
	public void showAd() { mSpriteAd.setVisible(true); }

	public void hideAd() { mSpriteAd.setVisible(false); }

	/**
	 * Only shows the text; the clock handler has already stopped by its own flag.
	 */
	public void drawTimeOut() { mTextTimeOut.setVisible(true); }

	public void removePlayerTopItem(SceneObject pSceneObject) { mPlayerTopItems.remove(pSceneObject); }

	public void removePlayerBottomItem(SceneObject pSceneObject) { mPlayerBottomItems.remove(pSceneObject); }

	@Override
	protected Class<? extends Activity> getParentScreen() {
		return EntryScene.class;
	}
}
