/*
 * Stand-in for Google Analytics' GoogleAnalyticsTracker: keeps the hits it is given and logs them
 * on dispatch. Nothing is sent anywhere.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	private final List<String> mHits = new ArrayList<String>();
	private String mAccountId;

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	/**
	 * The context is ignored; the account id only labels logged hits.
	 */
	public synchronized void start(final String pAccountId, final Context pContext) {
		this.mAccountId = pAccountId;
	}

	public synchronized boolean setCustomVar(final int pIndex, final String pName, final String pValue, final int pScope) {
		return this.mHits.add("var " + pIndex + " " + pName + "=" + pValue + " scope " + pScope);
	}

	public synchronized void trackPageView(final String pPage) {
		this.mHits.add("page " + pPage);
	}

	public synchronized void trackEvent(final String pCategory, final String pAction, final String pLabel, final int pValue) {
		this.mHits.add("event " + pCategory + "/" + pAction + "/" + pLabel + "=" + pValue);
	}

	/**
	 * Returns true even when no hits were queued.
	 */
	public synchronized boolean dispatch() {
		for (final String hit : this.mHits) {
			Log.i("GoogleAnalyticsTracker", this.mAccountId + ": " + hit);
		}
		this.mHits.clear();
		return true;
	}

	public synchronized void stop() {
		this.mAccountId = null;
	}
}
