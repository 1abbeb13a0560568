/*
 * Wraps one game piece: a sprite with an optional Box2D body, plus its behaviour. The AI, control
 * and item classes are loaded by name through reflection, and loading one also sets the object's
 * type. setHidden switches the sprite and body on or off together, and resetObject puts the body,
 * or the bare sprite when there is none, back at the sprite's initial pose and velocities. For
 * items, onUpdate redraws a count text beside the sprite at most every 300 ms, and drawMaskBox
 * lays a grey rectangle over it. changeDensity and changeElastic rebuild the body with one scaled
 * fixture value.
 */
package com.elrolix.game.funnyhockey.sceneobject;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.elrolix.game.funnyhockey.ai.BaseAI;
import com.elrolix.game.funnyhockey.control.BaseControl;
import com.elrolix.game.funnyhockey.item.BaseItem;
import com.elrolix.game.funnyhockey.scene.GameScene;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.runnable.RunnableHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;

/*
 * Player, CPU, ball and item objects share this class
 * and are told apart by their type.
 */
public class SceneObject implements IUpdateHandler {
    /////////////////////////////////
    private final int ITEM_NUMBER_TEXT_OFFSET_X = 5;
    private final int ITEM_NUMBER_TEXT_OFFSET_Y = 2;
    
    /////////////////////////////////
    String mResourcePath;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean mAnchored = false;
    private GameScene mGameScene;
    /**
     * Current count of an item's uses, shown by the count text; resetObject restores it from
     * mNumberInitial, and both start at 1.
     */
    private int mNumberCurrent;
    private int mNumberInitial;
    
    private String mName;
    private String mGroup;
    /**
     * Set directly, or as a side effect of the last setAiClass, setControlClass or setItemClass
     * call with a non-blank name. drawNumberText and removeChangeableTextItemNumber act only when
     * it is Item.
     */
    protected SceneObjectType mType;
    private ESceneObjectShape mShape;
    private Vector2[] mVertices;
    private SpriteControllable mSprite;
    private Body mPhysicsBody;
    private BaseAI mAiClass;
    private BaseControl mControlClass;
    private BaseItem mItemClass;
    private float mMotorSpeed;
    private float mMaxMotorTorque;
    private boolean mMaskIsOn;
    private Shape mMaskBox;

    // Sprite movement
    private boolean mUpdatePosition;
    private boolean mUpdateRotation;
    private boolean mUpdateLinearVelocity;
    private boolean mUpdateAngularVelocity;
    private boolean mIsHidden;
    
    // Item
    private ChangeableText mChangeTextItemNumber;
    /**
     * Prevents the count text from being added to the layer more than once.
     */
    private boolean mTextItemNumberAlreadyDrawn;

    public SceneObject(GameScene pGameScene) { 
    	mGameScene = pGameScene;
    	mNumberCurrent = 1;
    	mNumberInitial = 1;
        mName = "";
        mGroup = "";
        mSprite = null;
        mPhysicsBody = null;
        mAiClass = null;
        mControlClass = null;
        mUpdatePosition = true;
        mUpdateRotation = true;
        mUpdateLinearVelocity = true;
        mUpdateAngularVelocity = true;
        mIsHidden = false;
        
        // The text has room for 3 characters, so counts up to 999 fit; it is only added to a layer
        // when first drawn.
        mChangeTextItemNumber = new ChangeableText(Float.MIN_VALUE, 0, pGameScene.getFontItemsNumber(), "00",3);
 
        mTextItemNumberAlreadyDrawn = false;
    }
    
    public ChangeableText getChangeTextItemNumber() { return mChangeTextItemNumber; }
    
    public GameScene getGameScene() { return mGameScene; }


    public String getResourcePath() { return mResourcePath; }
    public void setResourcePath(String pPath) { mResourcePath = pPath; }
  
    public void setNumberCurrent(int pNumber) {mNumberCurrent = pNumber;}
    public int getNumberCurrent() {return mNumberCurrent; }
    
    
    public void setNumberInitial(int pNumber) {mNumberInitial = pNumber;}
    public int getNumberInitial() {return mNumberInitial; }
    
    public void setName(final String pName) { this.mName = pName; }
    public String getName() { return this.mName; }
    
