/*
 * A view that draws one measurement annotation, freehand or ellipse/rectangle, in its own local
 * coordinates. The constructor resets the measurement object's start and end, configures it
 * against a frame of the given size with origin (0,0), and measures the label. It then writes the
 * space it needs back into the caller's rect array, which CalibrationUpdater reads to size the
 * layout. onDraw hands the stored points or rectangle to MeasurementFreehand or
 * MeasurementEllipseRect according to the annotation type.
 */
package com.mivavik.tileviewer.Viewer.annot.calibration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;

import java.util.ArrayList;
import java.util.Iterator;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

public class MeasurementCanvas extends View {

	Paint borderPaint, fillPaint;
	/**
	 * Frame used for drawing, copied before the label adjustment, so it can be smaller than the
	 * extents left in the caller's array.
	 */
	float[] rect = null;
	Context cntx;
	AnnotObject mAnnotObject;
	TileView mTileView;
	/**
	 * Freehand points in view coordinates; built only for the two freehand types and null
	 * otherwise.
	 */
	ArrayList<PointF> pointList;

	public MeasurementCanvas(Context context, float[] rect,
			AnnotObject aobject, TileView tileView) {
		super(context);
		MeasurementObject measurementObject = aobject.getMeasurementObject();
		measurementObject.setStart(new PointF(0,0));
		measurementObject.setEnd(new PointF(0,0));
		
		Paint annotPaint;
		RectF f = new RectF();
		// Local frame with the caller's width and height at origin (0,0); the measurement
		// parameters and the label layout are both computed against it.
		RectF wrct = new RectF(0, 0, rect[2] - rect[0], rect[3]
				- rect[1]);
		
		String displayText = "";
		
		switch (aobject.getAnnotType()) {
		case AnnotationType.MEASUREMENT_FREEHAND_AREA:
		case AnnotationType.MEASUREMENT_FREEHAND_LENGTH:
			pointList = new ArrayList<PointF>();

			// The point list is cloned so setParams works on its own list; with no point list,
			// setParams is skipped.
			if (aobject.getPointList() != null) {
				measurementObject.setParams(wrct, (ArrayList<PointF>) aobject.getPointList().clone(), aobject.getAnnotType(), 1.0f);
			}

			Iterator<PointF> iterator = aobject.getMeasurementObject().getApoints().iterator();
			PointF p;
			float thickness = Float.parseFloat(aobject.getAntEntity()
					.getEntityThicknes());

			while (iterator.hasNext()) {
				p = iterator.next();
				// Each point moves into view coordinates and is shifted by half the stroke
				// thickness, matching the half-thickness offset CalibrationUpdater applies to the
				// view's margins. Example: point (150,120), frame origin (100,100) and thickness 4
				// give (52,22).
				float x = p.x - rect[0];
				float y = (p.y - rect[1]) + (thickness / 2.0f);
				PointF pointf = new PointF();
				pointf.x = x + (thickness / 2.0f);
				pointf.y = y;
				pointList.add(pointf);
			}
			measurementObject.convertPointList(pointList).computeBounds(new RectF(), true);

			// For freehand types the caller's array becomes the local frame (0,0,width,height).
			rect[0] = wrct.left;
			rect[1] = wrct.top;
			rect[2] = wrct.right;
			rect[3] = wrct.bottom;
			
			displayText = measurementObject.getDisplayText(aobject.getAnnotType());
			annotPaint = measurementObject.getTextPaint(wrct.width(), displayText, Color.BLACK,1.0f);
			f = measurementObject.getTextRect(wrct, displayText, annotPaint,1.0f);
			
			break;

		case AnnotationType.MEASUREMENT_ELLIPSE:
		case AnnotationType.MEASUREMENT_RECTANGLE:
			
			measurementObject.setParams(wrct, new ArrayList<PointF>(),aobject.getAnnotType(), 1.0f);

			displayText = measurementObject.getDisplayText(aobject.getAnnotType());
			annotPaint = measurementObject.getTextPaint(wrct.width(), displayText, Color.BLACK,1.0f);
			f = measurementObject.getTextRect(wrct, displayText, annotPaint,1.0f);
			
			break;

		}		

		this.rect = new float[4];
		this.rect[0] = rect[0];
		this.rect[1] = rect[1];
		this.rect[2] = rect[2];
		this.rect[3] = rect[3];

		// If the label is wider or taller than the frame, the caller's array takes the label
		// rectangle's horizontal or vertical extents. this.rect was copied just before, so drawing
		// keeps the frame.
		if (f.right - f.left > wrct.right - wrct.left) {
			rect[0] = f.left;
			rect[2] = f.right;
		}

		if (f.bottom - f.top > wrct.bottom - wrct.top) {
			rect[1] = f.top;
			rect[3] = f.bottom;
		}

		mAnnotObject = aobject;
		cntx = context;
		mTileView = tileView;

		borderPaint = new Paint();
		borderPaint.setStrokeCap(Paint.Cap.ROUND);
		borderPaint.setStrokeWidth(Float.parseFloat(aobject.getAntEntity()
				.getEntityThicknes()));
		borderPaint.setARGB(aobject.getBoderColor().getAlpha(), aobject
				.getBoderColor().getRed(), aobject.getBoderColor().getGreen(),
				aobject.getBoderColor().getBlue());

		borderPaint.setAlpha(aobject.getBoderColor().getAlpha());
		fillPaint = new Paint();
		fillPaint.setStrokeCap(Paint.Cap.ROUND);
		fillPaint.setStrokeWidth(Float.parseFloat(aobject.getAntEntity()
				.getEntityThicknes()));
		fillPaint.setARGB(aobject.getBoderColor().getAlpha(), aobject
				.getBoderColor().getRed(), aobject.getBoderColor().getGreen(),
				aobject.getBoderColor().getBlue());
		fillPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * draws the measurement shape for the annotation type
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Types outside these two groups draw nothing beyond the base view.
		switch (mAnnotObject.getAnnotType()) {
		case AnnotationType.MEASUREMENT_FREEHAND_AREA:
		case AnnotationType.MEASUREMENT_FREEHAND_LENGTH:
			MeasurementFreehand.transformMeasurementFreehandDrawSave(pointList,
					canvas, mAnnotObject);
			break;
		case AnnotationType.MEASUREMENT_ELLIPSE:
		case AnnotationType.MEASUREMENT_RECTANGLE:
			MeasurementEllipseRect.transformMeasurementEllipseRectSaveDraw(
					rect, canvas, mAnnotObject);
			break;
		}

	}
}
