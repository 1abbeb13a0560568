package com.elrolix.game.funnyhockey;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elrolix.game.funnyhockey.lite2.LauncherFree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric as a launcher would: LauncherFree, then each activity that the
 * one before it started. Prints each screen's class name. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws ClassNotFoundException {
		Activity screen = Robolectric.buildActivity(LauncherFree.class).setup().get();
		System.out.println(screen.getClass().getName());
		for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null; next = shadowOf(screen).getNextStartedActivity()) {
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			System.out.println(screen.getClass().getName());
		}
		assertFalse(screen.getClass().getName() + " closed", screen.isFinishing());
	}
}
