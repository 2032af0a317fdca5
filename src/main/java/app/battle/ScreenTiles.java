/*
 * Converts GameConstants.pointerX and pointerY to 16-pixel tile counts by shifting right four
 * bits, so 320 gives 20.
 */
package app.battle;

import app.config.GameConstants;

public interface ScreenTiles {
	int screenTilesX = GameConstants.pointerX >> 4;
	int screenTilesY = GameConstants.pointerY >> 4;
}
