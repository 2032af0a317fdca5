/*
 * Tests the coins shop, dialog 3, opened with a mode string. While billing is unpaid nothing pays
 * out: no offer, no free button, no help button and no resume. Once paid, each offer adds its
 * amount and shows its notice, and free coins pay 2000 only in some modes. The overridden startApp
 * resets billing and purchase state before every start and sets the same gold and locks after it.
 * The looper is idled after each click so posted work finishes before checking.
 */
package com.belvaren.FighterCowboy.en;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import app.core.AppTestBase;
import app.core.GameView;
import com.caltavia.street.metal.fight.R;
import com.welravio.base.billing.BillingService;
import com.welravio.changle.systemui.MainView_Cowboy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PurchaseTest extends AppTestBase {

	@Override
	protected void startApp() {
		// Unpaid billing and cleared purchase state before start-up, then 100 gold and no levels
		// unlocked, whatever an earlier test left.
		BillingService.setPaidForTest(false);
		EngineActivity_Cowboy.pendingPurchase = 0;
		EngineActivity_Cowboy.purchasedItems = new int[6];
		super.startApp();
		GameView.player.setGold(100);
		MainView_Cowboy.IsUnlockLevel = new short[36];
	}

	@After
	public void unpaid() {
		// Puts billing back to unpaid after each test, so a paid setting does not reach the next
		// one.
		BillingService.setPaidForTest(false);
	}

	@Test
	public void unpaidBuysChangeNothing() {
		Dialog shop = openShop("1");
		for (int row = 0; row < 6; row++) {
			buy(shop, row);
		}
		// The shop is still the latest dialog, so no buy opened a notice.
		assertSame(shop, ShadowDialog.getLatestDialog());
		shop.findViewById(R.id.messagefree).performClick();
		activity.findViewById(R.id.gamehelp).performClick();
		// A pause and resume, after which a pending purchase would be handled, still pays nothing.
		controller.pause().resume();
		idle();
		assertEquals(100, GameView.player.getGold());
		assertArrayEquals(new short[36], MainView_Cowboy.IsUnlockLevel);
		assertArrayEquals(new int[6], EngineActivity_Cowboy.purchasedItems);
	}

	@Test
	public void paidOffersGrantWhatHandleCommandGrantsAndShowTheirNotice() {
		BillingService.setPaidForTest(true);
		buy(openShop("1"), 0);
		// Row 0 adds 10000 (100 to 10100), unlocks every level slot and sets purchasedItems[0].
		assertEquals(10100, GameView.player.getGold());
		for (short unlocked : MainView_Cowboy.IsUnlockLevel) {
			assertEquals(1, unlocked);
		}
		assertEquals(1, EngineActivity_Cowboy.purchasedItems[0]);
		assertEquals(activity.getString(R.string.buy_item1), notice());

		buy(openShop("1"), 3);
		// Row 3 adds 50000: 10100 to 60100.
		assertEquals(60100, GameView.player.getGold());
		assertEquals(activity.getString(R.string.buy_item4), notice());
	}

	@Test
	public void freeCoinsAdd2000OnlyInTheModesHandleCommandNames() {
		BillingService.setPaidForTest(true);
		openShop("1").findViewById(R.id.messagefree).performClick();
		// Each free award is 2000. The shop's free button in mode 1 gives 2100, the no-money
		// message with mode 2 gives 4100, and the help button gives 6100.
		assertEquals(2100, GameView.player.getGold());
		GameView.dialogView.showDialog(4, new String[] { activity.getString(R.string.no_money), "2" });
		ShadowDialog.getLatestDialog().findViewById(R.id.messagetitledialogok).performClick();
		assertEquals(4100, GameView.player.getGold());
		activity.findViewById(R.id.gamehelp).performClick();
		assertEquals(6100, GameView.player.getGold());

		// Mode 4 leaves the free button idle; mode 0 is not one handleCommand pays in.
		openShop("4").findViewById(R.id.messagefree).performClick();
		// gameMode 0 with pending purchase 7 then goes through requestPurchase, and the gold stays
		// at 6100.
		activity.gameMode = 0;
		EngineActivity_Cowboy.pendingPurchase = 7;
		activity.requestPurchase();
		idle();
		assertEquals(6100, GameView.player.getGold());
	}

	/** The coins shop (dialog 3), as the no-money paths open it. */
	private static Dialog openShop(String mode) {
		// Dialog 3 with the mode as its only argument; idling lets the dialog finish showing
		// before it is fetched.
		GameView.dialogView.showDialog(3, new String[] { mode });
		idle();
		return ShadowDialog.getLatestDialog();
	}

	/** Presses the buy button of an offer row of the shop's list. */
	private static void buy(Dialog shop, int row) {
		ListView offers = (ListView) shop.findViewById(R.id.messagelist);
		// getView builds a row straight from the adapter, so its buy button can be clicked without
		// a layout pass.
		offers.getAdapter().getView(row, null, offers).findViewById(R.id.messageview_btn).performClick();
		idle();
	}

	private static String notice() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titlediatext)).getText().toString();
	}

	private static void idle() {
		// Runs every task queued on the main looper that is due now.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
