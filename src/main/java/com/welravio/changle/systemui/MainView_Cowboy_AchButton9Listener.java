package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton9Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton9Listener(MainView_Cowboy cowboy)
    {
        this$0 = cowboy;
    }

    public void onClick(View view)
    {
        // preButton is null before the first pick. achbtn9 maps to index 8, one below its number.
        if(this$0.preButton != null)
            this$0.preButton.setButtonState(false);
        this$0.achbtn9.setButtonState(true);
        this$0.preButton = this$0.achbtn9;
        this$0.AchSelectIndex = 8;
        this$0.setAchText(this$0.AchSelectIndex);
    }

    final MainView_Cowboy this$0;
}
