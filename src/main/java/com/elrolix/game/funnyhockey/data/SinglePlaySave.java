/*
 * Keeps single-player progress as lines of key=value text, read from a private app file into a
 * string cache, edited in memory and written back only by commitSave. The typed getters and
 * setters for stage, level, cash, item lists and activated item ids all go through getValue and
 * saveValue, which scan the cache line by line. A missing file is created on construction and
 * seeded with starting values, which stay in memory until a commit. One StringBuilder is shared by
 * the loading, item-encoding and editing steps.
 */
package com.elrolix.game.funnyhockey.data;

import android.content.Context;

import com.elrolix.game.funnyhockey.utils.ItemCarrier;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class SinglePlaySave {
	private final static String CODING = "UTF-8";

	private final static String NL = "\n";

	private final static String DILIMITER = "=";

	private final static String TOP_STAGE_PASSED = "TopStagePassed";

	private final static String TOP_LEVEL_PASSED = "TopLevelPassed";

	private final static String PLAYER_CASH = "PlayerCash";

	private final static String PLAYER_ITEM_CURRENT = "PlayerItemCurrent";

	private final static String PLAYER_ITEM_IVENTORY = "PlayerItemInventory";
	
	private final static String AVTIVATED_ITEMS = "ActivatedItems";

	/**
	 * Empty means not loaded, so getSaveTextContent rereads the file; an empty file is reread on
	 * every lookup until a value is saved.
	 */
	private String mSaveCache = "";
	
	public final static String SAVE_FILE_PATH = "save_single";
	
	/**
	 * Reused scratch buffer that each user clears first; callers such as removeActivatedItem turn
	 * it into a String before saveValue clears it again.
	 */
	private StringBuilder bld;

	private Context mContext;
	
	public SinglePlaySave(Context pContext) {
		super();
		bld = new StringBuilder();
		mContext = pContext.getApplicationContext();
		File saveFile = pContext.getFileStreamPath(SAVE_FILE_PATH);
		if(!saveFile.exists()){
			try {
				saveFile.createNewFile();
				// The seeded values (cash 0, stage 1, level 1) sit only in the cache until
				// commitSave writes them.
				iniSave();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void iniSave() {
		setPlayerCash(0);
		setTopStage(1);
		setTopLevel(1);
	}

	public void setTopStage(final int pStage) {
		saveValue(TOP_STAGE_PASSED, Integer.toString(pStage));
	}

	public int getTopStage() {
		// A missing key hands null to parseInt, which throws NumberFormatException, so the result
		// stays -1.
		int result = -1;
		try {
			result = Integer.parseInt(getValue(TOP_STAGE_PASSED));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return result;
	}

	public void setTopLevel(final int pLevel) {
		saveValue(TOP_LEVEL_PASSED, Integer.toString(pLevel));
	}

	public int getTopLevel() {
		int result = -1;
		try {
			result = Integer.parseInt(getValue(TOP_LEVEL_PASSED));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return result;
	}

	public void setPlayerCash(final float pCash) {
		saveValue(PLAYER_CASH, Float.toString(pCash));
	}

	public float getPlayerCash() {
		// Text that is not a float leaves NaN.
		float result = Float.NaN;
		try {
			result = Float.parseFloat(getValue(PLAYER_CASH));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return result;
	}

	public void setPlayerItemCurrent(final List<ItemCarrier> pItems) {
		saveValue(PLAYER_ITEM_CURRENT, convertItemsToString(pItems));
	}

	public List<ItemCarrier> getPlayerItemCurrent() {
		return convertStringToItemCarriers(getValue(PLAYER_ITEM_CURRENT));
	}

	public void setPlayerItemInventory(final List<ItemCarrier> pItems) {
		saveValue(PLAYER_ITEM_IVENTORY, convertItemsToString(pItems));
	}

	public List<ItemCarrier> getPlayerItemInventory() {
		return convertStringToItemCarriers(getValue(PLAYER_ITEM_IVENTORY));
	}

	public String getSaveTextContent() {
		if (mSaveCache == null || mSaveCache.equals("")) {
			loadSaveCache();
		}
		return mSaveCache;
	}

	private void loadSaveCache() {
		// Each line read gets a newline appended, so a non-empty cache ends with one.
		bld.setLength(0);
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					mContext.openFileInput(SAVE_FILE_PATH)));
			String line = br.readLine();
			while (line != null) {
				bld.append(line + NL);
				line = br.readLine();
			}
			br.close();
			mSaveCache = bld.toString();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes only items with a positive count, as path:count joined by commas; items (a,2), (b,0),
	 * (c,1) give "a:2,c:1", and an empty list gives "".
	 */
	private String convertItemsToString(final List<ItemCarrier> pItems) {
		bld.setLength(0);
		int length = 0;
		for (int i = 0; i < pItems.size(); i++) {
			ItemCarrier item = pItems.get(i);
			if (item.getNumber() > 0) {
				if (length > 0)
					bld.append(",");
				bld.append(item.getResourcePath());
				bld.append(":");
				bld.append(item.getNumber());
				length++;
			}
		}
		return bld.toString();
	}

	/**
	 * Reverses convertItemsToString: "a:2,c:1" becomes item a with 2 and item c with 1; null gives
	 * an empty list.
	 */
	private List<ItemCarrier> convertStringToItemCarriers(final String pString) {
		List<ItemCarrier> result = new ArrayList<ItemCarrier>();
		if (pString != null) {
			Scanner scanner = new Scanner(pString);
			scanner.useDelimiter(",");
			String[] strs;
			while (scanner.hasNext()) {
				strs = scanner.next().split(":");
				result.add(new ItemCarrier(strs[0], Integer
						.parseInt(strs[1])));
			}
			return result;
		} else {
			return result;
		}
	}
	

	
	public String[] getActivatedItemIds(){
		// A stored "x;y;" splits into x and y, since split drops the trailing empty piece; no
		// stored value gives an empty array.
		return getValue(AVTIVATED_ITEMS) == null? new String[0] :getValue(AVTIVATED_ITEMS).split(";");
	}
	
	public void addActivatedItem(String pItemId){
		String[] ids = getActivatedItemIds();
		boolean isExisting = false;
		for(String id : ids){
			if(id.equals(pItemId)) isExisting = true;
		}
		// New ids are appended with a trailing ";", so "x;" plus y becomes "x;y;".
		if(!isExisting){
			String res = getValue(AVTIVATED_ITEMS);
			if(res == null) res = "";
			saveValue(AVTIVATED_ITEMS, res +  pItemId +";");
		}
	}
	
	public void removeActivatedItem(String pItemId){
		String[] ids = getActivatedItemIds();
		// getActivatedItemIds has already run, so clearing bld here loses nothing it still needs.
		bld.setLength(0);
		for(String id : ids){
			if(!id.equals(pItemId)) bld.append(id + ";");
		}
		// Removing the last id stores an empty value, which getValue reads back as null, so
		// getActivatedItemIds then returns an empty array.
		saveValue(AVTIVATED_ITEMS, bld.toString());
	}

	/**
	 * Returns the text between the first and second "=" of the first line that starts with the
	 * key; "PlayerCash=12.5" gives "12.5". Matching is by prefix, so a key that begins another key
	 * would also match that key's line. A line with nothing after "=" gives null.
	 */
	private synchronized String getValue(final String pPrefix) {
		String tmpStr = "";
		Scanner scanner = new Scanner(getSaveTextContent());
		boolean found = false;
		while (scanner.hasNextLine()) {
			tmpStr = scanner.nextLine();
			if (tmpStr.startsWith(pPrefix)) {
				found = true;
				break;
			}
		}
		scanner.close();
		if (found) {
			return tmpStr.split(DILIMITER).length > 1 ? tmpStr
					.split(DILIMITER)[1] : null;
		} else {
			return null;
		}
	}

	/**
	 * Rebuilds the cache with every line that starts with the key rewritten to key=value, keeping
	 * the text before the first "=", and appends a new line when none matched; saving 3 on
	 * "TopStagePassed=2" gives "TopStagePassed=3". Only the cache changes, so commitSave must
	 * follow for the value to persist.
	 */
	private synchronized void saveValue(final String pPrefix,
			final String pValue) {
		// The cache is fetched, and loaded if empty, before bld is cleared below, because loading
		// also fills bld.
		Scanner scanner = new Scanner(getSaveTextContent());
		bld.setLength(0);
		boolean hasThisLine = false;
		while (scanner.hasNextLine()) {
			String tmpStr = scanner.nextLine();
			if (!tmpStr.startsWith(pPrefix)) {
				bld.append(tmpStr);
			} else {
				hasThisLine = true;
				bld.append(tmpStr.split(DILIMITER)[0]);
				bld.append(DILIMITER);
				bld.append(pValue);
			}
			bld.append(NL);
		}
		if (!hasThisLine) {
			bld.append(pPrefix);
			bld.append(DILIMITER);
			bld.append(pValue);
			bld.append(NL);
		}
		scanner.close();
		mSaveCache = bld.toString();
	}

	/**
	 * Writes the cache as UTF-8 in private mode; errors are only printed, so the caller gets no
	 * sign of a failed write.
	 */
	public synchronized void commitSave() {
		Writer out = null;
		try {
			// The file is overwritten with the full cache text.
			OutputStream fileOutputStream = mContext.openFileOutput(
					SAVE_FILE_PATH, Context.MODE_PRIVATE);
			out = new OutputStreamWriter(fileOutputStream, CODING);
			out.write(mSaveCache);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
