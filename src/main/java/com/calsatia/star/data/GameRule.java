package com.calsatia.star.data;

/**
 * Scoring and bonus rules.
 */
public class GameRule 
{
	/**
	 * Get the score needed to pass to next level   
	 */
	public static int getScoreToPass(int level)
	{
		// Each level needs the sum of the two before it (500, 1000, 1500, 2500). Level must not be
		// negative.
		if (level==0)
			return 500;
		else if (level==1)
			return 1000;
		else 
			return getScoreToPass(level-1)+getScoreToPass(level-2);
	}
	
	/**
	 * The base bonus of a candy
	 */
	public static int getBaseBonus(int level)
	{
		// Level 0 gives 10 and level 2 gives 20.
		return level*5+10;
	}
	
	/**
	 * The extra bonus of a candy
	 */
	public static int getExtraBonus(int level, int recu)
	{
		return getBaseBonus(level) * recu;
	}
	
	
	public static int getBigBonus(int level, int num)
	{
		// Only candies beyond two earn this bonus. At level 1, num 5 gives 3*15=45.
		int b = (num-2)*getBaseBonus(level);
		return (b<0?0:b);
	}
}
