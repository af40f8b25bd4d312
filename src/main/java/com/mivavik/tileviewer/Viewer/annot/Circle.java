/*
 * Draws ellipse annotations on an Android Canvas. Each ellipse is a stroked outline in the
 * annotation's border color, plus a filled ellipse in its fill color inset by half the stroke
 * width; the selection routines also add a dashed bounding frame and eight grab handles.
 * transformCircleDraw takes two corner points in any drag direction, orders them into left, top,
 * right, bottom, draws with paints supplied by the caller, and writes the bounds into the caller's
 * Rect. The three select/edit routines read colors and thickness from the SelectedAnnotObject, and
 * differ in how the stroke width is obtained and when the frame appears. Nothing is stored between
 * calls.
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
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

import android.util.Log;

/**
 * Holder of static drawing routines only; every method draws straight onto the Canvas it is given
 * and keeps no fields.
 */
public class Circle {

    /**
     * Draws the stroke with width equal to the entity thickness times scale, then the inset fill.
     * The dashed selection frame is drawn on every call, and the handles only when isSelected is
     * true. The thickness string goes through Float.parseFloat, so a non-numeric value throws
     * NumberFormatException and a null one throws NullPointerException before anything is drawn.
     */
    public static void CircleSelectEditDraw(TileViewerActivity viewerActivity,
                                            DrawView drawView, float[] transformedLineDataFT, Canvas canvas,
                                            Paint paint, Rect lineVisibleRect, float scale,
                                            SelectedAnnotObject selectedRectAnnotation, boolean isSelected) {

        int border_width_2 = 0;
        float scaledLineWidth = 0;
        Rectangle.transformRectangle(transformedLineDataFT);
        // Number of pixels by which the selection frame and its handles sit outside the shape's
        // bounds on every side.
        border_width_2 = Utils.getBorder_diff();
        Paint rectPaint = new Paint();

        //draw border
        AnnotColor annotColor = selectedRectAnnotation.getAnnotObject().getBoderColor();
        String lineWidth = selectedRectAnnotation.getAnnotObject().getAntEntity().getEntityThicknes();
        // Stroke width follows the zoom here: thickness "2" at scale 1.5 gives a 3 px stroke.
        scaledLineWidth = (Float.parseFloat(lineWidth) * scale);
        int alpha = annotColor.getAlpha();
        // Alpha comes from the annotation color, so a low alpha gives a see-through outline rather
        // than a hidden one.
        rectPaint.setARGB(alpha, annotColor.getRed(), annotColor.getGreen(), annotColor.getBlue());// set color brush
        rectPaint.setStyle(Paint.Style.STROKE);
        // Android centres a stroke on the shape's edge, so half of this width lies outside the
        // oval's box and half lies inside it.
        rectPaint.setStrokeWidth(scaledLineWidth);

        // The four values are used in order as left, top, right, bottom for the outline, the fill
        // inset, the frame and the handles below.
        float[] transformedPointLineData = Rectangle.transformRectangle(transformedLineDataFT);
        RectF oval3 = new RectF(transformedPointLineData[0], transformedPointLineData[1], transformedPointLineData[2], transformedPointLineData[3]);// set left, top, right, bottom
        canvas.drawOval(oval3, rectPaint);


        //draw appearance fill
        Paint rectPaintFill = new Paint();
        AnnotColor annotColorFill = selectedRectAnnotation.getAnnotObject().getFillColor();
        int alphaFill = annotColorFill.getAlpha();
        rectPaintFill.setARGB(alphaFill, annotColorFill.getRed(), annotColorFill.getGreen(), annotColorFill.getBlue());// set color brush
        rectPaintFill.setStyle(Paint.Style.FILL);

        // The fill box is shrunk by half the stroke on each side so the fill meets the inner edge
        // of the stroke. For example, bounds 100,100,200,160 with a 4 px stroke give a fill box of
        // 102,102,198,158.
        float widthDiff = scaledLineWidth / 2;
        float[] transformedPointLineData2 = new float[4];
        transformedPointLineData2[0] = transformedPointLineData[0] + widthDiff ;
        transformedPointLineData2[1] = transformedPointLineData[1] + widthDiff;
        transformedPointLineData2[2] = transformedPointLineData[2] - widthDiff;
        transformedPointLineData2[3] = transformedPointLineData[3] - widthDiff;

        // The inset box goes through the same transform as the outer box. A stroke wider than the
        // shape, such as 30 px on a 20 px wide box, leaves left greater than right before this
        // call.
        transformedPointLineData2 = Rectangle.transformRectangle(transformedPointLineData2);

        RectF oval4 = new RectF(transformedPointLineData2[0], transformedPointLineData2[1],
                transformedPointLineData2[2], transformedPointLineData2[3]);// set left, top, right, bottom
        canvas.drawOval(oval4, rectPaintFill);

        //draw border
        AnnotColor boderColor = selectedRectAnnotation.getAnnotObject().getBoderColor();
        rectPaint = new Paint();

        // The dash effect is set on the returned Paint object itself, so any other code holding
        // that same object also sees the dash pattern afterwards.
        Paint selectionBoredrColor = PaintUtil.getSelectionBorderColor();//get selection border line color
        // Dash interval array {5, 5} means 5 px drawn, then 5 px skipped, starting at phase 0.
        selectionBoredrColor.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0)); // set the pattern you want to draw
        // The frame grows outward by border_width_2 on each side. For example, x bounds 100..200
        // with an offset of 8 become 92..208.
        RectF selectionRectF = new RectF(transformedPointLineData[0] - border_width_2, transformedPointLineData[1] - border_width_2, transformedPointLineData[2] + border_width_2, transformedPointLineData[3] + border_width_2);
        canvas.drawRect(selectionRectF, selectionBoredrColor);


        Paint whitePaint = null;

        RectF rectFCorner = null;
        // Handles are drawn only for the selected state, while the dashed frame above is already
        // on the canvas either way.
        if (isSelected) {
            whitePaint = new Paint();
            whitePaint.setStyle(Paint.Style.FILL);
            // Handles are filled half-transparent black (alpha 128 of 255).
            whitePaint.setARGB(128, 0, 0, 0);
            // One RectF is reused for all eight handles. Each draw call uses the values present at
            // that moment, so the overwrites between calls do not affect shapes already drawn.
            rectFCorner = new RectF();


            //draw top_left Oval
            rectFCorner.left = transformedPointLineData[0] - border_width_2 - 10;
            rectFCorner.top = transformedPointLineData[1] - border_width_2 - 10;
            rectFCorner.right = transformedPointLineData[0] - border_width_2 + 10;
            rectFCorner.bottom = transformedPointLineData[1] - border_width_2 + 10;
            canvas.drawOval(rectFCorner, whitePaint);

            //draw top_right Oval
            rectFCorner.left = transformedPointLineData[2] + border_width_2 - 10;
            rectFCorner.top = transformedPointLineData[1] - border_width_2 - 10;
            rectFCorner.right = transformedPointLineData[2] + border_width_2 + 10;
            rectFCorner.bottom = transformedPointLineData[1] - border_width_2 + 10;
            canvas.drawOval(rectFCorner, whitePaint);

            //draw left_bottom Oval
            rectFCorner.left = transformedPointLineData[0] - border_width_2 - 10;
            rectFCorner.top = transformedPointLineData[3] + border_width_2 - 10;
            rectFCorner.right = transformedPointLineData[0] - border_width_2 + 10;
            rectFCorner.bottom = transformedPointLineData[3] + border_width_2 + 10;
            canvas.drawOval(rectFCorner, whitePaint);

            //draw right_bottom Oval
            rectFCorner.left = transformedPointLineData[2] + border_width_2 - 10;
            rectFCorner.top = transformedPointLineData[3] + border_width_2 - 10;
            rectFCorner.right = transformedPointLineData[2] + border_width_2 + 10;
            rectFCorner.bottom = transformedPointLineData[3] + border_width_2 + 10;
            canvas.drawOval(rectFCorner, whitePaint);


            //draw left Rect

            rectFCorner.left = transformedPointLineData[0] - border_width_2 - 10;
            // The frame offset cancels in (top - d + bottom + d) / 2, so this is the shape's
            // vertical middle. For example, top 100 and bottom 160 give a centre of 130 and a
            // handle from 120 to 140.
            rectFCorner.top = (transformedPointLineData[1] - border_width_2 + (transformedPointLineData[3] + border_width_2)) / 2 - 10;
            rectFCorner.right = transformedPointLineData[0] - border_width_2 + 10;
            rectFCorner.bottom = (transformedPointLineData[1] - border_width_2 + (transformedPointLineData[3] + border_width_2)) / 2 + 10;
            canvas.drawRect(rectFCorner, whitePaint);

            //draw top Rect

            rectFCorner.left = (transformedPointLineData[0] - border_width_2 + (transformedPointLineData[2] + border_width_2)) / 2 - 10;
            rectFCorner.top = transformedPointLineData[1] - border_width_2 - 10;
            rectFCorner.right = (transformedPointLineData[0] - border_width_2 + (transformedPointLineData[2] + border_width_2)) / 2 + 10;
            rectFCorner.bottom = transformedPointLineData[1] - border_width_2 + 10;
            canvas.drawRect(rectFCorner, whitePaint);


            //draw right Rect

            rectFCorner.left = transformedPointLineData[2] + border_width_2 - 10;
            rectFCorner.top = (transformedPointLineData[1] - border_width_2 + (transformedPointLineData[3] + border_width_2)) / 2 - 10;
            rectFCorner.right = transformedPointLineData[2] + border_width_2 + 10;
            rectFCorner.bottom = (transformedPointLineData[1] - border_width_2 + (transformedPointLineData[3] + border_width_2)) / 2 + 10;
            canvas.drawRect(rectFCorner, whitePaint);

            //draw bottom Rect

            rectFCorner.left = (transformedPointLineData[0] - border_width_2 + (transformedPointLineData[2] + border_width_2)) / 2 - 10;
            // Adding -10 is the same as subtracting 10, so the bottom handle is centred on the
            // frame's bottom edge like the others.
            rectFCorner.top = transformedPointLineData[3] + border_width_2 + -10;
            rectFCorner.right = (transformedPointLineData[0] - border_width_2 + (transformedPointLineData[2] + border_width_2)) / 2 + 10;
            rectFCorner.bottom = transformedPointLineData[3] + border_width_2 + 10;
            canvas.drawRect(rectFCorner, whitePaint);
        }

    }


    /**
     * Draws the outline and inset fill from two opposite corners given in any order. Four branches
     * with strict comparisons cover the four drag directions, so at most one of them runs. When
     * the two x values or the two y values are equal, no branch matches: nothing is drawn,
     * lineVisibleRect is left unchanged and the returned array stays all zeros.
     */
    public static float[] transformCircleDraw(float[] transformedLineDataFT,
                                              Canvas canvas, Paint paintRect, Paint paintRectFill,
                                              float scaledLineWidth, Rect lineVisibleRect, float scale) {
        float[] out_transformedLineDataFT = new float[4];

        // Corners are already ordered as left, top, right, bottom (dragged right and down), so
        // they are used without swapping.
        if (transformedLineDataFT[0] < transformedLineDataFT[2] && transformedLineDataFT[1] < transformedLineDataFT[3]) {
            //draw border
            lineVisibleRect.left = (int) transformedLineDataFT[0];
            lineVisibleRect.top = (int) transformedLineDataFT[1];
            lineVisibleRect.right = (int) transformedLineDataFT[2];
            lineVisibleRect.bottom = (int) transformedLineDataFT[3];
            // The outline in this branch is built from the int Rect, so fractional coordinates are
            // dropped here, while the other branches draw from the float values.
            RectF oval1 = new RectF(lineVisibleRect);// set left, top, right, bottom
            canvas.drawOval(oval1, paintRect);

            //draw Fill annot
            float widthDiff = scaledLineWidth / 2;
            float[] transformedLineDataFTFill = new float[4];

            // Left and top get an extra 0.2 subtracted. For example, left 50 with a 4 px stroke
            // gives a fill left of 51.8, not 52, while right and bottom use the plain half-width
            // inset.
            transformedLineDataFTFill[0] = (float) (transformedLineDataFT[0] + widthDiff - 0.2);
            transformedLineDataFTFill[1] = transformedLineDataFT[1] + (float) (widthDiff - 0.2);
            transformedLineDataFTFill[2] = (transformedLineDataFT[2] - widthDiff);
            transformedLineDataFTFill[3] = (transformedLineDataFT[3] - widthDiff);


            transformedLineDataFTFill = Rectangle.transformRectangle(transformedLineDataFTFill);
            RectF ovalFill = new RectF(transformedLineDataFTFill[0], transformedLineDataFTFill[1], transformedLineDataFTFill[2], transformedLineDataFTFill[3]);// set left, top, right, bottom
            canvas.drawOval(ovalFill, paintRectFill);
            // The debug log tag and message mark which branch ran: "1", "2", "3" or "4".
            Log.d("1", "1");
        }


        // Dragged up and left: both pairs are swapped, so (200,160,100,100) becomes
        // (100,100,200,160).
        if (transformedLineDataFT[2] < transformedLineDataFT[0] && transformedLineDataFT[3] < transformedLineDataFT[1]) {

            out_transformedLineDataFT[0] = transformedLineDataFT[2];
            out_transformedLineDataFT[1] = transformedLineDataFT[3];
            out_transformedLineDataFT[2] = transformedLineDataFT[0];
            out_transformedLineDataFT[3] = transformedLineDataFT[1];
            //draw border
            lineVisibleRect.left = (int) out_transformedLineDataFT[0];
            lineVisibleRect.top = (int) out_transformedLineDataFT[1];
            lineVisibleRect.right = (int) out_transformedLineDataFT[2];
            lineVisibleRect.bottom = (int) out_transformedLineDataFT[3];
            RectF oval12 = new RectF(out_transformedLineDataFT[0], out_transformedLineDataFT[1], out_transformedLineDataFT[2], out_transformedLineDataFT[3]);// set left, top, right, bottom

            canvas.drawOval(oval12, paintRect);


            //draw fill annot
            float widthDiff = scaledLineWidth / 2;
            float[] transformedLineDataFTFill = new float[4];

            transformedLineDataFTFill[0] = (out_transformedLineDataFT[0] + widthDiff);
            transformedLineDataFTFill[1] = (out_transformedLineDataFT[1] + widthDiff);
            transformedLineDataFTFill[2] = (out_transformedLineDataFT[2] - widthDiff);
            transformedLineDataFTFill[3] = (out_transformedLineDataFT[3] - widthDiff);

            transformedLineDataFTFill = Rectangle.transformRectangle(transformedLineDataFTFill);


            RectF ovalFill = new RectF(transformedLineDataFTFill[0], transformedLineDataFTFill[1], transformedLineDataFTFill[2], transformedLineDataFTFill[3]);// set left, top, right, bottom
            canvas.drawOval(ovalFill, paintRectFill);
            Log.d("1", "2");
        }


        // x rises but y falls: only the y values are swapped, so (100,160,200,100) becomes
        // (100,100,200,160).
        if (transformedLineDataFT[0] < transformedLineDataFT[2] && transformedLineDataFT[3] < transformedLineDataFT[1]) {
            out_transformedLineDataFT[0] = transformedLineDataFT[0];
            out_transformedLineDataFT[1] = transformedLineDataFT[3];
            out_transformedLineDataFT[2] = transformedLineDataFT[2];
            out_transformedLineDataFT[3] = transformedLineDataFT[1];
            //draw border
            lineVisibleRect.left = (int) out_transformedLineDataFT[0];
            lineVisibleRect.top = (int) out_transformedLineDataFT[1];
            lineVisibleRect.right = (int) out_transformedLineDataFT[2];
            lineVisibleRect.bottom = (int) out_transformedLineDataFT[3];
            RectF oval2 = new RectF(out_transformedLineDataFT[0], out_transformedLineDataFT[1], out_transformedLineDataFT[2], out_transformedLineDataFT[3]);// set left, top, right, bottom
            canvas.drawOval(oval2, paintRect);


            //draw fill annot
            float widthDiff = scaledLineWidth / 2;
            float[] transformedLineDataFTFill = new float[4];

            transformedLineDataFTFill[0] = (out_transformedLineDataFT[0] + widthDiff);
            transformedLineDataFTFill[1] = (out_transformedLineDataFT[1] + widthDiff);
            transformedLineDataFTFill[2] = (out_transformedLineDataFT[2] - widthDiff);
            transformedLineDataFTFill[3] = (out_transformedLineDataFT[3] - widthDiff);

            transformedLineDataFTFill = Rectangle.transformRectangle(transformedLineDataFTFill);
            RectF ovalFill = new RectF(transformedLineDataFTFill[0], transformedLineDataFTFill[1], transformedLineDataFTFill[2], transformedLineDataFTFill[3]);// set left, top, right, bottom
            canvas.drawOval(ovalFill, paintRectFill);
            Log.d("3", "3");
        }

        // x falls but y rises: only the x values are swapped, so (200,100,100,160) becomes
        // (100,100,200,160).
        if (transformedLineDataFT[2] < transformedLineDataFT[0] && transformedLineDataFT[1] < transformedLineDataFT[3]) {
            out_transformedLineDataFT[0] = transformedLineDataFT[2];
            out_transformedLineDataFT[1] = transformedLineDataFT[1];
            out_transformedLineDataFT[2] = transformedLineDataFT[0];
            out_transformedLineDataFT[3] = transformedLineDataFT[3];
            //draw border
            lineVisibleRect.left = (int) out_transformedLineDataFT[0];
            lineVisibleRect.top = (int) out_transformedLineDataFT[1];
            lineVisibleRect.right = (int) out_transformedLineDataFT[2];
            lineVisibleRect.bottom = (int) out_transformedLineDataFT[3];
            RectF oval1 = new RectF(out_transformedLineDataFT[0], out_transformedLineDataFT[1], out_transformedLineDataFT[2], out_transformedLineDataFT[3]);// set left, top, right, bottom
            canvas.drawOval(oval1, paintRect);


            //draw Fill annot
            float widthDiff = scaledLineWidth / 2;
            float[] transformedLineDataFTFill = new float[4];

            transformedLineDataFTFill[0] = (out_transformedLineDataFT[0] + widthDiff);
            transformedLineDataFTFill[1] = (out_transformedLineDataFT[1] + widthDiff);
            transformedLineDataFTFill[2] = (out_transformedLineDataFT[2] - widthDiff);
            transformedLineDataFTFill[3] = (out_transformedLineDataFT[3] - widthDiff);
            transformedLineDataFTFill = Rectangle.transformRectangle(transformedLineDataFTFill);
            RectF ovalFill = new RectF(transformedLineDataFTFill[0], transformedLineDataFTFill[1], transformedLineDataFTFill[2], transformedLineDataFTFill[3]);// set left, top, right, bottom

            canvas.drawOval(ovalFill, paintRectFill);
            Log.d("4", "4");

        }
        // The ordered corners filled in by whichever swapping branch ran, or zeros when none of
        // them wrote the array.
        return out_transformedLineDataFT;
    }

    /**
     * Like CircleSelectEditDraw, but the thickness is not multiplied by scale, both the outline
     * and the fill are offset by half the stroke, and the dashed frame and handles appear only
     * when isSelected is true.
     */
    public static void transformCircleEditDraw(TileViewerActivity viewerActivity,
                                               DrawView drawView, float[] transformedLineDataFT, Canvas canvas,
                                               Paint paint, Rect lineVisibleRect, float scale,
                                               SelectedAnnotObject selectedRectAnnotation, boolean isSelected) {

        int border_width_2 = 0;
        float scaledLineWidth = 0;

        Rectangle.transformRectangle(transformedLineDataFT);
        border_width_2 = Utils.getBorder_diff();

        Paint rectPaint = new Paint();

        //draw border
        AnnotColor annotColor = selectedRectAnnotation.getAnnotObject().getBoderColor();
        String lineWidth = selectedRectAnnotation.getAnnotObject().getAntEntity().getEntityThicknes();
        // Unscaled: a thickness of "3" gives a 3 px stroke at every zoom level. A non-numeric
        // string throws here, before any drawing.
        scaledLineWidth = Float.parseFloat(lineWidth);

        int alpha = annotColor.getAlpha();
        rectPaint.setARGB(alpha, annotColor.getRed(), annotColor.getGreen(), annotColor.getBlue());// set color brush
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(scaledLineWidth);

        float[] transformedPointLineData = Rectangle.transformRectangle(transformedLineDataFT);
        // All four edges move by +half the stroke, so the oval shifts right and down without
        // changing size. For example, bounds 0,0,100,50 with a 4 px stroke draw at 2,2,102,52.
        RectF oval3 = new RectF(transformedPointLineData[0] + (scaledLineWidth / 2), transformedPointLineData[1] + (scaledLineWidth / 2),
                transformedPointLineData[2] + (scaledLineWidth / 2), transformedPointLineData[3] + (scaledLineWidth / 2));// set left, top, right, bottom
        canvas.drawOval(oval3, rectPaint);


        //draw appearance fill
        Paint rectPaintFill = new Paint();
        AnnotColor annotColorFill = selectedRectAnnotation.getAnnotObject().getFillColor();
        int alphaFill = annotColorFill.getAlpha();
        rectPaintFill.setARGB(alphaFill, annotColorFill.getRed(), annotColorFill.getGreen(), annotColorFill.getBlue());// set color brush
        rectPaintFill.setStyle(Paint.Style.FILL);

        float adjustForBorderWidth = scaledLineWidth / 2;
        float[] transformedPointLineData2 = new float[4];
        transformedPointLineData2[0] = transformedPointLineData[0] + adjustForBorderWidth;
        transformedPointLineData2[1] = transformedPointLineData[1] + adjustForBorderWidth;
        transformedPointLineData2[2] = transformedPointLineData[2] - adjustForBorderWidth;
        transformedPointLineData2[3] = transformedPointLineData[3] - adjustForBorderWidth;
        transformedPointLineData2 = Rectangle.transformRectangle(transformedPointLineData2);

        // The fill box is inset by half the stroke and then shifted by the same amount, so it
        // lines up with the shifted outline. Continuing the example, the inset gives 2,2,98,48 and
        // the shift gives 4,4,100,50, which matches the inner edge of the 4 px stroke drawn on
        // 2,2,102,52.
        RectF oval4 = new RectF(transformedPointLineData2[0] + adjustForBorderWidth, transformedPointLineData2[1] + adjustForBorderWidth,
                transformedPointLineData2[2] + adjustForBorderWidth, transformedPointLineData2[3] + adjustForBorderWidth);// set left, top, right, bottom
        canvas.drawOval(oval4, rectPaintFill);


        AnnotColor boderColor = selectedRectAnnotation.getAnnotObject().getBoderColor();

        // Without selection only the outline and fill are drawn; the frame and handles are added
        // below.
        if (isSelected) {
            rectPaint = new Paint();
            //draw selection border
            Paint selectionBoredrColor = PaintUtil.getSelectionBorderColor();//get selection border line color
            selectionBoredrColor.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0)); // set the pattern you want to draw
            // The frame uses the unshifted bounds, so it does not move with the half-stroke offset
            // applied to the ellipse.
            RectF selectionRectF = new RectF(transformedPointLineData[0] - border_width_2, transformedPointLineData[1] - border_width_2, transformedPointLineData[2] + border_width_2, transformedPointLineData[3] + border_width_2);
            canvas.drawRect(selectionRectF, selectionBoredrColor);

            Paint whitePaint = new Paint();
            whitePaint.setStyle(Paint.Style.FILL);
            whitePaint.setARGB(128, 0, 0, 0);
            // One RectF is reused for every handle; each 20x20 box is centred on a corner or edge
            // midpoint of the expanded frame.
            RectF rectFCorner = new RectF();

            //draw top_left Oval
            rectFCorner.left = transformedPointLineData[0] - border_width_2 - 10;
            rectFCorner.top = transformedPointLineData[1] - border_width_2 - 10;
            rectFCorner.right = transformedPointLineData[0] - border_width_2 + 10;
            rectFCorner.bottom = transformedPointLineData[1] - border_width_2 + 10;
            canvas.drawOval(rectFCorner, whitePaint);

            //draw top_right Oval
            rectFCorner.left = transformedPointLineData[2] + border_width_2 - 10;
            rectFCorner.top = transformedPointLineData[1] - border_width_2 - 10;
            rectFCorner.right = transformedPointLineData[2] + border_width_2 + 10;
            rectFCorner.bottom = transformedPointLineData[1] - border_width_2 + 10;
            canvas.drawOval(rectFCorner, whitePaint);

            //draw left_bottom Oval
            rectFCorner.left = transformedPointLineData[0] - border_width_2 - 10;
            rectFCorner.top = transformedPointLineData[3] + border_width_2 - 10;
            rectFCorner.right = transformedPointLineData[0] - border_width_2 + 10;
            rectFCorner.bottom = transformedPointLineData[3] + border_width_2 + 10;
            canvas.drawOval(rectFCorner, whitePaint);

            //draw right_bottom Oval
            rectFCorner.left = transformedPointLineData[2] + border_width_2 - 10;
            rectFCorner.top = transformedPointLineData[3] + border_width_2 - 10;
            rectFCorner.right = transformedPointLineData[2] + border_width_2 + 10;
            rectFCorner.bottom = transformedPointLineData[3] + border_width_2 + 10;
            canvas.drawOval(rectFCorner, whitePaint);


            //draw left Rect

            rectFCorner.left = transformedPointLineData[0] - border_width_2 - 10;
            // The frame offset cancels out, leaving (top + bottom) / 2 as the centre of the left
            // handle.
            rectFCorner.top = (transformedPointLineData[1] - border_width_2 + (transformedPointLineData[3] + border_width_2)) / 2 - 10;
            rectFCorner.right = transformedPointLineData[0] - border_width_2 + 10;
            rectFCorner.bottom = (transformedPointLineData[1] - border_width_2 + (transformedPointLineData[3] + border_width_2)) / 2 + 10;
            canvas.drawRect(rectFCorner, whitePaint);

            //draw top Rect

            rectFCorner.left = (transformedPointLineData[0] - border_width_2 + (transformedPointLineData[2] + border_width_2)) / 2 - 10;
            rectFCorner.top = transformedPointLineData[1] - border_width_2 - 10;
            rectFCorner.right = (transformedPointLineData[0] - border_width_2 + (transformedPointLineData[2] + border_width_2)) / 2 + 10;
            rectFCorner.bottom = transformedPointLineData[1] - border_width_2 + 10;
            canvas.drawRect(rectFCorner, whitePaint);


            //draw right Rect

            rectFCorner.left = transformedPointLineData[2] + border_width_2 - 10;
            rectFCorner.top = (transformedPointLineData[1] - border_width_2 + (transformedPointLineData[3] + border_width_2)) / 2 - 10;
            rectFCorner.right = transformedPointLineData[2] + border_width_2 + 10;
            rectFCorner.bottom = (transformedPointLineData[1] - border_width_2 + (transformedPointLineData[3] + border_width_2)) / 2 + 10;
            canvas.drawRect(rectFCorner, whitePaint);

            //draw bottom Rect

            rectFCorner.left = (transformedPointLineData[0] - border_width_2 + (transformedPointLineData[2] + border_width_2)) / 2 - 10;
            // Adding -10 is the same as subtracting 10, so the bottom handle is centred on the
            // frame's bottom edge.
            rectFCorner.top = transformedPointLineData[3] + border_width_2 + -10;
            rectFCorner.right = (transformedPointLineData[0] - border_width_2 + (transformedPointLineData[2] + border_width_2)) / 2 + 10;
            rectFCorner.bottom = transformedPointLineData[3] + border_width_2 + 10;
            canvas.drawRect(rectFCorner, whitePaint);


        }
    }

    /**
     * Same drawing as transformCircleEditDraw, but the stroke width comes from the scaledLineWidth
     * argument. No thickness string is read or parsed, so the caller alone decides how the width
     * relates to scale.
     */
    public static void transformCircleEditDrawPrint(TileViewerActivity viewerActivity,
                                                    DrawView drawView, float[] transformedLineDataFT, Canvas canvas,
                                                    Paint paint, Rect lineVisibleRect, float scale,
                                                    SelectedAnnotObject selectedRectAnnotation, boolean isSelected, float scaledLineWidth) {

        int border_width_2 = 0;

        Rectangle.transformRectangle(transformedLineDataFT);
        border_width_2 = Utils.getBorder_diff();

        Paint rectPaint = new Paint();

        //draw border
        AnnotColor annotColor = selectedRectAnnotation.getAnnotObject().getBoderColor();

        int alpha = annotColor.getAlpha();
        rectPaint.setARGB(alpha, annotColor.getRed(), annotColor.getGreen(), annotColor.getBlue());// set color brush
        rectPaint.setStyle(Paint.Style.STROKE);
        // The stroke width is used exactly as passed; a value of 0 gives Android's thinnest
        // hairline stroke.
        rectPaint.setStrokeWidth(scaledLineWidth);

        float[] transformedPointLineData = Rectangle.transformRectangle(transformedLineDataFT);
        // The outline is shifted right and down by half the given width. For example, bounds
        // 0,0,100,50 with width 6 draw at 3,3,103,53.
        RectF oval3 = new RectF(transformedPointLineData[0] + (scaledLineWidth / 2), transformedPointLineData[1] + (scaledLineWidth / 2),
                transformedPointLineData[2] + (scaledLineWidth / 2), transformedPointLineData[3] + (scaledLineWidth / 2));// set left, top, right, bottom
        canvas.drawOval(oval3, rectPaint);


        //draw appearance fill
        Paint rectPaintFill = new Paint();
        AnnotColor annotColorFill = selectedRectAnnotation.getAnnotObject().getFillColor();
        int alphaFill = annotColorFill.getAlpha();
        rectPaintFill.setARGB(alphaFill, annotColorFill.getRed(), annotColorFill.getGreen(), annotColorFill.getBlue());// set color brush
        rectPaintFill.setStyle(Paint.Style.FILL);

        float adjustForBorderWidth = scaledLineWidth / 2;
        float[] transformedPointLineData2 = new float[4];
        transformedPointLineData2[0] = transformedPointLineData[0] + adjustForBorderWidth;
        transformedPointLineData2[1] = transformedPointLineData[1] + adjustForBorderWidth;
        transformedPointLineData2[2] = transformedPointLineData[2] - adjustForBorderWidth;
        transformedPointLineData2[3] = transformedPointLineData[3] - adjustForBorderWidth;
        transformedPointLineData2 = Rectangle.transformRectangle(transformedPointLineData2);

        // The fill is inset by half the width and then shifted by the same amount. With width 6
        // the result is 6,6,100,50, the inner edge of the shifted stroke.
        RectF oval4 = new RectF(transformedPointLineData2[0] + adjustForBorderWidth, transformedPointLineData2[1] + adjustForBorderWidth,
                transformedPointLineData2[2] + adjustForBorderWidth, transformedPointLineData2[3] + adjustForBorderWidth);// set left, top, right, bottom
        canvas.drawOval(oval4, rectPaintFill);


        AnnotColor boderColor = selectedRectAnnotation.getAnnotObject().getBoderColor();

        // The frame and handles are drawn only when isSelected is true.
        if (isSelected) {
            rectPaint = new Paint();
            //draw selection border
            Paint selectionBoredrColor = PaintUtil.getSelectionBorderColor();//get selection border line color
            selectionBoredrColor.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0)); // set the pattern you want to draw
            // The frame grows outward by border_width_2 from the unshifted bounds.
            RectF selectionRectF = new RectF(transformedPointLineData[0] - border_width_2, transformedPointLineData[1] - border_width_2, transformedPointLineData[2] + border_width_2, transformedPointLineData[3] + border_width_2);
            canvas.drawRect(selectionRectF, selectionBoredrColor);

            Paint whitePaint = new Paint();
            whitePaint.setStyle(Paint.Style.FILL);
            whitePaint.setARGB(128, 0, 0, 0);
            // One RectF is reused for every handle; the values are read at each draw call, so
            // overwriting them later does not move earlier handles.
            RectF rectFCorner = new RectF();

            //draw top_left Oval
            rectFCorner.left = transformedPointLineData[0] - border_width_2 - 10;
            rectFCorner.top = transformedPointLineData[1] - border_width_2 - 10;
            rectFCorner.right = transformedPointLineData[0] - border_width_2 + 10;
            rectFCorner.bottom = transformedPointLineData[1] - border_width_2 + 10;
            canvas.drawOval(rectFCorner, whitePaint);

            //draw top_right Oval
            rectFCorner.left = transformedPointLineData[2] + border_width_2 - 10;
            rectFCorner.top = transformedPointLineData[1] - border_width_2 - 10;
            rectFCorner.right = transformedPointLineData[2] + border_width_2 + 10;
            rectFCorner.bottom = transformedPointLineData[1] - border_width_2 + 10;
            canvas.drawOval(rectFCorner, whitePaint);

            //draw left_bottom Oval
            rectFCorner.left = transformedPointLineData[0] - border_width_2 - 10;
            rectFCorner.top = transformedPointLineData[3] + border_width_2 - 10;
            rectFCorner.right = transformedPointLineData[0] - border_width_2 + 10;
            rectFCorner.bottom = transformedPointLineData[3] + border_width_2 + 10;
            canvas.drawOval(rectFCorner, whitePaint);

            //draw right_bottom Oval
            rectFCorner.left = transformedPointLineData[2] + border_width_2 - 10;
            rectFCorner.top = transformedPointLineData[3] + border_width_2 - 10;
            rectFCorner.right = transformedPointLineData[2] + border_width_2 + 10;
            rectFCorner.bottom = transformedPointLineData[3] + border_width_2 + 10;
            canvas.drawOval(rectFCorner, whitePaint);


            //draw left Rect

            rectFCorner.left = transformedPointLineData[0] - border_width_2 - 10;
            // The offset cancels in the sum, leaving the shape's vertical centre for the left
            // handle.
            rectFCorner.top = (transformedPointLineData[1] - border_width_2 + (transformedPointLineData[3] + border_width_2)) / 2 - 10;
            rectFCorner.right = transformedPointLineData[0] - border_width_2 + 10;
            rectFCorner.bottom = (transformedPointLineData[1] - border_width_2 + (transformedPointLineData[3] + border_width_2)) / 2 + 10;
            canvas.drawRect(rectFCorner, whitePaint);

            //draw top Rect

            rectFCorner.left = (transformedPointLineData[0] - border_width_2 + (transformedPointLineData[2] + border_width_2)) / 2 - 10;
            rectFCorner.top = transformedPointLineData[1] - border_width_2 - 10;
            rectFCorner.right = (transformedPointLineData[0] - border_width_2 + (transformedPointLineData[2] + border_width_2)) / 2 + 10;
            rectFCorner.bottom = transformedPointLineData[1] - border_width_2 + 10;
            canvas.drawRect(rectFCorner, whitePaint);


            //draw right Rect

            rectFCorner.left = transformedPointLineData[2] + border_width_2 - 10;
            rectFCorner.top = (transformedPointLineData[1] - border_width_2 + (transformedPointLineData[3] + border_width_2)) / 2 - 10;
            rectFCorner.right = transformedPointLineData[2] + border_width_2 + 10;
            rectFCorner.bottom = (transformedPointLineData[1] - border_width_2 + (transformedPointLineData[3] + border_width_2)) / 2 + 10;
            canvas.drawRect(rectFCorner, whitePaint);

            //draw bottom Rect

            rectFCorner.left = (transformedPointLineData[0] - border_width_2 + (transformedPointLineData[2] + border_width_2)) / 2 - 10;
            // Adding -10 is the same as subtracting 10, so the bottom handle spans 10 px on each
            // side of the frame's bottom edge.
            rectFCorner.top = transformedPointLineData[3] + border_width_2 + -10;
            rectFCorner.right = (transformedPointLineData[0] - border_width_2 + (transformedPointLineData[2] + border_width_2)) / 2 + 10;
            rectFCorner.bottom = transformedPointLineData[3] + border_width_2 + 10;
            canvas.drawRect(rectFCorner, whitePaint);


        }
    }
}
