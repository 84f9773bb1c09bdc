/*
 * Stand-in for the Rokon engine's drawable object: position, size, texture, colour and the
 * fields the renderer would use. onDraw renders nothing, as the renderer is not rebuilt.
 */
package com.stickycoding.rokon;

import javax.microedition.khronos.opengles.GL10;

public class DrawableObject {

	public float x, y;
	protected float width, height;
	protected float rotation, rotationPivotX, rotationPivotY;
	protected float velocity;
	protected float red = 1, green = 1, blue = 1, alpha = 1;
	protected float borderRed, borderGreen, borderBlue, borderAlpha, lineWidth = 1;
	protected Object buffer, colourBuffer;
	protected Texture texture;
	private int textureTile;
	private boolean visible = true;
	Scene scene;

	public DrawableObject(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setXY(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	public int getTextureTile() {
		return textureTile;
	}

	public void setTextureTile(int tile) {
		textureTile = tile;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setRGB(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public boolean isVisible() {
		return visible;
	}

	public void show() {
		visible = true;
	}

	public void hide() {
		visible = false;
	}

	public boolean isAdded() {
		return scene != null;
	}

	public void remove() {
		if (scene != null) {
			scene.removeObject(this);
		}
	}

	/**
	 * Both arguments are ignored here, whereas Rokon's own drawable draws itself through the GL
	 * context each frame.
	 */
	public void onDraw(GL10 gl, CameraSystem camera) {
	}
}
