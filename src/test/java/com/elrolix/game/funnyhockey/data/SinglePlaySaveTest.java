/*
 * Round-trips the single-play save through its file. Values set on the shared cache and committed
 * are read back by a new SinglePlaySave on the same context. A file written beforehand is
 * rewritten with its keys kept in order and changed values replaced.
 */
package com.elrolix.game.funnyhockey.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.elrolix.game.funnyhockey.Play;
import com.elrolix.game.funnyhockey.scene.single.SingleGameSaveCache;
import com.elrolix.game.funnyhockey.utils.ItemCarrier;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SinglePlaySaveTest {
	@Test
	public void aFreshSaveReadsBackWhatTheCacheCommitted() throws ReflectiveOperationException {
		// Clears the static cache so getSaveCache loads from this test's application files, not
		// from an earlier test's object.
		Play.forgetSaveCache();
		Context app = RuntimeEnvironment.getApplication();
		SinglePlaySave save = SingleGameSaveCache.getSaveCache(app);
		save.setTopStage(4);
		save.setTopLevel(2);
		save.setPlayerCash(125.5f);
		// The zero-count b.xml entry is expected to be dropped on reload, leaving two current
		// items.
		save.setPlayerItemCurrent(Arrays.asList(new ItemCarrier("a.xml", 2), new ItemCarrier("b.xml", 0), new ItemCarrier("c.xml", 1)));
		save.setPlayerItemInventory(Arrays.asList(new ItemCarrier("d.xml", 3)));
		save.addActivatedItem("x");
		save.addActivatedItem("y");
		// A repeated id: the read-back array holds x once, in first-added order.
		save.addActivatedItem("x");
		save.commitSave();

		// A new instance reads the file rather than the cache's object in memory.
		SinglePlaySave read = new SinglePlaySave(app);
		assertEquals(4, read.getTopStage());
		assertEquals(2, read.getTopLevel());
		assertEquals(125.5f, read.getPlayerCash(), 0f);
		List<ItemCarrier> current = read.getPlayerItemCurrent();
		assertEquals(2, current.size());
		assertEquals("a.xml", current.get(0).getResourcePath());
		assertEquals(2, current.get(0).getNumber());
		assertEquals("c.xml", current.get(1).getResourcePath());
		assertEquals(1, current.get(1).getNumber());
		assertEquals("d.xml", read.getPlayerItemInventory().get(0).getResourcePath());
		assertEquals(3, read.getPlayerItemInventory().get(0).getNumber());
		assertArrayEquals(new String[] { "x", "y" }, read.getActivatedItemIds());

		// Removing both ids and committing leaves an empty array, not null.
		read.removeActivatedItem("x");
		read.removeActivatedItem("y");
		read.commitSave();
		assertArrayEquals(new String[0], new SinglePlaySave(app).getActivatedItemIds());
	}

	@Test
	public void theFirstWriteOverAnExistingFileReadsBackAndKeepsOneLine() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		File file = app.getFileStreamPath(SinglePlaySave.SAVE_FILE_PATH);
		// Seeds a file with three key=value lines before the cache is first loaded.
		Files.write(file.toPath(), "TopStagePassed=1\nTopLevelPassed=4\nPlayerCash=512.25\n".getBytes(StandardCharsets.UTF_8));
		Play.forgetSaveCache();
		SinglePlaySave save = SingleGameSaveCache.getSaveCache(app);
		save.setPlayerCash(40);
		save.setTopLevel(5);
		save.commitSave();

		assertEquals(40f, save.getPlayerCash(), 0f);
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// The untouched TopStagePassed keeps its line. The changed keys are replaced in file order
		// rather than appended, each key appears once, and cash 40 is written as 40.0.
		assertEquals("TopStagePassed=1\nTopLevelPassed=5\nPlayerCash=40.0\n", text);
	}
}
