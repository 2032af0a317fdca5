/*
 * Click handler that flips the static GameView.soundLoaded flag and swaps the given button's
 * background to match the new state: the close image when the flag becomes false, the open image
 * when it becomes true.
 */
package com.welravio.changle.systemui;

import app.core.GameView;

import android.view.View;
import android.widget.Button;

import com.caltavia.street.metal.fight.R;

class MainView_Cowboy_EffectToggleListener implements View.OnClickListener
{
    private final Button pauseEffectButton;

    MainView_Cowboy_EffectToggleListener(MainView_Cowboy cowboy, Button button)
    {
        this.outer = cowboy;
        this.pauseEffectButton = button;

    }

    @Override
    public void onClick(View v) {
        // Each click inverts the flag, so two clicks restore both the flag and the image.
        if (GameView.soundLoaded)
        {
            GameView.soundLoaded = false;
            this.pauseEffectButton.setBackgroundResource(R.drawable.pauseeffectclosebtn_cowboy_ye);
        }
        else
        {
            GameView.soundLoaded =true;
            this.pauseEffectButton.setBackgroundResource(R.drawable.pauseeffectbtn_cowboy_ye);
        }
    }

    private final MainView_Cowboy outer;
}
