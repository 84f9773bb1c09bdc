/*
 * Declares a class with no members or behaviour.
 */
package com.calsatia.star.scene.object;

public class BombController {
}
