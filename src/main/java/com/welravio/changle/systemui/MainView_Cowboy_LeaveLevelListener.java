/*
 * Leaves a running level from the pause popup. It first undoes the pause (popup flag, paused flag,
 * pause panel). It then hides the in-game views if messagesSent is set, restarts music through
 * playLevelMusic when music is on, and finally switches the game state.
 */
package com.welravio.changle.systemui;

import app.core.GameView;

import android.view.View;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class MainView_Cowboy_LeaveLevelListener implements View.OnClickListener
{
    @Override
    public void onClick(View v) {
        // The popup and pause flags are cleared before view 7 is hidden. The message views and
        // music are reset before the final state change.
        EngineActivity_Cowboy.popupVisible = false;

        GameView.paused = false;
        outer.setViewVisible(MainView_Cowboy.GAMEUI_SHOWPAUSE, false);

        // Views 1 and 2 are hidden and the flag is cleared, so this branch runs once per send.
        if (GameView.messagesSent)
        {
            EngineActivity_Cowboy.mainView.setViewVisible(MainView_Cowboy.GAMERUNUI_TOP, false);
            EngineActivity_Cowboy.mainView.setViewVisible(MainView_Cowboy.GAMERUNUI_EQUIP, false);
            GameView.messagesSent = false;
        }

        // The current track is stopped before playLevelMusic(false) starts level music again.
        if (GameView.musicEnabled)
        {
            EngineActivity_Cowboy.gameEngine.stopMusic(GameView.currentTrack);
            GameView.playLevelMusic(false);
        }

        GameView.changeState(26);
    }

    /**
     * Used only to hide the pause panel. The other views are hidden through the static
     * EngineActivity_Cowboy.mainView.
     */
    private final MainView_Cowboy outer;

    MainView_Cowboy_LeaveLevelListener(MainView_Cowboy cowboy)
    {
        this.outer = cowboy;
    }
}
