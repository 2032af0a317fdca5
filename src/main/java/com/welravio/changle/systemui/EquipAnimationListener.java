/*
 * Completes each slide of the equipment panel that EquipToggleClickListener starts. A
 * TranslateAnimation only shifts where the panel is drawn, so when it ends this moves the panel's
 * real bounds by the same offset, swaps the toggle button's image, flips
 * MainView_Cowboy.EquipIsOut and clears LockKeyInEquip so the next tap is accepted.
 */
package com.welravio.changle.systemui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import app.config.GameConstants;

import com.caltavia.street.metal.fight.R;
import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class EquipAnimationListener implements Animation.AnimationListener {
   final EquipToggleClickListener outer;
   private final Button equipButton;
   private final View layout;

   EquipAnimationListener(EquipToggleClickListener owner, Button equipButton, View layout) {
      this.outer = owner;
      this.equipButton = equipButton;
      this.layout = layout;
   }

   public void onAnimationStart(Animation animation) {
   }

   public void onAnimationEnd(Animation animation) {
      // Move the panel to where the animation left it
      if(!MainView_Cowboy.EquipIsOut) {
         this.equipButton.setBackgroundResource(R.drawable.equipout_cowboy_ye);
         // The offset is 85 units of GameConstants.screenWidth scaled to the real screen,
         // multiplied before the integer division: 1280 * 85 / 800 = 136 pixels.
         int left = this.layout.getLeft() + EngineActivity_Cowboy.screenWidth * 85 / GameConstants.screenWidth;
         int top = this.layout.getTop();
         int width = this.layout.getWidth();
         int height = this.layout.getHeight();
         // Dropping the finished animation first keeps its translation from being drawn on top of
         // the new bounds.
         this.layout.clearAnimation();
         this.layout.layout(left, top, width + left, height + top);
         MainView_Cowboy.EquipIsOut = true;
      } else {
         this.equipButton.setBackgroundResource(R.drawable.equipin_cowboy_ye);
         int left = this.layout.getLeft() - EngineActivity_Cowboy.screenWidth * 85 / GameConstants.screenWidth;
         int top = this.layout.getTop();
         int width = this.layout.getWidth();
         int height = this.layout.getHeight();
         this.layout.clearAnimation();
         this.layout.layout(left, top, left + width, height + top);
         MainView_Cowboy.EquipIsOut = false;
      }

      MainView_Cowboy.LockKeyInEquip = false;
   }

   public void onAnimationRepeat(Animation animation) {
   }
}
