/*
 * Long press on slot 1 pauses the game and opens the equip dialog with "1" as its last argument,
 * but only when no popup is showing and IsUnlockEquip[1] is exactly 1.
 */
package com.welravio.changle.systemui;

import android.view.View;

import app.core.GameView;

import com.caltavia.street.metal.fight.R;
import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class Slot1LongClickListener implements View.OnLongClickListener {
    final MainView_Cowboy outer;

    Slot1LongClickListener(MainView_Cowboy owner) {
        this.outer = owner;
    }

    public boolean onLongClick(View v) {
        if (!EngineActivity_Cowboy.popupVisible && MainView_Cowboy.IsUnlockEquip[1] == 1) {
            GameView.paused = true;
            String[] dialogArgs = new String[]{this.outer.getResString(R.string.sure_buy), "1", Integer.toString(1), "1"};
            GameView.dialogView.showDialog(MyDialog.SHOWEQUIPDIALOG, dialogArgs);
        }
        // Returning false does not consume the long press, so a click may follow on release.
        return false;
    }
}
