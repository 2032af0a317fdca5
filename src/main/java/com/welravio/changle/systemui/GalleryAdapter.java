package com.welravio.changle.systemui;

import app.core.GameView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.caltavia.street.metal.fight.R;
import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

public class GalleryAdapter extends BaseAdapter {
	/**
	 * Two pages by default. setCont changes the count that getView positions run over.
	 */
	private int count = 2;

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row reuses the grid kept in its tag. Data is rebound for every position
		// because a recycled row still shows its previous page.
		Hodler hodler = null;
		if (convertView == null) {
			hodler = new Hodler();
			convertView = LayoutInflater.from(GameView.appContext).inflate(
					R.layout.newlevel_item_cowboy_ye, null);
			hodler.gridview = (GridViewUnScroll) convertView
					.findViewById(R.id.newLevelGridView);
			convertView.setTag(hodler);
		} else {
			hodler = (Hodler) convertView.getTag();
		}
		EngineActivity_Cowboy.mainView.updataNewLevelData(GameView.appContext,
				hodler.gridview, position);
		return convertView;
	}

	public void setCont(int count) {
		this.count = count;
	}

	class Hodler {
		GridViewUnScroll gridview;
	}
}
