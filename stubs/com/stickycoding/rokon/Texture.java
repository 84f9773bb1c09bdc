/*
 * Stand-in for the Rokon engine's texture. It reads the size of its image, the asset at the
 * graphics path plus its name, and splits it into columns and rows of tiles; nothing is uploaded.
 */
package com.stickycoding.rokon;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Texture {

	private int width;
	private int height;
	private int rows;

	public Texture(String name) {
		this(name, 1, 1);
	}

	public Texture(String name, int columns, int rows) {
		this.rows = rows;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			InputStream in = Rokon.getActivity().getAssets().open(RokonActivity.graphicsPath + name);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (IOException e) {
			throw new IllegalArgumentException("No texture " + name, e);
		}
		width = options.outWidth;
		height = options.outHeight;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getTileHeight() {
		return (float) height / rows;
	}
}
