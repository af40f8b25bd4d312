/*
 * Renders stored annotations onto a print canvas, and keeps text-note views and annotation indices
 * in line with their layouts. addAnnotation reads a markup type code and builds Paint objects from
 * the annotation's border, fill and font colours and its thickness. It shrinks the bounding box
 * and most stroke widths by a factor of 4, then hands them to the shape helper for that type:
 * rectangle, freehand path, highlight, note, circle, cloud, line or arrow. makeTextView attaches a
 * styled TextView to a text note. removeAnnotation keeps a layout's child views and an annotation
 * list's stored indices aligned after a deletion. addAnnotation and removeAnnotation are
 * synchronized on the instance, so those two calls never overlap on the same object.
 */
package com.mivavik.tileviewer.print_utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.Circle;
import com.mivavik.tileviewer.Viewer.annot.Cloud;
import com.mivavik.tileviewer.Viewer.annot.FreeHandUtil;
import com.mivavik.tileviewer.Viewer.annot.LineArrow;
import com.mivavik.tileviewer.Viewer.annot.LineDrawUtil;
import com.mivavik.tileviewer.Viewer.annot.NoteTextUtil;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;
import com.mivavik.tileviewer.Viewer.annot.RectangleHighLight;
import com.mivavik.tileviewer.Viewer.annot.object.Callout;
import com.mivavik.tileviewer.Viewer.annot.object.TextNoteObject;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.ui.NavigationAndSaveUtility;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

import java.util.ArrayList;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

/**
 * Has no fields, so every input arrives as a parameter, and the only shared state is the instance
 * monitor that the synchronized methods lock.
 */
public class AddAnnotPrint {

    /**
     * Draws one annotation onto mCanvas, using point as left, top, right, bottom in the same units
     * as the annotation's point list. markUpType selects the branch, and a code without a case
     * draws nothing. Thickness is stored as a string, so a non-numeric value makes
     * Float.parseFloat throw NumberFormatException, and a null one throws NullPointerException,
     * before that branch's helper is called.
     */
    public synchronized void addAnnotation(float[] point, int markUpType, AnnotObject annotObject, final TileViewerActivity tileViewerActivity,
                                           TileView tileView, final DrawView mDrawView,
                                           final RelativeLayout pageLayout, final Context context,
                                           final ViewerConstants constants, final NavigationAndSaveUtility navigationAndSaveUtility, final Canvas mCanvas,
                                           int pos) {

        // Each case divides these corners by 4 when it builds point_1, so the box {400, 200, 800,
        // 600} becomes {100, 50, 200, 150} on the canvas.
        float tlX = point[0];
        float tlY = point[1];
        float brX = point[2];
        float brY = point[3];
        // Declared null here; only the branches that need them assign a new Paint or Rect.
        Paint mPaint = null;
        Paint mFillPaint = null;
        Rect draftRect = null;


        if (String.valueOf(annotObject.getmMarkUpId()).length() > 0) {
            annotObject.getmMarkUpId();
        }


        // Looks up the page currently shown, so text can be sized relative to that page's original
        // dimensions.
        PageInfo page = tileViewerActivity.getTileViewerUtil().getStorageFile().getPageInfoArray().get(
                tileViewerActivity.getTileViewerUtil().getIndexInPageArray());

        // Font scale is 8192 divided by the page factor, then divided by the longer page side.
        // With a page factor of 2 and a 2048 x 1024 page, 8192 / 2 = 4096 and 4096 / 2048 = 2.0,
        // so a 12 pt font becomes 12 * 2 / 4 = 6 on the canvas. If both sides are 0, float
        // division gives Infinity instead of throwing.
        float scale = (8192.0f / tileViewerActivity.getTileViewerUtil().getPageFactor()) /
                (Math.max(page.getOriginalWidth(), page.getOriginalHeight()));


        // Every branch creates its own Paint objects, so no paint state carries over from one call
        // to the next.
        switch (markUpType) {
            //Rectangle with text
            case 5000:
                // The text and the rectangle share the same quartered box, so the text is laid out
                // inside the frame drawn around it.
                float point_1[] = {tlX / 4, tlY / 4, brX / 4, brY / 4};

                Paint mTextPaint = new Paint();
                // Applies the page-relative scale first, then the same division by 4 used for the
                // coordinates.
                mTextPaint.setTextSize(((annotObject.getTextNoteObj().getFontSize()) * scale) / 4);
                mTextPaint.setTypeface(Typeface.DEFAULT);
                mTextPaint.setARGB(annotObject.getFontColor().getAlpha(), annotObject.getFontColor().getRed(),
                        annotObject.getFontColor().getGreen(), annotObject.getFontColor().getBlue());

                Rect mRectRect = new Rect();

                Paint mRectPaint = new Paint();
                mRectPaint.setARGB(annotObject.getBoderColor().getAlpha(), annotObject.getBoderColor().getRed(),
                        annotObject.getBoderColor().getGreen(), annotObject.getBoderColor().getBlue());
                mRectPaint.setStyle(Paint.Style.STROKE);
                // Border width is a quarter of the entity thickness; a thickness of "8" gives a
                // stroke 2 units wide.
                mRectPaint.setStrokeWidth(Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()) / 4);

                mFillPaint = new Paint();
                mFillPaint.setARGB(annotObject.getFillColor().getAlpha(), annotObject.getFillColor().getRed(),
                        annotObject.getFillColor().getGreen(), annotObject.getFillColor().getBlue());
                mFillPaint.setStyle(Paint.Style.FILL);

                // Fill and border are drawn first, with a scale argument of 0, so the text drawn
                // afterwards lands on top of the box.
                Rectangle.transformRectangleDraw(point_1, mCanvas,
                        mRectPaint, mFillPaint, (Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()) / 4),
                        mRectRect, 0f);

