package com.mivavik.tileviewer.Viewer.widgets;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.NoteTextUtil;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;
import com.mivavik.tileviewer.Viewer.annot.object.Line;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.mathutils.MathUtil;

import java.util.ArrayList;

import logging.AppLogger;

/*
 * Touch handling for selecting, moving, resizing and editing existing annotations.
 */
public class DrawView extends View {

    public SelectedAnnotObject mSelectedAnnotObject;
    public Line selectedLine;

    // Define the var for the resize and movement
    public  int STA_EDIT=-999;

    private float prevX, prevY;
    private boolean ptIsInDown = false;

    private boolean isResize = false;
    private boolean isMove = false;


    private boolean isStartPtSelected = false;
    private boolean isEndPtSelected = false;

    public ArrayList<PointF> freeHandPointList = new ArrayList<>();
    public int annotationType = 0;
    private TileViewerActivity mTileViewerActivity;
    public float[] rect_draw;
    public ArrayList<SelectedAnnotObject> SelectedAnnotList;


    /**
     * Handles down, move and up for a line annotation. Only the first non-null entry of
     * SelectedAnnotList is ever handled, because every switch branch returns. It returns false
     * when the list is empty or holds only nulls.
     */
    private boolean onTouchAnnotLine(MotionEvent event)
    {
        float x = event.getX();
        float y = event.getY();

        for (int i = 0; i < SelectedAnnotList.size(); i++) {
            mSelectedAnnotObject = SelectedAnnotList.get(i);
            if (mSelectedAnnotObject != null) {


                switch (event.getAction()) {
                    //on touch down
                    case MotionEvent.ACTION_DOWN:

                        // These four slots are overwritten a few lines below. rect_draw must
                        // already hold at least four floats here.
                        rect_draw[0] = event.getX();
                        rect_draw[1] = event.getY();
                        rect_draw[2] = event.getX();
                        rect_draw[3] = event.getY();

                        int mXi = (int) event.getX();
                        int mYi = (int) event.getY();
                        Point point = new Point(mXi, mYi);
                        prevX = x;
                        prevY = y;
                        selectedLine = mSelectedAnnotObject.getLine();

                        // rect_draw pairs the coordinates crosswise: (startX, stopY) and (stopX,
                        // startY). The bounding rect below uses the same corners, and ACTION_UP
                        // later commits these same values.
                        rect_draw[0] = selectedLine.startX;
                        rect_draw[1] = selectedLine.stopY;
                        rect_draw[2] = selectedLine.stopX;
                        rect_draw[3] = selectedLine.startY;

                        ArrayList<PointF> pointList = new ArrayList<PointF>();
                        pointList.add(new PointF(rect_draw[0], rect_draw[1]));
                        pointList.add(new PointF(rect_draw[2], rect_draw[3]));

                        // Bounding rect of the line, widened by the arrow gap for hit testing
                        float[] temp_rect = MathUtil.calculateRectForAnyShape(pointList);
                        float[] temp_rect_arrow = new float[4];
                        // The hit box grows by Utils.forArrowGap on every side. For example, a gap
                        // of 10 turns (0,0,100,50) into (-10,-10,110,60), so touches near the
                        // arrow head still count as inside.
                        temp_rect_arrow[0] = temp_rect[0] - Utils.forArrowGap;
                        temp_rect_arrow[1] = temp_rect[1] - Utils.forArrowGap;
                        temp_rect_arrow[2] = temp_rect[2] + Utils.forArrowGap;
                        temp_rect_arrow[3] = temp_rect[3] + Utils.forArrowGap;

                        // Control points are tested first, so grabbing an endpoint resizes instead
                        // of moving, even though the endpoint also lies inside the widened box.
                        if (isControlPointsTouched(prevX, prevY, selectedLine, false)) {
                            isResize = true;
                            isMove = false;
                        } else if ((temp_rect_arrow[0] <= event.getX() && temp_rect_arrow[2] >= event.getX()) && (temp_rect_arrow[1] <= event.getY() && temp_rect_arrow[3] >= event.getY())) {
                            AppLogger.log("In Touch Down Edit", "9");
                            isMove = true;
                            isResize = false;
                            // STA_EDIT is 0 while the touch started on the annotation and 10 when
                            // it started outside. ACTION_UP only commits the edit when the value
                            // is 10, and then resets it to -999.
                            STA_EDIT = 0;
                        } else {
                            isMove = false;
                            isResize = false;
                            AppLogger.log("In Touch Down Edit", "OUTSIDE");
                            STA_EDIT = 10;

                        }

                        return true;
                    //on touch move
                    case MotionEvent.ACTION_MOVE:

                        // Saved annotations ignore drags, but the event is still consumed.
                        if(!mSelectedAnnotObject.getAnnotObject().isSaved()) {

                            // This refreshes rect_draw from the line before the move is applied,
                            // so rect_draw trails the line by one move event.
                            rect_draw[0] = selectedLine.startX;
                            rect_draw[1] = selectedLine.stopY;
                            rect_draw[2] = selectedLine.stopX;
                            rect_draw[3] = selectedLine.startY;

                            // Move the selected annot on the line, Initital its mouse down point, distance is dependent on mouse.
                            if (isMove) {
                                float diffX;
                                float diffY;
                                // Both branches shift by the same amount. With prevX 10 and x 15,
                                // the first adds 5 and the second subtracts -5.
                                if (ptIsInDown) {
                                    diffX = x - prevX;
                                    diffY = y - prevY;
                                    selectedLine.startX += diffX;
                                    selectedLine.stopY += diffY;
                                    selectedLine.stopX += diffX;
                                    selectedLine.startY += diffY;
                                } else {
                                    diffX = prevX - x;
                                    diffY = prevY - y;
                                    selectedLine.startX -= diffX;
                                    selectedLine.stopY -= diffY;
                                    selectedLine.stopX -= diffX;
                                    selectedLine.startY -= diffY;
                                }

                                // prevX and prevY advance on every step, so each step applies only
                                // the delta since the last event, not the total since touch down.
                                prevX = x;
                                prevY = y;
                            } else if (isResize) {
                                // Resize start
                                if (isStartPtSelected) {
                                    selectedLine.startX = event.getX();
                                    selectedLine.startY = event.getY();
                                } else if (isEndPtSelected) {
                                    selectedLine.stopX = event.getX();
                                    selectedLine.stopY = event.getY();
                                }

                            } else {
                                // When the touch is neither a move nor a resize and STA_EDIT is
                                // not 10, the method returns without redrawing.
                                if (STA_EDIT!=10)
                                {
                                    return true;
                                }

                            }
                            invalidate();
                        }
                        return true;
                    //on touch up
                    case MotionEvent.ACTION_UP:
                        if(STA_EDIT==10) {
                            // The clone keeps the committed rectangle separate from rect_draw,
                            // which is replaced at the end of this branch.
                            float[] temp = rect_draw.clone();
                            AppLogger.log("0 1 2 3", " " + temp[0] + " " + temp[1] + " " + temp[2] + " " + temp[3]);
                            float[] tempLine = new float[4];
                            tempLine[0] = selectedLine.startX;
                            tempLine[1] = selectedLine.startY;
                            tempLine[2] = selectedLine.stopX;
                            tempLine[3] = selectedLine.stopY;

                            float[] tempLine2 = transformHigestScale(tempLine);
                            Line line = new Line(tempLine2[0], tempLine2[1], tempLine2[2], tempLine2[3]);

                            // Direction code from the endpoints: 1 when x and y both rise, 2 when
                            // both fall, 3 when x rises and y falls, 4 when x falls and y rises.
                            // For example, (0,0) to (10,10) gives 1.
                            if (tempLine2[0] < tempLine2[2] && tempLine2[1] < tempLine2[3])
                                line.setDirection(1);
                            else if (tempLine2[2] < tempLine2[0] && tempLine2[3] < tempLine2[1])
                                line.setDirection(2);
                            else if (tempLine2[0] < tempLine2[2] && tempLine2[3] < tempLine2[1])
                                line.setDirection(3);
                            else if (tempLine2[2] < tempLine2[0] && tempLine2[1] < tempLine2[3])
                                line.setDirection(4);
                            else {
                                // A vertical line gets 4 and a horizontal line gets 2. When both
                                // endpoints coincide, 2 wins because it is set last.
                                if (tempLine2[0] == tempLine2[2])
                                    line.setDirection(4);
                                if (tempLine2[1] == tempLine2[3])
                                    line.setDirection(2);
                            }


                            AnnotObject annotObject = getmSelectedAnnotObject().getAnnotObject();
                            annotObject.setLine(line);
                            // The rect goes through Rectangle.transformRectangle and then
                            // transformHigestScale, the same scaling the line endpoints received.
                            mTileViewerActivity.editAnnotation(transformHigestScale(Rectangle.transformRectangle(temp)), annotObject);


                            // Resetting here returns the view to idle. The new four-slot rect_draw
                            // lets the next ACTION_DOWN write its corners.
                            STA_EDIT = -999;
                            selectedLine = null;
                            isMove = false;
                            isResize = false;
                            rect_draw = new float[4];
                        }
                        else {

                            float[] temp = rect_draw.clone();

                            int type = getmSelectedAnnotObject().getAnnotObject().getAnnotType();

                            AnnotObject annotObject = getmSelectedAnnotObject().getAnnotObject();

                            annotObject.setBoderColor(getmSelectedAnnotObject().getAnnotObject().getBoderColor());
                            annotObject.setFillColor(getmSelectedAnnotObject().getAnnotObject().getFillColor());
                            annotObject.setRect(transformHigestScale(Rectangle.transformRectangle(temp)));

                            annotObject.getAntEntity().setEntityThicknes(getmSelectedAnnotObject().getAnnotObject().getAntEntity().getEntityThicknes());

                            float[] tempLine = new float[4];
                            tempLine[0] = selectedLine.startX;
                            tempLine[1] = selectedLine.startY;
                            tempLine[2] = selectedLine.stopX;
                            tempLine[3] = selectedLine.stopY;

                            float[] tempLine2 = transformHigestScale(tempLine);
                            Line line = new Line(tempLine2[0], tempLine2[1], tempLine2[2], tempLine2[3]);

                            // These conditions exclude each other, so at most one applies. A
                            // purely vertical or horizontal line gets no direction here.
                            if (tempLine2[0] < tempLine2[2] && tempLine2[1] < tempLine2[3])
                                line.setDirection(1);
                            if (tempLine2[2] < tempLine2[0] && tempLine2[3] < tempLine2[1])
                                line.setDirection(2);
                            if (tempLine2[0] < tempLine2[2] && tempLine2[3] < tempLine2[1])
                                line.setDirection(3);
                            if (tempLine2[2] < tempLine2[0] && tempLine2[1] < tempLine2[3])
                                line.setDirection(4);

                            annotObject.setLine(line);

                            mSelectedAnnotObject.setAnnotObject(annotObject);
                            setmSelectedAnnotObject(mSelectedAnnotObject);
                            STA_EDIT = -999;
                            // A type 2 annotation switches annotationType to 2.
                            if (type == 2)
                                annotationType = 2;
                        }
                        invalidate();
                        return true;
                    default:
                        return false;
                }
            }
        }

        return false;
    }

