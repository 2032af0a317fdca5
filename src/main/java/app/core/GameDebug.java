package app.core;

/** Debug switches, all off. */
public final class GameDebug {
	/** GameConfig prints the stack traces of loading errors. */
	public static boolean enabled;
	/** TileRenderer fills the view grey instead of drawing the map. */
	public static boolean solidBackground;
	/** TileRenderer covers the map with grey and the tile grid. */
	public static boolean showOverlay;
}
