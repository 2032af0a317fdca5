package com.welravio.engine.resource;

/** Item tables. */
public final class ResourceInit {
	/**
	 * One entry per equipment item id (0 to 87). HeroPlayer.findItemCount counts indices past the
	 * end as bag items.
	 */
	public static short[] itemIds = new short[88];
}
