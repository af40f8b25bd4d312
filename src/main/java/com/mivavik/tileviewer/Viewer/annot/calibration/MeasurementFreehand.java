/*
 * Draws freehand measurement annotations onto an Android Canvas: open lines, or closed and filled
 * outlines for the freehand-area type. Each method turns the point list into a Path through
 * MeasurementObject.convertPointList, strokes it with the border or inner paint, and places a
 * label with a background box near the path's bounding rectangle. Live drawing reports the path
 * bounds to the caller through a four-element array and sets or updates the measurement on a
 * MeasurementObject. Edit drawing adds a dashed selection frame, and save drawing works at scale 1
 * and may shift the path so the label box fits.
 */
package com.mivavik.tileviewer.Viewer.annot.calibration;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annotutils.PaintUtil;

import java.util.ArrayList;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

public class MeasurementFreehand {

    /**
     * Redraws an existing freehand annotation during selection or editing. points must hold the
     * bounding box as left, top, right, bottom and positions both the label and the selection
     * frame, while apoints supplies the path itself.
     */
    public static void MeasurementFreehandSelectEditDraw(float[] points, ArrayList<PointF> apoints, Canvas canvas, Paint paint, float scale, AnnotObject anObj) {

        MeasurementObject mObj = anObj.getMeasurementObject();

        float thickness = Float.parseFloat(anObj.getAntEntity().getEntityThicknes());
        Paint innerPaint=mObj.getBorderPaint(anObj,thickness*scale);
        Path path= mObj.convertPointList(apoints);
        RectF rect=new RectF(points[0],points[1],points[2],points[3]);
        // 89: freehand area, closed and filled
        if(anObj.getAnnotType()==AnnotationType.MEASUREMENT_FREEHAND_AREA){
            // Closing before the fill joins the last point to the first; the same closed path is
            // then stroked, so the outline includes that closing segment.
            path.close();canvas.drawPath(path,mObj.getFillPaint(anObj));
        }
        canvas.drawPath(path,innerPaint);
        // Only unsaved annotations have their anchor points replaced by the current list.
        if(!anObj.isSaved()){mObj.setApoints(apoints);}
        Paint paint1;
        String txt;txt= mObj.getDisplayText(anObj.getAnnotType());
        paint1 = mObj.getTextPaint(rect.width(), txt, innerPaint.getColor(), scale);
        RectF rect1=mObj.getTextRect(rect, txt, paint1, scale);
        Rect bounds = new Rect();
        paint1.getTextBounds(txt, 0, txt.length(), bounds);
        canvas.drawRect(rect1, mObj.getTextBackgroundPaint());
        float offset=0;
        // For the area type the baseline is raised by half of bounds.bottom using integer
        // division, e.g. a bottom of 7 raises it by 3.
        if(anObj.getAnnotType()==AnnotationType.MEASUREMENT_FREEHAND_AREA){offset=bounds.bottom/2;}
        canvas.drawText(txt, rect1.left-bounds.left+20*scale, rect1.bottom-offset-20*scale
                ,paint1);
        paint1=PaintUtil.getSelectionBorderColor();
        // A dash of 5 units drawn and 5 skipped, with phase 0, marks the selection frame.
        paint1.setPathEffect(new DashPathEffect(new float[]{5,5},0));
        RectF selectionRect=mObj.getSelectionRect(points);
        canvas.drawRect(selectionRect, paint1);
    }
    /**
     * Draws a freehand shape during creation with a fresh MeasurementObject, so the measurement is
     * set from scratch on every call.
     */
    public static void transformMeasurementFreehandDraw(ArrayList<PointF> points, float[] edgePoint1Point2Points, int annotType, Canvas canvas, Paint innerPaint,
                                               Paint outerPaint, float angle, Rect clipToScreen, float scale, String text) {
        MeasurementObject mObj = new MeasurementObject();

        Path path=mObj.convertPointList(points);
        if(annotType== AnnotationType.MEASUREMENT_FREEHAND_AREA){
            path.close(); canvas.drawPath(path,outerPaint);
        }
        canvas.drawPath(path,innerPaint);
        RectF rect = new RectF();
        // The path's bounds are computed with exact set to false and copied into
        // edgePoint1Point2Points as left, top, right, bottom; that array must hold at least four
        // floats.
        path.computeBounds(rect,false);
        edgePoint1Point2Points[0] =rect.left;
        edgePoint1Point2Points[1]=rect.top;
        edgePoint1Point2Points[2]=rect.right;
        edgePoint1Point2Points[3]=rect.bottom;
        // The measurement is set from these bounds and points before the label text is requested.
        mObj.setParams(rect,points,annotType,scale);
        Paint paint1;
        if(text == null){
            String txt;
            txt =  mObj.getDisplayText(annotType);
            paint1 = mObj.getTextPaint(rect.width(), txt, innerPaint.getColor(), scale);
            RectF rect1=mObj.getTextRect(rect, txt, paint1, scale);
            Rect bounds = new Rect();
            paint1.getTextBounds(txt, 0, txt.length(), bounds);
            canvas.drawRect(rect1, mObj.getTextBackgroundPaint());
            canvas.drawText(txt, rect1.left-bounds.left+20*scale, rect1.bottom
                    -(annotType== AnnotationType.MEASUREMENT_FREEHAND_AREA?(bounds.bottom/2):0)-20*scale,paint1);
        }else{
            // Caller text is sized with one fifth of the scale, while the label box is still
            // placed using the full scale.
            paint1 = mObj.getTextPaint(rect.width(), text, innerPaint.getColor(), scale*.2f);
            RectF rect1=mObj.getTextRect(rect, text, paint1, scale);
            Rect bounds = new Rect();
            paint1.getTextBounds(text, 0, text.length(), bounds);
            canvas.drawRect(rect1, mObj.getTextBackgroundPaint());
            canvas.drawText(text, rect1.left-bounds.left+20*scale, rect1.bottom
                    -(annotType== AnnotationType.MEASUREMENT_FREEHAND_AREA?(bounds.bottom/2):0)-20*scale,paint1);
        }
    }
    /**
     * Does the same drawing as the overload above, but with a caller-owned MeasurementObject that
     * keeps its value between calls.
     */
    public static void transformMeasurementFreehandDraw(ArrayList<PointF> points, float[] edgePoint1Point2Points, int annotType, Canvas canvas, Paint innerPaint,
                                                        Paint outerPaint, float angle, Rect clipToScreen, float scale, String text, MeasurementObject mObj) {
        Path path=mObj.convertPointList(points);
        if(annotType== AnnotationType.MEASUREMENT_FREEHAND_AREA){
            path.close(); canvas.drawPath(path,outerPaint);
        }
        canvas.drawPath(path,innerPaint);
        RectF rect = new RectF();
        path.computeBounds(rect,false);
        edgePoint1Point2Points[0] =rect.left;
        edgePoint1Point2Points[1]=rect.top;
        edgePoint1Point2Points[2]=rect.right;
        edgePoint1Point2Points[3]=rect.bottom;
        // A null value means nothing has been measured yet, so the first call does the full setup
        // and later calls go through addLengthToFreehand instead.
        if (mObj.getValue() == null) {
            mObj.setParams(rect, points, annotType, scale);//set the measurement value
        }else{
            //a value already exists, so update it for the current points
            mObj.addLengthToFreehand(points,scale);
        }
        Paint paint1;
        if(text == null){
            String txt;
            txt =  mObj.getDisplayText(annotType);
            paint1 = mObj.getTextPaint(rect.width(), txt, innerPaint.getColor(), scale);
            RectF rect1=mObj.getTextRect(rect, txt, paint1, scale);
            Rect bounds = new Rect();
            paint1.getTextBounds(txt, 0, txt.length(), bounds);
            canvas.drawRect(rect1, mObj.getTextBackgroundPaint());
            canvas.drawText(txt, rect1.left-bounds.left+20*scale, rect1.bottom
                    -(annotType== AnnotationType.MEASUREMENT_FREEHAND_AREA?(bounds.bottom/2):0)-20*scale,paint1);
        }else{
            paint1 = mObj.getTextPaint(rect.width(), text, innerPaint.getColor(), scale*.2f);
            RectF rect1=mObj.getTextRect(rect, text, paint1, scale);
            Rect bounds = new Rect();
            paint1.getTextBounds(text, 0, text.length(), bounds);
            canvas.drawRect(rect1, mObj.getTextBackgroundPaint());
            canvas.drawText(text, rect1.left-bounds.left+20*scale, rect1.bottom
                    -(annotType== AnnotationType.MEASUREMENT_FREEHAND_AREA?(bounds.bottom/2):0)-20*scale,paint1);
        }
    }
    /**
     * Renders a freehand annotation for saving at scale 1. Bounds here are computed with exact set
     * to true, and the text offsets are fixed at 20 units.
     */
    public static void transformMeasurementFreehandDrawSave(ArrayList<PointF> pointF, Canvas canvas, AnnotObject anObj) {
        MeasurementObject mObj = anObj.getMeasurementObject();
        float thickness = Float.parseFloat(anObj.getAntEntity().getEntityThicknes());
        Path path=mObj.convertPointList(pointF);
        RectF rect=new RectF();
        Paint innerPaint=mObj.getBorderPaint(anObj,thickness*1f);
        path.computeBounds(rect,true);
        String txt;txt=mObj.getDisplayText(anObj.getAnnotType());
        Paint paint = mObj.getTextPaint(rect.width(),txt, innerPaint.getColor(), 1f);
        RectF rect1=mObj.getTextRect(rect, txt, paint, 1f);
        Rect bounds = new Rect();paint.getTextBounds(txt, 0, txt.length(), bounds);
        // When the label box is wider than the path bounds, the path and the label both move by
        // the gap between their left edges, e.g. bounds left 50 and label left 10 shift both by
        // 40.
        if((rect1.right-rect1.left)>(rect.right-rect.left)){//horizontal
            float offset=rect.left-rect1.left;
            { path.offset(offset,0);
                rect1.left+=offset;rect1.right+=offset;}
        }
        if((rect1.bottom-rect1.top)>(rect.bottom-rect.top)){//vertical
            // Vertically the shift is applied only when the offset is positive, that is, when the
            // label box starts above the path bounds; a label starting lower leaves everything in
            // place.
            float offset=rect.top-rect1.top;if(offset>0){
                { path.offset(0,offset);rect1.top+=offset;rect1.bottom+=offset;}}
        }
        if(anObj.getAnnotType()==AnnotationType.MEASUREMENT_FREEHAND_AREA){
            path.close();canvas.drawPath(path,mObj.getFillPaint(anObj));
        }
        // The label background is drawn after the fill but before the stroke, so the outline stays
        // visible over the box, and the text goes on last.
        canvas.drawRect(rect1, mObj.getTextBackgroundPaint());
        canvas.drawPath(path,innerPaint);
        canvas.drawText(txt, rect1.left-bounds.left+20, rect1.bottom-(anObj.getAnnotType()==AnnotationType.MEASUREMENT_FREEHAND_AREA?bounds.bottom/2:0)-20
                , paint);
    }


}
