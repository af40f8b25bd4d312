/*
 * Draws revision-cloud annotations: a rectangle outlined by rows of overlapping arcs along every
 * edge, with a three-quarter circle at each corner and a filled interior.
 * calculateDiameterAndCount sizes the arcs. It uses the shorter side, which
 * getPrimarySecondaryIndex picks as the primary direction, and spaces the arcs so a whole number
 * fits each side. The draw overloads then place arcs along both edges of each direction, plus the
 * four corners. drawCloud and CloudRectangleSelectEditDraw prepare the rectangle, enforcing a
 * minimum size scaled by z when selecting, and shrink it by the arc radius so the arcs sit on the
 * outline. getCloudCanvasSizeAndMargins gives an integer canvas size and offset that fit the whole
 * cloud.
 */
package com.mivavik.tileviewer.Viewer.annot;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annotutils.PaintUtil;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

public class Cloud {

    /**
     * Both factors scale getDiameterForSide's lookup: boundaries are multiplied before each
     * comparison and the chosen diameter afterwards; at 1 they leave the tables as they are.
     */
    public static final float DIAMETER_MULTIPLICATION_FACTOR = 1f;
    public static final float BOUNDARIES_MULTIPLICATION_FACTOR = 1f;

    /**
     * SEGMENT_DIAMETERS must keep exactly one more entry than SEGMENT_BOUNDARIES, because
     * getDiameterForSide reads index b+1 for each boundary b.
     */
    public static final float[] SEGMENT_DIAMETERS = new float[]{2,3,5,10,30,30,40,80,100};
    public static final int[] SEGMENT_BOUNDARIES = new int[]{5,15,30,60,80,100,200,500};
    /**
     * Smallest cloud side in unscaled units; getMinimumRect multiplies it by z.
     */
    public static final int  MINIMUM_CLOUD_DIMENSION = 100;


    /**
     * Picks the arc diameter for a side length in unscaled units. Boundaries ascend, so the loop
     * keeps overwriting and ends on the entry after the largest boundary the side exceeds.
     * Example: side 70 exceeds 5, 15, 30 and 60 (index 3), giving SEGMENT_DIAMETERS[4] = 30. Side
     * 600 exceeds all eight boundaries and gives 100. Zero or anything up to 5 gives 2. The sign
     * is dropped first, so reversed rectangles size the same.
     */
    private static float getDiameterForSide(float side) {
        side = Math.abs(side);

        float diameter = SEGMENT_DIAMETERS[0];

        if(side <= 0) return diameter;

        for(int b = 0; b < SEGMENT_BOUNDARIES.length; b++) {
            int boundary = SEGMENT_BOUNDARIES[b];

            if(side > boundary*BOUNDARIES_MULTIPLICATION_FACTOR) {
                diameter = SEGMENT_DIAMETERS[b+1] * DIAMETER_MULTIPLICATION_FACTOR;
            }
        }

        return diameter;
    }


    /**
     * Square bounds centred on (x, y) with size as the half-width, so drawArc on them traces a
     * circle of radius size.
     */
    private static RectF getRectFAroundPoint(float x, float y, float size) {
        return new RectF(x - size, y - size, x + size, y + size);
    }

    /**
     * Returns a copy whose width and height are at least z * MINIMUM_CLOUD_DIMENSION. Only the
     * right or bottom edge (index 2 or 3) moves, away from the fixed left or top edge and in the
     * side's original direction. Example: z = 2 and {10, 10, 50, 300} give a minimum of 200; the
     * width of 40 is short, so the result is {10, 10, 210, 300}. When both edges coincide, signum
     * is 0 and the edge stays put.
     */
    private static  float[] getMinimumRect(float[] rect, float z) {
        float[] minRect = rect.clone();

        float width = Math.abs(rect[2] - rect[0]);
        float height = Math.abs(rect[3] - rect[1]);
        float minDimension = z * ((float)MINIMUM_CLOUD_DIMENSION);

        if(width < minDimension) {
            float signW = Math.signum(rect[2] - rect[0]);
            minRect[2] = minRect[0] +  signW * minDimension;
        }

        if(height < minDimension) {
            float signH = Math.signum(rect[3] - rect[1]);
            minRect[3] = minRect[1] +  signH * minDimension;
        }

        return minRect;
    }



