/*
 * Runs the two-player scene and checks a goal and restart, a body reset from its sprite, and the
 * end of a timed game. start writes sound, vibration and the game time in seconds before the
 * activity is built. The tests then move bodies by hand in physics units of 24 pixels and advance
 * time through Play.
 */
package com.elrolix.game.funnyhockey.scene.two;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.badlogic.gdx.math.Vector2;
import com.elrolix.game.funnyhockey.Config;
import com.elrolix.game.funnyhockey.Play;
import com.elrolix.game.funnyhockey.sceneobject.SceneObject;
import com.elrolix.game.funnyhockey.sceneobject.SpriteControllable;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TwoGameSceneTest {
	private TwoGameScene start(int pGameTime) {
		RuntimeEnvironment.getApplication().getSharedPreferences("PreferencesName", Context.MODE_PRIVATE).edit()
				.putBoolean("SoundEnabled", true).putBoolean("ViberateEnabled", true).putInt("TwoPlayerGameTime", pGameTime).commit();
		return Robolectric.buildActivity(TwoGameScene.class).setup().get();
	}

	@Test
	public void aGoalIsCountedAndTheGameWaitsForAMalletThenRestartsThePuck() throws InterruptedException {
		TwoGameScene game = start(60);
		SceneObject puck = game.getGameManager().getBallObjects().get(0);
		puck.getPhysicsBody().setTransform(new Vector2(180, 300).mul(1 / 24f), 0);
		// (180, 300) px is (7.5, 12.5) units, and -20 units/s is 480 px/s toward y 0, so the 0.5 s
		// run carries the puck 240 px that way.
		puck.getPhysicsBody().setLinearVelocity(new Vector2(0, -20));

		Play.run(0.5f);
		// There are at most five referee calls; if the goal is still not noticed by then, the
		// assert below fails.
		for (int i = 0; i < 5 && !game.getGameManager().isGameFrozen(); i++)
			Play.referee();
		assertTrue(game.getGameManager().isGameFrozen());
		assertEquals("1", game.mTextScoreBottom.getText());
		// The vibration comes from the setting start turned on.
		assertTrue(shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

		Play.tap(game, 240, 668);
		assertFalse(game.getGameManager().isGameFrozen());
		// A fifth of 720 is 144, so the expected 256 px puts the centre the test assumes at 400
		// px.
		assertFalse(puck.getHidden());
		// Back at the centre, moved up a fifth of the court (720 px) after the bottom player's goal.
		assertEquals(256, puck.getPhysicsBody().getWorldCenter().y * 24, 8);
	}

	@Test
	public void aResetTurnsAndSpinsABodyByItsSpritesInitialDegrees() {
		TwoGameScene game = start(60);
		SceneObject puck = game.getGameManager().getBallObjects().get(0);
		puck.setSprite(new SpriteControllable(220, 380, 40, 40, (TiledTextureRegion) puck.getSprite().getTextureRegion(),
				1, 1, 90, new Vector2(0, 0), 90));

		puck.resetObject();
		assertEquals(Math.PI / 2, puck.getPhysicsBody().getAngle(), 0.001);
		Play.run(0.5f);
		// π/2 after the reset plus 0.5 s at π/2 rad/s gives 3π/4, so the 90 degrees also act as a
		// spin of 90 degrees a second.
		assertEquals(Math.PI * 3 / 4, puck.getPhysicsBody().getAngle(), 0.02);
	}

	@Test
	public void theGameTimesOutFrozenWithTheAdAndTheTimeOutText() {
		Config.IS_FREE_VERSION = true;
		TwoGameScene game = start(60);
		// With 60 s set, the game still runs at 59 s and has ended after 61 s.
		Play.run(59);
		assertFalse(game.getGameManager().isGameFrozen());

		Play.run(2);
		assertTrue(game.getGameManager().isGameFrozen());
		assertTrue(game.mSpriteAd.isVisible());
		assertTrue(game.mTextTimeOut.isVisible());
		// The time-out freeze is for good: a touch on a mallet does not end it.
		Play.tap(game, 240, 668);
		assertTrue(game.getGameManager().isGameFrozen());
	}
}
