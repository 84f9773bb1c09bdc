/* Stand-in for the Rokon engine's sound effect: one sound loaded into its RokonAudio's pool. */
package com.stickycoding.rokon.audio;

public class SoundFile {

	private final RokonAudio audio;
	private final int soundId;
	private int streamId;

	SoundFile(RokonAudio audio, int soundId) {
		this.audio = audio;
		this.soundId = soundId;
	}

	public void play() {
		play(0);
	}

	public void playContinuous() {
		play(-1);
	}

	private void play(int loop) {
		if (!RokonAudio.mute) {
			float volume = audio.masterVolume;
			streamId = audio.pool.play(soundId, volume, volume, 1, loop, 1);
		}
	}

	public void stop() {
		audio.pool.stop(streamId);
	}
}