    /**
     * Returns {{diameterX, diameterY}, {countX, countY}}. The primary count is how many steps of
     * table diameter * z * sqrt(3)/2 fit the primary length. The diameter is then recomputed as
     * length / count * 2/sqrt(3), so exactly that many steps fit. Example with {0, 0, 100, 200}
     * and z = 1: the table gives 30, the count is round(100 / 25.98) = 4 and the diameter becomes
     * 28.87.
     */
    public static float[][] calculateDiameterAndCount(float[] rect, float z){

        float[][] diametersAndCounts = new float[2][2];

        int[] psi = getPrimarySecondaryIndex(rect);
        int primaryDirection = psi[0];
        int secondaryDirection = psi[1];

        // Signed length of the primary side; primaryDirection + 2 indexes the matching right or
        // bottom edge.
        float x = rect[primaryDirection + 2] -  rect[primaryDirection];


        float diameter = getDiameterForSide(x/z);
        diameter = diameter * z;
        diameter = diameter * (float)0.5;
        int C = (int) Math.round(x / (diameter * Math.sqrt(3)) );
        diameter = (float)(x / C * 2 / Math.sqrt(3));

        diametersAndCounts[0][primaryDirection] = diameter;
        diametersAndCounts[1][primaryDirection] = (float)C;


        // The secondary length leaves out one primary diameter and is first stepped at the primary
        // diameter's sqrt(3)/2 spacing before its own diameter is refitted; in the example, 171.13
        // / 25 rounds to 7 and the diameter becomes 28.23.
        x = rect[secondaryDirection + 2] -  rect[secondaryDirection] - diameter;
        C = (int) Math.round(x / (diameter/2 * Math.sqrt(3)) );
        diameter = (float)(x / C * 2 / Math.sqrt(3));

        diametersAndCounts[0][secondaryDirection] = diameter;
        diametersAndCounts[1][secondaryDirection] = (float)C;

        return diametersAndCounts;
    }

    /**
     * Computes sizes for the rectangle itself and adds one arc to each count before drawing, so
     * counts of 4 and 7 become 5 and 8.
     */
    public static void draw(float[] dimensions, float z, final Paint boundryPaint, final Paint fillPaint, Canvas canvas) {
        float[][] randomArray = calculateDiameterAndCount(dimensions, z);
        // increase the count in both directions
        randomArray[1][0] += 1;
        randomArray[1][1] += 1;

        draw(dimensions, z, randomArray, boundryPaint, fillPaint, canvas);
    }


