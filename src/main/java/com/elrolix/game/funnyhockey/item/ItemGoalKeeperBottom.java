/*
 * Goal-keeper item for the bottom goal. A use narrows the active area of the player named
 * PlayerBottom. When the bottom-left and bottom-right walls are found, it also spans the gap
 * between them with a static physics bar that fades in. The walls are looked up by name in the
 * Wall group and cached. The texture and sprite are built once and reused, while a new body and
 * connector are made each time the bar goes up. recover restores the player area at once and
 * queues removal of the body, connector and sprite on the engine's update thread.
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
 * 底部守龙门员道具类
 */
public class ItemGoalKeeperBottom extends BaseItem {
    // ===========================================================
    // Fields
    // ===========================================================
    private float offset = 0.129f;
    /**
     * Cached by the first search that finds them and reused by every later use and by recover.
     */
    private SceneObject mWallLeft = null;
    private SceneObject mWallRight = null;

    /**
     * Loaded, with its 64 by 8 texture, the first time a keeper is built.
     */
    private TextureRegion mTextureRegionGoalKeeper = null;
    /**
     * Built once and reused. Each use that finds no keeper up adds it to the layer again and
     * creates a new body for it; recover() destroys the body and clears the reference.
     */
    private Sprite mSpriteGoalKeeper = null;
    /**
     * Non-null exactly while a keeper body is in the world; takeEffect builds only when it is
     * null, and recover clears it.
     */
    private Body mBodyGoalKeeper = null;
    /**
     * Replaced on every build, so recover unregisters the connector of the current body.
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
    public ItemGoalKeeperBottom(GameScene pGameScene, boolean pEnabled,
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
    public ItemGoalKeeperBottom(GameScene pGameScene,
                                float pEffectiveDuration, float pCoolDownDuration) {
        /* 调用构造器并设置可用性为true */
        super(pGameScene, pEffectiveDuration, pCoolDownDuration);
    }

    // ===========================================================
    // Methods
    // ===========================================================
    @Override
    protected void takeEffect(GameScene pGameScene, SceneObject pSceneObject,
                              TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // The Wall group is read on every use, even after both walls are cached.
        List<SceneObject> walls = getGameScene().getGameManager().getSceneObjectsByGroup("Wall");

        /* 设置玩家挡板位置 */
        Iterator<SceneObject> it = getGameScene().getGameManager().getPlayerObjects().iterator();
        while (it.hasNext()) {
            SceneObject obj = it.next();

            if (obj.getName() != null && obj.getName().equals("PlayerBottom")) {
                // The second bound drops from 1.0 to 1.0 - 0.129 = 0.871; recover puts it back to
                // 1.0.
                obj.getControlClass().setActiveArea(0.51f, 1.0f - offset);
            }
        }

        /* 查找龙门两侧的墙壁 */
        Iterator<SceneObject> it2 = walls.iterator();
        while (it2.hasNext()) {
            // With both walls cached the search stops at once, so later uses skip it.
            if (mWallLeft != null && mWallRight != null)
                break;

            SceneObject obj = it2.next();
            // Names match case-insensitively.
            if (obj.getName().toLowerCase().equals("WallBottomLeft".toLowerCase())) {
                mWallLeft = obj;
            }

            if (obj.getName().toLowerCase().equals("WallBottomRight".toLowerCase())) {
                mWallRight = obj;
            }
        }

        // If either wall is missing, or the keeper of an earlier use is still up, no keeper is
        // built, but the player area stays narrowed until recover().
        if (mWallLeft != null && mWallRight != null && mBodyGoalKeeper == null) {

            if (mSpriteGoalKeeper == null) {
                Texture texGoalKeeper = new Texture(64, 8,
                        TextureOptions.BILINEAR);
                mTextureRegionGoalKeeper = TextureRegionFactory.createFromAsset(
                        texGoalKeeper, getGameScene(),
                        "gfx/item_goal_keeper64x8.png", 0, 0);
                getGameScene().getEngine().getTextureManager().loadTexture(
                        texGoalKeeper);

                mSpriteGoalKeeper = new Sprite(0, 0,
                        mTextureRegionGoalKeeper.getWidth(),
                        mTextureRegionGoalKeeper.getHeight(),
                        mTextureRegionGoalKeeper);
            }

            // Worked example: a left wall at x 0 and 100 wide with a right wall at x 300 gives a
            // gap of 200. The 64-wide sprite then gets scaleX 3.125 and offsetX 64 * 2.125 / 2 =
            // 68. Placed at x 168, its centre is 200, so scaled about that centre it spans 100 to
            // 300.
            float scaleX = (mWallRight.getSprite().getX() -
                    mWallLeft.getSprite().getX() -
                    mWallLeft.getSprite().getWidth()) /
                    mSpriteGoalKeeper.getWidth();
            float scaleY = mWallLeft.getSprite().getHeight() /
                    mSpriteGoalKeeper.getHeight();
            float offsetX = mSpriteGoalKeeper.getWidth() * (scaleX - 1) / 2f;

            mSpriteGoalKeeper.setScaleX(scaleX);
            mSpriteGoalKeeper.setScaleY(scaleY);
            // Vertically the sprite sits one unscaled sprite height above the left wall's y.
            mSpriteGoalKeeper.setPosition(mWallLeft.getSprite().getX() +
                    mWallLeft.getSprite().getWidth() + offsetX,
                    mWallLeft.getSprite().getY() -
                    mSpriteGoalKeeper.getHeight());

            // PhysicsFactory takes density, elasticity and friction, here 1.0, 0.5 and 0.5.
            FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(
                    1.0f, 0.5f, 0.5f);
            mBodyGoalKeeper = PhysicsFactory.createBoxBody(getGameScene().
                    getPhysicsWorld(), mSpriteGoalKeeper,
                    BodyDef.BodyType.StaticBody, objectFixtureDef);
            mSpriteGoalKeeper.setUpdatePhysics(false);

            // The keeper goes on the same layer as the left wall.
            getGameScene().getScene().getLayer(mWallLeft.getSprite().
                    getLayerIndex()).
                    addEntity(mSpriteGoalKeeper);
            // All four update flags are off, so the connector never moves or turns the sprite.
            mPhysicsConnectorGoalKeeper = new PhysicsConnector(mSpriteGoalKeeper,
                    mBodyGoalKeeper, false, false, false, false);
            getGameScene().getPhysicsWorld().registerPhysicsConnector(
                    mPhysicsConnectorGoalKeeper);

            // Fades the keeper in from transparent to opaque over 3 seconds with a bounce ease.
            mSpriteGoalKeeper.addShapeModifier(new AlphaModifier(3, 0, 1,
                    EaseBounceOut.getInstance()));
        }
    }

    @Override
    protected void recover(GameScene pGameScene, SceneObject pSceneObject) {
        /* 设置玩家挡板位置 */
        Iterator<SceneObject> it = getGameScene().getGameManager().getPlayerObjects().iterator();
        while (it.hasNext()) {
            SceneObject obj = it.next();

            if (obj.getName() != null && obj.getName().equals("PlayerBottom")) {
                obj.getControlClass().setActiveArea(0.51f, 1.0f);
            }
        }

        // Body and sprite removal is queued with runOnUpdateThread, so it runs on the engine's
        // update thread rather than where recover is called.
        getGameScene().runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                // No keeper is up if the walls were not found, or an earlier recover took it down.
                if (mBodyGoalKeeper == null)
                    return;
                getGameScene().getPhysicsWorld().unregisterPhysicsConnector(
                        mPhysicsConnectorGoalKeeper);
                getGameScene().getPhysicsWorld().destroyBody(
                        mBodyGoalKeeper);
                mBodyGoalKeeper = null;

                // removeEntity is retried, sleeping 1 ms after each exception, until a call
                // returns without throwing; the update thread waits in this loop meanwhile.
                boolean runSuccessfully = false;
                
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
