/*
 * Holds a position and a size as four mutable integers with plain getters and setters; nothing is
 * validated, so zero or negative values are stored exactly as given.
 */
package com.welravio.map;

public final class Region {
   private int x;
   private int y;
   private int width;
   private int height;

   public final int getX() {
      return this.x;
   }

   public final void setX(int x) {
      this.x = x;
   }

   public final int getY() {
      return this.y;
   }

   public final void setY(int y) {
      this.y = y;
   }

   public final int getWidth() {
      return this.width;
   }

   public final void setWidth(int width) {
      this.width = width;
   }

   public final int getHeight() {
      return this.height;
   }

   public final void setHeight(int height) {
      this.height = height;
   }
}
