/*
 * Tap on equipment slot 3, ignored while a popup is showing: a locked slot pauses the game and
 * opens the equip dialog with "0" last, an unlocked one requests form 3 and has the player apply
 * it.
 */
package com.welravio.changle.systemui;

import android.view.View;

import app.battle.HeroPlayer;
import app.core.GameView;

import com.caltavia.street.metal.fight.R;
import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class Slot3ClickListener implements View.OnClickListener {
   final MainView_Cowboy outer;

   Slot3ClickListener(MainView_Cowboy owner) {
      this.outer = owner;
   }

   public void onClick(View v) {
      if(!EngineActivity_Cowboy.popupVisible) {
         EngineActivity_Cowboy.gameEngine.playSound(48);
         // Any value other than 0 counts as unlocked here, while the long-press handler acts only
         // on exactly 1.
         if(MainView_Cowboy.IsUnlockEquip[3] == 0) {
            GameView.paused = true;
            String[] dialogArgs = new String[]{this.outer.getResString(R.string.sure_buy), "3", Integer.toString(3), "0"};
            GameView.dialogView.showDialog(MyDialog.SHOWEQUIPDIALOG, dialogArgs);
         } else {
            HeroPlayer.formRequest = 3;
            GameView.player.applyFormChange();
         }
      }

   }
}
