/*
 * Click handler whose action depends on the static MainView_Cowboy.IsOnlyTopJoy flag: when set, it
 * starts a purchase request through the EngineActivity_Cowboy instance; otherwise it shows a
 * message dialog.
 */
package com.welravio.changle.systemui;

import app.core.GameView;

import android.view.View;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class MainView_Cowboy_TopJoyListener implements View.OnClickListener
{
    @Override
    public void onClick(View v) {
        if (MainView_Cowboy.IsOnlyTopJoy)
        {
            // Nothing happens while dialogShown is true.
            if (!EngineActivity_Cowboy.instance.dialogShown)
            {
                // pendingPurchase and gameMode are set first so they are in place when
                // requestPurchase() runs.
                EngineActivity_Cowboy.pendingPurchase = 7;
                EngineActivity_Cowboy.instance.gameMode = 3;
                EngineActivity_Cowboy.instance.requestPurchase();
            }
        }
        else
        {
            String[] dialogParams = new String[] {
                    "3",
            };
            GameView.dialogView.showDialog(MyDialog.SHOWMESSAGEDIALOG, dialogParams);
        }
    }

    private final MainView_Cowboy outer;

    MainView_Cowboy_TopJoyListener(MainView_Cowboy cowboy)
    {
        this.outer = cowboy;
    }
}
