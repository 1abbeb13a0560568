/*
 * Base for items used by tapping their icon: on a press and release, an enabled item that has
 * cooled down polls every registered IItemListener, spends one from the scene object's count, runs
 * the subclass takeEffect and registers two engine update handlers. EffectTimer sums unfrozen time
 * until the effective duration is passed, then calls recover and each onRecover. CoolDownTimer
 * sums time while greying the sprite and drawing a mask, then restores the sprite and removes the
 * object once its count is below one. Both inner timers read and reset the outer item's
 * accumulation fields and flags.
 */
package com.elrolix.game.funnyhockey.item;

import com.elrolix.game.funnyhockey.scene.GameScene;
import com.elrolix.game.funnyhockey.sceneobject.SceneObject;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * 抽象的道具类
 */
public abstract class BaseItem implements ITouchAreaItem {
	// ===========================================================
	// Fields
	// ===========================================================

	/**
	 * 物件是否能够解冻游戏
	 */
	private boolean mCanDefreezeGame = false;
	/**
	 * 强制冷却
	 */
	private boolean mForcedCoolDown = true;
	/**
	 * 效果是否起作用中
	 */
	private boolean mIsEffectOn = false;
	/**
	 * 图标是否已被按下
	 */
	private boolean mPressed = false;
	/**
	 * 效果持续时间(秒)
	 */
	private float mEffectiveDuration;
	/**
	 * 冷却时间(秒)
	 */
	private float mCoolDownDuration;

	/**
	 * 物件是否可用
	 */
	private boolean mItemEnabled;

	private GameScene mGameScene;

	/**
	 * 效果时间累积
	 */
	private float mEffectiveSecondsAccumulation;

	/**
	 * 冷却时间累积
	 */
	private float mCoolDownSecondsAccumulation;

	/**
	 * 效果时间计时器
	 */
	private EffectTimer mEffectTimerRef;

	/**
	 * 冷却时间计时器
	 */
	private CoolDownTimer mCoolDownTimerRef;

	/**
	 * Made in the constructor and afterwards only cleared, never set to null; each listener is
	 * asked before a use and told when the effect ends.
	 */
	private List<IItemListener> mItemListner;
	
	/**
	 * Null until the first registration and null again after clearItemDefreezeGameListener; its
	 * listeners run after each successful use.
	 */
	private List<ItemDefreezeGameListener> mItemDefreezeGameListener;

	// ===========================================================
	// Constructors
	// ===========================================================

