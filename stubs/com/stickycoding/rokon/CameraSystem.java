/* Stand-in for the Rokon engine's camera: the renderer is not rebuilt, so it holds nothing. */
package com.stickycoding.rokon;

public class CameraSystem {
}
