/*
 * Draws freehand and highlight annotations from point lists, turning each list into a smoothed
 * Path with convertPointList. transformPathDraw strokes the path with the caller's paint. The two
 * edit-draw methods instead build a stroke paint from the selected annotation's border colour and
 * thickness, draw the path, then draw a dashed selection rectangle diff outside the annotation
 * bounds. convertPointList also records the last point it reads in the shared static lastPoint,
 * and each call overwrites it.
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
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annotutils.PaintUtil;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

import java.util.ArrayList;
import java.util.Iterator;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

public class FreeHandUtil {


    //~ Methods ..................................................................

    static PointF lastPoint;

    /**
     * Stroke width is the thickness times z, with round caps for FREEHAND and HIGHLIGHT; alpha
     * comes from the border colour. Float.parseFloat throws NumberFormatException for a
     * non-numeric thickness.
     */
    public static void PathSelectEditDraw(TileViewerActivity activity, DrawView view, float[] dimensions, ArrayList<PointF> points, Canvas canvas, Paint paint, Rect rect,
                                                int annotType, float z, SelectedAnnotObject selectedAnnotObject, ViewerConstants vc) {

        float[] orderedRect = Rectangle.transformRectangle(dimensions);
        int diff = Utils.getBorder_diff() +0;


        //Set Border Color
        Paint strokePaint = new Paint();
        AnnotColor borderColor = selectedAnnotObject.getAnnotObject().getBoderColor();
        float borderThiccnes = Float.parseFloat(selectedAnnotObject.getAnnotObject().getAntEntity().getEntityThicknes());
        float strokeW = borderThiccnes * z;
        strokePaint.setARGB(borderColor.getAlpha(), borderColor.getRed(), borderColor.getGreen(), borderColor.getBlue());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeW);
        if(annotType == AnnotationType.FREEHAND || annotType == AnnotationType.HIGHLIGHT) {
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
        }
        orderedRect = Rectangle.transformRectangle(dimensions);

        // The path is stroked before the selection frame, so the frame lands on top of it.
        canvas.drawPath(convertPointList(points), strokePaint);

        //Set Fill color
        Paint fillPaint = new Paint();
        AnnotColor fillColor = selectedAnnotObject.getAnnotObject().getFillColor();
        fillPaint.setARGB(fillColor.getAlpha(), fillColor.getRed(), fillColor.getGreen(), fillColor.getBlue());
        fillPaint.setStyle(Paint.Style.FILL);
        float rectTickness = strokeW;
        float[] rect2 = new float[4];
        rect2[0] = orderedRect[0] + rectTickness/2;
        rect2[1] = orderedRect[1] + rectTickness/2;
        rect2[2] = orderedRect[2] - rectTickness/2;
        rect2[3] = orderedRect[3] - rectTickness/2;
        Rectangle.transformRectangle(rect2);

        selectedAnnotObject.getAnnotObject().getBoderColor();
        Paint selectedBorder = new Paint();
        selectedBorder = PaintUtil.getSelectionBorderColor();
        selectedBorder.setPathEffect(new DashPathEffect(new float[]{5,5}, (float)0));

        // The dashed frame is the annotation rectangle grown by Utils.getBorder_diff() on every
        // side, drawn with PaintUtil's selection paint given a 5-on, 5-off dash.
        RectF boundi = new RectF(orderedRect[0]-diff, orderedRect[1]-diff, orderedRect[2]+diff,  orderedRect[3]+diff);
        canvas.drawRect(boundi, selectedBorder);

    }

    public static void transformPathDraw(ArrayList<PointF> points, Canvas canvas, Paint paint, Paint pen, float z, Rect rect, ViewerConstants vc) {

        // The caller's paint decides colour, width and style; only the point list shapes the path.
        canvas.drawPath(convertPointList(points), paint);

    }

    /**
     * Differs from PathSelectEditDraw only in the stroke. Width is three times thickness times z,
     * and there is no round cap. Alpha is replaced by vc.mOpacity for FREEHAND or
     * ViewerConstants.mOpacityForHighLight for HIGHLIGHT; other types keep the border colour's
     * alpha.
     */
    public static void transformPathEditDraw(TileViewerActivity activity, DrawView view, float[] dimensions, ArrayList<PointF> points, Canvas canvas, Paint paint, Rect rect,
                                             int annotType, float z, SelectedAnnotObject selectedAnnotObject, ViewerConstants vc) {

        float[] orderedRect = Rectangle.transformRectangle(dimensions);
        int diff = Utils.getBorder_diff() +0;


        //Set Border Color
        Paint strokePaint = new Paint();
        AnnotColor borderColor = selectedAnnotObject.getAnnotObject().getBoderColor();
        float borderThiccnes = Float.parseFloat(selectedAnnotObject.getAnnotObject().getAntEntity().getEntityThicknes());
        float strokeW = z * 3 * borderThiccnes;
        strokePaint.setARGB(borderColor.getAlpha(), borderColor.getRed(), borderColor.getGreen(), borderColor.getBlue());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeW);
        if(annotType == AnnotationType.FREEHAND) {
            strokePaint.setAlpha(vc.mOpacity);
        } else if(annotType == AnnotationType.HIGHLIGHT) {
            strokePaint.setAlpha(ViewerConstants.mOpacityForHighLight);
        }
        orderedRect = Rectangle.transformRectangle(dimensions);

        canvas.drawPath(convertPointList(points), strokePaint);

        //Set Fill color
        Paint fillPaint = new Paint();
        AnnotColor fillColor = selectedAnnotObject.getAnnotObject().getFillColor();
        fillPaint.setARGB(fillColor.getAlpha(), fillColor.getRed(), fillColor.getGreen(), fillColor.getBlue());
        fillPaint.setStyle(Paint.Style.FILL);
        float rectTickness = borderThiccnes;
        float[] rect2 = new float[4];
        rect2[0] = orderedRect[0] + rectTickness/2;
        rect2[1] = orderedRect[1] + rectTickness/2;
        rect2[2] = orderedRect[2] - rectTickness/2;
        rect2[3] = orderedRect[3] - rectTickness/2;
        Rectangle.transformRectangle(rect2);

        selectedAnnotObject.getAnnotObject().getBoderColor();
        Paint selectedBorder = new Paint();
        selectedBorder = PaintUtil.getSelectionBorderColor();
        selectedBorder.setPathEffect(new DashPathEffect(new float[]{5,5}, (float)0));

        RectF boundi = new RectF(orderedRect[0]-diff, orderedRect[1]-diff, orderedRect[2]+diff,  orderedRect[3]+diff);
        canvas.drawRect(boundi, selectedBorder);
    }


    /**
     * Convert the point list into a Path that can then be drawn.
     * @param points ArrayList of points to convert.
     * @return Path that has been converted for drawing.
     */
    private static Path convertPointList(ArrayList<PointF> points){

        //This class encapsulates compound (multiple contour) geometric paths consisting of straight line segments, quadratic curves,
        // and cubic curves. It can be drawn with canvas.drawPath(path, paint), either filled or stroked
        // (based on the paint's Style), or it can be used for clipping or to draw text on a path.
        Path path = new Path();

        // Midpoint smoothing: each stored point becomes the control of a quadratic curve that ends
        // halfway to the next point, and a final line reaches the last point. Example: (0,0),
        // (10,0), (10,10) give moveTo(0,0), quadTo (5,0) via (0,0), quadTo (10,5) via (10,0), then
        // lineTo(10,10). Fewer than two points yield an empty path.
        if(points.size() >= 2) {
            Iterator iterator = points.iterator();
            PointF endPoint;
            PointF bgnPoint = (PointF)iterator.next();
            lastPoint = bgnPoint;


            path.moveTo(bgnPoint.x, bgnPoint.y);

            while (iterator.hasNext()) {
                endPoint = (PointF)iterator.next();
                lastPoint = endPoint;

                path.quadTo(bgnPoint.x, bgnPoint.y, (endPoint.x + bgnPoint.x) / 2.0f, (endPoint.y + bgnPoint.y) / 2.0f);
                bgnPoint = endPoint;
            }
            path.lineTo(bgnPoint.x, bgnPoint.y);

        } else if(points.size() > 0 ) {
            // A single point draws nothing but still becomes lastPoint.
            lastPoint = points.get(0);
        }

        return path;
    }
}
