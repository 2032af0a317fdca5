/*
 * Toggles background music from the main menu. GameView.musicEnabled flips, playback is stopped or
 * started through the engine, and the mainmusic button image is swapped.
 */
package com.welravio.changle.systemui;

import app.core.GameView;

import android.view.View;

import com.caltavia.street.metal.fight.R;
import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class MainView_Cowboy_MenuMusicToggleListener
    implements android.view.View.OnClickListener
{
    final MainView_Cowboy outer;
    public void onClick(View view)
    {
        // Turning off stops GameView.currentTrack and turning on calls playLevelMusic(false).
        // mainmusic shows maineffic when on and unmaineffic when off.
        if(GameView.musicEnabled)
        {
            GameView.musicEnabled = false;
            // Stopping needs currentTrack, so it must still name the playing track when music is
            // turned off.
            EngineActivity_Cowboy.gameEngine.stopMusic(GameView.currentTrack);
            outer.mainmusic.setBackgroundResource(R.drawable.unmaineffic_cowboy_ye);
        } else
        {
            GameView.musicEnabled = true;
            // false is the same argument the options toggle and the leave-level listener pass.
            GameView.playLevelMusic(false);
            outer.mainmusic.setBackgroundResource(R.drawable.maineffic_cowboy_ye);
        }
    }

    MainView_Cowboy_MenuMusicToggleListener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }
}
