package com.welravio.changle.systemui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class PauseScreenTest extends AppTestBase {

	@Before
	public void pauseFirstLevel() {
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
	public void restartAsksThenRestartsTheLevel() {
		click(R.id.showpauseresume);
		assertEquals(activity.getString(R.string.sure_resume_game), dialogText(R.id.titlediatext));
		clickInDialog(R.id.titledialogok);
		assertFalse(shown(MainView_Cowboy.GAMEUI_SHOWPAUSE));
		assertEquals(0, GameView.currentLevel);
		assertEquals(4, GameView.currentState);
	}

	@Test
	public void musicAndEffectsToggle() {
		boolean music = GameView.musicEnabled;
		click(R.id.showpausemusic);
		assertEquals(!music, GameView.musicEnabled);
		assertEquals(music ? R.drawable.pausestopbtn_cowboy_ye : R.drawable.pauseplaybtn_cowboy_ye, picture(R.id.showpausemusic));

		boolean effects = GameView.soundLoaded;
		click(R.id.showpauseeffect);
		assertEquals(!effects, GameView.soundLoaded);
		assertEquals(effects ? R.drawable.pauseeffectclosebtn_cowboy_ye : R.drawable.pauseeffectbtn_cowboy_ye, picture(R.id.showpauseeffect));
	}

	@Test
	public void mainMenuLeavesTheLevel() {
		click(R.id.showpausemain);
		assertFalse(GameView.paused);
		assertFalse(shown(MainView_Cowboy.GAMEUI_SHOWPAUSE));
		assertTrue(shown(MainView_Cowboy.GAMEUI_MAINMENU));
	}
}
