/*
 * Builds one image cell per list row. The bitmap is taken from the row's HashMap under the owner's
 * ImageKey and placed in a new RelativeLayout, which MyBaseAdapter gets from buildItemView.
 */
package com.welravio.changle.systemui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

class Ach2ImageAdapter extends MyBaseAdapter {
   final MainView_Cowboy outer;

   Ach2ImageAdapter(MainView_Cowboy owner, Context context, ArrayList list) {
      super(context, list);
      this.outer = owner;
   }

   /**
    * The row at position must be a HashMap whose ImageKey value is a Bitmap. A fresh cell is
    * built for every call.
    */
   public View buildItemView(int position, ArrayList data, Context context) {
      RelativeLayout itemLayout = new RelativeLayout(context);
      // The lookup uses getListItem, so the data argument plays no part in choosing the row.
      Bitmap itemBitmap = (Bitmap)((HashMap)this.getListItem().get(position)).get(this.outer.ImageKey);
      // Width is WRAP_CONTENT (-2) and height is MATCH_PARENT (-1).
      android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(-2, -1);
      ImageView imageView = new ImageView(context);
      // The params are set before addView, so the RelativeLayout keeps them instead of applying
      // its defaults.
      imageView.setLayoutParams(params);
      imageView.setImageBitmap(itemBitmap);
      itemLayout.addView(imageView);
      return itemLayout;
   }
}
