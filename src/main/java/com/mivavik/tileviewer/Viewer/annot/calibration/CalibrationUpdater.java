/*
 * Tracks which calibration line is active and rebuilds every measurement view when calibration
 * changes. setActiveCalibrator turns a calibration line's measured value into a units-per-pixel
 * ratio and stores it in CalibrationLine's static fields. It also recolours the calibrators held
 * in the activity's calibratorContainer, then calls updateValues. updateValues walks
 * annotObjectViewHashMap and has reCreateAnnotCanvas replace each annotation's view with a freshly
 * built canvas at the same child index of scaleLayout. Every method here shares the activity's
 * maps and CalibrationLine's static state, so the order of writes to them matters.
 */
package com.mivavik.tileviewer.Viewer.annot.calibration;

import android.graphics.PointF;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.object.Line;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.mathutils.MathUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

/**
 * Instances carry the two calibrator border colours and run loadTest; the static methods create a
 * new instance whenever they need one of the colours.
 */
public class CalibrationUpdater {
	ViewerConstants viewerConstants;
	/**
	 * Border colour for the calibrator in use, built from the s-prefixed ViewerConstants values;
	 * the inactive colour below uses the i-prefixed ones.
	 */
	public final AnnotColor ACTIVE_CALIBRATION_LINE_COLOR;
	public final AnnotColor INACTIVE_CALIBRATION_LINE_COLOR;

	public CalibrationUpdater() {
		viewerConstants = new ViewerConstants();
		ACTIVE_CALIBRATION_LINE_COLOR = new AnnotColor(		
				viewerConstants.sAlpha, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue,
				viewerConstants.sInitialcolor);
		INACTIVE_CALIBRATION_LINE_COLOR = new AnnotColor(
				viewerConstants.iAlpha, viewerConstants.iRed, viewerConstants.iGreen, viewerConstants.iBlue,
				viewerConstants.iInitialcolor);
	}

	/**
	 * When calibrated, returns the container key identical to CalibrationLine.currentCalibrator,
	 * or null if it is no longer a key; otherwise returns whichever calibrator the container's key
	 * set yields first, or null when the container is empty.
	 */
	public static AnnotObject getActiveCalibrator(TileViewerActivity act) {
		Iterator<AnnotObject> i;
		if (CalibrationLine.isCalibrated)
			return getCalibratorAnnotObject(act);
		else {
			ArrayList<AnnotObject> list = new ArrayList<AnnotObject>();
			list.addAll(act.calibratorContainer.keySet());
			i = list.iterator();
			if (i.hasNext()) {
				return i.next();
			} else
				return null;
		}
	}

	/**
	 * Matches by reference, not equals, against the current calibrator, scanning a copy of the
	 * container's keys.
	 */
	public static AnnotObject getCalibratorAnnotObject(TileViewerActivity act) {
		ArrayList<AnnotObject> list = new ArrayList<AnnotObject>();
		Iterator<AnnotObject> i;
		list.addAll(act.calibratorContainer.keySet());
		i = list.iterator();

		AnnotObject anot;
		while (i.hasNext()) {
			anot = i.next();
			if (anot == CalibrationLine.currentCalibrator)
				return anot;
		}
		return null;
	}

