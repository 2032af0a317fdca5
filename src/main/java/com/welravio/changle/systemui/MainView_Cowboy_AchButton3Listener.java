package com.welravio.changle.systemui;

import android.view.View;

class MainView_Cowboy_AchButton3Listener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchButton3Listener(MainView_Cowboy cowboy)
    {
        this$0 = cowboy;
    }

    public void onClick(View view)
    {
        // Unhighlights the previous choice when there is one, so only achbtn3 stays marked and
        // index 2 is selected.
        if(this$0.preButton != null)
            this$0.preButton.setButtonState(false);
        this$0.achbtn3.setButtonState(true);
        this$0.preButton = this$0.achbtn3;
        this$0.AchSelectIndex = 2;
        this$0.setAchText(this$0.AchSelectIndex);
    }

    final MainView_Cowboy this$0;
}
