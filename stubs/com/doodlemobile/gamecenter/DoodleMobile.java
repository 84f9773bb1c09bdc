/* Stand-in for the game-center SDK's session calls: the server is not rebuilt, sessions are logged. */
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.util.Log;

public class DoodleMobile {

	public static void onStartSession(Context context, String gameId) {
		Log.i("DoodleMobile", "session started for " + gameId);
	}
}
