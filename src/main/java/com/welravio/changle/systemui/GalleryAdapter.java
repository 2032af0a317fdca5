/*
 * Supplies pages for a paging view. Each page is an inflated layout holding a grid that does not
 * scroll, and the main view fills that grid for the page's position. count sets how many pages
 * exist; getItem and getItemId carry no data, so pages are told apart only by position.
 */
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
	 * Two pages by default. setCount changes the count that getView positions run over.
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
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			// With a null parent, the root's layout attributes from the XML are not applied.
			convertView = LayoutInflater.from(GameView.appContext).inflate(
					R.layout.newlevel_item_cowboy_ye, null);
			holder.gridview = (GridViewUnScroll) convertView
					.findViewById(R.id.newLevelGridView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The grid contents depend only on the position, so any page can be rebuilt on demand.
		EngineActivity_Cowboy.mainView.updateNewLevelData(GameView.appContext,
				holder.gridview, position);
		return convertView;
	}

	/**
	 * getCount reports the new value from its next call; views already laid out are not refreshed
	 * here.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Caches the grid lookup, so findViewById runs once per inflated page.
	 */
	class Holder {
		GridViewUnScroll gridview;
	}
}
