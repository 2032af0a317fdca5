/*
 * Draws a tile map for a scrolling view, either straight to the screen tile by tile or through an
 * off-screen buffer that wraps in both directions. updatePadding sizes that buffer from the
 * pointer dimensions and must run before drawTiles, updateViewport or the blitting branch of
 * drawMap, because they take positions modulo paddedWidth and paddedHeight and a zero size would
 * throw. updateViewport draws the tiles around a scroll position through the static graphics
 * painter, and drawMap then copies a matching window of cursorBitmap to the screen in one to four
 * clipped pieces. In debug solid-background mode no tiles are drawn, and drawMap paints a
 * colour-coded grid of tileAt values instead.
 */
package com.welravio.map;

import android.graphics.Bitmap;
import app.core.GameDebug;
import app.core.GameView;
import app.config.GameConstants;
import com.welravio.changle.graphics.CanvasPainter;
import com.welravio.changle.systemui.MainView_Cowboy;

public final class TileRenderer {
   /**
    * When true, updateViewport and drawMap map scroll positions proportionally onto the scaleX by
    * scaleY range, and drawTileLayer draws no tiles.
    */
   public static boolean scaled = false;
   /**
    * Layer numbers that drawTiles compares against its layer index; they are mutable statics, so
    * changing them changes which array is read for a layer.
    */
   public static byte LAYER_GROUND = 0;
   public static byte LAYER_OBJECT = 1;
   public static byte LAYER_OVERLAY = 2;
   /**
    * Painter that drawTiles and drawObjects draw into; it must be set before either runs.
    */
   public static CanvasPainter graphics;
   /**
    * Bitmap that drawClipped copies to the screen, shifted so that a chosen window of it lands at
    * the destination.
    */
   static Bitmap cursorBitmap;
   public ConfigHolder mapData;
   public static int scaleX;
   public static int scaleY;
   /**
    * Wrap size of the off-screen buffer in pixels, always a multiple of 64 once updatePadding has
    * run.
    */
   static int paddedWidth;
   static int paddedHeight;
   /**
    * When true, drawMap blits from the buffer; when false, it draws ground tiles straight to the
    * screen.
    */
   public static boolean clipping = false;
   /**
    * Tile column and row range last passed to drawTiles by updateViewport.
    */
   static int viewLeft;
   static int viewRight;
   static int viewTop;
   static int viewBottom;

   public TileRenderer(ConfigHolder mapData) {
      this.mapData = mapData;
   }

   /**
    * Rounds the pointer size up to whole 64-pixel tiles plus spare ones: width 480 gives (7 + 2) *
    * 64 = 576, and 512 also gives 576. Height 300 gives 384, but an exact multiple gets two spare
    * rows, so 320 gives 448.
    */
   public static void updatePadding() {
      if (GameConstants.pointerX % 64 == 0) {
         paddedWidth = GameConstants.pointerX + 64;
      } else {
         paddedWidth = (GameConstants.pointerX / 64 + 2) * 64;
      }

      if (GameConstants.pointerY % 64 == 0) {
         paddedHeight = GameConstants.pointerY + 128;
      } else {
         paddedHeight = (GameConstants.pointerY / 64 + 2) * 64;
      }
   }

