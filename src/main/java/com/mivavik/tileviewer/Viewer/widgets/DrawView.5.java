package com.mivavik.tileviewer.Viewer.widgets;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.CalloutUtil;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;
import com.mivavik.tileviewer.Viewer.annot.object.Callout;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.mathutils.MathUtil;

import java.util.ArrayList;

import logging.AppLogger;

public class DrawView extends View {

    private TileViewerActivity mTileViewerActivity;
    private boolean isMove = false;
    private boolean isResize = false;
    private float prevX, prevY;
    public int DRAW_STATUS = 0;
    public int STA_EDIT = -999;
    public int annotationType = 0;
    public SelectedAnnotObject mSelectedAnnotObject;
    public ArrayList<PointF> freeHandPointList = new ArrayList<PointF>();
    TileView mTileView;
    public Callout callout;
    public float rect_draw[];
    public ArrayList<SelectedAnnotObject> SelectedAnnotList;

    /**
     * Handles a touch for ink-style annotations. Only the first non-null entry of
     * SelectedAnnotList is acted on, because every action branch returns; null entries are
     * skipped. Type 15 takes the second branch, which differs only on ACTION_UP.
     */
    private boolean onTouchAnnotFreeHand(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        int size = SelectedAnnotList.size();
        for (int i = 0; i < size; i++) {

            mSelectedAnnotObject = SelectedAnnotList.get(i);

            if (null != mSelectedAnnotObject && annotationType != 15) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN: // Something pressed

                        // The move step shifts the PointF objects in this list in place, so it
                        // must point at the selected object's points before any ACTION_MOVE
                        // arrives.
                        freeHandPointList = mSelectedAnnotObject.getPointList();
                        // A touch inside the bounding rect starts a drag (STA_EDIT 0); a touch
                        // outside sets 10, which makes the next ACTION_UP commit the edit.
                        isMove = isPointInsideRect(mSelectedAnnotObject.getRect(),
                                new Point((int) event.getX(), (int) event.getY()));
                        if (isMove) {
                            STA_EDIT = 0;
                        } else {
                            isMove = false;
                            // 10: the touch started outside the annotation
                            STA_EDIT = 10;
                        }

                        // prevX and prevY are the reference for the per-move deltas, so they are
                        // reset on every press.
                        prevX = x;
                        prevY = y;
                        return true;

                    case MotionEvent.ACTION_MOVE:

                        // Saved annotations ignore drags but still redraw.
                        if (!mSelectedAnnotObject.getAnnotObject().isSaved()) {

                            if (isMove) {

                                x = event.getX();
                                y = event.getY();
                                // The delta is taken against the previous event rather than the
                                // press point, so each move adds only the extra offset. For
                                // example, moving from 100 to 104 shifts every point by 4.
                                float deltaX = x - prevX;
                                float deltaY = y - prevY;
                                for (PointF pointF : freeHandPointList) {
                                    pointF.x = pointF.x + deltaX;
                                    pointF.y = pointF.y + deltaY;
                                }

                                prevX = x;
                                prevY = y;
                            }

                            invalidate();
                        }
                        return true;

                    case MotionEvent.ACTION_UP:

                        // code for raise
                        if (STA_EDIT == 10) {
                            // rect_draw must hold at least four values here, or the clone and the
                            // log line throw.
                            float[] rect_old = rect_draw.clone();
                            AppLogger.log("0 1 2 3", " " + rect_old[0] + " " + rect_old[1] + " " + rect_old[2] + " " + rect_old[3]);
                            // The transformed copy goes to the annotation, while the bounding rect
                            // below is still computed from the untransformed screen points. That
                            // is why the clear has to come after both.
                            ArrayList<PointF> pointFArrayList = getTransformedPointForInk(freeHandPointList);
                            AnnotObject curAnnotObject = mSelectedAnnotObject.getAnnotObject();
                            curAnnotObject.setPointList(pointFArrayList);
                            // This writes the thickness back with its own value, so it stays
                            // unchanged.
                            curAnnotObject.getAntEntity().setEntityThicknes(mSelectedAnnotObject.getAnnotObject().getAntEntity().getEntityThicknes());
                            float[] rect = Rectangle.transformRectangle(MathUtil.calculateRectForAnyShape(freeHandPointList));

                            rect = transformHigestScale(rect);
                            mTileViewerActivity.editAnnotation(rect, curAnnotObject);
                            // Clearing and resetting the flags returns the view to the idle state
                            // (STA_EDIT -999) ready for the next selection.
                            freeHandPointList.clear();
                            isMove = false;
                            isResize = false;
                            STA_EDIT = -999;
                            rect_draw = new float[4];
                        } else {

                            // For types 15 and 100 the dragged points are stored back on the
                            // selection. The colours are set to their current values, so they stay
                            // unchanged.
                            if (getmSelectedAnnotObject().getAnnotObject().getAnnotType() == 15 || getmSelectedAnnotObject().getAnnotObject().getAnnotType() == 100) {
                                getmSelectedAnnotObject().getAnnotObject().setBoderColor(getmSelectedAnnotObject().getAnnotObject().getBoderColor());
                                getmSelectedAnnotObject().getAnnotObject().setFillColor(getmSelectedAnnotObject().getAnnotObject().getFillColor());
                                getmSelectedAnnotObject().setPointList(freeHandPointList);
                            }
                        }
                        invalidate();
                        return true;

                    default:
                        return false;
                }

            } else if (null != mSelectedAnnotObject && annotationType == 15) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN: // Something pressed

