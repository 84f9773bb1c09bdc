/*
 * Implements the engine's surface-change callback with an empty body, so surface size changes
 * trigger nothing here.
 */
package com.calsatia.star;

import com.stickycoding.rokon.SurfaceChangeListener;

import javax.microedition.khronos.opengles.GL10;

public class SurfaceListener implements SurfaceChangeListener {

	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

}
