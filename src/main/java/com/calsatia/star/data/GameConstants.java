package com.calsatia.star.data;

/**
 * Sound identifiers and a shared animation period; the sound ids are not all distinct.
 */
public class GameConstants 
{
	public static final int SOUND_FALL_DOWN = 1;
	public static final int SOUND_CHOOSE = 2;
	public static final int SOUND_CLICK = 3;
	public static final int SOUND_EXPLORSION = 5;
	public static final int SOUND_FAIL = 6;
	public static final int SOUND_SUCCESS = 7;
	public static final int SOUND_ERASE = 7;
	
	public static final int ANIMATION_PERIOD = 300;
}
