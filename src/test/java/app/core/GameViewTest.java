/*
 * Drives the app through AppTestBase's helpers under Robolectric and checks the game's shared
 * static state after each step. Start-up ends with assets loaded, state 2 and the main menu shown.
 * A level in play is state 4, and there the back key pauses. On a menu screen the back key acts as
 * that screen's back button instead. The last test halves the hero's HP, marks it dirty and checks
 * the HP bar's scaled length.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.config.GameConstants;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;
import com.caltavia.street.metal.fight.R;
import com.welravio.changle.systemui.MainView_Cowboy;
import com.welravio.changle.systemui.HpMpView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The program started as the launcher starts it: loading, main menu, and a level's pause and HUD. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GameViewTest extends AppTestBase {

	@Test
	public void startReachesTheMainMenu() {
		assertTrue(GameView.assetsLoaded);
		assertEquals(2, GameView.currentState);
		assertTrue(shown(MainView_Cowboy.GAMEUI_MAINMENU));
	}

	@Test
	public void backKeyInPlayPausesAndShowsThePauseScreen() {
		startLevel(0);
		assertEquals(4, GameView.currentState);
		pressBack();
		assertTrue(GameView.paused);
		assertTrue(shown(MainView_Cowboy.GAMEUI_SHOWPAUSE));
	}

	@Test
	public void backKeyOnAMenuScreenDoesWhatItsBackButtonDoes() {
		click(R.id.mainopition);
		assertTrue(shown(MainView_Cowboy.GAMEUI_OPITIONMENT));
		pressBack();
		assertEquals(2, GameView.currentState);
		assertTrue(shown(MainView_Cowboy.GAMEUI_MAINMENU));
	}

	@Test
	public void dirtyHpReachesTheHpBar() {
		startLevel(0);
		// Halving HP alone is not enough: hpDirty must also be set, and frames must run before the
		// bar shows the new value.
		GameView.player.stats[0] = GameView.player.stats[1] / 2;
		GameView.hpDirty = true;
		settle(300);
		// The full bar is HPLENG scaled from the design height in GameConstants to the real screen
		// height. The expected length is that full length times current HP over maximum HP,
		// computed in the order shown. For example, a full length of 200 with 50 of 100 HP gives
		// 100.
		int full = HpMpView.HPLENG * EngineActivity_Cowboy.screenHeight / GameConstants.screenHeight;
		int expected = GameView.player.stats[0] * full / GameView.player.stats[1];
		assertEquals(expected, (int) ReflectionHelpers.getField(MainView_Cowboy.GameUIHp, "length"));
	}
}
