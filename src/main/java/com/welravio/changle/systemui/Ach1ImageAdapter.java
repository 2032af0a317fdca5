/*
 * Adapter that turns each row of its list into a cell showing one bitmap. The bitmap is read from
 * the row's map under the key that the owning view holds in ImageKey. MyBaseAdapter asks
 * buildItemView for each position.
 */
package com.welravio.changle.systemui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

class Ach1ImageAdapter extends MyBaseAdapter {
   final MainView_Cowboy outer;

   Ach1ImageAdapter(MainView_Cowboy owner, Context context, ArrayList list) {
      super(context, list);
      this.outer = owner;
   }

   /**
    * Each entry at position must be a HashMap with a Bitmap under ImageKey, or the cast throws
    * ClassCastException.
    */
   public View buildItemView(int position, ArrayList data, Context context) {
      RelativeLayout itemLayout = new RelativeLayout(context);
      // The row comes from getListItem, not from the data parameter.
      Bitmap itemBitmap = (Bitmap)((HashMap)this.getListItem().get(position)).get(this.outer.ImageKey);
      // -2 is WRAP_CONTENT and -1 is MATCH_PARENT, so width follows the bitmap and height fills
      // the cell.
      android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(-2, -1);
      ImageView imageView = new ImageView(context);
      imageView.setLayoutParams(params);
      imageView.setImageBitmap(itemBitmap);
      // A new layout is made on every call, and nothing is recycled.
      itemLayout.addView(imageView);
      return itemLayout;
   }
}
