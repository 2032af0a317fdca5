/*
 * Click handler that starts the swim level. It plays a sound, hides the level-select view, then
 * tries to load the save. GameView.pendingState records whether a save loaded (1) or not (0)
 * before the level change.
 */
package com.welravio.changle.systemui;

import app.core.GameView;
import app.save.SaveManager;

import android.view.View;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class MainView_Cowboy_SwimGameListener
    implements android.view.View.OnClickListener
{

    MainView_Cowboy_SwimGameListener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }

    public void onClick(View view)
    {
        EngineActivity_Cowboy.gameEngine.playSound(47);
        // The level-select view is hidden before the save is loaded and the level changes, so it
        // is already gone when the level starts.
        outer.setViewVisible(MainView_Cowboy.GAMEUI_LEVELSELECT, false);
        // Without a loaded save, money starts at 100000 when reliveUsed is set, else 0, with
        // pendingState 0. Either branch ends at level 30.
        if(!SaveManager.loadSave("EVIL_HUNTER2_GAME"))
        {
            if(EngineActivity_Cowboy.instance.reliveUsed)
                GameView.player.setGold(100000);
            else
                GameView.player.setGold(0);
            GameView.pendingState = 0;
            GameView.goToLevel(MainView_Cowboy.GAME_LEVEL_SWIM);
        } else
        {
            GameView.pendingState = 1;
            GameView.goToLevel(MainView_Cowboy.GAME_LEVEL_SWIM);
        }
    }

    /**
     * Enclosing view, used here only for its view-visibility switch.
     */
    final MainView_Cowboy outer;
}
