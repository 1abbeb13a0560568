/*
 * Checks that each of the entry screen's three buttons starts its own screen and closes the entry
 * activity.
 */
package com.elrolix.game.funnyhockey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elrolix.game.funnyhockey.scene.MainMenu;
import com.elrolix.game.funnyhockey.scene.SinglePlayScene;
import com.elrolix.game.funnyhockey.scene.two.TwoGameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntrySceneTest {
	@Test
	public void eachButtonStartsItsScreen() {
		Class<?>[] screens = { SinglePlayScene.class, TwoGameScene.class, MainMenu.class };
		for (int i = 0; i < screens.length; i++) {
			// A fresh activity for each button, since the previous tap finished the last one and
			// its started intent was already taken.
			EntryScene entry = Robolectric.buildActivity(EntryScene.class).setup().get();
			// Buttons are stacked 100 px apart at x = 240: y = 332, 432 and 532 for the three
			// screens in order.
			Play.tap(entry, 240, 332 + 100 * i);
			assertEquals(screens[i].getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
			assertTrue(entry.isFinishing());
		}
	}
}
