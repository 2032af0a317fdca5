/*
 * Static item state that level code and the save file share, with a check for using a station
 * actor.
 */
package com.welravio.game.item;

import app.battle.Actor;
import app.core.GameView;

import com.welravio.engine.resource.ResourceInit;

/** Item and unlock state shared by the level code and the save file. */
public final class ItemState {
	/** Non-zero while a menu or a dialog is open; SkillPlayer interacts only when both are 0. */
	public static int openMenu;
	/**
	 * Also checked by SkillPlayer together with openMenu.
	 */
	public static int openDialog;

	/** Saved per item (SaveManager). */
	public static short[] itemLevels = new short[ResourceInit.itemIds.length];
	/**
	 * These arrays are sized from ResourceInit.itemIds at class load and indexed by item id.
	 */
	public static short[] itemFlags = new short[ResourceInit.itemIds.length];
	public static short[] itemStates = new short[ResourceInit.itemIds.length];

	/** Unlock flags; 15 is set after 25 coin streaks. */
	public static byte[] unlocked = new byte[16];

	/** Whether the hero may use the station actor: only within its reach, as for SkillPlayer kind 2. */
	public static boolean canUse(Actor actor) {
		// Decided entirely by the actor's canSee test against the current player.
		return actor.canSee(GameView.player);
	}
}
