/*
 * Checks that the level selector starts only unlocked levels. With the save at stage 3, level 2,
 * card 3-2 opens the game at its resource path and card 3-3 does nothing.
 */
package com.elrolix.game.funnyhockey.gamelevels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elrolix.game.funnyhockey.Play;
import com.elrolix.game.funnyhockey.data.SinglePlaySave;
import com.elrolix.game.funnyhockey.scene.single.SingleGameSaveCache;
import com.elrolix.game.funnyhockey.scene.single.SingleGameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectorTest {
	@Test
	public void anUnlockedCardStartsItsLevelAndALockedOneNothing() throws ReflectiveOperationException {
		Play.forgetSaveCache();
		SinglePlaySave save = SingleGameSaveCache.getSaveCache(RuntimeEnvironment.getApplication());
		// Set on the cached save with no commit, so the selector can only see these through the
		// shared cache.
		save.setTopStage(3);
		save.setTopLevel(2);
		LevelSelector selector = Robolectric.buildActivity(LevelSelector.class).setup().get();

		// Card S-L sits in row S, column L: x = 20 + (L-1) * 90, y = 10 + (S-1) * 99, 80x90.
		Play.tap(selector, 240, 253);
		// (240, 253) falls in card 3-3, which spans x 200 to 280 and y 208 to 298. That is one
		// past the unlocked level, so nothing starts and the selector stays open.
		assertNull(shadowOf(selector).getNextStartedActivity());
		assertFalse(selector.isFinishing());

		// (150, 253) hits card 3-2, x 110 to 190, the top unlocked level.
		Play.tap(selector, 150, 253);
		Intent level = shadowOf(selector).getNextStartedActivity();
		assertEquals(SingleGameScene.class.getName(), level.getComponent().getClassName());
		// The extra names the level as mod/level_S-L.
		assertEquals("mod/level_3-2", level.getStringExtra("ResourcePath"));
		assertTrue(selector.isFinishing());
	}
}
