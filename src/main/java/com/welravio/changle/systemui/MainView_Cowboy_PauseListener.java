/*
 * Pause button during play. It sets the pause and popup flags and shows the pause panel, except in
 * the levels listed in the condition.
 */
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
        if(GameView.currentLevel == MainView_Cowboy.GAME_LEVEL_DUEL || GameView.currentLevel == MainView_Cowboy.GAME_LEVEL_SWIM || GameView.currentLevel == MainView_Cowboy.GAME_LEVEL_BALLOON || GameView.currentLevel == 8);
        else
        {
            GameView.paused = true;
            EngineActivity_Cowboy.popupVisible = true;
            // Shows the panel through the static mainView rather than outer, unlike the pause back
            // listener.
            EngineActivity_Cowboy.mainView.setViewVisible(MainView_Cowboy.GAMEUI_SHOWPAUSE, true);
        }
    }

    MainView_Cowboy_PauseListener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }
}
