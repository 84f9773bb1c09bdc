/*
 * Draws a menu row as the base sprite plus, on top of it, a button icon and a horizontal progress
 * bar. The bar is built from three textures: a left cap, a middle piece stretched to the current
 * progress, and a right cap placed right after it. setProgress and setMaxProgress only store
 * values, and the next onDraw turns them into the middle piece's width. All offsets and sizes are
 * multiplied by the constructor's scale.
 */
package com.calsatia.star.scene;

import com.calsatia.star.Textures;
import com.stickycoding.rokon.CameraSystem;
import com.stickycoding.rokon.GLHelper;
import com.stickycoding.rokon.Rokon;
import com.stickycoding.rokon.Sprite;
import com.stickycoding.rokon.Texture;

import javax.microedition.khronos.opengles.GL10;

public class MenuSprite extends Sprite {
	private int curProgress;
	/**
	 * Full width of the stretched middle piece, fixed at construction, for example 210 at scale 1
	 * or 315 at scale 1.5.
	 */
	private final float progressBarLength;
	private int maxProgress;
	private float scale;
	
	public MenuSprite(float x, float y, float width, float height, float scale) {
		super(x, y, width, height);
		progressBarLength = 210 * scale;
		maxProgress = 100;
		this.scale = scale;
	}
	
	public void setProgress(int p) {
		curProgress = p;
	}
	
	public void setMaxProgress(int max) {
		maxProgress = max;
	}
	
	@Override
	public void onDraw(GL10 gl, CameraSystem camera) {
		// The base sprite is drawn first so that the icon and bar pieces that follow appear on top
		// of it.
		super.onDraw(gl, camera);
		Texture texture = Textures.menuLeftButton;
		// Places the icon so that its right edge sits at 115 scaled units from the sprite's left
		// edge. It is centered vertically and then lifted by 2 units.
		float xt = x + (115 - texture.getWidth()) * scale;
		float yt = y + (height - texture.getHeight() * scale) / 2 - 2;
		GLHelper.drawNormal(true, 1.0f, 1.0f, 1.0f, 1.0f, null, buffer, 5, xt, yt, texture.getWidth() * scale, texture.getHeight() * scale, rotation,
                false, rotationPivotX, rotationPivotY, false, Rokon.lineLoopBoxBuffer, borderRed, borderGreen, borderBlue, borderAlpha, lineWidth, true, texture, 0, colourBuffer);
		
		texture = Textures.menuProgressLeft;
		xt= x + 120 * scale;
		yt= y + (height - texture.getHeight() * scale) / 2;
		GLHelper.drawNormal(true, 1.0f, 1.0f, 1.0f, 1.0f, null, buffer, 5, xt, yt, texture.getWidth() * scale, texture.getHeight() * scale, rotation,
                false, rotationPivotX, rotationPivotY, false, Rokon.lineLoopBoxBuffer, borderRed, borderGreen, borderBlue, borderAlpha, lineWidth, true, texture, 0, colourBuffer);
		
		// The middle part starts right after the left cap
		xt += texture.getWidth() * scale - 2; 
		// The 2-unit step back makes the middle piece overlap the left cap slightly, so no gap
		// shows between the two.
		texture = Textures.menuProgressMiddle;
		GLHelper.drawNormal(true, 1.0f, 1.0f, 1.0f, 1.0f, null, buffer, 5, xt, yt, getIndicatorWidth(), texture.getHeight() * scale, rotation,
                false, rotationPivotX, rotationPivotY, false, Rokon.lineLoopBoxBuffer, borderRed, borderGreen, borderBlue, borderAlpha, lineWidth, true, texture, 0, colourBuffer);
		
		texture = Textures.menuProgressRight;
		// The right cap begins where the middle piece ends, so it moves with the progress.
		xt += getIndicatorWidth(); 
		GLHelper.drawNormal(true, 1.0f, 1.0f, 1.0f, 1.0f, null, buffer, 5, xt, yt, texture.getWidth() * scale, texture.getHeight() * scale, rotation,
                false, rotationPivotX, rotationPivotY, false, Rokon.lineLoopBoxBuffer, borderRed, borderGreen, borderBlue, borderAlpha, lineWidth, true, texture, 0, colourBuffer);
	}
	
	private float getIndicatorWidth() {
		// Width is progress over maximum times the full length. With scale 1, progress 50 of 100
		// gives 105, and progress 300 of 100 is capped at 210 on the next line.
		float w = (curProgress * progressBarLength) / maxProgress;
		return w > progressBarLength ? progressBarLength : w;
	}
}
