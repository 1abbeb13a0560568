/*
 * Turns an XML court asset into a playable game screen: loadCourt walks each object element and
 * createSceneObject builds its sprite, optional Box2D body, AI, control and item, then hands it to
 * the game manager that subclasses create. onLoadScene fixes the order: settings, zero-gravity
 * physics world, a handler that moves sprites onto their bodies, scene and background, manager,
 * court, then the manager as an update handler. Subclasses supply the manager, court path and
 * parent screen, and may hook each built object through onSceneObjectCreated.
 */
package com.elrolix.game.funnyhockey.scene;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Xml;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.elrolix.game.funnyhockey.sceneobject.ESceneObjectShape;
import com.elrolix.game.funnyhockey.sceneobject.SceneObject;
import com.elrolix.game.funnyhockey.sceneobject.SceneObjectType;
import com.elrolix.game.funnyhockey.sceneobject.SpriteControllable;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The base of the game screens: a physics world without gravity, a scene of three layers and a
 * court built from an XML asset, refereed by the scene's game manager.
 *
 * The court asset holds one object element per scene object. Its attributes: name, group, type
 * (Ball or Obstacle; ai, control and item set the others), shape (Box or Circle), image, tiles,
 * flipped (a top player's item icon), x, y, width, height, scale, layer, vx and vy (pixels a
 * second), body (StaticBody, KinematicBody or DynamicBody; none for no body), density,
 * elasticity, friction, ai, control, area (the control's active area, "from,to"), item, number,
 * effective and cooldown.
 */
public abstract class GameScene extends BaseGameActivity {
	/**
	 * The fixed 480 by 800 camera is the scene size that getSceneWidth and getSceneHeight report.
	 */
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;
	/**
	 * Box2D works in meters and sprites in pixels, so positions divide or multiply by 24: a sprite
	 * centered at x 240 pixels has its body at 10 meters.
	 */
	public static final float PIXEL_TO_METER_RATIO = 24;
	private static final int LAYER_COUNT = 3;
	/**
	 * Index into the three layers, 0 to 2, used when an object gives no layer attribute.
	 */
	private static final int LAYER_GAME = 1;

	/**
	 * Both flags are read from the shared preferences in onLoadScene.
	 */
	public boolean mSoundEnabled;
	protected boolean mViberateEnabled;

	/**
	 * Each gate patch field holds the body and sprite of the court object with that exact name,
	 * and stays null when the court has none.
	 */
	public Body mGatePatchTopLeftBody;
	public Body mGatePatchTopRightBody;
	public Body mGatePatchBottomLeftBody;
	public Body mGatePatchBottomRightBody;
	public Sprite mGatePatchTopLeftSprite;
	public Sprite mGatePatchTopRightSprite;
	public Sprite mGatePatchBottomLeftSprite;
	public Sprite mGatePatchBottomRightSprite;

	protected SharedPreferences mSettings;
	private Scene mScene;
	private PhysicsWorld mPhysicsWorld;
	private Font mFontItemsNumber;
	private Sound mSoundDrop;
	private GameSceneManager mGameManager;

	/**
	 * The referee of this game.
	 */
	protected abstract GameSceneManager createGameManager();

	/**
	 * The court asset to build.
	 */
	protected abstract String getCourtPath();

	/**
	 * The screen the back key returns to.
	 */
	protected abstract Class<? extends Activity> getParentScreen();

	/**
	 * Called for each scene object built from the court.
	 */
	protected void onSceneObjectCreated(SceneObject pSceneObject) {
	}

	@Override
	public Engine onLoadEngine() {
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera));
	}

	@Override
	public void onLoadResources() {
		Texture fontTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		mFontItemsNumber = FontFactory.createFromAsset(fontTexture, this, "font/unispace.ttf", 18, true, Color.WHITE);
		getEngine().getTextureManager().loadTexture(fontTexture);
		getEngine().getFontManager().loadFont(mFontItemsNumber);
		try {
			// When the sound can't be loaded the trace is printed and mSoundDrop stays null, so
			// getSoundDrop can return null.
			mSoundDrop = SoundFactory.createSoundFromAsset(getEngine().getSoundManager(), this, "sfx/drop.wav");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Scene onLoadScene() {
		// Sound and vibration both default to off when the preferences hold no value.
		mSettings = getSharedPreferences("PreferencesName", MODE_PRIVATE);
		mSoundEnabled = mSettings.getBoolean("SoundEnabled", false);
		mViberateEnabled = mSettings.getBoolean("ViberateEnabled", false);

		// A zero gravity vector, so bodies move only by their set velocities and collisions.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, 0), false);
		getEngine().registerUpdateHandler(mPhysicsWorld);
		// Sprites follow their objects' current bodies, which items may rebuild.
		getEngine().registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Converts each body's center from meters to pixels and offsets by half the sprite
				// size: a body at (10, 5) with a 64 by 64 sprite puts the sprite's corner at (208,
				// 88).
				for (SceneObject obj : mGameManager.getAllSceneObjects()) {
					if (obj.getPhysicsBody() != null && obj.getSprite() != null && obj.getUpdatePosition()) {
						Vector2 position = obj.getPhysicsBody().getPosition().mul(PIXEL_TO_METER_RATIO);
						obj.getSprite().setPosition(position.x - obj.getSprite().getWidth() / 2, position.y - obj.getSprite().getHeight() / 2);
					}
				}
			}

			@Override
			public void reset() {
			}
		});

		mScene = new Scene(LAYER_COUNT);
		mScene.setTouchAreaBindingEnabled(true);
		Texture backgroundTexture = new Texture(512, 1024, TextureOptions.BILINEAR);
		mScene.setBackground(new SpriteBackground(new Sprite(0, 0,
				TextureRegionFactory.createFromAsset(backgroundTexture, this, "gfx/background_global.png", 0, 0))));
		getEngine().getTextureManager().loadTexture(backgroundTexture);

		// The manager must exist before loadCourt, because createSceneObject adds every object to
		// it; the sync handler above also reads mGameManager on each update.
		mGameManager = createGameManager();
		loadCourt(getCourtPath());
		// Registered only after the court is built, so it is never updated with a partly loaded
		// court.
		getEngine().registerUpdateHandler(mGameManager);
		return mScene;
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Back returns to the parent screen and closes the game.
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			startActivity(new Intent(this, getParentScreen()));
			finish();
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	private void loadCourt(String pPath) {
		try {
			InputStream in = getAssets().open(pPath);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				// Only start tags named object are acted on; every other element, its text and any
				// nesting are skipped.
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG && parser.getName().equals("object"))
						createSceneObject(parser);
				}
			} finally {
				// The finally block closes the asset stream even when parsing or building throws.
				in.close();
			}
		} catch (IOException e) {
			// IO, XML and reflection failures become IllegalStateException; a bad enum name or
			// number throws IllegalArgumentException or NumberFormatException, which pass out
			// unwrapped.
			throw new IllegalStateException("Court " + pPath + " can't be read", e);
		} catch (XmlPullParserException e) {
			throw new IllegalStateException("Court " + pPath + " can't be read", e);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Court " + pPath + " names a class that can't be made", e);
		}
	}

	private void createSceneObject(XmlPullParser pParser) throws ReflectiveOperationException {
		SceneObject obj = new SceneObject(this);
		obj.setName(attribute(pParser, "name", ""));
		obj.setGroup(attribute(pParser, "group", ""));
		// Without a type attribute setType is not called for the object.
		if (pParser.getAttributeValue(null, "type") != null)
			obj.setType(SceneObjectType.valueOf(pParser.getAttributeValue(null, "type")));
		obj.setShape(ESceneObjectShape.valueOf(attribute(pParser, "shape", "Box")));
		obj.setResourcePath(pParser.getAttributeValue(null, "image"));

		// Each object loads its own 512 by 512 texture, even when two objects name the same image.
		Texture texture = new Texture(512, 512, TextureOptions.BILINEAR);
		TiledTextureRegion region = TextureRegionFactory.createTiledFromAsset(texture, this, obj.getResourcePath(), 0, 0,
				Integer.parseInt(attribute(pParser, "tiles", "1")), 1);
		region.setFlippedVertical(Boolean.parseBoolean(attribute(pParser, "flipped", "false")));
		getEngine().getTextureManager().loadTexture(texture);
		// An object without a layer attribute goes on layer 1, the middle of the three.
		int layer = Integer.parseInt(attribute(pParser, "layer", String.valueOf(LAYER_GAME)));
		// The velocity stays in pixels a second for the sprite; the body gets it in meters, so vx
		// 48 becomes 2 m/s.
		Vector2 velocity = new Vector2(number(pParser, "vx", 0), number(pParser, "vy", 0));
		SpriteControllable sprite = new SpriteControllable(number(pParser, "x", 0), number(pParser, "y", 0),
				number(pParser, "width", region.getTileWidth()), number(pParser, "height", region.getTileHeight()), region,
				layer, number(pParser, "scale", 1), 0, velocity, 0);
		obj.setSprite(sprite);
		mScene.getLayer(layer).addEntity(sprite);

		String bodyType = pParser.getAttributeValue(null, "body");
		// With no body attribute the object gets no physics body, and the sync handler leaves its
		// sprite where it was placed.
		if (bodyType != null) {
			// Defaults are density 1, elasticity 0.5 and friction 0.5.
			FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(number(pParser, "density", 1),
					number(pParser, "elasticity", 0.5f), number(pParser, "friction", 0.5f));
			BodyDef.BodyType type = BodyDef.BodyType.valueOf(bodyType);
			obj.setPhysicsBody(obj.getShape() == ESceneObjectShape.Circle
					? PhysicsFactory.createCircleBody(mPhysicsWorld, sprite, type, fixtureDef)
					: PhysicsFactory.createBoxBody(mPhysicsWorld, sprite, type, fixtureDef));
			obj.getPhysicsBody().setLinearVelocity(new Vector2(velocity.x, velocity.y).mul(1 / PIXEL_TO_METER_RATIO));
		}

		obj.setAiClass(this, pParser.getAttributeValue(null, "ai"));
		obj.setControlClass(pParser.getAttributeValue(null, "control"));
		obj.setItemClass(pParser.getAttributeValue(null, "item"), number(pParser, "effective", 0), number(pParser, "cooldown", 0));
		// The number attribute, default 1, seeds both the initial and the current count.
		int count = Integer.parseInt(attribute(pParser, "number", "1"));
		obj.setNumberInitial(count);
		obj.setNumberCurrent(count);

		if (obj.getControlClass() != null) {
			// The area is two fractions of the scene height split on a comma: "0.5,1" keeps the
			// mallet between y 400 and 800.
			String[] area = attribute(pParser, "area", "0,1").split(",");
			obj.getControlClass().setActiveArea(Float.parseFloat(area[0]), Float.parseFloat(area[1]));
			sprite.setControlFunction(this, obj, obj.getControlClass());
			getEngine().registerUpdateHandler(obj.getControlClass());
			mScene.registerTouchArea(sprite);
		}
		// setControlFunction runs after the control's call, so an object with both a control and
		// an item has it called last with the item, and the object itself is the update handler.
		if (obj.getItemClass() != null) {
			sprite.setControlFunction(this, obj, obj.getItemClass());
			getEngine().registerUpdateHandler(obj);
			mScene.registerTouchArea(sprite);
		}

		// Only these four exact names fill the gate patch fields; any other name is skipped.
		if (obj.getName().equals("GatePatchTopLeft")) {
			mGatePatchTopLeftBody = obj.getPhysicsBody();
			mGatePatchTopLeftSprite = sprite;
		} else if (obj.getName().equals("GatePatchTopRight")) {
			mGatePatchTopRightBody = obj.getPhysicsBody();
			mGatePatchTopRightSprite = sprite;
		} else if (obj.getName().equals("GatePatchBottomLeft")) {
			mGatePatchBottomLeftBody = obj.getPhysicsBody();
			mGatePatchBottomLeftSprite = sprite;
		} else if (obj.getName().equals("GatePatchBottomRight")) {
			mGatePatchBottomRightBody = obj.getPhysicsBody();
			mGatePatchBottomRightSprite = sprite;
		}

		// The object joins the manager before the subclass hook, so the hook sees it already
		// registered and fully built.
		mGameManager.addSceneObject(obj);
		onSceneObjectCreated(obj);
	}

	/**
	 * Returns the attribute's value, or pDefault when the attribute is absent.
	 */
	private static String attribute(XmlPullParser pParser, String pName, String pDefault) {
		String value = pParser.getAttributeValue(null, pName);
		return value == null ? pDefault : value;
	}

	/**
	 * The default is turned into a string and parsed back, so absent and present values go through
	 * the same Float.parseFloat.
	 */
	private static float number(XmlPullParser pParser, String pName, float pDefault) {
		return Float.parseFloat(attribute(pParser, pName, String.valueOf(pDefault)));
	}

	public GameSceneManager getGameManager() { return mGameManager; }

	public Scene getScene() { return mScene; }

	public PhysicsWorld getPhysicsWorld() { return mPhysicsWorld; }

	/**
	 * The layer that TwoGameScene adds its score, clock and ad to.
	 */
	public Layer getLayerMainGameTop() { return mScene.getTopLayer(); }

	public Font getFontItemsNumber() { return mFontItemsNumber; }

	public Sound getSoundDrop() { return mSoundDrop; }

	public float getSceneWidth() { return getEngine().getCamera().getWidth(); }

	public float getSceneHeight() { return getEngine().getCamera().getHeight(); }
}
