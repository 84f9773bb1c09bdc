/*
 * Holds a chain's kind (abandoned, row or column) and its start and end positions. abandon resets
 * the kind, and isEffectChain is true only for row or column chains.
 */
package com.calsatia.star.scene.object;

public class AbandonedChain {
	public static final int TYPE_ABANDON_CHAIN = 0;
	public static final int TYPE_ROW_CHAIN = 1;
	public static final int TYPE_COL_CHAIN = 2;
	
	private int type;
	
	int startP;
	int endP;
	
	public AbandonedChain(int type) {
		this.type = type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public void abandon() {
		type = TYPE_ABANDON_CHAIN;
	}
	
	public boolean isEffectChain() {
		return type == TYPE_ROW_CHAIN || type == TYPE_COL_CHAIN;
	}
	
	/**
	 * Stores the positions in ascending order whatever order they arrive in, so (7, 3) becomes
	 * start 3 and end 7.
	 */
	public void setPosition(int start, int end) {
		startP = start < end ? start : end;
		endP = start < end ? end : start;
	}
}
