package com.welravio.changle.systemui;

import app.core.GameView;

import android.view.View;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class MainView_Cowboy_PauseListener
    implements android.view.View.OnClickListener
{
    final MainView_Cowboy outer;
    public void onClick(View view)
    {
        // In levels 30, 31, 32 and 8 the click does nothing. Elsewhere it pauses the game, marks
        // the popup visible and shows view 7.
        if(GameView.currentLevel == 31 || GameView.currentLevel == 30 || GameView.currentLevel == 32 || GameView.currentLevel == 8);
        else
        {
            GameView.paused = true;
            EngineActivity_Cowboy.popupVisible = true;
            EngineActivity_Cowboy.mainView.setViewVisible(7, true);
        }
    }

    MainView_Cowboy_PauseListener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }
}
