package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton7Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton7Listener(MainView_Cowboy cowboy)
    {
        this$0 = cowboy;
    }

    public void onClick(View view)
    {
        // preButton may be null on the first pick. achbtn7 maps to index 6, one below its number.
        if(this$0.preButton != null)
            this$0.preButton.setButtonState(false);
        this$0.achbtn7.setButtonState(true);
        this$0.preButton = this$0.achbtn7;
        this$0.AchSelectIndex = 6;
        this$0.setAchText(this$0.AchSelectIndex);
    }

    final MainView_Cowboy this$0;
}
