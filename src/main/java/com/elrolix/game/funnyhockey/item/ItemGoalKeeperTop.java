/*
 * Mirror of the bottom goal-keeper item for the top goal. A use narrows the area of the player
 * named PlayerTop. When WallTopLeft and WallTopRight are found, it also fills the gap between them
 * with a static bar that fades in. Walls are cached after the first search, the sprite and texture
 * are created once, and each new bar gets a fresh body and connector. recover widens the player
 * area again. On the engine's update thread it then unregisters the connector, destroys the body
 * and takes the sprite off the wall's layer.
 */
package com.elrolix.game.funnyhockey.item;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.elrolix.game.funnyhockey.scene.GameScene;
import com.elrolix.game.funnyhockey.sceneobject.SceneObject;

import java.util.Iterator;
import java.util.List;

import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.ease.EaseBounceOut;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

/**
 * 顶部守龙门道具类
 */
public class ItemGoalKeeperTop extends BaseItem {
    // ===========================================================
    // Fields
    // ===========================================================

    private float offset = 0.129f;
    /**
     * Found by name in the Wall group and kept for every later use and for recover.
     */
    private SceneObject mWallLeft = null;
    private SceneObject mWallRight = null;

    /**
     * Set together with the 64 by 8 texture on the first build only.
     */
    private TextureRegion mTextureRegionGoalKeeper = null;
    /**
     * Created once; each use that finds no keeper up re-adds it to the layer and gives it a fresh
     * body, which recover() destroys and clears.
     */
    private Sprite mSpriteGoalKeeper = null;
    /**
     * Null whenever no keeper is up; a use builds a keeper only while it is null.
     */
    private Body mBodyGoalKeeper = null;
    /**
     * Overwritten by each build and unregistered by the recover that follows.
     */
    private PhysicsConnector mPhysicsConnectorGoalKeeper = null;
    
    // ===========================================================
    // Constructors
    // ===========================================================

    /**
     * 构造函数(可用性可调整)
     * @param pGameScene 游戏场景
     * @param pEnabled 物件是否可用
     * @param pEffectiveDuration 效果持续时间(秒)
     * @param pCoolDownDuration 冷却时间(秒)
     */
    public ItemGoalKeeperTop(GameScene pGameScene, boolean pEnabled,
            float pEffectiveDuration, float pCoolDownDuration) {
        /* 调用父类构造器 */
        super(pGameScene, pEnabled, pEffectiveDuration, pCoolDownDuration);
    }

    /**
     * 构造函数
     * @param pGameScene 游戏场景
     * @param pEffectiveDuration 效果持续时间(秒)
     * @param pCoolDownDuration 冷却时间(秒)
     */
    public ItemGoalKeeperTop(GameScene pGameScene, 
            float pEffectiveDuration, float pCoolDownDuration) {
        /* 调用构造器并设置可用性为true */
        super(pGameScene, pEffectiveDuration, pCoolDownDuration);
    }

