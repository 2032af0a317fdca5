/*
 * Opens the achievements screen from the main menu. It records the exit state, switches the game
 * state, refreshes the achievement flags, queues a UI handler message and hides the main menu
 * panel.
 */
package com.welravio.changle.systemui;

import app.core.GameView;

import android.view.View;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class MainView_Cowboy_AchievementsListener implements View.OnClickListener
{
    @Override
    public void onClick(View v) {
        // Same order as the options button, but with exitState 3, an achievements update, and
        // handler message 2.
        GameView.exitState = 3;
        GameView.changeState(20);
        GameView.updateAchievements();
        EngineActivity_Cowboy.uiHandler.sendEmptyMessage(2);
        outer.setViewVisible(MainView_Cowboy.GAMEUI_MAINMENU, false);
    }

    private final MainView_Cowboy outer;

    MainView_Cowboy_AchievementsListener(MainView_Cowboy cowboy)
    {
        this.outer = cowboy;
    }
}
