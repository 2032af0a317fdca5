/*
 * Click handler for the first achievement button. Selecting it highlights the button and shows the
 * matching achievement text in the outer view.
 */
package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton1Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton1Listener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }

    public void onClick(View view)
    {
        // preButton is null before the first pick. Afterwards only one button stays highlighted,
        // here selecting index 0.
        if(outer.preButton != null)
            outer.preButton.setButtonState(false);
        outer.achbtn1.setButtonState(true);
        // Storing this button as preButton lets the next click on another button clear its
        // highlight.
        outer.preButton = outer.achbtn1;
        outer.AchSelectIndex = 0;
        outer.setAchText(outer.AchSelectIndex);
    }

    final MainView_Cowboy outer;
}
