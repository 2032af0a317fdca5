/*
 * Checks the achievements screen, opened before each test. Picking an achievement shows its name
 * and text. Claiming one pays its reward once and shows the coins, a second claim shows the
 * already-claimed message, and an unearned one says it is not completed.
 */
package com.welravio.changle.systemui;

import static org.junit.Assert.assertEquals;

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
public class AchievementsTest extends AppTestBase {

	@Before
	public void openAchievements() {
		click(R.id.mainach);
	}

	@Test
	public void pickingOneShowsItsTexts() {
		// Button 3 stands for flag index 2 and shows ach_name3 and ach_text3.
		click(R.id.achbtn3);
		assertEquals(activity.getString(R.string.ach_name3), main.achtext1.getText().toString());
		assertEquals(activity.getString(R.string.ach_text3), main.achtext2.getText().toString());
	}

	@Test
	public void earnedRewardIsPaidOnceThenAlreadyClaimed() {
		GameView.achievementFlags[2] = 1;
		GameView.player.setGold(0);
		click(R.id.achbtn3);

		// Earned flag 2 pays 10000 once, and the notice is the getcoins text followed by the
		// amount.
		click(R.id.achbuy);
		assertEquals(10000, GameView.player.getGold());
		assertEquals(activity.getString(R.string.getcoins) + "10000", dialogText(R.id.titlediatext));

		// A second claim pays nothing and shows the already-completed message instead.
		click(R.id.achbuy);
		assertEquals(10000, GameView.player.getGold());
		assertEquals(activity.getString(R.string.yes_complet_ach), dialogText(R.id.titlediatext));
	}

	@Test
	public void unearnedOneSaysSo() {
		GameView.achievementFlags[0] = 0;
		click(R.id.achbtn1);
		click(R.id.achbuy);
		assertEquals(activity.getString(R.string.no_complet_ach), dialogText(R.id.titlediatext));
	}
}
