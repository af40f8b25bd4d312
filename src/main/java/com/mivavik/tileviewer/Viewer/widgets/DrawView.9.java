package com.mivavik.tileviewer.Viewer.widgets;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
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
import com.mivavik.tileviewer.Viewer.annot.object.Line;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;

import java.util.ArrayList;

import logging.AppLogger;

public class DrawView extends View {


    float[] rect_draw_0 = new float[4];
    public float[] rect_draw;
    public ArrayList<SelectedAnnotObject> SelectedAnnotList;
    public SelectedAnnotObject mSelectedAnnotObject;

    public int DRAW_STATUS = 0;
    public int annotationType = 0;
    public int STA_EDIT = -999;


    TileView mTileView;
    private TileViewerActivity mTileViewerActivity;
    public ViewerConstants viewerConstants = null;



    private float prevX, prevY;


    private static Context mContext;


    private boolean onTouchAnnotText(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();
        PointF pointF = new PointF(x, y);
        int i = 0;

        // only the first non-null selected annotation handles the event
        for (; i < this.SelectedAnnotList.size(); ++i) {
            this.mSelectedAnnotObject = this.SelectedAnnotList.get(i);
            if (this.mSelectedAnnotObject != null) {

                switch (event.getAction()) {


                    case MotionEvent.ACTION_UP: {

                        // STA_EDIT 10 is set on ACTION_DOWN only when the press fell outside every
                        // handle and outside the box, so this release commits the edited rectangle
                        // through the activity and clears the edit state.
                        if (STA_EDIT == 10) {
                            // A clone is taken so the transform and scaling below cannot alter
                            // rect_draw, which is replaced by a fresh zeroed array right after.
                            float fs[] = rect_draw.clone();
                            // Logs the four rect_draw values in index order 0, 1, 2, 3.
                            AppLogger.log("0 1 2 3", " " + fs[0] + " " + fs[1] + " " + fs[2] + " " + fs[3]);

                            AnnotObject annotObject1 = mSelectedAnnotObject.getAnnotObject();
                            mTileViewerActivity.editAnnotation(transformHigestScale(Rectangle.transformRectangle(fs)), annotObject1);

                            STA_EDIT = -999;
                            rect_draw = new float[4];

                        } else {

                            // Any other release keeps the annotation selected and writes the
                            // dragged rectangle back into it without committing it to the
                            // activity.
                            float fs[] = rect_draw.clone();
                            int AnnotType = mSelectedAnnotObject.getAnnotObject().getAnnotType();
                            AnnotObject annotObject2 = this.mSelectedAnnotObject.getAnnotObject();

                            // annotObject2 is the same object as
                            // mSelectedAnnotObject.getAnnotObject(), so these setters write each
                            // value back onto itself; only setRect changes state here.
                            annotObject2.setBoderColor(mSelectedAnnotObject.getAnnotObject().getBoderColor());
                            annotObject2.setFillColor(mSelectedAnnotObject.getAnnotObject().getFillColor());
                            annotObject2.setRect(Rectangle.transformRectangle(fs));
                            annotObject2.getAntEntity().setEntityThicknes(mSelectedAnnotObject.getAnnotObject().getAntEntity().getEntityThicknes());
                            annotObject2.setAnnotType(AnnotType);

                            // Unsaved annotations have their rectangle passed through
                            // adjustForText, with the font size multiplied by the current tile
                            // view scale, so the box is fitted to the scaled text before it is
                            // stored.
                            if (!mSelectedAnnotObject.getAnnotObject().isSaved()) {
                                fs = adjustForText(new TextPaint(CalloutUtil.getTextPaint(annotObject2.getFontColor(), annotObject2.getFontSize() * this.mTileView.getScale())), fs, annotObject2.getContent(), this.mTileView.getScale());
                            }
                            // The rectangle is set again because fs may have been replaced by
                            // adjustForText; the selected object keeps the untransformed fs, the
                            // annotation keeps the transformed one.
                            annotObject2.setRect(Rectangle.transformRectangle(fs));
                            this.mSelectedAnnotObject.setRect(fs);
                            this.mSelectedAnnotObject.setAnnotObject(annotObject2);

                            STA_EDIT = -999;

                            // Only type 5000 changes annotationType on release; other types leave
                            // it as it was.
                            if (AnnotType == 5000)
                                annotationType = AnnotType;


                        }

                        invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_DOWN: {

                        // Hit testing runs only while DRAW_STATUS is 0; otherwise the press is
                        // consumed with STA_EDIT left at -999.
                        if (mSelectedAnnotObject != null && DRAW_STATUS == 0) {
                            // rect_draw is filled from the selected rectangle and rect_draw_0
                            // holds the press point, which later moves measure their deltas from.
                            float rect[] = this.mSelectedAnnotObject.getRect();
                            this.rect_draw[0] = rect[0];
                            this.rect_draw[1] = rect[1];
                            this.rect_draw[2] = rect[2];
                            this.rect_draw[3] = rect[3];
                            rect_draw_0[0] = event.getX();
                            rect_draw_0[1] = event.getY();
                            rect_draw_0[2] = event.getX();
                            rect_draw_0[3] = event.getY();
                            STA_EDIT = -999;
                            AppLogger.log("event", " " + event.getX() + " " + event.getY());

////resizing from corner (rect_draw[0], rect_draw[1])
                            if (rect_draw[0] - Utils.selectedTapArea(mContext) - Utils.getBorder_diff() <= event.getX() &&
                                    rect_draw[0] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX()
                                    && rect_draw[1] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() &&
                                    rect_draw[1] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                                AppLogger.log("In Touch Down Edit", "1");
                                STA_EDIT = 1;
                                return true;
                            }
////resizing from corner (rect_draw[2], rect_draw[1])
                            else if (rect_draw[2] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getX() &&
                                    rect_draw[2] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX()
                                    && rect_draw[1] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() &&
                                    rect_draw[1] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                                AppLogger.log("In Touch Down Edit", "2");
                                STA_EDIT = 2;
                                return true;
                            }

////resizing from corner (rect_draw[0], rect_draw[3])
                            else if (rect_draw[0] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getX() &&
                                    rect_draw[0] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX()
                                    && rect_draw[3] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() &&
                                    rect_draw[3] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                                AppLogger.log("In Touch Down Edit", "3");
                                STA_EDIT = 3;
                                return true;
                            }
////resizing from corner (rect_draw[2], rect_draw[3])
                            else if (rect_draw[2] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getX() &&
                                    rect_draw[2] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX()
                                    && rect_draw[3] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() &&
                                    rect_draw[3] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                                AppLogger.log("In Touch Down Edit", "4");
                                STA_EDIT = 4;
                                return true;
                            }
////resizing from the middle of the rect_draw[1] edge
                            else if (rect_draw[0] - Utils.getBorder_diff() + (((rect_draw[2] + Utils.getBorder_diff()) - (rect_draw[0] - Utils.getBorder_diff())) / 2f) - Utils.selectedTapArea(mContext) <= event.getX() &&
                                    rect_draw[0] - Utils.getBorder_diff() + (((rect_draw[2] + Utils.getBorder_diff()) - (rect_draw[0] - Utils.getBorder_diff())) / 2f) + Utils.selectedTapArea(mContext) >= event.getX()
                                    && rect_draw[1] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() &&
                                    rect_draw[1] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                                AppLogger.log("In Touch Down Edit", "5");
                                STA_EDIT = 5;
                                return true;
                            }

////resizing from the middle of the rect_draw[2] edge
                            else if (rect_draw[1] - Utils.getBorder_diff() + (((rect_draw[3] + Utils.getBorder_diff()) - (rect_draw[1] - Utils.getBorder_diff())) / 2f) - Utils.selectedTapArea(mContext) <= event.getY() &&
                                    rect_draw[1] - Utils.getBorder_diff() + (((rect_draw[3] + Utils.getBorder_diff()) - (rect_draw[1] - Utils.getBorder_diff())) / 2f) + Utils.selectedTapArea(mContext) >= event.getY()
                                    && rect_draw[2] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getX() &&
                                    rect_draw[2] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX()) {
                                AppLogger.log("In Touch Down Edit", "6");
                                STA_EDIT = 6;
                                return true;
                            }
                            ////resizing from the middle of the rect_draw[3] edge
                            else if (rect_draw[0] - Utils.getBorder_diff() + (((rect_draw[2] + Utils.getBorder_diff()) - (rect_draw[0] - Utils.getBorder_diff())) / 2f) - Utils.selectedTapArea(mContext) <= event.getX() &&
                                    rect_draw[0] - Utils.getBorder_diff() + (((rect_draw[2] + Utils.getBorder_diff()) - (rect_draw[0] - Utils.getBorder_diff())) / 2f) + Utils.selectedTapArea(mContext) >= event.getX()
                                    && rect_draw[3] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() &&
                                    rect_draw[3] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                                AppLogger.log("In Touch Down Edit", "7");
                                STA_EDIT = 7;
                                return true;
                            }
                            ////resizing from the middle of the rect_draw[0] edge
                            else if (rect_draw[1] - Utils.getBorder_diff() + (((rect_draw[3] + Utils.getBorder_diff()) - (rect_draw[1] - Utils.getBorder_diff())) / 2f) - Utils.selectedTapArea(mContext) <= event.getY() &&
                                    rect_draw[1] - Utils.getBorder_diff() + (((rect_draw[3] + Utils.getBorder_diff()) - (rect_draw[1] - Utils.getBorder_diff())) / 2f) + Utils.selectedTapArea(mContext) >= event.getY()
                                    && rect_draw[0] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getX() &&
                                    rect_draw[0] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX()) {
                                AppLogger.log("In Touch Down Edit", "8");
                                STA_EDIT = 8;
                                return true;
                            }


                                               //// for moving
                            else if (rect_draw[0] <= event.getX() && rect_draw[2] >= event.getX()
                                    && rect_draw[1] <= event.getY() && rect_draw[3] >= event.getY()) {
                                AppLogger.log("In Touch Down Edit", "9");
                                STA_EDIT = 0;
                                return true;

                            } else {
                                // tap outside the annotation: finish editing on release
                                AppLogger.log("In Touch Down Edit", "OUTSIDE");
                                STA_EDIT = 10;
                            }
                        }
                        return true;


                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Moves are ignored for saved annotations. They are also ignored unless
                        // both x and y differ from the last recorded point, so a purely horizontal
                        // or purely vertical move is dropped.
                        if (!this.mSelectedAnnotObject.getAnnotObject().isSaved()
                                && rect_draw_0[2] != event.getX() && rect_draw_0[3] != event.getY()) {
                            AppLogger.d("sfdsdsdsd", rect_draw_0[0] + " " + rect_draw_0[1] + " " + rect_draw_0[2] + " " + rect_draw_0[3]);
                            if (this.mSelectedAnnotObject != null && DRAW_STATUS == 0) {
                                float rect[] = this.mSelectedAnnotObject.getRect();
                                switch (this.STA_EDIT) {
                                    case 0: {
                                        // dx and dy are measured from the previous move point, not
                                        // from the press, because rect_draw_0[2] and
                                        // rect_draw_0[3] are advanced after each step.
                                        float dx = x - rect_draw_0[2];
                                        float dy = y - rect_draw_0[3];

                                        float[] fs = Rectangle.transformRectangle(rect_draw);
                                        // If a step would push the box past the scaled tile view
                                        // on one axis, the step on that axis is zeroed instead of
                                        // clamped, so the box stops short of the edge rather than
                                        // sliding along it.
                                        if (fs[2] + dx + Utils.getBorder_diff() > Utils.getTileViewWidthWithScale() || fs[0] + dx - Utils.getBorder_diff() < 0)
                                            dx = 0;
                                        if (fs[3] + dy + Utils.getBorder_diff() > Utils.getTileViewHeightWithScale() || fs[1] + dy - Utils.getBorder_diff() < 0)
                                            dy = 0;


                                        this.rect_draw[0] = rect_draw[0] + dx;
                                        this.rect_draw[1] = rect_draw[1] + dy;
                                        this.rect_draw[2] = rect_draw[2] + dx;
                                        this.rect_draw[3] = rect_draw[3] + dy;


                                        rect_draw_0[2] = event.getX();
                                        rect_draw_0[3] = event.getY();
                                        break;
                                    }
                                    case 1: {
                                        // Corner and edge drags first pass the touch point through
                                        // checkForPageBoundary, so the dragged side follows the
                                        // pointF values as that call leaves them.
                                        checkForPageBoundary(pointF);
                                        this.rect_draw[0] = pointF.x;
                                        this.rect_draw[1] = pointF.y;
                                        this.rect_draw[2] = rect_draw[2];
                                        this.rect_draw[3] = rect_draw[3];
                                        break;
                                    }

                                    case 2: {
                                        checkForPageBoundary(pointF);
                                        // Sides that are not being dragged are copied from the
                                        // selected object's stored rectangle, not from rect_draw,
                                        // so they stay anchored to where the rectangle was when
                                        // the drag started.
                                        this.rect_draw[0] = rect[0];
                                        this.rect_draw[1] = pointF.y;
                                        this.rect_draw[2] = pointF.x;
                                        this.rect_draw[3] = rect[3];
                                        break;
                                    }
                                    case 3: {
                                        checkForPageBoundary(pointF);
                                        this.rect_draw[0] = pointF.x;
                                        this.rect_draw[1] = rect[1];
                                        this.rect_draw[2] = rect[2];
                                        this.rect_draw[3] = pointF.y;
                                        break;
                                    }
                                    case 4: {
                                        checkForPageBoundary(pointF);
                                        this.rect_draw[0] = rect[0];
                                        this.rect_draw[1] = rect[1];
                                        this.rect_draw[2] = pointF.x;
                                        this.rect_draw[3] = pointF.y;
                                        break;
                                    }
                                    case 5: {
                                        checkForPageBoundary(pointF);
                                        this.rect_draw[0] = rect[0];
                                        this.rect_draw[1] = pointF.y;
                                        this.rect_draw[2] = rect[2];
                                        this.rect_draw[3] = rect[3];
                                        break;
                                    }
                                    case 6: {
                                        checkForPageBoundary(pointF);
                                        this.rect_draw[0] = rect[0];
                                        this.rect_draw[1] = rect[1];
                                        this.rect_draw[2] = pointF.x;
                                        this.rect_draw[3] = rect[3];
                                        break;
                                    }
                                    case 7: {
                                        checkForPageBoundary(pointF);
                                        this.rect_draw[0] = rect[0];
                                        this.rect_draw[1] = rect[1];
                                        this.rect_draw[2] = rect[2];
                                        this.rect_draw[3] = pointF.y;
                                        break;
                                    }
                                    case 8: {
                                        checkForPageBoundary(pointF);
                                        this.rect_draw[0] = pointF.x;
                                        this.rect_draw[1] = rect[1];
                                        this.rect_draw[2] = rect[2];
                                        this.rect_draw[3] = rect[3];
                                        break;
                                    }
                                    // No ACTION_DOWN branch sets STA_EDIT to 9, so this case is
                                    // reached only if another code path sets that value.
                                    case 9:
                                        this.rect_draw[0] = event.getX();
                                        this.rect_draw[1] = event.getY();
                                        this.rect_draw[2] = event.getX();
                                        this.rect_draw[3] = event.getY();
                                        break;
                                    // This branch covers -999 and 10, where the drawn rectangle
                                    // snaps back to the stored one.
                                    default: {
                                        this.rect_draw[0] = rect[0];
                                        this.rect_draw[1] = rect[1];
                                        this.rect_draw[2] = rect[2];
                                        this.rect_draw[3] = rect[3];

                                    }


                                }
                            }
                        }
                        break;


                    }

                }


                invalidate();
                return true;
            }
        }
        // Returns false when the list is empty or holds only nulls, leaving the event unhandled.
        return false;
    }

    /**
     * Handles touch events for drawing an arrow: the press fixes the start point, each move
     * stretches a preview to the finger, and the release adds a Line annotation through the
     * activity.
     */
    private boolean onTouchArrow(MotionEvent event) {

        boolean isDrawn = false;
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                // All four values start at the press point, so a release without movement leaves a
                // zero-length line for annotationDrawnWithTap to reject.
                rect_draw[0] = event.getX();
                rect_draw[1] = event.getY();
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();
                Point point = new Point((int) event.getX(), (int) event.getY());
                prevX = x;
                prevY = y;
                isDrawn = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                rect_draw_0[2] = event.getX();
                rect_draw_0[3] = event.getY();
                // Each move rebuilds rect_draw from the stored press point, because rect_draw[0]
                // and rect_draw[1] are not otherwise kept between moves.
                rect_draw[0] = prevX;
                rect_draw[1] = prevY;
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();
                float fs[] = rect_draw.clone();
                AppLogger.log("0 1 2 3", " " + fs[0] + " " + fs[1] + " " + fs[2] + " " + fs[3]);
                invalidate();
                isDrawn = true;
                break;

            }


            case MotionEvent.ACTION_UP: {


                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();


                // A tap without a real drag returns false before anything is added, and rect_draw
                // is not reset on this path.
                if (annotationDrawnWithTap(rect_draw))
                    return false;
                float fs[] = transformHigestScale(rect_draw.clone());
                Line line = new Line(fs[0], fs[1], fs[2], fs[3]);
                // Direction codes by end point relative to start: 1 is right and down, 2 is left
                // and up, 3 is right and up, 4 is left and down.
                if (fs[0] < fs[2] && fs[1] < fs[3]) {
                    line.setDirection(1);
                } else if (fs[2] < fs[0] && fs[3] < fs[1]) {
                    line.setDirection(2);
                } else if (fs[0] < fs[2] && fs[3] < fs[1]) {
                    line.setDirection(3);
                } else if (fs[2] < fs[0] && fs[1] < fs[3]) {
                    line.setDirection(4);
                } else {

                    // A vertical line maps to 4 when it points down and 3 when it points up.
                    if (fs[0] == fs[2]) {
                        if (fs[1] < fs[3]) {
                            line.setDirection(4);
                        } else {
                            line.setDirection(3);
                        }
                    }
                    // Inside this block fs[1] equals fs[3], so the inner test is always false and
                    // every horizontal line gets direction 1. A single point matches both checks
                    // and ends with 1.
                    if (fs[1] == fs[3]) {

                        if (fs[1] > fs[3]) {
                            line.setDirection(2);
                        } else {
                            line.setDirection(1);
                        }
                    }

                }


                AnnotObject annotObject = new AnnotObject();
                annotObject.setLine(line);
                // Stroke thickness and both colours are taken from viewerConstants at release
                // time, so a change made mid-drag applies to the arrow being drawn.
                annotObject.getAntEntity().setEntityThicknes("" + viewerConstants.mThickness);
                annotObject.setBoderColor(new AnnotColor(viewerConstants.sAlpha, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue, viewerConstants.sInitialcolor));
                annotObject.setFillColor(new AnnotColor(viewerConstants.fAlpha, viewerConstants.fRed, viewerConstants.fGreen, viewerConstants.fBlue, viewerConstants.fInitialcolor));
                mTileViewerActivity.addAnnotation(Rectangle.transformRectangle(fs), annotationType, annotObject);

                // In single-click mode DRAW_STATUS returns to 0 after one arrow and the toolbar is
                // refreshed, ending the drawing tool.
                if (mTileViewerActivity.getTileViewerUtil().getmIsSilgleClick()) {
                    DRAW_STATUS = 0;
                    ToolBarUtility.getInstance().refreshInit(true);

                }

                rect_draw = new float[4];
                invalidate();
            }
            // Every action returns true, including ones not listed here, except a rejected tap on
            // release.
            isDrawn = true;
            break;

       }
        return isDrawn;

    }
}
