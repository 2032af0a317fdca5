package com.welravio.changle.systemui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * onDraw is empty and does not call super, so this view never renders its text.
 */
public class AcowboyniTextView extends TextView {
	private boolean isshow = false;

	public AcowboyniTextView(Context context) {
		super(context);

	}

	public AcowboyniTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public AcowboyniTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public void onDraw(Canvas canvas) {
	}
}
