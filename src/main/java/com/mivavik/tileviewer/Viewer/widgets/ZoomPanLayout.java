/*
 * Scaling scroll container. The base content size times the current scale gives the scaled size,
 * and every child is measured and laid out at that size. scrollTo is overridden so scrolling never
 * passes the edges of the scaled content. A pinch scales about its focus point and a drag scrolls;
 * taps and long presses go to hooks that subclasses can override. While a pinch is in progress,
 * the plain gesture detector is skipped. The scale stays between mMinScale and mMaxScale. With
 * scale-to-fit on, the minimum is raised to the scale that shows the whole content, and this is
 * recomputed at every layout.
 */
package com.mivavik.tileviewer.Viewer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewGroup that holds content of a base size (setSize), shows it at a scale within limits, and
 * scrolls over it. Every child is laid out at the scaled size; when the scaled content is smaller
 * than this view it is centred, and that margin is the page gap.
 */
public class ZoomPanLayout extends ViewGroup {

	private int mBaseWidth;
	private int mBaseHeight;
	private float mScale = 1f;
	/**
	 * The lower bound in effect; the fit rule can raise it above mMinScaleLimit.
	 */
	private float mMinScale = 0f;
	/**
	 * The minimum given to setScaleLimits, kept so the fit rule can be recomputed from it after a
	 * size change.
	 */
	private float mMinScaleLimit = 0f;
	private float mMaxScale = 1f;
	private boolean mShouldScaleToFit = true;

	private final GestureDetector mGestureDetector;
	private final ScaleGestureDetector mScaleGestureDetector;

	public ZoomPanLayout(Context context) {
		this(context, null);
	}

