/*
 * Click handler for the balloon level's start button. It plays effect 47, hides the level-select
 * view, then tries to load the save and sets gold and GameView.pendingState before goToLevel. Both
 * branches enter the same level; only pendingState and the gold reset differ.
 */
package com.welravio.changle.systemui;

import app.core.GameView;
import app.save.SaveManager;

import android.view.View;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class BalloonStartClickListener
    implements android.view.View.OnClickListener
{

    BalloonStartClickListener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }

    public void onClick(View view)
    {
        EngineActivity_Cowboy.gameEngine.playSound(47);
        outer.setViewVisible(MainView_Cowboy.GAMEUI_LEVELSELECT, false);
        // With no loaded save, money resets to 100000 after a relive or 0 otherwise, and
        // pendingState is 0. A loaded save leaves money untouched with pendingState 1.
        if(!SaveManager.loadSave("EVIL_HUNTER2_GAME"))
        {
            // reliveUsed is read from the running activity instance at click time.
            if(EngineActivity_Cowboy.instance.reliveUsed)
                GameView.player.setGold(100000);
            else
                GameView.player.setGold(0);
            GameView.pendingState = 0;
            // pendingState is written before this call, so it already holds the new value when
            // goToLevel runs.
            GameView.goToLevel(MainView_Cowboy.GAME_LEVEL_BALLOON);
        } else
        {
            GameView.pendingState = 1;
            GameView.goToLevel(MainView_Cowboy.GAME_LEVEL_BALLOON);
        }
    }

    final MainView_Cowboy outer;
}
