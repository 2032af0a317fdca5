package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton6Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton6Listener(MainView_Cowboy cowboy)
    {
        this$0 = cowboy;
    }

    public void onClick(View view)
    {
        // Clears the old highlight if there is one, then marks achbtn6 and selects index 5.
        if(this$0.preButton != null)
            this$0.preButton.setButtonState(false);
        this$0.achbtn6.setButtonState(true);
        this$0.preButton = this$0.achbtn6;
        this$0.AchSelectIndex = 5;
        this$0.setAchText(this$0.AchSelectIndex);
    }

    final MainView_Cowboy this$0;
}