	/**
	 * recreates the canvas view that holds the measurement annotation and
	 * replaces the old view
	 */
	private static void reCreateAnnotCanvas(AnnotObject anot, TileViewerActivity act) {
		// The old view is looked up first and removed only after the new one is added at
		// anot.getIndex(). For a type outside the three handled groups nothing is added, but the
		// old view is still removed.
		View v;
		float[] rct;
		MeasurementCanvas dc = null;
		RelativeLayout.LayoutParams lp = null;

		v = act.annotObjectViewHashMap.get(anot);
		rct = anot.getRect();

		switch (anot.getAnnotType()) {
		case AnnotationType.MEASUREMENT_FREEHAND_AREA:
		case AnnotationType.MEASUREMENT_FREEHAND_LENGTH:
			anot.getMeasurementObject().setFrame(rct);
			anot.getMeasurementObject().setApoints(anot.getPointList());
			act.arryObj.set(anot.getIndex(), anot);

			// frct is a separate copy because the MeasurementCanvas constructor writes into the
			// array it receives. It becomes the local frame (0,0,width,height), widened to the
			// label's rectangle when the text is wider or taller, while rct must keep the frame in
			// layout coordinates.
			float[] frct = new float[4];
			frct[0] = rct[0];
			frct[1] = rct[1];
			frct[2] = rct[2];
			frct[3] = rct[3];

			dc = new MeasurementCanvas(act, frct, anot, act.getTileView());

			// After construction frct holds the canvas's local extents, so this checks whether
			// they fit in the frame. When they fit, the view is the frame grown by 1.5 times the
			// stroke thickness and shifted up and left by half the thickness. Example: frame
			// (100,100,300,250) with thickness 4 gives 206 by 156 at margins 98,98.
			if ((frct[2] - frct[0]) <= (rct[2] - rct[0])
					&& (frct[3] - frct[1]) <= (rct[3] - rct[1])) {
				lp = new RelativeLayout.LayoutParams((int) ((rct[2] - rct[0]) + (Float
						.parseFloat(anot.getAntEntity().getEntityThicknes()) * 1.5)),
						(int) ((rct[3] - rct[1]) + (Float.parseFloat(anot.getAntEntity().getEntityThicknes()) * 1.5)));
				lp.setMargins(
						(int) (rct[0] - (Float.parseFloat(anot.getAntEntity()
								.getEntityThicknes()) / 2.0f)),
						(int) (rct[1] - (Float.parseFloat(anot.getAntEntity()
								.getEntityThicknes()) / 2.0f)), 0, 0);

			} else {

				// The label overflows the frame, so the view takes the canvas's extents and moves
				// left by the label's left offset.
				lp = new RelativeLayout.LayoutParams(
						(int) ((frct[2] - frct[0]) + (Float.parseFloat(anot
								.getAntEntity().getEntityThicknes()) * 1.5)),
						(int) ((frct[3] - frct[1]) + (Float.parseFloat(anot
								.getAntEntity().getEntityThicknes()) * 1.5)));
				lp.setMargins(
						(int) ((rct[0] - Math.abs(frct[0])) - (Float
								.parseFloat(anot.getAntEntity()
										.getEntityThicknes()) / 2.0f)),
						(int) (rct[1] - (Float.parseFloat(anot.getAntEntity()
								.getEntityThicknes()) / 2.0f)), 0, 0);
			}
			act.scaleLayout.addView(dc, anot.getIndex(), lp);
			act.annotObjectViewHashMap.put(anot, dc);

			break;

		case AnnotationType.MEASUREMENT_ELLIPSE:
		case AnnotationType.MEASUREMENT_RECTANGLE:
			// The frame is cloned so the measurement object does not share rct, whose values are
			// still read below.
			anot.getMeasurementObject().setFrame(rct.clone());
			act.arryObj.set(anot.getIndex(), anot);

			// Local frame for the canvas. When the label overflows, the constructor may replace
			// t[0] and t[2] with the label's horizontal extents and t[1] and t[3] with its
			// vertical ones.
			float[] t = new float[4];
			t[0] = 0;
			t[1] = 0;
			t[2] = rct[2] - rct[0];
			t[3] = rct[3] - rct[1];

			dc = new MeasurementCanvas(act, t, anot, act.getTileView());

			// Default layout is the frame plus 1.5 times thickness, offset up and left by half the
			// thickness; the checks below enlarge or move it when the label overflows.
			int width = (int) (rct[2] - rct[0] + (Float.parseFloat(anot
					.getAntEntity().getEntityThicknes()) * 1.5));
			int height = (int) (rct[3] - rct[1] + (Float.parseFloat(anot
					.getAntEntity().getEntityThicknes()) * 1.5));
			int rleft = (int) (rct[0] - (Float.parseFloat(anot.getAntEntity()
					.getEntityThicknes()) / 2.0f));
			int rtop = (int) (rct[1] - (Float.parseFloat(anot.getAntEntity()
					.getEntityThicknes()) / 2.0f));

			// Example: a 100-wide frame with a label spanning -20 to 130 gives width 150 plus 1.5
			// times thickness and moves the left edge 20 further left.
			if (t[2] - t[0] > rct[2] - rct[0]) {
				width = (int) (t[2] - t[0] + (Float.parseFloat(anot
						.getAntEntity().getEntityThicknes()) * 1.5));
				rleft = (int) ((rct[0] - Math.abs(t[0])) - (Float
						.parseFloat(anot.getAntEntity().getEntityThicknes()) / 2.0f));
			}

			// First branch: the label starts above the frame and ends inside it, so the height
			// grows by that overhang and the top moves up by the same amount. The later branches
			// handle a label reaching below the frame and choose between themselves by the sign of
			// t[0].
			if (t[1] < 0 && t[3] < (rct[3] - rct[1])) {
				height = (int) (((rct[3] - rct[1]) + Math.abs(t[1])) + ((Float
						.parseFloat(anot.getAntEntity().getEntityThicknes())) * 0.75));
				rtop = (int) ((rct[1] - Math.abs(t[1])) - (Float
						.parseFloat(anot.getAntEntity().getEntityThicknes()) / 2.0f));
			} else if (t[0] >= 0 && t[3] > (rct[3] - rct[1])) {
				height = (int) (Math.abs(t[1]) + ((Float.parseFloat(anot
						.getAntEntity().getEntityThicknes())) * 0.75));
			} else if (t[0] < 0 && t[3] > (rct[3] - rct[1])) {
				height = (int) ((t[3] - t[1]) + (Float.parseFloat(anot
						.getAntEntity().getEntityThicknes()) * 1.5));
				rtop = (int) ((rct[1] - Math.abs(t[1])) - (Float
						.parseFloat(anot.getAntEntity().getEntityThicknes()) / 2.0f));
			}

			lp = new RelativeLayout.LayoutParams(width, height);
			lp.setMargins(rleft, rtop, 0, 0);

			act.scaleLayout.addView(dc, anot.getIndex(), lp);
			act.annotObjectViewHashMap.put(anot, dc);

			break;

		case AnnotationType.MEASUREMENT_LINE:

			// A measurement line's frame comes from its two endpoints rather than from getRect().
			ArrayList<PointF> pt = new ArrayList<PointF>();
			pt.add(new PointF(anot.getLine().startX, anot.getLine().startY));
			pt.add(new PointF(anot.getLine().stopX, anot.getLine().stopY));

			rct = MathUtil.calculateRectForAnyShape(pt);

			anot.getMeasurementObject().setFrame(rct);
			act.arryObj.set(anot.getIndex(), anot);

			float x1, y1;

			// Pads the line's bounding box by five times the stroke thickness. Example: frame
			// (100,100,600,300) with thickness 2 gives padding 10, box (90,90,610,310) and f =
			// (0,0,520,220).
			float lThickness = (Float.parseFloat(anot.getAntEntity()
					.getEntityThicknes()) / 10) * 50;

			x1 = rct[0] - lThickness;
			y1 = rct[1] - lThickness;
			float w2 = rct[2] + lThickness;
			float h2 = rct[3] + lThickness;

			float f[] = new float[4];

			f[0] = 0;
			f[1] = 0;
			f[2] = w2 - x1;
			f[3] = h2 - y1;

			CalibrationLineDrawCanvas cdc = new CalibrationLineDrawCanvas(act,
					f, anot, act.getTileView());
			int widthl;
			int heightl;
			int rleftl;
			int rtopl;

			// A negative f[0] after construction shifts the view left and up by the local offsets.
			// Otherwise, as in the example above, the view is 523 by 223 at margins 90,90: the
			// padded box plus 1.5 times thickness.
			if (f[0] < 0) {
				widthl = (int) (f[2] - f[0] + (Float.parseFloat(anot
						.getAntEntity().getEntityThicknes()) * 1.5));
				heightl = (int) (f[3] - f[1] + (Float.parseFloat(anot
						.getAntEntity().getEntityThicknes()) * 1.5));
				rleftl = (int) ((x1 - Math.abs(f[0])));
				rtopl = (int) ((y1 - Math.abs(f[1])));
			} else {

				widthl = (int) (w2 - x1 + (Float.parseFloat(anot
						.getAntEntity().getEntityThicknes()) * 1.5));
				heightl = (int) (h2 - y1 + (Float.parseFloat(anot
						.getAntEntity().getEntityThicknes()) * 1.5));
				rleftl = (int) (x1);
				rtopl = (int) (y1);
			}

			lp = new RelativeLayout.LayoutParams(widthl, heightl);
			lp.setMargins(rleftl,rtopl, 0, 0);

			act.scaleLayout.addView(cdc, anot.getIndex(), lp);
			act.annotObjectViewHashMap.put(anot, cdc);

			break;
		}
		act.scaleLayout.removeView(v);
	}

