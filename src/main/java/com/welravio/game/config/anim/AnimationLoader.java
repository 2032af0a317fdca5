/*
 * Loads one sprite set from two assets and draws its frames. load reads the binary tables and then
 * decodes the image; AnimationPlayer then indexes anims for frame numbers and durations and calls
 * drawFrame. A failed read of either asset yields null instead of a partly built loader.
 */
package com.welravio.game.config.anim;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import app.core.GameView;
import com.welravio.changle.graphics.CanvasPainter;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * One sprite set: an image, its frames (source rectangle, offset, body box, attack box, event) and
 * its animations (frame, duration pairs). Read from anim/obj<id>.bin and anim/obj<id>.png.
 */
public final class AnimationLoader {
   public Bitmap image;
   // 15 shorts per frame: sx, sy, w, h, offX, offY, body l/t/r/b, attack l/t/r/b, event
   public short[][] frames;
   // per animation: frame, duration pairs
   public short[][] anims;

   /** Returns null when the object has no asset. */
   public static AnimationLoader load(int id) {
      // Layout, big-endian shorts: frame count, 15 shorts per frame, animation count, then per
      // animation a pair count followed by its pairs.
      try {
         AnimationLoader data = new AnimationLoader();
         DataInputStream dIns = new DataInputStream(GameView.appContext.getAssets().open("anim/obj" + id + ".bin"));
         data.frames = new short[dIns.readShort()][15];
         for (int i = 0; i < data.frames.length; i++) {
            for (int j = 0; j < 15; j++) {
               data.frames[i][j] = dIns.readShort();
            }
         }
         data.anims = new short[dIns.readShort()][];
         for (int i = 0; i < data.anims.length; i++) {
            // The stored count is of pairs, so 3 pairs give an array of 6 shorts.
            data.anims[i] = new short[dIns.readShort() * 2];
            for (int j = 0; j < data.anims[i].length; j++) {
               data.anims[i][j] = dIns.readShort();
            }
         }
         dIns.close();
         // The image is decoded only after both tables were read.
         data.image = BitmapFactory.decodeStream(GameView.appContext.getAssets().open("anim/obj" + id + ".png"));
         return data;
      } catch (IOException e) {
         return null;
      }
   }

   /** Draws a frame with its anchor at screen (x, y), mirrored about the anchor when flip is set. */
   public void drawFrame(CanvasPainter g, int frame, int x, int y, boolean flip) {
      short[] f = this.frames[frame];
      if (flip) {
         // Flipped, the region's left edge becomes x - offX - w: with offX 5, w 20 and anchor 100
         // it covers 75 to 95 instead of 105 to 125.
         g.drawBitmapRegion(this.image, f[0], f[1], f[2], f[3], 4, x - f[4] - f[2], y + f[5]);
      } else {
         g.drawBitmapRegion(this.image, f[0], f[1], f[2], f[3], 0, x + f[4], y + f[5]);
      }
   }
}
