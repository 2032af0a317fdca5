/*
 * Drives the level-select screen through the AppTestBase helpers. Each test starts on the main
 * menu and opens the screen with the start button. It then clicks the exit button, a grid cell or
 * a little-game button, and checks which screen is shown and which level GameView.currentLevel
 * holds. Unlock state is written into the static MainView_Cowboy.IsUnlockLevel array before a cell
 * is clicked.
 */
package com.welravio.changle.systemui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.core.AppTestBase;
import app.core.GameView;

import com.caltavia.street.metal.fight.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LevelSelectTest extends AppTestBase {

	/**
	 * Runs before every test, so each test begins on the level-select screen reached from the main
	 * menu.
	 */
	@Before
	public void openLevelSelect() {
		click(R.id.mainstart);
	}

	@Test
	public void backReturnsToMainMenu() {
		click(R.id.LevelExitbtn);
		assertFalse(shown(MainView_Cowboy.GAMEUI_LEVELSELECT));
		assertTrue(shown(MainView_Cowboy.GAMEUI_MAINMENU));
	}

	@Test
	public void lockedCellDoesNothing() {
		// A 0 in IsUnlockLevel marks cell 5 as locked, so the screen is expected to stay and level
		// 5 not to start.
		MainView_Cowboy.IsUnlockLevel[5] = 0;
		clickCell(5);
		assertTrue(shown(MainView_Cowboy.GAMEUI_LEVELSELECT));
		// Only inequality is checked, since the test does not know which level was current before
		// the click.
		assertNotEquals(5, GameView.currentLevel);
	}

	@Test
	public void unlockedCellStartsItsLevel() {
		MainView_Cowboy.IsUnlockLevel[1] = 1;
		clickCell(1);
		assertFalse(shown(MainView_Cowboy.GAMEUI_LEVELSELECT));
		assertEquals(1, GameView.currentLevel);
	}

	@Test
	public void littleGamesStartTheirLevels() {
		int[] buttons = { R.id.LevelLittleGame1, R.id.LevelLittleGame2, R.id.LevelLittleGame3 };
		int[] levels = { MainView_Cowboy.GAME_LEVEL_SWIM, MainView_Cowboy.GAME_LEVEL_DUEL, MainView_Cowboy.GAME_LEVEL_BALLOON };
		for (int i = 0; i < 3; i++) {
			if (i > 0) {
				// A little-game click leaves level select for a level, so every pass after the
				// first restarts the app and reopens the screen. The first pass uses the state
				// that @Before set up.
				startApp();
				openLevelSelect();
			}
			click(buttons[i]);
			assertFalse(shown(MainView_Cowboy.GAMEUI_LEVELSELECT));
			assertEquals(levels[i], GameView.currentLevel);
		}
	}
}
