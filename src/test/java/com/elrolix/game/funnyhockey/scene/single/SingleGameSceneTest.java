/*
 * Plays level one of the single-player game and checks the CPU mallet's chase and a dragged player
 * mallet. Each test calls Play.forgetSaveCache, taps the selector at (60, 55) and builds the game
 * from the intent that tap started, so the level arrives as the selector sends it. Positions are
 * turned into pixels at 24 per physics unit.
 */
package com.elrolix.game.funnyhockey.scene.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.elrolix.game.funnyhockey.Play;
import com.elrolix.game.funnyhockey.gamelevels.LevelSelector;
import com.elrolix.game.funnyhockey.sceneobject.SceneObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingleGameSceneTest {
	private SingleGameScene mGame;
	private SceneObject mPuck;

	@Before
	public void openLevelOneFromTheSelector() throws ReflectiveOperationException {
		Play.forgetSaveCache();
		LevelSelector selector = Robolectric.buildActivity(LevelSelector.class).setup().get();
		Play.tap(selector, 60, 55);
		mGame = Robolectric.buildActivity(SingleGameScene.class, shadowOf(selector).getNextStartedActivity()).setup().get();
		mPuck = mGame.getGameManager().getBallObjects().get(0);
	}

	private static Vector2 centre(SceneObject pObject) {
		// The body hands out a copy, so scaling it to pixels leaves the body untouched.
		return pObject.getPhysicsBody().getWorldCenter().mul(24);
	}

	private void placePuck(float pX, float pY) {
		// Pixels divided by 24 give physics units, so (240, 560) becomes (10, 23.33); the zero
		// velocity keeps the puck where it is put.
		mPuck.getPhysicsBody().setTransform(new Vector2(pX, pY).mul(1 / 24f), 0);
		mPuck.getPhysicsBody().setLinearVelocity(new Vector2(0, 0));
	}

	@Test
	public void theCpuGoesForAPuckInItsHalf() {
		assertEquals(1, mGame.getGameManager().getCpuObjects().size());
		assertEquals("PlayerBottom", mGame.getGameManager().getPlayerObjects().get(0).getName());
		SceneObject cpu = mGame.getGameManager().getCpuObjects().get(0);
		// This is the distance from the CPU to where the puck is about to go; after 0.3 s the CPU
		// must be more than 50 px nearer the puck.
		float before = centre(cpu).sub(new Vector2(120, 300)).len();

		placePuck(120, 300);
		Play.run(0.3f);
		assertTrue(centre(cpu).sub(centre(mPuck)).len() < before - 50);
	}

	@Test
	public void aDraggedMalletFollowsTheFingerStopsAtItsAreaAndHitsThePuck() {
		SceneObject player = mGame.getGameManager().getSceneObjectByName("PlayerBottom");
		assertNotNull(player);
		placePuck(240, 560);

		Play.touch(mGame, MotionEvent.ACTION_DOWN, 240, 668);
		Play.touch(mGame, MotionEvent.ACTION_MOVE, 300, 200);
		Play.run(1);
		// The area ends at 0.51 of the height, 408 px; the mallet's radius is 32.
		assertEquals(300, centre(player).x, 3);
		// The centre can rise no higher than 408 + 32 = 440 px, even though the finger went to y
		// 200.
		assertEquals(440, centre(player).y, 3);
		assertTrue(centre(mPuck).sub(new Vector2(240, 560)).len() > 30);

		Play.touch(mGame, MotionEvent.ACTION_UP, 300, 200);
		assertTrue(!player.getControlClass().isUnderControll());
	}
}
