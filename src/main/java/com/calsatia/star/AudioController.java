/*
 * Keeps the game's sound effects and background music in static state, so any class can play,
 * stop, mute or change volume without holding an instance. The constructor must run first: it
 * creates the shared RokonAudio and reads the mute flags and volumes saved in the "soundSettings"
 * preferences. loadSounds then fills the id-to-sound map. Each setter applies its change at once
 * and commits it to those preferences, so the next constructor call restores it.
 */
package com.calsatia.star;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.stickycoding.rokon.Rokon;
import com.stickycoding.rokon.audio.RokonAudio;
import com.stickycoding.rokon.audio.RokonMusic;
import com.stickycoding.rokon.audio.SoundFile;

import java.util.HashMap;

public class AudioController {

    /**
     * Created only by the constructor, so setSoundVolume and dealloc need an AudioController to
     * have been made first.
     */
    private static RokonAudio audio;
    /**
     * Replaced as a whole by each loadSounds call and null until then; playSound and stopSound
     * treat null as having no sounds.
     */
    private static HashMap<Integer, SoundFile> soundMap;
    private static final String settingFile = "soundSettings";
    /**
     * Last track asked for by playMusic. It is kept even while music is muted, so that
     * muteMusic(false) can restart it.
     */
    private static String musicFile = "sound/music.ogg";
    private static float musicVolume = 1.0f;
    /**
     * While true, playSound and playMusic do nothing; the constructor, muteSound and setMute set
     * it.
     */
    private static boolean isMute = false;
    private static boolean isMusicMute;

    public AudioController() {
        audio = new RokonAudio();
        SharedPreferences preferences = Rokon.getActivity()
                .getSharedPreferences(settingFile, Context.MODE_PRIVATE);
        RokonAudio.mute = preferences.getBoolean("soundMute", false);
        isMusicMute = preferences.getBoolean("musicMute", false);
        audio
                .setMasterVolume(preferences.getFloat("soundVolume", 1.0f));
        musicVolume = preferences.getFloat("musicVolume", 1.0f);
        // isMute follows the stored sound mute alone; a stored music mute is kept in isMusicMute.
        if (preferences.getBoolean("soundMute", false) == true) {
            isMute = true;
        } else {
            isMute = false;
        }
    }

    /**
     * Pairs soundID[i] with the asset "sound/" + soundName[i], so soundName must be at least as
     * long as soundID. A repeated id keeps the later file, because put overwrites the earlier
     * entry.
     */
    public void loadSounds(int[] soundID, String[] soundName) {
        final int n = soundID.length;
        soundMap = new HashMap<Integer, SoundFile>(n);
        for (int i = 0; i < n; i++) {
            soundMap.put(soundID[i],
                    audio.createSoundFile("sound/" + soundName[i]));
        }
    }

    public static void playSound(int id, boolean isLoop) {
        // An id that was never loaded, or a call made before loadSounds, plays nothing.
        if (!isMute && soundMap != null) {
            SoundFile sound = soundMap.get(id);
            if (sound != null) {
                if (isLoop) {
                    sound.playContinuous();
                } else {
                    sound.play();
                }
            }
        }
    }

    public static void stopSound(int id) {
        if (soundMap != null) {
            SoundFile sound = soundMap.get(id);
            if (sound != null) {
                sound.stop();
            }
        }
    }

    /**
     * The file is remembered only when sound is not muted. Playback also needs music to be
     * unmuted; the running track is stopped before the new one starts at the stored musicVolume.
     */
    public static void playMusic(String file, boolean isLoop) {
        if (!isMute){
            musicFile = file;
            if(!isMusicMute){
                RokonMusic.stop();
                RokonMusic.play(file, isLoop);
                RokonMusic.getMediaPlayer().setVolume(musicVolume, musicVolume);
            }
        }
    }

    public static void pauseMusic() {
        RokonMusic.pause();
    }

    public static void resumeMusic() {
        RokonMusic.play();
    }

    public static void muteSound(boolean mute) {
        RokonAudio.mute = mute;
        isMute = mute;
        SharedPreferences preferences = Rokon.getActivity()
                .getSharedPreferences(settingFile, Context.MODE_PRIVATE);
        Editor ed = preferences.edit();
        ed.putBoolean("soundMute", mute);
        ed.commit();
    }

    /**
     * Reads the stored flag rather than the isMute field, so it reports what was last committed by
     * muteSound.
     */
    public static boolean isMuteSound() {
        return Rokon.getActivity().getSharedPreferences(settingFile,
                Context.MODE_PRIVATE).getBoolean("soundMute", false);
    }

    public static boolean isMuteMusic() {
        return Rokon.getActivity().getSharedPreferences(settingFile,
                Context.MODE_PRIVATE).getBoolean("musicMute", false);
    }

    /**
     * Music is muted first, then sound, and both flags end up stored as m.
     */
    public static void setMute(boolean m) {
        muteMusic(m);
        muteSound(m);
        isMute = m;
    }

    public static boolean isMute() {
        return isMute;

    }

    /**
     * Unmuting restarts musicFile on a loop at musicVolume. Muting stops and releases the player.
     * The flag is stored in both cases.
     */
    public static void muteMusic(boolean mute) {
        if (mute) {
            RokonMusic.stop();
            RokonMusic.releasePlayer();
            
        } else {
            RokonMusic.play(musicFile, true);
            if (RokonMusic.getMediaPlayer() != null) {
                RokonMusic.getMediaPlayer().setVolume(musicVolume, musicVolume);
            }
        }
        SharedPreferences preferences = Rokon.getActivity()
                .getSharedPreferences(settingFile, Context.MODE_PRIVATE);
        Editor ed = preferences.edit();
        ed.putBoolean("musicMute", mute);
        ed.commit();
    }

    /**
     * Needs audio from the constructor. The value is committed under "soundVolume" and applied
     * again by the next constructor.
     */
    public static void setSoundVolume(float volume) {
        audio.setMasterVolume(volume);
        SharedPreferences preferences = Rokon.getActivity()
                .getSharedPreferences(settingFile, Context.MODE_PRIVATE);
        Editor ed = preferences.edit();
        ed.putFloat("soundVolume", volume);
        ed.commit();
    }

    /**
     * Applied at once to a live media player. The value is also kept for the next playMusic and
     * muteMusic(false).
     */
    public static void setMusicVolume(float volume) {
        if (RokonMusic.getMediaPlayer() != null) {
            RokonMusic.getMediaPlayer().setVolume(volume, volume);
        }
        musicVolume = volume;
        SharedPreferences preferences = Rokon.getActivity()
                .getSharedPreferences(settingFile, Context.MODE_PRIVATE);
        Editor ed = preferences.edit();
        ed.putFloat("musicVolume", volume);
        ed.commit();
    }

    /**
     * Only releases the player. musicFile is kept, so a later playMusic or muteMusic(false) can
     * start the track again.
     */
    public static void stopMusic() {
        RokonMusic.releasePlayer();
    }

    /**
     * Tears down the effects and music and clears the static references, so a new constructor and
     * loadSounds are needed before effects play again.
     */
    public static void dealloc() {
        try {
            audio.destroy();
            RokonMusic.stop();
            RokonMusic.releasePlayer();
            soundMap.clear();
            audio = null;
            soundMap = null;
            musicFile = null;
        } catch (NullPointerException e) {

        }

    }

}
