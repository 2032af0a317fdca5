/*
 * Long press on slot 0 pauses the game and opens the equip dialog unless a popup is showing,
 * passing the confirm text, the slot index twice as text, and "1" as the last argument.
 */
package com.welravio.changle.systemui;

import android.view.View;

import app.core.GameView;

import com.caltavia.street.metal.fight.R;
import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class Slot0LongClickListener implements View.OnLongClickListener {
    final MainView_Cowboy outer;

    Slot0LongClickListener(MainView_Cowboy owner) {
        this.outer = owner;
    }

    public boolean onLongClick(View v) {
        if (!EngineActivity_Cowboy.popupVisible) {
            GameView.paused = true;
            String[] dialogArgs = new String[]{this.outer.getResString(R.string.sure_buy), "0", Integer.toString(0), "1"};
            GameView.dialogView.showDialog(MyDialog.SHOWEQUIPDIALOG, dialogArgs);
        }

        // Returning false leaves the long press unconsumed, so the view's click listener may still
        // fire on release.
        return false;
    }
}
