package com.elrolix.game.funnyhockey.scene;

import android.app.Activity;

import com.elrolix.game.funnyhockey.EntryScene;
import com.elrolix.game.funnyhockey.gamelevels.LevelSelector;

import org.anddev.andengine.entity.scene.Scene;

/**
 * The single play menu: its button leads to the level selector. Back returns to the entry menu.
 */
public class SinglePlayScene extends MenuScene {
	@Override
	protected Class<? extends Activity> getParentScreen() {
		return EntryScene.class;
	}

	@Override
	public Scene onLoadScene() {
		Scene scene = createMenu();
		addButton(scene, 368, "Levels", LevelSelector.class);
		return scene;
	}
}
