/*
 * Draws a measured line annotation on an Android canvas: the line as segment vectors, a band
 * behind the label, and the distance text laid along that band. Three static entry points share
 * one sequence on a MeasurementObject: build a boundary rect from the endpoints, pick the text and
 * a text paint, size the text rect, ask getLines for the segment vectors, draw the band from the
 * first two vectors, draw the segments, then draw the text on the band's path. They differ in
 * where their inputs come from: a live Line with explicit paints, a saved AnnotObject at scale 1,
 * or an AnnotObject being edited together with its selection box and handles.
 */
package com.mivavik.tileviewer.Viewer.annot.calibration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;
import com.mivavik.tileviewer.Viewer.annot.object.Line;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

import java.util.ArrayList;

import android.util.Log;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

public class MeasurementLine {

  /**
   * Draws a line still being created from the live Line and the given paints, using its own fresh
   * MeasurementObject; bounds is overwritten with rect truncated to ints. Returns an empty array
   * when the shifted boundary has zero width and height, otherwise a new four-element array that
   * this method does not fill.
   */
  public static float[] transformMeasurementLineDraw(float[] rect, Line line, Canvas canvas,
      Paint measurePaint, Paint paint, float thickFactor, Rect bounds, float factor,
      String measurementText) {
    MeasurementObject measurementObject = new MeasurementObject();
    float[] bRect = new float[4];
    bounds.left = (int) rect[0];
    bounds.top = (int) rect[1];
    bounds.right = (int) rect[2];
    bounds.bottom = (int) rect[3];
    float[] newRect = rect.clone();
    // Orders the endpoints so that indexes 0 and 1 hold the one with the smaller x, e.g. start
    // (80,10) and stop (20,40) give newRect {20,40,80,10}; with equal x the start point stays
    // first.
    if (line.startX > line.stopX) {
      newRect[2] = line.startX;
      newRect[3] = line.startY;
      newRect[0] = line.stopX;
      newRect[1] = line.stopY;
    } else {
      newRect[0] = line.startX;
      newRect[1] = line.startY;
      newRect[2] = line.stopX;
      newRect[3] = line.stopY;
    }
    RectF boundaryRect = measurementObject.getShiftedRect(
        newRect, 0, 0);
    // A line without any extent has nothing to draw
    if (boundaryRect.width() == 0 && boundaryRect.height() == 0) {
      return new float[0];
    }
    ArrayList<PointF> tempPoints = new ArrayList<>();
    PointF tempPoint1 = new PointF(newRect[0], newRect[1]);
    tempPoints.add(tempPoint1);
    // The page factor from the hosting activity scales the endpoints into the original frame; the
    // cast needs the DrawView context to be a TileViewerActivity.
    float tileFactor = ((TileViewerActivity) DrawView.getActivityContext()).getTileViewerUtil()
        .getPageFactor();
    measurementObject.setOriginalFrame(new double[]{tileFactor * newRect[0], tileFactor * newRect[1],
        tileFactor * newRect[2], tileFactor * newRect[3]});
    measurementObject.setParams(boundaryRect, tempPoints, AnnotationType.MEASUREMENT_LINE, factor);
    Paint textPaint;
    String distanceText;
    // With no supplied label the object builds its own text; a supplied label gets a text paint
    // sized with a fifth of factor.
    if (measurementText == null) {
      distanceText = measurementObject.getDisplayText(93);
      textPaint = measurementObject.getTextPaint((float) measurementObject.getLineLength(boundaryRect),
          distanceText, measurePaint.getColor(), factor);
    } else {
      distanceText = measurementText;
      textPaint = measurementObject.getTextPaint((float) measurementObject.getLineLength(boundaryRect),
          measurementText, measurePaint.getColor(), .2f * factor);
    }
    Rect textRect = new Rect();
    textPaint.getTextBounds(distanceText, 0, distanceText.length(), textRect);

    RectF distanceTextRect = measurementObject
        .getTextRect(boundaryRect, distanceText,
            textPaint, factor, thickFactor);
    Log.d("Stroke Draw", measurePaint.getStrokeWidth() + "");
    // getLines must return at least two vectors, since the first two define the label band drawn
    // below.
    ArrayList<Vector> vectorArrayList = measurementObject.getLines(newRect, measurePaint.getStrokeWidth(),
        distanceTextRect.width(), false);
    Path path = new Path();
    // The round cap stays set on the caller's measurePaint after this method returns.
    measurePaint.setStrokeCap(Paint.Cap.ROUND);
    Vector v1 = measurementObject.getLineTextVector(vectorArrayList.get(0), vectorArrayList.get(1));
    path.moveTo(v1.getStartPoint().x, v1.getStartPoint().y);
    path.lineTo(v1.getEndPoint().x, v1.getEndPoint().y);
    // The band is drawn before the segments so they land on top of it; its paint is derived from
    // the text height.
    canvas.drawLine(v1.getStartPoint().x, v1.getStartPoint().y,
        v1.getEndPoint().x, v1.getEndPoint().y, measurementObject.getTextBackgroundPaint(distanceTextRect.height()));
    for (int i = 0; i < vectorArrayList.size(); i++) {
      //if current measurement text size bigger than line length, then drawing the line without text length adjustment
      if (i == 0 && (distanceTextRect.width() > measurementObject.getLineLength(boundaryRect))) {
        i = 2;
      }
      Vector vector = vectorArrayList.get(i);
      canvas.drawLine(vector.getStartPoint().x, vector.getStartPoint().y,
          vector.getEndPoint().x, vector.getEndPoint().y, measurePaint);
    }
    // The vertical offset is textRect.height()/2 in integer division, e.g. a height of 15 moves
    // the baseline down by 7.
    canvas.drawTextOnPath(distanceText, path,
        measurementObject.getHorizontalOffsetForText(textRect.left, factor, thickFactor), (textRect.height() / 2), textPaint);
    return bRect;
  }

