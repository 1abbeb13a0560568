/*
 * Fires each kind of item from its icon, on a two-player court or on single-play level 1-1, and
 * checks its effect in the physics world: mallet scaling, goal walls moving, puck stickers and
 * goal keepers. Shared helpers build the screens, look objects up by name, and place bodies and
 * read their centres in pixels, at 24 pixels per physics unit. The lead helper drives a held
 * mallet against the puck through real touch events. BaseItemTest reuses the icon positions and
 * the screen helpers.
 */
package com.elrolix.game.funnyhockey.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.elrolix.game.funnyhockey.Play;
import com.elrolix.game.funnyhockey.scene.GameScene;
import com.elrolix.game.funnyhockey.scene.single.SingleGameScene;
import com.elrolix.game.funnyhockey.scene.two.TwoGameScene;
import com.elrolix.game.funnyhockey.sceneobject.SceneObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One test per item family, each item fired from its icon as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemsInPlayTest {
	/** Icon centres: the bottom row's, and the top row's, in the order the courts list them. */
	static final float[] ICON_X = { 54, 104, 154, 326, 376, 426 };
	/**
	 * Centre y of the bottom row's icons; TOP_ICON_Y is the top row's.
	 */
	static final float BOTTOM_ICON_Y = 728;
	static final float TOP_ICON_Y = 72;

	/**
	 * Two-player court, started through the activity's full setup.
	 */
	static TwoGameScene twoPlayers() {
		return Robolectric.buildActivity(TwoGameScene.class).setup().get();
	}

	static SingleGameScene levelOne() {
		// Single play needs the level's resource path in the intent; here stage 1, level 1.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleGameScene.class).putExtra("ResourcePath", "mod/level_1-1");
		return Robolectric.buildActivity(SingleGameScene.class, intent).setup().get();
	}

	/**
	 * Delegates to the game manager's lookup by scene-object name.
	 */
	static SceneObject named(GameScene pGame, String pName) {
		return pGame.getGameManager().getSceneObjectByName(pName);
	}

	static void place(SceneObject pObject, float pX, float pY, float pVelocityY) {
		// Pixels to physics units by dividing by 24, so (240, 560) becomes (10, 23.33). The angle
		// is reset to 0 and the velocity is set fresh, with no x part.
		pObject.getPhysicsBody().setTransform(new Vector2(pX, pY).mul(1 / 24f), 0);
		pObject.getPhysicsBody().setLinearVelocity(new Vector2(0, pVelocityY));
	}

	static Vector2 centre(SceneObject pObject) {
		// Back to pixels by multiplying by 24.
		return pObject.getPhysicsBody().getWorldCenter().mul(24);
	}

	/**
	 * Puts the mallet at (pX, pY) with the puck touching its right side, holds it and leads it
	 * pDy down; gives the distance between their centres then. The two meet in the open first, so
	 * a wall beside pX makes a contact that comes after theirs.
	 */
	static float lead(GameScene pGame, SceneObject pPlayer, float pX, float pY, float pDy) {
		// The first ball is the puck this helper moves.
		SceneObject puck = pGame.getGameManager().getBallObjects().get(0);
		// First placed at x 240 with the puck 51.9 px to its right, just under the 52 px touching
		// distance.
		place(pPlayer, 240, pY, 0);
		place(puck, 291.9f, pY, 0);
		Play.run(0.05f);
		// Then both move to pX together, keeping the 51.9 px gap.
		place(pPlayer, pX, pY, 0);
		place(puck, pX + 51.9f, pY, 0);
		Play.run(0.05f);
		// Press on the mallet, wait, then drag it to pY + pDy.
		Play.touch(pGame, MotionEvent.ACTION_DOWN, pX, pY);
		Play.run(0.1f);
		Play.touch(pGame, MotionEvent.ACTION_MOVE, pX, pY + pDy);
		Play.run(0.5f);
		// Measured while the mallet is still held, before the release can shoot the puck away.
		float distance = centre(puck).sub(centre(pPlayer)).len();
		Play.touch(pGame, MotionEvent.ACTION_UP, pX, pY + pDy);
		return distance;
	}

	/**
	 * A sticker whose effect ends with no puck held sticks nothing afterwards; used again, it holds
	 * a puck whose contact comes after one that does not touch (the mallet beside the left wall).
	 */
	static void stickerEndsUnusedThenLooksPastANearWall(GameScene pGame, String pPlayer, float pIconX, float pIconY, float pY, float pDy) {
		SceneObject player = named(pGame, pPlayer);
		// First use, then 5.2 s with no puck near, which is past the 5 s effect.
		Play.tap(pGame, pIconX, pIconY);
		Play.run(5.2f);
		// With the effect over the puck is not carried, so after the drag they are more than 80 px
		// apart.
		assertTrue(lead(pGame, player, 240, pY, pDy) > 80);

		Play.tap(pGame, pIconX, pIconY);
		// Second use at x = 57, beside the left wall: the puck stays at the touching distance, 52
		// ± 3.
		assertEquals(52, lead(pGame, player, 57, pY, pDy), 3);
	}

	@Test
	public void malletItemsScaleTheNamedMalletRebuildItsBodyAndRestoreIt() {
		TwoGameScene game = twoPlayers();
		SceneObject bottom = named(game, "PlayerBottom");
		SceneObject top = named(game, "PlayerTop");
		Body bottomBody = bottom.getPhysicsBody();

		// Bottom-row icons 0 and 1: one enlarges the bottom mallet, the other shrinks the top one.
		Play.tap(game, ICON_X[0], BOTTOM_ICON_Y);
		Play.tap(game, ICON_X[1], BOTTOM_ICON_Y);
		Play.run(0.6f);
		// Scales of 1.3 and 0.7, and the bottom mallet gets a new physics body at its new size.
		assertEquals(1.3f, bottom.getSprite().getScaleX(), 0.001f);
		assertEquals(0.7f, top.getSprite().getScaleX(), 0.001f);
		assertNotSame(bottomBody, bottom.getPhysicsBody());
		bottomBody = bottom.getPhysicsBody();

		// After the 5 s effect both are back at 1 and the bottom body has been rebuilt once more.
		Play.run(5);
		assertEquals(1f, bottom.getSprite().getScaleX(), 0.001f);
		assertEquals(1f, top.getSprite().getScaleY(), 0.001f);
		assertNotSame(bottomBody, bottom.getPhysicsBody());
	}

	@Test
	public void goalItemsMoveTheWallsAndPatchesAndPutThemBack() {
		TwoGameScene game = twoPlayers();
		SceneObject left = named(game, "WallTopLeft");
		SceneObject right = named(game, "WallTopRight");

		// The top goal is 192 px wide; enlarging by 0.4 moves each wall 38.4 px outward.
		Play.tap(game, ICON_X[2], BOTTOM_ICON_Y);
		Play.run(0.1f);
		// The left wall's inner end is at 144 and the right wall starts at 336, so the left x goes
		// from 24 to -14.4 and the right from 336 to 374.4.
		assertEquals(24 - 38.4f, left.getSprite().getX(), 0.01f);
		assertEquals(336 + 38.4f, right.getSprite().getX(), 0.01f);
		// The patch body's x in pixels, less 6, is expected to equal the left wall's inner edge,
		// 144, moved by the same 38.4.
		assertEquals(144 - 38.4f, game.mGatePatchTopLeftBody.getPosition().x * 24 - 6, 0.01f);

		// A second use while the walls are out puts them back.
		Play.run(3.2f);
		// Tapped at 3.3 s, after the cool down but while the first effect is still on.
		Play.tap(game, ICON_X[2], BOTTOM_ICON_Y);
		Play.run(0.1f);
		assertEquals(24, left.getSprite().getX(), 0.01f);
		assertEquals(336, right.getSprite().getX(), 0.01f);
		assertEquals(144, game.mGatePatchTopLeftBody.getPosition().x * 24 - 6, 0.01f);
	}

	@Test
	public void theSinglePlayGoalShrinkShrinksAgainAfterItRecovered() {
		SingleGameScene game = levelOne();
		SceneObject left = named(game, "WallBottomLeft");

		// Single play's second icon narrows the goal: the left wall moves 38.4 px inward.
		Play.tap(game, ICON_X[1], BOTTOM_ICON_Y);
		Play.run(0.1f);
		assertEquals(24 + 38.4f, left.getSprite().getX(), 0.01f);
		Play.run(5.2f);
		// Back at 24 once the effect ends at 5 s.
		assertEquals(24, left.getSprite().getX(), 0.01f);

		// Used again after recovering, it narrows the goal again by the same amount rather than
		// toggling back.
		Play.tap(game, ICON_X[1], BOTTOM_ICON_Y);
		Play.run(0.1f);
		assertEquals(24 + 38.4f, left.getSprite().getX(), 0.01f);
		// The right wall rests at 456 - 120 = 336, so moved in it sits at 297.6.
		assertEquals(456 - 120 - 38.4f, named(game, "WallBottomRight").getSprite().getX(), 0.01f);
	}

	@Test
	public void aPuckStickerHoldsATouchingPuckToTheHeldMalletAndShootsItOnRelease() {
		SingleGameScene game = levelOne();
		SceneObject puck = game.getGameManager().getBallObjects().get(0);
		SceneObject player = named(game, "PlayerBottom");
		Play.tap(game, ICON_X[0], BOTTOM_ICON_Y);
		// Puck parked on the mallet's drag path.
		place(puck, 240, 560, 0);

		// Mallet pressed at (240, 668) and dragged up to y 540, through the puck at 560, so the
		// two touch while it is held.
		Play.touch(game, MotionEvent.ACTION_DOWN, 240, 668);
		Play.touch(game, MotionEvent.ACTION_MOVE, 240, 540);
		Play.run(0.5f);
		// Then a sideways drag to (150, 640), with the stuck puck following.
		Play.touch(game, MotionEvent.ACTION_MOVE, 150, 640);
		Play.run(0.5f);
		// Stuck at the touching distance, the puck's radius and the mallet's.
		assertEquals(52, centre(puck).sub(centre(player)).len(), 2);
		// The mallet itself follows the touch to x 150.
		assertEquals(150, centre(player).x, 3);

		Play.touch(game, MotionEvent.ACTION_UP, 150, 640);
		Play.run(0.05f);
		// Release shoots the puck, at over 20 physics units per second, and ends the sticker's
		// effect.
		assertTrue(puck.getPhysicsBody().getLinearVelocity().len() > 20);
		assertFalse(named(game, "ItemPunkSticker").getItemClass().isEffectOn());
	}

	@Test
	public void theSinglePlayPuckStickerEndsUnusedAndLooksPastContactsThatDoNotTouch() {
		// Bottom mallet dragged 80 up from y 640.
		stickerEndsUnusedThenLooksPastANearWall(levelOne(), "PlayerBottom", ICON_X[0], BOTTOM_ICON_Y, 640, -80);
	}

	@Test
	public void theBottomPuckStickerEndsUnusedAndLooksPastContactsThatDoNotTouch() {
		// Two-player court: the bottom row's fifth icon.
		stickerEndsUnusedThenLooksPastANearWall(twoPlayers(), "PlayerBottom", ICON_X[4], BOTTOM_ICON_Y, 640, -80);
	}

	@Test
	public void theTopPuckStickerEndsUnusedAndLooksPastContactsThatDoNotTouch() {
		// The top player drags down from y 200, with its sticker on the top row's fifth icon.
		stickerEndsUnusedThenLooksPastANearWall(twoPlayers(), "PlayerTop", ICON_X[4], TOP_ICON_Y, 200, 80);
	}

	@Test
	public void aGoalKeeperUsedAgainWhileUpIsOneKeeperAndLeavesTheGoalOpen() {
		TwoGameScene game = twoPlayers();
		SceneObject puck = game.getGameManager().getBallObjects().get(0);
		// Layer 0's entity count is the baseline; a keeper adds one entity to it.
		int wallLayerEntities = game.getScene().getLayer(0).getEntities().size();

		Play.tap(game, ICON_X[5], BOTTOM_ICON_Y);
		Play.run(3.5f);
		// A second use at 3.5 s, while the first keeper stands, leaves one keeper, not two.
		Play.tap(game, ICON_X[5], BOTTOM_ICON_Y);
		assertEquals(wallLayerEntities + 1, game.getScene().getLayer(0).getEntities().size());

		// By 9.5 s both uses have ended and the keeper is gone.
		Play.run(6);
		assertEquals(wallLayerEntities, game.getScene().getLayer(0).getEntities().size());
		// Puck sent down from (180, 700) with velocity 20; a centre below 770 means it went
		// through the goal.
		place(puck, 180, 700, 20);
		Play.run(0.4f);
		assertTrue(centre(puck).y > 770);
	}

	@Test
	public void goalKeepersWithoutTheirWallsBuildNothingAndRecover() {
		TwoGameScene game = twoPlayers();
		// Removing the bottom-left and top-right walls leaves each keeper without its wall.
		game.getGameManager().removeSceneObject(named(game, "WallBottomLeft"));
		game.getGameManager().removeSceneObject(named(game, "WallTopRight"));
		// Lets the removals take effect before counting.
		Play.run(0.1f);
		int wallLayerEntities = game.getScene().getLayer(0).getEntities().size();

		Play.tap(game, ICON_X[5], BOTTOM_ICON_Y);
		Play.tap(game, ICON_X[5], TOP_ICON_Y);
		Play.run(5.2f);
		// Neither side adds an entity, and the effects still end.
		assertEquals(wallLayerEntities, game.getScene().getLayer(0).getEntities().size());
		assertFalse(named(game, "ItemGoalKeeperTop").getItemClass().isEffectOn());
	}

	@Test
	public void aGoalKeeperBlocksTheGoalNarrowsThePlayersAreaAndLeavesOnRecover() {
		TwoGameScene game = twoPlayers();
		SceneObject puck = game.getGameManager().getBallObjects().get(0);
		SceneObject player = named(game, "PlayerBottom");
		int wallLayerEntities = game.getScene().getLayer(0).getEntities().size();

		Play.tap(game, ICON_X[5], BOTTOM_ICON_Y);
		// The keeper is added as soon as the icon is tapped.
		assertEquals(wallLayerEntities + 1, game.getScene().getLayer(0).getEntities().size());
		place(puck, 180, 700, 20);
		Play.touch(game, MotionEvent.ACTION_DOWN, 240, 668);
		// Drag toward y 790; the keeper stops the puck above 740.
		Play.touch(game, MotionEvent.ACTION_MOVE, 300, 790);
		Play.run(0.4f);
		assertTrue(centre(puck).y < 740);
		// The mallet is held at 0.871 × 800 - 32 = 664.8 rather than reaching the drag point.
		assertEquals(0.871f * 800 - 32, centre(player).y, 3);

		// Puck moved away so it stays out of play while 5 s pass.
		place(puck, 100, 300, 0);
		Play.run(5);
		assertEquals(wallLayerEntities, game.getScene().getLayer(0).getEntities().size());
		// After the recover the still-held mallet reaches 768, lower than the 664.8 it was held at
		// before.
		assertEquals(800 - 32, centre(player).y, 3);
		place(puck, 180, 700, 20);
		Play.run(0.4f);
		// Through the open goal: past the line the keeper held, or judged a goal there.
		assertTrue(centre(puck).y > 770);
	}
}
