/*
 * Item click handler with an empty body, so selecting an item in the adapter view it is attached
 * to triggers nothing.
 */
package com.welravio.changle.systemui;

import android.view.View;
import android.widget.AdapterView;

class NoopItemClickListener implements AdapterView.OnItemClickListener {
   final MainView_Cowboy outer;

   NoopItemClickListener(MainView_Cowboy owner) {
      this.outer = owner;
   }

   public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
   }
}
