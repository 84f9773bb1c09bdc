/* Stand-in for the Rokon engine's music player: one asset at a time through a MediaPlayer. */
package com.stickycoding.rokon.audio;

import android.media.MediaPlayer;

import com.stickycoding.rokon.Rokon;

import java.io.IOException;

public class RokonMusic {

	private static MediaPlayer mediaPlayer;

	/** Starts the asset from its beginning in a new player; a missing asset leaves it silent. */
	public static void play(String file, boolean loop) {
		releasePlayer();
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(Rokon.getAssetFile(file));
			mediaPlayer.prepare();
			mediaPlayer.setLooping(loop);
			mediaPlayer.start();
		} catch (IOException e) {
		}
	}

	/** Goes on with the paused music. */
	public static void play() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	public static void pause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public static void stop() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
	}

	public static MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public static void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
