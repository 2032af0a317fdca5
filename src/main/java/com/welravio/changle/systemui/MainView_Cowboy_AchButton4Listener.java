/*
 * Selects the fourth achievement. All twelve button listeners write the same outer fields, so the
 * last click wins.
 */
package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton4Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton4Listener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }

    public void onClick(View view)
    {
        // preButton is null until something is picked. achbtn4 maps to index 3, which the reward
        // claim reads.
        if(outer.preButton != null)
            outer.preButton.setButtonState(false);
        outer.achbtn4.setButtonState(true);
        outer.preButton = outer.achbtn4;
        outer.AchSelectIndex = 3;
        // setAchText gets the stored field rather than a literal, so the shown text and the
        // claimed entry agree.
        outer.setAchText(outer.AchSelectIndex);
    }

    final MainView_Cowboy outer;
}