	public ZoomPanLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A ViewGroup skips onDraw by default; this turns drawing back on.
		setWillNotDraw(false);
		setClipChildren(true);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event is what lets the detector go on to report scrolls and
				// taps for the same gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// The distances are the last position minus the current one, so adding them makes
				// the content follow the finger. The cast to int drops any fraction of a pixel on
				// each event.
				scrollTo(getScrollX() + (int) dx, getScrollY() + (int) dy);
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				onSingleTap(e.getX(), e.getY());
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				onLongTap();
			}
		});
		mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The factor multiplies the current scale, so successive pinch events compound.
				setScaleFromPosition(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	/** Called on a confirmed single tap, at view coordinates. */
	protected void onSingleTap(float x, float y) {
	}

	/** Called on a long press. */
	protected void onLongTap() {
	}

	/** Called after the scale changed. */
	protected void onScaleChanged(float scale, float previous) {
	}

	/**
	 * Requests a layout so the children are remeasured at the new scaled size. updateScaleLimits
	 * only has an effect once the view has a size; otherwise onLayout applies it later.
	 */
	public void setSize(int width, int height) {
		mBaseWidth = width;
		mBaseHeight = height;
		updateScaleLimits();
		requestLayout();
	}

	public int getBaseWidth() {
		return mBaseWidth;
	}

	public int getBaseHeight() {
		return mBaseHeight;
	}

	public int getScaledWidth() {
		// Rounds to the nearest pixel: a base of 1000 at scale 0.3335 gives 333.5 + 0.5, which
		// becomes 334.
		return (int) (mBaseWidth * mScale + 0.5f);
	}

	public int getScaledHeight() {
		return (int) (mBaseHeight * mScale + 0.5f);
	}

	public float getScale() {
		return mScale;
	}

	/**
	 * The current scale is clamped into the new limits at once. The fit minimum is worked out
	 * again only at the next updateScaleLimits call.
	 */
	public void setScaleLimits(float min, float max) {
		mMinScale = mMinScaleLimit = min;
		mMaxScale = max;
		setScale(mScale);
	}

	public void setShouldScaleToFit(boolean shouldScaleToFit) {
		mShouldScaleToFit = shouldScaleToFit;
		updateScaleLimits();
	}

	public void setShouldScaleToFit() {
		setShouldScaleToFit(true);
	}

	/** With scale-to-fit on, the scale may not go below the one that shows the whole page. */
	private void updateScaleLimits() {
		if (mShouldScaleToFit && mBaseWidth > 0 && mBaseHeight > 0 && getWidth() > 0 && getHeight() > 0) {
			// Example: a 1080×1920 view with 2000×3000 content gives min(0.54, 0.64) = 0.54, so
			// the width fits exactly and a margin is left above and below.
			float fit = Math.min(getWidth() / (float) mBaseWidth, getHeight() / (float) mBaseHeight);
			mMinScale = Math.max(mMinScaleLimit, fit);
		}
	}

	private float clampScale(float scale) {
		// Because of the clamping order, the minimum wins if it ends up above the maximum.
		return Math.max(mMinScale, Math.min(mMaxScale, scale));
	}

	public void setScale(float scale) {
		float previous = mScale;
		mScale = clampScale(scale);
		// When the clamped scale equals the old one, there is no layout, redraw or hook call, so
		// onScaleChanged fires only on a real change.
		if (previous != mScale) {
			requestLayout();
			invalidate();
			// getScaledWidth already uses the new scale, so the scroll is clamped against the new
			// size even before the layout runs.
			constrainScroll();
			onScaleChanged(mScale, previous);
		}
	}

	/** Scales about the given view point, so that the content under it stays there. */
	public void setScaleFromPosition(float scale, float focusX, float focusY) {
		float previous = mScale;
		// Turns the focus point into unscaled content coordinates before the scale changes; the
		// new scroll is that point times the new scale minus the focus offset. Example: scroll 0,
		// focus 100, scale 1 to 2 gives content 100 and a new scroll of 100, which scrollTo then
		// clamps.
		float contentX = (getScrollX() + focusX) / previous;
		float contentY = (getScrollY() + focusY) / previous;
		setScale(scale);
		scrollTo((int) (contentX * mScale - focusX), (int) (contentY * mScale - focusY));
	}

	/** Scrolls so that the given pixel of the scaled content is in the middle of the view. */
	public void scrollToAndCenter(int x, int y) {
		// The result is still clamped, so a point close to an edge cannot be brought to the exact
		// centre.
		scrollTo(x - getWidth() / 2, y - getHeight() / 2);
	}

	public void slideToAndCenterWithScale(int x, int y, float scale) {
		setScale(scale);
		scrollToAndCenter(x, y);
	}

	/** Left margin of the page when the scaled page is narrower than this view. */
	public float getPageWidthGap() {
		// Example: a 1080 px wide view showing an 800 px scaled page gives a gap of 140.
		return Math.max(0, (getWidth() - getScaledWidth()) / 2f);
	}

	/** Top margin of the page when the scaled page is lower than this view. */
	public float getPageHeightGap() {
		return Math.max(0, (getHeight() - getScaledHeight()) / 2f);
	}

	/**
	 * The scroll offset, which is the left edge of the visible part of the scaled content.
	 */
	public float getLeftX() {
		return getScrollX();
	}

	public float getTopY() {
		return getScrollY();
	}

	private void constrainScroll() {
		scrollTo(getScrollX(), getScrollY());
	}

	@Override
	public void scrollTo(int x, int y) {
		// Content smaller than the view gives a maximum of 0, which pins the scroll at 0; the page
		// gap then centres the content.
		int maxX = Math.max(0, getScaledWidth() - getWidth());
		int maxY = Math.max(0, getScaledHeight() - getHeight());
		super.scrollTo(Math.max(0, Math.min(maxX, x)), Math.max(0, Math.min(maxY, y)));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = mScaleGestureDetector.onTouchEvent(event);
		// During a pinch the scroll and tap detector sees no events, so a pinch does not also pan
		// or tap.
		if (!mScaleGestureDetector.isInProgress()) {
			handled = mGestureDetector.onTouchEvent(event) || handled;
		}
		return handled || super.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = getScaledWidth();
		int h = getScaledHeight();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			}
		}
		// resolveSize lets a parent's exact or at-most size override this view's own size. The
		// children still always get the scaled size.
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Recomputed here because the view's own size is only known once it has been laid out.
		updateScaleLimits();
		// Children are offset by the gaps, so content smaller than the view sits centred in it.
		int left = (int) getPageWidthGap();
		int top = (int) getPageHeightGap();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.layout(left, top, left + getScaledWidth(), top + getScaledHeight());
			}
		}
		// The scaled size may have shrunk, so the scroll is pulled back into range.
		constrainScroll();
	}
}
