/*
 * Selects the twelfth achievement entry when its button is clicked, swapping the highlight and
 * showing that entry's text.
 */
package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton12Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton12Listener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }

    public void onClick(View view)
    {
        // Only the latest button stays highlighted. achbtn12 maps to index 11, the last handled
        // here.
        if(outer.preButton != null)
            outer.preButton.setButtonState(false);
        outer.achbtn12.setButtonState(true);
        // Remembering this button lets the next pick unhighlight it.
        outer.preButton = outer.achbtn12;
        outer.AchSelectIndex = 11;
        outer.setAchText(outer.AchSelectIndex);
    }

    final MainView_Cowboy outer;
}
