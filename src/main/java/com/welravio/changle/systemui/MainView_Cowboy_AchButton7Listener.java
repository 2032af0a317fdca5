/*
 * Selects the seventh achievement entry on click, keeping exactly one highlighted button across
 * the twelve listeners.
 */
package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton7Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton7Listener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }

    public void onClick(View view)
    {
        // preButton may be null on the first pick. achbtn7 maps to index 6, one below its number.
        if(outer.preButton != null)
            outer.preButton.setButtonState(false);
        outer.achbtn7.setButtonState(true);
        outer.preButton = outer.achbtn7;
        outer.AchSelectIndex = 6;
        // setAchText runs after the highlight change and uses the freshly stored index.
        outer.setAchText(outer.AchSelectIndex);
    }

    final MainView_Cowboy outer;
}
