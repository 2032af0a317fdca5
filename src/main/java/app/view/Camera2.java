/*
 * Keeps the view's top-left corner (cameraX, cameraY) placed so that a focus point sits at screen
 * center, clamped to the map's pixel size and, while clamped is set, also to the scrollBounds
 * rectangle. Callers set the focus with setFocus, then call updateCamera each frame; it either
 * snaps to the target or eases toward it, and it republishes the result as viewRect. All state is
 * static and shared.
 */
package app.view;

import app.battle.Actor;
import app.config.GameConstants;
import app.core.GameView;

public final class Camera2 {
   public static int cameraX;
   public static int cameraY;
   public static int focusX = GameConstants.screenWidth / 2;
   public static int focusY;
   public static boolean clamped;
   /**
    * Left, top, right and bottom of the visible area, rebuilt at the end of every updateCamera.
    */
   public static short[] viewRect;
   /**
    * Extra scroll limits as left, top, right and bottom, applied only while clamped is true.
    */
   public static short[] scrollBounds;
   public static Actor tileMap;

   static {
      focusY = GameConstants.screenHeight / 2;
      viewRect = new short[4];
      scrollBounds = new short[4];
   }

   public static void setFocus(int x, int y) {
      focusX = x;
      focusY = y;
   }

   public static void updateCamera(boolean smooth) {
      int targetX = Camera2.focusX - GameConstants.screenWidth / 2;
      int targetY = Camera2.focusY - GameConstants.screenHeight / 2;
      if (Camera2.clamped) {
         if (targetX < Camera2.scrollBounds[0]) {
            targetX = Camera2.scrollBounds[0];
         }

         // The screen must fit inside the bound, minus one pixel: with a right bound of 1000 and a
         // 240-wide screen, targetX stops at 759.
         if (targetX >= Camera2.scrollBounds[2] - GameConstants.screenWidth) {
            targetX = Camera2.scrollBounds[2] - GameConstants.screenWidth - 1;
         }

         if (targetY < Camera2.scrollBounds[1]) {
            targetY = Camera2.scrollBounds[1];
         }

         if (targetY >= Camera2.scrollBounds[3] - GameConstants.screenHeight) {
            targetY = Camera2.scrollBounds[3] - GameConstants.screenHeight - 1;
         }

         // The map limits run after the scroll bounds, so the map edge wins where the two
         // disagree.
         if (targetX < 0) {
            targetX = 0;
         }

         if (targetX >= GameView.tileMap.mapData.pixelWidth - GameConstants.screenWidth) {
            targetX = GameView.tileMap.mapData.pixelWidth - GameConstants.screenWidth - 1;
         }

         if (targetY < 0) {
            targetY = 0;
         }

         if (targetY >= GameView.tileMap.mapData.pixelHeight - GameConstants.screenHeight) {
            targetY = GameView.tileMap.mapData.pixelHeight - GameConstants.screenHeight - 1;
         }
      } else {
         if (targetX < 0) {
            targetX = 0;
         }

         if (targetX >= GameView.tileMap.mapData.pixelWidth - GameConstants.screenWidth) {
            targetX = GameView.tileMap.mapData.pixelWidth - GameConstants.screenWidth - 1;
         }

         if (targetY < 0) {
            targetY = 0;
         }

         if (targetY >= GameView.tileMap.mapData.pixelHeight - GameConstants.screenHeight) {
            targetY = GameView.tileMap.mapData.pixelHeight - GameConstants.screenHeight - 1;
         }
      }

      if (smooth) {
         int dx = targetX - Camera2.cameraX;
         int dy = targetY - Camera2.cameraY;
         int absDx;
         if (dx >= 0) {
            absDx = dx;
         } else {
            absDx = -dx;
         }

         int absDy;
         if (dy >= 0) {
            absDy = dy;
         } else {
            absDy = -dy;
         }

         // the move along the longer axis is capped at 100, the other axis keeps the slope
         int stepY = -100;
         if (absDx >= absDy) {
            if (absDx > 100) {
               int slope = (dy << 8) / dx;
               if (dx > 0) {
                  dx = 100;
               } else {
                  dx = -100;
               }

               stepY = slope * dx >> 8;
            } else {
               stepY = dy;
            }
         } else if (absDx < absDy && absDy > 100) {
            // Example: dx -50 and dy -200 give slope 64; stepY keeps its -100 default, and dx
            // becomes 64*-100>>8 = -25.
            int slope = (dx << 8) / dy;
            if (dy > 0) {
               stepY = 100;
            }

            dx = slope * stepY >> 8;
         } else {
            stepY = dy;
         }

         // Only half of the capped step is applied per call, so the camera eases toward the target
         // over several frames.
         Camera2.cameraX += dx / 2;
         Camera2.cameraY += stepY / 2;
      } else {
         // A snap also moves the focus to the clamped center and clears GameView.scrollLocked.
         Camera2.cameraX = targetX;
         Camera2.cameraY = targetY;
         Camera2.focusX = targetX + GameConstants.screenWidth / 2;
         Camera2.focusY = targetY + GameConstants.screenHeight / 2;
         GameView.scrollLocked = false;
      }

      Camera2.viewRect[0] = (short)Camera2.cameraX;
      Camera2.viewRect[1] = (short)Camera2.cameraY;
      Camera2.viewRect[2] = (short)(Camera2.cameraX + GameConstants.screenWidth);
      Camera2.viewRect[3] = (short)(Camera2.cameraY + GameConstants.screenHeight);
   }
}
