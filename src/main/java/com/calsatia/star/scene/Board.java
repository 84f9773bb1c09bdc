/*
 * Declares an empty scene class with no fields or methods.
 */
package com.calsatia.star.scene;

public class Board 
{
}
