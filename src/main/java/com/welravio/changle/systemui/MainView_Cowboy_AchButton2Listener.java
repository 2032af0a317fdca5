package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton2Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton2Listener(MainView_Cowboy cowboy)
    {
        this$0 = cowboy;
    }

    public void onClick(View view)
    {
        // Button numbers run one above the index: achbtn2 selects 1. preButton is null before any
        // pick.
        if(this$0.preButton != null)
            this$0.preButton.setButtonState(false);
        this$0.achbtn2.setButtonState(true);
        this$0.preButton = this$0.achbtn2;
        this$0.AchSelectIndex = 1;
        this$0.setAchText(this$0.AchSelectIndex);
    }

    final MainView_Cowboy this$0;
}
