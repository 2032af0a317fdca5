/*
 * Click handler that moves from the options view to the main team view, setting GameView.exitState
 * on the way.
 */
package com.welravio.changle.systemui;

import app.core.GameView;

import android.view.View;

class MainView_Cowboy_TeamListener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_TeamListener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }

    public void onClick(View view)
    {
        // exitState 5 is set before the views swap, so it is already in place when view 9 is
        // shown.
        GameView.exitState = 5;
        // The team view is made visible before the options view is hidden.
        outer.setViewVisible(MainView_Cowboy.GAMEUI_MAINTEAM, true);
        outer.setViewVisible(MainView_Cowboy.GAMEUI_OPITIONMENT, false);
    }

    final MainView_Cowboy outer;
}
