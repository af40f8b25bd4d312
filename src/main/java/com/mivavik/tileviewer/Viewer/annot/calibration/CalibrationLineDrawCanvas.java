/*
 * Renders one calibration or measurement annotation into a View of its own. The constructor insets
 * the given rectangle by a margin derived from thickness into rect_temp. It sets the annotation's
 * measurement parameters and measures the label width against the inset line length. onDraw passes
 * rect_temp to the matching fixed-render method for the annotation type.
 */
package com.mivavik.tileviewer.Viewer.annot.calibration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;

import java.util.ArrayList;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

public class CalibrationLineDrawCanvas extends View {

    private float[] rect;
    private float lineLength;
    private float textWidth;
    /**
     * Inset copy of the rectangle that onDraw passes to the render methods.
     */
    private float[] rect_temp = new float[4];

    private TileView mTileView;
    private AnnotObject mAnnotObject;

    public CalibrationLineDrawCanvas(Context context, float[] rect, AnnotObject inAnnot, TileView inTileView) {
        super(context);

        // The field holds a copy, but the later widening in this constructor writes to the
        // parameter, so it changes the caller's array and not this copy.
        this.rect = rect.clone();

        mTileView = inTileView;

        mAnnotObject = inAnnot;

        RectF textRect;

        float thickness = Float.parseFloat(inAnnot.getAntEntity().getEntityThicknes());
        // The inset is thickness * 5, so thickness 2 turns {0,0,100,50} into {10,10,90,40}.
        float inset = thickness / 10 * 50;

        rect_temp[0] = rect[0] + inset;
        rect_temp[1] = rect[1] + inset;
        rect_temp[2] = rect[2] - inset;
        rect_temp[3] = rect[3] - inset;

        MeasurementObject measurementObject = inAnnot.getMeasurementObject();

        RectF annotLineRect = new RectF(inAnnot.getLine().startX,
                inAnnot.getLine().startY,
                inAnnot.getLine().stopX,
                inAnnot.getLine().stopY);

        // The parameters use the line's own endpoints, an empty point list and scale 1.
        measurementObject.setParams(annotLineRect, new ArrayList<PointF>(),
                inAnnot.getAnnotType(), 1f, thickness);


        // Бокс - используется для определения полной длины линии включая длину текста

        RectF lineRect = measurementObject.getShiftedRect(rect, 0 , 0);

        String displayText = measurementObject.getDisplayText(inAnnot.getAnnotType());

        // The half length comes from the annotation's line endpoints, not from the passed
        // rectangle.
        float halfLineLength = (float) measurementObject.getLineLength(annotLineRect) / 2;

        // Box paint - using for paint length text
        Paint boxPaint = measurementObject.getTextPaint(halfLineLength, displayText, Color.RED, 1f);

        Rect textBoundsRect = new Rect();
        boxPaint.getTextBounds(displayText, 0, displayText.length(), textBoundsRect);

        textRect = measurementObject.getTextRect(lineRect, displayText, boxPaint, 1f, thickness);
        // Конец Текст_бокс

        // displayText - длина линии в явном виде 16.25 ft

        textWidth = textRect.width();

        // line lenght
        lineLength = (float) Math.sqrt(Math.pow(rect_temp[0] - rect_temp[2], 2) + Math.pow(rect_temp[1] - rect_temp[3], 2));

        // When the label is wider than the line, the rectangle grows by the difference on every
        // side, e.g. 100 against 85.4 grows it by 14.6.
        if (lineLength < textRect.width()) {
            float diff = textWidth - lineLength;

            rect[0] = rect[0] - diff;
            rect[1] = rect[1] - diff;
            rect[2] = rect[2] + diff;
            rect[3] = rect[3] + diff;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Annotation types other than calibration and measurement lines draw nothing.
        if (mAnnotObject.getAnnotType() == AnnotationType.CALIBRATION_LINE) {
            CalibrationLine.transformCalibrationLineDrawSave(rect_temp, canvas, mAnnotObject);
        }
        else {
            if (mAnnotObject.getAnnotType() == AnnotationType.MEASUREMENT_LINE) {
                MeasurementLine.transformMeasurementLineDrawSave(rect_temp, canvas, mAnnotObject);
            }
        }
    }
}
