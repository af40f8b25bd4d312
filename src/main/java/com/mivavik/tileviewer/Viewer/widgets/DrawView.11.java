package com.mivavik.tileviewer.Viewer.widgets;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;
import com.mivavik.tileviewer.Viewer.annot.calibration.MeasurementObject;
import com.mivavik.tileviewer.Viewer.annot.hyperlink.HyperlinkUtils;
import com.mivavik.tileviewer.Viewer.annot.object.Line;
import com.mivavik.tileviewer.Viewer.annotutils.DialogUtility;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.magnification.Magnifier;
import com.mivavik.tileviewer.Viewer.mathutils.MathUtil;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import logging.AppLogger;

/**
 * A view that turns touch gestures into annotations, with one handler per drawing tool. While a
 * gesture is in progress, rect_draw holds {startX, startY, endX, endY} in view coordinates.
 * transformHigestScale is applied to a copy only when the annotation is committed.
 */
public class DrawView extends View {

    float[] rect_draw_0 = new float[4];

    public int DRAW_STATUS = 0;

    public int STA_EDIT = -999;

    public ViewerConstants viewerConstants = null;

    public ArrayList<PointF> freeHandPointList = new ArrayList<PointF>();

    public ArrayList<PointF> selectPointList = new ArrayList<PointF>();

    Path path = new Path();

    Path mPath = new Path();

	// drag rectangle prevX

	private float prevX;

	// drag rectangle prevY

	private float prevY;

	// drag rectangle

    public float[] rect_draw;

    public ArrayList<AnnotObject> tempAnnotList = new ArrayList<AnnotObject>();

    public ArrayList<AnnotObject> tempmarkupList = new ArrayList<>();

    public ArrayList<SelectedAnnotObject> SelectedAnnotList;

    public Line selectedLine;

    private boolean isMultiSelection = false;

    public int annotationType = 0;

    private MeasurementObject freehandLengthMO;

    private TileViewerActivity mTileViewerActivity;

    TileView mTileView;

    private Magnifier magnifier;

	// handle touch event for Hyperlink

    private boolean onTouchHyperRect(final MotionEvent event)
    {
        float touchX = event.getX();
        float touchY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both corners start at the touch point, so anything drawn before the first move
                // is a zero-size rectangle.
                rect_draw[0] = event.getX();
                rect_draw[1] = event.getY();
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();

                return true;

            case MotionEvent.ACTION_MOVE:
                // calculate the end point of the drawing
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();

                rect_draw_0[2] = event.getX();
                rect_draw_0[3] = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                AppLogger.log("travers X Y", " " + rect_draw[2] + " " + rect_draw[3]);

                // A hyperlink is only created while drawing is active. Otherwise lifting the
                // finger just refreshes the toolbar.
                if (DRAW_STATUS == 1) {
                    rect_draw[2] = event.getX();
                    rect_draw[3] = event.getY();

                    // A tap with no drag creates nothing. rect_draw keeps its values until the
                    // next down event overwrites them.
                    if (annotationDrawnWithTap(rect_draw))
                        return true;

                    float[] rect = rect_draw.clone();
                    AppLogger.log("0 1 2 3", " " + rect[0] + " " + rect[1] + " " + rect[2] + " " + rect[3]);

                    AnnotObject obj = new AnnotObject();
                    obj.getAntEntity().setEntityThicknes(String.valueOf(viewerConstants.mThickness));
                    AnnotColor lineColor = new AnnotColor(viewerConstants.sAlpha, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue, viewerConstants.sInitialcolor);
                    obj.setBoderColor(lineColor);
                    AnnotColor fillAnnotColor = new AnnotColor(viewerConstants.fAlpha, viewerConstants.fRed, viewerConstants.fGreen, viewerConstants.fBlue, viewerConstants.fInitialcolor);
                    obj.setFillColor(fillAnnotColor);

                    // The raw corners are first put into rectangle form and then scaled. Scaling
                    // must happen after the reshaping because both steps work on the same array.
                    float[] ptArray = Rectangle.transformRectangle(rect);
                    ptArray = transformHigestScale(ptArray);
                    obj.setRect(ptArray);
                    // The index is the scale layout's child count taken before the annotation is
                    // added, so the new object gets the next position.
                    obj.setIndex(mTileViewerActivity.getScaleLayout().getChildCount());
                    mTileViewerActivity.addAnnotation(obj.getRect(), 98, obj);

                    HyperlinkUtils.getInstance().showHyperlinkCreationPopup(obj);

                    DRAW_STATUS = 0;
                    ToolBarUtility.getInstance().refreshInit(true);
                    // Set rect
                    rect_draw = new float[4];
                }
                ToolBarUtility.getInstance().refreshInit(true);
                invalidate();
                break;

            default:
                return false;
        }

