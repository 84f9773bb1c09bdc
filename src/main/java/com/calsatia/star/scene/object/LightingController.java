/*
 * Keeps a fixed pool of sixteen Lighting strips and reuses them instead of allocating new ones.
 * lightCount tracks how many strips are valid. addLighting fills the first invalid slot; update
 * advances the tile of each valid strip on a 200 ms period; onDraw draws every valid strip with
 * the shared lighting texture. clear invalidates strips and resets the count.
 */
package com.calsatia.star.scene.object;

import com.calsatia.star.Textures;
import com.calsatia.star.scene.Cell;
import com.stickycoding.rokon.CameraSystem;
import com.stickycoding.rokon.DrawableObject;
import com.stickycoding.rokon.GLHelper;
import com.stickycoding.rokon.Rokon;

import javax.microedition.khronos.opengles.GL10;

public class LightingController extends DrawableObject {
	private static final int MAX = 16;
	private static final int TILE_PERIOD = 200;
	private int lightCount = 0;
	private Lighting[] lightings = new Lighting[MAX];

	public LightingController() {
		super(0, 0, 0, 0);
		for (int i = 0; i < MAX; ++i) {
			lightings[i] = new Lighting();
		}
	}

	public void addLighting(Cell start, Cell end) {
		// Takes the first free slot only. If all sixteen slots are valid, the request is dropped.
		for (int i = 0; i < MAX; ++i) {
			if (lightings[i].isValid())  {
				continue;
			}
			lightings[i].addLight(start, end);
			// Cells that share neither row nor column leave the slot invalid, so lightCount does
			// not change.
			if (lightings[i].isValid()) {
				lightCount++;
			}
			break;
		}
	}
	
	public void update(long curTime) {
		int i = 0, drawCount = 0;
		// The scan stops once lightCount valid strips have been seen, so slots after the last
		// valid strip are not visited.
		while (drawCount < lightCount && i < MAX) {
			if (!lightings[i].isValid()) {
				i++;		
				continue;
			}
			drawCount++;
			long delta = curTime - lightings[i].lastAnimationTime;
			i++;
			// A tile changes only after more than 200 ms. lastAnimationTime starts at 0, so a
			// strip's first update with curTime above 200 advances it right away.
			if (delta > TILE_PERIOD) {
				lightings[i - 1].lastAnimationTime = curTime;
				lightings[i - 1].nextTile();
			}
		}
	}
	
	public void clear() {
		// Invalidates slots 0 to lightCount - 1 before resetting the count.
		for (int i = 0; i < lightCount; ++i) {
			lightings[i].invalidate();
		}
		lightCount = 0;
	}

	public int getLightingCount() {
		return lightCount;
	}

	@Override
	public void onDraw(GL10 gl, CameraSystem camera) {
		int i = 0, drawCount = 0;
		while (drawCount < lightCount && i < MAX) {
			if (!lightings[i].isValid()) {
				i++;
				continue;
			}
			drawCount++;
			Lighting l = lightings[i];
			// The strip supplies its own position, size, rotation and tile. Buffers, border
			// settings and the rotation pivot come from this controller.
			GLHelper.drawNormal(true, 1.0f, 1.0f, 1.0f, 1.0f, null, this.buffer, 5, l.x, l.y, l.getWidth(), l.getHeight(), l.getRotation(), true, this.rotationPivotX, 
            		this.rotationPivotY, false, Rokon.lineLoopBoxBuffer, this.borderRed, this.borderGreen, this.borderBlue, this.borderAlpha, this.lineWidth, true, Textures.texture_lighting,
            		l.getTextureTile(), this.colourBuffer);
			i++;
		}
	}
	
}
