/*
 * Draws a line annotation inside a view covering its bounds. Each draw shrinks the given rectangle
 * inward by the arrow gap on every side and builds an anti-aliased stroke paint and a fill paint
 * from the annotation's border color and thickness. The shrunk rectangle, both paints and the tile
 * view's current scale then go to LineDrawUtil.
 */
package com.mivavik.tileviewer.Viewer.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.LineDrawUtil;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;

public class LineDrawCanvas extends View {


	float[] rect = null;
	/**
	 * Scratch array overwritten at the start of every draw, so the rect passed in is not changed
	 * by this class.
	 */
	float[] rect_temp = new float[4];
	Context cntx;
	AnnotObject mAnnotObject;
	TileView mTileView;

	public LineDrawCanvas(Context context, float[] r, AnnotObject mAnnotObject, TileView mTileView) {
		super(context);
		this.rect = r;
		this.cntx = context;
		this.mAnnotObject = mAnnotObject;
		this.mTileView = mTileView;
	}

	@Override
	public void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		// Insets each edge by Utils.forArrowGap. For example, rect (10, 20, 110, 70) with a gap of
		// 5 becomes (15, 25, 105, 65).
		rect_temp[0] = rect[0] + Utils.forArrowGap;
		rect_temp[1] = rect[1] + Utils.forArrowGap;
		rect_temp[2] = rect[2] - Utils.forArrowGap;
		rect_temp[3] = rect[3] - Utils.forArrowGap;

		paint.setAntiAlias(true);
		paint.setStrokeWidth(Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes()));
		paint.setARGB(mAnnotObject.getBoderColor().getAlpha(), mAnnotObject.getBoderColor().getRed(), mAnnotObject.getBoderColor().getGreen(), mAnnotObject.getBoderColor().getBlue());
		paint.setStyle(Paint.Style.STROKE);
		
		Paint paint1 = new Paint();
		paint1.setAntiAlias(true);
		paint1.setStrokeWidth(Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes()));
		paint1.setARGB(mAnnotObject.getBoderColor().getAlpha(), mAnnotObject.getBoderColor().getRed(), mAnnotObject.getBoderColor().getGreen(), mAnnotObject.getBoderColor().getBlue());
		paint1.setStyle(Paint.Style.FILL);

		Rect boundingRect = new Rect();
		
		// The thickness is passed unscaled together with the scale, and the annotation itself goes
		// along for the util to read.
		LineDrawUtil.transformLineDrawSave(rect_temp, canvas, paint, paint1, Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes()), boundingRect,mTileView.getScale(),mAnnotObject );

	}

}
