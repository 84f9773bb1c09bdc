/* Stand-in for the Rokon engine's repeating texture: a Texture drawn tiled by the renderer. */
package com.stickycoding.rokon;

public class RepeatTexture extends Texture {

	public RepeatTexture(String name) {
		super(name);
	}
}