	public static void resetAllMeasurement(TileViewerActivity act) {
		// Both maps are cleared first, so getActiveCalibrator returns null whichever branch it
		// takes. setActiveCalibrator then marks the viewer uncalibrated and drops the current
		// calibrator, and updateValues has no views left to rebuild.
		act.annotObjectViewHashMap.clear();
		act.calibratorContainer.clear();
		setActiveCalibrator(getActiveCalibrator(act), act);
	}
	
	/**
	 * Gives every calibrator the inactive border colour and redraws its view; setActiveCalibrator
	 * recolours the chosen one afterwards.
	 */
	private static void resetCalibrators(TileViewerActivity act){
		ArrayList<AnnotObject> tempList = new ArrayList<AnnotObject>();

		tempList.addAll(act.calibratorContainer.keySet());
		Iterator<AnnotObject> iterator = tempList.iterator();

		AnnotObject anotObj;
		while (iterator.hasNext()) {
			anotObj = iterator.next();
			anotObj.setBoderColor(new CalibrationUpdater().INACTIVE_CALIBRATION_LINE_COLOR);

			act.calibratorContainer.get(anotObj).invalidate();
		}
	}

	/**
	 * A null argument, a non-calibration annotation, or one without a measurement object clears
	 * calibration. isCalibrated is set false before updateValues, so rebuilt views see the
	 * uncalibrated state, and currentCalibrator is nulled afterwards. A calibration line whose
	 * value is zero or negative changes nothing.
	 */
	public static void setActiveCalibrator(AnnotObject anotObject,
			TileViewerActivity act) {
		if (anotObject == null
				|| anotObject.getAnnotType() != AnnotationType.CALIBRATION_LINE
				|| anotObject.getMeasurementObject() == null) {
			CalibrationLine.isCalibrated = false;
			updateValues(act);
			CalibrationLine.currentCalibrator = null;
			return;
		}

		if (anotObject.getMeasurementObject().getValue().doubleValue() > 0.0) {
			act.removeEditState();
			resetCalibrators(act);
			MeasurementObject measurementObject = anotObject.getMeasurementObject();

			// The line's pixel length is the Euclidean distance from start to end, and the ratio
			// is value over length to 10 decimal places with rounding mode 0 (ROUND_UP). Example:
			// start (0,0), end (300,400) and value 10 give length 500 and ratio 0.02 units per
			// pixel. A zero length makes the divide throw ArithmeticException.
			double length = Math.pow(
					Math.pow(measurementObject.getStart().x
							- measurementObject.getEnd().x, 2)
							+ Math.pow(measurementObject.getStart().y
									- measurementObject.getEnd().y, 2), 0.5);

			CalibrationLine.calibrationValue = (measurementObject.getValue())
					.divide(BigDecimal.valueOf(length), 10, 0);

			CalibrationLine.lengthUnits = measurementObject.getUnit();
			CalibrationLine.isCalibrated = true;
			anotObject.setBoderColor(new CalibrationUpdater().ACTIVE_CALIBRATION_LINE_COLOR);
			act.calibratorContainer.get(anotObject).invalidate();
			updateValues(act);

			// Assigned only after updateValues, so views rebuilt in that call already use the new
			// ratio and units but still see the previous currentCalibrator.
			CalibrationLine.currentCalibrator = anotObject;
		}

	}

