/*
 * Selection listener for a level adapter view. It stores the outer MainView_Cowboy, yet neither
 * callback reads it.
 */
package com.welravio.changle.systemui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Both selection callbacks are empty, so picking or clearing an item has no effect.
 */
class MainView_Cowboy_LevelSelectedListener
    implements android.widget.AdapterView.OnItemSelectedListener
{

    MainView_Cowboy_LevelSelectedListener(MainView_Cowboy cowboy)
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
