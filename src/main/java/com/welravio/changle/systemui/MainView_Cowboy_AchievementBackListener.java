/*
 * Leaves the achievement screen. It hides that panel in MainView_Cowboy and hands control back to
 * the game state machine.
 */
package com.welravio.changle.systemui;

import app.core.GameView;

import android.view.View;

class MainView_Cowboy_AchievementBackListener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_AchievementBackListener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }

    public void onClick(View view)
    {
        // Hides view 4 first, then changes to state 2, with no engine command.
        outer.setViewVisible(MainView_Cowboy.GAMEUI_ACHIEVEMENT, false);
        GameView.changeState(2);
    }

    final MainView_Cowboy outer;
}
