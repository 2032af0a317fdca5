/*
 * Click handler that makes the sixth achievement button the selected one and displays its text.
 */
package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton6Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton6Listener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }

    public void onClick(View view)
    {
        // Clears the old highlight if there is one, then marks achbtn6 and selects index 5.
        if(outer.preButton != null)
            outer.preButton.setButtonState(false);
        outer.achbtn6.setButtonState(true);
        // preButton must be updated here, or the next click would leave two buttons highlighted.
        outer.preButton = outer.achbtn6;
        outer.AchSelectIndex = 5;
        outer.setAchText(outer.AchSelectIndex);
    }

    final MainView_Cowboy outer;
}
