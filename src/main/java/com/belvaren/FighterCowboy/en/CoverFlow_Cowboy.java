/*
 * A Gallery that turns each child about its vertical axis by how far it sits from the gallery's
 * center, and moves it in depth, giving a cover-flow look. onSizeChanged records the horizontal
 * center. getChildStaticTransformation turns a child's offset from that center into an angle
 * clamped to ±maxDistance. transformItem then builds the camera matrix for that angle and sets the
 * item's alpha.
 */
package com.belvaren.FighterCowboy.en;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class CoverFlow_Cowboy extends Gallery {
	private Camera camera = new Camera();
	/**
	 * Largest tilt in degrees, reached at one child width from center; the clamp keeps every angle
	 * within it.
	 */
	private int maxDistance = 50;
	private int depthOffset = -380;
	private boolean alphaFadeEnabled = true;
	private boolean reflectionEnabled = false;
	private int centerX;

	public CoverFlow_Cowboy(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this flag, Gallery never calls getChildStaticTransformation, so no child would
		// be turned.
		setStaticTransformationsEnabled(true);
	}

	public CoverFlow_Cowboy(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setStaticTransformationsEnabled(true);
	}

	private void transformItem(ImageView imageView, Transformation t, int position) {
		camera.save();
		Matrix imageMatrix = t.getMatrix();
		int height = imageView.getLayoutParams().height;
		int width = imageView.getLayoutParams().width;
		int rotate = Math.abs(position);
		camera.translate(0, 0, 100);
		float translateRate = 0;
		if (rotate <= maxDistance) {
			// Depth shrinks by 1.5 per degree: angle 0 gives -380 (after the fixed +100) and alpha
			// 255, while angle 50 gives -305 and alpha 255 - 125 = 130.
			translateRate = (float) (depthOffset + 1.5 * rotate);
			camera.translate(0, 0, translateRate);
			if (reflectionEnabled) {
				if (rotate < 40) {
					camera.translate(0, 155, 0);
				} else {
					camera.translate(0, 255 - (2.5f * rotate), 0);
				}
			}
			if (alphaFadeEnabled) {
				imageView.setAlpha((int) (255 - (2.5 * rotate)));
			}
		}

		camera.rotateY(position);
		camera.getMatrix(imageMatrix);
		// The pre and post translates move the pivot to the item's center, taken from its layout
		// params, so the item turns in place rather than about its corner.
		imageMatrix.preTranslate(-(width / 2), -(height / 2));
		imageMatrix.postTranslate((width / 2), (height / 2));
		camera.restore();
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int childCenter = child.getLeft() + child.getWidth() / 2;
		int childWidth = child.getWidth();
		int rotate = 0;
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		if (childCenter == centerX) {
			// Every child must be an ImageView, or this cast fails.
			transformItem((ImageView) child, t, 0);
		} else {
			// Example: centerX 400, child center 250 and width 200 give 150 / 200 * 50 = 37
			// degrees; children left of center get positive angles, right of center negative.
			rotate = (int) (((float) (centerX - childCenter) / childWidth) * maxDistance);
			if (Math.abs(rotate) > maxDistance) {
				rotate = (rotate < 0) ? -maxDistance : maxDistance;
			}
			transformItem((ImageView) child, t, rotate);
		}
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The center inside the padding; it stays 0 until the first size change.
		centerX = (getWidth() - this.getPaddingLeft() - this.getPaddingRight()) / 2 + this.getPaddingLeft();
		super.onSizeChanged(w, h, oldw, oldh);
	}

}
