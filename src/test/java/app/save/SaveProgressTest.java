/*
 * Checks that progress survives the activity being destroyed, and that the options reset erases
 * it. Gold, a level unlock, a costume unlock and an achievement are set, and claiming the
 * achievement writes the save. The restart helper then tears the activity down, wipes memory and
 * starts again, so only a loaded save can bring the values back. Finally the options reset and a
 * restart without wiping must leave them all at 0.
 */
package app.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.AppTestBase;
import app.core.GameView;
import com.caltavia.street.metal.fight.R;
import com.welravio.changle.systemui.MainView_Cowboy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SaveProgressTest extends AppTestBase {

	@Test
	public void progressOutlivesTheActivityAndTheOptionsResetRemovesIt() {
		// Progress as play leaves it: gold picked up, level 5 opened, costume 2 bought, achievement 1 earned.
		GameView.player.setGold(3000);
		MainView_Cowboy.IsUnlockLevel[4] = 1;
		MainView_Cowboy.IsUnlockEquip[2] = 1;
		GameView.achievementFlags[0] = 1;
		// Claiming it on the achievements screen pays its 50 coins and writes the save.
		click(R.id.achbuy);
		assertEquals(2, GameView.achievementFlags[0]);

		// restart(true) wipes memory first, so the values checked below can only come from the
		// save.
		restart(true);
		assertTrue(SaveManager.loadSave("EVIL_HUNTER2_GAME"));
		assertEquals(3050, GameView.player.getGold());
		assertEquals(1, MainView_Cowboy.IsUnlockLevel[4]);
		assertEquals(1, MainView_Cowboy.IsUnlockEquip[2]);
		assertEquals(2, GameView.achievementFlags[0]);

		// Options: reset game, then OK on the confirmation.
		click(R.id.opitionresume);
		clickInDialog(R.id.titledialogok);
		// restart(false) leaves memory alone, so the zeros after it come from the reset.
		restart(false);
		assertEquals(0, GameView.player.getGold());
		assertEquals(0, MainView_Cowboy.IsUnlockLevel[4]);
		assertEquals(0, MainView_Cowboy.IsUnlockEquip[2]);
		assertEquals(0, GameView.achievementFlags[0]);
	}

	/**
	 * Destroys the activity and starts a new one. With forget, the progress held in memory is first
	 * put back to the class initialisers' values, as in a new process, so only the save can bring it back.
	 */
	private void restart(boolean forget) {
		// Pause, stop and destroy, in the order Android tears an activity down.
		controller.pause().stop().destroy();
		if (forget) {
			GameView.player.setGold(0);
			// New zero arrays of sizes 36, 6 and 12 replace the progress arrays, as a new process
			// would start with them.
			MainView_Cowboy.IsUnlockLevel = new short[36];
			MainView_Cowboy.IsUnlockEquip = new short[6];
			GameView.achievementFlags = new byte[12];
		}
		startApp();
	}
}