                        freeHandPointList = mSelectedAnnotObject.getPointList();
                        float[] rect = mSelectedAnnotObject.getRect();
                        // This is the same inside test as isPointInsideRect, written inline with
                        // both edges counted as inside.
                        if (rect[0] <= event.getX() && rect[2] >= event.getX() && rect[1] <= event.getY() && rect[3] >= event.getY()) {

                            AppLogger.log("In Touch Down Edit", "9");
                            STA_EDIT = 0;
                            isMove = true;

                        } else {

                            AppLogger.log("In Touch Down Edit", "OUTSIDE");
                            STA_EDIT = 10;
                            isMove = false;
                        }

                        prevX = x;
                        prevY = y;
                        return true;

                    case MotionEvent.ACTION_MOVE:

                        if (!mSelectedAnnotObject.getAnnotObject().isSaved()) {

                            if (isMove) {

                                x = event.getX();
                                y = event.getY();
                                float deltaX = x - prevX;
                                float deltaY = y - prevY;
                                for (PointF pointF : freeHandPointList) {
                                    pointF.x = pointF.x + deltaX;
                                    pointF.y = pointF.y + deltaY;
                                }

                                prevX = x;
                                prevY = y;
                            }

                            invalidate();
                        }
                        return true;

                    case MotionEvent.ACTION_UP:

                        // code for raise
                        if (STA_EDIT == 10) {
                            float[] rect_old = rect_draw.clone();
                            AppLogger.log("0 1 2 3", " " + rect_old[0] + " " + rect_old[1] + " " + rect_old[2] + " " + rect_old[3]);
                            ArrayList<PointF> pointFArrayList = getTransformedPointForInk(freeHandPointList);
                            AnnotObject curAnnotObject = mSelectedAnnotObject.getAnnotObject();
                            curAnnotObject.setPointList(pointFArrayList);
                            // The rect is computed from the untransformed screen points before the
                            // list is cleared two lines down.
                            rect = Rectangle.transformRectangle(MathUtil.calculateRectForAnyShape(freeHandPointList));

                            rect = transformHigestScale(rect);
                            mTileViewerActivity.editAnnotation(rect, curAnnotObject);
                            freeHandPointList.clear();
                            isMove = false;
                            isResize = false;
                            STA_EDIT = -999;
                            rect_draw = new float[4];
                        }
                        invalidate();
                        return true;

