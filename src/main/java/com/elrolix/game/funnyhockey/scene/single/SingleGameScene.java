package com.elrolix.game.funnyhockey.scene.single;

import android.app.Activity;

import com.elrolix.game.funnyhockey.gamelevels.LevelSelector;
import com.elrolix.game.funnyhockey.scene.GameScene;
import com.elrolix.game.funnyhockey.scene.GameSceneManager;

/**
 * A level of single play: the court named by the intent's ResourcePath extra, against the CPU.
 */
public class SingleGameScene extends GameScene {
	@Override
	protected GameSceneManager createGameManager() {
		return new GameSceneManager(this);
	}

	@Override
	protected String getCourtPath() {
		return getIntent().getStringExtra("ResourcePath") + ".xml";
	}

	@Override
	protected Class<? extends Activity> getParentScreen() {
		return LevelSelector.class;
	}
}