    /**
     * Moves a freehand measurement when annotationType is 89 or 90. For any other type, every
     * event falls through and the method returns false.
     */
    private boolean onTouchAnnotMeasurementFreehand(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        for (int i = 0; i < SelectedAnnotList.size(); i++) {
            mSelectedAnnotObject = SelectedAnnotList.get(i);
            if (mSelectedAnnotObject != null) {
                if (annotationType == 90 || annotationType == 89) {


                    switch (event.getAction()) {
                        //on touch down
                        case MotionEvent.ACTION_DOWN:

                            // freeHandPointList takes the list returned by getPointList. The move
                            // step shifts the PointF objects inside that list.
                            freeHandPointList = mSelectedAnnotObject.getPointList();

                            float[] tempRect = mSelectedAnnotObject.getRect();
                            // The hit test uses the stored rect as-is, with no arrow gap added.
                            if ((tempRect[0] <= event.getX() && tempRect[2] >= event.getX()) && (tempRect[1] <= event.getY() && tempRect[3] >= event.getY())) {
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
                        //on touch move
                        case MotionEvent.ACTION_MOVE:

                            if (!mSelectedAnnotObject.getAnnotObject().isSaved()) {

                                if (isMove) {
                                    float diffX = (x - prevX);
                                    float diffY = (y - prevY);

                                    // Every point and the rect shift by the same delta, so the
                                    // shape and its bounds stay aligned.
                                    for (PointF point : freeHandPointList) {
                                        point.x += diffX;
                                        point.y += diffY;
                                    }

                                    float[] rect = mSelectedAnnotObject.getRect();
                                    rect[0] += diffX;
                                    rect[2] += diffX;
                                    rect[1] += diffY;
                                    rect[3] += diffY;
                                    mSelectedAnnotObject.setRect(rect);

                                    prevX = x;
                                    prevY = y;
                                }
                                invalidate();
                            }
                            return true;
                        //on touch up
                        case MotionEvent.ACTION_UP:


                            if (STA_EDIT == 10) {
                                float[] temp = rect_draw.clone();
                                AppLogger.log("0 1 2 3", " " + temp[0] + " " + temp[1] + " " + temp[2] + " " + temp[3]);

                                ArrayList<PointF> modifiedFreeHandPointList = getTransformedPointForInk(freeHandPointList);
                                AnnotObject annotObject = mSelectedAnnotObject.getAnnotObject();
                                annotObject.setPointList(modifiedFreeHandPointList);

                                // The bounds are computed from freeHandPointList, so they must be
                                // taken before the clear below.
                                mTileViewerActivity.editAnnotation(transformHigestScale(Rectangle.transformRectangle(MathUtil.calculateRectForAnyShape(freeHandPointList))), annotObject);


                                STA_EDIT = -999;
                                // The list is emptied only after the edit is handed off. The next
                                // ACTION_DOWN reloads it from the selected object.
                                freeHandPointList.clear();
                                isMove = false;
                                isResize = false;
                                rect_draw = new float[4];
                            }
                            invalidate();
                            return true;
                        default:
                            return false;
                    }
                }

            }
        }

        return false;
    }

    /**
     * Moves a note annotation by its rect. Unlike the other handlers, this one returns true even
     * when nothing in SelectedAnnotList was handled.
     */
    private boolean onTouchAnnotNote(MotionEvent event)
    {

        float x = event.getX();
        float y = event.getY();

        for (int i = 0; i < SelectedAnnotList.size(); i++) {
            mSelectedAnnotObject = SelectedAnnotList.get(i);
            if (mSelectedAnnotObject != null) {

                switch (event.getAction()) {
                    //on touch down
                    case MotionEvent.ACTION_DOWN:

                        // rect_draw takes the array returned by getRect. The move steps below edit
                        // that array directly.
                        rect_draw = mSelectedAnnotObject.getRect();


                        int mXi = (int) event.getX();
                        int mYi = (int) event.getY();
                        Point point = new Point(mXi, mYi);
                        // Coordinates are truncated to int for the inside test, so a touch at 10.9
                        // is tested as 10.
                        boolean touchInside = isPointInsideRect(rect_draw, point);

                        if (touchInside) {
                            AppLogger.log("In Touch Down Edit", "9");
                            isMove = true;
                            STA_EDIT = 0;
                        } else {
                            isMove = false;
                            AppLogger.log("In Touch Down Edit", "OUTSIDE");
                            STA_EDIT = 10;
                        }

                        prevX = x;
                        prevY = y;

                        return true;
                    //on touch move
                    case MotionEvent.ACTION_MOVE:

                        if(!mSelectedAnnotObject.getAnnotObject().isSaved()) {


                            // Move the selected annot on the line, Initital its mouse down point, distance is dependent on mouse.
                            if (isMove) {
                                float diffX;
                                float diffY;
                                // Either branch yields the same shift, as in the line handler.
                                if (ptIsInDown) {
                                    diffX = (x - prevX);
                                    diffY = (y - prevY);

                                    rect_draw[0] += diffX;
                                    rect_draw[1] += diffY;
                                    rect_draw[2] += diffX;
                                    rect_draw[3] += diffY;
                                } else {
                                    diffX = prevX - x;
                                    diffY = prevY - y;

                                    rect_draw[0] -= diffX;
                                    rect_draw[1] -= diffY;
                                    rect_draw[2] -= diffX;
                                    rect_draw[3] -= diffY;
                                }
                                prevX = x;
                                prevY = y;
                            }
                            invalidate();
                        }
                        return true;
                    //on touch up
                    case MotionEvent.ACTION_UP:
                        if (STA_EDIT == 10) {
                            float[] temp = rect_draw.clone();
                            AppLogger.log("0 1 2 3", " " + temp[0] + " " + temp[1] + " " + temp[2] + " " + temp[3]);
                            AnnotObject annotObject = mSelectedAnnotObject.getAnnotObject();
                            annotObject.setTextNoteObj(mSelectedAnnotObject.getAnnotObject().getTextNoteObj());

                            // A touch that started outside the note commits through the activity
                            // with scaled coordinates.
                            mTileViewerActivity.editAnnotation(transformHigestScale(Rectangle.transformRectangle(temp)), annotObject);


                            STA_EDIT = -999;
                            rect_draw = new float[4];
                        } else {
                            float[] temp;
                            temp = rect_draw.clone();

                            int type = mSelectedAnnotObject.getAnnotObject().getAnnotType();

                            AnnotObject annotObject = mSelectedAnnotObject.getAnnotObject();
                            // A touch that started inside stores the rect after
                            // NoteTextUtil.transformRectangle, without transformHigestScale, and
                            // does not call the activity.
                            annotObject.setRect(NoteTextUtil.transformRectangle(temp));
                            SelectedAnnotObject so = new SelectedAnnotObject(NoteTextUtil.transformRectangle(temp), mSelectedAnnotObject.getIndex(), annotObject);

                            mSelectedAnnotObject.setAnnotObject(annotObject);
                            STA_EDIT = -999;
                        }
                        invalidate();
                        return true;
                    default:
                        return false;
                }
            }
        }
        return true;
    }


}
