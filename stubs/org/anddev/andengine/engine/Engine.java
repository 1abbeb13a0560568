/*
 * Stand-in for the AndEngine game engine (GLES1 API): the members the project calls. It draws
 * nothing; it keeps the state that the game reads and runs updates and touches.
 */
package org.anddev.andengine.engine;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.runnable.RunnableHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/** Each update runs the runnables queued for the update thread, the update handlers, then the scene. */
public class Engine {
	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final RunnableHandler mUpdateThreadRunnableHandler = new RunnableHandler();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private Scene mScene;

	/**
	 * Unlike AndEngine's engine, this one starts no update thread: time passes only when onUpdate
	 * is called, and it takes seconds rather than nanoseconds.
	 */
	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public synchronized void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public synchronized void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnableHandler.postRunnable(pRunnable);
	}

	public void onUpdate(final float pSecondsElapsed) {
		this.mUpdateThreadRunnableHandler.onUpdate(pSecondsElapsed);
		final List<IUpdateHandler> handlers;
		synchronized (this) {
			handlers = new ArrayList<IUpdateHandler>(this.mUpdateHandlers);
		}
		for (final IUpdateHandler handler : handlers) {
			handler.onUpdate(pSecondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}

	public boolean onTouchScene(final TouchEvent pTouchEvent) {
		return this.mScene != null && this.mScene.onSceneTouchEvent(pTouchEvent);
	}
}