                    default:
                        return false;
                }

            } else {
                continue;
            }
        }


        return false;

    }
    /**
     * Handles a touch for a callout. The press picks an edit mode from what was hit, moves apply
     * it, and a release outside commits the edit. As above, only the first non-null selection is
     * handled.
     */
    private boolean onTouchAnnotCallout(MotionEvent event) {


        float x = event.getX();
        float y = event.getY();
        PointF pointF=new PointF(x,y);


        int size = SelectedAnnotList.size();
        for (int i = 0; i < size; i++) {
            mSelectedAnnotObject = SelectedAnnotList.get(i);

            if (null != mSelectedAnnotObject) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN: // Something pressed
                        if (null != mSelectedAnnotObject && DRAW_STATUS == 0) {

                            STA_EDIT = -999;
                            prevX = x;
                            prevY = y;

                            Callout callout = mSelectedAnnotObject.getAnnotObject().getCallout();
                            RectF selectionRect = CalloutUtil.getSelectionRect(callout.getTextBox());

                            // Hit tests run in priority order: the hinge, then the knee, then the
                            // four corners (1 top-left, 2 top-right, 3 bottom-right, 4
                            // bottom-left), then the box body (0). Anything else is 10. Where
                            // handles overlap, the earlier one wins.
                            if (ifPointsInRange(callout.getHingePoint(), pointF)) {
                                STA_EDIT = 11;
                            } else if (ifPointsInRange(callout.getKneePoint(), pointF)) {
                                STA_EDIT = 12;
                            } else if (ifPointsInRange(new PointF(selectionRect.left, selectionRect.top), pointF)) {
                                STA_EDIT = 1;
                            } else if (ifPointsInRange(new PointF(selectionRect.right, selectionRect.top), pointF)) {
                                STA_EDIT = 2;
                            } else if (ifPointsInRange(new PointF(selectionRect.right, selectionRect.bottom), pointF)) {
                                STA_EDIT = 3;
                            } else if (ifPointsInRange(new PointF(selectionRect.left, selectionRect.bottom), pointF)) {
                                STA_EDIT= 4;
                            } else if (Utils.transformRectangle(callout.getTextBox()).contains(x,  y)) {
                                STA_EDIT = 0;
                            } else {
                                STA_EDIT = 10;
                            }
                        }
                        return true;

                    case MotionEvent.ACTION_MOVE:

                        if (!mSelectedAnnotObject.getAnnotObject().isSaved()) {
                            Callout callout = mSelectedAnnotObject.getAnnotObject().getCallout();
                            final float screenroom = Utils.convertForDisplay(Utils.getBorder_diff());

                            // A move is applied only when both x and y differ from the last
                            // position, so a purely horizontal or vertical step is ignored.
                            if (prevX != event.getX() && prevY != event.getY()) {

                                if (null != mSelectedAnnotObject && DRAW_STATUS == 0) {
                                    RectF selectionRect = callout.getTextBox();

                                    switch (STA_EDIT) {

                                        case 0: // drag the whole text box

                                            float x_dif = x - prevX;
                                            float y_dif = y - prevY;
                                            float xOff = 0;
                                            float yOff = 0;

                                            // Each axis is checked on its own. If a step would
                                            // push the box within screenroom of the scaled tile
                                            // edge, that axis's delta is set to zero, so the box
                                            // stops short of the edge while the other axis can
                                            // still slide.
                                            if ((x_dif + selectionRect.right + screenroom) > Utils.getTileViewWidthWithScale()
                                                    || (x_dif + selectionRect.left - screenroom) < 0) {
                                                x_dif = xOff;
                                            }
                                            if ((y_dif + selectionRect.bottom + screenroom) > Utils.getTileViewHeightWithScale()
                                                    || (y_dif + selectionRect.top - screenroom) < 0) {
                                                y_dif = yOff;
                                            }

                                            callout.moveTextBox(x_dif, y_dif);

                                            // The reference point advances only when dragging the
                                            // box. The handle modes work from the absolute touch
                                            // point.
                                            prevX = x;
                                            prevY = y;

                                            break;

                                        case 1: // corner handles of the text box
                                        case 2:
                                        case 3:
                                        case 4:

                                            checkForPageBoundary(pointF);
                                            // resizeTextBox returns the mode to keep using, so a
                                            // corner handle can hand over to another one, for
                                            // example when the box is dragged past its opposite
                                            // corner.
                                            int edit = callout.resizeTextBox(pointF, STA_EDIT);
                                            STA_EDIT = edit;

                                            break;

                                        case 11: // hinge point

                                            checkForPageBoundary(pointF);
                                            callout.moveHingePoint(new PointF(pointF.x, pointF.y));

                                            break;

                                        case 12: // knee point

                                            checkForPageBoundary(pointF);
                                            callout.setArmLength(new PointF(pointF.x, pointF.y));

                                            break;
                                    }
                                }
                            }
                        }
                        invalidate();
                        return true;

                    case MotionEvent.ACTION_UP:

                        // code for raise
                        if (STA_EDIT == 10) {

                            // The stored callout is rebuilt with a factor of 1 / scale before it
                            // is committed. At scale 2, for instance, the factor is 0.5.
                            Callout callout = new Callout(mSelectedAnnotObject.getAnnotObject().getCallout(), 1 / mTileView.getScale());

                            AnnotObject curAnnotObject = getmSelectedAnnotObject().getAnnotObject();
                            curAnnotObject.setCallout(callout);
                            // The annotation rect is refreshed from the rebuilt callout so the
                            // rect passed to editAnnotation matches it.
                            curAnnotObject.setRect(callout.getRectForCanvas());
                            rect_draw = new float[4];
                            mTileViewerActivity.editAnnotation(curAnnotObject.getRect(), curAnnotObject);

                        } else {
                            if (!mSelectedAnnotObject.getAnnotObject().isSaved()) {

                                Callout callout = mSelectedAnnotObject.getAnnotObject().getCallout();
                                callout.setContent(mSelectedAnnotObject.getAnnotObject().getContent());
                                // pageSize is ordered height, then width, both at the current
                                // scale.
                                float[] pageSize = new float[]{mTileView.getBaseHeight() * mTileView.getScale(), mTileView.getBaseWidth() * mTileView.getScale()};
                                AnnotColor fontColor = mSelectedAnnotObject.getAnnotObject().getFontColor();
                                // The font size is scaled by the zoom so the text layout matches
                                // the on-screen box that adjustForText resizes.
                                float fontSize = mSelectedAnnotObject.getAnnotObject().getFontSize() * mTileView.getScale();
                                Paint fontPaint = CalloutUtil.getTextPaint(fontColor, fontSize);
                                TextPaint textPaint = new TextPaint(fontPaint);
                                callout.adjustForText(textPaint, pageSize);


                            }
                        }
                        invalidate();
                        invalidate();
                        break;

                    default:
                        invalidate();
                        break;
                }

                // Every action on a non-null selection, including the default ones, is reported as
                // handled.
                return true;

            } else {
                continue;
            }
        }

        return false;
    }
}
