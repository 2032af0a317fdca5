/*
 * One tile image asset cut into tile cells; ConfigHolder creates these when loading a map, and map
 * drawing asks for a cell by number.
 */
package com.welravio.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import app.core.GameView;
import com.welravio.changle.graphics.CanvasPainter;
import java.io.IOException;

/** A tile image cut into tileWidth x tileHeight cells, numbered left to right, top to bottom. */
public final class TileSprite {
   public Bitmap image;

   public TileSprite(String assetPath) throws IOException {
      // An IOException from opening the asset goes to the caller.
      this.image = BitmapFactory.decodeStream(GameView.appContext.getAssets().open(assetPath));
   }

   public void draw(CanvasPainter g, int frame, int x, int y, int transform) {
      // Columns come from the image width: a 192 px image holds 3, so frame 5 is column 2, row 1,
      // source (128, 64).
      int columns = this.image.getWidth() / ConfigHolder.tileWidth;
      g.drawBitmapRegion(this.image, frame % columns * ConfigHolder.tileWidth, frame / columns * ConfigHolder.tileHeight,
            ConfigHolder.tileWidth, ConfigHolder.tileHeight, transform, x, y);
   }
}
