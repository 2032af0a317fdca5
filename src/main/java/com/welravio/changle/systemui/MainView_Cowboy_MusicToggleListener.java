/*
 * Click handler that toggles music through the static GameView.musicEnabled flag, keeping the
 * engine's playback and the button image in step with that flag.
 */
package com.welravio.changle.systemui;

import app.core.GameView;

import android.view.View;
import android.widget.Button;

import com.caltavia.street.metal.fight.R;
import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class MainView_Cowboy_MusicToggleListener implements View.OnClickListener
{
    
    @Override
    public void onClick(View v) {
        // Turning off stops GameView.currentTrack through the static
        // EngineActivity_Cowboy.gameEngine, which must already be set; turning on calls
        // GameView.playLevelMusic(true) to start playback again.
        if (GameView.musicEnabled)
        {
            GameView.musicEnabled = false;
            EngineActivity_Cowboy.gameEngine.stopMusic(GameView.currentTrack);
            this.pauseMusicButton.setBackgroundResource(R.drawable.pausestopbtn_cowboy_ye);
        }
        else
        {
            GameView.musicEnabled = true;
            GameView.playLevelMusic(true);
            this.pauseMusicButton.setBackgroundResource(R.drawable.pauseplaybtn_cowboy_ye);
        }
    }

    private final MainView_Cowboy outer;
    private final Button pauseMusicButton;

    MainView_Cowboy_MusicToggleListener(MainView_Cowboy cowboy, Button button)
    {
        this.outer = cowboy;
        this.pauseMusicButton = button;

    }
}
