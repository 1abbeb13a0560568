package com.elrolix.game.funnyhockey.scene.single;

import android.content.Intent;
import android.view.KeyEvent;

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
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Back returns to the level selector and closes this level.
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			startActivity(new Intent(this, LevelSelector.class));
			finish();
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}
}
