/*
 * Stand-in for the Rokon engine's text sprite: a line of text in a TFontTexture. Its height is
 * the character height, and its width the sum of the characters' widths at that height.
 */
package com.stickycoding.rokon;

public class TextSprite extends Sprite {

	private String text = "";

	public TextSprite(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public void setText(String text) {
		this.text = text;
		TFontTexture font = (TFontTexture) texture;
		float w = 0;
		for (int i = 0; i < text.length(); i++) {
			w += height * font.cells[font.characters.indexOf(text.charAt(i)) * 5 + 4];
		}
		width = w;
	}
}
