/*
 * Start button handler: sets GameView.exitState to 1, switches GameView to state 20, clears
 * isGameLevelload, posts message 1 to the activity's uiHandler and hides the main menu view.
 */
package com.welravio.changle.systemui;

import android.view.View;

import app.core.GameView;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class StartGameClickListener implements View.OnClickListener {
    final MainView_Cowboy outer;

    StartGameClickListener(MainView_Cowboy owner) {
        this.outer = owner;
    }

    public void onClick(View v) {
        GameView.exitState = 1;
        GameView.changeState(20);
        MainView_Cowboy.isGameLevelload = false;
        EngineActivity_Cowboy.uiHandler.sendEmptyMessage(1);
        this.outer.setViewVisible(MainView_Cowboy.GAMEUI_MAINMENU, false);
    }
}
