/*
 * Makes the ninth achievement button current: the old highlight goes off, this one comes on, the
 * index is stored and the text is refreshed.
 */
package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton9Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton9Listener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }

    public void onClick(View view)
    {
        // preButton is null before the first pick. achbtn9 maps to index 8, one below its number.
        if(outer.preButton != null)
            outer.preButton.setButtonState(false);
        outer.achbtn9.setButtonState(true);
        outer.preButton = outer.achbtn9;
        outer.AchSelectIndex = 8;
        // AchievementClaimListener pays out for the index stored here when the claim button is
        // pressed next.
        outer.setAchText(outer.AchSelectIndex);
    }

    final MainView_Cowboy outer;
}
