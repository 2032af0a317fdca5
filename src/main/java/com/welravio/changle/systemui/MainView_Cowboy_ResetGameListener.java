/*
 * Click handler that asks for confirmation before a game reset by opening the title dialog with a
 * message taken from the enclosing view's string resources.
 */
package com.welravio.changle.systemui;

import app.core.GameView;

import android.view.View;

import com.caltavia.street.metal.fight.R;

class MainView_Cowboy_ResetGameListener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_ResetGameListener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }

    public void onClick(View view)
    {
        // Only asks for confirmation, passing "1" as the second dialog argument. No reset happens
        // in this handler.
        String args[] = {
            outer.getResString(R.string.sure_reset_game), "1"
        };
        // Index "1" routes the OK press in ShowTitleDialog to its first case, which deletes the
        // save and resets the player's gold.
        GameView.dialogView.showDialog(MyDialog.SHOWTITLEDIALOG, args);
    }

    /**
     * Enclosing view, used here only to look up the confirmation text.
     */
    final MainView_Cowboy outer;
}
