/* Stand-in for the Rokon engine's OpenGL renderer: not rebuilt, it only keeps its listener. */
package com.stickycoding.rokon;

public class RokonRenderer {

	public static RokonRenderer singleton;

	SurfaceChangeListener surfaceChangeListener;

	public void setSurfaceChangeListener(SurfaceChangeListener listener) {
		surfaceChangeListener = listener;
	}
}
