/* Stand-in for the game-center SDK's stored state: whether its screen was ever opened. */
package com.doodlemobile.gamecenter.model;

import com.doodlemobile.gamecenter.DoodleMobileSettings;

public class GameCenterPrefences {

	private static final String FIRST_OPEN = "first_open";

	public static boolean getIsFirstOpen() {
		return DoodleMobileSettings.getPreferences().getBoolean(FIRST_OPEN, true);
	}

	public static void setIsFirstOpen(boolean firstOpen) {
		DoodleMobileSettings.getPreferences().edit().putBoolean(FIRST_OPEN, firstOpen).commit();
	}
}
