/*
 * Starts level 0 and pauses it with the in-game pause button before each test, then checks the
 * pause screen's buttons. Continue clears GameView.paused and hides the screen. Restart confirms
 * through a dialog and puts the hero back where it was. The sound buttons flip the static flags
 * and their pictures, and the main-menu button leaves the level. After restarting, the restart
 * test also plays on with touch input and the back key to show the level runs again.
 */
package com.welravio.changle.systemui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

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
public class PauseScreenTest extends AppTestBase {

	@Before
	public void pauseFirstLevel() {
		// Every test relies on this starting point: the pause button must both set GameView.paused
		// and show the pause screen.
		startLevel(0);
		click(R.id.gamepause);
		assertTrue(GameView.paused);
		assertTrue(shown(MainView_Cowboy.GAMEUI_SHOWPAUSE));
	}

	@Test
	public void continueResumesPlay() {
		click(R.id.showpauseback);
		assertFalse(GameView.paused);
		assertFalse(shown(MainView_Cowboy.GAMEUI_SHOWPAUSE));
	}

	@Test
	public void restartAsksThenReplaysTheLevelInPlay() {
		int x = GameView.player.posX;
		// Shifting the hero by 200 << 8, which is 51200 units, gives the restart a visible change
		// to undo.
		GameView.player.posX += 200 << 8;
		click(R.id.showpauseresume);
		assertEquals(activity.getString(R.string.sure_resume_game), dialogText(R.id.titlediatext));
		clickInDialog(R.id.titledialogok);
		assertFalse(shown(MainView_Cowboy.GAMEUI_SHOWPAUSE));
		assertEquals(0, GameView.currentLevel);
		assertEquals(4, GameView.currentState);
		assertFalse(GameView.paused);
		// posX back at the saved x shows that the restart reset the hero's position rather than
		// only closing the pause screen.
		assertEquals(x, GameView.player.posX);
		// The pad (centred at 100, 400) walks the hero, and the back key pauses again.
		touch(MotionEvent.ACTION_DOWN, 160, 400);
		// A touch 60 pixels right of the pad's centre, held across settle(500), should leave posX
		// greater than the restarted value.
		settle(500);
		touch(MotionEvent.ACTION_UP, 160, 400);
		assertTrue(GameView.player.posX > x);
		pressBack();
		assertTrue(GameView.paused);
		assertTrue(shown(MainView_Cowboy.GAMEUI_SHOWPAUSE));
	}

	@Test
	public void musicAndEffectsShowOnAtStartAndToggle() {
		// Both pictures start as the on versions, so each single press must turn its flag false
		// and show the off picture.
		assertEquals(R.drawable.pauseplaybtn_cowboy_ye, picture(R.id.showpausemusic));
		assertEquals(R.drawable.pauseeffectbtn_cowboy_ye, picture(R.id.showpauseeffect));
		click(R.id.showpausemusic);
		assertFalse(GameView.musicEnabled);
		assertEquals(R.drawable.pausestopbtn_cowboy_ye, picture(R.id.showpausemusic));
		click(R.id.showpauseeffect);
		assertFalse(GameView.soundLoaded);
		assertEquals(R.drawable.pauseeffectclosebtn_cowboy_ye, picture(R.id.showpauseeffect));
	}

	@Test
	public void mainMenuLeavesTheLevel() {
		// The main-menu button both clears paused and swaps the pause screen for the main menu.
		click(R.id.showpausemain);
		assertFalse(GameView.paused);
		assertFalse(shown(MainView_Cowboy.GAMEUI_SHOWPAUSE));
		assertTrue(shown(MainView_Cowboy.GAMEUI_MAINMENU));
	}
}
