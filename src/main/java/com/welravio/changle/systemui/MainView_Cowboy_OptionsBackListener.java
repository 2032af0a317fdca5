/*
 * Leaves the options screen. It restores the game state and hides the options panel, while the
 * settings already applied by the toggles stay in effect.
 */
package com.welravio.changle.systemui;

import app.core.GameView;

import android.view.View;

class MainView_Cowboy_OptionsBackListener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_OptionsBackListener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }

    public void onClick(View view)
    {
        // Changes to state 2 first, then hides view 5. No save is written.
        GameView.changeState(2);
        outer.setViewVisible(MainView_Cowboy.GAMEUI_OPITIONMENT, false);
    }

    final MainView_Cowboy outer;
}
