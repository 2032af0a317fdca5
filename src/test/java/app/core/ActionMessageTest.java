/*
 * Checks HeroPlayer's item stacking: equipped items of one id share an entry and count up, and bag
 * items are counted per potion.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import app.battle.HeroPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ActionMessageTest {

	@Test
	public void itemsOfOneKindStack() {
		HeroPlayer hero = new HeroPlayer();
		hero.addItem(ActionMessage.create((short) 0, (short) 5));
		hero.addItem(ActionMessage.create((short) 0, (short) 5));
		hero.addItem(ActionMessage.create((short) 0, (short) 6));
		// Ids 5 and 6 make two entries; values[2] holds each entry's count.
		assertEquals(2, hero.equippedItems.size());
		assertEquals(2, hero.findItemById(5).values[2]);
		assertEquals(1, hero.findItemById(6).values[2]);

		// Bag items carry the bag bit 4096 in their key: potion 0 is bag item 0.
		hero.addBagItem(ActionMessage.create((short) 1, (short) 0));
		hero.addBagItem(ActionMessage.create((short) 1, (short) 0));
		assertEquals(2, hero.getPotionCount(0));
		// A potion never added counts 0.
		assertEquals(0, hero.getPotionCount(2));
	}
}
