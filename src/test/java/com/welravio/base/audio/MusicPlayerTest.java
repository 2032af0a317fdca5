/*
 * Checks sound effects and menu music through the engine's MusicPlayer, gameEngine, under
 * Robolectric's media shadows. Effects are counted from the shadow SoundPool's list of played
 * sounds, which grows only while effects are switched on in the options. Menu music, track 0,
 * follows the activity's pause and resume. Switching music off in the options sets musicEnabled
 * false and clears the player's music to null.
 */
package com.welravio.base.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.core.AppTestBase;
import app.core.GameView;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;
import com.caltavia.street.metal.fight.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MusicPlayerTest extends AppTestBase {

	MusicPlayer player;

	@Override
	protected void startApp() {
		// Robolectric's MediaPlayer plays any data source given a length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
		super.startApp();
		// Fetched after start-up, since gameEngine is set during it.
		player = EngineActivity_Cowboy.gameEngine;
	}

	private int played() {
		// Reads the shadow SoundPool's private playedSounds list by reflection; each sound that
		// reaches the pool adds one entry.
		List<?> sounds = ReflectionHelpers.getField(shadowOf(player.soundPool), "playedSounds");
		return sounds.size();
	}

	@Test
	public void effectsPlayOnlyWhileSwitchedOn() {
		int before = played();
		player.playSound(47);
		assertEquals(before + 1, played());
		click(R.id.mainopition);
		// The effects toggle clears soundLoaded; after that playSound leaves the count unchanged.
		click(R.id.opitioneffect);
		assertFalse(GameView.soundLoaded);
		before = played();
		player.playSound(47);
		assertEquals(before, played());
	}

	@Test
	public void menuMusicFollowsTheActivityAndTheOptions() {
		// Track 0 plays on the main menu; a pause stops it and a resume starts it again.
		assertEquals(0, GameView.currentTrack);
		assertTrue(player.music.isPlaying());
		controller.pause();
		assertFalse(player.music.isPlaying());
		controller.resume();
		assertTrue(player.music.isPlaying());
		click(R.id.mainopition);
		click(R.id.opitionmusic);
		assertFalse(GameView.musicEnabled);
		// Music off leaves no player at all, not just a stopped one.
		assertNull(player.music);
	}
}
