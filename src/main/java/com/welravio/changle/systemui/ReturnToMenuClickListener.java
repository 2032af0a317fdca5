/*
 * Click handler that leaves the current screen for game state 2 and hides the level select screen
 * of the MainView_Cowboy it was built with.
 */
package com.welravio.changle.systemui;

import android.view.View;

import app.core.GameView;

class ReturnToMenuClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; every click acts on this one view.
     */
    final MainView_Cowboy outer;

    ReturnToMenuClickListener(MainView_Cowboy owner) {
        this.outer = owner;
    }

    /**
     * Records exitState 0 before changing to state 2, then hides view 3.
     */
    public void onClick(View v) {
        GameView.exitState = 0;
        GameView.changeState(2);
        this.outer.setViewVisible(MainView_Cowboy.GAMEUI_LEVELSELECT, false);
    }
}
