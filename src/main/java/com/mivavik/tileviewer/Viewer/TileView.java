/*
 * Stacks three kinds of layer over the zoom-pan base: the tile canvas at the bottom, scaling
 * layouts inserted just under the marker layout, and the marker layout on top. A detail level
 * pairs a scale with a path pattern; adding one replaces the current level. The canvas draws only
 * the tiles whose screen squares overlap the scroll window, decoding files into a byte-bounded
 * cache. Scale changes rescale the scaling layers and re-lay the markers, and scroll, tap and
 * long-tap events go to the context. The first draw after a level change posts the render-finished
 * callback.
 */
package com.mivavik.tileviewer.Viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;

import com.mivavik.tileviewer.Viewer.widgets.ScalingLayout;
import com.mivavik.tileviewer.Viewer.widgets.ZoomPanLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows a page laid out of tile images: a detail level names its tiles with a "%d_%d" pattern
 * (column, row) of TILE_SIZE squares of the page at the level's scale. Above the tiles it holds
 * the scaling layers (scaled with the page), the markers (kept at their size, anchored at page
 * coordinates) and any other child (laid out at the scaled page size).
 * The context gets the single-tap, scale and viewport callbacks when it implements their
 * interfaces.
 */
public class TileView extends ZoomPanLayout {

	/**
	 * Tile side in pixels of a level's image; onDraw derives the on-screen tile size from it.
	 */
	public static final int TILE_SIZE = 512;

	public interface OnRenderFinish {
		void onTileRenderFinish();
	}

	public interface onSingleTouchListiner {
		/** x, y in page coordinates, then the tap point in view coordinates. */
		void onSingleTouch(float pageX, float pageY, float x, float y);

		void onLongTouch();
	}

	public interface OnTileViewScaleChanged {
		void onTileViewScaleChanged(float scale, float previous);

		void onChangeViewPort(int l, int t, int oldl, int oldt);
	}

	private final TileCanvasViewGroup mTileCanvasViewGroup;
	private final MarkerLayout mMarkerLayout;
	private final DetailLevelManager mDetailLevelManager = new DetailLevelManager();
	/**
	 * Kept so onScaleChanged can push each new scale to every scaling layer.
	 */
	private final ArrayList<ScalingLayout> mScalingLayouts = new ArrayList<>();
	private OnRenderFinish mOnRenderFinish;
	private boolean mTransitionsEnabled = true;

	public TileView(Context context) {
		this(context, null);
	}

