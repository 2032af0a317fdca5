package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton4Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton4Listener(MainView_Cowboy cowboy)
    {
        this$0 = cowboy;
    }

    public void onClick(View view)
    {
        // preButton is null until something is picked. achbtn4 maps to index 3, which the reward
        // claim reads.
        if(this$0.preButton != null)
            this$0.preButton.setButtonState(false);
        this$0.achbtn4.setButtonState(true);
        this$0.preButton = this$0.achbtn4;
        this$0.AchSelectIndex = 3;
        this$0.setAchText(this$0.AchSelectIndex);
    }

    final MainView_Cowboy this$0;
}
