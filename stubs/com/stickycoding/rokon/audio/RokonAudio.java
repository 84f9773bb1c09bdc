/*
 * Stand-in for the Rokon engine's sound-effect player: one SoundPool for short sounds, silent
 * while mute is set, at a master volume.
 */
package com.stickycoding.rokon.audio;

import android.media.AudioManager;
import android.media.SoundPool;

import com.stickycoding.rokon.Rokon;

import java.io.IOException;

public class RokonAudio {

	public static boolean mute;

	SoundPool pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	float masterVolume = 1;

	public void setMasterVolume(float volume) {
		masterVolume = volume;
	}

	/** Loads the asset at the given path; a missing asset gives an error at once. */
	public SoundFile createSoundFile(String name) {
		try {
			return new SoundFile(this, pool.load(Rokon.getAssetFile(name), 1));
		} catch (IOException e) {
			throw new IllegalArgumentException("No sound " + name, e);
		}
	}

	public void destroy() {
		pool.release();
	}
}
