/*
 * Steps through an AnimationLoader's frame and duration pairs once per update call and draws the
 * current frame through the loader. play and setFrame reset the frame timer and refresh
 * frameBounds, update counts ticks against each frame's duration, and the flag word reports frame
 * changes and the end of an animation. Callers must call update once per game tick and must not
 * update or draw after release.
 */
package com.welravio.engine.graphics.anim;

import app.view.Camera2;
import com.welravio.changle.graphics.CanvasPainter;
import com.welravio.game.config.anim.AnimationLoader;

/**
 * Plays the animations of one sprite set. Flags: 1 = a frame was just entered, 4 = the current
 * animation ended (kept until the next play or reset(4)), 8 = frozen.
 */
public class AnimationPlayer {
   public AnimationLoader data;
   public int animId;
   public int frame;
   public int tick;
   public int x;
   public int y;
   public int flags;
   // 0 = loop, 1 = play once and hold the last frame
   public int mode;
   public boolean flip;
   // body box of the current frame: left, top, right, bottom relative to the anchor
   public short[] frameBounds = new short[4];

   public AnimationPlayer(AnimationLoader data, int x, int y) {
      this.data = data;
      this.x = x;
      this.y = y;
      // Starts animation 0 looping, so frameBounds and the flags are valid before the first update
      // or draw.
      this.play(0, true);
   }

   public static int getFrameRate() {
      return 3;
   }

   public void play(int anim, boolean loop) {
      this.animId = anim;
      this.mode = loop ? 0 : 1;
      // All flags are cleared, including a frozen 8 and an earlier end 4, so a new play always
      // runs.
      this.flags = 0;
      this.setFrame(0);
   }

   public void setFrame(int frame) {
      this.frame = frame;
      this.tick = 0;
      this.flags |= 1;
      // Body box, which 1, is refreshed on every frame change so collision code reads the box of
      // the frame now shown.
      this.getBox(1, this.frameBounds);
   }

   public void update() {
      // Flag 1 is dropped before anything else, so it stays set only until the next update, even
      // while frozen.
      this.flags &= ~1;
      if ((this.flags & 8) != 0) {
         return;
      }
      short[] anim = this.data.anims[this.animId];
      // Durations sit at odd indices. With anim {7, 3, 8, 2}, frame 0 shows image 7 for 3 updates:
      // the third update makes tick 3, 3 < 3 fails and frame 1 is entered.
      if (++this.tick < anim[this.frame * 2 + 1]) {
         return;
      }
      if (this.frame + 1 < anim.length / 2) {
         this.setFrame(this.frame + 1);
      } else {
         // The end flag is set for looping animations too, on the wrap back to frame 0; mode 1
         // instead stays on the last frame and restarts its timer.
         this.flags |= 4;
         if (this.mode == 0) {
            this.setFrame(0);
         } else {
            this.tick = 0;
         }
      }
   }

   public boolean isPressed(int flag) {
      return (this.flags & flag) != 0;
   }

   public void reset(int flag) {
      this.flags &= ~flag;
   }

   public void set(int flag) {
      this.flags |= flag;
   }

   public int frameEvent() {
      // Index 14 of the frame record is its event value.
      return this.data.frames[this.data.anims[this.animId][this.frame * 2]][14];
   }

   /** which 1 = body, 2 = attack; the box of the current frame relative to the anchor, unflipped. */
   public void getBox(int which, short[] out) {
      // The record offset is which * 4 + 2: which 1 copies indices 6 to 9, which 2 copies indices
      // 10 to 13.
      System.arraycopy(this.data.frames[this.data.anims[this.animId][this.frame * 2]], which * 4 + 2, out, 0, 4);
   }

   public void setPosition(int x, int y) {
      this.x = x;
      this.y = y;
   }

   public void setX(int x) {
      this.x = x;
   }

   public void setY(int y) {
      this.y = y;
   }

   public void setMode(int mode) {
      this.mode = mode;
   }

   public void setFlip(boolean flip) {
      this.flip = flip;
   }

   /** Draws the current frame at the world position less the camera. */
   public void draw(CanvasPainter g) {
      // x and y are world coordinates; subtracting the camera gives screen coordinates.
      this.draw(g, this.animId, this.frame, this.x - Camera2.cameraX, this.y - Camera2.cameraY, this.flip);
   }

   /** Draws a frame of an animation at a screen position. */
   public void draw(CanvasPainter g, int anim, int frame, int x, int y, boolean flip) {
      this.data.drawFrame(g, this.data.anims[anim][frame * 2], x, y, flip);
   }

   public void release() {
      // After this, update, getBox and draw would dereference null data.
      this.data = null;
   }
}
