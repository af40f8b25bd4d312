/*
 * Static helpers with no state: bounding boxes for float and double point lists, handles that
 * extend a segment at both ends, a point-in-triangle test on integer points by cross-product
 * signs, and a BigDecimal square root.
 */
package com.mivavik.tileviewer.Viewer.mathutils;

import android.graphics.Point;
import android.graphics.PointF;

import com.mivavik.tileviewer.Viewer.annot.calibration.PointD;
import com.mivavik.tileviewer.Viewer.annot.object.Line;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.List;

/**
 * Geometry of the markups: bounding rects of point lists, the handles of a line, point in
 * triangle, and a BigDecimal square root for measurements.
 */
public class MathUtil {

    private MathUtil() {
    }

    /** Bounding rect {left, top, right, bottom} of the points; {0, 0, 0, 0} for none. */
    public static float[] calculateRectForAnyShape(List<PointF> points) {
        if (points == null || points.isEmpty()) return new float[]{0, 0, 0, 0};
        // Extremes let the first point set every side; -MAX_VALUE is used because Float.MIN_VALUE
        // is the smallest positive float, not the most negative.
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (PointF p : points) {
            left = Math.min(left, p.x);
            top = Math.min(top, p.y);
            right = Math.max(right, p.x);
            bottom = Math.max(bottom, p.y);
        }
        return new float[]{left, top, right, bottom};
    }

    /** Bounding rect {left, top, right, bottom} of the points; {0, 0, 0, 0} for none. */
    public static double[] calculateRectDForAnyShape(List<PointD> points) {
        if (points == null || points.isEmpty()) return new double[]{0, 0, 0, 0};
        // The same start values as the float version, for doubles.
        double left = Double.MAX_VALUE, top = Double.MAX_VALUE, right = -Double.MAX_VALUE, bottom = -Double.MAX_VALUE;
        for (PointD p : points) {
            left = Math.min(left, p.x);
            top = Math.min(top, p.y);
            right = Math.max(right, p.x);
            bottom = Math.max(bottom, p.y);
        }
        return new double[]{left, top, right, bottom};
    }

    /**
     * The handles of a line: its start and end pushed outwards along the line by offset,
     * as {startX, startY, endX, endY}. A line of no length keeps its points.
     */
    public static float[] getControlPointsForLine(Line line, int offset) {
        float dx = line.stopX - line.startX;
        float dy = line.stopY - line.startY;
        // Unit direction times offset: 0,0 to 3,4 with offset 10 has length 5, so the handles are
        // -6,-8 and 9,12.
        double length = Math.sqrt(dx * dx + dy * dy);
        // Zero length would divide by zero below.
        if (length == 0) return new float[]{line.startX, line.startY, line.stopX, line.stopY};
        float ux = (float) (dx / length) * offset;
        float uy = (float) (dy / length) * offset;
        return new float[]{line.startX - ux, line.startY - uy, line.stopX + ux, line.stopY + uy};
    }

    /** True when p lies inside the triangle a, b, c or on its edges. */
    public static boolean isPointInTriangle(Point p, Point a, Point b, Point c) {
        long d1 = cross(p, a, b);
        long d2 = cross(p, b, c);
        long d3 = cross(p, c, a);
        // Three signs all the same, or zero, mean inside or on an edge for either winding; mixed
        // signs mean outside; p at a vertex makes two products 0.
        boolean hasNeg = d1 < 0 || d2 < 0 || d3 < 0;
        boolean hasPos = d1 > 0 || d2 > 0 || d3 > 0;
        return !(hasNeg && hasPos);
    }

    private static long cross(Point p, Point a, Point b) {
        // Long arithmetic keeps products of int coordinates from overflowing.
        return (long) (p.x - b.x) * (a.y - b.y) - (long) (a.x - b.x) * (p.y - b.y);
    }

    /** Square root to 34 digits; 0 for 0 or less. */
    public static BigDecimal bigSqrt(BigDecimal value) {
        // sqrt throws on a negative value, so zero and below return zero.
        if (value.signum() <= 0) return BigDecimal.ZERO;
        // DECIMAL128 gives 34 significant digits, rounding half to even.
        return value.sqrt(MathContext.DECIMAL128);
    }
}
