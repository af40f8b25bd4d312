/*
 * Directed segment between two PointF values, used to measure length and bearing and to project
 * new points along that bearing.
 */
package com.mivavik.tileviewer.Viewer.annot.calibration;

import android.graphics.PointF;

class Vector {
    private float theta;
    private PointF startPoint;
    private PointF endPoint;

    Vector(PointF startPoint, PointF endPoint) {
        this.startPoint = new PointF(startPoint.x, startPoint.y);
        this.endPoint = new PointF(endPoint.x, endPoint.y);
    }

    /**
     * Shares the source's PointF objects instead of copying them, so changes to one vector's
     * points show in the other.
     */
    Vector(Vector vector)
    {
        this.startPoint = vector.getStartPoint();
        this.endPoint = vector.getEndPoint();
    }

    /**
     * Adds π when the end is left of or level with the start, so the angle points from start to
     * end, e.g. (0,0) to (-1,0) gives π; a vertical segment divides by zero and atan gives ±π/2
     * before the shift, while coincident points give NaN.
     */
    float getAngle() {
        theta = (float) Math.atan((startPoint.y - endPoint.y) / (startPoint.x - endPoint.x));
        if (endPoint.x <= startPoint.x) {
            theta = (float) (theta + Math.PI);
        }
        return theta;
    }

    public PointF getEndPoint() {
        return endPoint;
    }

    float getLength() {
        return (float) Math.sqrt(Math.pow(startPoint.x - endPoint.x, 2) + Math.pow(startPoint.y - endPoint.y, 2));
    }

    /**
     * Returns the point at the given distance from previousEndPoint along this vector's angle plus
     * offset radians, e.g. angle 0, offset π/2 and distance 5 from (1,1) give about (1,6).
     */
    public PointF getPointFrom(PointF previousEndPoint, float distance, float offset) {
        float rL = distance;
        // Line Bearing
        float theta = getAngle() + offset;
        float x = (float) (previousEndPoint.x + rL * Math.cos(theta));
        float y = (float) (previousEndPoint.y + rL * Math.sin(theta));
        return new PointF(x, y);
    }

    public PointF getStartPoint() {
        return startPoint;
    }
}