    public void setGroup(final String pGroup) { this.mGroup = pGroup; }
    public String getGroup() { return this.mGroup; }


    public void setType(final SceneObjectType pType) {
    	this.mType = pType;
    }  
	public SceneObjectType getType() { return this.mType; }
   

    public void setShape(final ESceneObjectShape pShape) { this.mShape = pShape; }  
	public ESceneObjectShape getShape() { return this.mShape; }
   
	public void setVertices(final Vector2[] pVertices) { this.mVertices = pVertices; }  
	public Vector2[] getVertices() { return this.mVertices; }


    public boolean getHidden() { return this.mIsHidden; }
    /**
     * Hiding stops the sprite's own updates, makes it invisible and deactivates the body so it
     * takes no part in the simulation. Unhiding reverses all three, and a missing sprite or body
     * is skipped.
     */
    public void setHidden(final boolean pIsHidden) {
    	this.mIsHidden = pIsHidden;
    	
    	if( this.mIsHidden ) {
			if( this.getSprite() != null ) {
				this.getSprite().setIgnoreUpdate(true);
				this.getSprite().setVisible(false);
			}
			
			if( this.getPhysicsBody() != null ) {
				this.getPhysicsBody().setActive(false);
			}	
			
	    	
    	}
    	else {			
			if( this.getSprite() != null ) {
				this.getSprite().setIgnoreUpdate(false);
				this.getSprite().setVisible(true);
			}
			
			if( this.getPhysicsBody() != null ) {
				this.getPhysicsBody().setActive(true);
			}	
    	}
    }
   
    public void setSprite(final SpriteControllable pSprite) { mSprite = pSprite; }  
	public SpriteControllable getSprite() { return mSprite; }


    public void setPhysicsBody(final Body pBody) { mPhysicsBody = pBody; }
	public Body getPhysicsBody() { return mPhysicsBody; }


    /**
     * A null or blank name clears the AI and leaves the type alone. Otherwise the name is appended
     * to the ai package, so "Foo" loads com.elrolix.game.funnyhockey.ai.Foo, which is built with
     * its (GameScene, SceneObject) constructor, and the type becomes Cpu. Reflection failures
     * propagate to the caller.
     */
    public void setAiClass(GameScene pGameScene,final String pAiClassName) throws ClassNotFoundException, IllegalAccessException, InstantiationException, SecurityException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException {
    	if( pAiClassName == null || pAiClassName.trim().length() == 0) {
    		mAiClass = null;
    	}
    	else {
    		Class<?> c = Class.forName("com.elrolix.game.funnyhockey.ai." + pAiClassName);
    		final Constructor<?> con = c.getConstructor(GameScene.class,SceneObject.class);
    		mAiClass = (BaseAI)con.newInstance(pGameScene,this);
    		
    		this.mType = SceneObjectType.Cpu;
    	}
    }
	public BaseAI getAiClass() { return mAiClass; }


