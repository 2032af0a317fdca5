/*
 * Loads map 0 through ConfigHolder and checks its size, tile values and collision through a
 * TileRenderer built on it, with tiles 64 pixels square.
 */
package com.welravio.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.GameView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** map/map0.bin: 40 x 8 tiles, the bottom row solid ground. */
@RunWith(RobolectricTestRunner.class)
public class ConfigHolderTest {

   @Test
   public void groundRowIsBlockedAndTheAirIsFree() {
      GameView.appContext = RuntimeEnvironment.getApplication();
      ConfigHolder map = ConfigHolder.load(0);
      TileRenderer renderer = new TileRenderer(map);

      // 40 tiles times 64 gives 2560 pixels wide, and 8 tiles times 64 gives 512 high.
      assertEquals(40 * 64, map.pixelWidth);
      assertEquals(8 * 64, map.pixelHeight);
      assertEquals(10, map.tileAt(5, 7));
      assertEquals(0, map.tileAt(5, 6));
      // groundLayer is indexed row * 40 + column. Index 7 * 40 + 5 = 285 holds 0 on the ground
      // row, while index 245 in the row above holds -1.
      assertEquals(0, map.groundLayer[7 * 40 + 5]);
      assertEquals(-1, map.groundLayer[6 * 40 + 5]);
      // Pixel y 449 falls in row 7 and is blocked; y 447 is still in row 6 and is free.
      assertTrue(renderer.isBlocked(5 * 64 + 10, 7 * 64 + 1));
      assertFalse(renderer.isBlocked(5 * 64 + 10, 7 * 64 - 1));
      assertTrue(ConfigHolder.tileSprites[0] != null);
   }
}
