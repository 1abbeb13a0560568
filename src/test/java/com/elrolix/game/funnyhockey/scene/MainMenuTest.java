/*
 * Checks that the main menu's sound and vibration toggles and its game-time bar are stored in the
 * shared preferences when the activity pauses. Each read follows a pause of the controller, and a
 * resume comes before the next touch so that each pause stores a new value.
 */
package com.elrolix.game.funnyhockey.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.elrolix.game.funnyhockey.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private static final float BAR_Y = 496;

	@Test
	public void toggledAndSlidSettingsAreSavedOnPause() {
		SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("PreferencesName", Context.MODE_PRIVATE);
		// Seeding sound on, vibration off and 150 s lets each assert below see a change.
		settings.edit().putBoolean("SoundEnabled", true).putBoolean("ViberateEnabled", false).putInt("TwoPlayerGameTime", 150).commit();
		ActivityController<MainMenu> controller = Robolectric.buildActivity(MainMenu.class).setup();
		MainMenu menu = controller.get();

		Play.tap(menu, 239, 596);
		Play.tap(menu, 239, 666);
		// A touch inside the bar's band at any fraction of a pixel sets the time it points at.
		Play.touch(menu, MotionEvent.ACTION_DOWN, 250.5f, BAR_Y);
		controller.pause();
		assertFalse(settings.getBoolean("SoundEnabled", true));
		assertTrue(settings.getBoolean("ViberateEnabled", false));
		assertEquals(120, settings.getInt("TwoPlayerGameTime", 0));

		controller.resume();
		// The asserts fix three points of the bar: x 85 gives 60 s, x 415 gives 180 s, and x
		// 250.5, about midway between them, gives 120 s.
		Play.touch(menu, MotionEvent.ACTION_MOVE, 85, BAR_Y);
		controller.pause();
		assertEquals(60, settings.getInt("TwoPlayerGameTime", 0));

		controller.resume();
		Play.touch(menu, MotionEvent.ACTION_MOVE, 415, BAR_Y);
		controller.pause();
		assertEquals(180, settings.getInt("TwoPlayerGameTime", 0));
	}
}
