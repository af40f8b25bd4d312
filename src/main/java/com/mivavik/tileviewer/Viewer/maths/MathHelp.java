package com.mivavik.tileviewer.Viewer.maths;

import android.graphics.PointF;
import android.graphics.RectF;

import com.mivavik.tileviewer.Viewer.annotutils.Utils;

public class MathHelp {


    /*
     * Math
    */
    public static final double M_PI = 3.14159265358979323846;

    //Link defining segments (p1 & p2) intersect segment define by (q1 & q2)
    //Doesn't check if the line defined by p1 & p2 intersect.  So technically this is not a line intersection algorithm but a line SEGMENT intersection algorithm
    public static boolean DoIntersect(PointF p1, PointF p2, PointF q1, PointF q2) {
        // Find the four orientations needed for general and
        // special cases
        int o1 = orientation(p1, p2, q1);
        // Each value is 0 for colinear, 1 for clockwise, 2 for counterclockwise.
        int o2 = orientation(p1, p2, q2);
        int o3 = orientation(q1, q2, p1);
        int o4 = orientation(q1, q2, p2);

        // General case
        if (o1 != o2 && o3 != o4)
            return true;

        // Special Cases
        // p1, p2 and q1 are colinear and q1 lies on segment p1p2
        if (o1 == 0 && onSegment(p1, q1, p2)) return true;

        // p1, p2 and q2 are colinear and q2 lies on segment p1p2
        if (o2 == 0 && onSegment(p1, q2, p2)) return true;

        // q1, q2 and p1 are colinear and p1 lies on segment q1q2
        if (o3 == 0 && onSegment(q1, p1, q2)) return true;

        // q1, q2 and p2 are colinear and p2 lies on segment q1q2
        if (o4 == 0 && onSegment(q1, p2, q2)) return true;

        return false; // Doesn't fall in any of the above cases
    }

    private static boolean onSegment(PointF p, PointF q, PointF r) {
        // Only checks that q is within the bounding box of p and r; callers must already know the
        // three points are colinear.
        if (q.x <= Math.max(p.x, r.x) && q.x >= Math.min(p.x, r.x) &&
                q.y <= Math.max(p.y, r.y) && q.y >= Math.min(p.y, r.y))
            return true;

        return false;
    }

    // To find orientation of ordered triplet (p, q, r).
    // The function returns following values
    // 0 --> p, q and r are colinear
    // 1 --> Clockwise
    // 2 --> Counterclockwise
    private static int orientation(PointF p, PointF q, PointF r) {
        // The cross product is cut to int, so values with magnitude below 1 count as colinear.
        int val = (int) ((q.y - p.y) * (r.x - q.x) -
                (q.x - p.x) * (r.y - q.y));

        if (val == 0) return 0;  // colinear

        return (val > 0) ? 1 : 2; // clock or counterclock wise
    }

