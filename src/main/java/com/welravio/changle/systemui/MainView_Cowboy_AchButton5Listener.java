/*
 * Handles the fifth achievement button, updating the shared highlight and selection state in
 * MainView_Cowboy and refreshing the description.
 */
package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton5Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton5Listener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }

    public void onClick(View view)
    {
        // Only the latest button stays highlighted. achbtn5 selects index 4, one below its number.
        if(outer.preButton != null)
            outer.preButton.setButtonState(false);
        outer.achbtn5.setButtonState(true);
        // AchievementClaimListener reads AchSelectIndex, so a claim made after this click acts on
        // this entry.
        outer.preButton = outer.achbtn5;
        outer.AchSelectIndex = 4;
        outer.setAchText(outer.AchSelectIndex);
    }

    final MainView_Cowboy outer;
}
