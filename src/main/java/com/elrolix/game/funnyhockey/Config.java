package com.elrolix.game.funnyhockey;

/**
 * Build-wide settings.
 */
public class Config {
	/**
	 * True in the free build; its launcher sets it before anything else runs.
	 */
	public static boolean IS_FREE_VERSION = false;

	/**
	 * The analytics account, from the system property funnyhockey.analytics.id.
	 */
	public static String GOOGLE_ANALYTICS_ID() {
		return System.getProperty("funnyhockey.analytics.id", "UA-00000000-0");
	}

	/**
	 * The package the app is installed under.
	 */
	public static String APP_PACKAGE_NAME() {
		return "com.elrolix.game.funnyhockey.lite2";
	}
}
