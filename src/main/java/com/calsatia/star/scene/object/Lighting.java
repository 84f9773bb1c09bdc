/*
 * Describes one animated lighting strip stretched between the centres of two cells. The two cells
 * must share a row or a column. addLight sets the strip's size, position and rotation, and records
 * whether it is a row strip, a column strip or invalid. nextTile steps the strip through texture
 * tiles 0, 1 and 2 in turn. lastAnimationTime is kept here for the controller that decides when to
 * advance the tile.
 */
package com.calsatia.star.scene.object;

import com.calsatia.star.Textures;
import com.calsatia.star.scene.Cell;
import com.stickycoding.rokon.DrawableObject;

public class Lighting extends DrawableObject {
	public static final int TYPE_NONE = 0;
	public static final int TYPE_ROW = 1;
	public static final int TYPE_COL = 2;

	protected int type;
	protected long lastAnimationTime;

	public Lighting() {
		super(0, 0, 0, 0);
	}

	public void addLight(Cell start, Cell end) {

		// The row test comes first, so two cells at the same position give a row strip of zero
		// width.
		if (start.getRow() == end.getRow()) {
			addRowLight(start, end);
			type = TYPE_ROW;
		} else if (start.getCol() == end.getCol()) {
			addColLight(start, end);
			type = TYPE_COL;
		} else {
			type = TYPE_NONE;
		}
	}

	private void addRowLight(Cell start, Cell end) {
		float startX = start.x + start.getWidth() / 2;
		float startY = start.y + start.getHeight() / 2;
		float endX = end.x + end.getWidth() / 2;

		setTextureTile(0);
		setRotation(0);
		// The length is the horizontal distance between the two cell centres. The height is one
		// tile of the lighting texture, and the y offset centers the strip on the row.
		setWidth(endX - startX);
		setHeight(Textures.texture_lighting.getTileHeight());
		setXY(startX, startY - getHeight() / 2);
	}

	private void addColLight(Cell start, Cell end) {
		float startX = start.x + start.getWidth() / 2;
		float startY = start.y + start.getHeight() / 2;
		float endY = end.y + end.getHeight() / 2;

		setTextureTile(0);
		// The strip is rotated a quarter turn and its length is the vertical distance between
		// centres. The x position is offset by half the tile height, just as the row case offsets
		// y.
		setRotation(90);
		setWidth(endY - startY);
		setHeight(Textures.texture_lighting.getTileHeight());
		setXY(startX + getHeight() / 2, startY);
	}

	public boolean isValid() {
		return type == TYPE_ROW || type == TYPE_COL;
	}

	public void invalidate() {
		type = TYPE_NONE;
	}

	public void nextTile() {
		int next = getTextureTile() + 1;
		if (next < 0) {
			next = 0;
		}
		// After tile 2 the animation wraps back to tile 0.
		if (next > 2) {
			next = 0;
		}
		super.setTextureTile(next);
	}
}
