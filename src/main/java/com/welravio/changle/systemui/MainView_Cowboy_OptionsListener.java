/*
 * Opens the options screen from the main menu. It sets exitState, switches the game state, posts
 * to the UI handler and hides the main menu panel. The achievements button follows the same
 * sequence with different values.
 */
package com.welravio.changle.systemui;

import app.core.GameView;

import android.view.View;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class MainView_Cowboy_OptionsListener implements View.OnClickListener
{

    @Override
    public void onClick(View v) {
        // exitState is assigned before changeState(20) runs. Handler message 3 is then queued and
        // view 8 hidden.
        GameView.exitState = 4;
        GameView.changeState(20);
        EngineActivity_Cowboy.uiHandler.sendEmptyMessage(3);
        outer.setViewVisible(MainView_Cowboy.GAMEUI_MAINMENU, false);
    }

    private final MainView_Cowboy outer;

    MainView_Cowboy_OptionsListener(MainView_Cowboy cowboy)
    {
        this.outer = cowboy;
    }


}
