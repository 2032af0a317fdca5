/*
 * Returns from the level select screen to the previous game state without loading a save or
 * starting a level.
 */
package com.welravio.changle.systemui;

import app.core.GameView;

import android.view.View;

class MainView_Cowboy_LevelBackListener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_LevelBackListener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }

    public void onClick(View view)
    {
        // Clears exitState before hiding view 3 and entering state 2. No save is read here.
        GameView.exitState = 0;
        outer.setViewVisible(MainView_Cowboy.GAMEUI_LEVELSELECT, false);
        GameView.changeState(2);
    }

    final MainView_Cowboy outer;
}
