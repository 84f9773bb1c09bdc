/* Stand-in for the Rokon engine's sprite: a game object drawn with its texture. */
package com.stickycoding.rokon;

public class Sprite extends GameObject {

	public Sprite(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
}
