/*
 * Makes the second achievement button the selected one, sharing preButton and AchSelectIndex with
 * the other eleven button listeners.
 */
package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton2Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton2Listener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }

    public void onClick(View view)
    {
        // Button numbers run one above the index: achbtn2 selects 1. preButton is null before any
        // pick.
        if(outer.preButton != null)
            outer.preButton.setButtonState(false);
        outer.achbtn2.setButtonState(true);
        outer.preButton = outer.achbtn2;
        outer.AchSelectIndex = 1;
        // The claim button acts on whatever index was stored last.
        outer.setAchText(outer.AchSelectIndex);
    }

    final MainView_Cowboy outer;
}
