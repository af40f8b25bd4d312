/*
 * Turns a list of touch points into a smoothed Path and draws it on a Canvas, keeping the last
 * point it visits in a static field that outlives each call.
 */
package com.mivavik.tileviewer.Viewer.annot;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;

import java.util.ArrayList;
import java.util.Iterator;

public class SelectAnnotUtil {
    /**
     * Shared by all calls. After convertPointList it holds the list's last point, or the only
     * point of a one-item list; an empty list leaves it unchanged.
     */
    static PointF lastPoint;

    // smooths the point list into a path of quadratic segments through the midpoints
    private  static Path convertPointList(ArrayList<PointF> aList) {
        Path path = new Path();
        float mPrevX = 0f;
        float mPrevY = 0f;
        // With fewer than two points the Path stays empty, so nothing visible is drawn.
        if ( aList.size()>= 2)
        {
            final Iterator<PointF> iter = aList.iterator();
            if (iter.hasNext()) {
                lastPoint = iter.next();

                mPrevX = lastPoint.x;
                mPrevY = lastPoint.y;
                path.moveTo(lastPoint.x, lastPoint.y);
                while (iter.hasNext()) {
                    PointF point = iter.next();
                    lastPoint = point;

                    float x = point.x;
                    float y = point.y;

                    float midX = (mPrevX + x) / 2;
                    float midY = (mPrevY + y) / 2;

                    // The previous point is the control point, and the curve ends halfway to the
                    // next point: (0,0),(10,0),(10,10) give quadTo(0,0,5,0) and then
                    // quadTo(10,0,10,5).
                    path.quadTo(mPrevX, mPrevY, midX, midY);

                    mPrevX = x;
                    mPrevY = y;

                }
                // Ends the last half-segment with a straight line to the final point, (10,10) in
                // the example above.
                path.lineTo(mPrevX, mPrevY);
            }
        }else if (aList.size()>0){
            lastPoint = aList.get(0);
        }
        return path;
    }

    /**
     * Rebuilds the path from the points on every call and draws it with paint.
     */
    public static void transformPathDraw(ArrayList<PointF> points, Canvas drawCanvas , Paint paint, Paint paintB, float scaleFactor, Rect redrawRect, ViewerConstants constants) {

        drawCanvas.drawPath(convertPointList(points), paint);
    }
}
