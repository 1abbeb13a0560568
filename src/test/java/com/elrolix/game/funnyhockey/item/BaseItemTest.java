/*
 * Exercises item rules on the two-player court's bottom enlarge item. A use spends one unit and
 * starts a cool down that is tinted and masked. A listener can veto a use, and repeated uses each
 * recover once. Freezing the game masks all items and pauses their timers.
 */
package com.elrolix.game.funnyhockey.item;

import static com.elrolix.game.funnyhockey.item.ItemsInPlayTest.BOTTOM_ICON_Y;
import static com.elrolix.game.funnyhockey.item.ItemsInPlayTest.ICON_X;
import static com.elrolix.game.funnyhockey.item.ItemsInPlayTest.named;
import static com.elrolix.game.funnyhockey.item.ItemsInPlayTest.twoPlayers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.elrolix.game.funnyhockey.Play;
import com.elrolix.game.funnyhockey.scene.two.TwoGameScene;
import com.elrolix.game.funnyhockey.sceneobject.SceneObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * BaseItem's rules, on the two-player court's bottom enlarge item: 2 units, 5 s of effect, 3 s of
 * cool down.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseItemTest {
	/**
	 * First icon of the bottom row, where this item sits.
	 */
	private static void tapItem(TwoGameScene pGame) {
		Play.tap(pGame, ICON_X[0], BOTTOM_ICON_Y);
	}

	@Test
	public void anItemCoolsDownTintedAndMaskedAndItsLastUnitLeavesAfterwards() throws InterruptedException {
		TwoGameScene game = twoPlayers();
		SceneObject item = named(game, "ItemTwoPlayerBottomEnlarge");

		tapItem(game);
		Thread.sleep(310);
		Play.run(0.5f);
		// After the first use: one unit left, its text updated, red at half and the mask on for
		// the cool down.
		assertEquals(1, item.getNumberCurrent());
		assertEquals("1", item.getChangeTextItemNumber().getText());
		assertEquals(0.5f, item.getSprite().getRed(), 0f);
		assertTrue(item.getMaskIsOn());
		// A tap during the cool down is ignored, so the count stays at 1.
		tapItem(game);
		assertEquals(1, item.getNumberCurrent());

		// After 3 more seconds the cool down is over: tint and mask are back to normal, and the
		// last unit can be spent.
		Play.run(3);
		assertEquals(1f, item.getSprite().getRed(), 0f);
		assertFalse(item.getMaskIsOn());
		tapItem(game);
		assertEquals(0, item.getNumberCurrent());
		// At zero units the item stays registered while its 5 s effect runs.
		assertTrue(game.getGameManager().getItemObjects().contains(item));

		// Once the effect is over, the item is gone from the manager, from the bottom item list
		// and from its sprite's layer.
		Play.run(3.5f);
		assertFalse(game.getGameManager().getItemObjects().contains(item));
		assertFalse(game.mPlayerBottomItems.contains(item));
		assertFalse(game.getScene().getLayer(item.getSprite().getLayerIndex()).getEntities().contains(item.getSprite()));
	}

	@Test
	public void aListenerVetoSpendsNothing() {
		TwoGameScene game = twoPlayers();
		SceneObject item = named(game, "ItemTwoPlayerBottomEnlarge");
		// A listener that returns false from onTakeEffect refuses the use.
		item.getItemClass().registerOnTakeEffectListener(new IItemListener() {
			@Override
			public boolean onTakeEffect() {
				return false;
			}

			@Override
			public void onRecover() {
			}
		});

		tapItem(game);
		Play.run(0.6f);
		// Still 2 units and no effect on, and the mallet keeps scale 1.
		assertEquals(2, item.getNumberCurrent());
		assertFalse(item.getItemClass().isEffectOn());
		assertEquals(1f, named(game, "PlayerBottom").getSprite().getScaleX(), 0f);
	}

	@Test
	public void anItemUsedAgainDuringItsEffectRecoversOncePerUse() {
		TwoGameScene game = twoPlayers();
		SceneObject player = named(game, "PlayerBottom");

		// The second use comes at 3.5 s, after the 3 s cool down but inside the first use's 5 s
		// effect.
		tapItem(game);
		Play.run(3.5f);
		tapItem(game);
		// 10 s covers both effects' ends, at 5 s and at 8.5 s.
		Play.run(10);
		// Each recover rebuilds the mallet's body; once both uses have recovered, none follows.
		Body body = player.getPhysicsBody();
		Play.run(6);
		// The same body after 6 more seconds shows that no further recover ran.
		assertSame(body, player.getPhysicsBody());
	}

	@Test
	public void aFrozenGameMasksTheItemsAndStopsTheirTimers() {
		TwoGameScene game = twoPlayers();
		SceneObject item = named(game, "ItemTwoPlayerBottomEnlarge");
		tapItem(game);

		// Freezing masks every item, the top player's included.
		game.getGameManager().freezeGame();
		for (SceneObject each : game.mPlayerTopItems)
			assertTrue(each.getMaskIsOn());
		// 10 s frozen is longer than the 5 s effect, yet the effect is still on and a tap spends
		// nothing.
		Play.run(10);
		assertTrue(item.getItemClass().isEffectOn());
		tapItem(game);
		assertEquals(1, item.getNumberCurrent());

		// After thawing, the masks lift and the rest of the effect time runs, ending within 5.2 s.
		game.getGameManager().defreezeGame();
		assertFalse(game.mPlayerTopItems.get(0).getMaskIsOn());
		Play.run(5.2f);
		assertFalse(item.getItemClass().isEffectOn());
	}
}
