/*
 * Tap on equipment slot 0: unless a popup is showing, plays a sound, sets HeroPlayer.formRequest
 * to 0 and has the player apply it; unlike slots 1 to 5 it checks no IsUnlockEquip entry.
 */
package com.welravio.changle.systemui;

import android.view.View;

import app.battle.HeroPlayer;
import app.core.GameView;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class Slot0ClickListener implements View.OnClickListener {
    final MainView_Cowboy outer;

    Slot0ClickListener(MainView_Cowboy owner) {
        this.outer = owner;
    }

    public void onClick(View v) {
        if (!EngineActivity_Cowboy.popupVisible) {
            EngineActivity_Cowboy.gameEngine.playSound(48);
            HeroPlayer.formRequest = 0;
            GameView.player.applyFormChange();
        }
    }
}
