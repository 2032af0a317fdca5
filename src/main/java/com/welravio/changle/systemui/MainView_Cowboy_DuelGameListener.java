/*
 * Starts the duel level with the same steps as the balloon listener: click sound, hide level
 * select, try the save, set money and pendingState, then goToLevel.
 */
package com.welravio.changle.systemui;

import app.core.GameView;
import app.save.SaveManager;

import android.view.View;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class MainView_Cowboy_DuelGameListener
    implements android.view.View.OnClickListener
{
    final MainView_Cowboy outer;
    public void onClick(View view)
    {
        EngineActivity_Cowboy.gameEngine.playSound(47);
        outer.setViewVisible(MainView_Cowboy.GAMEUI_LEVELSELECT, false);
        // Both branches go to level 31. Only a failed load resets money (100000 after a relive,
        // otherwise 0) and sets pendingState 0.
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
            GameView.pendingState = 1;
            GameView.goToLevel(MainView_Cowboy.GAME_LEVEL_DUEL);
        }
    }

    /**
     * Holds the MainView_Cowboy whose level select panel is hidden on click.
     */
    MainView_Cowboy_DuelGameListener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }
}
