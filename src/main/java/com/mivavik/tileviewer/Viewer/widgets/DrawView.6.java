package com.mivavik.tileviewer.Viewer.widgets;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;

import java.util.ArrayList;

import logging.AppLogger;

public class DrawView extends View {
    public int STA_EDIT = -999;
    public int DRAW_STATUS = 0;
    public SelectedAnnotObject mSelectedAnnotObject;
    public ArrayList<SelectedAnnotObject> SelectedAnnotList;
    public float[] rect_draw;
    float[] rect_draw_0 = new float[4];
    private static Context mContext;

    private TileViewerActivity mTileViewerActivity;

    /*
     * Touch handling for a selected annotation: on down it finds which corner,
     * edge handle or inner area is under the pointer (10 = outside), on move it
     * updates the drawn rectangle, and on up it commits the new rectangle.
     */
    private boolean onTouchAnnotHyperRectCircle(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Every case below returns, so only the first non-null entry of SelectedAnnotList handles
        // an event; later entries are never reached while an earlier one is non-null. An empty or
        // all-null list falls through and the event is still reported as consumed.
        for (int i = 0; i < SelectedAnnotList.size(); i++) {
            mSelectedAnnotObject = SelectedAnnotList.get(i);
            if (mSelectedAnnotObject == null)
                continue;
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (mSelectedAnnotObject != null && DRAW_STATUS == 0) {
                        float[] rect = mSelectedAnnotObject.getRect();
                        rect_draw[0] = rect[0];
                        rect_draw[1] = rect[1];
                        rect_draw[2] = rect[2];
                        rect_draw[3] = rect[3];
                        rect_draw_0[0] = event.getX();
                        rect_draw_0[1] = event.getY();
                        rect_draw_0[2] = event.getX();
                        rect_draw_0[3] = event.getY();
                        STA_EDIT = -999;
                        AppLogger.log("event", " " + event.getX() + " " + event.getY());
                        // Hit zones are squares of half-width selectedTapArea around points pushed
                        // out from the stored rect by getBorder_diff. Corners are tested first (1
                        // top-left, 2 top-right, 3 bottom-left, 4 bottom-right), then edge
                        // midpoints (5 top, 6 right, 7 bottom, 8 left), so a touch inside both a
                        // corner zone and an edge zone on a small rect picks the corner.
                        if (rect_draw[0] - Utils.selectedTapArea(mContext) - Utils.getBorder_diff() <= event.getX() && rect_draw[0] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX() && rect_draw[1] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() && rect_draw[1] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                            STA_EDIT = 1;
                            AppLogger.log("In Touch Down Edit", "" + STA_EDIT);
                            return true;
                        } else if (rect_draw[2] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getX() && rect_draw[2] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX() && rect_draw[1] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() && rect_draw[1] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                            STA_EDIT = 2;
                            AppLogger.log("In Touch Down Edit", "" + STA_EDIT);
                            return true;
                        } else if (rect_draw[0] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getX() && rect_draw[0] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX() && rect_draw[3] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() && rect_draw[3] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                            STA_EDIT = 3;
                            AppLogger.log("In Touch Down Edit", "" + STA_EDIT);
                            return true;
                        } else if (rect_draw[2] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getX() && rect_draw[2] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX() && rect_draw[3] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() && rect_draw[3] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                            STA_EDIT = 4;
                            AppLogger.log("In Touch Down Edit", "" + STA_EDIT);
                            return true;
                        } else if (rect_draw[0] - Utils.getBorder_diff() + (((rect_draw[2] + Utils.getBorder_diff()) - (rect_draw[0] - Utils.getBorder_diff())) / 2) - Utils.selectedTapArea(mContext) <= event.getX() && rect_draw[0] - Utils.getBorder_diff() + (((rect_draw[2] + Utils.getBorder_diff()) - (rect_draw[0] - Utils.getBorder_diff())) / 2) + Utils.selectedTapArea(mContext) >= event.getX() && rect_draw[1] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() && rect_draw[1] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                            STA_EDIT = 5;
                            AppLogger.log("In Touch Down Edit", "" + STA_EDIT);
                            return true;
                        } else if (rect_draw[1] - Utils.getBorder_diff() + (((rect_draw[3] + Utils.getBorder_diff()) - (rect_draw[1] - Utils.getBorder_diff())) / 2) - Utils.selectedTapArea(mContext) <= event.getY() && rect_draw[1] - Utils.getBorder_diff() + (((rect_draw[3] + Utils.getBorder_diff()) - (rect_draw[1] - Utils.getBorder_diff())) / 2) + Utils.selectedTapArea(mContext) >= event.getY() && rect_draw[2] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getX() && rect_draw[2] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX()) {
                            STA_EDIT = 6;
                            AppLogger.log("In Touch Down Edit", "" + STA_EDIT);
                            return true;
                        } else if (rect_draw[0] - Utils.getBorder_diff() + (((rect_draw[2] + Utils.getBorder_diff()) - (rect_draw[0] - Utils.getBorder_diff())) / 2) - Utils.selectedTapArea(mContext) <= event.getX() && rect_draw[0] - Utils.getBorder_diff() + (((rect_draw[2] + Utils.getBorder_diff()) - (rect_draw[0] - Utils.getBorder_diff())) / 2) + Utils.selectedTapArea(mContext) >= event.getX() && rect_draw[3] + Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getY() && rect_draw[3] + Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getY()) {
                            STA_EDIT = 7;
                            AppLogger.log("In Touch Down Edit", "" + STA_EDIT);
                            return true;
                        } else if (rect_draw[1] - Utils.getBorder_diff() + (((rect_draw[3] + Utils.getBorder_diff()) - (rect_draw[1] - Utils.getBorder_diff())) / 2) - Utils.selectedTapArea(mContext) <= event.getY() && rect_draw[1] - Utils.getBorder_diff() + (((rect_draw[3] + Utils.getBorder_diff()) - (rect_draw[1] - Utils.getBorder_diff())) / 2) + Utils.selectedTapArea(mContext) >= event.getY() && rect_draw[0] - Utils.getBorder_diff() - Utils.selectedTapArea(mContext) <= event.getX() && rect_draw[0] - Utils.getBorder_diff() + Utils.selectedTapArea(mContext) >= event.getX()) {
                            STA_EDIT = 8;
                            AppLogger.log("In Touch Down Edit", "" + STA_EDIT);
                            return true;
                        } else if (rect_draw[0] <= event.getX() && rect_draw[2] >= event.getX() && rect_draw[1] <= event.getY() && rect_draw[3] >= event.getY()) {
                            AppLogger.log("In Touch Down Edit", "9");
                            STA_EDIT = 0;
                            return true;
                        } else {
                            AppLogger.log("In Touch Down Edit", "OUTSIDE");
                            STA_EDIT = 10;
                            return true;
                        }
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Both x and y must differ from the last recorded pointer position, so a
                    // purely horizontal or purely vertical drag step is ignored. Saved annotations
                    // are never reshaped here.
                    if (!mSelectedAnnotObject.getAnnotObject().isSaved() && (((rect_draw_0[2] != event.getX()) && rect_draw_0[3] != event.getY()))) {
                        AppLogger.debug("sfdsdsdsd", String.valueOf(rect_draw_0[0]) + " " + rect_draw_0[1] + " " + rect_draw_0[2] + " " + rect_draw_0[3]);
                        if (mSelectedAnnotObject != null && DRAW_STATUS == 0) {
                            float[] rect = mSelectedAnnotObject.getRect();
                            switch (STA_EDIT){
                                // A move shifts from the stored rect by the step since the last
                                // event. rect_draw_0[2..3] is advanced each time, and the stored
                                // rect is not updated until up, so only the latest step's offset
                                // is applied to it.
                                case 0:
                                    rect_draw[0] = rect[0] + (event.getX() - rect_draw_0[2]);
                                    rect_draw[1] = rect[1] + (event.getY() - rect_draw_0[3]);
                                    rect_draw[2] = rect[2] + (event.getX() - rect_draw_0[2]);
                                    rect_draw[3] = rect[3] + (event.getY() - rect_draw_0[3]);
                                    rect_draw_0[2] = event.getX();
                                    rect_draw_0[3] = event.getY();
                                    break;
                                // 9 is never assigned in this method; the inner-area hit sets 0,
                                // so this branch is reached only if STA_EDIT is set to 9 from
                                // outside.
                                case 9:
                                    rect_draw[0] = event.getX();
                                    rect_draw[1] = event.getY();
                                    rect_draw[2] = event.getX();
                                    rect_draw[3] = event.getY();
                                    break;

                                case 1:
                                    // Handles follow the pointer minus getBorder_diff, which
                                    // undoes the outward offset the hit zones were drawn with, so
                                    // the edge lands where the handle was grabbed. Edges not owned
                                    // by the handle keep their values.
                                    rect_draw[0] = event.getX() - Utils.getBorder_diff();
                                    rect_draw[1] = event.getY() - Utils.getBorder_diff();
                                    rect_draw[2] = rect_draw[2];
                                    rect_draw[3] = rect_draw[3];
                                    break;
                                case 4:
                                    rect_draw[0] = rect[0];
                                    rect_draw[1] = rect[1];
                                    // Nothing swaps coordinates here, so dragging a corner past
                                    // the opposite edge leaves left greater than right until
                                    // Rectangle.transformRectangle is applied on up.
                                    rect_draw[2] = event.getX() - Utils.getBorder_diff();
                                    rect_draw[3] = event.getY() - Utils.getBorder_diff();
                                    break;
                                case 2:
                                    rect_draw[0] = rect[0];
                                    rect_draw[1] = event.getY() - Utils.getBorder_diff();
                                    rect_draw[2] = event.getX() - Utils.getBorder_diff();
                                    rect_draw[3] = rect[3];
                                    break;
                                case 3:
                                    rect_draw[0] = event.getX() - Utils.getBorder_diff();
                                    rect_draw[1] = rect[1];
                                    rect_draw[2] = rect[2];
                                    rect_draw[3] = event.getY() - Utils.getBorder_diff();
                                    break;
                                case 5:
                                    rect_draw[0] = rect[0];
                                    rect_draw[1] = event.getY() - Utils.getBorder_diff();
                                    rect_draw[2] = rect[2];
                                    rect_draw[3] = rect[3];
                                    break;
                                case 6:
                                    rect_draw[0] = rect[0];
                                    rect_draw[1] = rect[1];
                                    rect_draw[2] = event.getX() - Utils.getBorder_diff();
                                    rect_draw[3] = rect[3];
                                    break;
                                case 7:
                                    rect_draw[0] = rect[0];
                                    rect_draw[1] = rect[1];
                                    rect_draw[2] = rect[2];
                                    rect_draw[3] = event.getY() - Utils.getBorder_diff();
                                    break;
                                case 8:
                                    rect_draw[0] = event.getX() - Utils.getBorder_diff();
                                    rect_draw[1] = rect[1];
                                    rect_draw[2] = rect[2];
                                    rect_draw[3] = rect[3];
                                    break;
                                // Covers -999 (no down handled yet) and 10 (outside): the drawn
                                // rect snaps back to the stored rect.
                                default:
                                    rect_draw[0] = rect[0];
                                    rect_draw[1] = rect[1];
                                    rect_draw[2] = rect[2];
                                    rect_draw[3] = rect[3];
                            }
                        }
                    }
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                    if (STA_EDIT == 10) {
                        // This is a copy, so the transform on the next line cannot change
                        // rect_draw, which is being replaced anyway.
                        float rect[] = rect_draw.clone();
                        AppLogger.log("0 1 2 3", " " +rect[0] +" " +rect[1]+" " +rect[2] +" " +rect[3] );

                        AnnotObject mNewAnnotation = mSelectedAnnotObject.getAnnotObject();


                        // An outside release hands the current drawn rect to the activity. After
                        // that rect_draw is a fresh zeroed array, so a later down on this path
                        // copies into it again before it is read.
                        mTileViewerActivity.editAnnotation(transformHigestScale(Rectangle.transformRectangle(rect)), mNewAnnotation);
                        STA_EDIT = -999;
                        rect_draw = new float[4];

                    } else {
                        // Every other release, including an unchanged one, writes the drawn rect
                        // back into the annotation. STA_EDIT resets to -999 so a stray move before
                        // the next down falls to the default branch.
                        float rect[] = rect_draw.clone();
                        mSelectedAnnotObject.getAnnotObject().getAnnotType();
                        AnnotObject annotobj = mSelectedAnnotObject.getAnnotObject();
                        annotobj.setRect(transformHigestScale(Rectangle.transformRectangle(rect)));
                        mSelectedAnnotObject.setAnnotObject(annotobj);

                        STA_EDIT = -999;
                    }
                    invalidate();
                    return true;
                default:
                    // Returning false for other actions, such as cancel, leaves STA_EDIT and
                    // rect_draw as they were, so a cancelled drag keeps its partly moved rect
                    // until the next down.
                    return false;
            }
        }
        return true;
    }
}
