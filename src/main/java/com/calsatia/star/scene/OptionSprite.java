/*
 * Draws a sprite and, once an icon has been set, a scaled copy of that icon on top of it. The icon
 * is right-aligned inside the sprite and centered vertically. Until setIcon is called with a
 * non-null texture, only the base sprite is drawn.
 */
package com.calsatia.star.scene;

import com.stickycoding.rokon.CameraSystem;
import com.stickycoding.rokon.GLHelper;
import com.stickycoding.rokon.Rokon;
import com.stickycoding.rokon.Sprite;
import com.stickycoding.rokon.Texture;

import javax.microedition.khronos.opengles.GL10;

public class OptionSprite extends Sprite {
	Texture switchIcon;
	float scale;
	
	public OptionSprite(float x, float y, float width, float height, float scale) {
		super(x, y, width, height);
		this.scale = scale;
	}
	
    public void setIcon(Texture t) {
    	switchIcon = t;
    }
    
	@Override
	public void onDraw(GL10 gl, CameraSystem camera) {
		super.onDraw(gl, camera);
		if (switchIcon != null) {
			Texture texture = switchIcon;
			// The icon's right edge lines up with the sprite's right edge.
			float xt = x + width - switchIcon.getWidth() * scale;
			float yt = y + (height - texture.getHeight() * scale) / 2;
			GLHelper.drawNormal(true, 1.0f, 1.0f, 1.0f, 1.0f, null, buffer, 5, xt, yt, texture.getWidth() * scale, texture.getHeight() * scale, rotation,
	                false, rotationPivotX, rotationPivotY, false, Rokon.lineLoopBoxBuffer, borderRed, borderGreen, borderBlue, borderAlpha, lineWidth, true, texture, 0, colourBuffer);
		}
	}
}
