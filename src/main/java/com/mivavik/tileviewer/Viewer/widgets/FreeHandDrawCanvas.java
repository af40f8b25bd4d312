/*
 * Renders a freehand or highlight annotation stroke into a view placed over the annotation's
 * bounds. Each draw builds a round-capped stroke paint and a fill paint from the annotation's
 * border color and thickness. It then shifts every stored point so that it sits relative to the
 * original rectangle's top-left corner plus one thickness of margin. The shifted points and both
 * paints then go to FreeHandUtil, which draws the path onto this view's canvas.
 */
package com.mivavik.tileviewer.Viewer.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.FreeHandUtil;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;

import java.util.ArrayList;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

public class FreeHandDrawCanvas extends View{
	private ViewerConstants viewerConstants;
	float []rect=null;
	Context cntx;
	AnnotObject mAnnotObject;
	TileView mTileView;
	/**
	 * Only indices 0 and 1 are read: the origin subtracted from every stored point before drawing.
	 */
	float[] oriRect;

	public FreeHandDrawCanvas(Context context, float []r, AnnotObject mAnnotObject, TileView mTileView, float[] OriRect, ViewerConstants mViewerConstants) {
		super(context);
		this.rect=r;
		this.mAnnotObject= mAnnotObject;
		this.mTileView=mTileView;
		this.oriRect=OriRect;
		this.viewerConstants=mViewerConstants;

	}
	@Override
	public void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes()));
		paint.setARGB(mAnnotObject.getBoderColor().getAlpha(), mAnnotObject.getBoderColor().getRed(), mAnnotObject.getBoderColor().getGreen(), mAnnotObject.getBoderColor().getBlue());
		// Freehand strokes keep the border color's own alpha, and highlight strokes replace it
		// with the shared highlight opacity. Any other type keeps the alpha already set by
		// setARGB.
		if (mAnnotObject.getAnnotType() == AnnotationType.FREEHAND) {
			paint.setAlpha(mAnnotObject.getBoderColor().getAlpha());
		} else if (mAnnotObject.getAnnotType() == AnnotationType.HIGHLIGHT) {
			paint.setAlpha(ViewerConstants.mOpacityForHighLight);
		}
		
		paint.setStyle(Paint.Style.STROKE);
		
		// A second paint with the same color and width but FILL style, passed to the util
		// alongside the stroke paint.
		Paint paint1 = new Paint();
		paint1.setStrokeCap(Paint.Cap.ROUND);
		paint1.setStrokeWidth(Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes()));
		paint1.setARGB(mAnnotObject.getBoderColor().getAlpha(), mAnnotObject.getBoderColor().getRed(), mAnnotObject.getBoderColor().getGreen(), mAnnotObject.getBoderColor().getBlue());
		paint1.setStyle(Paint.Style.FILL);
		
		Rect boundingRect=new Rect();
		Path tempPath=new Path();

		// translate the points relative to the original rectangle, offset by the stroke thickness
		ArrayList<PointF> pointListTemp=new ArrayList<PointF> ();
		float scaledPt_x=0;
		float scaledPt_y=0;
		// Example: with oriRect starting at (100, 50) and thickness "4", a stored point (130, 80)
		// becomes (34, 34). A point on the rectangle's corner therefore lands one stroke width
		// inside the view. An empty point list yields an empty list.
		for (int iLoop = 0; iLoop <  mAnnotObject.getPointList().size(); iLoop++) {
			scaledPt_x=mAnnotObject.getPointList().get(iLoop).x-oriRect[0]+Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes());
			scaledPt_y=mAnnotObject.getPointList().get(iLoop).y-oriRect[1]+Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes());
			PointF pointTemp=new PointF();
			pointTemp.x=scaledPt_x;
			pointTemp.y=scaledPt_y;
			pointListTemp.add(pointTemp);
		}
		
		// boundingRect starts empty and is not read again after this call.
		FreeHandUtil.transformPathDraw(pointListTemp, canvas, paint, paint1, Float.parseFloat(mAnnotObject.getAntEntity().getEntityThicknes()),   boundingRect ,viewerConstants);
		
	}

}
