/*
 * A container that sizes every child from its own size through FloatMathHelper.unscale with a
 * stored scale factor. It also scales its canvas by that factor before its own drawing. setScale
 * stores the factor and requests a redraw, while measuring and layout read the same field.
 */
package com.mivavik.tileviewer.Viewer.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.mivavik.tileviewer.Viewer.geom.FloatMathHelper;

public class ScalingLayout extends ViewGroup {

	/**
	 * Shared by onDraw, onMeasure and onLayout.
	 */
	private float mScale = 1f;

	public ScalingLayout(Context context) {
		super(context);
		// ViewGroups skip onDraw by default; clearing this flag lets the scaling in onDraw run.
		setWillNotDraw(false);
	}


	public float getScale() {
		return mScale;
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.scale(mScale, mScale);
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Child size is recomputed from this view's current bounds and scale on each layout pass.
		final int width = FloatMathHelper.unscale(r - l, mScale);
		final int height = FloatMathHelper.unscale(b - t, mScale);
		for (int i = 0; i < getChildCount(); ++i) {
			final View child = getChildAt(i);
			// Children with visibility GONE are not laid out. All others get the same box anchored
			// at the origin.
			if (child.getVisibility() != GONE) {
				child.layout(0, 0, width, height);
			}
		}
	}

	@Override
	protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
		// Children are measured EXACTLY at the unscaled size. This view reports the full measured
		// size as its own measured size.
		final int width = FloatMathHelper.unscale(
				MeasureSpec.getSize(pWidthMeasureSpec), mScale);
		final int height = FloatMathHelper.unscale(
				MeasureSpec.getSize(pHeightMeasureSpec), mScale);
		final int childWidthMeasureSpec =
				MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		final int childHeightMeasureSpec =
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); ++i) {
			final View child = getChildAt(i);
			child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
		}

		// Reports the offered sizes directly whatever the spec mode, so this view's own size
		// depends on neither the scale nor its children.
		this.setMeasuredDimension(MeasureSpec.getSize(pWidthMeasureSpec),
				MeasureSpec.getSize(pHeightMeasureSpec));
	}

	public void setScale(final float pScale) {
		mScale = pScale;
		// Only a redraw is requested, not a new layout. Children keep their previous measured size
		// until a layout pass runs for another reason.
		this.invalidate();
	}



}
