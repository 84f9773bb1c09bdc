/*
 * Stand-in for the Rokon engine's bitmap-font texture: the image, its characters and, per
 * character, the x, y, width, height and width ratio of its cell.
 */
package com.stickycoding.rokon;

public class TFontTexture extends Texture {

	String characters;
	float[] cells;

	public TFontTexture(String name, String characters, float[] cells) {
		super(name);
		this.characters = characters;
		this.cells = cells;
	}
}
