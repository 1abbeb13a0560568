package com.elrolix.game.funnyhockey.utils;

/**
 * An item's resource path and how many of it the player holds.
 */
public class ItemCarrier {
	private final String mResourcePath;
	private final int mNumber;

	public ItemCarrier(String pResourcePath, int pNumber) {
		mResourcePath = pResourcePath;
		mNumber = pNumber;
	}

	public String getResourcePath() {
		return mResourcePath;
	}

	public int getNumber() {
		return mNumber;
	}
}
