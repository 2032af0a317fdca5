/*
 * Handles clicks on the tenth achievement button. It moves the single highlight onto this button
 * and stores its index in the shared MainView_Cowboy fields.
 */
package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton10Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton10Listener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }

    public void onClick(View view)
    {
        // Clears any previous highlight, then marks achbtn10 and selects index 9 for the reward
        // claim.
        if(outer.preButton != null)
            outer.preButton.setButtonState(false);
        outer.achbtn10.setButtonState(true);
        outer.preButton = outer.achbtn10;
        outer.AchSelectIndex = 9;
        // The text shown comes from the stored index, so AchSelectIndex must be set first.
        outer.setAchText(outer.AchSelectIndex);
    }

    final MainView_Cowboy outer;
}
