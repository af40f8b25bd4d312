/*
 * Draws calibration-line annotations onto a canvas in three modes: a live preview from raw view
 * points, a fixed render for a saved annotation, and an edit render that adds a selection
 * rectangle and handles. The edit render can also recalibrate. Each mode asks the annotation's
 * MeasurementObject for paints and a text rectangle, then gets the line segments for the text
 * width. It draws a text background along the vector built from the first two segments, then the
 * segments and the text along that path. The static fields hold calibration state shared by every
 * caller, and the edit render writes calibrationValue.
 */
package com.mivavik.tileviewer.Viewer.annot.calibration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mivavik.framework.utils.Enums;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;
import com.mivavik.tileviewer.Viewer.annot.object.Line;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CalibrationLine {
    /**
     * Coefficient that the edit render sets to userInput divided by the scale-independent line
     * length; it starts at 0 until a recalibration runs.
     */
    public static BigDecimal calibrationValue = new BigDecimal(0);
    public static Enums.CalibratorLengthUnits lengthUnits;
    public static boolean isCalibrated = false;
    /**
     * Numerator of the calibration coefficient, read only when the edit render recalibrates.
     */
    public static double userInput;
    public static AnnotObject currentCalibrator;

    /**
     * Live preview draw: the text, when present, is drawn before the segments, so segments that
     * overlap it are painted over it.
     */
    public static void transformCalibrationLineDraw(float[] viewPointF, Canvas canvas, Paint linePaint, Paint rectPaint, float viewScale, Rect rect, float annotScale, String displayText){
        ArrayList<Vector> lines;
        RectF textRect;

        MeasurementObject measurementObject = new MeasurementObject();

        // The caller's Rect is written with the view points truncated to int, so it acts as an
        // output parameter.
        rect.left = (int)viewPointF[0];
        rect.top = (int)viewPointF[1];
        rect.right = (int)viewPointF[2];
        rect.bottom = (int)viewPointF[3];

        linePaint.setStrokeCap(Paint.Cap.ROUND);

        // With no text, a text width of 0 is passed, so getLines gets no room to reserve for a
        // label.
        if (displayText == null) { // print without text in the middle of the line
            lines = measurementObject.getLines(viewPointF, linePaint.getStrokeWidth(), 0f, true);
        }
        else { // print = line with text

            Rect textBoundsRect = new Rect();
            // The text rectangle's width is later passed to getLines as the space to keep for the
            // label.
            RectF lineRect = measurementObject.getShiftedRect(Rectangle.transformRectangle(viewPointF), 0, 0);
            float halfLineLength = (float) measurementObject.getLineLength(lineRect) / 2;
            Paint textPaint = measurementObject.getTextPaint(halfLineLength, displayText, linePaint.getColor(), annotScale * 0.2f);
            textPaint.getTextBounds(displayText, 0, displayText.length(), textBoundsRect);
            textRect = measurementObject.getTextRect(new RectF(), displayText, textPaint, annotScale, linePaint.getStrokeWidth());

            lines = measurementObject.getLines(viewPointF, linePaint.getStrokeWidth(), textRect.width(), true);

            Path textPath = new Path();

            // The text runs along a vector built from the first two segments, so getLines must
            // return at least two entries here.
            Vector textLineVector = measurementObject.getLineTextVector(lines.get(0), lines.get(1));

            textPath.moveTo(textLineVector.getStartPoint().x, textLineVector.getStartPoint().y);
            textPath.lineTo(textLineVector.getEndPoint().x, textLineVector.getEndPoint().y);

            //draw text background
            canvas.drawLine(textLineVector.getStartPoint().x, textLineVector.getStartPoint().y, textLineVector.getEndPoint().x, textLineVector.getEndPoint().y, measurementObject.getTextBackgroundPaint(textRect.height()));
            // draw text
            canvas.drawTextOnPath(displayText, textPath, measurementObject.getHorizontalOffsetForText(textBoundsRect.left, annotScale, viewScale), textBoundsRect.height() / 2, textPaint);

        }

        // The segments come from getLines, and each one is drawn with the same line paint.
        Vector lv2;

        // draw the line
        int index = 0;

        while (index < lines.size()) {
            lv2 = lines.get(index);
            canvas.drawLine(lv2.getStartPoint().x, lv2.getStartPoint().y, lv2.getEndPoint().x,lv2.getEndPoint().y, linePaint);
            index++;
        }
    }

    /**
     * Render for a saved annotation at scale 1, with the thickness taken unscaled from the entity.
     */
    public static void transformCalibrationLineDrawSave(float[] viewPointF, Canvas canvas, AnnotObject currentAnnot) {
        ArrayList<Vector> lines;
        RectF textRect;

        MeasurementObject measurementObject = currentAnnot.getMeasurementObject();

        // The entity stores thickness as a string, and a non-numeric value throws
        // NumberFormatException here.
        float thickness = Float.parseFloat(currentAnnot.getAntEntity().getEntityThicknes());

        int lineDirection = currentAnnot.getLine().getDirection();

        // For directions 3 and 4 the y values are swapped into a new array so the line runs along
        // the other diagonal, e.g. {0,0,10,20} becomes {0,20,10,0}. The caller's array is left
        // unchanged.
        if (lineDirection == 3 || currentAnnot.getLine().getDirection() == 4) {
            float rectangle2[] = {
                    viewPointF[0],
                    viewPointF[3],
                    viewPointF[2],
                    viewPointF[1]
            };

            viewPointF = rectangle2;
        }

        Paint linePaint = measurementObject.getBorderPaint(currentAnnot, thickness);


        RectF lineRect = measurementObject.getShiftedRect(viewPointF, 0, 0);
        ArrayList<PointF> apoints = new ArrayList<PointF>();
        apoints.add(new PointF(viewPointF[0], viewPointF[1]));

        String displayText = measurementObject.getDisplayText(currentAnnot.getAnnotType());
        float halfLineLength = (float) measurementObject.getLineLength(lineRect) / 2;

        Paint textPaint = measurementObject.getTextPaint(halfLineLength, displayText, linePaint.getColor(), 1f);

        Rect textBoundsRect = new Rect();
        textRect = measurementObject.getTextRect(lineRect, displayText, textPaint, 1f, thickness);

        textPaint.getTextBounds(displayText, 0, displayText.length(), textBoundsRect);
        lines = measurementObject.getLines(viewPointF, thickness, textRect.width(), true);

        // Spans from the start of the first segment to the end of the second, to compare the drawn
        // extent with the text width.
        Vector tempVector = new Vector(lines.get(0).getStartPoint(), lines.get(1).getEndPoint());

        // When the text is wider, every point is moved by the difference on both axes, e.g. a text
        // width of 60 against a length of 40 moves each x and y by +20. The points are changed in
        // place.
        if (textRect.width() > tempVector.getLength()) {
            float diff = textRect.width() - tempVector.getLength();

            for (int t = 0; t < lines.size(); t ++) {
                lines.get(t).getStartPoint().x += diff;
                lines.get(t).getStartPoint().y += diff;
                lines.get(t).getEndPoint().x += diff;
                lines.get(t).getEndPoint().y += diff;
            }
        }

        Path textPath = new Path();

        Vector textLineVector = measurementObject.getLineTextVector(lines.get(0), lines.get(1));

        textPath.moveTo(textLineVector.getStartPoint().x, textLineVector.getStartPoint().y);
        textPath.lineTo(textLineVector.getEndPoint().x, textLineVector.getEndPoint().y);

        //draw text background
        canvas.drawLine(textLineVector.getStartPoint().x, textLineVector.getStartPoint().y, textLineVector.getEndPoint().x, textLineVector.getEndPoint().y, measurementObject.getTextBackgroundPaint(textRect.height()));

        Vector lv2;

        int index = 0;

        // The text background is drawn first, then the segments, and the text last so it stays on
        // top.
        while (index < lines.size()) {
            // text longer than the line: skip the first two segments
            if (index == 0 && textRect.width() > measurementObject.getLineLength(lineRect)) {
                index = 2;
            }

            lv2 = lines.get(index);

            canvas.drawLine(lv2.getStartPoint().x, lv2.getStartPoint().y, lv2.getEndPoint().x, lv2.getEndPoint().y, linePaint);

            index++;
        }

        // draw text
        canvas.drawTextOnPath(displayText, textPath, measurementObject.getHorizontalOffsetForText(textBoundsRect.left, 1f, thickness), textBoundsRect.height() / 2, textPaint);
    }

    /**
     * Edit render: scales the thickness by annotScale, reorders coords by line direction, and
     * recalibrates if asked. It then draws the line and label, a padded selection rectangle, and
     * the end handles when the line is selected.
     */
    public static void transformCalibrationLineEditDraw(float[] coords, Line line, Canvas inCanvas, float annotScale, AnnotObject currentAnnot, boolean isSelected, boolean isNewText, boolean needCalibrate) {
        ArrayList<Vector> lines;
        RectF textRect;
        MeasurementObject measurementObject = currentAnnot.getMeasurementObject();

        // Thickness is multiplied by annotScale so the stroke keeps its size relative to the
        // zoomed view.
        float thickness = Float.parseFloat(currentAnnot.getAntEntity().getEntityThicknes()) * annotScale;

        Paint linePaint = measurementObject.getBorderPaint(currentAnnot, thickness);

        // The direction is refreshed before it is read, so the coords order below matches the
        // current endpoints.
        line.setDirection();

        // For directions 2 and 4 the stop point goes first in coords; for any other direction the
        // start point goes first.
        if (line.getDirection() == 2 || line.getDirection() == 4) {
            coords[2] = line.startX;
            coords[3] = line.startY;
            coords[0] = line.stopX;
            coords[1] = line.stopY;
        } else {
            coords[0] = line.startX;
            coords[1] = line.startY;
            coords[2] = line.stopX;
            coords[3] = line.stopY;
        }

        RectF lineRect = measurementObject.getShiftedRect(Rectangle.transformRectangle(coords), 0, 0);

        // Anchor and end points are stored only for a selected annotation with new text, and
        // recalibration happens only inside that case.
        if (isSelected && isNewText) {
            ArrayList<PointF> aps = new ArrayList<PointF>();
            aps.add(new PointF(coords[0], coords[1]));
            measurementObject.setApoints(aps);

            measurementObject.setStartEndPoints(new PointF(coords[0], coords[1]), new PointF(coords[2], coords[3]));

            if (needCalibrate) {
                measurementObject.setParamsSet(false);

                BigDecimal calibrationCoef;
                //БигДецимал от десятичной дроби (24.45)
                calibrationCoef = BigDecimal.valueOf(userInput);
                //БигДецимал от вычисленной длины аннотации (long float)
                BigDecimal lengthToPrintBigDec = measurementObject.getLineLength(new RectD(measurementObject.getShiftedRect(coords, 0, 0)));
                lengthToPrintBigDec = lengthToPrintBigDec.divide(BigDecimal.valueOf(annotScale), 10, BigDecimal.ROUND_HALF_UP);
                // деление
                calibrationCoef = calibrationCoef.divide(lengthToPrintBigDec, 10, BigDecimal.ROUND_HALF_UP);

                // Shared state: this value is seen by every later reader of
                // CalibrationLine.calibrationValue.
                calibrationValue = calibrationCoef;

                // Params are set after calibrationValue has been updated.
                measurementObject.setParams(lineRect, aps, currentAnnot.getAnnotType(), annotScale);
            }
        }

        // The display text comes from the measurement object after any recalibration above.
        String displayText = measurementObject.getDisplayText(currentAnnot.getAnnotType());
        float halfLineLength = (float) measurementObject.getLineLength(lineRect) / 2;

        Paint textPaint = measurementObject.getTextPaint(halfLineLength, displayText, linePaint.getColor(), annotScale);

        Rect textBoundsRect = new Rect();
        textPaint.getTextBounds(displayText, 0, displayText.length(), textBoundsRect);

        textRect = measurementObject.getTextRect(lineRect, displayText, textPaint, annotScale, thickness);

        lines = measurementObject.getLines(coords, thickness, textRect.width(), true);

        Path textPath = new Path();

        Vector textLineVector = measurementObject.getLineTextVector(lines.get(0), lines.get(1));

        textPath.moveTo(textLineVector.getStartPoint().x, textLineVector.getStartPoint().y);
        textPath.lineTo(textLineVector.getEndPoint().x, textLineVector.getEndPoint().y);

        //draw text background
        inCanvas.drawLine(textLineVector.getStartPoint().x, textLineVector.getStartPoint().y, textLineVector.getEndPoint().x, textLineVector.getEndPoint().y, measurementObject.getTextBackgroundPaint(textRect.height()));

        Vector lv2;

        int index = 0;

        while (index < lines.size()) {
            // text longer than the line: skip the first two segments
            if (index == 0 && textRect.width() > measurementObject.getLineLength(lineRect)) {
                index = 2;
            }

            // draw the line
            lv2 = lines.get(index);

            inCanvas.drawLine(lv2.getStartPoint().x, lv2.getStartPoint().y, lv2.getEndPoint().x, lv2.getEndPoint().y, linePaint);

            index++;
        }

        // draw text
        inCanvas.drawTextOnPath(displayText, textPath, measurementObject.getHorizontalOffsetForText(textBoundsRect.left, annotScale, thickness), textBoundsRect.height() / 2, textPaint);

        // draw selection rect

        Paint rectPaint = measurementObject.getSelectionRectPaint();

        // The selection box is the transformed coords padded by 50 on every side, so it encloses
        // the line and its stroke.
        float rect[] = Rectangle.transformRectangle(coords);

        rect[0] = rect[0] - 50;
        rect[1] = rect[1] - 50;
        rect[2] = rect[2] + 50;
        rect[3] = rect[3] + 50;

        RectF selectionRectF = measurementObject.getSelectionRect(rect);

        inCanvas.drawRect(selectionRectF, rectPaint);

        if (isSelected) {

            Paint selectionHandlePaint = measurementObject.getControlPointPaint();
            ArrayList<RectF> handles = measurementObject.getSelectionHandles(selectionRectF);

            // draw selection handles
            line.setDirection();
            int startPointIndex, endPointIndex;

            // Only two of the handles are drawn. Directions 1 and 2 use handles 0 and 2, and every
            // other direction uses 1 and 3.
            if (line.getDirection() == 1 || line.getDirection() == 2) {
                startPointIndex = 0;
                endPointIndex = 2;
            } else {
                startPointIndex = 1;
                endPointIndex = 3;
            }

            inCanvas.drawOval(handles.get(startPointIndex), selectionHandlePaint);
            inCanvas.drawOval(handles.get(endPointIndex), selectionHandlePaint);
        }
    }

}