                TextPaint textPaint = new TextPaint(mTextPaint);
                // Fixed padding for the text helper; unlike the font size, it does not change with
                // the page scale.
                float scaledPadding = 0.25f;
                NoteTextUtil.drawMultiLineEllipsizedText(mCanvas, textPaint, point_1[0], point_1[1], point_1[2], point_1[3], annotObject.getContent(), scaledPadding);


                break;
            //Rectangle
            case 7:

                point_1 = new float[]{tlX / 4, tlY / 4, brX / 4, brY / 4};

                mRectPaint = new Paint();
                mRectPaint.setARGB(annotObject.getBoderColor().getAlpha(), annotObject.getBoderColor().getRed(),
                        annotObject.getBoderColor().getGreen(), annotObject.getBoderColor().getBlue());
                mRectPaint.setStyle(Paint.Style.STROKE);
                mRectPaint.setStrokeWidth(Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()) / 4);

                mFillPaint = new Paint();
                mFillPaint.setARGB(annotObject.getFillColor().getAlpha(), annotObject.getFillColor().getRed(),
                        annotObject.getFillColor().getGreen(), annotObject.getFillColor().getBlue());
                mFillPaint.setStyle(Paint.Style.FILL);

                draftRect = new Rect();

                // Unlike the text rectangle above, the plain rectangle passes the tile view's
                // current scale to the helper.
                Rectangle.transformRectangleDraw(point_1, mCanvas,
                        mRectPaint, mFillPaint, (Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()) / 4),
                        draftRect, tileView.getScale());

                break;

            //Freehand
            case 100:
                // Round caps give the ends of the freehand strokes a rounded shape.
                mPaint = new Paint();
                mPaint.setStrokeCap(Paint.Cap.ROUND);
                mPaint.setStrokeWidth(Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()) / 4);
                mPaint.setARGB(annotObject.getBoderColor().getAlpha(), annotObject.getBoderColor().getRed(),
                        annotObject.getBoderColor().getGreen(), annotObject.getBoderColor().getBlue());

                // setARGB has already applied the border alpha, so FREEHAND leaves it unchanged.
                // HIGHLIGHT replaces it with the shared highlight opacity, and any other type
                // keeps the border alpha.
                if (annotObject.getAnnotType() == AnnotationType.FREEHAND) {
                    mPaint.setAlpha(annotObject.getBoderColor().getAlpha());
                } else if (annotObject.getAnnotType() == AnnotationType.HIGHLIGHT) {
                    mPaint.setAlpha(ViewerConstants.mOpacityForHighLight);
                }

                mPaint.setStyle(Paint.Style.STROKE);

                mFillPaint = new Paint();
                mPaint.setStrokeCap(Paint.Cap.ROUND);
                // The fill paint keeps the full thickness, while the stroke paint above uses a
                // quarter of it.
                mFillPaint.setStrokeWidth(Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()));
                mFillPaint.setARGB(annotObject.getBoderColor().getAlpha(), annotObject.getBoderColor().getRed(),
                        annotObject.getBoderColor().getGreen(), annotObject.getBoderColor().getBlue());
                mFillPaint.setStyle(Paint.Style.FILL);

                draftRect = new Rect();

                Path creatingPath = new Path();

                // Holds new scaled copies; the loop only reads the annotation's own point list and
                // never modifies it.
                ArrayList<PointF> points = new ArrayList<PointF>();

                // Each point is divided by 4 and then shifted by a quarter of the thickness on
                // both axes. A point at (40, 20) with thickness 8 becomes (40 / 4 + 2, 20 / 4 + 2)
                // = (12, 7).
                for (PointF p : annotObject.getPointList()) {
                    float x = p.x / 4;
                    float y = p.y / 4;
                    x = x + Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()) / 4;
                    y = y + Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()) / 4;

                    PointF scaledPoint = new PointF();
                    scaledPoint.x = x;
                    scaledPoint.y = y;
                    points.add(scaledPoint);
                }


                // The helper gets the unscaled thickness, even though the points and the stroke
                // width were divided by 4.
                FreeHandUtil.transformPathDraw(points, mCanvas, mPaint, mFillPaint,
                        Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()), draftRect, constants);
                break;

            //Highlight rectangle
            case 8:
            // Codes 8 and 98 share this branch; the code here treats them the same, and only the
            // values carried by annotObject differ.
            case 98:

                point_1 = new float[]{tlX / 4, tlY / 4, brX / 4, brY / 4};
                mRectPaint = new Paint();
                mRectPaint.setAntiAlias(true);
                mRectPaint.setARGB(annotObject.getBoderColor().getAlpha(), annotObject.getBoderColor().getRed(),
                        annotObject.getBoderColor().getGreen(), annotObject.getBoderColor().getBlue());
                mRectPaint.setStyle(Paint.Style.FILL);
                // Sets the border alpha again after the style change; it is the same value setARGB
                // already stored.
                mRectPaint.setAlpha(annotObject.getBoderColor().getAlpha());

                mRectRect = new Rect();
                // context must be a TileViewerActivity, or this cast throws ClassCastException.
                // This helper receives the full thickness, not a quarter.
                TileViewerActivity mContext = (TileViewerActivity) context;
                RectangleHighLight.transformRectangleDraw(mContext, point_1, mCanvas, mRectPaint, (Float.parseFloat(annotObject.getAntEntity().getEntityThicknes())),
                        mRectRect, tileView.getScale(), constants, annotObject.getAnnotType());


                break;
            //Note
            case 9:

                point_1 = new float[]{tlX / 4, tlY / 4, brX / 4, brY / 4};

                mRectPaint = new Paint();
                // Notes are always outlined in blue at full thickness, whatever colours the
                // annotation itself holds.
                mRectPaint.setColor(Color.BLUE);
                mRectPaint.setStyle(Paint.Style.STROKE);
                mRectPaint.setStrokeWidth(Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()));

                mRectRect = new Rect();
                mContext = (TileViewerActivity) context;
                // Draws through the activity's own mDrawView field, not through the mDrawView
                // parameter.
                NoteTextUtil.transformNoteEditDrawPrint(mContext, mContext.mDrawView, point_1, mCanvas, mRectPaint, mRectRect);

                break;
            //Freehand
            case 15:

                // Reads the corners again from point; the path drawn below is built from the point
                // list, not from these values.
                tlX = point[0];
                tlY = point[1];
                brX = point[2];
                brY = point[3];

                mPaint = new Paint();
                mPaint.setAntiAlias(true);
                mPaint.setStrokeWidth(Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()) / 4);
                mPaint.setARGB(annotObject.getBoderColor().getAlpha(), annotObject.getBoderColor().getRed(),
                        annotObject.getBoderColor().getGreen(), annotObject.getBoderColor().getBlue());

                if (annotObject.getAnnotType() == AnnotationType.FREEHAND) {
                    mPaint.setAlpha(annotObject.getBoderColor().getAlpha());
                }

                mPaint.setStyle(Paint.Style.STROKE);

                mFillPaint = new Paint();
                mFillPaint.setAntiAlias(true);
                mFillPaint.setStrokeWidth(Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()) / 4);
                mFillPaint.setARGB(annotObject.getBoderColor().getAlpha(), annotObject.getBoderColor().getRed(),
                        annotObject.getBoderColor().getGreen(), annotObject.getBoderColor().getBlue());
                mFillPaint.setStyle(Paint.Style.FILL);

                draftRect = new Rect();
                creatingPath = new Path();

                float x = 0;
                float y = 0;
                ArrayList<PointF> mDrawingPathPoints = new ArrayList<PointF>();

                for (PointF p : annotObject.getPointList()) {
                    // Adds the full thickness before dividing by 4, which gives the same offset as
                    // case 100: (40 + 8) / 4 = 12.
                    x = (p.x + Float.parseFloat(annotObject.getAntEntity().getEntityThicknes())) / 4;
                    y = (p.y + Float.parseFloat(annotObject.getAntEntity().getEntityThicknes())) / 4;

                    PointF scaledPoint = new PointF();
                    scaledPoint.x = x;
                    scaledPoint.y = y;
                    mDrawingPathPoints.add(scaledPoint);
                }

                // The points are quartered, but the thickness argument is passed unscaled, as in
                // case 100.
                FreeHandUtil.transformPathDraw(mDrawingPathPoints, mCanvas, mPaint, mFillPaint,
                        Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()), draftRect, constants);

                break;

            //Circle
            case 5:
                // Quartered box used both as the circle's bounds and inside the
                // SelectedAnnotObject below.
                point_1 = new float[]{tlX / 4, tlY / 4, brX / 4, brY / 4};

                mRectPaint = new Paint();
                mRectPaint.setARGB(annotObject.getBoderColor().getAlpha(), annotObject.getBoderColor().getRed(),
                        annotObject.getBoderColor().getGreen(), annotObject.getBoderColor().getBlue());
                mRectPaint.setStyle(Paint.Style.STROKE);
                // Computed once for the paint; the helper call below parses the thickness again
                // and gets the same value.
                float strokeThickness = (Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()) / 4);
                mRectPaint.setStrokeWidth(strokeThickness);

                RectF oval = new RectF();

                oval.left = point_1[0];
                oval.top = point_1[1];
                oval.right = point_1[2];
                oval.bottom = point_1[3];

                Rect mRectArc = new Rect();

                // Uses the activity's mDrawView and the tile view's current scale; the last
                // argument repeats the quarter thickness already set on mRectPaint.
                Circle.transformCircleEditDrawPrint(tileViewerActivity, tileViewerActivity.mDrawView, point_1, mCanvas, mRectPaint,
                        mRectArc, tileView.getScale(), new SelectedAnnotObject(point_1, annotObject.getIndex(), annotObject)
                        , false,(Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()) / 4));


                break;

            //Cloud
            case 35:

                point_1 = new float[]{tlX / 4, tlY / 4, brX / 4, brY / 4};

                mPaint = new Paint();
                mPaint.setAntiAlias(true);
                // The outline uses a quarter of the thickness, while the fill paint below keeps
                // the full value and uses the fill colour rather than the border colour.
                mPaint.setStrokeWidth(Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()) / 4);
                mPaint.setARGB(annotObject.getBoderColor().getAlpha(), annotObject.getBoderColor().getRed(),
                        annotObject.getBoderColor().getGreen(), annotObject.getBoderColor().getBlue());

                mPaint.setStyle(Paint.Style.STROKE);

                mFillPaint = new Paint();
                mFillPaint.setAntiAlias(true);
                mFillPaint.setStrokeWidth(Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()));
                mFillPaint.setARGB(annotObject.getFillColor().getAlpha(), annotObject.getFillColor().getRed(),
                        annotObject.getFillColor().getGreen(), annotObject.getFillColor().getBlue());
                mFillPaint.setStyle(Paint.Style.FILL);

                draftRect = new Rect();

                // Passes the tile view's current scale unchanged, with false as the final flag.
                Cloud.drawCloud(point_1, mCanvas, mPaint, mFillPaint, tileView.getScale(), false);

                break;

            //Line
            case 2:

                // A line needs only its two end points, which are the quartered box corners.
                point_1 = new float[]{tlX / 4, tlY / 4, brX / 4, brY / 4};

                mPaint = new Paint();
                mPaint.setAntiAlias(true);
                mPaint.setStrokeWidth(Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()) / 4);
                mPaint.setARGB(annotObject.getBoderColor().getAlpha(), annotObject.getBoderColor().getRed(),
                        annotObject.getBoderColor().getGreen(), annotObject.getBoderColor().getBlue());
                mPaint.setStyle(Paint.Style.STROKE);

                mFillPaint = new Paint();
                mFillPaint.setAntiAlias(true);
                mFillPaint.setStrokeWidth(Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()));
                mFillPaint.setARGB(annotObject.getBoderColor().getAlpha(), annotObject.getBoderColor().getRed(),
                        annotObject.getBoderColor().getGreen(), annotObject.getBoderColor().getBlue());
                mFillPaint.setStyle(Paint.Style.FILL);

                draftRect = new Rect();

                // The stroke paint carries a quarter of the thickness and the fill paint the full
                // thickness; the helper also receives annotObject and the unchanged tile scale.
                LineDrawUtil.transformLineDrawSave(point_1, mCanvas, mPaint, mFillPaint,
                        (Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()) / 4), draftRect,
                        tileView.getScale(), annotObject);

                break;

            //Arrow
            case 3:

                point_1 = new float[]{tlX / 4, tlY / 4, brX / 4, brY / 4};

                mPaint = new Paint();
                mPaint.setAntiAlias(true);
                // Unlike the line case, the arrow's stroke paint keeps the full thickness; only
                // the separate width argument is quartered.
                mPaint.setStrokeWidth(Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()));
                mPaint.setARGB(annotObject.getBoderColor().getAlpha(), annotObject.getBoderColor().getRed(),
                        annotObject.getBoderColor().getGreen(), annotObject.getBoderColor().getBlue());
                mPaint.setStyle(Paint.Style.STROKE);

                mFillPaint = new Paint();
                mFillPaint.setAntiAlias(true);
                mFillPaint.setStrokeWidth(Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()));
                mFillPaint.setARGB(annotObject.getBoderColor().getAlpha(), annotObject.getBoderColor().getRed(),
                        annotObject.getBoderColor().getGreen(), annotObject.getBoderColor().getBlue());
                mFillPaint.setStyle(Paint.Style.FILL);

                draftRect = new Rect();

                // The tile scale is divided by 4 here, matching the coordinate scaling, while the
                // line case passes it unchanged.
                LineArrow.transformLineDrawSavePrint(point_1, mCanvas, mPaint, mFillPaint,
                        (Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()) / 4), draftRect,
                        tileView.getScale() / 4, annotObject);

                break;

            //Callout: the paints are prepared, but nothing is drawn on the print canvas
            case 95:

                mRectPaint = new Paint();
                mRectPaint.setARGB(annotObject.getBoderColor().getAlpha(), annotObject.getBoderColor().getRed(),
                        annotObject.getBoderColor().getGreen(), annotObject.getBoderColor().getBlue());
                mRectPaint.setStyle(Paint.Style.STROKE);
                mRectPaint.setStrokeWidth(Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()));

                Paint mCalloutTextPaint = new Paint();
                // Repeats the page lookup and font-scale formula from the top of the method,
                // reading through the context cast instead of tileViewerActivity.
                PageInfo calloutPage = ((TileViewerActivity) context).getTileViewerUtil().getStorageFile().getPageInfoArray().get(
                        ((TileViewerActivity) context).getTileViewerUtil().getIndexInPageArray());
                float calloutScale = (8192.0f / ((TileViewerActivity) context).getTileViewerUtil().getPageFactor()) /
                        (Math.max(calloutPage.getOriginalWidth(), calloutPage.getOriginalHeight()));
                mCalloutTextPaint.setTextSize(((annotObject.getTextNoteObj().getFontSize()) * calloutScale) / 4);
                mCalloutTextPaint.setTypeface(Typeface.DEFAULT);
                mCalloutTextPaint.setARGB(annotObject.getFontColor().getAlpha(), annotObject.getFontColor().getRed(),
                        annotObject.getFontColor().getGreen(), annotObject.getFontColor().getBlue());

                mRectRect = new Rect();

                Paint mCalloutBorderPaint = new Paint();
                mCalloutBorderPaint.setARGB(annotObject.getBoderColor().getAlpha(), annotObject.getBoderColor().getRed(),
                        annotObject.getBoderColor().getGreen(), annotObject.getBoderColor().getBlue());
                mCalloutBorderPaint.setStyle(Paint.Style.FILL);
                mCalloutBorderPaint.setStrokeWidth(Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()) / 4);
                // This second setStyle replaces FILL, so the paint ends up as a stroke.
                mCalloutBorderPaint.setStyle(Paint.Style.STROKE);

                new AnnotObject().setCallout(new Callout(annotObject.getCallout()));

                break;

            //Highlight circle
            case 96:

                point_1 = new float[]{tlX / 4, tlY / 4, brX / 4, brY / 4};

                mRectPaint = new Paint();
                mRectPaint.setARGB(annotObject.getBoderColor().getAlpha(), annotObject.getBoderColor().getRed(),
                        annotObject.getBoderColor().getGreen(), annotObject.getBoderColor().getBlue());
                mRectPaint.setStyle(Paint.Style.FILL);
                mRectPaint.setStrokeWidth(Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()));

                // These setters act on the colour objects that annotObject returns: fill and
                // border alpha become the highlight opacity, and the fill's red channel takes the
                // border's red. mRectPaint was configured before these writes, so it keeps the
                // earlier border alpha.
                annotObject.getFillColor().setAlpha(ViewerConstants.mOpacityForHighLight);
                annotObject.getBoderColor().setAlpha(ViewerConstants.mOpacityForHighLight);
                annotObject.getFillColor().setRed(annotObject.getBoderColor().getRed());

                oval = new RectF();

                oval.left = point_1[0];
                oval.top = point_1[1];
                oval.right = point_1[2];
                oval.bottom = point_1[3];

                mRectArc = new Rect();
                mContext = (TileViewerActivity) context;

                // Calls the edit-mode circle helper rather than the print variant used in case 5,
                // and passes no separate thickness argument.
                Circle.transformCircleEditDraw(mContext, mContext.mDrawView, point_1, mCanvas, mRectPaint,
                        mRectArc, tileView.getScale(), new SelectedAnnotObject(point_1, annotObject.getIndex(), annotObject),
                        false);

                break;

            //Highlight cloud
            case 97:

                point_1 = new float[]{tlX / 4, tlY / 4, brX / 4, brY / 4};

                // The opacity and red-channel writes happen before the paints are built, so both
                // paints below pick up the highlight alpha.
                annotObject.getFillColor().setAlpha(ViewerConstants.mOpacityForHighLight);
                annotObject.getBoderColor().setAlpha(ViewerConstants.mOpacityForHighLight);
                annotObject.getFillColor().setRed(annotObject.getBoderColor().getRed());

                mPaint = new Paint();
                mPaint.setAntiAlias(true);
                mPaint.setStrokeWidth(Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()));
                mPaint.setARGB(annotObject.getBoderColor().getAlpha(), annotObject.getBoderColor().getRed(),
                        annotObject.getBoderColor().getGreen(), annotObject.getBoderColor().getBlue());
                mPaint.setStyle(Paint.Style.STROKE);

                mFillPaint = new Paint();
                mFillPaint.setAntiAlias(true);
                mFillPaint.setStrokeWidth(Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()));
                mFillPaint.setARGB(annotObject.getFillColor().getAlpha(), annotObject.getFillColor().getRed(),
                        annotObject.getFillColor().getGreen(), annotObject.getFillColor().getBlue());
                mFillPaint.setStyle(Paint.Style.FILL);

                draftRect = new Rect();

                Cloud.drawCloud(point_1, mCanvas, mPaint, mFillPaint, tileView.getScale(), false);

                break;

            // Any other code leaves the canvas untouched.
            default:
                break;
        }
    }


    /**
     * Builds a TextView for a text note, stores it on the note and returns the same note object.
     * Styling applies only when the content is non-empty; TextUtils.isEmpty also treats null as
     * empty, so such a note still gets a bare TextView attached. toSave chooses between a colour
     * rebuilt from the ARGB channels and the colour's initial value.
     */
    public TextNoteObject makeTextView(TileViewerActivity currentContext, TextNoteObject
            textNoteObj, AnnotColor fontColor, AnnotColor
                                               borderColor, boolean toSave) {
        TextView tv = new TextView(currentContext);
        // Fixed at 100 x 100; LayoutParams sizes are in pixels, so the view's size does not follow
        // the font size.
        LinearLayout.LayoutParams ctlLayout = new
                LinearLayout.LayoutParams(
                100,
                //Width
                100); //Height

        Spanned showContent = textNoteObj.getContent();
        if (!TextUtils.isEmpty(showContent)) {
            // The float font size is cast to int, so 12.7 becomes 12 sp.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) textNoteObj.getFontSize());
            // Loads the typeface from the app's assets on every call; if that asset file cannot be
            // found, creating the Typeface fails.
            Typeface font = Typeface.createFromAsset(currentContext.getAssets(), "Roboto-Regular.ttf");
            tv.setTypeface(font);
            tv.setGravity(Gravity.NO_GRAVITY);
            tv.setText(showContent);
            // The same padding on all four sides, taken from the activity's static value.
            tv.setPadding(TileViewerActivity.textviewPadding, TileViewerActivity.textviewPadding, TileViewerActivity.textviewPadding, TileViewerActivity.textviewPadding);

            if (toSave) {
                tv.setTextColor(Utils.getColorFromRGB(fontColor.getAlpha(),
                        fontColor.getRed(), fontColor.getGreen(), fontColor.getBlue()));
            } else {
                tv.setTextColor(fontColor.getInitialColor());
            }

            tv.setLayoutParams(ctlLayout);
        }
        // Runs whether or not the content was empty, so the note always ends up holding the newly
        // created TextView.
        textNoteObj.setTextView(tv);
        return textNoteObj;
    }

    /**
     * Removes the annotation view at the given index and shifts the indices of the following annotations.
     */
    public synchronized void removeAnnotation(RelativeLayout pageLayout,
                                              ArrayList<AnnotObject> mAnnotArrayList, int eventListenerIndex) {

        // Assumes the layout child at eventListenerIndex belongs to the list entry at the same
        // index; if they differ, the wrong view is removed.
        pageLayout.removeViewAt(eventListenerIndex);
        // Renumbering runs before the list removal, so counter still points at the original
        // positions. With four entries and index 1 removed, the entries at 2 and 3 get indices 1
        // and 2.
        int counter = eventListenerIndex + 1;
        while (counter < mAnnotArrayList.size()) {
            int reductionIndex = counter - 1;
            mAnnotArrayList.get(counter).setIndex(reductionIndex);
            counter++;
        }
        // Removing the entry last moves the renumbered entries into the positions that match their
        // new indices, leaving 0, 1, 2 in the example.
        mAnnotArrayList.remove(eventListenerIndex);
    }
}
