/*
 * Draws rectangle and highlight annotations on a Canvas, and reorders corner pairs into left, top,
 * right, bottom form. transformRectangle is the shared reordering step: the edit methods call it,
 * while transformRectangleDraw repeats its four-way test inline so it can also record each case in
 * redrawRect. The two edit methods read the selected annotation's colours and thickness and draw
 * the shape. They then add a dashed selection frame pushed out by the Utils border offset, with
 * round handles at its corners and square handles at its edge midpoints.
 */
package com.mivavik.tileviewer.Viewer.annot;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annotutils.PaintUtil;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

public class RectangleHighLight {
    /**
     * Takes {x1,y1,x2,y2} from any drag direction and returns {left,top,right,bottom}. The four
     * branches test strict orderings and so are mutually exclusive. When the input is already
     * ordered, the same array is returned; otherwise a new array is filled and the input is left
     * untouched. If x1 equals x2 or y1 equals y2, no branch matches and a zero-filled array comes
     * back.
     */
    public static float[] transformRectangle(float[] points) {
        float revisedpoints[] = new float[4];
        if (points[0] < points[2] && points[1] < points[3]) {
            revisedpoints = points;
        }
        // Dragged up and left: both pairs swap, so (50,80,10,20) becomes (10,20,50,80).
        if (points[2] < points[0] && points[3] < points[1]) {

            revisedpoints[0] = points[2];
            revisedpoints[1] = points[3];
            revisedpoints[2] = points[0];
            revisedpoints[3] = points[1];
        }
        // Dragged up and right: only the y values swap, so (10,80,50,20) becomes (10,20,50,80).
        if (points[0] < points[2] && points[3] < points[1]) {

            revisedpoints[0] = points[0];
            revisedpoints[1] = points[3];
            revisedpoints[2] = points[2];
            revisedpoints[3] = points[1];
        }
        // Dragged down and left: only the x values swap, so (50,20,10,80) becomes (10,20,50,80).
        if (points[2] < points[0] && points[1] < points[3]) {

            revisedpoints[0] = points[2];
            revisedpoints[1] = points[1];
            revisedpoints[2] = points[0];
            revisedpoints[3] = points[3];
        }

        return revisedpoints;
    }


    /**
     * Orders the corners with the same four-way test as transformRectangle, stores the result
     * truncated to int in redrawRect, and draws it with the given Paint. Input with zero width or
     * height matches no branch, so nothing is drawn and redrawRect keeps its old values.
     */
    public static float[] transformRectangleDraw(TileViewerActivity mNavigationActivity ,float[] points, Canvas drawCanvas , Paint paint,float bound_diff,Rect redrawRect,float scaleFactor,ViewerConstants constants, int tool) {
        float revisedpoints[] = new float[4];
        // Unless tool is 8, this switches the caller's own Paint to a fill at the ViewerConstants
        // highlight opacity. Later draws with that Paint keep these settings.
        if ( bound_diff >= 0 && tool != 8) {
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(ViewerConstants.mOpacityForHighLight);
            paint.setStrokeWidth(bound_diff);
        }

        // Already ordered, so the box is drawn straight from the input.
        if (points[0] < points[2] && points[1] < points[3]) {
            redrawRect.left = ((int) points[0]);
            redrawRect.top = ((int) points[1]);
            redrawRect.right = ((int) points[2]);
            redrawRect.bottom = ((int) points[3]);
            drawCanvas.drawRect(new RectF( points[0],   points[1],    points[2] ,  points[3]), paint);
        }
        if (points[2] < points[0] && points[3] < points[1]) {

            revisedpoints[0] = points[2];
            revisedpoints[1] = points[3];
            revisedpoints[2] = points[0];
            revisedpoints[3] = points[1];

            redrawRect.left = ((int) revisedpoints[0]);
            redrawRect.top = ((int) revisedpoints[1]);
            redrawRect.right = ((int) revisedpoints[2]);
            redrawRect.bottom = ((int) revisedpoints[3]);

            drawCanvas.drawRect(new RectF( revisedpoints[0],  revisedpoints[1],   revisedpoints[2], revisedpoints[3]), paint);
        }
        if (points[0] < points[2] && points[3] < points[1]) {

            revisedpoints[0] = points[0];
            revisedpoints[1] = points[3];
            revisedpoints[2] = points[2];
            revisedpoints[3] = points[1];
            redrawRect.left = ((int) revisedpoints[0]);
            redrawRect.top = ((int) revisedpoints[1]);
            redrawRect.right = ((int) revisedpoints[2]);
            redrawRect.bottom = ((int) revisedpoints[3]);
            drawCanvas.drawRect(new RectF( revisedpoints[0],  revisedpoints[1],   revisedpoints[2], revisedpoints[3]), paint);

        }
        if (points[2] < points[0] && points[1] < points[3]) {

            revisedpoints[0] = points[2];
            revisedpoints[1] = points[1];
            revisedpoints[2] = points[0];
            revisedpoints[3] = points[3];
            redrawRect.left = ((int) revisedpoints[0]);
            redrawRect.top = ((int) revisedpoints[1]);
            redrawRect.right = ((int) revisedpoints[2]);
            redrawRect.bottom = ((int) revisedpoints[3]);
            drawCanvas.drawRect(new RectF( revisedpoints[0],  revisedpoints[1],   revisedpoints[2], revisedpoints[3]), paint);
        }
        return revisedpoints;
    }


