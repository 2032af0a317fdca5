package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton12Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton12Listener(MainView_Cowboy cowboy)
    {
        this$0 = cowboy;
    }

    public void onClick(View view)
    {
        // Only the latest button stays highlighted. achbtn12 maps to index 11, the last handled
        // here.
        if(this$0.preButton != null)
            this$0.preButton.setButtonState(false);
        this$0.achbtn12.setButtonState(true);
        this$0.preButton = this$0.achbtn12;
        this$0.AchSelectIndex = 11;
        this$0.setAchText(this$0.AchSelectIndex);
    }

    final MainView_Cowboy this$0;
}
