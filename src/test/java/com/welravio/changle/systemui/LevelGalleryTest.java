/*
 * Shows the new-level screen by hand, presses its third little-game button and checks that
 * GameView's current level is then the balloon level.
 */
package com.welravio.changle.systemui;

import static org.junit.Assert.assertEquals;

import app.core.AppTestBase;
import app.core.GameView;

import com.caltavia.street.metal.fight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Nothing in the program opens the gallery screen (child 6), so the test shows it the way the
 * other screens are shown; its page and cell listeners do nothing, its little games start levels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LevelGalleryTest extends AppTestBase {

	@Test
	public void littleGameStartsItsLevel() {
		main.setViewVisible(MainView_Cowboy.GAMEUI_NEWLEVEL, true);
		click(R.id.newLevelLittleGame3);
		// GameView.currentLevel is a static field, so the test reads it straight after the click
		// without going through any screen.
		assertEquals(MainView_Cowboy.GAME_LEVEL_BALLOON, GameView.currentLevel);
	}
}
