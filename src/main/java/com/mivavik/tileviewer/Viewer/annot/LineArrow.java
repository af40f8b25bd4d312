/*
 * Draws line annotations with an arrowhead on a Canvas: a live drawing path, saved and print
 * paths, and an edit view with a dashed selection box and endpoint handles. The saved and print
 * paths choose the diagonal and the arrow end from a direction code of 1 to 4. Each path draws the
 * shaft with Canvas.drawLine, then builds the head in a new Path through s_AddLineCapToPath or its
 * print variant. Both helpers put the tip at the first point passed and angle the wings from the
 * line's inclination toward the second point. The on-screen helper sets FILL_AND_STROKE and
 * anti-aliasing on the caller's paint, and those settings remain after the call.
 */
package com.mivavik.tileviewer.Viewer.annot;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.object.Line;
import com.mivavik.tileviewer.Viewer.annotutils.PaintUtil;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.maths.MathHelp;
import com.mivavik.tileviewer.Viewer.mathutils.MathUtil;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

import java.util.Arrays;

import android.util.Log;

public class LineArrow {

	/**
	 * Holds the same value as Math.PI; it converts the inclination from degrees to radians and
	 * forms the 30-degree wing offset, since PI/3/2 equals PI/6.
	 */
	public static final double M_PI = 3.14159265358979323846;

	// //////////////////////////////////////////////// ARROW CREATOR
	public static void s_AddLineCapToPath(Canvas mCanvas, Path path,
			PointF pt1, PointF pt2, Paint mPaint, float zoomScale,
			boolean isSave) {
		Utils.selectedTapArea(DrawView.getActivityContext(), 25);
		// The wing length is twice the tap-area value for 4 from Utils.selectedTapArea, and it is
		// multiplied by zoomScale only when isSave is true.
		float fSize;
		if (isSave == true) {
			fSize = (2 * Utils.selectedTapArea(DrawView.getActivityContext(), 4)) * zoomScale; // arrow size
		} else {
			fSize = (2 * Utils.selectedTapArea(DrawView.getActivityContext(), 4)); // arrow size
		}
		// The inclination is treated as degrees here and turned into radians.
		float fAngleRad = MathHelp.GetInclinationOfLine(pt1, pt2);
		fAngleRad = (float) (fAngleRad * M_PI / 180);
		Log.d("angle of arrow", "" + fAngleRad);
		// arrow head wings at +/- 30 degrees from the line
		PointF pt3 = MathHelp.PointInDirection(pt1, fSize, (float) (fAngleRad + M_PI / 3.0 / 2.0));
		PointF pt4 = MathHelp.PointInDirection(pt1, fSize, (float) (fAngleRad - M_PI / 3.0 / 2.0));
		// The path runs tip, pt4, tip, pt3, tip, pt4, pt3 and then closes, tracing the triangle
		// tip-pt4-pt3, which FILL_AND_STROKE paints solid.
		path.moveTo(pt1.x, pt1.y);
		path.lineTo(pt4.x, pt4.y);
		path.lineTo(pt1.x, pt1.y);
		path.lineTo(pt3.x, pt3.y);
		path.lineTo(pt1.x, pt1.y);
		path.lineTo(pt4.x, pt4.y);
		path.lineTo(pt3.x, pt3.y);
		path.close();
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setAntiAlias(true);
		mCanvas.drawPath(path, mPaint); // ARROW CREATOR
	}

	// //////////////////////////////////////////////// ARROW CREATOR
	private static void s_AddLineCapToPathPrint(Canvas mCanvas, Path path,
			PointF pt1, PointF pt2, Paint mPaint) {

		// The print variant uses wings of a fixed 30 units whatever the zoom. Its path is two open
		// strokes from the tip, with no close and no style change, so it draws a V in whatever
		// style mPaint already has.
		float fAngleRad = MathHelp.GetInclinationOfLine(pt1, pt2);
		fAngleRad = (float) (fAngleRad * M_PI / 180);
		Log.d("angle of arrow", "" + fAngleRad);
		// arrow head wings at +/- 30 degrees from the line
		PointF pt3 = MathHelp.PointInDirection(pt1, (float) 30.0,
				(float) (fAngleRad + M_PI / 3.0 / 2.0));
		PointF pt4 = MathHelp.PointInDirection(pt1, (float) 30.0,
				(float) (fAngleRad - M_PI / 3.0 / 2.0));
		path.moveTo(pt1.x, pt1.y);
		path.lineTo(pt4.x, pt4.y);
		path.lineTo(pt1.x, pt1.y);
		path.lineTo(pt3.x, pt3.y);
		path.lineTo(pt1.x, pt1.y);
		mCanvas.drawPath(path, mPaint); // ARROW CREATOR

	}

