/*
 * Android game screen, built on AndEngine, that shows a grid of level cards and starts the chosen
 * level. AndEngine calls onLoadEngine, onLoadResources and onLoadScene in turn, so the fonts and
 * card texture loaded in the second step are ready when the scene builds the grid. Whether a card
 * is unlocked comes from the stored top stage and top level. Unlocked cards are buttons that open
 * SingleGameScene; locked ones are plain cards with gray labels. The back key returns to
 * SinglePlayScene.
 */
package com.elrolix.game.funnyhockey.gamelevels;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;

import com.elrolix.game.funnyhockey.scene.SinglePlayScene;
import com.elrolix.game.funnyhockey.scene.single.SingleGameSaveCache;
import com.elrolix.game.funnyhockey.scene.single.SingleGameScene;
import com.elrolix.game.funnyhockey.utils.SpriteButton;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.HorizontalAlign;

public class LevelSelector extends BaseGameActivity {

	@Override
	public void onLoadComplete() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens SinglePlayScene and closes this screen; the event is still passed on to the
		// base class.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, SinglePlayScene.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private TiledTextureRegion mTextureRegionLevelCard;
	private Font mFontLevel;
	private Font mFontLevelDisabled;

	@Override
	public Engine onLoadEngine() {
		// The camera and ratio policy share the 480 by 800 portrait size that the grid coordinates
		// below assume.
		Camera camera = new Camera(0, 0, 480, 800);
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
				new RatioResolutionPolicy(480, 800), camera));
	}

	@Override
	public void onLoadResources() {
		Texture fontTextureLevel = new Texture(256, 256,
				TextureOptions.BILINEAR);
		// Unlocked labels are white with a light stroke, while locked labels use the plain gray
		// font below; each font gets its own 256 by 256 texture.
		mFontLevel = FontFactory.createStrokeFromAsset(fontTextureLevel, this,
				"font/unispace.ttf", 25, true, Color.WHITE, 1,
				Color.rgb(215, 223, 225));
		getEngine().getTextureManager().loadTextures(fontTextureLevel);
		getEngine().getFontManager().loadFont(mFontLevel);

		Texture fontTextureLevelDisabled = new Texture(256, 256,
				TextureOptions.BILINEAR);
		mFontLevelDisabled = FontFactory.createFromAsset(
				fontTextureLevelDisabled, this, "font/unispace.ttf", 25, true,
				Color.rgb(88, 89, 91));
		getEngine().getTextureManager()
				.loadTextures(fontTextureLevelDisabled);
		getEngine().getFontManager().loadFont(mFontLevelDisabled);

		BuildableTexture textureLevelCard = new BuildableTexture(512, 128,
				TextureOptions.BILINEAR);
		// The card image is cut into three tiles in one row; tile 2 is the locked look.
		mTextureRegionLevelCard = TextureRegionFactory.createTiledFromAsset(
				textureLevelCard, this, "gfx/level_card.png", 0, 0, 3, 1);
		getEngine().getTextureManager().loadTexture(textureLevelCard);

	}

	@Override
	public Scene onLoadScene() {
		int START_X = 20;
		int START_Y = 10;
		int GAP_X = 10;
		int GAP_Y = 9;
		int DIST_X = 80;
		int DIST_Y = 90;
		// Two layers; the cards and labels all go on the top one.
		Scene scene = new Scene(2);
		// Touch binding keeps later moves and the release going to the card that received the
		// press.
		scene.setTouchAreaBindingEnabled(true);
		Texture tex = new Texture(512, 1024, // note texture width & height must
												// be power of 2
				TextureOptions.BILINEAR);
		TextureRegion textureRegionBackground = TextureRegionFactory.createFromAsset(tex,
				this, "gfx/background_global.png", 0, 0);
		Sprite bg = new Sprite(0, 0, textureRegionBackground);
		mEngine.getTextureManager().loadTexture(tex);
		SpriteBackground bgs = new SpriteBackground(bg);
		scene.setBackground(bgs);
		// Rows are stages 1 to 8 and columns are levels 1 to 5, with each card at x = 20 + j*90
		// and y = 10 + i*99. Stage 3 level 4 (i=2, j=3) lands at (290, 208), and the last card
		// ends at (460, 793), inside the 480 by 800 screen.
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 5; j++) {
				final int stage = i + 1;
				final int level = j + 1;
				boolean isUnlocked = false;

				// A card is unlocked when its stage is below the top stage, or equal to it with a
				// level at most the top level. With top stage 2 and top level 3, all of stage 1
				// and levels 1 to 3 of stage 2 are open.
				if (stage < SingleGameSaveCache.getSaveCache(this)
						.getTopStage())
					isUnlocked = true;
				else if (stage == SingleGameSaveCache.getSaveCache(this)
						.getTopStage()) {
					if (level <= SingleGameSaveCache.getSaveCache(this)
							.getTopLevel())
						isUnlocked = true;
					else {
						isUnlocked = false;
					}
				}

				if (isUnlocked) {
					// Each card clones the tiled region, so a tile index set on one card does not
					// show on the others.
					SpriteButton icon = new SpriteButton(START_X + j * (GAP_X + DIST_X), START_Y + i * (GAP_Y + DIST_Y),
							DIST_X, DIST_Y, mTextureRegionLevelCard.clone()) {
						
						@Override
						protected void onClick() {
							Intent intent = new Intent(LevelSelector.this, SingleGameScene.class);
		                   	// Stage 3 level 4 passes the path "mod/level_3-4"; stage and level are
		                   	// final copies so the click handler can use them.
		                   	intent.putExtra("ResourcePath", "mod/level_"+stage+"-"+level);
		            	   	LevelSelector.this.startActivity(intent);
		            	   	LevelSelector.this.finish();
						}
					};
					// Only unlocked cards are registered as touch areas, so only they react to
					// clicks.
					scene.registerTouchArea(icon);
					// The label is offset 11 right and 25 down inside the card and is added after
					// it on the same layer.
					Text txtLevel = new Text(START_X + j * (GAP_X + DIST_X) + 11, START_Y + i * (GAP_Y + DIST_Y) + 25,
							this.mFontLevel, String.valueOf(i + 1) + "-"
									+ String.valueOf(j + 1),
							HorizontalAlign.CENTER);
					scene.getTopLayer().addEntity(icon);
					txtLevel.setZIndex(1000);
					scene.getTopLayer().addEntity(txtLevel);
				} else {
					AnimatedSprite icon = new AnimatedSprite(START_X + j
							* (GAP_X + DIST_X), START_Y + i
							* (GAP_Y + DIST_Y),
							mTextureRegionLevelCard
									.clone());
					// Tile 2 shows the locked card, and no touch area is registered for it.
					icon.setCurrentTileIndex(2);
					Text txtLevel = new Text(START_X + j * (GAP_X + DIST_X) + 11, START_Y + i * (GAP_Y + DIST_Y) + 25,
							this.mFontLevelDisabled, String.valueOf(i + 1) + "-"
									+ String.valueOf(j + 1),
							HorizontalAlign.CENTER);
					scene.getTopLayer().addEntity(icon);
					txtLevel.setZIndex(1000);
					scene.getTopLayer().addEntity(txtLevel);
				}
			}
		}

		return scene;
	}
}