  /**
   * Redraws a stored annotation from its AnnotObject at scale 1, so every factor argument is 1 and
   * the thickness is the raw entity value; that value must parse as a float or Float.parseFloat
   * throws NumberFormatException.
   */
  public static void transformMeasurementLineDrawSave(float[] rect, Canvas canvas,
      AnnotObject currentObj) {
    float adjust = 0;
    MeasurementObject measurementObject = currentObj.getMeasurementObject();
    float thickFactor = Float.parseFloat(currentObj.getAntEntity().getEntityThicknes());
    float[] newRects;
    // Directions 3 and 4 swap the y values, e.g. {0,0,10,5} becomes {0,5,10,0}; otherwise rect
    // itself is used, not a copy.
    if (currentObj.getLine().getDirection() == 3
        || currentObj.getLine().getDirection() == 4) {
      newRects = new float[]{rect[0], rect[3], rect[2], rect[1]};
    } else {
      newRects = rect;
    }
    RectF boundaryRect = measurementObject.getShiftedRect(
        newRects, adjust, adjust);
    ArrayList<PointF> tempPoints = new ArrayList<PointF>();
    PointF tempPoint1 = new PointF(newRects[0], newRects[1]);
    tempPoints.add(tempPoint1);
    Paint measurePaint = measurementObject.getBorderPaint(currentObj, thickFactor);
    String distanceText = measurementObject.getDisplayText(currentObj.getAnnotType());
    Paint textPaint = measurementObject.getTextPaint((float) measurementObject.getLineLength(boundaryRect),
        distanceText, measurePaint.getColor(), 1);
    Rect textRect = new Rect();
    textPaint.getTextBounds(distanceText, 0, distanceText.length(), textRect);
    RectF distanceTextRect = measurementObject
        .getTextRect(boundaryRect, distanceText,
            textPaint, 1, thickFactor);
    ArrayList<Vector> vectorArrayList = measurementObject.getLines(newRects, thickFactor, distanceTextRect.width(),false);
    // Span from the first vector's start to the second vector's end, compared below with the label
    // width.
    Vector vector1 = new Vector(vectorArrayList.get(0).getStartPoint(),
        vectorArrayList.get(1).getEndPoint());
    // When the label is wider than that span, every point of every vector moves by the excess
    // along both x and y, e.g. label 120 and span 100 shift each point by (20,20); the getters
    // return the live PointF objects, so this edits the vectors in place.
    if (distanceTextRect.width() > vector1.getLength()) {
      float delta = distanceTextRect.width() - vector1.getLength();
      for (int i = 0; i < vectorArrayList.size(); i++) {
        vectorArrayList.get(i).getStartPoint().x += delta;
        vectorArrayList.get(i).getStartPoint().y += delta;
        vectorArrayList.get(i).getEndPoint().x += delta;
        vectorArrayList.get(i).getEndPoint().y += delta;
      }
    }
    Path path = new Path();
    Vector v1 = measurementObject.getLineTextVector(vectorArrayList.get(0), vectorArrayList.get(1));
    path.moveTo(v1.getStartPoint().x, v1.getStartPoint().y);
    path.lineTo(v1.getEndPoint().x, v1.getEndPoint().y);
    canvas.drawLine(v1.getStartPoint().x, v1.getStartPoint().y,
        v1.getEndPoint().x, v1.getEndPoint().y, measurementObject.getTextBackgroundPaint(distanceTextRect.height() ));
    for (int i = 0; i < vectorArrayList.size(); i++) {
      //if current measurement text size bigger than line length, then drawing the line without text length adjustment
      if (i == 0 && (distanceTextRect.width() > measurementObject.getLineLength(boundaryRect))) {
        i = 2;
      }
      Vector vector = vectorArrayList.get(i);
      canvas.drawLine(vector.getStartPoint().x, vector.getStartPoint().y,
          vector.getEndPoint().x, vector.getEndPoint().y, measurementObject.getBorderPaint(currentObj, thickFactor));
    }
    canvas.drawTextOnPath(distanceText, path,
        measurementObject.getHorizontalOffsetForText(textRect.left, 1, thickFactor), (textRect.height() / 2), textPaint);
  }

