/*
 * Stand-in for the Rokon engine's OpenGL helper. The renderer is not rebuilt: binding and
 * drawing render nothing.
 */
package com.stickycoding.rokon;

public class GLHelper {

	public static void bindTexture(Texture texture) {
	}

	public static void bindTexture(TextureAtlas atlas) {
	}

	public static void drawNormal(boolean fill, float red, float green, float blue, float alpha,
			Object blendFunction, Object buffer, int geometry, float x, float y, float width,
			float height, float rotation, boolean rotateAboutPivot, float rotationPivotX,
			float rotationPivotY, boolean border, Object borderBuffer, float borderRed,
			float borderGreen, float borderBlue, float borderAlpha, float lineWidth,
			boolean hasTexture, Texture texture, int textureTile, Object colourBuffer) {
	}
}
