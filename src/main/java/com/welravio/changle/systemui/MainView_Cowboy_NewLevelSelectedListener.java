/*
 * Built like MainView_Cowboy_LevelSelectedListener: it keeps a MainView_Cowboy reference that
 * neither callback reads.
 */
package com.welravio.changle.systemui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Both selection callbacks are empty, so picking or clearing an item does nothing.
 */
class MainView_Cowboy_NewLevelSelectedListener
    implements android.widget.AdapterView.OnItemSelectedListener
{

    MainView_Cowboy_NewLevelSelectedListener(MainView_Cowboy cowboy)
    {
        outer = cowboy;
    }

    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
    }

    public void onNothingSelected(AdapterView adapterview)
    {
    }

    final MainView_Cowboy outer;
}
