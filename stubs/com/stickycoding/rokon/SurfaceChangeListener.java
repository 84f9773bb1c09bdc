/* Stand-in for the Rokon engine's surface listener interface. */
package com.stickycoding.rokon;

import javax.microedition.khronos.opengles.GL10;

public interface SurfaceChangeListener {

	void onSurfaceChanged(GL10 gl, int width, int height);
}