  /**
   * Draws an annotation under edit at the view's zoom factor, then its selection rectangle and,
   * when showControlPoints is set, two end handles. rect is overwritten in place with the line
   * endpoints, so the caller's array changes.
   */
  public static void transformMeasurementLineEditDraw(float[] rect,
      Canvas canvas, float factor, AnnotObject currentObj,
      boolean showControlPoints, boolean isCanvasTransition) {
    MeasurementObject measurementObject = currentObj.getMeasurementObject();
    float thickFactor = Float.parseFloat(currentObj.getAntEntity().getEntityThicknes()) * factor;
    Paint measurePaint = measurementObject.getBorderPaint(currentObj, thickFactor);
    Line line = currentObj.getLine();
    // Direction is refreshed before it is read for the endpoint order here and the handle choice
    // at the end.
    line.setDirection();
    // Directions 2 and 4 put the stop point first in rect, all others the start point.
    if (line.getDirection() == 2 || line.getDirection() == 4) {
      rect[2] = line.startX;
      rect[3] = line.startY;
      rect[0] = line.stopX;
      rect[1] = line.stopY;
    } else {
      rect[0] = line.startX;
      rect[1] = line.startY;
      rect[2] = line.stopX;
      rect[3] = line.stopY;
    }
    float[] linePoint = Rectangle.transformRectangle(rect);
    RectF boundaryRect = measurementObject.getShiftedRect(
        linePoint, 0,
        0);
    if (showControlPoints) {
      ArrayList<PointF> tempPoints = new ArrayList<PointF>();
      PointF tempPoint1 = new PointF(rect[0], rect[1]);
      tempPoints.add(tempPoint1);
      measurementObject.setApoints(tempPoints);
      measurementObject.setStartEndPoints(new PointF(rect[0], rect[1]),
          new PointF(rect[2], rect[3]));
      // Only during a canvas transition are the params cleared and set again from the current
      // boundary and factor.
      if (isCanvasTransition) {
        measurementObject.setParamsSet(false);
        measurementObject.setParams(boundaryRect, tempPoints, currentObj.getAnnotType(), factor);
      }
    }

    String distanceText = measurementObject.getDisplayText(currentObj.getAnnotType());
    Paint textPaint = measurementObject.getTextPaint((float) measurementObject.getLineLength(boundaryRect),
        distanceText, measurePaint.getColor(), factor);
    Rect textRect = new Rect();
    textPaint.getTextBounds(distanceText, 0, distanceText.length(), textRect);
    RectF distanceTextRect = measurementObject
        .getTextRect(boundaryRect, distanceText,
            textPaint, factor, thickFactor);
    ArrayList<Vector> vectorArrayList = measurementObject.getLines(rect, thickFactor, distanceTextRect.width(),false);
    Path path = new Path();
    Vector v1 = measurementObject.getLineTextVector(vectorArrayList.get(0), vectorArrayList.get(1));
    path.moveTo(v1.getStartPoint().x, v1.getStartPoint().y);
    path.lineTo(v1.getEndPoint().x, v1.getEndPoint().y);
    canvas.drawLine(v1.getStartPoint().x, v1.getStartPoint().y,
        v1.getEndPoint().x, v1.getEndPoint().y, measurementObject.getTextBackgroundPaint(distanceTextRect.height() ));
    for (int i = 0; i < vectorArrayList.size(); i++) {
      //if current measurement text size bigger than line length, then drawing the line without text length adjustment
      if (i == 0 && (distanceTextRect.width() > measurementObject.getLineLength(boundaryRect))) {
        i = 2;
      }
      Vector vector = vectorArrayList.get(i);
      canvas.drawLine(vector.getStartPoint().x, vector.getStartPoint().y,
          vector.getEndPoint().x, vector.getEndPoint().y, measurePaint);
    }
    canvas.drawTextOnPath(distanceText, path,
        measurementObject.getHorizontalOffsetForText(textRect.left, factor, thickFactor), (textRect.height() / 2), textPaint);

    // The selection box is the transformed rect grown by 50 on each side, indexes 0 and 1 reduced
    // and 2 and 3 increased, e.g. {10,20,110,70} becomes {-40,-30,160,120}.
    float[] controlPadding = Rectangle.transformRectangle(rect);
    controlPadding[0] -= 50;
    controlPadding[1] -= 50;
    controlPadding[2] += 50;
    controlPadding[3] += 50;
    Paint selectionPaint = measurementObject.getSelectionRectPaint();
    RectF selectionRect = measurementObject.getSelectionRect(controlPadding);
    canvas.drawRect(selectionRect, selectionPaint);
    if (showControlPoints) {
      Paint controlPaint = measurementObject.getControlPointPaint();
        int position = 0;
        ArrayList<RectF> rectFArrayList = measurementObject.getSelectionHandles(selectionRect);
        // Canvas edit control point alignment
        if(line.getDirection() == 1 || line.getDirection() == 2)
        {
          position = 0;
        }
        else
        {
          position = 1;
        }
      // Directions 1 and 2 use handles 0 and 2, others handles 1 and 3, so getSelectionHandles
      // must return at least four rects in the second case.
      canvas.drawOval(rectFArrayList.get(position), controlPaint);
      canvas.drawOval(rectFArrayList.get(position+2), controlPaint);
    }

  }

}
