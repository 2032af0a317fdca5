/*
 * Dialog button handler that only closes its dialog, whichever button was pressed, with no other
 * effect.
 */
package com.welravio.changle.systemui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
   final MainView_Cowboy outer;

   DismissDialogListener(MainView_Cowboy owner) {
      this.outer = owner;
   }

   public void onClick(DialogInterface d, int which) {
      d.dismiss();
   }
}
