/* Stand-in for the game-center SDK's score submission: it keeps the best score submitted. */
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.content.SharedPreferences;

public class ScoreSubmit {

	static final String BEST_SCORE = "best_score";

	public void submit(Context context, int score) {
		DoodleMobileSettings.getInstance(context);
		SharedPreferences preferences = DoodleMobileSettings.getPreferences();
		if (score > preferences.getInt(BEST_SCORE, 0)) {
			preferences.edit().putInt(BEST_SCORE, score).commit();
		}
	}
}
