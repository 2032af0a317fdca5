/*
 * Toggles music from the options screen, mirroring the main menu music toggle but showing the
 * result on the static opitionmusic button. Only this button's image changes, so the main menu
 * music button keeps its old image.
 */
package com.welravio.changle.systemui;

import app.core.GameView;

import android.view.View;

import com.caltavia.street.metal.fight.R;
import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class MainView_Cowboy_OptionMusicToggleListener
    implements android.view.View.OnClickListener
{
    final MainView_Cowboy outer;
    public void onClick(View view)
    {
        // Turning off stops only GameView.currentTrack. Turning back on calls
        // playLevelMusic(false) rather than restarting that track directly. The opitionmusic image
        // follows the flag.
        if(GameView.musicEnabled)
        {
            GameView.musicEnabled = false;
            // Stops whatever GameView.currentTrack holds at the moment of the click.
            EngineActivity_Cowboy.gameEngine.stopMusic(GameView.currentTrack);
            MainView_Cowboy.opitionmusic.setBackgroundResource(R.drawable.setmusicstopbtn_cowboy_ye);
        } else
        {
            GameView.musicEnabled = true;
            GameView.playLevelMusic(false);
            MainView_Cowboy.opitionmusic.setBackgroundResource(R.drawable.setmusicbtn_cowboy_ye);
        }
    }

    MainView_Cowboy_OptionMusicToggleListener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }
}
