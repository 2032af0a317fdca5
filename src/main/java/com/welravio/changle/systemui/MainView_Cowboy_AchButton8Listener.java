/*
 * Click handler for the eighth achievement button. It swaps the highlight onto this button and
 * shows the entry's text.
 */
package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton8Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton8Listener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }

    public void onClick(View view)
    {
        // Only one button stays highlighted. achbtn8 selects index 7, which the reward claim then
        // reads.
        if(outer.preButton != null)
            outer.preButton.setButtonState(false);
        outer.achbtn8.setButtonState(true);
        // Saved so that a later click can turn this highlight off.
        outer.preButton = outer.achbtn8;
        outer.AchSelectIndex = 7;
        outer.setAchText(outer.AchSelectIndex);
    }

    final MainView_Cowboy outer;
}
