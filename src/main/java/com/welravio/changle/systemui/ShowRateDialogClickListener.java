/*
 * Pause button handler: only while GameView.currentState is 4 and the game is not yet paused, it
 * pauses, shows the pause dialog and may then call outer.dialog() to ask for a rating.
 */
package com.welravio.changle.systemui;

import android.view.View;

import app.core.GameView;
import app.core.MathUtil;

class ShowRateDialogClickListener implements View.OnClickListener {
   final MainView_Cowboy outer;

   ShowRateDialogClickListener(MainView_Cowboy owner) {
      this.outer = owner;
   }

   public void onClick(View v) {
      if(GameView.currentState == 4) {
         if(!GameView.paused) {
            GameView.paused = true;
            GameView.dialogView.showDialog(MyDialog.SHOWPAUSEDIALOG, null);
            // Ask for a rating about half of the time, until the player has rated
            int roll = MathUtil.randomInt(0, 100);
            // isin_game_evaluate is set by RateDialogOkListener, so once the player accepts, later
            // pauses skip dialog() while it stays set.
            if(roll > 50 && !MainView_Cowboy.isin_game_evaluate) {
               GameView.paused = true;
               this.outer.dialog();
            }
         }
      }
   }
}
