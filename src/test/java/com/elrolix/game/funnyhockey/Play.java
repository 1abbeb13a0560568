package com.elrolix.game.funnyhockey;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elrolix.game.funnyhockey.scene.single.SingleGameSaveCache;

import java.lang.reflect.Field;
import java.time.Duration;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Plays a screen as a person would: touches at camera coordinates through the activity's view,
 * and the engine's clock advanced.
 */
public final class Play {
	private Play() {
	}

	public static void touch(final BaseGameActivity pActivity, final int pAction, final float pX, final float pY) {
		final View view = ((ViewGroup) pActivity.findViewById(android.R.id.content)).getChildAt(0);
		final float scaleX = view.getWidth() > 0 ? view.getWidth() / pActivity.getEngine().getCamera().getWidth() : 1;
		final float scaleY = view.getHeight() > 0 ? view.getHeight() / pActivity.getEngine().getCamera().getHeight() : 1;
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, pX * scaleX, pY * scaleY, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public static void tap(final BaseGameActivity pActivity, final float pX, final float pY) {
		touch(pActivity, MotionEvent.ACTION_DOWN, pX, pY);
		touch(pActivity, MotionEvent.ACTION_UP, pX, pY);
	}

	/** Advances the engine's clock. */
	public static void run(final float pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	/** Lets the referee, which judges at most every 100 ms of wall-clock time, judge again. */
	public static void referee() throws InterruptedException {
		Thread.sleep(120);
		run(0.05f);
	}

	/** The save cache outlives a test; each test starts from its own app's files. */
	public static void forgetSaveCache() throws ReflectiveOperationException {
		final Field save = SingleGameSaveCache.class.getDeclaredField("mSave");
		save.setAccessible(true);
		save.set(null, null);
	}
}