    /**
     * Draws the cloud with arc centres on the outline given by dimensions (left, top, right,
     * bottom); radiusAndPeaks holds diameters and counts as returned by calculateDiameterAndCount,
     * and the radii are half the diameters. The caller's fillPaint is switched to FILL in place.
     * Primary-axis arcs use the primary radius; secondary-axis arcs start one primary step (radius
     * * sqrt(3)) from the corners; the corners and the filled rectangle come last.
     */
    public static synchronized void draw(float[] dimensions, float z, float[][] radiusAndPeaks, final Paint boundryPaint, final Paint fillPaint, Canvas canvas) {
        fillPaint.setStyle(Paint.Style.FILL);

        int[] psi = getPrimarySecondaryIndex(dimensions);
        int primaryDirection = psi[0];
        int secondaryDirection = psi[1];
        float[] radius = new float[]{radiusAndPeaks[0][0]/2.0f,radiusAndPeaks[0][1]/2.0f};
        float[] peaks = new float[]{radiusAndPeaks[1][0],radiusAndPeaks[1][1]};

        RectF rectF;
        float[] interiorPoint = new float[2];


        // draw interiorPointArcs
        for(int dd = 1;  dd < peaks[primaryDirection] - 1; dd++){
            // Android angles start at 3 o'clock and grow clockwise, so a -150 sweep from 270 bends
            // through 180 (the left) and one from 0 bends through 270 (the top), making each arc
            // bulge outward. The stroke spans 150 degrees and the filled wedge 180.
            float startAngle = 270;
            float endAngle = -150;
            int sign = 1;
            if(primaryDirection == 0) {
                startAngle = 0;
                sign =1;
            }

            interiorPoint[0] = dimensions[0];
            interiorPoint[1] = dimensions[1];
            interiorPoint[primaryDirection] = (float)(interiorPoint[primaryDirection] + sign *  dd * Math.sqrt(3) * radius[primaryDirection]);
            rectF = getRectFAroundPoint(interiorPoint[0], interiorPoint[1], radius[primaryDirection]);
            canvas.drawArc(rectF, startAngle, endAngle, false, boundryPaint);
            canvas.drawArc(rectF, startAngle, endAngle-30, true, fillPaint);

            // The opposite edge reuses the sweep with start angles turned 180 degrees, so its arcs
            // bulge outward on that side.
            startAngle = 90;
            sign = -1;
            if(primaryDirection == 0) {
                startAngle = 180;
                sign = -1;
            }


            interiorPoint[0] = dimensions[2];
            interiorPoint[1] = dimensions[3];
            interiorPoint[primaryDirection] = (float)(interiorPoint[primaryDirection] + sign *  dd * Math.sqrt(3)  * radius[primaryDirection]);
            rectF = getRectFAroundPoint(interiorPoint[0], interiorPoint[1], radius[primaryDirection]);
            canvas.drawArc(rectF, startAngle, endAngle, false, boundryPaint);
            canvas.drawArc(rectF, startAngle, endAngle-30, true, fillPaint);
        }

        // draw exterior arcs
        for(int g = 0;   g < peaks[secondaryDirection] - 1; g++) {

            float startAngle = 270;
            float endAngle = -150;
            int sign = 1;
            if(secondaryDirection == 0) {
                startAngle = 0;
                sign = 1;

            }
            interiorPoint[0] = dimensions[0];
            interiorPoint[1] = dimensions[1];
            interiorPoint[secondaryDirection] = (float)(interiorPoint[secondaryDirection] + sign * (g * Math.sqrt(3)  * radius[secondaryDirection] + radius[primaryDirection] * Math.sqrt(3)));
            rectF = getRectFAroundPoint(interiorPoint[0], interiorPoint[1], radius[secondaryDirection]);
            canvas.drawArc(rectF, startAngle, endAngle, false, boundryPaint);
            canvas.drawArc(rectF, startAngle, endAngle-30, true, fillPaint);

            startAngle = 90;
            sign = -1;
            if(secondaryDirection == 0) {
                startAngle = 180;
                sign = -1;
            }


            interiorPoint[0] = dimensions[2];
            interiorPoint[1] = dimensions[3];

            interiorPoint[secondaryDirection] = (float)(interiorPoint[secondaryDirection] + sign * (g * Math.sqrt(3) * radius[secondaryDirection] + radius[primaryDirection] * Math.sqrt(3)));
            rectF = getRectFAroundPoint(interiorPoint[0], interiorPoint[1], radius[secondaryDirection]);
            canvas.drawArc(rectF, startAngle, endAngle, false, boundryPaint);
            canvas.drawArc(rectF, startAngle, endAngle-30, true, fillPaint);
        }



        // draw the corners
        float startAngle = 0;
        float endAngle = -270;
        rectF = getRectFAroundPoint(dimensions[0], dimensions[1], radius[primaryDirection]);
        canvas.drawArc(rectF, startAngle, endAngle, false, boundryPaint);
        canvas.drawArc(rectF, startAngle, endAngle, true, fillPaint);


        startAngle = -180;
        endAngle = 270;
        rectF = getRectFAroundPoint(dimensions[2], dimensions[1], radius[primaryDirection]);
        canvas.drawArc(rectF, startAngle, endAngle, false, boundryPaint);
        canvas.drawArc(rectF, startAngle, endAngle, true, fillPaint);

        startAngle = 0;
        endAngle = 270;
        rectF = getRectFAroundPoint(dimensions[0], dimensions[3], radius[primaryDirection]);
        canvas.drawArc(rectF, startAngle, endAngle, false, boundryPaint);
        canvas.drawArc(rectF, startAngle, endAngle, true, fillPaint);

        startAngle = -90;
        endAngle = 270;
        rectF = getRectFAroundPoint(dimensions[2], dimensions[3], radius[primaryDirection]);
        canvas.drawArc(rectF, startAngle, endAngle, false, boundryPaint);
        canvas.drawArc(rectF, startAngle, endAngle, true, fillPaint);

        // Filling the rectangle last, grown by 2 on each side, paints over the parts of the
        // strokes and wedges that reach inside, so with an opaque fill only the outward bulges
        // show.
        RectF boundi = new RectF(dimensions[0]-2, dimensions[1]-2, dimensions[2]+2,  dimensions[3]+2);

        canvas.drawRect(boundi, fillPaint);
    }

