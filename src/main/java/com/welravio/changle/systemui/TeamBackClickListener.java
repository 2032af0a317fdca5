/*
 * Back handler for the team screen: it notes exit state 4 on GameView, then swaps the team screen
 * for the options screen of its MainView_Cowboy.
 */
package com.welravio.changle.systemui;

import android.view.View;

import app.core.GameView;

class TeamBackClickListener implements View.OnClickListener {
   final MainView_Cowboy outer;

   TeamBackClickListener(MainView_Cowboy owner) {
      this.outer = owner;
   }

   /**
    * Records exitState 4, then hides view 9 before showing view 5.
    */
   public void onClick(View v) {
      GameView.exitState = 4;
      // The team screen is hidden before the options screen is shown, so the two are never visible
      // together.
      this.outer.setViewVisible(MainView_Cowboy.GAMEUI_MAINTEAM, false);
      this.outer.setViewVisible(MainView_Cowboy.GAMEUI_OPITIONMENT, true);
   }
}
