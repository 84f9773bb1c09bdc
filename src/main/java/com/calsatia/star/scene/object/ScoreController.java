/*
 * Shows floating score numbers using a fixed pool of eight TextSprites that start hidden. addScore
 * shows a number in the first hidden sprite. Each update moves every visible number upward by
 * time-scaled distance and fades it. Once a number's alpha reaches zero it is hidden again and its
 * slot becomes free. scoreCount is the number of visible sprites, and update and onDraw use it to
 * stop their scans early.
 */
package com.calsatia.star.scene.object;

import com.calsatia.star.Textures;
import com.stickycoding.rokon.CameraSystem;
import com.stickycoding.rokon.DrawableObject;
import com.stickycoding.rokon.TextSprite;

import javax.microedition.khronos.opengles.GL10;

public class ScoreController extends DrawableObject {
	private static final int FONT_SIZE = 28;
	private static final int MAX = 8;

	private TextSprite[] scores;
	private int scoreCount;
	private long lastUpdateTime;
	private float font;

	public ScoreController(float scale) {
		super(0, 0, 0, 0);
		font = FONT_SIZE * scale;
		// Assigns the inherited velocity field in units per second, so 120 at scale 1.
		velocity = 120f * scale;
		scoreCount = 0;
		scores = new TextSprite[MAX];
		for (int i = 0; i < MAX; ++i) {
			scores[i] = new TextSprite(0, 0, font, font);
			scores[i].setTexture(Textures.mTYellowNumber);
			scores[i].hide();
		}
	}

	public void addScore(float x, float y, int score) {
		TextSprite textS;
		// If all eight sprites are visible, the score is not shown.
		for (int i = 0; i < MAX; ++i) {
			if (scores[i].isVisible()) {
				continue;
			}
			textS = scores[i];
			textS.setText(String.valueOf(score));
			textS.setRGB(0.02f, 0.62f, 0.62f);
			textS.setX(x);
			textS.setY(y);
			textS.setAlpha(1.0f);
			textS.show();
			scoreCount++;
			break;
		}
	}

	public void update(long curTime) {
		TextSprite textS;
		int i = 0, drawCount = 0;
		while (drawCount < scoreCount && i < MAX) {
			textS = scores[i];
			if (!textS.isVisible()) {
				i++;
				continue;
			}
			if (textS.getAlpha() > 0.0f) {
				// Elapsed time is measured from the previous update call and shared by all
				// numbers. It is capped at 100 ms so a long pause does not make the numbers jump.
				long delta = curTime - lastUpdateTime;
				if (delta > 100) {
					delta = 100;
				}
				// For example, velocity 120 and a 16 ms step move the number up by 1.92 units.
				// Alpha drops by 0.02 per call, so a number fades out after about 50 updates.
				textS.y -= delta * velocity / 1000;
				textS.setAlpha(textS.getAlpha() - 0.02f);
				i++;
				drawCount++;
			} else {
				// i is not advanced here, so the next pass sees this sprite hidden and skips it.
				textS.hide();
				scoreCount--;
			}
		}
		lastUpdateTime = curTime;
	}
	
	public int getCount() {
		return scoreCount;
	}

	@Override
	public void onDraw(GL10 gl, CameraSystem camera) {
		int i = 0, drawCount = 0;
		while (drawCount < scoreCount && i < MAX) {
			if (!scores[i].isVisible()) {
				i++;
				continue;
			}
			drawCount++;
			scores[i].onDraw(gl, camera);
			i++;
		}
	}

}
