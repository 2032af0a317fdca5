/*
 * Resume button of the pause popup. It clears the popup and pause flags and hides the pause panel,
 * leaving the level in its current state.
 */
package com.welravio.changle.systemui;

import app.core.GameView;

import android.view.View;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class MainView_Cowboy_PauseBackListener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_PauseBackListener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }

    public void onClick(View view)
    {
        // Clears popupVisible and paused before hiding view 7, undoing what the in-game pause
        // click sets.
        EngineActivity_Cowboy.popupVisible = false;
        GameView.paused = false;
        outer.setViewVisible(MainView_Cowboy.GAMEUI_SHOWPAUSE, false);
    }

    final MainView_Cowboy outer;
}
