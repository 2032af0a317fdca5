/*
 * Click handler for the third achievement button. It moves the highlight here and displays that
 * entry through setAchText.
 */
package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton3Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton3Listener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }

    public void onClick(View view)
    {
        // Unhighlights the previous choice when there is one, so only achbtn3 stays marked and
        // index 2 is selected.
        if(outer.preButton != null)
            outer.preButton.setButtonState(false);
        outer.achbtn3.setButtonState(true);
        // Later picks rely on preButton to know which button to unhighlight.
        outer.preButton = outer.achbtn3;
        outer.AchSelectIndex = 2;
        outer.setAchText(outer.AchSelectIndex);
    }

    final MainView_Cowboy outer;
}
