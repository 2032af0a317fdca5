/*
 * TextView subclass that still measures and lays out its text through the three standard
 * constructors, so it takes up the space that text needs while drawing none of it.
 */
package com.welravio.changle.systemui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * onDraw is empty and does not call super, so this view never renders its text.
 */
public class AniTextView extends TextView {
	private boolean isshow = false;

	public AniTextView(Context context) {
		super(context);

	}

	public AniTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public AniTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * View.draw still paints the background before calling this.
	 */
	@Override
	public void onDraw(Canvas canvas) {
	}
}