    /**
     * Draws the activity's first selected annotation as an outlined, filled rectangle inside a
     * dashed selection frame with eight handles. Colours and thickness come from
     * selectedArryObj.get(0), so that list must hold at least one entry.
     */
    public static void transformRectangleEditDraw(TileViewerActivity mNavigationActivity ,DrawView view, float[] points, Canvas drawCanvas , Paint paint,Rect redrawRect,float scaleFactor) {
        transformRectangle(points);

        int bound_diff = Utils.getBorder_diff();


        Paint localBitmapPaint = new Paint();
        AnnotColor colour = mNavigationActivity.selectedArryObj.get(0).getAnnotObject().getBoderColor();
        float stroke_val = Float.parseFloat(mNavigationActivity.selectedArryObj.get(0).getAnnotObject().getAntEntity().getEntityThicknes());

        localBitmapPaint.setARGB(colour.getAlpha(),colour.getRed(),colour.getGreen(),colour.getBlue());
        localBitmapPaint.setStyle(Paint.Style.STROKE);
        // The outline is three times the stored thickness times the zoom: a thickness of 2 at
        // scaleFactor 1 gives a 6-pixel stroke.
        localBitmapPaint.setStrokeWidth(scaleFactor*3*stroke_val);


        // This is the ordered box {left,top,right,bottom}; the frame and handle positions below
        // are all derived from it.
        float pointforeBorder[] = transformRectangle(points);

        drawCanvas.drawRect(new RectF(pointforeBorder[0], pointforeBorder[1], pointforeBorder[2], pointforeBorder[3]), localBitmapPaint);

        localBitmapPaint = new Paint();
        colour = mNavigationActivity.selectedArryObj.get(0).getAnnotObject().getFillColor();
        localBitmapPaint.setARGB(colour.getAlpha(),colour.getRed(),colour.getGreen(),colour.getBlue());
        localBitmapPaint.setStyle(Paint.Style.FILL);

        // The fill is inset by half the stored, unscaled thickness: box (10,20,50,80) with
        // thickness 4 gives a fill of (12,22,48,78).
        float thickness = stroke_val / 2;
        float pointstoFill[] = new float[4];

        pointstoFill[0] = pointforeBorder[0] + thickness;
        pointstoFill[1] = pointforeBorder[1] + thickness;
        pointstoFill[2] = pointforeBorder[2] - thickness;
        pointstoFill[3] = pointforeBorder[3] - thickness;

        // Ordered again because the inset can cross over on a box thinner than the thickness. For
        // example, a left of 10 and a right of 12 with thickness 4 become 12 and 10, and this call
        // puts them back in order.
        pointstoFill = transformRectangle(pointstoFill);

        drawCanvas.drawRect(new RectF(pointstoFill[0], pointstoFill[1], pointstoFill[2], pointstoFill[3]), localBitmapPaint);

        Paint paintforBoundaries = new Paint();

        paint = PaintUtil.getSelectionBorderColor();
        paint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        // The dashed 5-on, 5-off frame sits bound_diff outside the box; with bound_diff 5, box
        // (10,20,50,80) gives a frame of (5,15,55,85).
        drawCanvas.drawRect(new RectF(pointforeBorder[0]-((float) bound_diff), pointforeBorder[1]-((float) bound_diff), pointforeBorder[2]+((float) bound_diff) , pointforeBorder[3]+((float) bound_diff)), paint);

        Paint selectionPaint = new Paint();
        selectionPaint.setStyle(Paint.Style.FILL);
        // Every handle is half-transparent black and spans 20 by 20 around its centre.
        selectionPaint.setARGB(128, 0, 0, 0);

        // Corner handles are circles centred on the frame's corners, starting with top-left; for
        // the frame above, this one is centred at (5,15).
        RectF oval = new RectF();
        oval.left = pointforeBorder[0] - bound_diff - 10;
        oval.top = pointforeBorder[1] - bound_diff - 10;
        oval.right = pointforeBorder[0] - bound_diff + 10;
        oval.bottom = pointforeBorder[1] - bound_diff + 10;
        drawCanvas.drawOval(oval, selectionPaint);

        oval = new RectF();
        oval.left = pointforeBorder[2] + bound_diff - 10;
        oval.top = pointforeBorder[1] - bound_diff - 10;
        oval.right = pointforeBorder[2] + bound_diff + 10;
        oval.bottom = pointforeBorder[1] - bound_diff + 10;
        drawCanvas.drawOval(oval, selectionPaint);

        oval = new RectF();
        oval.left = pointforeBorder[0] - bound_diff - 10;
        oval.top = pointforeBorder[3] + bound_diff - 10;
        oval.right = pointforeBorder[0] - bound_diff + 10;
        oval.bottom = pointforeBorder[3] + bound_diff + 10;
        drawCanvas.drawOval(oval, selectionPaint);

        oval = new RectF();
        oval.left = pointforeBorder[2] + bound_diff - 10;
        oval.top = pointforeBorder[3] + bound_diff - 10;
        oval.right = pointforeBorder[2] + bound_diff + 10;
        oval.bottom = pointforeBorder[3] + bound_diff + 10;
        drawCanvas.drawOval(oval, selectionPaint);

        // Edge handles are squares drawn with drawRect. This one is centred on the left edge at
        // the frame's vertical midpoint, (15+85)/2 = 50, which gives (-5,40,15,60).
        oval = new RectF();
        oval.left = pointforeBorder[0] - bound_diff - 10;
        oval.top = (pointforeBorder[1] - bound_diff+(pointforeBorder[3] + bound_diff))/2 - 10;
        oval.right = pointforeBorder[0] - bound_diff + 10;
        oval.bottom = (pointforeBorder[1] - bound_diff+(pointforeBorder[3] + bound_diff))/2 + 10;
        drawCanvas.drawRect(oval, selectionPaint);

        // Top-edge handle, centred at the frame's horizontal midpoint, (5+55)/2 = 30.
        oval = new RectF();
        oval.left = (pointforeBorder[0] - bound_diff+(pointforeBorder[2] + bound_diff))/2 - 10;
        oval.top = pointforeBorder[1] - bound_diff - 10;
        oval.right = (pointforeBorder[0] - bound_diff+(pointforeBorder[2] + bound_diff))/2 + 10;
        oval.bottom = pointforeBorder[1] - bound_diff + 10;
        drawCanvas.drawRect(oval, selectionPaint);

        // Right-edge handle, at the same vertical midpoint as the left one.
        oval = new RectF();
        oval.left = pointforeBorder[2] + bound_diff - 10;
        oval.top = (pointforeBorder[1] - bound_diff+(pointforeBorder[3] + bound_diff))/2 - 10;
        oval.right = pointforeBorder[2] + bound_diff + 10;
        oval.bottom = (pointforeBorder[1] - bound_diff+(pointforeBorder[3] + bound_diff))/2 + 10;
        drawCanvas.drawRect(oval, selectionPaint);

        // Bottom-edge handle, at the same horizontal midpoint as the top one.
        oval = new RectF();
        oval.left = (pointforeBorder[0] - bound_diff+(pointforeBorder[2] + bound_diff))/2 - 10;
        oval.top = pointforeBorder[3] + bound_diff + -10;
        oval.right = (pointforeBorder[0] - bound_diff+(pointforeBorder[2] + bound_diff))/2 + 10;
        oval.bottom = pointforeBorder[3] + bound_diff + 10;
        drawCanvas.drawRect(oval, selectionPaint);


    }

