/*
 * Starts the free edition: it sets the free flag, prepares preferences and save data, then opens
 * the entry scene and closes itself. The existence of the save file decides whether this is a
 * first launch. A first launch clears the preferences, sends install tracking, creates the file,
 * writes default settings, and writes a starting save with level 1, stage 1, three starter items
 * and no cash. A later launch fills in a missing top-stage preference and turns off the game hint
 * once the saved items differ from the starter set.
 */
package com.elrolix.game.funnyhockey.lite2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.elrolix.game.funnyhockey.Config;
import com.elrolix.game.funnyhockey.EntryScene;
import com.elrolix.game.funnyhockey.data.SinglePlaySave;
import com.elrolix.game.funnyhockey.scene.single.ShopItemsManager;
import com.elrolix.game.funnyhockey.scene.single.SingleGameSaveCache;
import com.elrolix.game.funnyhockey.utils.ItemCarrier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class LauncherFree extends Activity {

	private GoogleAnalyticsTracker tracker;
		
    @Override
    public void onCreate(Bundle states) {
        super.onCreate(states);
		Config.IS_FREE_VERSION = true;
		// checkCompatibility always returns true, so the game is always launched.
		if (this.checkCompatibility()) {
			this.ini();
	        
	        Intent in = new Intent(this, EntryScene.class);
	        this.startActivity(in);
	        this.finish();
		}
    }

	@Override
	public void onRestart() {
		super.onRestart();
		// Returning to this activity closes it instead of showing it again.
		this.finish();
	}
	
	private boolean checkCompatibility() {
		return true;
	}

	private void ini() {
		final SharedPreferences settings = this.getSharedPreferences("PreferencesName", MODE_PRIVATE);
		final SharedPreferences.Editor editor = settings.edit();

		File file = this.getFileStreamPath(SinglePlaySave.SAVE_FILE_PATH);
		if (!file.exists()) {
			// The clear only takes effect at the commit below; if file creation throws, that
			// commit is skipped and the preferences stay unchanged.
			editor.clear();
			
			this.tracker = GoogleAnalyticsTracker.getInstance();		
			this.tracker.start(Config.GOOGLE_ANALYTICS_ID(), this);
			this.tracker.setCustomVar(1, "Model", Build.MODEL, 1);
			try {
			    final PackageInfo pinfo = this.getPackageManager().getPackageInfo(Config.APP_PACKAGE_NAME(), PackageManager.GET_META_DATA);
				this.tracker.setCustomVar(2, "AppVersion", pinfo.versionName + "," + Integer.toString(pinfo.versionCode), 1);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			this.tracker.trackPageView("/GameEntry_FirstInstall");
			Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
			// Install events carry a random UUID, so each first launch gets a new id.
			final String userID = UUID.randomUUID().toString();
			this.tracker.trackEvent("ANDROID_ID3", userID, Build.MODEL + "," + Build.VERSION.RELEASE, 0);
			this.tracker.dispatch();
			this.tracker.stop();
			
			try {
				// Creating the file before writing the save makes every later launch take the else
				// branch.
				file.createNewFile();
		    	editor.putBoolean("ShowTipsShopNextTime", true);
		    	editor.putBoolean("SoundEnabled", true);
		    	editor.putBoolean("ViberateEnabled", true);
		    	// First installs store 0 here, so the check below only fills the key for installs
		    	// that lack it.
		    	editor.putInt("ExistingUserPlayedTopStage", 0);
		    	editor.putInt("SingleGameItemsUsedTimes", 0);
		    	editor.commit();
		    	
		        final SinglePlaySave save = SingleGameSaveCache.getSaveCache(this.getApplicationContext());
				try {
		            save.setTopLevel(1);
		            save.setTopStage(1);
			        save.setPlayerItemCurrent(this.getIniItems());
	        		save.setPlayerCash(0);
		            save.commitSave();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}	        
		} else {
			// Existing installs: record the top stage reached so far and
			// decide whether the game hint still needs to be shown.
			if (!settings.contains("ExistingUserPlayedTopStage")) {
		    	editor.putInt("ExistingUserPlayedTopStage", 
		    			SingleGameSaveCache.getSaveCache(this.getApplicationContext()).getTopStage());
			}
			// A missing key counts as true, so the hint stays on until the saved items are found
			// to differ.
			if (settings.getBoolean("NeedToShowGameHint", true)) {
				try {
					// With starter items of 2 each, a save that still holds exactly those three
					// keeps the hint on; any change in path, count or size turns it off.
					if (!this.hasIdenticalItems(this.getIniItems())) {
				    	editor.putBoolean("NeedToShowGameHint", false);
					}
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
	    	editor.commit();
		}
	}
	
	/**
	 * Each call also appends the three ids to the shared newAvailableItemsIdsList, so later
	 * launches add them again.
	 */
	private List<ItemCarrier> getIniItems() {
		final List<ItemCarrier> list = new ArrayList<ItemCarrier>();
        list.add(new ItemCarrier("item_cpu_weaken.xml", 2));
        ShopItemsManager.newAvailableItemsIdsList.add("item_cpu_weaken.xml");
	    list.add(new ItemCarrier("item_cpu_area_shrink.xml", 2));
	    ShopItemsManager.newAvailableItemsIdsList.add("item_cpu_area_shrink.xml");
        list.add(new ItemCarrier("item_cpu_area_enlarge.xml", 2));
        ShopItemsManager.newAvailableItemsIdsList.add("item_cpu_area_enlarge.xml");
		return list;
	}
	
	/**
	 * This returns false for a missing list or a different size. Otherwise true means every saved
	 * path is in the new list with the same count.
	 */
	private boolean hasIdenticalItems(final List<ItemCarrier> pNewItems) {
		final SinglePlaySave save = SingleGameSaveCache.getSaveCache(this.getApplicationContext());
		if (save.getPlayerItemCurrent() == null) {
			return false;
		} else {
			if (save.getPlayerItemCurrent().size() == pNewItems.size()) {
				// Every saved entry must match a new entry by path with an equal count; a count
				// mismatch returns false at once.
				for (final ItemCarrier ic : save.getPlayerItemCurrent()) {
					boolean found = false;
					for (final ItemCarrier icc : pNewItems) {
						if (icc.getResourcePath().equals(ic.getResourcePath())) {
							if (icc.getNumber() != ic.getNumber()) {
								return false;
							}
							found = true;
						}
					}
					if (!found) {
						return false;
					}
				}
			} else {
				return false;
			}
			return true;
		}
	}

	/**
	 * Writes a save with the given progress and some cash, for testing.
	 * @param pStage
	 * @param pLevel
	 */
	private void testIt(final int pStage, final int pLevel) {
        // This overwrites the cached save's level, stage and cash, then commits the save.
        final SinglePlaySave save = SingleGameSaveCache.getSaveCache(this.getApplicationContext());
		try {
            save.setTopLevel(pLevel);
            save.setTopStage(pStage);
            save.setPlayerCash(3000);
            save.commitSave();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
