package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton5Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton5Listener(MainView_Cowboy cowboy)
    {
        this$0 = cowboy;
    }

    public void onClick(View view)
    {
        // Only the latest button stays highlighted. achbtn5 selects index 4, one below its number.
        if(this$0.preButton != null)
            this$0.preButton.setButtonState(false);
        this$0.achbtn5.setButtonState(true);
        this$0.preButton = this$0.achbtn5;
        this$0.AchSelectIndex = 4;
        this$0.setAchText(this$0.AchSelectIndex);
    }

    final MainView_Cowboy this$0;
}