	/**
	 * 构造函数
	 * @param pGameScene 游戏场景
	 * @param pEnabled 物件是否可用
	 * @param pEffectiveDuration 效果持续时间(秒)
	 * @param pCoolDownDuration 冷却时间(秒)
	 */
	public BaseItem(GameScene pGameScene, boolean pEnabled,
			float pEffectiveDuration, float pCoolDownDuration) {
		// mForcedCoolDown keeps its true default, so a new item counts as cooled down on its first
		// touch.
		mGameScene = pGameScene;
		mItemEnabled = pEnabled;
		mEffectiveDuration = pEffectiveDuration;
		mCoolDownDuration = pCoolDownDuration;
		mEffectiveSecondsAccumulation = 0.0f;
		mCoolDownSecondsAccumulation = 0.0f;
		mItemListner = new ArrayList<IItemListener>();
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	
	/**
	 * 设置物件是否能够解冻游戏
	 * @param pCanDefreezeGame 物件是否能够解冻游戏
	 */
	public void setCanDefreezeGame(boolean pCanDefreezeGame) {
		mCanDefreezeGame = pCanDefreezeGame;
	}
	
	/**
	 * 获取物件是否能够解冻游戏
	 * @return 物件是否能够解冻游戏
	 */
	public boolean getCanDefreezeGame() {
		return mCanDefreezeGame;
	}
	
	/**
	 * 设置效果持续时间(秒)
	 * @param pEffectiveDuration 效果持续时间(秒)
	 */
	public void setEffectiveDuration(float pEffectiveDuration) {
		mEffectiveDuration = pEffectiveDuration;
	}

	/**
	 * 获取效果持续时间(秒)
	 * @return 效果持续时间(秒)
	 */
	public float getEffectiveDuration() {
		return mEffectiveDuration;
	}

	/**
	 * 设置冷却时间(秒)
	 * @param pCoolDownDuration 冷却时间(秒)
	 */
	public void setCoolDownDuration(float pCoolDownDuration) {
		mCoolDownDuration = pCoolDownDuration;
	}

	/**
	 * 获取冷却时间(秒)
	 * @return 冷却时间(秒)
	 */
	public float getCoolDownDuration() {
		return mCoolDownDuration;
	}

	/**
	 * 设置物件是否可用
	 * @param pEnabled 物件是否可用
	 */
	public void setEnabled(boolean pEnabled) {
		mItemEnabled = pEnabled;
	}

	/**
	 * 获取物件是否可用
	 * @return 物件是否可用
	 */
	public boolean getEnabled() {
		return mItemEnabled;
	}

	/**
	 * 获取游戏场景
	 * @return 游戏场景
	 */
	public GameScene getGameScene() {
		return mGameScene;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * 构造函数(物件可用)
	 * @param pGameScene 游戏场景
	 * @param pEffectiveDuration 效果持续时间(秒)
	 * @param pCoolDownDuration 冷却时间(秒)
	 */
	public BaseItem(GameScene pGameScene, float pEffectiveDuration,
			float pCoolDownDuration) {
		this(pGameScene, true, pEffectiveDuration, pCoolDownDuration);
	}

	/**
	 * @return 物件是否冷却
	 */
	public boolean isCooledDown() {
		if (mForcedCoolDown) {
			return true;
		}

		// A negative cool-down never ends by time, so only forceCoolDown makes the item usable
		// again. Otherwise zero accumulated counts as cooled, and a positive sum must strictly
		// exceed the duration: for a 3 s cool-down, 2.0 s gives false and 3.2 s gives true.
		if (mCoolDownDuration < 0.0f) {
			return false;
		} else if (mCoolDownSecondsAccumulation <= 0.0f) {
			return true;
		} else {
			return mCoolDownSecondsAccumulation > mCoolDownDuration;
		}
	}

	/**
	 * 对物件强制执行冷却
	 */
	public void forceCoolDown() {
		mForcedCoolDown = true;
	}

	/**
	 * 看效果是否正起作用
	 * @return 效果是否起作用	
	 */
	public boolean isEffectOn() {
		return mIsEffectOn;
	}


	/**
	 * @param pIsEffectOn 指定效果是否起作用
	 */
	public void setIsEffectOn(boolean pIsEffectOn) {
		mIsEffectOn = pIsEffectOn;
	}

	@Override
	public boolean onAreaTouched(GameScene pGameScene, SceneObject pSceneObject,
			TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// A disabled item ignores touches but still returns true.
		if (mItemEnabled) {
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				mPressed = true;
			}

			// A release fires the item only after a press was seen here.
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && mPressed) {
				mPressed = false;

				if (isCooledDown()) { 
					// Every listener's onTakeEffect is called, even after one returns false; any
					// false vetoes the use, returning false with nothing spent or changed.
					boolean takeEffect = true;
					for (IItemListener l : mItemListner) {
						if (!l.onTakeEffect()) {
							takeEffect = false;
						}
					}
					if(!takeEffect) {
						return false;
					}
					
					mForcedCoolDown = false;
					// The count drops before the check below. From 1 to 0, the cool-down still
					// starts and finishCoolDown later removes the object. From 0 to -1, no
					// cool-down timer starts.
					pSceneObject.setNumberCurrent(pSceneObject.getNumberCurrent() - 1);
					mIsEffectOn = true;
					takeEffect(pGameScene, pSceneObject, pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					// With a duration of zero or less no EffectTimer starts, so recover is never
					// called and mIsEffectOn stays true.
					if (mEffectiveDuration > 0.0f) { // 效果时间大于0
						mEffectTimerRef = new EffectTimer(pGameScene,
								pSceneObject);
						pGameScene.getEngine().registerUpdateHandler(
								mEffectTimerRef);
					}

					if (pSceneObject.getNumberCurrent() >= 0) { // 物件数量不小于0
						mCoolDownTimerRef = new CoolDownTimer(pGameScene,
								pSceneObject);
						pGameScene.getEngine().registerUpdateHandler(
								mCoolDownTimerRef);
					}
					
					if(mCanDefreezeGame) {
						pGameScene.getGameManager().defreezeGame();
					}
					
					if(mItemDefreezeGameListener != null) {
						for (int i = 0; i < mItemDefreezeGameListener.size(); i++) {
							mItemDefreezeGameListener.get(i).doAction();
						}
					}
				}
			}
		}
		return true;
	}
	
	public void registerItemDefreezeGameListener(ItemDefreezeGameListener pListener) {
		if(mItemDefreezeGameListener == null)
			mItemDefreezeGameListener = new ArrayList<ItemDefreezeGameListener>();
		
		mItemDefreezeGameListener.add(pListener);
	}
	
	public void unregisterItemDefreezeGameListener(ItemDefreezeGameListener pListener) {
		if(mItemDefreezeGameListener != null)
			mItemDefreezeGameListener.remove(pListener);
	}
	
	public void clearItemDefreezeGameListener() {
		if(mItemDefreezeGameListener != null) {
			mItemDefreezeGameListener.clear();
			mItemDefreezeGameListener = null;
		}
	}

	/**
	 * 登记事件
	 * @param pListener 登记的事件
	 */
	public void registerOnTakeEffectListener(IItemListener pListener) {
		if (mItemListner == null) {
			mItemListner = new ArrayList<IItemListener>();
		}
		mItemListner.add(pListener);
	}

	/**
	 * 清理所有登记的事件
	 */
	public void clearOnTakeEffectLinsteners() {
		// Empties the list but keeps it, so the count getter returns 0 afterwards.
		mItemListner.clear();
	}

	/**
	 * 获取登记的事件数量
	 * @return 登记的事件数量
	 */
	public int getOnTakeEffectEventCount() {
		return mItemListner == null ? 0 : mItemListner.size();
	}

	/**
	 * 冷却计时器
	 *
	 */
	private class CoolDownTimer implements IUpdateHandler {
		GameScene mGameScene;
		SceneObject mSceneObject;
		/**
		 * Guards the tint, so the sprite colour is set once per cool-down while the mask is
		 * redrawn every frame.
		 */
		boolean mGrayedOut;

		public CoolDownTimer(GameScene pGameScene, SceneObject pSceneObject) {
			mGameScene = pGameScene;
			mSceneObject = pSceneObject;
		}

		@Override
		public void onUpdate(float pSecondsElapsed) {
			// Time is added only while the game is not frozen; a negative duration never
			// accumulates.
			if(mCoolDownDuration >= 0.0f) {
				if(!mGameScene.getGameManager().isGameFrozen())
					mCoolDownSecondsAccumulation += pSecondsElapsed;
			}

			if (mCoolDownDuration >= 0.0f) {
				if (isCooledDown()) {
					finishCoolDown();
				} else {
					// The argument is the share of cool-down still left: with a 4 s cool-down and
					// 1 s accumulated it is 1 - 1/4 = 0.75. A zero duration never reaches this
					// division, since isCooledDown is then always true.
					beginCoolDown(1.0f-(mCoolDownSecondsAccumulation /
							mCoolDownDuration));
				}
			} else {
				if (isCooledDown()) {
					finishCoolDown();
				} else {
					// A negative duration holds the mask full until forceCoolDown is called.
					beginCoolDown(1.0f);
				}
			}
		}

		@Override
		public void reset() {

		}

		private void beginCoolDown(float percentage) {
			// When the count has gone negative the sprite is not tinted, though the mask is still
			// drawn.
			if ((!mGrayedOut) && (mSceneObject.getNumberCurrent() >= 0)) {
				mSceneObject.getSprite().setColor(0.5f, 0.3f, 0.3f);
				mGrayedOut = true;
			}
			mSceneObject.drawMaskBox(percentage, 0.1f, mGameScene.getLayerMainGameTop().getZIndex());
		}

		private void finishCoolDown() {
			// Resetting the sum here and setting the forced flag below leave the item ready for
			// its next touch.
			mCoolDownSecondsAccumulation = 0.0f;

			mSceneObject.getSprite().setColor(1.0f, 1.0f, 1.0f);
			mGrayedOut = false;
			mSceneObject.removeMaskBox();

			// An object whose last unit was just used leaves the scene when its cool-down ends.
			if (mSceneObject.getNumberCurrent() < 1) {
				mGameScene.getGameManager().removeSceneObject(mSceneObject);
			}

			mForcedCoolDown = true;
			mGameScene.getEngine().unregisterUpdateHandler(mCoolDownTimerRef);
			mCoolDownTimerRef = null;
		}
	}

	/**
	 * 效果时间计时器
	 *
	 */
	private class EffectTimer implements IUpdateHandler {

		GameScene mGameScene;
		SceneObject mSceneObject;

		public EffectTimer(GameScene pGameScene,
				SceneObject pSceneObject) {
			mGameScene = pGameScene;
			mSceneObject = pSceneObject;
		}

		@Override
		public void onUpdate(float pSecondsElapsed) {
			if(!mGameScene.getGameManager().isGameFrozen())
				mEffectiveSecondsAccumulation += pSecondsElapsed;

			if (mEffectiveSecondsAccumulation > mEffectiveDuration) {
				// Flags are reset before recover and the listeners run, so they already see the
				// effect as off.
				mIsEffectOn = false;
				mEffectiveSecondsAccumulation = 0.0f;

				recover(mGameScene, mSceneObject);
				for (IItemListener l : mItemListner) {
					l.onRecover();
				}
				
				mGameScene.getEngine().unregisterUpdateHandler(this);
			}
		}

		@Override
		public void reset() {

		}
	}

	/**
	 * Called only from EffectTimer, once the effect's time is passed.
	 */
	protected abstract void recover(GameScene pGameScene,
			SceneObject pSceneObject);

	/**
	 * Called once per successful use, after the count drops and mIsEffectOn is set, and before
	 * either timer is registered.
	 */
	protected abstract void takeEffect(GameScene pGameScene,
			SceneObject pSceneObject, TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY);
	
	
	public interface ItemDefreezeGameListener {
		public void doAction();
	}
}