    /**
     * Same pattern with the control package, except that the class needs a public no-argument
     * constructor and the type becomes Player.
     */
    public void setControlClass(final String pControlClassName) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
    	if( pControlClassName == null || pControlClassName.trim().length() == 0) {
    		mControlClass = null;
    	}
    	else {
    		Class<?> c = Class.forName("com.elrolix.game.funnyhockey.control." + pControlClassName);
    		mControlClass = (BaseControl)c.newInstance();
    		
    		this.mType = SceneObjectType.Player;
    	}
    }
	public BaseControl getControlClass() { return mControlClass; }
	
	
    /**
     * Items are built with (GameScene, effective duration, cool-down duration) and set the type to
     * Item. The BaseItem overload below sets the instance without touching the type.
     */
    public void setItemClass(final String pItemClassName, float pEffectiveDuration, float pCoolDownDuration) throws ClassNotFoundException, IllegalAccessException, InstantiationException, SecurityException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException {
    	if( pItemClassName == null || pItemClassName.trim().length() == 0) {
    		mItemClass = null;
    	}
    	else {
    		Class<?> c = Class.forName("com.elrolix.game.funnyhockey.item." + pItemClassName);
    		Constructor<?> con = c.getConstructor(GameScene.class,float.class,float.class);
    		mItemClass = (BaseItem)con.newInstance(this.mGameScene,pEffectiveDuration,pCoolDownDuration);
    		
    		this.mType = SceneObjectType.Item;
    	}
    }
	public void setItemClass(BaseItem pItemClass) { mItemClass = pItemClass; }
	public BaseItem getItemClass() { return mItemClass; }
	
	
    public void setUpdatePosition(final boolean pUpdatePosition) { mUpdatePosition = pUpdatePosition; }
	public boolean getUpdatePosition() { return mUpdatePosition; }

	
    public void setUpdateRotation(final boolean pUpdateRotation) { mUpdateRotation = pUpdateRotation; }
	public boolean getUpdateRotation() { return mUpdateRotation; }

	
    public void setUpdateLinearVelocity(final boolean pUpdateLinearVelocity) { mUpdateLinearVelocity = pUpdateLinearVelocity; }
	public boolean getUpdateLinearVelocity() { return mUpdateLinearVelocity; }

	
	public void setUpdateAngularVelocity(final boolean pUpdateAngularVelocity) { mUpdateAngularVelocity = pUpdateAngularVelocity; }
	public boolean getUpdateAngularVelocity() { return mUpdateAngularVelocity; }
	
	
    public void setAnchored(final boolean pAnchored) { mAnchored = pAnchored; }
	public boolean getAnchored() { return mAnchored; }
	
	
    public void setMotorSpeed(final float pMotorSpeed) { mMotorSpeed = pMotorSpeed; }
	public float getMotorSpeed() { return mMotorSpeed; }
	
	
    public void setMaxMotorTorque(final float pMaxMotorTorque) { mMaxMotorTorque = pMaxMotorTorque; }
	public float getMaxMotorTorque() { return mMaxMotorTorque; }
	
	
	public boolean getMaskIsOn() { return this.mMaskIsOn; }
	public Shape getMaskBox() { return this.mMaskBox; }
	
	
	
	// Item
	private void drawNumberText() {
		if( getType() == SceneObjectType.Item ) {
	    	if( !this.mTextItemNumberAlreadyDrawn ) {
	    		this.getGameScene().getLayerMainGameTop().addEntity(mChangeTextItemNumber);
	    		this.mTextItemNumberAlreadyDrawn = true;
	    	}   	

	    	this.mChangeTextItemNumber.setText(String.valueOf(this.getNumberCurrent()));
	    	
			// A vertically flipped item belongs to the top player
			if( this.mSprite.getTextureRegion().isFlippedVertical() == true ) {
				// Top item, turn the text to face the top player
				this.mChangeTextItemNumber.setRotation(180);
				this.mChangeTextItemNumber.setPosition(this.mSprite.getX()+ITEM_NUMBER_TEXT_OFFSET_X, this.mSprite.getY()+ITEM_NUMBER_TEXT_OFFSET_Y);
			}
			else {
				// Bottom item, set the position to the sprite's lower right corner
	    		this.mChangeTextItemNumber.setPosition(this.mSprite.getX()+this.mSprite.getWidth()-this.mChangeTextItemNumber.getWidth()-ITEM_NUMBER_TEXT_OFFSET_X, this.mSprite.getY()+this.mSprite.getHeight()-this.mChangeTextItemNumber.getHeight()-ITEM_NUMBER_TEXT_OFFSET_Y);
			}
		}
	}

	/**
	 * Starts at zero, so the first update draws at once. After that, redraws are at least 300 ms
	 * of wall-clock time apart, independent of pSecondsElapsed.
	 */
	private long mLastNumberTextDrawTime = 0;
	@Override
	public void onUpdate(float pSecondsElapsed) {		
		if( (System.currentTimeMillis()-mLastNumberTextDrawTime) > 300 ) {
			drawNumberText();
			mLastNumberTextDrawTime = System.currentTimeMillis();
		}
	}
	
	
	/**
	 * Does nothing on the engine's request; resetObject performs the game reset.
	 */
	@Override
	public void reset() {}
	
	
	/**
	 * Hides the count text at once, but removes it from the layer later, inside an engine update,
	 * through a one-shot handler.
	 */
	public void removeChangeableTextItemNumber() {
		if( getType() == SceneObjectType.Item ) {
			if( mChangeTextItemNumber != null ) {
				// Make it invisible
				mChangeTextItemNumber.setVisible(false);
				
				// Remove the text on the engine's update thread
				final RunnableHandler removeThread = new RunnableHandler();
				
				// The runnable removes the text and then unregisters its own handler, so it runs
				// only once.
				removeThread.postRunnable(new Runnable() {
					@Override
					public void run() {
						mGameScene.getLayerMainGameTop().removeEntity(mChangeTextItemNumber);
						mGameScene.getEngine().unregisterUpdateHandler(removeThread);
					}
				});
				
				// Registering the handler with the engine lets the posted removal run during its
				// update, after which the handler unregisters itself.
				this.mGameScene.getEngine().registerUpdateHandler(removeThread);
			}
		}
	}
	
	
    /**
     * Restores the item count and the initial pose. Static bodies are left as they are, while
     * other bodies, and bare sprites without a body, get back their initial position, orientation
     * and velocities. Without a body, the sprite must be set.
     */
    public void resetObject() {
    	
    	this.setNumberCurrent(this.getNumberInitial());
   	
		if(this.getPhysicsBody() != null ) {			
			if( this.getPhysicsBody().getType() != BodyDef.BodyType.StaticBody ) {
				// The initial position is the sprite's top-left corner, but the body is placed by
				// its centre, so half the size is added. For example, top-left (100, 200) with a
				// 64×64 sprite gives (132, 232) in pixels before the conversion to physics units.
				Vector2 pos = new Vector2(this.getSprite().getIniPosition().x + this.getSprite().getWidth()/2, this.getSprite().getIniPosition().y + this.getSprite().getHeight()/2);
				// The body takes radians where the sprite keeps degrees.
				this.getPhysicsBody().setTransform(pos.mul(1 / GameScene.PIXEL_TO_METER_RATIO), (float)Math.toRadians(this.getSprite().getIniOrientation()));
				
				Vector2 linVel = new Vector2(this.getSprite().getIniLinearVelocity().x, this.getSprite().getIniLinearVelocity().y);
				
				// The linear velocity uses the same 1/24 pixel-to-physics scale; the angular one turns
				// from degrees to radians a second.
				this.getPhysicsBody().setLinearVelocity(linVel.mul(1 / GameScene.PIXEL_TO_METER_RATIO));

				this.getPhysicsBody().setAngularVelocity((float)Math.toRadians(this.getSprite().getIniAngularVelocity()));	
				
				// The control class is told to release control once the body has been reset.
				if( this.getControlClass() != null ) {
					this.getControlClass().releaseControl();
				}				
			}
		}
		else {
			// Without a body, the sprite takes pixel positions, degrees and velocities
			// unconverted.
			this.getSprite().setPosition(this.getSprite().getIniPosition().x , this.getSprite().getIniPosition().y);
			this.getSprite().setRotation(this.getSprite().getIniOrientation());
			
			this.getSprite().setVelocityX(this.getSprite().getIniLinearVelocity().x);
			this.getSprite().setVelocityY(this.getSprite().getIniLinearVelocity().y);

			this.getSprite().setAngularVelocity(this.getSprite().getIniAngularVelocity());
		}
    }
	
    
	/**
	 * The rectangle is created on the first call only, sized to the sprite's scaled size and added
	 * to layer pZIndex. Later calls reuse it, so its position is not refreshed and only alpha and
	 * vertical scale change. pMaskPercentage is a fraction of the height: 0.5 covers half.
	 */
	public void drawMaskBox(float pMaskPercentage, float pAlpha, int pZIndex) {
		if( this.mMaskBox == null && this.getSprite() != null ) {
			this.mMaskBox = new Rectangle(this.getSprite().getX(),this.getSprite().getY(),this.getSprite().getWidthScaled(),this.getSprite().getHeightScaled());
			this.mMaskBox.setColor(0.390625f,0.390625f,0.390625f, pAlpha);
			
			// The scale centre decides which edge stays fixed when pMaskPercentage is below 1.
			if( this.getSprite().getTextureRegion().isFlippedVertical() ) {
				// Top item, scale from the upper edge
				this.mMaskBox.setScaleCenterY(0);				
			}
			else {
				// Bottom item, scale from the lower edge
				this.mMaskBox.setScaleCenterY(this.getSprite().getHeight());				
			}

			this.mGameScene.getScene().getLayer(pZIndex).addEntity(this.mMaskBox);		
		}
		
		this.mMaskBox.setAlpha(pAlpha);
		this.mMaskBox.setScaleY(pMaskPercentage);

		this.mMaskBox.setVisible(true);		
		this.mMaskIsOn = true;
	}
	/**
	 * Only hides the rectangle; it stays on its layer for the next drawMaskBox call.
	 */
	public void removeMaskBox() {		
		if( this.mMaskBox != null ) {
			this.mMaskBox.setVisible(false);
		}
		
		this.mMaskIsOn = false;
	}
	
	/**
	 * A factor of 1 rebuilds the body with unchanged fixture values.
	 */
	public void recreateBody() {
		this.changeDensity(1f);
	}
	
	/**
	 * Multiplies the first fixture's density and rebuilds the body, copying restitution and
	 * friction and keeping the body type. Factors compound: applying 2 twice turns 1.0 into 4.0.
	 * An object without a body or fixtures is left unchanged.
	 */
	public void changeDensity(float pDensity) {
		if(this.getPhysicsBody() != null ) {
			if( this.getPhysicsBody().getFixtureList().size() > 0 ) {
				Fixture fixture = this.getPhysicsBody().getFixtureList().get(0);
				FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(fixture.getDensity() * pDensity, fixture.getRestitution(), fixture.getFriction());
				
				BodyDef.BodyType type = this.getPhysicsBody().getType();

				// The old body is destroyed before the new one is built from the sprite and the
				// stored shape; polygons reuse mVertices.
				this.mGameScene.getPhysicsWorld().destroyBody(this.getPhysicsBody());
				
				if( this.getShape() == ESceneObjectShape.Box ) {
					this.setPhysicsBody(PhysicsFactory.createBoxBody(this.mGameScene.getPhysicsWorld(), this.getSprite(), type, fixtureDef));
				}
				
				if( this.getShape() == ESceneObjectShape.Circle ) {
					this.setPhysicsBody(PhysicsFactory.createCircleBody(this.mGameScene.getPhysicsWorld(), this.getSprite(), type, fixtureDef));
				}	
				
				if( this.getShape() == ESceneObjectShape.Polygon ) {
					this.setPhysicsBody(PhysicsFactory.createPolygonBody(this.mGameScene.getPhysicsWorld(), this.getSprite(), this.getVertices(), type, fixtureDef));
				}	
			}
		}
	}
	
	/**
	 * Same rebuild as changeDensity, but it scales restitution instead, so 0.8 times 1.25 gives
	 * 1.0; density and friction are kept.
	 */
	public void changeElastic(float pElastic) {
		if(this.getPhysicsBody() != null ) {
			if( this.getPhysicsBody().getFixtureList().size() > 0 ) {
				Fixture fixture = this.getPhysicsBody().getFixtureList().get(0);
				FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(
						fixture.getDensity(), 
						fixture.getRestitution() * pElastic, 
						fixture.getFriction());
				BodyDef.BodyType type = this.getPhysicsBody().getType();
				
				this.mGameScene.getPhysicsWorld().destroyBody(this.getPhysicsBody());
				
				if( this.getShape() == ESceneObjectShape.Box ) {
					this.setPhysicsBody(PhysicsFactory.createBoxBody(this.mGameScene.getPhysicsWorld(), this.getSprite(), type, fixtureDef));
				}
				
				if( this.getShape() == ESceneObjectShape.Circle ) {
					this.setPhysicsBody(PhysicsFactory.createCircleBody(this.mGameScene.getPhysicsWorld(), this.getSprite(), type, fixtureDef));
				}	
				
				if( this.getShape() == ESceneObjectShape.Polygon ) {
					this.setPhysicsBody(PhysicsFactory.createPolygonBody(this.mGameScene.getPhysicsWorld(), this.getSprite(), this.getVertices(), type, fixtureDef));
				}					
			}
		}
	}
}
