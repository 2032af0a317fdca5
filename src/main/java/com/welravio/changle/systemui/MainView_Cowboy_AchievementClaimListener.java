/*
 * Claims the reward for the achievement chosen by the button listeners. AchSelectIndex indexes
 * both GameView.achievementFlags and the outer achgetmoney table. A flag of 1 is the only
 * claimable state. Paying moves the flag to 2, updates the button background and writes the save,
 * while any other flag only shows a message.
 */
package com.welravio.changle.systemui;

import app.core.GameView;
import app.save.SaveManager;

import android.view.View;

import com.caltavia.street.metal.fight.R;
import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class MainView_Cowboy_AchievementClaimListener
    implements android.view.View.OnClickListener
{
    final MainView_Cowboy outer;
    public void onClick(View view)
    {
        // Per-entry flag: 0 shows the not-complete message, 1 pays the reward, and any other value
        // shows the already-complete message.
        if(GameView.achievementFlags[outer.AchSelectIndex] == 0)
        {
            // Every branch passes the dialog a two-element array: the message text followed by the
            // string "10".
            String args[] = {
                EngineActivity_Cowboy.mainView.getResString(R.string.no_complet_ach), "10"
            };
            GameView.dialogView.showDialog(MyDialog.SHOWTITLEDIALOG, args);
        } else
        if(GameView.achievementFlags[outer.AchSelectIndex] == 1)
        {
            String args1[] = {
                EngineActivity_Cowboy.mainView.getResString(R.string.getcoins) + outer.achgetmoney[outer.AchSelectIndex], "10"
            };
            GameView.dialogView.showDialog(MyDialog.SHOWTITLEDIALOG, args1);
            GameView.player.addGold(outer.achgetmoney[outer.AchSelectIndex]);
            // The flag becomes 2 before writeSave, so a second click takes the else branch and
            // pays nothing more.
            GameView.achievementFlags[outer.AchSelectIndex] = 2;
            outer.setMyButtonBg(outer.AchSelectIndex);
            // writeSave runs last, after the gold and the flag have changed, so whatever it
            // records reflects the completed claim.
            SaveManager.writeSave("EVIL_HUNTER2_GAME");
        } else
        {
            String args2[] = {
                EngineActivity_Cowboy.mainView.getResString(R.string.yes_complet_ach), "10"
            };
            GameView.dialogView.showDialog(MyDialog.SHOWTITLEDIALOG, args2);
        }
    }

    MainView_Cowboy_AchievementClaimListener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }
}
