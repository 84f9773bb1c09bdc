/*
 * Declares a drawable with zero position and size and no added behaviour.
 */
package com.calsatia.star.scene.object;

import com.stickycoding.rokon.DrawableObject;

public class ExplosionController extends DrawableObject {

	public ExplosionController() {
		super(0, 0, 0, 0);
	}
}
