/*
 * Draws measurement ellipses and rectangles on an Android Canvas in three situations: live drawing
 * from raw corner points, redrawing an existing annotation while it is edited (with its selection
 * frame and handles), and rendering at unit scale for saving. Each path converts the corners with
 * Rectangle.transformRectangle and asks a MeasurementObject for paints, rectangles and the label
 * text. It draws the shape with the fill or outer paint first and the border or inner paint over
 * it, then paints a background box and the measurement label.
 */
package com.mivavik.tileviewer.Viewer.annot.calibration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;

import java.util.ArrayList;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

public class MeasurementEllipseRect {
    /**
     * Draws a shape being created from two corners (x1, y1, x2, y2) in points[0..3], using a fresh
     * MeasurementObject so no state from another annotation is read. clipToScreen is an output: it
     * receives the normalized, integer-truncated bounds of the corners, e.g. corners (120.7, 40)
     * and (30, 90.2) give left 30, top 40, right 120, bottom 90.
     */
    public static void transformMeasurementEllipseRectDraw(float[] points, int annotType, Canvas canvas, Paint innerPaint, Paint outerPaint, float angle, Rect clipToScreen, float scale, String preText) {

        MeasurementObject mObj = new MeasurementObject();
        clipToScreen.left =(int)Math.min(points[0], points[2]);
        clipToScreen.top =(int)Math.min(points[1], points[3]);
        clipToScreen.right =(int)Math.max(points[0], points[2]);
        clipToScreen.bottom =  (int)Math.max(points[1], points[3]);

        float[] params=Rectangle.transformRectangle(points);
        RectF rect=mObj.getShiftedRect(params,0,0);
        // A single point, the top-left corner, is handed to setParams as the anchor list.
        ArrayList<PointF> apoints=new ArrayList<PointF>();apoints.add(new PointF(rect.left,rect.top));
        // call appropriate drawing method: oval (91) or rectangle (92)
        if(annotType== AnnotationType.MEASUREMENT_ELLIPSE){
            canvas.drawOval(rect, outerPaint); canvas.drawOval(rect, innerPaint);
        } else if(annotType== AnnotationType.MEASUREMENT_RECTANGLE){
            canvas.drawRect(rect, outerPaint); canvas.drawRect(rect, innerPaint);
        }
        // The object is configured before any text is requested from it, so the label below is
        // built from this rectangle, type and scale.
        mObj.setParams(rect, apoints, annotType, scale);
        // only measure when both dimensions are set
        if((rect.height()!=0) && (rect.width()!=0)){
            Paint paint;
            String txt;if(preText==null){
                txt = mObj.getDisplayText(annotType);
                 paint = mObj.getTextPaint(rect.width(), txt, innerPaint.getColor(), scale);
            }
            else {
                // Caller-supplied text replaces the computed measurement and is sized with one
                // fifth of the scale.
                txt=preText;
                 paint = mObj.getTextPaint(rect.width(), txt, innerPaint.getColor(), .2f*scale);
            }
            RectF rect1=mObj.getTextRect(rect, txt, paint, scale);
            Rect bounds = new Rect();
            paint.getTextBounds(txt, 0, txt.length(), bounds);
            canvas.drawRect(rect1, mObj.getTextBackgroundPaint());
            // Text starts 20*scale inside the box's left edge, corrected by bounds.left, and its
            // baseline sits 20*scale above the box bottom, raised by half of bounds.bottom using
            // integer division.
            canvas.drawText(txt, rect1.left-bounds.left+20*scale, rect1.bottom-bounds.bottom/2-20*scale
                    ,paint);
        }
    }

