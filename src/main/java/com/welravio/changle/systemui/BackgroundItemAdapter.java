/*
 * Builds cells for an adapter used by MainView_Cowboy: each cell is a new RelativeLayout painted
 * with one shared background bitmap, holding an ImageView that shows the bitmap stored in that
 * list entry.
 */
package com.welravio.changle.systemui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

class BackgroundItemAdapter extends MyBaseAdapter {
   /**
    * Supplies ImageKey, the map key each entry's bitmap is read under.
    */
   final MainView_Cowboy outer;
   private final Bitmap backgroundBitmap;

   BackgroundItemAdapter(MainView_Cowboy owner, Context context, ArrayList list, Bitmap backgroundBitmap) {
      super(context, list);
      this.outer = owner;
      this.backgroundBitmap = backgroundBitmap;
   }

   /**
    * Each entry must be a HashMap holding a Bitmap under outer.ImageKey, or the cast throws. A
    * new cell is built on every call and nothing is reused.
    */
   public View buildItemView(int position, ArrayList data, Context context) {
      RelativeLayout itemLayout = new RelativeLayout(context);
      itemLayout.setBackgroundDrawable(new BitmapDrawable(this.backgroundBitmap));
      itemLayout.setGravity(17);
      Bitmap itemBitmap = (Bitmap)((HashMap)this.getListItem().get(position)).get(this.outer.ImageKey);
      // The image area takes the background bitmap's pixel size, so a 120x80 background gives
      // every cell a 120x80 image area whatever size the item bitmap has.
      android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(this.backgroundBitmap.getWidth(), this.backgroundBitmap.getHeight());
      ImageView imageView = new ImageView(context);
      imageView.setLayoutParams(params);
      imageView.setImageBitmap(itemBitmap);
      itemLayout.addView(imageView);
      return itemLayout;
   }
}