    /**
     * Uses the same frame and handle layout as transformRectangleEditDraw, but takes colours from
     * the given selected annotation. The box is filled solid in its border colour instead of being
     * outlined, and no separate fill colour is drawn.
     */
    public static void transformRectangleHighLightEditDraw(TileViewerActivity mNavigationActivity ,DrawView view, float[] points, Canvas drawCanvas ,Rect redrawRect,float scaleFactor,SelectedAnnotObject aobj) {
        int bound_diff = Utils.getBorder_diff();

        Paint localBitmapPaint = new Paint();
        AnnotColor colour = aobj.getAnnotObject().getBoderColor();
        float stroke_val = Float.parseFloat(aobj.getAnnotObject().getAntEntity().getEntityThicknes());

        localBitmapPaint.setARGB(colour.getAlpha(),colour.getRed(),colour.getGreen(),colour.getBlue());
        localBitmapPaint.setStyle(Paint.Style.FILL);

        // Accepts corners from any drag direction; the frame and the eight handles below are
        // offset by bound_diff from this box.
        float pointforeBorder[] = transformRectangle(points);
        drawCanvas.drawRect(new RectF(pointforeBorder[0], pointforeBorder[1], pointforeBorder[2], pointforeBorder[3]), localBitmapPaint);

       Paint paint = PaintUtil.getSelectionBorderColor();
        paint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        drawCanvas.drawRect(new RectF(pointforeBorder[0]-((float) bound_diff), pointforeBorder[1]-((float) bound_diff), pointforeBorder[2]+((float) bound_diff) , pointforeBorder[3]+((float) bound_diff)), paint);

        Paint selectionPaint = new Paint();
        selectionPaint.setStyle(Paint.Style.FILL);
        selectionPaint.setARGB(128, 0, 0, 0);

        RectF oval = new RectF();
        oval.left = pointforeBorder[0] - bound_diff - 10;
        oval.top = pointforeBorder[1] - bound_diff - 10;
        oval.right = pointforeBorder[0] - bound_diff + 10;
        oval.bottom = pointforeBorder[1] - bound_diff + 10;
        drawCanvas.drawOval(oval, selectionPaint);

        oval = new RectF();
        oval.left = pointforeBorder[2] + bound_diff - 10;
        oval.top = pointforeBorder[1] - bound_diff - 10;
        oval.right = pointforeBorder[2] + bound_diff + 10;
        oval.bottom = pointforeBorder[1] - bound_diff + 10;
        drawCanvas.drawOval(oval, selectionPaint);

        oval = new RectF();
        oval.left = pointforeBorder[0] - bound_diff - 10;
        oval.top = pointforeBorder[3] + bound_diff - 10;
        oval.right = pointforeBorder[0] - bound_diff + 10;
        oval.bottom = pointforeBorder[3] + bound_diff + 10;
        drawCanvas.drawOval(oval, selectionPaint);

        oval = new RectF();
        oval.left = pointforeBorder[2] + bound_diff - 10;
        oval.top = pointforeBorder[3] + bound_diff - 10;
        oval.right = pointforeBorder[2] + bound_diff + 10;
        oval.bottom = pointforeBorder[3] + bound_diff + 10;
        drawCanvas.drawOval(oval, selectionPaint);

        oval = new RectF();
        oval.left = pointforeBorder[0] - bound_diff - 10;
        oval.top = (pointforeBorder[1] - bound_diff+(pointforeBorder[3] + bound_diff))/2 - 10;
        oval.right = pointforeBorder[0] - bound_diff + 10;
        oval.bottom = (pointforeBorder[1] - bound_diff+(pointforeBorder[3] + bound_diff))/2 + 10;
        drawCanvas.drawRect(oval, selectionPaint);

        oval = new RectF();
        oval.left = (pointforeBorder[0] - bound_diff+(pointforeBorder[2] + bound_diff))/2 - 10;
        oval.top = pointforeBorder[1] - bound_diff - 10;
        oval.right = (pointforeBorder[0] - bound_diff+(pointforeBorder[2] + bound_diff))/2 + 10;
        oval.bottom = pointforeBorder[1] - bound_diff + 10;
        drawCanvas.drawRect(oval, selectionPaint);

        oval = new RectF();
        oval.left = pointforeBorder[2] + bound_diff - 10;
        oval.top = (pointforeBorder[1] - bound_diff+(pointforeBorder[3] + bound_diff))/2 - 10;
        oval.right = pointforeBorder[2] + bound_diff + 10;
        oval.bottom = (pointforeBorder[1] - bound_diff+(pointforeBorder[3] + bound_diff))/2 + 10;
        drawCanvas.drawRect(oval, selectionPaint);

        oval = new RectF();
        oval.left = (pointforeBorder[0] - bound_diff+(pointforeBorder[2] + bound_diff))/2 - 10;
        oval.top = pointforeBorder[3] + bound_diff + -10;
        oval.right = (pointforeBorder[0] - bound_diff+(pointforeBorder[2] + bound_diff))/2 + 10;
        oval.bottom = pointforeBorder[3] + bound_diff + 10;
        drawCanvas.drawRect(oval, selectionPaint);

    }
}
