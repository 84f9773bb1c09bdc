/*
 * Stand-in for the game-center SDK's settings (its leaderboard service is not rebuilt): it keeps
 * the application context and the game center's stored values.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.content.SharedPreferences;

public class DoodleMobileSettings {

	private static DoodleMobileSettings instance;

	private final Context context;

	private DoodleMobileSettings(Context context) {
		this.context = context.getApplicationContext();
	}

	public static DoodleMobileSettings getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DoodleMobileSettings(context);
		}
		return instance;
	}

	public static SharedPreferences getPreferences() {
		return instance.context.getSharedPreferences("gamecenter", Context.MODE_PRIVATE);
	}
}
