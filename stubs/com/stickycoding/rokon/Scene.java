/*
 * Stand-in for the Rokon engine's scene: layers of drawable objects, and the hooks that
 * RokonActivity's frame loop, touch and keys call.
 */
package com.stickycoding.rokon;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public abstract class Scene {

	protected RokonActivity activity;
	private ArrayList<DrawableObject>[] layers;

	@SuppressWarnings("unchecked")
	public Scene(int layerCount, int[] capacity) {
		layers = new ArrayList[layerCount];
		for (int i = 0; i < layerCount; i++) {
			layers[i] = new ArrayList<DrawableObject>(capacity[i]);
		}
	}

	/** An object already in the scene is moved, so it is held once. */
	public void add(int layer, DrawableObject object) {
		object.remove();
		layers[layer].add(object);
		object.scene = this;
	}

	public void clearLayer(int layer) {
		for (DrawableObject object : layers[layer]) {
			object.scene = null;
		}
		layers[layer].clear();
	}

	void removeObject(DrawableObject object) {
		for (ArrayList<DrawableObject> layer : layers) {
			layer.remove(object);
		}
		object.scene = null;
	}

	/** One frame: onPreDraw, onGameLoop, every visible object of every layer, onPostDraw. */
	void onFrame() {
		onPreDraw(null);
		onGameLoop();
		for (ArrayList<DrawableObject> layer : layers) {
			for (DrawableObject object : layer) {
				if (object.isVisible()) {
					object.onDraw(null, null);
				}
			}
		}
		onPostDraw(null);
	}

	public abstract void onSetScene();

	public abstract void onGameLoop();

	public abstract void onTouch(float x, float y, int action, int pointerCount, int pointerId);

	public abstract void onKeyDown(int keyCode);

	public abstract void onKeyUp(int keyCode);

	public abstract void onPause();

	public abstract void onReady();

	public abstract void onResume();

	public abstract void onPreDraw(GL10 gl);

	public abstract void onPostDraw(GL10 gl);
}
