/*
 * Stand-in for the Rokon 2D engine (not served by any registry): only what this game calls.
 * The renderer is not rebuilt; see RokonActivity for the parts that run.
 */
package com.stickycoding.rokon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Rokon {

	/** Stands in for the line-loop vertex buffer that borders are drawn with. */
	public static final Object lineLoopBoxBuffer = new Object();

	static RokonActivity activity;

	public static RokonActivity getActivity() {
		return activity;
	}

	/**
	 * Copies an asset into the cache folder once and gives its path, for the media classes that
	 * play files.
	 */
	public static String getAssetFile(String name) throws IOException {
		File file = new File(activity.getCacheDir(), name);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			InputStream in = activity.getAssets().open(name);
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
		}
		return file.getPath();
	}
}
