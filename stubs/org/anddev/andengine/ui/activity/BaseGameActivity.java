/*
 * Stand-in for the AndEngine game engine (GLES1 API): the members the project calls. It draws
 * nothing; it keeps the state that the game reads and runs updates and touches.
 */
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Builds the engine, its resources and its scene when created. While resumed, the engine is
 * updated about 60 times a second on the main looper. The content view hands its touches to the
 * scene in camera coordinates.
 */
public abstract class BaseGameActivity extends Activity {
	private static final long UPDATE_INTERVAL_MILLISECONDS = 16;

	protected Engine mEngine;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private long mLastUpdate;
	private boolean mRunning;

	private final Runnable mUpdateRunnable = new Runnable() {
		@Override
		public void run() {
			if (!BaseGameActivity.this.mRunning) {
				return;
			}
			final long now = SystemClock.uptimeMillis();
			BaseGameActivity.this.mEngine.onUpdate((now - BaseGameActivity.this.mLastUpdate) / 1000f);
			BaseGameActivity.this.mLastUpdate = now;
			BaseGameActivity.this.mHandler.postDelayed(this, UPDATE_INTERVAL_MILLISECONDS);
		}
	};

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onLoadEngine();
		this.setContentView(new RenderSurfaceView(this));
		this.onLoadResources();
		this.mEngine.setScene(this.onLoadScene());
		this.onLoadComplete();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastUpdate = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mUpdateRunnable, UPDATE_INTERVAL_MILLISECONDS);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mUpdateRunnable);
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}

	private class RenderSurfaceView extends View {
		RenderSurfaceView(final Context pContext) {
			super(pContext);
		}

		@Override
		public boolean onTouchEvent(final MotionEvent pEvent) {
			final int masked = pEvent.getActionMasked();
			final int action = masked == MotionEvent.ACTION_POINTER_DOWN ? TouchEvent.ACTION_DOWN
					: masked == MotionEvent.ACTION_POINTER_UP ? TouchEvent.ACTION_UP : masked;
			final float scaleX = this.getWidth() > 0 ? BaseGameActivity.this.mEngine.getCamera().getWidth() / this.getWidth() : 1;
			final float scaleY = this.getHeight() > 0 ? BaseGameActivity.this.mEngine.getCamera().getHeight() / this.getHeight() : 1;
			boolean handled = false;
			for (int i = 0; i < pEvent.getPointerCount(); i++) {
				if (action == TouchEvent.ACTION_MOVE || i == pEvent.getActionIndex()) {
					handled |= BaseGameActivity.this.mEngine.onTouchScene(new TouchEvent(pEvent.getX(i) * scaleX,
							pEvent.getY(i) * scaleY, action, pEvent.getPointerId(i)));
				}
			}
			return handled || super.onTouchEvent(pEvent);
		}
	}
}