    //returns the distance between two points
    public static float DistanceBetweenPoints(PointF pointX, PointF pointY) {
        float deltaX = pointY.x - pointX.x;
        float deltaY = pointY.y - pointX.y;
        return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    //Gets the inclination of the line
    public static float GetInclinationOfLine(PointF p1, PointF p2) {
        double dU = p2.y - p1.y;
        double dV = p2.x - p1.x;
        // When dV is 0 the division gives an infinite or NaN value, which the dV == 0 branches
        // below replace.
        float inclinationRad = (float) Math.atan(dU / dV);
        if (dU >= 0 && dV > 0) {
            // quadrant I: do nothing - final result ranges from 0pi to 0.5pi
        } else if (dU >= 0 && dV < 0) {
            // quadrant II: add PI - final result ranges from 0.5pi to pi
            inclinationRad = (float) (inclinationRad + M_PI);
        } else if (dU < 0 && dV > 0) {
            // quadrant IV: add 2PI - final result ranges from 1.5pi to 2.0pi
            inclinationRad = (float) (inclinationRad + 2.0 * M_PI);
        } else if (dV == 0 && dU >= 0) {
            // slope is infinite; steepest positive inclination
            inclinationRad = (float) ((float) 0.5 * M_PI);
        } else if (dV == 0 && dU < 0) {
            // slope is infinitely negative; final result 1.5pi
            inclinationRad = (float) (1.5 * M_PI);
        } else {
            // Reached when both deltas are negative, i.e. quadrant III, where atan is off by pi.
            inclinationRad = (float) (inclinationRad + M_PI);
        }
        // Returns degrees in [0, 360); for p1 (0,0) and p2 (-1,1), atan gives -45 degrees, plus
        // 180 gives 135.
        double inclinationDeg = inclinationRad * 180f / M_PI;
        return (float) inclinationDeg;
    }

    //the angle between two lines.
    public static float AngleBetweenLines(PointF line1p1, PointF line1p2, PointF line2p1, PointF line2p2) {
        float a = GetInclinationOfLine(line1p1, line1p2);
        float b = GetInclinationOfLine(line2p1, line2p2);
        float diff = Math.abs(a - b);
        // The absolute difference is taken first, so argument order does not matter; e.g. 350 -
        // 10 = 340, less 180 gives 160.
        if (diff > 180) diff -= 180;

        return Math.abs(diff);
    }

    //point at a distance from a starting point, direction in radians
    public static PointF PointInDirection(PointF startPoint, float distance, float directionRad) {
        double x;
        double y;
        // Uses screen axes as given, so with y pointing down a positive angle turns clockwise on
        // screen.
        x = startPoint.x + distance * Math.cos(directionRad);
        y = startPoint.y + distance * Math.sin(directionRad);

        return new PointF((float) x, (float) y);
    }

    /*
     * Geometry
     */
    public static RectF RectFMake(float x, float y, float width, float height) {
        return new RectF(x, y, x + width, y + height);
    }

    //returns a square of size 'width' centred on the point shifted by -r on both axes
    public static RectF enclosePoint(PointF point, float r, float width) {
        // The square is centred on (x - r, y - r), not on the point itself; width 10 and r 0 give
        // a square from x-5 to x+5.
        return new RectF(point.x - r - width / 2, point.y - r - width / 2,
                point.x - r + width / 2, point.y - r + width / 2);
    }

    /*
    Deduces the view port based on the dimension
    of the view and the page dimensions
     */
    public static float getViewPort(int viewWidth, int viewHeight, int pageWidth, int pageHeight) {

        // A page width or height of 0 gives an infinite ratio; min then picks the other one.
        float mInitialPageZoomX = (float) viewWidth / pageWidth;
        float mInitialPageZoomY = (float) viewHeight / pageHeight;

        return Math.min(mInitialPageZoomX, mInitialPageZoomY);
    }


 /*
    To avoid touch point approximation conflict for
    all annotations

    This means that when making an new annotatation,
    a new annotation can not exist within
    this gap

    */
    public static boolean touchPointBetweenTwopointApproximation(float number1, float number2) {


        int gap = Utils.forArrowGap;

        // The first condition can only hold for a negative gap; in effect this tests |number2 -
        // number1| <= gap.
        if (number2 >= number1 + gap && number2 <= number1 - gap
                || number2 <= number1 + gap && number2 >= number1 - gap) {

            return true;

        } else {
            //convert the numbers to int
            return (int) number2 == (int) number1;
        }

    }

    /*
 * To avoid touch point approximation conflict for
 * all annotations
 */
    public static boolean touchPointBetweenTwoPointApproximationMeasurement(float number1, float number2) {

        // A fixed 50 unit gap here instead of Utils.forArrowGap.
        int gap = 50;

        if (number2 >= number1 + gap && number2 <= number1 - gap
                || number2 <= number1 + gap && number2 >= number1 - gap) {

            return true;

        } else {
            //convert the numbers to int
            return (int) number2 == (int) number1;
        }

    }
}
