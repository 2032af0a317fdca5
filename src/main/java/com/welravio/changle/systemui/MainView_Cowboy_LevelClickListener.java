/*
 * Starts the tapped level from the level list when MainView_Cowboy.IsUnlockLevel marks it
 * unlocked. It hides the level select panel and tries to load the save. It then sets the starting
 * gold and pendingState from the result before calling goToLevel. The balloon and duel listeners
 * follow the same steps for fixed levels.
 */
package com.welravio.changle.systemui;

import app.core.GameView;
import app.save.SaveManager;

import android.view.View;
import android.widget.AdapterView;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class MainView_Cowboy_LevelClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final MainView_Cowboy outer;
    /**
     * id is ignored, and only the position index decides the level.
     */
    public void onItemClick(AdapterView adapterview, View view, int index, long id)
    {
        EngineActivity_Cowboy.gameEngine.playSound(46);
        // index is both the list position and the level passed to goToLevel, so it must lie within
        // IsUnlockLevel. A zero entry ignores the click after command 46 has already been sent.
        if(MainView_Cowboy.IsUnlockLevel[index] != 0)
        {
            outer.setViewVisible(MainView_Cowboy.GAMEUI_LEVELSELECT, false);
            // Money is reset only when no save loads.
            if(!SaveManager.loadSave("EVIL_HUNTER2_GAME"))
            {
                if(EngineActivity_Cowboy.instance.reliveUsed)
                    GameView.player.setGold(100000);
                else
                    GameView.player.setGold(0);
                GameView.pendingState = 0;
                GameView.goToLevel(index);
            } else
            {
                GameView.pendingState = 1;
                GameView.goToLevel(index);
            }
        }
    }

    MainView_Cowboy_LevelClickListener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }
}
