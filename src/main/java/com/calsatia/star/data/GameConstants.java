/*
 * Integer sound identifiers, which are neither contiguous nor in numeric order, plus a shared
 * animation period of 300, all exposed as static constants.
 */
package com.calsatia.star.data;

/**
 * Sound identifiers and a shared animation period.
 */
public class GameConstants 
{
	public static final int SOUND_FALL_DOWN = 1;
	public static final int SOUND_CHOOSE = 2;
	public static final int SOUND_CLICK = 3;
	public static final int SOUND_EXPLOSION = 5;
	public static final int SOUND_FAIL = 6;
	public static final int SOUND_SUCCESS = 8;
	public static final int SOUND_ERASE = 7;
	
	public static final int ANIMATION_PERIOD = 300;
}