	/**
	 * Draws the line being dragged with its head at (coords[2], coords[3]); the head is scaled by
	 * zoomScale only when isSave is true. The raw corners go into rect, cut down to int and not
	 * ordered, so rect.left can exceed rect.right. The method always returns a new all-zero array.
	 */
	public static float[] transformLineDraw(float[] coords, Canvas mCanvas,
			Paint mPaint, Paint bgPaint, float extra, Rect rect,
			float zoomScale, boolean isSave) {

		float result[] = new float[4];

		rect.left = (int) coords[0];
		rect.top = (int) coords[1];
		rect.right = (int) coords[2];
		rect.bottom = (int) coords[3];

		mCanvas.drawLine(coords[0], coords[1], coords[2], coords[3], mPaint);

		Path markerPathArrow = new Path();
		PointF firstPoint = new PointF(coords[0], coords[1]);
		PointF secondPoint = new PointF(coords[2], coords[3]);

		// All-zero coords get only the zero-length shaft and no head, because the head angle would
		// come from two equal points.
		float co_ord_test[] = { 0, 0, 0, 0 };
		if (!Arrays.equals(co_ord_test, coords)) {

			s_AddLineCapToPath(mCanvas, markerPathArrow, secondPoint,
					firstPoint, mPaint, zoomScale, isSave); // ARROW CREATOR

		}

		return result;
	}

	/**
	 * Codes 1 and 2 draw (coords[0], coords[1]) to (coords[2], coords[3]), and codes 3 and 4 draw
	 * the other diagonal, (coords[0], coords[3]) to (coords[2], coords[1]). Codes 1 and 3 put the
	 * tip on the second point, and 2 and 4 on the first. For example, {10, 20, 50, 80} with code 3
	 * draws (10, 80) to (50, 20) with the head at (50, 20). Any other code draws nothing, and any
	 * exception is caught and dropped, which leaves whatever was already drawn.
	 */
	public static void transformLineDrawSave(float[] coords, Canvas mCanvas,
			Paint mPaint, Paint bgPaint, float extra, Rect rect,
			float zoomScale, AnnotObject antObj) {

		try {
			if (antObj.getLine().getDirection() == 1
					|| antObj.getLine().getDirection() == 2) {
				// The stroke width is extra as given, with no zoom scaling, and the head passes
				// isSave false, so its size ignores zoom too.
				mPaint.setStrokeWidth(extra);
				mCanvas.drawLine(coords[0], coords[1], coords[2], coords[3],
						mPaint);

				Path markerPathArrow = new Path();
				PointF firstPoint = new PointF(coords[0], coords[1]);
				PointF secondPoint = new PointF(coords[2], coords[3]);
				if (antObj.getLine().getDirection() == 1) {
					s_AddLineCapToPath(mCanvas, markerPathArrow, secondPoint,
							firstPoint, mPaint, zoomScale, false); // ARROW
																	// CREATOR
				} else {
					s_AddLineCapToPath(mCanvas, markerPathArrow, firstPoint,
							secondPoint, mPaint, zoomScale, false); // ARROW
																	// CREATOR
				}

			}
			if (antObj.getLine().getDirection() == 3
					|| antObj.getLine().getDirection() == 4) {
				mPaint.setStrokeWidth(extra);
				mCanvas.drawLine(coords[0], coords[3], coords[2], coords[1],
						mPaint);

				Path markerPathArrow = new Path();
				PointF firstPoint = new PointF(coords[0], coords[3]);
				PointF secondPoint = new PointF(coords[2], coords[1]);

				if (antObj.getLine().getDirection() == 3) {
					s_AddLineCapToPath(mCanvas, markerPathArrow, secondPoint,
							firstPoint, mPaint, zoomScale, false); // ARROW
																	// CREATOR
				} else {
					s_AddLineCapToPath(mCanvas, markerPathArrow, firstPoint,
							secondPoint, mPaint, zoomScale, false); // ARROW
																	// CREATOR
				}

			}
		} catch (Exception ex) {

		}

	}

	/**
	 * Handles directions the same way as transformLineDrawSave, but its heads are the fixed
	 * 30-unit V shapes, and mPaint's style is left unchanged.
	 */
	public static void transformLineDrawSavePrint(float[] coords,
			Canvas mCanvas, Paint mPaint, Paint bgPaint, float extra,
			Rect rect, float zoomScale, AnnotObject antObj) {

		try {
			if (antObj.getLine().getDirection() == 1
					|| antObj.getLine().getDirection() == 2) {
				mPaint.setStrokeWidth(extra);
				mCanvas.drawLine(coords[0], coords[1], coords[2], coords[3],
						mPaint);

				Path markerPathArrow = new Path();
				PointF firstPoint = new PointF(coords[0], coords[1]);
				PointF secondPoint = new PointF(coords[2], coords[3]);
				if (antObj.getLine().getDirection() == 1) {
					s_AddLineCapToPathPrint(mCanvas, markerPathArrow,
							secondPoint, firstPoint, mPaint); // ARROW CREATOR
				} else {
					s_AddLineCapToPathPrint(mCanvas, markerPathArrow,
							firstPoint, secondPoint, mPaint); // ARROW CREATOR
				}

			}
			if (antObj.getLine().getDirection() == 3
					|| antObj.getLine().getDirection() == 4) {
				mPaint.setStrokeWidth(extra);
				mCanvas.drawLine(coords[0], coords[3], coords[2], coords[1],
						mPaint);

				Path markerPathArrow = new Path();
				PointF firstPoint = new PointF(coords[0], coords[3]);
				PointF secondPoint = new PointF(coords[2], coords[1]);

				if (antObj.getLine().getDirection() == 3) {
					s_AddLineCapToPathPrint(mCanvas, markerPathArrow,
							secondPoint, firstPoint, mPaint); // ARROW CREATOR
				} else {
					s_AddLineCapToPathPrint(mCanvas, markerPathArrow,
							firstPoint, secondPoint, mPaint); // ARROW CREATOR
				}

			}
		} catch (Exception ex) {

		}

	}

