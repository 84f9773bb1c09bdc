package com.calsatia.star.util;

import android.util.Log;

/**
 * Debug logging for the game's own classes, under one tag.
 */
public class LogUtil {

	private static final String TAG = "star";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}
}
