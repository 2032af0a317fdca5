/*
 * Toggle button of the equipment panel: while LockKeyInEquip is clear it sets the lock, plays a
 * sound and starts a one-second eased horizontal slide, to the right when EquipIsOut is false and
 * back to the left when it is true. EquipAnimationListener commits the move and clears the lock at
 * the end, so taps during a slide are ignored.
 */
package com.welravio.changle.systemui;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import app.config.GameConstants;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class EquipToggleClickListener implements View.OnClickListener {
    final MainView_Cowboy outer;
    private final View layout;
    private final Button equipButton;

    EquipToggleClickListener(MainView_Cowboy owner, View layout, Button equipButton) {
        this.outer = owner;
        this.layout = layout;
        this.equipButton = equipButton;
    }

    public void onClick(View v) {
        if (!MainView_Cowboy.LockKeyInEquip) {
            MainView_Cowboy.LockKeyInEquip = true;
            EngineActivity_Cowboy.gameEngine.playSound(49);
            // Slide the equipment panel out, or back in if it is already out
            Animation animation;
            if (!MainView_Cowboy.EquipIsOut) {
                animation = new TranslateAnimation(0.0F, EngineActivity_Cowboy.screenWidth * 85 / GameConstants.screenWidth, 0.0F, 0.0F);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.setDuration(1000L);
            } else {
                animation = new TranslateAnimation(0.0F, -(EngineActivity_Cowboy.screenWidth * 85 / GameConstants.screenWidth), 0.0F, 0.0F);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.setDuration(1000L);
            }

            this.layout.startAnimation(animation);
            // Attaching the listener after startAnimation still catches the end, since the
            // animation only runs on later draws of the view after this handler returns.
            animation.setAnimationListener(new EquipAnimationListener(this, this.equipButton, this.layout));
        }
    }
}
