/*
 * Checks the main menu's buttons from a fresh app start. The start, achievements and options
 * buttons change which screen is shown. The two sound buttons flip static GameView flags and swap
 * their pictures. The more button raises an AlertDialog, which is read back through Robolectric's
 * ShadowAlertDialog.
 */
package com.welravio.changle.systemui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.core.AppTestBase;
import app.core.GameView;

import com.caltavia.street.metal.fight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainMenuTest extends AppTestBase {

	@Test
	public void startOpensLevelSelect() {
		assertTrue(shown(MainView_Cowboy.GAMEUI_MAINMENU));
		click(R.id.mainstart);
		assertTrue(shown(MainView_Cowboy.GAMEUI_LEVELSELECT));
		assertFalse(shown(MainView_Cowboy.GAMEUI_MAINMENU));
	}

	@Test
	public void achievementsAndOptionsOpenTheirScreens() {
		click(R.id.mainach);
		assertTrue(shown(MainView_Cowboy.GAMEUI_ACHIEVEMENT));
		// The achievement screen is left by its back button first, so the options button is
		// pressed on the main menu again.
		click(R.id.achievementbackbtn);
		click(R.id.mainopition);
		assertTrue(shown(MainView_Cowboy.GAMEUI_OPITIONMENT));
	}

	@Test
	public void musicAndEffectTogglesFlipFlagAndPicture() {
		// The view ids are crossed with the flags: @id/maineffeic drives music, @id/mainmusic effects.
		boolean music = GameView.musicEnabled;
		click(R.id.maineffeic);
		assertEquals(!music, GameView.musicEnabled);
		// The expected picture follows the old flag: with music on before the click, music is now
		// off and @id/maineffeic shows unmaineffic_cowboy_ye.
		assertEquals(music ? R.drawable.unmaineffic_cowboy_ye : R.drawable.maineffic_cowboy_ye, picture(R.id.maineffeic));

		// GameView.soundLoaded is the flag this button flips for sound effects.
		boolean effects = GameView.soundLoaded;
		click(R.id.mainmusic);
		assertEquals(!effects, GameView.soundLoaded);
		assertEquals(effects ? R.drawable.unmainmusic_cowboy_ye : R.drawable.mainmusic_cowboy_ye, picture(R.id.mainmusic));
	}

	@Test
	public void moreShowsTheRateDialog() {
		// Cleared first, so a true value afterwards can only come from pressing the dialog's
		// positive button.
		MainView_Cowboy.isin_game_evaluate = false;
		click(R.id.mainmore);
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The flag and the dialog's showing state are read only after settle(), once the button
		// press has been handled.
		settle();
		assertTrue(MainView_Cowboy.isin_game_evaluate);
		assertFalse(rate.isShowing());
	}
}