        invalidate();
        return true;
    }

	// handle touch event for Line

    private boolean onTouchLine(final MotionEvent event)
    {
        float touchX = event.getX();
        float touchY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // calculate the start point of the line
                rect_draw[0] = event.getX();
                rect_draw[1] = event.getY();
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();

                new Point((int) event.getX(), (int) event.getY());
                prevX = touchX;
                prevY = touchY;
                return true;

            case MotionEvent.ACTION_MOVE:
                rect_draw_0[2] = event.getX();
                rect_draw_0[3] = event.getY();

                // The start point is restored from prevX and prevY on every move, so it stays at
                // the down position even if rect_draw was replaced after the previous gesture.
                rect_draw[0] = prevX;
                rect_draw[1] = prevY;
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();
                float[] rect = rect_draw.clone();
                AppLogger.log("0 1 2 3", " " + rect[0] + " " + rect[1] + " " + rect[2] + " " + rect[3]);
                invalidate();

                return true;

            case MotionEvent.ACTION_UP:

                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();

                if (annotationDrawnWithTap(rect_draw))
                    return true;

                // Scaling is done on a clone so rect_draw keeps view coordinates until it is
                // replaced below.
                float[] ptArray = rect_draw.clone();
                ptArray = transformHigestScale(ptArray);

                Line poLine = new Line(ptArray[0], ptArray[1], ptArray[2], ptArray[3]);

                // checking the direction of a line which drawn. Left to right,
                // right to left
                // top to down and down to top

                if (ptArray[0] < ptArray[2] && ptArray[1] < ptArray[3]) {
                    poLine.setDirection(1);
                } else if (ptArray[2] < ptArray[0] && ptArray[3] < ptArray[1]) {
                    poLine.setDirection(2);
                } else if (ptArray[0] < ptArray[2] && ptArray[3] < ptArray[1]) {
                    poLine.setDirection(3);
                } else if (ptArray[2] < ptArray[0] && ptArray[1] < ptArray[3]) {
                    poLine.setDirection(4);
                }

                // A vertical line matches none of the diagonal tests above, so it gets a direction
                // here: 4 when drawn downward, otherwise 3.
                if (ptArray[0] == ptArray[2]) {
                    if (ptArray[1] < ptArray[3])
                        poLine.setDirection(4);
                    else
                        poLine.setDirection(3);
                }

                // This check runs after the vertical check, so it decides the direction for any
                // line whose y values are equal.
                if (ptArray[1] == ptArray[3]) {
                    if (ptArray[1] > ptArray[3])
                        poLine.setDirection(2);
                    else
                        poLine.setDirection(1);
                }

                AnnotObject mRectangle = new AnnotObject();
                mRectangle.setLine(poLine);
                mRectangle.getAntEntity().setEntityThicknes(String.valueOf(viewerConstants.mThickness));
                AnnotColor lineColor = new AnnotColor(viewerConstants.sAlpha, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue, viewerConstants.sInitialcolor);
                mRectangle.setBoderColor(lineColor);
                mRectangle.setFillColor(new AnnotColor(viewerConstants.fAlpha, viewerConstants.fRed, viewerConstants.fGreen, viewerConstants.fBlue, viewerConstants.fInitialcolor));

                // The Line keeps the scaled endpoints in drawing order, which preserves the
                // direction. The rectangle form of the same points is passed separately.
                mTileViewerActivity.addAnnotation(Rectangle.transformRectangle(ptArray), annotationType, mRectangle);

                // In multi-click mode the tool stays active, so the user can draw several lines in
                // a row.
                if (mTileViewerActivity.getTileViewerUtil().getmIsSilgleClick()) {
                    DRAW_STATUS = 0;
                    ToolBarUtility.getInstance().refreshInit(true);
                }
                rect_draw = new float[4];
                break;

            default:
                return false;
        }

        invalidate();
        return true;
    }

	// handle touch event for Measurement Ellipse and rectangle

    private boolean onTouchMeasurementEllipseRect(final MotionEvent event)
    {
        float touchX = event.getX();
        float touchY = event.getY();

        // The magnifier position is updated for every action, including up, before the switch
        // decides what to do.
        magnifier.setMagnificationPoint(event, mTileViewerActivity);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                magnifier.setMagnifierVisible(true);
                invalidate();

                // calculate the start point of the rectangle
                rect_draw[0] = event.getX();
                rect_draw[1] = event.getY();
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();

                return true;

            case MotionEvent.ACTION_MOVE:
                // calculate the end point of the drawing

                rect_draw[2] = touchX;
                rect_draw[3] = touchY;

                break;
            case MotionEvent.ACTION_UP:
                magnifier.setMagnifierVisible(false);
                // The measurement shape is only committed while drawing is active. The magnifier
                // is hidden either way.
                if (DRAW_STATUS == 1) {
                    rect_draw[2] = event.getX();
                    rect_draw[3] = event.getY();

                    if (annotationDrawnWithTap(rect_draw))
                        return true;

                    float[] rect = rect_draw.clone();

                    AnnotObject obj = new AnnotObject();
                    obj.getAntEntity().setEntityThicknes(String.valueOf(viewerConstants.mThickness));
                    AnnotColor lineColor = new AnnotColor(viewerConstants.sAlpha, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue, viewerConstants.sInitialcolor);
                    obj.setBoderColor(lineColor);
                    AnnotColor fillAnnotColor = new AnnotColor(viewerConstants.fMeasurementAlpha, viewerConstants.fMeasurementRed, viewerConstants.fMeasurementGreen, viewerConstants.fMeasurementBlue, viewerConstants.fMeasurementInitialColor);
                    obj.setFillColor(fillAnnotColor);
                    // Measurement annotations use font size 12 and the measurement fill colours
                    // instead of the ordinary fill colours.
                    obj.setFontSize(12);

                    float[] ptArray = Rectangle.transformRectangle(rect);
                    ptArray = transformHigestScale(ptArray);

                    mTileViewerActivity.addAnnotation(ptArray, annotationType, obj);

                    if (mTileViewerActivity.getTileViewerUtil().getmIsSilgleClick()) {
                        DRAW_STATUS = 0;
                        ToolBarUtility.getInstance().refreshInit(true);
                    }
                    rect_draw = new float[4];
                }
                break;
            default:
                return false;
        }

        invalidate();
        invalidate();
        return true;
    }

	// handle touch event for Measurement Freehand

    private boolean onTouchMeasurementFreehand(final MotionEvent event)
    {
        float touchX = event.getX();
        float touchY = event.getY();

        magnifier.setMagnificationPoint(event, mTileViewerActivity);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The point list may have been set to null elsewhere. In that case the path is
                // rebuilt together with it, so the two stay in step.
                if (freeHandPointList == null) {
                    freeHandPointList = new ArrayList<PointF>();
                    path = new Path();
                }


                magnifier.setMagnifierVisible(true);

                // The moveTo and lineTo pair at the same point gives the path a start, so even a
                // stroke with no movement has something to draw.
                path.moveTo(touchX, touchY);
                path.lineTo(touchX, touchY);
                freeHandPointList.add(new PointF(touchX, touchY));
                // A new measurement object is created for each stroke and cleared again when the
                // finger is lifted.
                freehandLengthMO = new MeasurementObject();

                return true;

            case MotionEvent.ACTION_MOVE:
                // Calculate the end point of the drawing
                path.quadTo(touchX, touchY, (event.getX() + touchX) / 2, (event.getY() + touchY) / 2);
                freeHandPointList.add(new PointF((event.getX() + touchX) / 2, (event.getY() + touchY) / 2));

                // The bounding rectangle is recomputed on each move. A redraw is only requested
                // when checkIfNotShape returns false.
                float[] ptArray = MathUtil.calculateRectForAnyShape(freeHandPointList);

                if (!checkIfNotShape(ptArray))
                    invalidate();

                return true;

            case MotionEvent.ACTION_UP:
                magnifier.setMagnifierVisible(false);
                // ptArray is the variable declared in the move case; switch cases share one scope.
                ptArray = MathUtil.calculateRectForAnyShape(freeHandPointList);

                // A tap without drawing discards the collected points, so the next stroke starts
                // empty.
                if (annotationDrawnWithTap(ptArray)) {
                    freeHandPointList.clear();
                    return true;
                }

                ArrayList<PointF> pointArray;
                pointArray = getTransformedPointForInk(freeHandPointList);

                // Only types 89 and 90 produce an annotation here. Any other type still goes
                // through the reset below.
                if (annotationType == 89 || annotationType == 90) {
                    AnnotObject mAnnotObject = new AnnotObject();
                    mAnnotObject.setPointList(pointArray);
                    mAnnotObject.getAntEntity().setEntityThicknes(String.valueOf(viewerConstants.mThickness));
                    AnnotColor lineColor = new AnnotColor(viewerConstants.sAlpha, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue, viewerConstants.sInitialcolor);
                    mAnnotObject.setBoderColor(lineColor);
                    AnnotColor fillAnnotColor = new AnnotColor(viewerConstants.fMeasurementAlpha, viewerConstants.fMeasurementRed, viewerConstants.fMeasurementGreen, viewerConstants.fMeasurementBlue, viewerConstants.fMeasurementInitialColor);
                    mAnnotObject.setFillColor(fillAnnotColor);
                    mAnnotObject.setFontSize(12);

                    ptArray = Rectangle.transformRectangle(ptArray);
                    // Multiply by scale

                    ptArray = transformHigestScale(ptArray);

                    mTileViewerActivity.addAnnotation(ptArray, annotationType, mAnnotObject);
                }

                if (mTileViewerActivity.getTileViewerUtil().getmIsSilgleClick()) {
                    DRAW_STATUS = 0;
                    ToolBarUtility.getInstance().refreshInit(true);
                }

                // The point list is replaced rather than cleared, after the annotation has been
                // built from the transformed points.
                rect_draw = new float[4];
                freeHandPointList = new ArrayList<PointF>();

                freehandLengthMO = null;

                invalidate();

                return true;
            default:
                return false;
        }
    }

	// handle touch event for Measurement Line

    private boolean onTouchMeasurementLine(final MotionEvent event)
    {
        float touchX = event.getX();
        float touchY = event.getY();

        magnifier.setMagnificationPoint(event, mTileViewerActivity);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                magnifier.setMagnifierVisible(true);

                // calculate the start point of the drawing
                rect_draw[0] = event.getX();
                rect_draw[1] = event.getY();
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();

                prevX = touchX;
                prevY = touchY;
                return true;

            case MotionEvent.ACTION_MOVE:
                // calculate the end point of the drawing
                rect_draw_0[2] = event.getX();
                rect_draw_0[3] = event.getY();

                rect_draw[0] = prevX;
                rect_draw[1] = prevY;
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();
                float[] rect = rect_draw.clone();

                AppLogger.log("0 1 2 3", " " + rect[0] + " " + rect[1] + " " + rect[2] + " " + rect[3]);

                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
                magnifier.setMagnifierVisible(false);

                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();

                // Unlike the plain line tool, a tap here also resets rect_draw.
                if (annotationDrawnWithTap(rect_draw)) {
                    rect_draw = new float[4];
                    return true;
                }

                // A clone is scaled so rect_draw keeps view coordinates until it is replaced.
                float[] ptArray = rect_draw.clone();
                // Multiply by scale

                ptArray = transformHigestScale(ptArray);

                Line poLine = new Line(ptArray[0], ptArray[1], ptArray[2], ptArray[3]);
                AnnotObject mRectangle = new AnnotObject();
                mRectangle.setLine(poLine);
                mRectangle.getAntEntity().setEntityThicknes(String.valueOf(viewerConstants.mThickness));
                AnnotColor lineColor = new AnnotColor(viewerConstants.sAlpha, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue, viewerConstants.sInitialcolor);
                mRectangle.setBoderColor(lineColor);
                AnnotColor fillAnnotColor = new AnnotColor(viewerConstants.fAlpha, viewerConstants.fRed, viewerConstants.fGreen, viewerConstants.fBlue, viewerConstants.fInitialcolor);
                mRectangle.setFillColor(fillAnnotColor);
                mRectangle.setFontSize(12);

                mTileViewerActivity.addAnnotation(Rectangle.transformRectangle(ptArray), annotationType, mRectangle);

                if (mTileViewerActivity.getTileViewerUtil().getmIsSilgleClick()) {
                    DRAW_STATUS = 0;
                    ToolBarUtility.getInstance().refreshInit(true);
                }
                rect_draw = new float[4];

                return true;

            default:
                return false;
        }
    }

	// calculate position on drag for Multi Selection

    private boolean onTouchMultiSelection(final MotionEvent event)
    {
        float touchX = event.getX();
        float touchY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On touch down, copies of every annotation and markup that is not system defined
                // are rebuilt. Each drag starts from a fresh snapshot, and system-defined objects
                // can never be selected.
                tempAnnotList.clear();

                for (int i = 0; i < mTileViewerActivity.arryObj.size(); i++) {
                    if (mTileViewerActivity.arryObj.get(i).isSystemDefined())
                        continue;

                    AnnotObject obj = new AnnotObject(mTileViewerActivity.arryObj.get(i).getName(),
                            mTileViewerActivity.arryObj.get(i).getRect(), mTileViewerActivity.arryObj.get(i).getIndex(),
                            mTileViewerActivity.arryObj.get(i).getBoderColor(), mTileViewerActivity.arryObj.get(i).getFillColor(),
                            mTileViewerActivity.arryObj.get(i).getAntEntity(), mTileViewerActivity.arryObj.get(i).getAnnotType(),
                            mTileViewerActivity.arryObj.get(i).ismIsFromServer(), mTileViewerActivity.arryObj.get(i).getmClientMarkUpId(),
                            mTileViewerActivity.arryObj.get(i).getmMarkUpId(),
                            mTileViewerActivity.arryObj.get(i).ismIsPublic(),
                            mTileViewerActivity.arryObj.get(i).isEditable(),
                            mTileViewerActivity.arryObj.get(i).isHyperlink(),
                            mTileViewerActivity.arryObj.get(i).isSaved(),
                            mTileViewerActivity.arryObj.get(i).isSystemDefined());

                    // A callout is copied only when one is present; otherwise the copy keeps
                    // whatever default the constructor gives it.
                    if (mTileViewerActivity.arryObj.get(i).getCallout() != null) {
                        obj.setCallout(mTileViewerActivity.arryObj.get(i).getCallout());
                    }

                    tempAnnotList.add(obj);

                }

                tempmarkupList.clear();

                for (int i = 0; i < mTileViewerActivity.markArrayObj.size(); i++) {
                    if (mTileViewerActivity.markArrayObj.get(i).isSystemDefined())
                        continue;

                    AnnotObject obj = new AnnotObject(mTileViewerActivity.markArrayObj.get(i).getName(),
                            mTileViewerActivity.markArrayObj.get(i).getRect(), mTileViewerActivity.markArrayObj.get(i).getIndex(),
                            mTileViewerActivity.markArrayObj.get(i).getBoderColor(),
                            mTileViewerActivity.markArrayObj.get(i).getFillColor(),
                            mTileViewerActivity.markArrayObj.get(i).getAntEntity(),
                            mTileViewerActivity.markArrayObj.get(i).getAnnotType(),
                            mTileViewerActivity.markArrayObj.get(i).ismIsFromServer(),
                            mTileViewerActivity.markArrayObj.get(i).getmClientMarkUpId(),
                            mTileViewerActivity.markArrayObj.get(i).getmMarkUpId(),
                            mTileViewerActivity.markArrayObj.get(i).ismIsPublic(),
                            mTileViewerActivity.markArrayObj.get(i).isEditable(),
                            mTileViewerActivity.markArrayObj.get(i).isHyperlink(),
                            mTileViewerActivity.markArrayObj.get(i).isSaved(),
                            mTileViewerActivity.markArrayObj.get(i).isSystemDefined());

                    tempmarkupList.add(obj);

                }

                mTileViewerActivity.selectedArryObj = new ArrayList<>();
                mTileViewerActivity.selectedArryObj.clear();
                // The previous selection and lasso are discarded, so each drag makes a new
                // selection instead of adding to the old one.
                SelectedAnnotList.clear();
                selectPointList = new ArrayList<PointF>();
                mPath = new Path();
                mPath.moveTo(touchX, touchY);
                mPath.lineTo(touchX, touchY);
                selectPointList.add(new PointF(touchX, touchY));
                return true;

            case MotionEvent.ACTION_MOVE:

                mPath.quadTo(touchX, touchY, (event.getX() + touchX) / 2, (event.getY() + touchY) / 2);
                selectPointList.add(new PointF((event.getX() + touchX) / 2, (event.getY() + touchY) / 2));

                // checkSeletion runs only on every second recorded point, which halves the hit
                // testing done during a lasso drag.
                if (selectPointList.size() % 2 == 0) {
                    AppLogger.logValue("position", "" + selectPointList.get(selectPointList.size() - 1));
                    checkSeletion(selectPointList.get(selectPointList.size() - 1));
                }
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
                isMultiSelection = false;

                getTransformedPointForInk(selectPointList);

                MathUtil.calculateRectForAnyShape(selectPointList);

                // The selection is sorted by ascending index, so later handling sees the objects
                // in layer order.
                if (SelectedAnnotList.size() > 0) {
                    Comparator<SelectedAnnotObject> comparator = new Comparator<SelectedAnnotObject>() {
                        @Override
                        public int compare(SelectedAnnotObject p1, SelectedAnnotObject p2) {
                            if (p1.getIndex() > p2.getIndex())
                                return 1;
                            else
                                return -1;
                        }
                    };
                    // sort by index using comparator
                    if (SelectedAnnotList.size() > 0)
                        Collections.sort(SelectedAnnotList, comparator);
                }

                // When the lasso selected nothing, selection mode is torn down completely, and
                // this view removes itself from the tile view.
                if (SelectedAnnotList.size() > 0) {
                } else {
                    mTileViewerActivity.getAnnotationPopup().removeMultiSelectionPopUp();
                    STA_EDIT = -999;
                    rect_draw = new float[4];
                    tempAnnotList.clear();
                    tempmarkupList.clear();
                    SelectedAnnotList.clear();
                    selectedLine = null;
                    ToolBarUtility.getInstance().enableDisableSettings();
                    invalidate();
                    mTileView.removeView(mTileViewerActivity.mDrawView);
                }

                // The lasso path and points are reset whether or not anything was selected.
                mPath = new Path();
                selectPointList = new ArrayList<PointF>();
                invalidate();

                return true;

            default:
                return false;
        }
    }

	// open Note window

    private boolean onTouchNote(final MotionEvent event)
    {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                return true;
            case MotionEvent.ACTION_MOVE:
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:

                // A note is placed from the lift position alone, so the tap becomes a zero-size
                // rectangle before scaling.
                float[] ptArray = new float[4];
                ptArray[0] = event.getX();
                ptArray[1] = event.getY();
                ptArray[2] = ptArray[0];
                ptArray[3] = ptArray[1];

                Utils.openKeyboard();
                DialogUtility dialogUtility = new DialogUtility();

                ptArray = transformHigestScale(ptArray);

                float[] scaledPtarray = new float[4];
                // Builds a square centred on the scaled tap point, with half-side mNoteImageWidth
                // / (pageFactor / 2). For example, a width of 20 and a page factor of 4 give a
                // half-side of 10, so x spans x-10 to x+10.
                scaledPtarray[0] = ptArray[0] - (mTileViewerActivity.mNoteImageWidth / (mTileViewerActivity.getTileViewerUtil().getPageFactor() / 2));
                scaledPtarray[1] = ptArray[1] - (mTileViewerActivity.mNoteImageWidth / (mTileViewerActivity.getTileViewerUtil().getPageFactor() / 2));
                scaledPtarray[2] = ptArray[0] + (mTileViewerActivity.mNoteImageWidth / (mTileViewerActivity.getTileViewerUtil().getPageFactor() / 2));
                scaledPtarray[3] = ptArray[1] + (mTileViewerActivity.mNoteImageWidth / (mTileViewerActivity.getTileViewerUtil().getPageFactor() / 2));

                dialogUtility.showDialogForNote(mTileViewerActivity, null, null, scaledPtarray, viewerConstants);
                // Edit state and the drag rectangle are reset after the note dialog is opened,
                // ready for the next tool.
                STA_EDIT = -999;
                rect_draw = new float[4];
                ToolBarUtility.getInstance().refreshInit(true);
                invalidate();

                return true;
            default:
                return false;
        }

    }
}
