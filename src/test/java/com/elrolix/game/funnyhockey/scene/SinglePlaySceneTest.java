/*
 * Checks that a touch at (240, 400) on the single-play menu starts the level selector.
 */
package com.elrolix.game.funnyhockey.scene;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.elrolix.game.funnyhockey.Play;
import com.elrolix.game.funnyhockey.gamelevels.LevelSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SinglePlaySceneTest {
	@Test
	public void theButtonStartsTheLevelSelector() {
		SinglePlayScene menu = Robolectric.buildActivity(SinglePlayScene.class).setup().get();
		Play.tap(menu, 240, 400);
		// Robolectric gives null when no activity was started, so a missed button ends in a
		// NullPointerException rather than an assert failure.
		assertEquals(LevelSelector.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
}
