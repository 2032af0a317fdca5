package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton10Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton10Listener(MainView_Cowboy cowboy)
    {
        this$0 = cowboy;
    }

    public void onClick(View view)
    {
        // Clears any previous highlight, then marks achbtn10 and selects index 9 for the reward
        // claim.
        if(this$0.preButton != null)
            this$0.preButton.setButtonState(false);
        this$0.achbtn10.setButtonState(true);
        this$0.preButton = this$0.achbtn10;
        this$0.AchSelectIndex = 9;
        this$0.setAchText(this$0.AchSelectIndex);
    }

    final MainView_Cowboy this$0;
}
