package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton8Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton8Listener(MainView_Cowboy cowboy)
    {
        this$0 = cowboy;
    }

    public void onClick(View view)
    {
        // Only one button stays highlighted. achbtn8 selects index 7, which the reward claim then
        // reads.
        if(this$0.preButton != null)
            this$0.preButton.setButtonState(false);
        this$0.achbtn8.setButtonState(true);
        this$0.preButton = this$0.achbtn8;
        this$0.AchSelectIndex = 7;
        this$0.setAchText(this$0.AchSelectIndex);
    }

    final MainView_Cowboy this$0;
}