	/**
	 * Draws the selected line for editing: the shaft and a zoom-scaled head in the border colour,
	 * then a dashed box around the line's bounds grown by border_diff. While the line is unsaved,
	 * it adds two round handles. The caller's coords array is overwritten with the line's start
	 * and stop points, and an unreadable thickness text throws before anything is drawn.
	 */
	public static void transformLineEditDraw(TileViewerActivity activity,
			float[] coords, Line line, Canvas mCanvas, Paint mPaint, Rect rect,
			float zoomScale, SelectedAnnotObject antObj) {

		int border_diff = 0;
		border_diff = Utils.getBorder_diff();

		Paint mPaint_temp = new Paint();
		AnnotColor antColor = antObj.getAnnotObject().getBoderColor();
		float strokeTH = Float.parseFloat(antObj.getAnnotObject().getAntEntity()
				.getEntityThicknes());

		mPaint_temp.setARGB(antColor.getAlpha(), antColor.getRed(),
				antColor.getGreen(), antColor.getBlue());
		mPaint_temp.setStyle(Paint.Style.STROKE);
		// The line stroke is thickness times zoom, without the factor of 3 that the rectangle edit
		// view applies.
		mPaint_temp.setStrokeWidth(strokeTH * zoomScale);

		coords[0] = line.startX;
		coords[1] = line.startY;
		coords[2] = line.stopX;
		coords[3] = line.stopY;
		// orderedRect sets the bounds of the dashed selection box drawn further down; the line
		// itself uses the raw start and stop points.
		float orderedRect[] = Rectangle.transformRectangle(coords);

		mCanvas.drawLine(line.startX, line.startY, line.stopX, line.stopY,
				mPaint_temp);

		Path markerPathArrow = new Path();
		// firstPoint is the stop point, so the head lands at (stopX, stopY).
		PointF firstPoint = new PointF(coords[2], coords[3]);
		PointF secondPoint = new PointF(coords[0], coords[1]);
		s_AddLineCapToPath(mCanvas, markerPathArrow, firstPoint, secondPoint,
				mPaint_temp, zoomScale, true); // ARROW CREATOR

		mPaint_temp = new Paint();
		antColor = antObj.getAnnotObject().getFillColor();
		mPaint_temp
				.setARGB(antColor.getAlpha(), antColor.getRed(),
						antColor.getGreen(), antColor.getBlue());
		mPaint_temp.setStyle(Paint.Style.FILL);

		float[] coords1 = new float[4];
		coords1[0] = orderedRect[0] + strokeTH / 2;
		coords1[1] = orderedRect[1] + strokeTH / 2;
		coords1[2] = orderedRect[2] - strokeTH / 2;
		coords1[3] = orderedRect[3] - strokeTH / 2;

		float orderedInsetRect[] = Rectangle.transformRectangle(coords1);

		AnnotColor borderColor = antObj.getAnnotObject().getBoderColor();

		Paint bgPaint1 = new Paint();
		mPaint_temp = PaintUtil.getSelectionBorderColor();
		mPaint_temp.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 0));
		mCanvas.drawRect(new RectF(orderedRect[0] - border_diff, orderedRect[1] - border_diff,
				orderedRect[2] + border_diff, orderedRect[3] + border_diff), mPaint_temp);

		if (!antObj.getAnnotObject().isSaved()) {

			Paint mPaint2 = new Paint();
			mPaint2.setStyle(Paint.Style.FILL);
			mPaint2.setARGB(128, 0, 0, 0);
			// The first four values returned are read as two x, y pairs, and each pair gets a 20
			// by 20 half-transparent black circle centred on it.
			float points[] = MathUtil.getControlPointsForLine(line, border_diff);

			RectF oval1 = new RectF();
			oval1.left = points[0] - 10;
			oval1.top = points[1] - 10;
			oval1.right = points[0] + 10;
			oval1.bottom = points[1] + 10;
			mCanvas.drawOval(oval1, mPaint2);

			RectF oval2 = new RectF();
			oval2.left = points[2] - 10;
			oval2.top = points[3] - 10;
			oval2.right = points[2] + 10;
			oval2.bottom = points[3] + 10;
			mCanvas.drawOval(oval2, mPaint2);

		}

	}

}