	/**
	 * Loops over a snapshot of the keys because reCreateAnnotCanvas writes back into
	 * annotObjectViewHashMap for each annotation. The params-set flag is cleared before each view
	 * is rebuilt.
	 */
	public static void updateValues(TileViewerActivity act) {
		ArrayList<AnnotObject> tempList = new ArrayList<AnnotObject>();
		AnnotObject anot;

		tempList.addAll(act.annotObjectViewHashMap.keySet());
		Iterator<AnnotObject> iterator = tempList.iterator();

		while (iterator.hasNext()) {
			anot = iterator.next();
			anot.getMeasurementObject().setParamsSet(false);
			reCreateAnnotCanvas(anot, act);
		}
	}

	/**
	 * Adds three sample measurements through addAnnotation: a 1000 by 1000 rectangle at (100,100),
	 * a horizontal line from (100,100) to (1100,100), and a vertical line from (100,100) to
	 * (100,1100). The single position array is edited in place between calls.
	 */
	public void loadTest(TileViewerActivity act) {
		float position[] = new float[4];
		position[0] = 100;
		position[1] = 100;
		position[2] = 1100;
		position[3] = 1100;

		act.getTileView().getScale();
		act.mDrawView.getWidth();
		act.mDrawView.getHeight();

		AnnotObject aObj = new AnnotObject();
		aObj.getAntEntity().setEntityThicknes(
				String.valueOf(viewerConstants.mThickness));
		aObj.setBoderColor(new AnnotColor(viewerConstants.sAlpha,
				viewerConstants.sRed, viewerConstants.sGreen,
				viewerConstants.sBlue, viewerConstants.sInitialcolor));
		aObj.setFillColor(new AnnotColor(
				viewerConstants.fMeasurementAlpha,
				viewerConstants.fMeasurementRed,
				viewerConstants.fMeasurementGreen,
				viewerConstants.fMeasurementBlue,
				viewerConstants.fMeasurementInitialColor));
		aObj.setFontSize(12.0f);
		act.addAnnotation(position, AnnotationType.MEASUREMENT_RECTANGLE, aObj);

		position[3] = position[1];

		AnnotObject aObj2 = new AnnotObject();
		aObj2.getAntEntity().setEntityThicknes(
				String.valueOf(viewerConstants.mThickness));
		aObj2.setBoderColor(new AnnotColor(viewerConstants.sAlpha,
				viewerConstants.sRed, viewerConstants.sGreen,
				viewerConstants.sBlue, viewerConstants.sInitialcolor));
		aObj2.setFillColor(new AnnotColor(
				viewerConstants.fMeasurementAlpha,
				viewerConstants.fMeasurementRed,
				viewerConstants.fMeasurementGreen,
				viewerConstants.fMeasurementBlue,
				viewerConstants.fMeasurementInitialColor));
		aObj2.setFontSize(12.0f);
		aObj2.setLine(new Line(position[0], position[1], position[2],
				position[3]));
			act.addAnnotation(position, AnnotationType.MEASUREMENT_LINE, aObj2);
		

		position[3] = position[1] + 1000;
		position[2] = position[0];
		AnnotObject aObj3 = new AnnotObject();
		aObj3.getAntEntity().setEntityThicknes(
				String.valueOf(viewerConstants.mThickness));
		aObj3.setBoderColor(new AnnotColor(viewerConstants.sAlpha,
				viewerConstants.sRed, viewerConstants.sGreen,
				viewerConstants.sBlue, viewerConstants.sInitialcolor));
		aObj3.setFillColor(new AnnotColor(
				viewerConstants.fMeasurementAlpha,
				viewerConstants.fMeasurementRed,
				viewerConstants.fMeasurementGreen,
				viewerConstants.fMeasurementBlue,
				viewerConstants.fMeasurementInitialColor));
		aObj3.setFontSize(12.0f);
		aObj3.setLine(new Line(position[0], position[1], position[2],
				position[3]));
			act.addAnnotation(position, AnnotationType.MEASUREMENT_LINE, aObj3);

	}
}
