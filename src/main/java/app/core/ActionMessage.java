/*
 * Holds one hero item as a short array of type, id, count and a kind key, plus the stat changes it
 * gives when equipped.
 */
package app.core;

/**
 * An item of the hero's equipment, bag or quick slots. Items of one kind share the key values[3]
 * and stack in values[2].
 */
public class ActionMessage {
	/** [0] type (0 equipment, 1 bag, 2 quick slot), [1] id, [2] count, [3] key type << 12 | id, [4] flag. */
	public short[] values;
	/** Stat changes of an equipment item, indexed like the hero's stats. */
	public short[] valueParts;

	/** A new item of the given type and id, with a count of 0. */
	public static ActionMessage create(short type, short id) {
		ActionMessage item = new ActionMessage();
		// The key packs type above id: type 1 and id 5 give 1 << 12 | 5 = 4101. The count starts
		// at 0, so the caller adds the amount.
		item.values = new short[] { type, id, 0, (short) (type << 12 | id), 0 };
		item.valueParts = new short[0];
		return item;
	}

	public static boolean isSameKind(ActionMessage a, ActionMessage b) {
		// Only the key is compared, so counts and flags may differ.
		return a.values[3] == b.values[3];
	}

	/** Equipment slot 0 to 4 (hero stats 20 to 24); every item the game equips is a weapon, slot 0. */
	public int getSlot() {
		return 0;
	}

	public short[] getStats() {
		return valueParts;
	}

	/** Hero level the item needs; none of the game's items needs one. */
	public short getLevel() {
		return 0;
	}

	/** The item's key, as the hero's item events name it. */
	public int getCode() {
		return values[3];
	}

	public String describe() {
		return "type=" + values[0] + " id=" + values[1] + " count=" + values[2];
	}
}