    /**
     * Draws a cloud around the given rectangle.
     * @return the transformed rectangle the cloud was drawn around
     */

    public static float[] drawCloud(float[] localdimensions, Canvas cnvas, final Paint boundryPaint, final Paint fillPaint, float z, boolean forSelect) {
        float[] cloudRect;
        // When selecting, the rectangle is also stretched to the minimum size for zoom z;
        // otherwise only Rectangle.transformRectangle is applied. The returned array is this
        // rectangle, not the shrunk one handed to draw.
        if(forSelect){
           cloudRect  = Cloud.getTransformedMinRect(localdimensions, z);
        } else {
            cloudRect  = Rectangle.transformRectangle(localdimensions);
        }
        float[][] diameterAndCount = Cloud.calculateDiameterAndCount(cloudRect,z);
        float[] diameters = diameterAndCount[0];

        int[] psi = Cloud.getPrimarySecondaryIndex(cloudRect);
        int d = psi[0];

        // Only the primary diameter sets the inset, so every arc centre sits one primary radius
        // inside cloudRect and the corner circles touch its edges.
        float dia = diameters[d];
        float rad = dia/2;

        // the arcs are centered on the rectangle shrunk by the radius
        float[] arcCenters = new float[4];
        arcCenters[0] = cloudRect[0] + rad;
        arcCenters[1] = cloudRect[1] + rad;
        arcCenters[2] = cloudRect[2] - rad;
        arcCenters[3] = cloudRect[3] - rad;

        // Counts are passed unchanged here, unlike the four-argument draw, which adds one in each
        // direction.
        Cloud.draw(arcCenters,z, diameterAndCount, boundryPaint, fillPaint, cnvas);

        return  cloudRect;
    }

    /**
     * Sizes are computed at scale 1 on the minimum-size rectangle, and z serves only as padding.
     * Size is width or height plus one diameter plus z; margin is left or top minus one radius
     * minus z/2. Example: a minimum rectangle {0, 0, 100, 200} gives diameter 28.87 and radius
     * 14.43. With z = 4 the size is {132, 232} and the margins are {-16, -16}, because the int
     * cast truncates -16.43 toward zero.
     */
    public static int[][] getCloudCanvasSizeAndMargins( float[] rect, float z){
        int[][] rectWithDiameter = new int[2][2];
        float[] orderedRect = Rectangle.transformRectangle(rect);
        orderedRect = Cloud.getMinimumRect(orderedRect, 1);
        float[][] diametersAndCounts = Cloud.calculateDiameterAndCount(orderedRect, 1);
        float[] diameters = diametersAndCounts[0];


        int[] psi = Cloud.getPrimarySecondaryIndex(orderedRect);
        int d = psi[0];
        float dia = diameters[d];
        float rad = dia/2;

        // canvas size, then margins
        rectWithDiameter[0][0] = (int)((orderedRect[2] - orderedRect[0] + dia  + z));
        rectWithDiameter[0][1] = (int)((orderedRect[3] - orderedRect[1] + dia + z));
        rectWithDiameter[1][0] = (int)((orderedRect[0] - rad - z/2));
        rectWithDiameter[1][1] = (int)((orderedRect[1]- rad - z/2));


        return rectWithDiameter;
    }




