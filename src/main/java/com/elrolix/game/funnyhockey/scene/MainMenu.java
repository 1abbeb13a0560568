/*
 * Settings screen with a sound toggle, a vibrate toggle and a slider that sets the two-player
 * match length between 60 and 180 seconds. onLoadResources loads every texture and the font, and
 * onLoadScene then builds the controls from values stored in shared preferences. Touches on the
 * slider go through updateBarHandler, which moves the handle and resizes the highlight, and sets
 * the time and its label. onPause writes the settings back and sends them as analytics events. The
 * back key closes this activity and starts the entry screen.
 */
package com.elrolix.game.funnyhockey.scene;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.elrolix.game.funnyhockey.Config;
import com.elrolix.game.funnyhockey.EntryScene;
import com.elrolix.game.funnyhockey.utils.SpriteChecker;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class MainMenu extends BaseGameActivity
{	
	/**
	 * Slider bounds in seconds; every slider position maps into this range and the edges snap
	 * exactly to these values.
	 */
	public static final int TWO_PLAYER_TIME_MAX = 180;
	public static final int TWO_PLAYER_TIME_MIN = 60;
	
	//////////////////////// Controls ///////////////////////
	private SpriteChecker btnSound;
	private SpriteChecker btnViberate;
	private Sprite mSpriteSlideBg;
	private Sprite mSpriteSlideHighlight;
	private Sprite mSpriteSlideHandle;
	/**
	 * Default used until onLoadScene reads preferences, and also the fallback when none is stored.
	 */
	private int mTwoPlayerTime = TWO_PLAYER_TIME_MIN;
	
	////////////////////////// Texts ///////////////////////////
	private Sprite mSpriteTextTwoPlayerTime;
	private ChangeableText mTextTwoPlayerTime;
	
	//////////////////////// Texture Regions ///////////////////
	private TextureRegion mTextureRegionBackground;
	private TiledTextureRegion mTextureRegionSound;
	private TiledTextureRegion mTextureRegionViberate;
	private TextureRegion mTextureRegionTextTwoPlayerTime;
	private TextureRegion mTextureRegionSlideBg;
	private TextureRegion mTextureRegionWindow;
	private TextureRegion mTextureRegionSlideHighlight;
	private TextureRegion mTextureRegionSlideHandle;

	//////////////////////// Fonts /////////////////////////////
	private Font mFontTwoPlayerTime;
	
	private SharedPreferences mSettings;
	
	/**
	 * Started in onCreate and stopped in onDestroy; saveSettings uses it, so it must be set before
	 * onPause.
	 */
	public GoogleAnalyticsTracker tracker ;
	
	@Override
	public void onCreate(Bundle states)
	{
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start(Config.GOOGLE_ANALYTICS_ID(), this);
		tracker.trackPageView("/SingleGameScene");		
		
		super.onCreate(states);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Sends queued events before the tracker is stopped.
		tracker.dispatch();
		tracker.stop();
	}
	
	@Override
	public void onLoadComplete() 
	{
		
	}

	@Override
	public Engine onLoadEngine() 
	{
		// Fixed 480x800 portrait camera, and every coordinate in this file is in these units.
		int cameraWidth = 480;
		int cameraHeight = 800;
		
		Camera camera = new Camera(0, 0, cameraWidth, cameraHeight);
		
		EngineOptions engineOptions = new EngineOptions(
				true, 
				EngineOptions.ScreenOrientation.PORTRAIT, 
				new RatioResolutionPolicy(cameraWidth, cameraHeight), 
				camera);
		
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() 
	{
		Texture textureBackground = new Texture(512, 1024, TextureOptions.BILINEAR);
		this.mTextureRegionBackground = TextureRegionFactory.createFromAsset(textureBackground, this, "gfx/single_game_entry_background.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(textureBackground);
		
		////////////////////////////////////////////////////////////////////////////
		Texture textureSound = new Texture(512, 32, TextureOptions.BILINEAR);
		// The sound image is cut into 4 tiles in one row; the tile index holds the state, with 2
		// written for enabled and 0 for disabled.
		this.mTextureRegionSound = TextureRegionFactory.createTiledFromAsset(textureSound, this, "gfx/sound_enabled.png", 0, 0, 4, 1);
		
		this.mEngine.getTextureManager().loadTexture(textureSound);
	
		////////////////////////////////////////////////////////////////////////////
		Texture textureViberate = new Texture(512, 32, TextureOptions.BILINEAR);
		this.mTextureRegionViberate = TextureRegionFactory.createTiledFromAsset(textureViberate, this, "gfx/viberate_enabled.png", 0, 0, 4, 1);
		
		this.mEngine.getTextureManager().loadTexture(textureViberate);
		
		
		////////////////////////////////////////////////////////////////////////////
		Texture textureTextTwoPlayerTime = new Texture(256, 32, TextureOptions.BILINEAR);
		this.mTextureRegionTextTwoPlayerTime = TextureRegionFactory.createFromAsset(textureTextTwoPlayerTime, this, "gfx/menu_text_two_player_time.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(textureTextTwoPlayerTime);
		
		////////////////////////////////////////////////////////////////////////////
		Texture textureSlideBg = new Texture(512, 32, TextureOptions.BILINEAR);
		this.mTextureRegionSlideBg = TextureRegionFactory.createFromAsset(textureSlideBg, this, "gfx/slide_bg.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(textureSlideBg);
		
		////////////////////////////////////////////////////////////////////////////
		Texture textureWindow = new Texture(512, 512, TextureOptions.BILINEAR);
		this.mTextureRegionWindow = TextureRegionFactory.createFromAsset(textureWindow, this, "gfx/settings_window.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(textureWindow);
		
		////////////////////////////////////////////////////////////////////////////
		Texture textureSlideHighlight = new Texture(128, 32, TextureOptions.BILINEAR);
		this.mTextureRegionSlideHighlight = TextureRegionFactory.createFromAsset(textureSlideHighlight, this, "gfx/slide_highlight.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(textureSlideHighlight);
		
		////////////////////////////////////////////////////////////////////////////
		Texture textureSlideHandle = new Texture(32, 64, TextureOptions.BILINEAR);
		this.mTextureRegionSlideHandle = TextureRegionFactory.createFromAsset(textureSlideHandle, this, "gfx/slide_handle.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(textureSlideHandle);
		////////////////////////////////////////////////////////////////////////////
		Texture fontTextureTwoPlayerTime = new Texture(256, 256, TextureOptions.BILINEAR);
		// Size 36, antialiased, light blue; its backing texture must be loaded along with the font
		// itself.
		this.mFontTwoPlayerTime = FontFactory.createFromAsset(fontTextureTwoPlayerTime, this, "font/unispace.ttf", 36, true, Color.rgb(165, 232, 255));
		
		this.getEngine().getTextureManager().loadTextures(fontTextureTwoPlayerTime);
		this.getEngine().getFontManager().loadFont(this.mFontTwoPlayerTime);
		
	}

	@Override
	public Scene onLoadScene() 
	{
		// Keys and file name match saveSettings; sound and vibrate default to off when nothing has
		// been saved.
		mSettings = this.getSharedPreferences("PreferencesName", MODE_PRIVATE);
		
		boolean soundEnabled = mSettings.getBoolean("SoundEnabled", false);
		boolean viberateEnabled = mSettings.getBoolean("ViberateEnabled", false);
		
		mTwoPlayerTime = mSettings.getInt("TwoPlayerGameTime", mTwoPlayerTime);
		
		// Two layers: the window goes on the bottom layer so the controls on the top layer draw
		// over it.
		Scene scene = new Scene(2);
		
		scene.setTouchAreaBindingEnabled(true);
		
		scene.setOnAreaTouchTraversalBackToFront();
		
		Sprite background = new Sprite(0, 0, mTextureRegionBackground);
		
		// The -9999 x is replaced on the next line by a centred position.
		Sprite window = new Sprite(-9999, 0, mTextureRegionWindow);
		
		window.setPosition(this.getEngine().getCamera().getWidth()/2 - window.getWidth()/2, 300);
		
		//////////////////////// Controls ///////////////////////
		btnSound = new SpriteChecker(175, 580, 128, 32, mTextureRegionSound);
		// Tile 2 marks the enabled state and tile 0 the disabled one; saveSettings reads any index
		// above 1 as enabled.
		btnSound.setCurrentTileIndex(soundEnabled?2:0);
		
		btnViberate = new SpriteChecker(175, 650, 128, 32, mTextureRegionViberate);
		btnViberate.setCurrentTileIndex(viberateEnabled?2:0);
		
		////////////////////////// Texts ///////////////////////////
		mSpriteTextTwoPlayerTime = new Sprite(100, 350, 256, 32, mTextureRegionTextTwoPlayerTime);
		
		// Capacity 5 characters, enough for the longest label "180s" (4).
		mTextTwoPlayerTime = new ChangeableText(220, 400, mFontTwoPlayerTime, Integer.toString(mTwoPlayerTime) + "s", 5);
		// Centres the label horizontally by its rendered width; the 220 passed above is only
		// temporary.
		mTextTwoPlayerTime.setPosition(this.getEngine().getCamera().getWidth()/2 - mTextTwoPlayerTime.getWidth()/2, mTextTwoPlayerTime.getY());
		
		// Starts at the bar's left edge (80,480); scale centre x 0 makes scaling stretch it
		// rightwards, so its scaled width is the filled part of the bar.
		mSpriteSlideHighlight = new Sprite(80, 480, 128, 32, mTextureRegionSlideHighlight);
		mSpriteSlideHighlight.setScaleCenterX(0);
		
		// Bar 340 wide; touches on it call updateBarHandler with the bar itself as reference.
		mSpriteSlideBg = new Sprite(80, 480, 340, 32, mTextureRegionSlideBg)
		{	
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				updateBarHandler(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY, this);
				
				return true;
			}
		};
		
		// Handle is 64 tall starting at y 460, so it sticks out 20 above the 32-high bar; it also
		// passes the bar as reference, so the maths stays in bar coordinates.
		mSpriteSlideHandle = new Sprite(208, 460, 32, 64, mTextureRegionSlideHandle)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				updateBarHandler(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY, mSpriteSlideBg);
				
				return true;
			}
		};
		
		// Same mapping in reverse for the saved time. For 120 s: scale = 60 / 120 = 0.5, highlight
		// scaleX = 340 * 0.5 / 128 ≈ 1.33, and handle x = 80 + (340 - 32) * 0.5 = 234.
		float scale = (mTwoPlayerTime - TWO_PLAYER_TIME_MIN) / (float)(TWO_PLAYER_TIME_MAX - TWO_PLAYER_TIME_MIN);
		mSpriteSlideHighlight.setScaleX(mSpriteSlideBg.getWidthScaled() * scale / mSpriteSlideHighlight.getWidth());
		mSpriteSlideHandle.setPosition(mSpriteSlideBg.getX() + (mSpriteSlideBg.getWidthScaled() - mSpriteSlideHandle.getWidthScaled()) * scale, mSpriteSlideHandle.getY());
		
		SpriteBackground sceneBackground = new SpriteBackground(background);
		scene.setBackground(sceneBackground);
		
		scene.getBottomLayer().addEntity(window);
		
		// Both toggles are enlarged by 1.2 before being added and registered for touch.
		btnSound.setScale(1.2f);
		scene.getTopLayer().addEntity(btnSound);
		scene.registerTouchArea(btnSound);
		
		btnViberate.setScale(1.2f);
		scene.getTopLayer().addEntity(btnViberate);
		scene.registerTouchArea(btnViberate);
		
		scene.getTopLayer().addEntity(mSpriteTextTwoPlayerTime);
		
		scene.getTopLayer().addEntity(mTextTwoPlayerTime);
		
		scene.getTopLayer().addEntity(mSpriteSlideBg);	
		
		scene.getTopLayer().addEntity(mSpriteSlideHighlight);
		
		scene.getTopLayer().addEntity(mSpriteSlideHandle);
		
		scene.registerTouchArea(mSpriteSlideBg);
		
		return scene;
	}
	
	@Override
	public void onPause() 
	{
		// Saved before super.onPause, so leaving the screen in any way keeps the current choices.
		saveSettings();
		
		super.onPause();
	}
	
	/* Back Key Handler */
	 @Override
	 public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
	     // Back finishes this activity and starts the entry screen explicitly instead of relying
	     // on the back stack.
	     if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) { 
	    	 
	    	 finish(); 
	    	 
	    	 Intent intent = new Intent(this, EntryScene.class);
	    	 startActivity(intent);
	    	 
	         return true; 
	     } 
	     else { 
	         return super.onKeyDown(pKeyCode, pEvent); 
	     } 
	 }
	
	 /**
	  * Handles down and move events only. The touch x is limited to the range where the handle's
	  * centre fits on the bar, half a handle (16) in from each end. Example with bar x 80: a touch
	  * at 250 gives highlight scaleX (250-80)/128 ≈ 1.33, handle x 234, track width 340-32 = 308,
	  * and time (int)((250-80-16)/308*120)+60 = 120.
	  */
	 private void updateBarHandler(TouchEvent pSceneTouchEvent,
				final float pTouchAreaLocalX, final float pTouchAreaLocalY,
				Sprite sprite) 
	{
		
		/*read the touch event's action
		
		 when user touches the bar region, Acttion_DOWN
		 when user sliders the handler, Action_MOVE
		 when user remove the finger, Action_UP
		
		Then, update the position of the handler .
		*/
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN || pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
		{				

			if(pSceneTouchEvent.getX() >= sprite.getX()+this.mSpriteSlideHandle.getWidth()/2 
					&& pSceneTouchEvent.getX() <= sprite.getX() + sprite.getWidthScaled() - this.mSpriteSlideHandle.getWidthScaled()/2)
			{		
				
					mSpriteSlideHighlight.setScaleX((pSceneTouchEvent.getX() - sprite.getX()) / mSpriteSlideHighlight.getWidth());
					mSpriteSlideHandle.setPosition(pSceneTouchEvent.getX()-this.mSpriteSlideHandle.getWidth()/2, mSpriteSlideHandle.getY());	
					
					float totalWidth = mSpriteSlideBg.getWidthScaled() - mSpriteSlideHandle.getWidthScaled();
					
					// The int cast truncates, so the in-range branch's maximum comes out at 180
					// only when the touch sits exactly on the right edge of the zone.
					mTwoPlayerTime = (int)((pSceneTouchEvent.getX() - sprite.getX() - this.mSpriteSlideHandle.getWidth()/2) / totalWidth * (TWO_PLAYER_TIME_MAX-TWO_PLAYER_TIME_MIN)) + TWO_PLAYER_TIME_MIN;
			}
			else if(pSceneTouchEvent.getX() < sprite.getX()+this.mSpriteSlideHandle.getWidth()/2) //If touched region is left of the slider bar, set the slider bar to the beginning
			{
				// Left of the zone: empty highlight, handle flush with the bar's left edge,
				// minimum time.
				mSpriteSlideHighlight.setScaleX(0);
				mSpriteSlideHandle.setPosition(mSpriteSlideBg.getX(), mSpriteSlideHandle.getY());
				mTwoPlayerTime = TWO_PLAYER_TIME_MIN;
				
			}else//if touched region is right of the slider bar, set the slider bar to the end
			{
				// Right of the zone: highlight as wide as the bar (340/128 ≈ 2.66), handle x
				// 80+340-32 = 388, maximum time.
				mSpriteSlideHighlight.setScaleX(sprite.getWidth() / mSpriteSlideHighlight.getWidth());
				mSpriteSlideHandle.setPosition(mSpriteSlideBg.getX() + mSpriteSlideBg.getWidthScaled() - mSpriteSlideHandle.getWidthScaled(), mSpriteSlideHandle.getY());
				mTwoPlayerTime = TWO_PLAYER_TIME_MAX;
			}
			
			// Re-centred after each change because the label's width changes, for example from
			// "60s" to "120s".
			mTextTwoPlayerTime.setText(Integer.toString(mTwoPlayerTime) + "s");
			mTextTwoPlayerTime.setPosition(MainMenu.this.getEngine().getCamera().getWidth()/2 - mTextTwoPlayerTime.getWidth()/2, mTextTwoPlayerTime.getY());
			
		}
				
	}
	
	/*save game settings to shared preferences*/
	private void saveSettings()
	{
		// The controls and preferences are only set in onLoadScene, so a pause before the scene is
		// built saves nothing.
		if(mSettings != null && btnSound != null && btnViberate != null)
		{
			SharedPreferences.Editor editor = mSettings.edit();
			
			// Tile index above 1 counts as enabled, matching the 2 written in onLoadScene.
			editor.putBoolean("SoundEnabled", btnSound.getCurrentTileIndex()>1);
			editor.putBoolean("ViberateEnabled", btnViberate.getCurrentTileIndex()>1);
			editor.putInt("TwoPlayerGameTime", mTwoPlayerTime);
			
			editor.commit();			
			
			// Each save also records the device model and sends the tile indices and the time as
			// event values.
			tracker.setCustomVar(1, "Model", Build.MODEL, 3);
			tracker.trackEvent("SoundSetting", "EnableRatio", "Enable1/Disable0", btnSound.getCurrentTileIndex());
			tracker.trackEvent("VibrateSetting", "EnableRatio", "Enable1/Disable0", btnViberate.getCurrentTileIndex());
			tracker.trackEvent("TwoPlayerTime", "", "", mTwoPlayerTime);
		}
	}
	
}
