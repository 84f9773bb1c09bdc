/*
 * Collects up to eight cells that lie in one row or one column, keeping them sorted by column or
 * by row as they are added and skipping duplicates. Callers add cells, test membership by
 * position, set the same status on every member, take the middle cell, and clear the chain for
 * reuse.
 */
package com.calsatia.star.scene;

import com.calsatia.star.util.LogUtil;

public class Chain 
{
	public static final int ROW = 1;
	public static final int COLUMN = 2;
	
	public static final int LIGHTING_PERIOD = 80;
	
	/**
	 * The capacity is fixed at eight; only the first cellCount slots hold cells, and clear nulls
	 * all eight.
	 */
	Cell[] cells= new Cell[8];
	int cellCount=0;
	int type;
	
	public Chain(int t)
	{
		this.type = t;
	}
	
	public void add(Cell c)
	{
		// A type other than ROW or COLUMN makes add do nothing.
		if (type==ROW)
			addRowCell(c);
		else if (type==COLUMN)
			addColCell(c);		
	}
	
	// Inserts the cell keeping the chain sorted by column; duplicates are ignored
	private void addRowCell(Cell c)
	{
		int i;
		for (i=0; i<cellCount; i++)
		{
			if (cells[i].col<c.col)
				continue;
			
			// The insertion works by swapping. For example, adding column 2 to columns 1,3,5 gives
			// 1,2,5 with 3 carried forward, then 1,2,3 with 5 carried forward, and 5 is appended
			// at the end.
			if (cells[i].col>c.col)
			{
				Cell temp = c;
				c = cells[i];
				cells[i] = temp;
				continue;
			}
			// An equal column means the cell is already present, so the loop stops early and the
			// append below is skipped.
			break;
		}	

		if (i==cellCount)
		{
			cells[cellCount++] = c;
		}			
		
	}
	
	// Inserts the cell keeping the chain sorted by row; duplicates are ignored
	private void addColCell(Cell c)
	{
		int i;
		
		for (i=0; i<cellCount; i++)
		{
			if (cells[i].row<c.row)
				continue;
			
			if (cells[i].row>c.row)
			{
				Cell t = c;
				c = cells[i];
				cells[i] = t;
				continue;
			}
			
			break;
		}	
		
		if (i==cellCount)
			cells[cellCount++] = c;
	}
	
	public boolean contains(Cell c)
	{
		// The bounds checks rely on the sorted order: anything before the first entry or after the
		// last cannot match. Membership is decided by position, not by object identity.
		if (type==COLUMN)
		{
			if (c.col!=cells[0].col) return false;
			if (c.row<cells[0].row) return false;
			if (c.row>cells[cellCount-1].row) return false;
			
			int j=0;
			
			for (j=0; j<cellCount; j++)
			{
				if (cells[j].row == c.row)
					break;				
			}
			
			return (j!=cellCount);
		}
		else
		{
			if (c.row!=cells[0].row) return false;
			if (c.col<cells[0].col) return false;
			if (c.col>cells[cellCount-1].col) return false;

			int j=0;
			for (j=0; j<cellCount; j++)
			{
				if (c.col == cells[j].col)
					break;				
			}

			return (j!=cellCount);
		}
	}
	
	public void clear()
	{
		for (int i=0; i<8; i++)
		{
			cells[i]=null;
		}

		cellCount=0;
	}
	
	public void setStatus(int status)
	{
		LogUtil.log("chain set status "+ status+ ": "+ type + " : "+ cellCount);
		
		for (int i=0; i<cellCount; i++)
		{
			cells[i].status = status;
		}
	}
	
	/**
	 * With an even count this returns the upper of the two middle cells, for example index 2 of
	 * four.
	 */
	public Cell getCenterCell()
	{
		return cells[cellCount/2];
	}
}
