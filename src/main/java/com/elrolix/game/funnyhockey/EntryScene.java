/*
 * Builds the app's entry menu on MenuScene: three buttons, 100 pixels apart, open single play, the
 * two-player match and the settings, and a null parent makes back close the app.
 */
package com.elrolix.game.funnyhockey;

import android.app.Activity;

import com.elrolix.game.funnyhockey.scene.MainMenu;
import com.elrolix.game.funnyhockey.scene.MenuScene;
import com.elrolix.game.funnyhockey.scene.SinglePlayScene;
import com.elrolix.game.funnyhockey.scene.two.TwoGameScene;

import org.anddev.andengine.entity.scene.Scene;

/**
 * The entry menu: single play, the two-player match and the settings. Back closes the app.
 */
public class EntryScene extends MenuScene {
	@Override
	protected Class<? extends Activity> getParentScreen() {
		// MenuScene.onKeyDown starts no screen for a null parent and only finishes this one.
		return null;
	}

	@Override
	public Scene onLoadScene() {
		Scene scene = createMenu();
		// The buttons sit at y 300, 400 and 500; each is 64 pixels tall, leaving 36 pixels between
		// them.
		addButton(scene, 300, "Single Play", SinglePlayScene.class);
		addButton(scene, 400, "Two Players", TwoGameScene.class);
		addButton(scene, 500, "Settings", MainMenu.class);
		return scene;
	}
}
