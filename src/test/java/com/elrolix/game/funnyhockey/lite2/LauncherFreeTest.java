/*
 * Checks the free launcher's start-up. On a first run it writes default preferences and a starter
 * save, then starts the entry screen and finishes. On later runs it records the top stage once,
 * and turns the game hint off once the items differ from the starter set.
 */
package com.elrolix.game.funnyhockey.lite2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.elrolix.game.funnyhockey.EntryScene;
import com.elrolix.game.funnyhockey.Play;
import com.elrolix.game.funnyhockey.data.SinglePlaySave;
import com.elrolix.game.funnyhockey.utils.ItemCarrier;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherFreeTest {
	/**
	 * Application context for the preferences and the save file.
	 */
	private Application mApp;

	@Before
	public void setUp() throws ReflectiveOperationException {
		// Clears the static save cache so nothing from an earlier test carries over.
		Play.forgetSaveCache();
		mApp = RuntimeEnvironment.getApplication();
	}

	private LauncherFree launch() throws ReflectiveOperationException {
		// Cleared again before each launch so the launcher reloads the save written since.
		Play.forgetSaveCache();
		return Robolectric.buildActivity(LauncherFree.class).setup().get();
	}

	private SharedPreferences preferences() {
		// The same preferences file the launcher writes.
		return mApp.getSharedPreferences("PreferencesName", Context.MODE_PRIVATE);
	}

	@Test
	public void firstRunWritesDefaultsAndStarterSaveThenStartsEntryScene() throws ReflectiveOperationException {
		LauncherFree launcher = launch();

		// Each getter falls back to the opposite of what is expected, so passing proves the key
		// was written with that value.
		assertTrue(preferences().getBoolean("SoundEnabled", false));
		assertTrue(preferences().getBoolean("ViberateEnabled", false));
		assertTrue(preferences().getBoolean("ShowTipsShopNextTime", false));
		assertEquals(0, preferences().getInt("ExistingUserPlayedTopStage", -1));
		assertEquals(0, preferences().getInt("SingleGameItemsUsedTimes", -1));

		// A new instance reads the starter save from the file.
		SinglePlaySave save = new SinglePlaySave(mApp);
		assertEquals(1, save.getTopLevel());
		assertEquals(1, save.getTopStage());
		assertEquals(0f, save.getPlayerCash(), 0f);
		List<ItemCarrier> items = save.getPlayerItemCurrent();
		// Three starter items, two of each.
		assertEquals(3, items.size());
		for (ItemCarrier item : items) {
			assertTrue(Arrays.asList("item_cpu_weaken.xml", "item_cpu_area_shrink.xml", "item_cpu_area_enlarge.xml").contains(item.getResourcePath()));
			assertEquals(2, item.getNumber());
		}

		// Then the entry screen is started and the launcher finishes.
		assertEquals(EntryScene.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void laterRunsRecordTheTopStageOnceAndTurnTheHintOffWhenItemsChange() throws ReflectiveOperationException {
		// An install from before the record: a save at stage 3, with the starter items.
		SinglePlaySave save = new SinglePlaySave(mApp);
		// Committed before any launch, as an existing player's file would be.
		save.setTopStage(3);
		save.setPlayerItemCurrent(Arrays.asList(new ItemCarrier("item_cpu_weaken.xml", 2),
				new ItemCarrier("item_cpu_area_shrink.xml", 2), new ItemCarrier("item_cpu_area_enlarge.xml", 2)));
		save.commitSave();

		launch();
		// The recorded top stage is the save's stage 3.
		assertEquals(3, preferences().getInt("ExistingUserPlayedTopStage", -1));
		// Items equal to the starter set leave NeedToShowGameHint unwritten: the getter returns
		// its true fallback and contains is false.
		assertTrue(preferences().getBoolean("NeedToShowGameHint", true));
		assertFalse(preferences().contains("NeedToShowGameHint"));

		save = new SinglePlaySave(mApp);
		// Stage raised to 5 and one weaken unit spent.
		save.setTopStage(5);
		save.setPlayerItemCurrent(Arrays.asList(new ItemCarrier("item_cpu_weaken.xml", 1),
				new ItemCarrier("item_cpu_area_shrink.xml", 2), new ItemCarrier("item_cpu_area_enlarge.xml", 2)));
		save.commitSave();

		LauncherFree launcher = launch();
		// Still 3: the stage is recorded once and not updated.
		assertEquals(3, preferences().getInt("ExistingUserPlayedTopStage", -1));
		// With the items changed, the hint is written as false.
		assertFalse(preferences().getBoolean("NeedToShowGameHint", true));
		assertEquals(EntryScene.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}
}
