/*
 * Stand-in for the game-center SDK's screen (its server-backed profile and leaderboard are not
 * rebuilt): it shows which screen the "classname" extra asked for and the best score submitted.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.doodlemobile.gamecenter.model.GameCenterPrefences;

public class GameCenterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DoodleMobileSettings.getInstance(this);
		String screen = getIntent().getStringExtra("classname");
		TextView text = new TextView(this);
		text.setText(screen.substring(screen.lastIndexOf('.') + 1) + "\nBest score: "
				+ DoodleMobileSettings.getPreferences().getInt(ScoreSubmit.BEST_SCORE, 0));
		setContentView(text);
		GameCenterPrefences.setIsFirstOpen(false);
	}
}
