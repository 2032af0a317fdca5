/*
 * Positive button of the rating prompt: builds a market URI from the activity's own package name,
 * hands it to mainView.start, then sets isin_game_evaluate so ShowRateDialogClickListener stops
 * offering the prompt.
 */
package com.welravio.changle.systemui;

import android.content.DialogInterface;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class RateDialogOkListener implements DialogInterface.OnClickListener {
   final MainView_Cowboy outer;

   RateDialogOkListener(MainView_Cowboy owner) {
      this.outer = owner;
   }

   public void onClick(DialogInterface d, int which) {
      EngineActivity_Cowboy.mainView.start("market://details?id=" + EngineActivity_Cowboy.instance.packageInfo.packageName);
      MainView_Cowboy.isin_game_evaluate = true;
   }
}
