/*
 * Click handler that passes a fixed web address to MainView_Cowboy.start each time its view is
 * tapped.
 */
package com.welravio.changle.systemui;

import android.view.View;

class OpenLinkClickListener implements View.OnClickListener {
   final MainView_Cowboy outer;

   OpenLinkClickListener(MainView_Cowboy owner) {
      this.outer = owner;
   }

   public void onClick(View v) {
      this.outer.start("http://list.promo.example/?tag=crosspromo");
   }
}