    /**
     * Redraws an existing annotation while editing, using the MeasurementObject held by anObj, so
     * state set here persists between calls. Border and fill sizes grow with thickness*scale, and
     * the thickness string must parse as a float or Float.parseFloat throws.
     */
    public static void transformMeasurementEllipseRectEditDraw(float[] rect, Canvas canvas, float scale, AnnotObject anObj, boolean isSelected, int akPoint) {
        MeasurementObject mObj = anObj.getMeasurementObject();
        float thickness = Float.parseFloat(anObj.getAntEntity().getEntityThicknes());
        float []params=Rectangle.transformRectangle(rect);
        Paint innerPaint=mObj.getBorderPaint(anObj,thickness*scale);
        RectF rectDraw= mObj.getBorderRectF(params,thickness*scale,false);
        Paint outerPaint=mObj.getFillPaint(anObj);
        RectF rectViewport= mObj.getFillRectF(params,thickness*scale,false);
        // Fill goes down first so the border stroke stays visible on top of it.
        if(anObj.getAnnotType() == AnnotationType.MEASUREMENT_ELLIPSE){
            canvas.drawOval(rectViewport, outerPaint);
            canvas.drawOval(rectDraw, innerPaint);
        }else  if(anObj.getAnnotType() == AnnotationType.MEASUREMENT_RECTANGLE){
            canvas.drawRect(rectViewport, outerPaint);
            canvas.drawRect(rectDraw, innerPaint);
        }
        // When selected, the anchor and start/end points are reset to the current border
        // rectangle; a handle index from 1 to 8 also clears the params-set flag and recomputes the
        // measurement from that rectangle.
        if(isSelected){
            ArrayList<PointF> ap=new ArrayList<PointF>();ap.add(new PointF(rectDraw.left,rectDraw.top));mObj.setApoints(ap);
            mObj.setStartEndPoints(new PointF(rectDraw.left,rectDraw.top),new PointF(rectDraw.right,rectDraw.bottom));if(akPoint>=1&&akPoint<=8){mObj.setParamsSet(false);mObj.setParams(rectDraw, ap,anObj.getAnnotType(), scale);}
        }
        // Unlike live drawing, the label here is drawn even for a zero-size shape.
        Paint paint;
        String txt;txt= mObj.getDisplayText(anObj.getAnnotType());
        paint = mObj.getTextPaint(rectDraw.width(), txt, innerPaint.getColor(), scale);
        RectF rect1=mObj.getTextRect(rectDraw, txt, paint, scale);
        Rect bounds = new Rect();
        paint.getTextBounds(txt, 0, txt.length(), bounds);
        canvas.drawRect(rect1, mObj.getTextBackgroundPaint());
        canvas.drawText(txt, rect1.left-bounds.left+20*scale, rect1.bottom-bounds.bottom/2-20*scale
                ,paint);
        Paint paint1 = mObj.getSelectionRectPaint();
        RectF selectionRect=mObj.getSelectionRect(params);
        canvas.drawRect(selectionRect, paint1);
        // The handle list must hold at least eight entries: the first four are drawn as circles,
        // the next four as squares.
        if (isSelected) {
            paint1 = mObj.getControlPointPaint();
            ArrayList<RectF> alist=mObj.getSelectionHandles(selectionRect);
            for (int i = 0; i < 4; i++) {canvas.drawOval(alist.get(i), paint1);}
            for(int i=4;i<8;i++){canvas.drawRect(alist.get(i),paint1);}
        }
    }
    /**
     * Renders the annotation for saving at a fixed scale of 1 and passes true to the rectangle
     * helpers; the text offsets below are therefore plain 20 units.
     */
    public static void transformMeasurementEllipseRectSaveDraw(float[] rect, Canvas canvas, AnnotObject anObj) {
        MeasurementObject mObj = anObj.getMeasurementObject();
        float thickness = Float.parseFloat(anObj.getAntEntity().getEntityThicknes());
        float []params=Rectangle.transformRectangle(rect);

        Paint innerPaint=mObj.getBorderPaint(anObj,thickness*1f);
        RectF rectDraw= mObj.getBorderRectF(params,thickness*1f,true);
        Paint outerPaint=mObj.getFillPaint(anObj);
        RectF rectViewport= mObj.getFillRectF(params,thickness*1f,true);
        ArrayList<PointF> ap=new ArrayList<PointF>();
        ap.add(new PointF(rectDraw.left,rectDraw.top));
        String txt;txt=mObj.getDisplayText(anObj.getAnnotType());
        Paint paint = mObj.getTextPaint(rectDraw.width(),txt, innerPaint.getColor(), 1f);
        RectF rect1=mObj.getTextRect(rectDraw, txt, paint, 1f);
        Rect bounds = new Rect();paint.getTextBounds(txt, 0, txt.length(), bounds);
        // If the label box is wider than the shape, the shape, fill and label all move by the gap
        // between their left edges. For example, shape left 100 and label left 60 give an offset
        // of 40, so the label now starts at 100 and the shape keeps its position relative to it.
        if((rect1.right-rect1.left)>(rectDraw.right-rectDraw.left)){//horizontal
            float offset=rectDraw.left-rect1.left;
            { rectDraw.left+=offset;rectDraw.right+=offset;rectViewport.left+=offset;rectViewport.right+=offset;rect1.right+=offset;rect1.left+=offset;}
        }
        // The same shift is applied vertically when the label box is taller than the shape,
        // putting the label top where the shape's top was.
        if((rect1.bottom-rect1.top)>(rectDraw.bottom-rectDraw.top)){//vertical
            float offset=rectDraw.top-rect1.top;
            { rectDraw.top+=offset;rectDraw.bottom+=offset;rectViewport.top+=offset;rectViewport.bottom+=offset;rect1.bottom+=offset;rect1.top+=offset;}
        }
        if(anObj.getAnnotType() == AnnotationType.MEASUREMENT_ELLIPSE){
            canvas.drawOval(rectViewport, outerPaint);
            canvas.drawOval(rectDraw, innerPaint);
        }else  if(anObj.getAnnotType() == AnnotationType.MEASUREMENT_RECTANGLE){
            canvas.drawRect(rectViewport, outerPaint);
            canvas.drawRect(rectDraw, innerPaint);
        }
        // The label is painted after the shape so it sits on top of both the fill and the border.
        canvas.drawRect(rect1, mObj.getTextBackgroundPaint());
        canvas.drawText(txt, rect1.left-bounds.left+20
                , rect1.bottom-bounds.bottom/2-20, paint);
    }

}
