/*
 * Plays short effects through a SoundPool and looping music through one MediaPlayer, both loaded
 * from assets. The constructor loads one sample per effect group, and playSound maps an effect id
 * through effectGroups to that sample, so many ids share one sound. music and musicTrack together
 * name the current track: playMusic reuses or replaces it and stopMusic releases it. The GameView
 * enable flags are read on every call.
 */
package com.welravio.base.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import app.core.GameView;

import java.io.IOException;

/**
 * Sound effects (SoundPool) and music (MediaPlayer) from assets/sound. Effects play while
 * GameView.soundLoaded is on, music while GameView.musicEnabled is on. One track plays at a time.
 */
public class MusicPlayer {
	/** One sound per effect group: 0 hero attacks and skills, 1 enemies, 2 pickups, 3 UI clicks. */
	private static final String[] effectFiles = { "sound/hero.wav", "sound/enemy.wav", "sound/pickup.wav", "sound/click.wav" };
	/** The group of each effect id 0 to 53. */
	private static final byte[] effectGroups = {
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, // 0-9
		0, 1, 2, 2, 0, 0, 0, 1, 0, 0, // 10-19
		0, 0, 0, 0, 0, 1, 1, 1, 1, 1, // 20-29
		1, 1, 1, 1, 1, 1, 1, 1, 1, 1, // 30-39
		1, 1, 1, 1, 1, 1, 3, 3, 3, 3, // 40-49
		1, 2, 1, 1 };                 // 50-53
	/** Music per track id, as GameView.playLevelMusic picks it: 0 menu, 1 level. */
	private static final String[] trackFiles = { "sound/music0.wav", "sound/music1.wav" };

	private final Context context;
	final SoundPool soundPool;
	/**
	 * SoundPool sample ids indexed by group; a group whose file failed to open keeps 0.
	 */
	private final int[] groupSounds = new int[effectFiles.length];
	MediaPlayer music;
	private int musicTrack = -1;

	public MusicPlayer(Context context) {
		this.context = context;
		// At most 4 effects sound at once.
		this.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < effectFiles.length; i++) {
			try {
				AssetFileDescriptor afd = context.getAssets().openFd(effectFiles[i]);
				groupSounds[i] = soundPool.load(afd, 1);
				afd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void playSound(int id) {
		if (GameView.soundLoaded) {
			// An id above 53 throws ArrayIndexOutOfBoundsException. The sound plays at full volume
			// on both channels with priority 0, no loop and normal rate.
			soundPool.play(groupSounds[effectGroups[id]], 1f, 1f, 0, 0, 1f);
		}
	}

	/** Starts the track, or resumes it when it is the paused one. */
	public void playMusic(int track) {
		if (!GameView.musicEnabled) {
			return;
		}
		// When the same track is still held, start resumes from the paused point without
		// reloading.
		if (music != null && musicTrack == track) {
			music.start();
			return;
		}
		// Releases any other track first, so at most one MediaPlayer is held.
		stopMusic(musicTrack);
		try {
			AssetFileDescriptor afd = context.getAssets().openFd(trackFiles[track]);
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			player.setLooping(true);
			// prepare is synchronous and blocks the caller until the file is ready.
			player.prepare();
			player.start();
			// Both fields are set only after start succeeds, so after an exception no track is
			// current.
			music = player;
			musicTrack = track;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps music and musicTrack, so a later playMusic with the same track resumes it.
	 */
	public void pauseMusic(int track) {
		if (music != null) {
			music.pause();
		}
	}

	public void stopMusic(int track) {
		if (music != null) {
			music.release();
			music = null;
			// With musicTrack cleared, the next playMusic loads its file from scratch.
			musicTrack = -1;
		}
	}
}