    /**
     * Index 0 (x) is primary when the width is strictly less than the height, otherwise index 1
     * (y), so equal sides pick y. The differences are signed, so a reversed rectangle compares by
     * negative lengths.
     */
    public static int[] getPrimarySecondaryIndex(float[] dimensions){
        int d1;
        int d2;
        if(dimensions[2] - dimensions[0] < dimensions[3] - dimensions[1]){
            d1 = 0;
            d2 = 1;
        } else {
            d1 = 1;
            d2 = 0;
        }

        int[] foo = new int[2];
        foo[0] = d1;
        foo[1] =d2;
        return foo;
    }

    /**
     * Copies the input, applies Rectangle.transformRectangle, then enforces the minimum size for
     * zoom z; drawCloud uses this when forSelect is true.
     */
    public static float[] getTransformedMinRect( float[] rect, float z){
        float[] orderedRect = rect.clone();
        orderedRect = Rectangle.transformRectangle(orderedRect);
        orderedRect = Cloud.getMinimumRect(orderedRect, z);
        return  orderedRect;
    }

    /**
     * Draws a selected cloud annotation. The caller's paint is changed in place to the border
     * colour, with a width of the thickness times the view scale. A new fill paint takes the fill
     * colour. Float.parseFloat throws NumberFormatException if the stored thickness is not a
     * number. The cloud is drawn at minimum size, then a dashed frame diff outside it, then resize
     * handles for unsaved annotations.
     */
    public static float[] CloudRectangleSelectEditDraw(float[] dimensions, Canvas canvas, Paint paint, Rect rect,
                                                     TileView tiled, SelectedAnnotObject selectedAnnotObject){

        float[] orderedRect = Rectangle.transformRectangle(dimensions);
        int diff = Utils.getBorder_diff() +0;
        AnnotColor borderColor = selectedAnnotObject.getAnnotObject().getBoderColor();
        float borderThiccnes = Float.parseFloat(selectedAnnotObject.getAnnotObject().getAntEntity().getEntityThicknes());
        float strokeW = borderThiccnes * tiled.getScale();
        paint.setARGB(borderColor.getAlpha(), borderColor.getRed(), borderColor.getGreen(), borderColor.getBlue());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeW);
        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        AnnotColor fillColor = selectedAnnotObject.getAnnotObject().getFillColor();
        fillPaint.setARGB(fillColor.getAlpha(), fillColor.getRed(), fillColor.getGreen(), fillColor.getBlue());
        fillPaint.setStyle(Paint.Style.FILL);

        // Hyperlink clouds keep their fill but get a fully transparent border stroke.
        if(selectedAnnotObject.getAnnotObject().getAnnotType() == AnnotationType.HYPERLINK_CLOUD){
            paint.setAlpha(0);
        }

        float[] rectWithDiameter = drawCloud(orderedRect, canvas, paint, fillPaint, tiled.getScale(), true);
        float[] updatedRect = rectWithDiameter.clone();

        Paint selectedBorder = new Paint();
        selectedBorder = PaintUtil.getSelectionBorderColor();

        selectedBorder.setPathEffect(new DashPathEffect(new float[]{5,5}, 0));

        // The frame surrounds the rectangle drawCloud returned, the cloud's outer boundary, grown
        // by the border difference on every side.
        RectF boundi = new RectF(updatedRect[0]-diff, updatedRect[1]-diff, updatedRect[2]+diff,  updatedRect[3]+diff);

