/*
 * Gallery widget usable from code or from an XML layout, keeping Gallery's own scrolling and
 * selection.
 */
package com.welravio.changle.systemui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Gallery subclass that adds no behavior beyond the code and XML constructors.
 */
public class ScrollGalleryView extends Gallery {

	/**
	 * Used when the view is inflated from XML; attrs carries the layout's attributes.
	 */
	public ScrollGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public ScrollGalleryView(Context context) {
		super(context);
	}

}
