/*
 * Draws line annotations onto a Canvas in three situations: while a line is being dragged, when a
 * stored line is rendered, and when a selected line is shown for editing. The first two stroke the
 * segment with the caller's Paint. The edit path builds its own Paint from the annotation's border
 * colour and thickness, and copies the Line's end points into the caller's array. It then frames
 * the line with a dashed selection box widened by the shared border offset from Utils. End-point
 * handles appear only while the annotation is unsaved.
 */
package com.mivavik.tileviewer.Viewer.annot;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.object.Line;
import com.mivavik.tileviewer.Viewer.annotutils.PaintUtil;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.mathutils.MathUtil;

public class LineDrawUtil {

    /**
     * Records the raw end points, truncated to int, in redrawRect so the caller knows which area
     * changed, then strokes the segment. The rectangle is not reordered, so after a right-to-left
     * drag its left value is larger than its right.
     */
    public static float[] transformLineDraw(float[] points, Canvas drawCanvas , Paint paint, Paint BitmapPaint,float bound_diff,Rect redrawRect,float scaleFactor) {
        float revisedpoints[] = new float[4];
        redrawRect.left = ((int) points[0]);
        redrawRect.top = ((int) points[1]);
        redrawRect.right = ((int) points[2]);
        redrawRect.bottom = ((int) points[3]);
        drawCanvas.drawLine(points[0], points[1], points[2], points[3], paint);
        return revisedpoints;
    }


    public static void transformLineDrawSave(float[] points, Canvas drawCanvas , Paint paint, Paint BitmapPaint,float bound_diff,Rect redrawRect,float scaleFactor,AnnotObject aObj) {

        // Directions 1 and 2 draw straight from (x1,y1) to (x2,y2), with the stroke width set to
        // bound_diff.
        if (aObj.getLine().getDirection()==1||aObj.getLine().getDirection()==2){
            paint.setStrokeWidth(bound_diff);
            drawCanvas.drawLine(points[0], points[1], points[2], points[3], paint);
        }

        // Directions 3 and 4 swap the y values to draw the other diagonal of the same box: points
        // (10,20,50,80) give a line from (10,80) to (50,20). Any other direction draws nothing,
        // and the stroke width is only set inside these two branches.
        if (aObj.getLine().getDirection()==3||aObj.getLine().getDirection()==4){
            paint.setStrokeWidth(bound_diff);
            drawCanvas.drawLine(points[0], points[3], points[2], points[1], paint);
        }


    }

    public static void transformLineEditDraw(TileViewerActivity mNavigationActivity ,float[] points, Line l, Canvas drawCanvas , Paint paint,Rect redrawRect,float scaleFactor,SelectedAnnotObject obj) {
        int bound_diff = Utils.getBorder_diff();

        Paint localBitmapPaint = new Paint();
        AnnotColor colour = obj.getAnnotObject().getBoderColor();
        // Float.parseFloat throws NumberFormatException if the stored thickness is not a number,
        // and NullPointerException if it is null.
        float stroke_val = Float.parseFloat(obj.getAnnotObject().getAntEntity().getEntityThicknes());

        localBitmapPaint.setARGB(colour.getAlpha(),colour.getRed(),colour.getGreen(),colour.getBlue());
        localBitmapPaint.setStyle(Paint.Style.STROKE);
        // The outline width scales with zoom: a thickness of 2 at scaleFactor 1.5 gives a 3-pixel
        // stroke.
        localBitmapPaint.setStrokeWidth(stroke_val*scaleFactor);

        // the line's end points are written back into the caller's array
        points[0] = l.startX ;
        points[1] = l.startY ;
        points[2] = l.stopX ;
        points[3] = l.stopY ;
        // The dashed frame below is built around the box returned here.
        float pointforeBorder[] = Rectangle.transformRectangle(points);

        drawCanvas.drawLine(l.startX , l.startY ,l.stopX , l.stopY , localBitmapPaint);

        localBitmapPaint = new Paint();
        colour = obj.getAnnotObject().getFillColor();
        localBitmapPaint.setARGB(colour.getAlpha(),colour.getRed(),colour.getGreen(),colour.getBlue());
        localBitmapPaint.setStyle(Paint.Style.FILL);
        float thickness = stroke_val / 2;
        float pointstoFill[] = new float[4];

        pointstoFill[0] = pointforeBorder[0] + thickness;
        pointstoFill[1] = pointforeBorder[1] + thickness;
        pointstoFill[2] = pointforeBorder[2] - thickness;
        pointstoFill[3] = pointforeBorder[3] - thickness;

        pointstoFill = Rectangle.transformRectangle(pointstoFill);

        obj.getAnnotObject().getBoderColor();

        Paint paintforBoundaries = new Paint();

        paint = PaintUtil.getSelectionBorderColor();
        paint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        // The dashed frame (5 on, 5 off) sits bound_diff outside the box on every side: box
        // (10,20,50,80) with bound_diff 5 gives a frame of (5,15,55,85).
        drawCanvas.drawRect(new RectF(pointforeBorder[0]-((float) bound_diff), pointforeBorder[1]-((float) bound_diff), pointforeBorder[2]+((float) bound_diff) , pointforeBorder[3]+((float) bound_diff)), paint);

        // Handles are drawn only for unsaved annotations. Each one is a half-transparent black
        // circle of radius 10.
        if (obj.getAnnotObject().isSaved()==false) {
            Paint selectionPaint = new Paint();
            selectionPaint.setStyle(Paint.Style.FILL);
            selectionPaint.setARGB(128, 0, 0, 0);

            // control points for both ends of the line
            float pointsForLine[] = MathUtil.getControlPointsForLine(l, bound_diff);


            RectF oval = new RectF();
            // The first pair from getControlPointsForLine centres the first handle; indices 2 and
            // 3 centre the handle at the other end.
            oval.left = pointsForLine[0] - 10;
            oval.top = pointsForLine[0+1] - 10;
            oval.right = pointsForLine[0] + 10;
            oval.bottom = pointsForLine[0+1] + 10;
            drawCanvas.drawOval(oval, selectionPaint);


            oval = new RectF();
            oval.left = pointsForLine[2] - 10;
            oval.top = pointsForLine[3] - 10;
            oval.right = pointsForLine[2] + 10;
            oval.bottom = pointsForLine[3] + 10;
            drawCanvas.drawOval(oval, selectionPaint);

        }
    }
}
