/*
 * Continue button handler: plays a sound, hides the level-select view, then enters
 * GAME_LEVEL_SWIM, with pendingState 1 when the save named EVIL_HUNTER2_GAME loads and 0
 * otherwise.
 */
package com.welravio.changle.systemui;

import android.view.View;

import app.core.GameView;
import app.save.SaveManager;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class ContinueGameClickListener implements View.OnClickListener {
    final MainView_Cowboy outer;

    ContinueGameClickListener(MainView_Cowboy owner) {
        this.outer = owner;
    }

    public void onClick(View v) {
        EngineActivity_Cowboy.gameEngine.playSound(47);
        this.outer.setViewVisible(MainView_Cowboy.GAMEUI_LEVELSELECT, false);
        if (SaveManager.loadSave("EVIL_HUNTER2_GAME")) {
            GameView.pendingState = 1;
            GameView.goToLevel(MainView_Cowboy.GAME_LEVEL_SWIM);
        } else {
            // Without a save the gold is reset before entering: 100000 when the activity's
            // reliveUsed is set, else 0.
            if(EngineActivity_Cowboy.instance.reliveUsed)
            {
                GameView.player.setGold(100000);
            }
            else
            {
                 GameView.player.setGold(0);
            }
            GameView.pendingState = 0;
            GameView.goToLevel(MainView_Cowboy.GAME_LEVEL_SWIM);
        }
    }
}
