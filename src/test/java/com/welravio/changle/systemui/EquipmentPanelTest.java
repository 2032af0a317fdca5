/*
 * Checks the in-level costume panel with a level running. The panel slides out and back in. A
 * locked costume can be bought with enough gold, which unlocks it and requests its form; without
 * gold the costume stays locked and no-money is shown. An unlocked costume switches form on a
 * click, and a long press shows its card without the buy button.
 */
package com.welravio.changle.systemui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.battle.HeroPlayer;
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
public class EquipmentPanelTest extends AppTestBase {

	@Before
	public void play() {
		startLevel(0);
		MainView_Cowboy.IsOnlyTopJoy = true;
	}

	@Test
	public void panelSlidesOutAndIn() {
		// Each click toggles EquipIsOut; 1.5 s lets the slide finish before checking.
		boolean out = MainView_Cowboy.EquipIsOut;
		view(R.id.equipout).performClick();
		settle(1500);
		assertEquals(!out, MainView_Cowboy.EquipIsOut);
		view(R.id.equipout).performClick();
		settle(1500);
		assertEquals(out, MainView_Cowboy.EquipIsOut);
	}

	@Test
	public void lockedCostumeIsBoughtAndWorn() {
		MainView_Cowboy.IsUnlockEquip[1] = 0;
		// Gold is the price plus 100, so a purchase leaves exactly 100.
		GameView.player.setGold(MainView_Cowboy.TheEquipPrice[1] + 100);

		click(R.id.equipbtn1);
		// A locked costume's card shows its OK (buy) button.
		assertEquals(View.VISIBLE, dialog().findViewById(R.id.equipdesok).getVisibility());
		clickInDialog(R.id.equipdesok);

		assertEquals(100, GameView.player.getGold());
		assertEquals(1, MainView_Cowboy.IsUnlockEquip[1]);
		// Bought and worn: unlocked, and form 1 requested.
		assertEquals(1, HeroPlayer.formRequest);
	}

	@Test
	public void lockedCostumeWithoutGoldSaysNoMoney() {
		MainView_Cowboy.IsUnlockEquip[3] = 0;
		GameView.player.setGold(0);

		click(R.id.equipbtn3);
		clickInDialog(R.id.equipdesok);

		// Without gold nothing changes, and the message dialog's text is no_money.
		assertEquals(0, MainView_Cowboy.IsUnlockEquip[3]);
		assertEquals(0, GameView.player.getGold());
		assertEquals(activity.getString(R.string.no_money), dialogText(R.id.messagetitlediatext));
	}

	@Test
	public void unlockedCostumeSwitchesFormAndLongPressShowsItsCard() {
		MainView_Cowboy.IsUnlockEquip[2] = 1;
		click(R.id.equipbtn2);
		// An unlocked costume needs no card: one click requests form 2.
		assertEquals(2, HeroPlayer.formRequest);

		view(R.id.equipbtn2).performLongClick();
		settle();
		assertTrue(dialog().isShowing());
		// The long-press card for an owned costume hides the buy button.
		assertEquals(View.GONE, dialog().findViewById(R.id.equipdesok).getVisibility());
	}
}
