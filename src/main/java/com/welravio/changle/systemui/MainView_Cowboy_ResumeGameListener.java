/*
 * Click handler that asks for confirmation before resuming by opening the shared dialog view's
 * title dialog with a localized prompt.
 */
package com.welravio.changle.systemui;

import app.core.GameView;

import android.view.View;

import com.caltavia.street.metal.fight.R;
import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

class MainView_Cowboy_ResumeGameListener implements View.OnClickListener
{
    @Override
    public void onClick(View v) {
        // The dialog gets two strings: the prompt, fetched through the activity's main view, and a
        // fixed "5" that MyDialog receives unchanged.
        String[] dialogParams = new String[2];
        dialogParams[0] = EngineActivity_Cowboy.mainView.getResString(R.string.sure_resume_game);
        dialogParams[1] = "5";
        GameView.dialogView.showDialog(MyDialog.SHOWTITLEDIALOG, dialogParams);
    }

    private final MainView_Cowboy outer;

    MainView_Cowboy_ResumeGameListener(MainView_Cowboy cowboy)
    {
        this.outer = cowboy;
    }
}
