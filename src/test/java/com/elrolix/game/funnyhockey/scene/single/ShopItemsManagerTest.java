/*
 * Checks the shop list in the free and full builds, and when an item counts as about to unlock.
 * Config.IS_FREE_VERSION is a static flag that lives on from one test to the next, so tearDown
 * sets it back to false after each one.
 */
package com.elrolix.game.funnyhockey.scene.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.elrolix.game.funnyhockey.Config;
import com.elrolix.game.funnyhockey.data.SinglePlaySave;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopItemsManagerTest {
	/**
	 * Index i of DEAR_ITEMS and DEAR_PRICES belongs to list position 7 + i in both builds, so the
	 * two arrays must stay in step.
	 */
	private static final String[] DEAR_ITEMS = { "item_goal_shrink_bottom", "item_goal_enlarge_top", "item_cpu_slow",
			"item_cpu_freeze", "item_goal_keeper_bottom" };
	private static final int[] DEAR_PRICES = { 180, 260, 350, 450, 600 };

	@After
	public void tearDown() {
		Config.IS_FREE_VERSION = false;
	}

	@Test
	public void theFreeBuildListsTheFiveDearItemsAsPlaceholders() {
		Config.IS_FREE_VERSION = true;
		List<ShopItemEntity> free = ShopItemsManager.getAllShopItems();
		// The flag changes between the two calls, so each list follows the value the flag has at
		// call time.
		Config.IS_FREE_VERSION = false;
		List<ShopItemEntity> full = ShopItemsManager.getAllShopItems();

		assertEquals(12, free.size());
		assertEquals(12, full.size());
		for (int i = 0; i < 5; i++) {
			ShopItemEntity placeholder = free.get(7 + i);
			assertEquals("free_" + DEAR_ITEMS[i], placeholder.Id);
			assertEquals("gfx/shop/item_pay.png", placeholder.ImagePath);
			assertEquals("Only availabe in full version.", placeholder.Instruction);
			assertEquals(DEAR_PRICES[i], placeholder.Price);
			assertEquals(DEAR_ITEMS[i] + ".xml", full.get(7 + i).Id);
			assertEquals(DEAR_PRICES[i], full.get(7 + i).Price);
		}
		// Position 6, just before the placeholders, keeps its real xml id in the free build.
		assertEquals("item_puck_sticker.xml", free.get(6).Id);
	}

	@Test
	public void anItemIsAboutToUnlockWhenAffordableAndNotActivated() {
		Context app = RuntimeEnvironment.getApplication();
		SinglePlaySave save = new SinglePlaySave(app);
		// The asserts expect 30 cash to cover item_cpu_area_shrink and item_cpu_weaken but not
		// item_cpu_area_enlarge, and an activated item to stop counting even when affordable.
		save.setPlayerCash(30);

		assertTrue(ShopItemsManager.isItemAboutToUnlock(save, "item_cpu_area_shrink.xml"));
		assertFalse(ShopItemsManager.isItemAboutToUnlock(save, "item_cpu_area_enlarge.xml"));
		save.addActivatedItem("item_cpu_area_shrink.xml");
		assertFalse(ShopItemsManager.isItemAboutToUnlock(save, "item_cpu_area_shrink.xml"));
		assertTrue(ShopItemsManager.isItemAboutToUnlock(save, "item_cpu_weaken.xml"));
		assertFalse(ShopItemsManager.isItemAboutToUnlock(null, "item_cpu_weaken.xml"));
	}
}