   // Draws a range of tiles into the wrapping off-screen buffer.
   private void drawTiles(int left, int top, int right, int bottom) {
      int tile = 0;
      // The range is clamped to the map, so callers may pass columns or rows outside it; for
      // example, a left of -2 becomes 0.
      if (left < 0) {
         left = 0;
      }

      if (top < 0) {
         top = 0;
      }

      if (right >= this.mapData.mapWidth) {
         right = this.mapData.mapWidth - 1;
      }

      if (bottom >= this.mapData.mapHeight) {
         bottom = this.mapData.mapHeight - 1;
      }

      // The buffer position wraps at the padded size; for example, top 10 with paddedHeight 384
      // gives 640 % 384 = 256.
      int bufferY = top * 64 % paddedHeight;
      int row = top;

      while(row <= bottom) {
         int bufferX = left * 64 % paddedWidth;
         int col = left;

         // Acts as the column loop: continue moves to the next column, and once col passes right,
         // the row advances and break returns to the row loop.
         while(true) {
            if (col <= right) {
               for(int layer = 0; layer < this.mapData.layerCount; ++layer) {
                  int cell = this.mapData.mapWidth * row + col;
                  if (layer == LAYER_GROUND) {
                     tile = this.mapData.groundLayer[cell];
                     // Negative values other than -1 are masked to 0..255, so -2 becomes 254; -1
                     // stays negative and is not drawn.
                     if (tile < -1) {
                        tile &= 255;
                     }
                  } else if (layer == LAYER_OBJECT) {
                     tile = this.mapData.objectLayer[cell];
                     if (tile < -1) {
                        tile &= 255;
                     }
                  } else if (layer == LAYER_OVERLAY) {
                     tile = this.mapData.tileAt(col, row);
                  }

                  // Only layer 0 with a non-negative tile is drawn. The tile maps through two
                  // tables with two entries each: tile 3 reads tileIndexTable[6] for a frame index
                  // and [7] for the transform, and frame index 5 then reads spriteFrames[10] and
                  // [11] for the sprite and frame.
                  if (tile >= 0 && layer == 0) {
                     try {
                        int frameIndex = this.mapData.tileIndexTable[tile << 1] & 255;
                        byte transform = this.mapData.tileIndexTable[(tile << 1) + 1];
                        int spriteIndex = this.mapData.spriteFrames[frameIndex << 1] & 255;
                        int frame = this.mapData.spriteFrames[(frameIndex << 1) + 1] & 255;
                        ConfigHolder.tileSprites[spriteIndex].draw(graphics, frame, bufferX, bufferY, transform);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               }

               // The next column's buffer x wraps to the left edge; for example, 512 + 64 with
               // paddedWidth 576 becomes 0.
               bufferX += 64;
               if (bufferX >= paddedWidth) {
                  bufferX -= paddedWidth;
               }

               ++col;
               continue;
            }

            bufferY += 64;
            if (bufferY >= paddedHeight) {
               bufferY -= paddedHeight;
            }

            ++row;
            break;
         }
      }

   }

   /**
    * Covers every tile column and row the view touches, from scroll / 64 to (pointer size +
    * scroll) / 64 inclusive. Each recognised tileAt value gets a 63-pixel square, which leaves a
    * one-pixel gap between cells, and values with no case draw nothing.
    */
   private void drawDebugGrid(int scrollX, int scrollY, CanvasPainter painter) {
      int firstCol = scrollX / 64;
      int lastCol = (GameConstants.pointerX + scrollX) / 64;
      int firstRow = scrollY / 64;
      int lastRow = (GameConstants.pointerY + scrollY) / 64;

      for(int row = firstRow; row <= lastRow; ++row) {
         for(int col = firstCol; col <= lastCol; ++col) {
            int x = col * 64;
            int y = row * 64;
            painter.save();
            switch(this.mapData.tileAt(col, row)) {
            // Values 4 to 9 and 12 are labelled with their own value; 13, 17 and 23 to 26 are only
            // filled.
            case 4:
               painter.setColor(16777184);
               painter.fillRect(x - scrollX, y - scrollY, 63, 63);
               painter.setColor(0);
               painter.drawTextAligned(String.valueOf(4), x - scrollX, y - scrollY, 20);
               break;
            case 5:
               painter.setColor(16773120);
               painter.fillRect(x - scrollX, y - scrollY, 63, 63);
               painter.setColor(0);
               painter.drawTextAligned(String.valueOf(5), x - scrollX, y - scrollY, 20);
               break;
            case 6:
               painter.setColor(1044704);
               painter.fillRect(x - scrollX, y - scrollY, 63, 63);
               painter.setColor(0);
               painter.drawTextAligned(String.valueOf(6), x - scrollX, y - scrollY, 20);
               break;
            case 7:
               painter.setColor(61632);
               painter.fillRect(x - scrollX, y - scrollY, 63, 63);
               painter.setColor(0);
               painter.drawTextAligned(String.valueOf(7), x - scrollX, y - scrollY, 20);
               break;
            case 8:
               painter.setColor(65504);
               painter.fillRect(x - scrollX, y - scrollY, 63, 63);
               painter.setColor(0);
               painter.drawTextAligned(String.valueOf(8), x - scrollX, y - scrollY, 20);
               break;
            case 9:
               painter.setColor(65472);
               painter.fillRect(x - scrollX, y - scrollY, 63, 63);
               painter.setColor(0);
               painter.drawTextAligned(String.valueOf(9), x - scrollX, y - scrollY, 20);
               break;
            case 10:
               // For value 10, the colour depends on bit 64 of the tileAt value in
               // GameView.tileMap's map, and the label shows the column instead of the value.
               if ((GameView.tileMap.mapData.tileAt(col, row) & 64) == 64) {
                  painter.setColor(11141290);
                  painter.fillRect(x - scrollX, y - scrollY, 63, 63);
               } else {
                  painter.setColor(11141120);
                  painter.fillRect(x - scrollX, y - scrollY, 63, 63);
               }

               painter.setColor(0);
               painter.drawTextAligned(String.valueOf(col), x - scrollX, y - scrollY, 20);
               break;
            default:
               break;
            case 12:
               painter.setColor(65472);
               painter.fillRect(x - scrollX, y - scrollY, 63, 63);
               painter.setColor(0);
               painter.drawTextAligned(String.valueOf(12), x - scrollX, y - scrollY, 20);
               break;
            case 13:
               painter.setColor(65262);
               painter.fillRect(x - scrollX, y - scrollY, 63, 63);
               break;
            case 17:
               painter.setColor(65262);
               painter.fillRect(x - scrollX, y - scrollY, 63, 63);
               break;
            case 23:
               painter.setColor(1160837);
               painter.fillRect(x - scrollX, y - scrollY, 63, 63);
               break;
            case 24:
               painter.setColor(15769348);
               painter.fillRect(x - scrollX, y - scrollY, 63, 63);
               break;
            case 25:
               painter.setColor(11988996);
               painter.fillRect(x - scrollX, y - scrollY, 63, 63);
               break;
            case 26:
               painter.setColor(317424);
               painter.fillRect(x - scrollX, y - scrollY, 63, 63);
            }

            painter.restore();
         }
      }

   }

   /**
    * Converts pixel coordinates to a cell index: x 130 and y 70 with 64-pixel tiles and mapWidth
    * 20 give 1 * 20 + 2 = 22. The cell is blocked when the low five bits of its flags equal 10,
    * and any index outside groundLayer counts as blocked.
    */
   public final boolean isBlocked(int x, int y) {
      int cell = y / ConfigHolder.tileHeight * this.mapData.mapWidth + x / ConfigHolder.tileWidth;
      if (cell >= 0 && cell < this.mapData.groundLayer.length) {
         return (this.mapData.tileFlags[cell] & 31) == 10;
      } else {
         return true;
      }
   }

   // Draws the ground layer directly to the screen; level 30 wraps rows vertically.
   private void drawTileLayer(CanvasPainter painter, int startCol, int startRow, int offsetX, int offsetY) {
      int wrappedRow = 0;
      // Rows start one above startRow and run two past the screen's height in tiles, so partly
      // visible tiles at both edges are covered; for example, screenHeight 320 and startRow 5 give
      // rows 4 to 5 + 4 + 2 = 11.
      int row = startRow - 1;
      int lastRow = (GameConstants.screenHeight >> 6) + row + 2;
      int lastCol = (GameConstants.screenWidth >> 6) + startCol + 1;

      for(; row <= lastRow; ++row) {
         // In the swim level a negative row wraps to the map's bottom, so row -1 reads row
         // mapHeight - 1; elsewhere, rows above the map are skipped. In both cases a row past the
         // bottom ends the whole pass.
         if (GameView.currentLevel == MainView_Cowboy.GAME_LEVEL_SWIM) {
            if (row >= this.mapData.mapHeight) {
               return;
            }

            if (row < 0) {
               wrappedRow = this.mapData.mapHeight + row;
            } else {
               wrappedRow = row;
            }
         } else {
            if (row < 0) {
               continue;
            }

            if (row >= this.mapData.mapHeight) {
               return;
            }
         }

         // Columns left of the map are skipped, and the first column past its right edge ends the
         // row.
         for(int col = startCol; col <= lastCol; ++col) {
            if (col >= 0) {
               if (col >= this.mapData.mapWidth) {
                  break;
               }

               int x;
               int y;
               int tile;
               if (GameView.currentLevel == MainView_Cowboy.GAME_LEVEL_SWIM) {
                  // The screen position is relative to startCol and startRow minus the sub-tile
                  // offset, so row startRow - 1 lands above the top edge.
                  x = (col - startCol) * ConfigHolder.tileWidth - offsetX;
                  y = (row - startRow) * ConfigHolder.tileHeight - offsetY;
                  tile = this.mapData.groundLayer[this.mapData.mapWidth * wrappedRow + col];
               } else {
                  x = (col - startCol) * ConfigHolder.tileWidth - offsetX;
                  y = (row - startRow) * ConfigHolder.tileHeight - offsetY;
                  tile = this.mapData.groundLayer[this.mapData.mapWidth * row + col];
               }

               // Unlike drawTiles, every value except -1 is masked, so all other negatives become
               // 0..255 and only -1 is skipped.
               if (tile != -1) {
                  tile &= 255;
               }

               if (!scaled && tile >= 0) {
                  int frameIndex = this.mapData.tileIndexTable[tile << 1] & 255;
                  byte transform = this.mapData.tileIndexTable[(tile << 1) + 1];
                  int spriteIndex = this.mapData.spriteFrames[frameIndex << 1] & 255;
                  int frame = this.mapData.spriteFrames[(frameIndex << 1) + 1] & 255;
                  ConfigHolder.tileSprites[spriteIndex].draw(painter, frame, x, y, transform);
               }
            }
         }
      }

   }

   // Copies one region of the wrapping buffer bitmap to the screen.
   private static void drawClipped(CanvasPainter painter, int srcX, int srcY, int width, int height, int destX, int destY) {
      // The bitmap is drawn shifted by destination minus source, so buffer point (srcX, srcY)
      // lands on (destX, destY), and the clip limits output to width by height; for example, srcX
      // 500 to destX 0 draws the bitmap at x -500.
      painter.save();
      painter.clipRect(destX, destY, width, height);
      painter.drawBitmap(cursorBitmap, destX - srcX, destY - srcY, 20);
      painter.restore();
   }

   public final void updateViewport(int x, int y) {
      if (!GameDebug.solidBackground) {
         int viewX = x;
         int viewY = y;
         if (scaled) {
            // Maps the map scroll range proportionally onto the scaled range: scaleX 960, pointerX
            // 480, pixelWidth 1920 and x 720 give 480 * 720 / 1440 = 240.
            viewX = (scaleX - GameConstants.pointerX) * x / (this.mapData.pixelWidth - GameConstants.pointerX);
            viewY = (scaleY - GameConstants.pointerY) * y / (this.mapData.pixelHeight - GameConstants.pointerY);
         }

         // The column range spans the view width plus one tile; pointerX 480 gives (64 + 479) / 64
         // = 8 extra columns, and rows add pointerY / 64 + 1.
         int left = viewX / 64;
         int right = left + (64 + GameConstants.pointerX - 1) / 64;
         int top = viewY / 64;
         int bottom = top + GameConstants.pointerY / 64 + 1;
         this.drawTiles(left, top, right, bottom);
         viewLeft = left;
         viewTop = top;
         viewRight = right;
         viewBottom = bottom;
         // This branch redraws only newly exposed columns: a move right draws from the old right
         // edge plus one to the new right, and a move left draws from the new left to the old left
         // minus one; rows below follow the same rule.
         if (viewLeft != left || viewRight != right) {
            int fromCol;
            int toCol;
            if (viewLeft < left) {
               fromCol = viewRight + 1;
               toCol = right;
            } else {
               fromCol = left;
               toCol = viewLeft - 1;
            }

            this.drawTiles(fromCol, top, toCol, bottom);
            viewLeft = left;
            viewRight = right;
         }

         if (viewTop != top || viewBottom != bottom) {
            int fromRow;
            int toRow;
            if (viewTop < top) {
               fromRow = viewBottom + 1;
               toRow = bottom;
            } else {
               fromRow = top;
               toRow = viewTop - 1;
            }

            this.drawTiles(left, fromRow, right, toRow);
            viewTop = top;
            viewBottom = bottom;
         }
      }

   }

   public final void drawObjects(int x, int y, int group) {
      // Each object is a group of four entries: type, transform and x and y offsets. Entries
      // beyond the last full group of four are ignored.
      int count = this.mapData.spriteData[group].length >> 2;

      for(int i = 0; i < count; ++i) {
         int base = i << 2;
         int type = this.mapData.spriteData[group][base] & 255;
         short transform = this.mapData.spriteData[group][base + 1];
         short offsetX = this.mapData.spriteData[group][base + 2];
         short offsetY = this.mapData.spriteData[group][base + 3];
         int typeOffset = type << 1;
         // Each type takes two spriteTypes entries, a sprite index and then a frame; for example,
         // type 7 reads entries 14 and 15.
         int spriteIndex = this.mapData.spriteTypes[typeOffset] & 255;
         int frame = this.mapData.spriteTypes[typeOffset + 1] & 255;
         ConfigHolder.tileSprites[spriteIndex].draw(graphics, frame, offsetX + x, offsetY + y, transform);
      }

   }

   public final void drawMap(CanvasPainter painter, int scrollX, int scrollY) {
      if (GameDebug.solidBackground) {
         painter.save();
         painter.clipRect(0, 0, GameConstants.pointerX, GameConstants.pointerY);
         painter.setColor(10461087);
         painter.fillRect(0, 0, GameConstants.pointerX, GameConstants.pointerY);
         this.drawDebugGrid(scrollX, scrollY, painter);
         painter.restore();
      } else {
         int bufferBottom = 0;
         int bufferRight;
         int bufferLeft;
         int viewY;
         if (scaled) {
            int viewX = (scaleX - GameConstants.pointerX) * scrollX / (this.mapData.pixelWidth - GameConstants.pointerX);
            viewY = (scaleY - GameConstants.pointerY) * scrollY / (this.mapData.pixelHeight - GameConstants.pointerY);
            // The view's left and right edges are taken modulo the buffer width, so bufferRight
            // falls below bufferLeft when the view crosses the buffer's right edge.
            bufferLeft = viewX % paddedWidth;
            bufferRight = (viewX + GameConstants.pointerX) % paddedWidth;
         } else {
            bufferLeft = scrollX % paddedWidth;
            bufferRight = (GameConstants.pointerX + scrollX) % paddedWidth;
            viewY = scrollY;
         }

         int bufferTop;
         if (scaled) {
            // Near the bottom of the scaled range, the top is pinned to scaleY - screenHeight and
            // bufferBottom stays 0, so one of the vertically wrapped branches below is taken.
            if (viewY >= scaleY - GameConstants.screenHeight) {
               bufferTop = (scaleY - GameConstants.screenHeight) % paddedHeight;
               viewY = (scaleY - GameConstants.screenHeight) % paddedHeight;
            } else {
               bufferTop = viewY % paddedHeight;
               bufferBottom = (GameConstants.pointerY + viewY) % paddedHeight;
            }
         } else {
            bufferTop = viewY % paddedHeight;
            bufferBottom = (GameConstants.pointerY + viewY) % paddedHeight;
         }

         // The buffer wraps in both directions, so the view may need up to four blits.
         if (!clipping) {
            // Without clipping, ground tiles are drawn straight from the tile under the scroll
            // position; for example, scrollX 200 gives column 3 and offset 8.
            short row = (short)(scrollY / 64);
            short col = (short)(scrollX / 64);
            byte offsetY = (byte)(scrollY % 64);
            this.drawTileLayer(painter, col, row, (byte)(scrollX % 64), offsetY);
         } else if (bufferRight > bufferLeft) {
            if (bufferBottom > bufferTop) {
               drawClipped(painter, bufferLeft, bufferTop, GameConstants.pointerX, GameConstants.pointerY, 0, 0);
            } else {
               drawClipped(painter, bufferLeft, bufferTop, GameConstants.pointerX, GameConstants.pointerY - bufferBottom, 0, 0);
               drawClipped(painter, bufferLeft, 0, GameConstants.pointerX, bufferBottom, 0, GameConstants.pointerY + 0 - bufferBottom);
            }
         } else if (bufferBottom > bufferTop) {
            // With paddedWidth 576, pointerX 480 and scrollX 300, bufferLeft is 300 and
            // bufferRight is 204. So 276 pixels come from the buffer's right end, and 204 from its
            // left start are placed at screen x 276.
            drawClipped(painter, bufferLeft, bufferTop, GameConstants.pointerX - bufferRight, GameConstants.pointerY, 0, 0);
            drawClipped(painter, 0, bufferTop, bufferRight, GameConstants.pointerY, GameConstants.pointerX + 0 - bufferRight, 0);
         } else {
            // With wrapping in both directions, the buffer's lower-right, upper-right, lower-left
            // and upper-left parts fill the screen's top-left, bottom-left, top-right and
            // bottom-right.
            drawClipped(painter, bufferLeft, bufferTop, GameConstants.pointerX - bufferRight, GameConstants.pointerY - bufferBottom, 0, 0);
            drawClipped(painter, bufferLeft, 0, GameConstants.pointerX - bufferRight, bufferBottom, 0, GameConstants.pointerY + 0 - bufferBottom);
            drawClipped(painter, 0, bufferTop, bufferRight, GameConstants.pointerY - bufferBottom, GameConstants.pointerX + 0 - bufferRight, 0);
            drawClipped(painter, 0, 0, bufferRight, bufferBottom, GameConstants.pointerX + 0 - bufferRight, GameConstants.pointerY + 0 - bufferBottom);
         }

         if (scaled) {
            short row = (short)(scrollY / 64);
            short col = (short)(scrollX / 64);
            byte offsetY = (byte)(scrollY % 64);
            this.drawTileLayer(painter, col, row, (byte)(scrollX % 64), offsetY);
         }

         // The debug overlay passes viewY, which in scaled mode is the mapped or pinned position
         // rather than scrollY.
         if (GameDebug.showOverlay) {
            painter.save();
            painter.clipRect(0, 0, GameConstants.pointerX, GameConstants.pointerY);
            painter.setColor(10461087);
            painter.fillRect(0, 0, GameConstants.pointerX, GameConstants.pointerY);
            this.drawDebugGrid(scrollX, viewY, painter);
            painter.restore();
         }

      }
   }
}
