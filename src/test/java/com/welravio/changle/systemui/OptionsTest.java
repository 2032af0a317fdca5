/*
 * Opens the options screen from the main menu before each test, then exercises its buttons. The
 * music and effect buttons flip GameView.musicEnabled and GameView.soundLoaded and swap their
 * pictures. The opitionresume button asks through a dialog, then removes the save and zeroes the
 * gold. The team and back buttons move between screens. Dialog text and button presses go through
 * the AppTestBase helpers dialogText and clickInDialog.
 */
package com.welravio.changle.systemui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.AppTestBase;
import app.core.GameView;
import app.save.SaveManager;

import com.caltavia.street.metal.fight.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OptionsTest extends AppTestBase {

	@Before
	public void openOptions() {
		click(R.id.mainopition);
	}

	@Test
	public void musicAndEffectsToggle() {
		boolean music = GameView.musicEnabled;
		click(R.id.opitionmusic);
		assertEquals(!music, GameView.musicEnabled);
		// The picture follows the old value: music on before the press gives
		// setmusicstopbtn_cowboy_ye, and music off gives setmusicbtn_cowboy_ye.
		assertEquals(music ? R.drawable.setmusicstopbtn_cowboy_ye : R.drawable.setmusicbtn_cowboy_ye, picture(R.id.opitionmusic));

		boolean effects = GameView.soundLoaded;
		click(R.id.opitioneffect);
		assertEquals(!effects, GameView.soundLoaded);
		assertEquals(effects ? R.drawable.seteffectstopbtn_cowboy_ye : R.drawable.seteffectbtn_cowboy_ye, picture(R.id.opitioneffect));
	}

	@Test
	public void resetGameAsksThenDeletesTheSaveAndResetsGold() {
		GameView.player.setGold(500);
		// Gold is set and a save is written under the same key the later checks use, so the reset
		// has non-zero gold and an existing save to undo.
		SaveManager.writeSave("EVIL_HUNTER2_GAME");
		assertTrue(SaveManager.saveExists("EVIL_HUNTER2_GAME"));

		click(R.id.opitionresume);
		// The confirm dialog's title must match the sure_reset_game string before OK is pressed
		// inside that dialog.
		assertEquals(activity.getString(R.string.sure_reset_game), dialogText(R.id.titlediatext));
		clickInDialog(R.id.titledialogok);

		assertFalse(SaveManager.saveExists("EVIL_HUNTER2_GAME"));
		// After the confirmed reset, gold goes from 500 to 0.
		assertEquals(0, GameView.player.getGold());
	}

	@Test
	public void teamAndBack() {
		click(R.id.opitionteam);
		assertTrue(shown(MainView_Cowboy.GAMEUI_MAINTEAM));
		// Back from the team screen lands on options, not on the main menu. The options back
		// button then returns to the main menu.
		click(R.id.teambackbtn);
		assertTrue(shown(MainView_Cowboy.GAMEUI_OPITIONMENT));

		click(R.id.opitionback);
		assertFalse(shown(MainView_Cowboy.GAMEUI_OPITIONMENT));
		assertTrue(shown(MainView_Cowboy.GAMEUI_MAINMENU));
	}
}
