/*
 * Toggles sound effects from the main menu by flipping GameView.soundLoaded and swapping the
 * maineffeic button image to match. Nothing is started or stopped.
 */
package com.welravio.changle.systemui;

import app.core.GameView;

import android.view.View;

import com.caltavia.street.metal.fight.R;

class MainView_Cowboy_MenuEffectToggleListener
    implements android.view.View.OnClickListener
{
    /**
     * Only its maineffeic button is touched.
     */
    final MainView_Cowboy outer;
    public void onClick(View view)
    {
        // The button image tracks soundLoaded: the mainmusic drawable after turning it on,
        // unmainmusic after turning it off.
        if(GameView.soundLoaded)
        {
            GameView.soundLoaded = false;
            outer.maineffeic.setBackgroundResource(R.drawable.unmainmusic_cowboy_ye);
        } else
        {
            GameView.soundLoaded = true;
            outer.maineffeic.setBackgroundResource(R.drawable.mainmusic_cowboy_ye);
        }
    }

    MainView_Cowboy_MenuEffectToggleListener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }
}
