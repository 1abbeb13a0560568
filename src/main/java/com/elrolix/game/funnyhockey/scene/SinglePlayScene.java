package com.elrolix.game.funnyhockey.scene;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;

import com.elrolix.game.funnyhockey.EntryScene;
import com.elrolix.game.funnyhockey.gamelevels.LevelSelector;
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
 * The single play menu: its button leads to the level selector.
 */
public class SinglePlayScene extends BaseGameActivity {
	private TextureRegion mTextureRegionBackground;
	private TiledTextureRegion mTextureRegionButton;
	private Font mFontButton;

	@Override
	public Engine onLoadEngine() {
		Camera camera = new Camera(0, 0, 480, 800);
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
				new RatioResolutionPolicy(480, 800), camera));
	}

	@Override
	public void onLoadResources() {
		Texture textureBackground = new Texture(512, 1024, TextureOptions.BILINEAR);
		mTextureRegionBackground = TextureRegionFactory.createFromAsset(textureBackground, this, "gfx/single_game_entry_background.png", 0, 0);
		Texture textureButton = new Texture(512, 64, TextureOptions.BILINEAR);
		mTextureRegionButton = TextureRegionFactory.createTiledFromAsset(textureButton, this, "gfx/button.png", 0, 0, 2, 1);
		Texture textureFont = new Texture(256, 256, TextureOptions.BILINEAR);
		mFontButton = FontFactory.createFromAsset(textureFont, this, "font/unispace.ttf", 32, true, Color.WHITE);
		getEngine().getTextureManager().loadTextures(textureBackground, textureButton, textureFont);
		getEngine().getFontManager().loadFont(mFontButton);
	}

	@Override
	public Scene onLoadScene() {
		Scene scene = new Scene(1);
		scene.setTouchAreaBindingEnabled(true);
		scene.setBackground(new SpriteBackground(new Sprite(0, 0, mTextureRegionBackground)));
		SpriteButton buttonLevels = new SpriteButton(112, 368, 256, 64, mTextureRegionButton) {
			@Override
			protected void onClick() {
				startActivity(new Intent(SinglePlayScene.this, LevelSelector.class));
				finish();
			}
		};
		Text word = new Text(0, 380, mFontButton, "Levels", HorizontalAlign.CENTER);
		word.setPosition(240 - word.getWidth() / 2, word.getY());
		scene.getTopLayer().addEntity(buttonLevels);
		scene.getTopLayer().addEntity(word);
		scene.registerTouchArea(buttonLevels);
		return scene;
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Back returns to the entry menu and closes this one.
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			startActivity(new Intent(this, EntryScene.class));
			finish();
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}
}
