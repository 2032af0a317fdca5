/*
 * Starts the duel level from level select. It plays effect 47 and hides the level-select view,
 * then either uses the loaded save or resets gold, recording which path ran in
 * GameView.pendingState before goToLevel.
 */
package com.welravio.changle.systemui;

import app.core.GameView;
import app.save.SaveManager;

import android.view.View;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

/**
 * Hides view 3 and always ends at level 31, whichever branch runs.
 */
class DuelStartClickListener implements View.OnClickListener
{
    final MainView_Cowboy outer;
    public void onClick(View view)
    {
        EngineActivity_Cowboy.gameEngine.playSound(47);
        outer.setViewVisible(MainView_Cowboy.GAMEUI_LEVELSELECT, false);
        // With no loaded save, money resets to 100000 if reliveUsed, else 0, and pendingState is
        // 0.
        if(!SaveManager.loadSave("EVIL_HUNTER2_GAME"))
        {
            if(EngineActivity_Cowboy.instance.reliveUsed)
                GameView.player.setGold(100000);
            else
                GameView.player.setGold(0);
            GameView.pendingState = 0;
            GameView.goToLevel(MainView_Cowboy.GAME_LEVEL_DUEL);
        } else
        {
            // A successful load leaves gold as the save set it, and 1 marks this path.
            GameView.pendingState = 1;
            GameView.goToLevel(MainView_Cowboy.GAME_LEVEL_DUEL);
        }
    }

    DuelStartClickListener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }
}
