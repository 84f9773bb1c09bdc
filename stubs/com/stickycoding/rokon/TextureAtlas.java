/* Stand-in for the Rokon engine's texture atlas: the renderer is not rebuilt, so it packs nothing. */
package com.stickycoding.rokon;

public class TextureAtlas {

	public void insert(Texture texture) {
	}

	public void complete() {
	}
}