    // ===========================================================
    // Methods
    // ===========================================================
    @Override
    protected void takeEffect(GameScene pGameScene, SceneObject pSceneObject,
            TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
            float pTouchAreaLocalY) {
    	List<SceneObject> walls = getGameScene().getGameManager().getSceneObjectsByGroup("Wall");

        /* 设置玩家挡板位置 */
    	Iterator<SceneObject> it = getGameScene().getGameManager().getPlayerObjects().iterator();
    	while(it.hasNext()) {
    		SceneObject obj = it.next();
    		
    		if (obj.getName() != null
    				&& obj.getName().equals("PlayerTop")) {
    			// The first bound rises from 0.0 to 0.129 while the second stays 0.49; recover
    			// sets it back to 0.0.
    			obj.getControlClass().setActiveArea(offset, 0.49f);
    		}
    	}

        /* 查找龙门两侧的墙壁 */
        Iterator<SceneObject> it2 = walls.iterator();
        while (it2.hasNext()) {
        	// Stops the scan once both walls are known, so later uses do not repeat it.
        	if(mWallLeft != null && mWallRight != null)
        		break;
        	
        	SceneObject obj = it2.next();
        	// Matching ignores case on both sides.
        	if (obj.getName().toLowerCase().equals("WallTopLeft".toLowerCase())) {
        		mWallLeft = obj;
        	}
        	
        	if (obj.getName().toLowerCase().equals("WallTopRight".toLowerCase())) {
        		mWallRight = obj;
        	}
        }
        
        // Without both walls, or while the keeper of an earlier use is still up, no keeper is
        // built, though the player area stays narrowed until recover().
        if(mWallLeft != null && mWallRight != null && mBodyGoalKeeper == null) {

            if(mSpriteGoalKeeper == null) {
            	Texture texGoalKeeper = new Texture(64, 8, TextureOptions.BILINEAR);
                mTextureRegionGoalKeeper = TextureRegionFactory.createFromAsset(
                		texGoalKeeper, getGameScene(), "gfx/item_goal_keeper64x8.png", 0, 0);
                getGameScene().getEngine().getTextureManager().loadTexture(texGoalKeeper);
                
                mSpriteGoalKeeper = new Sprite(0, 0, mTextureRegionGoalKeeper.getWidth(),
                		mTextureRegionGoalKeeper.getHeight(), mTextureRegionGoalKeeper); 
            }
            
            // Example: a left wall at x 20 and 80 wide, with the right wall at x 276, leaves a gap
            // of 176. So scaleX = 176 / 64 = 2.75 and offsetX = 64 * 1.75 / 2 = 56. At x 156 the
            // sprite's centre is 188, the middle of the gap, so scaling about the centre fills 100
            // to 276.
            float scaleX = (mWallRight.getSprite().getX() - mWallLeft.getSprite().getX() - mWallLeft.getSprite().getWidth())
            		/ mSpriteGoalKeeper.getWidth();
            // The bar is as tall as the left wall.
            float scaleY = mWallLeft.getSprite().getHeight() / mSpriteGoalKeeper.getHeight();
            float offsetX = mSpriteGoalKeeper.getWidth() * (scaleX - 1) / 2f;
            
            mSpriteGoalKeeper.setScaleX(scaleX);
            mSpriteGoalKeeper.setScaleY(scaleY);
            // Unlike the bottom item, the bar is placed directly below the left wall, at its y
            // plus its height.
            mSpriteGoalKeeper.setPosition(mWallLeft.getSprite().getX() + mWallLeft.getSprite().getWidth() + offsetX,
                    mWallLeft.getSprite().getY() + mWallLeft.getSprite().getHeight());
            
            FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
            // A static box body, so the bar blocks other bodies without ever being moved by them.
            mBodyGoalKeeper = PhysicsFactory.createBoxBody(getGameScene().getPhysicsWorld(), 
            		mSpriteGoalKeeper, BodyDef.BodyType.StaticBody, objectFixtureDef);
            mSpriteGoalKeeper.setUpdatePhysics(false);
            
        	getGameScene().getScene().getLayer(mWallLeft.getSprite().getLayerIndex()).addEntity(mSpriteGoalKeeper);
        	// Every update flag is false, so the body never drives the sprite's position or
        	// rotation.
        	mPhysicsConnectorGoalKeeper = new PhysicsConnector(
            		mSpriteGoalKeeper, mBodyGoalKeeper, false, false, false, false);
        	getGameScene().getPhysicsWorld().registerPhysicsConnector(mPhysicsConnectorGoalKeeper);
        	
        	// A 3-second fade from alpha 0 to 1, eased with a bounce.
        	mSpriteGoalKeeper.addShapeModifier(new AlphaModifier(3, 0, 1, EaseBounceOut.getInstance()));
        }
    }

    @Override
    protected void recover(GameScene pGameScene, SceneObject pSceneObject) {
        /* 设置玩家挡板位置 */
    	Iterator<SceneObject> it = getGameScene().getGameManager().getPlayerObjects().iterator();
    	while(it.hasNext()) {
    		SceneObject obj = it.next();
    		
    		if (obj.getName() != null
    				&& obj.getName().equals("PlayerTop")) {
    			// Returns the first bound to 0.0.
    			obj.getControlClass().setActiveArea(0.0f, 0.49f);
    		}
    	}
        
        // Queued with runOnUpdateThread, so the physics world and layer are changed on the
        // engine's update thread.
        getGameScene().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// No keeper is up if the walls were not found, or an earlier recover took it down.
				if(mBodyGoalKeeper == null)
					return;
				getGameScene().getPhysicsWorld().unregisterPhysicsConnector(mPhysicsConnectorGoalKeeper);
				getGameScene().getPhysicsWorld().destroyBody(mBodyGoalKeeper);
				mBodyGoalKeeper = null;

                boolean runSuccessfully = false;
                
                // Each failed removeEntity is followed by a 1 ms sleep and another try, with no
                // limit on attempts.
                while(!runSuccessfully) {
                    try {
                        getGameScene().getScene().getLayer(
                                mWallLeft.getSprite().
                                getLayerIndex()).
                                removeEntity(mSpriteGoalKeeper);
                        runSuccessfully = true;
                    } catch(Exception e) {
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
			}
        });
    }
}
