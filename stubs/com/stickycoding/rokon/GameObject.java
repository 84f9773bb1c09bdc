/*
 * Stand-in for the Rokon engine's game object: a drawable with a vertical speed and acceleration
 * that its owner applies, and a rotation to turn by.
 */
package com.stickycoding.rokon;

public class GameObject extends DrawableObject {

	private float speedY;
	private float accelerationY;

	public GameObject(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public float getSpeedY() {
		return speedY;
	}

	public void setSpeedY(float speedY) {
		this.speedY = speedY;
	}

	public void accelerateY(float accelerationY) {
		this.accelerationY = accelerationY;
	}

	public void rotate(float angle) {
		rotation += angle;
	}
}
