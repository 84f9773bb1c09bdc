package com.calsatia.star.scene;

import com.stickycoding.rokon.Sprite;

/**
 * One piece of the board. Status codes are those of BoardView: 1 falling, 2 settled, 4 selected,
 * 8 swapping, 16 shrinking. Direction is the swap direction: 1 left, 2 right, 3 up, 4 down.
 */
public class Cell extends Sprite {
	int row;
	int col;
	int status;
	int type;
	int direction;
	boolean bombable;
	long lastAnimationTime;

	public Cell(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public void setPosition(int row, int col) {
		this.row = row;
		this.col = col;
	}

	public int getRow() {
		return row;
	}

	public int getCol() {
		return col;
	}
}
