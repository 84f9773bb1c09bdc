/*
 * Reads and writes the stored high score in shared preferences.
 */
package com.calsatia.star;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class GamePreference {

	private static final String HIGH_SCORE = "high_score";
	private SharedPreferences mPreference; 
	private static final String LEVEL="level";
	/**
	 * Uses a private preferences file called name, while the one-argument constructor uses the
	 * app's default preferences, so the two see separate high scores.
	 */
	public GamePreference(Context context, String name) {
		mPreference = context.getSharedPreferences(name, Context.MODE_PRIVATE);  
	}
	
	public GamePreference(Context context) {
		mPreference = PreferenceManager.getDefaultSharedPreferences(context); 
	}
	
	public int getHighScore() {
		// Returns 0 when no score has been stored.
		return mPreference.getInt(HIGH_SCORE, 0);
	}
	
	public void setHighScore(int value) {
		putInt(HIGH_SCORE, value);
	}
	
	private void putInt(String key, int value) {
        SharedPreferences.Editor editor = mPreference.edit();
		editor.putInt(key, value);
		editor.commit();
	}
}
