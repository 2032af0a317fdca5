/*
 * Toggles sound effects from the options screen. It flips GameView.soundLoaded like the main menu
 * effect toggle but updates the static opitioneffect button instead. The main menu effect button's
 * image is not changed by this click.
 */
package com.welravio.changle.systemui;

import app.core.GameView;

import android.view.View;

import com.caltavia.street.metal.fight.R;

class MainView_Cowboy_OptionEffectToggleListener
    implements android.view.View.OnClickListener
{
    final MainView_Cowboy outer;
    public void onClick(View view)
    {
        // Only the flag and the opitioneffect image change. Nothing already playing is stopped
        // here. The stop drawable marks off.
        if(GameView.soundLoaded)
        {
            GameView.soundLoaded = false;
            MainView_Cowboy.opitioneffect.setBackgroundResource(R.drawable.seteffectstopbtn_cowboy_ye);
        } else
        {
            GameView.soundLoaded = true;
            MainView_Cowboy.opitioneffect.setBackgroundResource(R.drawable.seteffectbtn_cowboy_ye);
        }
    }

    MainView_Cowboy_OptionEffectToggleListener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }
}
