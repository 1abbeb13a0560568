/*
 * Base for menu screens: it loads a background, a two-tile button image and a 32-point font, and
 * subclasses call createMenu then addButton once per entry in onLoadScene. Each button starts its
 * screen and finishes this one, so a menu never stays under the one it opens; back follows
 * getParentScreen and finishes this one either way.
 */
package com.elrolix.game.funnyhockey.scene;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;

import com.elrolix.game.funnyhockey.utils.SpriteButton;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * A menu screen: buttons with a word on each, over the entry background. A button opens its
 * screen and closes this one; the back key opens the parent screen, if any, and closes this one.
 */
public abstract class MenuScene extends BaseGameActivity {
	private TextureRegion mTextureRegionBackground;
	private TiledTextureRegion mTextureRegionButton;
	private Font mFontButton;

	/**
	 * The screen the back key returns to, or null to close the app.
	 */
	protected abstract Class<? extends Activity> getParentScreen();

	@Override
	public Engine onLoadEngine() {
		// The same 480 by 800 portrait camera the game screens use, so button positions are in
		// those pixels.
		Camera camera = new Camera(0, 0, 480, 800);
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
				new RatioResolutionPolicy(480, 800), camera));
	}

	@Override
	public void onLoadResources() {
		// 512 by 1024 is the smallest power-of-two texture that holds the 480 by 800 background.
		Texture textureBackground = new Texture(512, 1024, TextureOptions.BILINEAR);
		mTextureRegionBackground = TextureRegionFactory.createFromAsset(textureBackground, this, "gfx/single_game_entry_background.png", 0, 0);
		Texture textureButton = new Texture(512, 64, TextureOptions.BILINEAR);
		// Tile 0 is the button, tile 1 its pressed look.
		mTextureRegionButton = TextureRegionFactory.createTiledFromAsset(textureButton, this, "gfx/button.png", 0, 0, 2, 1);
		Texture textureFont = new Texture(256, 256, TextureOptions.BILINEAR);
		mFontButton = FontFactory.createFromAsset(textureFont, this, "font/unispace.ttf", 32, true, Color.WHITE);
		// All three textures load in one call, before the font that draws into textureFont.
		getEngine().getTextureManager().loadTextures(textureBackground, textureButton, textureFont);
		getEngine().getFontManager().loadFont(mFontButton);
	}

	protected Scene createMenu() {
		// One layer is enough: buttons and words go on its top layer.
		Scene scene = new Scene(1);
		scene.setTouchAreaBindingEnabled(true);
		scene.setBackground(new SpriteBackground(new Sprite(0, 0, mTextureRegionBackground)));
		return scene;
	}

	/**
	 * A button across the middle at pY, with pWord on it, that opens pScreen.
	 */
	protected void addButton(Scene pScene, float pY, String pWord, final Class<? extends Activity> pScreen) {
		// x 112 plus half of 256 is 240, the middle of the 480-wide screen; each button gets a
		// cloned region so its tile can change without affecting the others.
		SpriteButton button = new SpriteButton(112, pY, 256, 64, mTextureRegionButton.clone()) {
			@Override
			protected void onClick() {
				// Opens the button's screen, then finishes this menu so back on the new screen
				// depends on that screen's own parent.
				startActivity(new Intent(MenuScene.this, pScreen));
				finish();
			}
		};
		// The word sits 12 pixels below the button's top, then x is reset from its measured width:
		// a word 120 wide starts at 180.
		Text word = new Text(0, pY + 12, mFontButton, pWord, HorizontalAlign.CENTER);
		word.setPosition(240 - word.getWidth() / 2, word.getY());
		pScene.getTopLayer().addEntity(button);
		pScene.getTopLayer().addEntity(word);
		// Without this registration the button would draw but get no touches.
		pScene.registerTouchArea(button);
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// With a null parent only finish runs, which closes the entry menu.
			if (getParentScreen() != null)
				startActivity(new Intent(this, getParentScreen()));
			finish();
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}
}