	public TileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTileCanvasViewGroup = new TileCanvasViewGroup(context);
		// super.addView builds the base stack; index -1 appends, so the canvas is first and drawn
		// under the rest.
		super.addView(mTileCanvasViewGroup, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mMarkerLayout = new MarkerLayout(context);
		// Added last so markers draw above tiles; addScalingViewGroup inserts at its index to keep
		// it on top.
		super.addView(mMarkerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnRenderFinish(OnRenderFinish onRenderFinish) {
		mOnRenderFinish = onRenderFinish;
	}

	public void setTransitionsEnabled(boolean enabled) {
		mTransitionsEnabled = enabled;
	}

	public DetailLevelManager getDetailLevelManager() {
		return mDetailLevelManager;
	}

	public TileCanvasViewGroup getTileCanvasViewGroup() {
		return mTileCanvasViewGroup;
	}

	public ViewGroup getMarkerLayout() {
		return mMarkerLayout;
	}

	public void addDetailLevel(float scale, String pattern) {
		mDetailLevelManager.setLevel(new DetailLevel(scale, pattern));
		// the next draw shows the level's tiles and reports the render
		mTileCanvasViewGroup.mRenderReported = false;
		// Redraw so onDraw picks up the new level.
		mTileCanvasViewGroup.invalidate();
	}

	/** Replaces the page's tiles with those of the given pattern. */
	public void updateDetailLevel(float scale, String pattern) {
		// Evicting first makes the next draw decode the files again, even when the new pattern
		// yields the same paths as the old.
		mTileCanvasViewGroup.clear();
		addDetailLevel(scale, pattern);
	}

	public void cancelRender() {
		// Marks the render as reported, so no finish callback is posted until a level is added or
		// the cache cleared.
		mTileCanvasViewGroup.mRenderReported = true;
	}

	/** Adds a layer that is drawn at the page's scale, under the markers. */
	public void addScalingViewGroup(ViewGroup viewGroup) {
		ScalingLayout scalingLayout = new ScalingLayout(getContext());
		// Starts at the current scale; later changes arrive through onScaleChanged.
		scalingLayout.setScale(getScale());
		scalingLayout.addView(viewGroup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mScalingLayouts.add(scalingLayout);
		// Inserting at the marker layout's index puts the new layer just under it and above
		// earlier scaling layers.
		super.addView(scalingLayout, indexOfChild(mMarkerLayout), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Adds a marker at page point (x, y); the anchors are fractions of its size (-0.5 centres it). */
	public View addMarker(View view, float x, float y, float anchorX, float anchorY) {
		mMarkerLayout.addView(view, new MarkerLayout.MarkerParams(x, y, anchorX, anchorY));
		return view;
	}

	/** Puts the view in place of the marker at index. */
	public View editMarker(View view, int index, float x, float y, float anchorX, float anchorY) {
		// An index out of range appends, so the marker ends last rather than at index.
		if (index >= 0 && index < mMarkerLayout.getChildCount()) {
			mMarkerLayout.removeViewAt(index);
			// Removing then adding at the same index keeps the draw order of the other markers.
			mMarkerLayout.addView(view, index, new MarkerLayout.MarkerParams(x, y, anchorX, anchorY));
		} else {
			addMarker(view, x, y, anchorX, anchorY);
		}
		return view;
	}

	/** Scrolls so that page point (x, y) is in the middle. */
	public void scrollToAndCenter(double x, double y) {
		// Page point times scale gives the scaled pixel the base scrolls to: page 1000, 500 at
		// scale 0.5 centres 500, 250; the casts drop fractions.
		scrollToAndCenter((int) (x * getScale()), (int) (y * getScale()));
	}

	/** Sets the scale, then centres page point (x, y). */
	public void slideToAndCenterWithScale(double x, double y, float scale) {
		// Scale first, as the centring multiplies by the new scale.
		setScale(scale);
		scrollToAndCenter(x, y);
	}

	@Override
	protected void onScaleChanged(float scale, float previous) {
		for (ScalingLayout layout : mScalingLayouts) {
			layout.setScale(scale);
		}
		// Marker positions are page point times scale, so they are laid out again while their
		// sizes stay.
		mMarkerLayout.requestLayout();
		if (getContext() instanceof OnTileViewScaleChanged) {
			((OnTileViewScaleChanged) getContext()).onTileViewScaleChanged(scale, previous);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (getContext() instanceof OnTileViewScaleChanged) {
			((OnTileViewScaleChanged) getContext()).onChangeViewPort(l, t, oldl, oldt);
		}
	}

	@Override
	protected void onSingleTap(float x, float y) {
		// Taps at a scale of 0 or less are dropped, avoiding a division by zero.
		if (getContext() instanceof onSingleTouchListiner && getScale() > 0) {
			// View point plus scroll, minus the gap in front of the page, divided by scale: tap x
			// 100, scroll 300, gap 40, scale 2 gives page x 180.
			float pageX = (x + getScrollX() - getPageWidthGap()) / getScale();
			float pageY = (y + getScrollY() - getPageHeightGap()) / getScale();
			((onSingleTouchListiner) getContext()).onSingleTouch(pageX, pageY, x, y);
		}
	}

	@Override
	protected void onLongTap() {
		if (getContext() instanceof onSingleTouchListiner) {
			((onSingleTouchListiner) getContext()).onLongTouch();
		}
	}

	/** A page image cut in tiles: the tile files and the scale of the image against the page. */
	public static class DetailLevel {
		private final float mScale;
		private final String mPattern;

		DetailLevel(float scale, String pattern) {
			mScale = scale;
			mPattern = pattern;
		}

		public float getScale() {
			return mScale;
		}

		public String getTilePath(int column, int row) {
			// Locale.US keeps the digits ASCII on any device; column fills the first %d, so
			// "t/%d_%d.png" gives "t/3_1.png" for column 3, row 1.
			return String.format(Locale.US, mPattern, column, row);
		}
	}

	public static class DetailLevelManager {
		/**
		 * Only one level is held; setLevel replaces it.
		 */
		private DetailLevel mCurrent;

		void setLevel(DetailLevel level) {
			mCurrent = level;
		}

		/** The level shown, or null before a level is added. */
		public DetailLevel getCurrentDetailLevel() {
			return mCurrent;
		}
	}

	/** Draws the tiles of the current level that are in view. */
	public class TileCanvasViewGroup extends View {
		/**
		 * Bounded by bytes, as sizeOf returns each bitmap's byte count: about 24 MiB, or 24 full
		 * ARGB tiles of 512 square at 1 MiB each.
		 */
		private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(24 * 1024 * 1024) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
		/**
		 * Reused for every tile so drawing allocates no rects.
		 */
		private final Rect mDst = new Rect();
		private boolean mRenderReported;

		TileCanvasViewGroup(Context context) {
			super(context);
		}

		/** Drops the decoded tiles; the next draw reads them again and reports the render. */
		public void clear() {
			mCache.evictAll();
			mRenderReported = false;
			invalidate();
		}

		private Bitmap tile(String path) {
			Bitmap bitmap = mCache.get(path);
			// A missing file is skipped without decoding; a failed decode is not cached, so it is
			// tried again on the next draw.
			if (bitmap == null && new File(path).exists()) {
				bitmap = BitmapFactory.decodeFile(path);
				if (bitmap != null) mCache.put(path, bitmap);
			}
			return bitmap;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			DetailLevel level = mDetailLevelManager.getCurrentDetailLevel();
			// Nothing to draw before a level exists; a scale of 0 or less gives no usable tile
			// size.
			if (level == null || getScale() <= 0) return;
			// size of one tile on screen
			float tileOnScreen = TILE_SIZE * getScale() / level.getScale();
			// The visible window in this view's coordinates: the parent's scroll minus this view's
			// offset within it.
			float left = TileView.this.getScrollX() - getLeft();
			float top = TileView.this.getScrollY() - getTop();
			// With scale 1 and level scale 0.5 a tile is 1024 on screen; scroll 1500 gives first
			// column 1, and a 1000-wide window reaching 2500 gives last column 2.
			int firstColumn = Math.max(0, (int) Math.floor(left / tileOnScreen));
			int firstRow = Math.max(0, (int) Math.floor(top / tileOnScreen));
			// Clamped to this view's size so no column past the page is requested; a requested
			// tile with no file is skipped.
			int lastColumn = (int) Math.floor(Math.min(getWidth(), left + TileView.this.getWidth()) / tileOnScreen);
			int lastRow = (int) Math.floor(Math.min(getHeight(), top + TileView.this.getHeight()) / tileOnScreen);
			for (int row = firstRow; row <= lastRow; row++) {
				for (int column = firstColumn; column <= lastColumn; column++) {
					Bitmap bitmap = tile(level.getTilePath(column, row));
					if (bitmap == null) continue;
					int x = (int) (column * tileOnScreen);
					int y = (int) (row * tileOnScreen);
					// Edge tiles can be smaller than TILE_SIZE, so the rect follows the bitmap's
					// own size; ceil avoids a one-pixel seam.
					mDst.set(x, y, x + (int) Math.ceil(bitmap.getWidth() * tileOnScreen / TILE_SIZE),
							y + (int) Math.ceil(bitmap.getHeight() * tileOnScreen / TILE_SIZE));
					canvas.drawBitmap(bitmap, null, mDst, null);
				}
			}
			// Only the first draw after a level change or clear reports; redraws from panning post
			// nothing.
			if (!mRenderReported) {
				mRenderReported = true;
				if (mOnRenderFinish != null) {
					// after this draw, and also when the view is drawn without being attached
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							// Checked again at run time, as the listener may have been replaced or
							// cleared after posting.
							if (mOnRenderFinish != null) mOnRenderFinish.onTileRenderFinish();
						}
					});
				}
			}
		}
	}

	/** Keeps each marker at its size, placed at its page point times the scale plus its anchor. */
	static class MarkerLayout extends ViewGroup {

		static class MarkerParams extends LayoutParams {
			final float x, y, anchorX, anchorY;

			MarkerParams(float x, float y, float anchorX, float anchorY) {
				super(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				this.x = x;
				this.y = y;
				this.anchorX = anchorX;
				this.anchorY = anchorY;
			}
		}

		MarkerLayout(Context context) {
			super(context);
			// Markers may reach past the layout's bounds, for example with negative anchors at the
			// page edge, and still show.
			setClipChildren(false);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// UNSPECIFIED lets each marker take its natural size, whatever the scale.
			measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			// The parent is taken to be a TileView; the scale is read on every layout, which
			// onScaleChanged requests.
			float scale = ((TileView) getParent()).getScale();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child.getVisibility() == GONE) continue;
				int w = child.getMeasuredWidth();
				int h = child.getMeasuredHeight();
				// Page x times scale plus anchor times width: x 200, scale 1.5, anchor -0.5, width
				// 40 gives 280; children without MarkerParams go to 0.
				int left = (int) (child.getLayoutParams() instanceof MarkerParams
						? ((MarkerParams) child.getLayoutParams()).x * scale + ((MarkerParams) child.getLayoutParams()).anchorX * w : 0);
				int top = (int) (child.getLayoutParams() instanceof MarkerParams
						? ((MarkerParams) child.getLayoutParams()).y * scale + ((MarkerParams) child.getLayoutParams()).anchorY * h : 0);
				child.layout(left, top, left + w, top + h);
			}
		}
	}
}
