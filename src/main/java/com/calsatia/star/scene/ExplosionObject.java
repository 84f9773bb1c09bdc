/*
 * Holds an explosion's position, size, alpha and animation timing, with a fixed tile count of five
 * set in the constructor; the texture and a tile index are attached afterwards through
 * setTextureTile.
 */
package com.calsatia.star.scene;

import com.stickycoding.rokon.Texture;

/**
 * An animated explosion with its position, size
 * and texture tile.
 */
public class ExplosionObject 
{
	float x,y;
	float width, height;
	
	float alpha;
	
	final int tileCount;

	static final int ANIMATION_PERIOD = 160;
	
	long nextAnimationTime;
	
	Texture texture;
	int textureTile;

	public ExplosionObject(float x, float y, float w, float h)
	{
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
		
		tileCount = 5;
		
	}
	
	public void setTextureTile(Texture t, int tile)
	{
		this.texture = t;
		this.textureTile = tile;
	}
	
}
