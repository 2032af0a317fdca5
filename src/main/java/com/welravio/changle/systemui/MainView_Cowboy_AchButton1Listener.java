package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton1Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton1Listener(MainView_Cowboy cowboy)
    {
        this$0 = cowboy;
    }

    public void onClick(View view)
    {
        // preButton is null before the first pick. Afterwards only one button stays highlighted,
        // here selecting index 0.
        if(this$0.preButton != null)
            this$0.preButton.setButtonState(false);
        this$0.achbtn1.setButtonState(true);
        this$0.preButton = this$0.achbtn1;
        this$0.AchSelectIndex = 0;
        this$0.setAchText(this$0.AchSelectIndex);
    }

    final MainView_Cowboy this$0;
}
