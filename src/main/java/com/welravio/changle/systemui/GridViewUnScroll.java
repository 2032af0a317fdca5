/*
 * Grid that always reports a height big enough for all its rows, so every cell is laid out rather
 * than scrolled.
 */
package com.welravio.changle.systemui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that does not scroll: it measures itself tall enough to show all its cells.
 */
public class GridViewUnScroll extends GridView {

	public GridViewUnScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a huge size lets the grid grow to its full content height. Shifting
		// by 2 keeps the value within the 30 bits a MeasureSpec holds for its size.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
