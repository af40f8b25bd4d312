/*
 * Builds paints for markup selection drawing; each call creates a new Paint, so a caller can
 * change its copy without affecting others.
 */
package com.mivavik.tileviewer.Viewer.annotutils;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

public class PaintUtil {

    // Control point fill paint
    public static Paint getControlPointColor() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // Black at alpha 170 out of 255, giving a partly see-through fill.
        paint.setARGB(170, 0, 0, 0);
        return paint;
    }

    // Selection Rectangle stroke paint
    public static Paint getSelectionBorderColor() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setARGB(128,0,0,0);
        // Dashes of 10 pixels drawn, then 10 skipped, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[] { 10, 10 }, 0));
        return paint;
    }
}