        canvas.drawRect(boundi, selectedBorder);


        // draw the selection handles while the annotation is not saved
        boolean handlesEnabled = false;
        // Handles are circles of radius 10 at the four frame corners and 20-unit squares centred
        // on the left, top, right and bottom frame edges.
        if(!selectedAnnotObject.getAnnotObject().isSaved()){
            handlesEnabled = true;
        }
        if(handlesEnabled) {
            Paint handlePaint = new Paint();
            handlePaint.setStyle(Paint.Style.FILL);
            handlePaint.setARGB(128, 0, 0, 0);
            float displayRectSize = 10;
            RectF handleRect = new RectF();
            handleRect.left = updatedRect[0] - diff - displayRectSize;
            handleRect.top = updatedRect[1] - diff - displayRectSize;
            handleRect.right = updatedRect[0] - diff + displayRectSize;
            handleRect.bottom = updatedRect[1] - diff + displayRectSize;
            canvas.drawOval(handleRect, handlePaint);

            handleRect.left = updatedRect[2] + diff - displayRectSize;
            handleRect.top = updatedRect[1] - diff - displayRectSize;
            handleRect.right = updatedRect[2] + diff + displayRectSize;
            handleRect.bottom = updatedRect[1] - diff + displayRectSize;
            canvas.drawOval(handleRect, handlePaint);

            handleRect.left = updatedRect[0] - diff - displayRectSize;
            handleRect.top = updatedRect[3] + diff - displayRectSize;
            handleRect.right = updatedRect[0] - diff + displayRectSize;
            handleRect.bottom = updatedRect[3] + diff + displayRectSize;
            canvas.drawOval(handleRect, handlePaint);

            handleRect.left = updatedRect[2] + diff - displayRectSize;
            handleRect.top = updatedRect[3] + diff - displayRectSize;
            handleRect.right = updatedRect[2] + diff + displayRectSize;
            handleRect.bottom = updatedRect[3] + diff + displayRectSize;
            canvas.drawOval(handleRect, handlePaint);

            handleRect.left = updatedRect[0] - diff - displayRectSize;;
            handleRect.top = (updatedRect[1] - diff + (updatedRect[3] + diff)) / 2 - displayRectSize;
            handleRect.right = updatedRect[0] - diff + displayRectSize;;
            handleRect.bottom = (updatedRect[1] - diff + (updatedRect[3] + diff)) / 2 + displayRectSize;
            canvas.drawRect(handleRect, handlePaint);

            handleRect.left = (updatedRect[0] - diff + (updatedRect[2] + diff)) / 2 - displayRectSize;;
            handleRect.top = updatedRect[1] - diff - displayRectSize;
            handleRect.right = (updatedRect[0] - diff + (updatedRect[2] + diff)) / 2 + displayRectSize;;
            handleRect.bottom = updatedRect[1] - diff + displayRectSize;
            canvas.drawRect(handleRect, handlePaint);

            handleRect.left = updatedRect[2] + diff - displayRectSize;;
            handleRect.top = (updatedRect[1] - diff + (updatedRect[3] + diff)) / 2 - displayRectSize;
            handleRect.right = updatedRect[2] + diff + displayRectSize;;
            handleRect.bottom = (updatedRect[1] - diff + (updatedRect[3] + diff)) / 2 + displayRectSize;
            canvas.drawRect(handleRect, handlePaint);

            handleRect.left = (updatedRect[0] - diff + (updatedRect[2] + diff)) / 2 - displayRectSize;;
            handleRect.top = updatedRect[3] + diff + -displayRectSize;
            handleRect.right = (updatedRect[0] - diff + (updatedRect[2] + diff)) / 2 + displayRectSize;;
            handleRect.bottom = updatedRect[3] + diff + displayRectSize;
            canvas.drawRect(handleRect, handlePaint);
        }

        // Returns the array drawCloud produced; updatedRect is a separate copy.
        return rectWithDiameter;
    }

}
