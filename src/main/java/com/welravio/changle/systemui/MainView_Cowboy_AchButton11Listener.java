/*
 * Click handler for the eleventh achievement button. It updates the outer view's highlight,
 * preButton and AchSelectIndex together so that they stay consistent.
 */
package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton11Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton11Listener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }

    public void onClick(View view)
    {
        // Button numbers are one above the index: achbtn11 selects 10. preButton is null before
        // any pick.
        if(outer.preButton != null)
            outer.preButton.setButtonState(false);
        outer.achbtn11.setButtonState(true);
        outer.preButton = outer.achbtn11;
        outer.AchSelectIndex = 10;
        // setAchText reads the index just stored, and the claim listener later reads the same
        // field.
        outer.setAchText(outer.AchSelectIndex);
    }

    final MainView_Cowboy outer;
}
