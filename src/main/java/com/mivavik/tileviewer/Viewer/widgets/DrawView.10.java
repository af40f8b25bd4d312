package com.mivavik.tileviewer.Viewer.widgets;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;
import com.mivavik.tileviewer.Viewer.annot.calibration.CalibrationLine;
import com.mivavik.tileviewer.Viewer.annot.hyperlink.HyperlinkUtils;
import com.mivavik.tileviewer.Viewer.annot.object.Callout;
import com.mivavik.tileviewer.Viewer.annot.object.Line;
import com.mivavik.tileviewer.Viewer.annot.object.TextNoteObject;
import com.mivavik.tileviewer.Viewer.annotutils.DialogUtility;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.magnification.Magnifier;
import com.mivavik.tileviewer.Viewer.mathutils.MathUtil;
import com.mivavik.tileviewer.Viewer.ui.CalibratorDialog;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;

import java.util.ArrayList;

import logging.AppLogger;

/**
 * Custom view that turns touch gestures into annotations; each onTouch* handler serves one tool
 * and reads the shared rect_draw array, DRAW_STATUS and viewerConstants, so those must be set
 * before touches arrive.
 */
public class DrawView extends View {

    private float prevX, prevY;


    public Callout callout;
    public int DRAW_STATUS = 0;

    float rect_draw_0[] = new float[4];

    /**
     * this is whether start point is valid or not
     * used for defining whether annotations should be drawn or not.
     * this is on when touched but top be moved within screen.
     */
    private boolean isStartPtSelected = false;

    public float[] rect_draw;

    public ViewerConstants viewerConstants = null;

    public ArrayList<PointF> freeHandPointList =new ArrayList<>();

    private boolean onTouchFreeHand(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();



        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if(freeHandPointList == null) {
                freeHandPointList = new ArrayList<PointF>();
                path = new Path();
            }



            path.moveTo(x, y);
            path.lineTo(x,y);

            freeHandPointList.add(new PointF(x,y));


            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {


            // Both points of this quadratic segment are the same (x, y), because x and y were read
            // from this same event; the curve therefore just extends to the current touch point.
            path.quadTo(x,y, (event.getX()+x)/2, (event.getY()+ y)/2);
            // The stored point equals (x, y) too, since the average of a value with itself is the
            // value; e.g. x = 40 gives (40 + 40) / 2 = 40.
            freeHandPointList.add(new PointF((event.getX()+ x)/2,(event.getY()+ y)/2));


            float rect[] = MathUtil.calculateRectForAnyShape(freeHandPointList);


            // Redraws only when the bounding rect of the points collected so far passes
            // checkIfNotShape, which keeps very small strokes from repainting.
            if(!checkIfNotShape(rect))
                invalidate();


            return true;


        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            // Points are transformed before the list is cleared or replaced below; the bounding
            // rect is still computed from the untransformed screen points.
            ArrayList<PointF> tempPointList = getTransformedPointForInk(freeHandPointList);


            float rect[] = MathUtil.calculateRectForAnyShape(freeHandPointList);

            // A stroke that annotationDrawnWithTap treats as a tap is discarded. freeHandPointList
            // is cleared here but the path is left as it was.
            if(annotationDrawnWithTap(rect)){
                freeHandPointList.clear();
                return true;
            }


            // Only type 15 (ink) and type 100 (highlight) create an annotation; any other
            // annotationType finishes the gesture without adding one.
            if(annotationType == 15){ // ink
                AnnotObject annotObject = new AnnotObject();

                annotObject.setPointList(tempPointList);



                annotObject.getAntEntity().setEntityThicknes(""+viewerConstants.mThickness);
                annotObject.setBoderColor(new AnnotColor(viewerConstants.sAlpha,
                        viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue,
                        viewerConstants.sInitialcolor));
                annotObject.setFillColor(new AnnotColor(viewerConstants.fAlpha, viewerConstants.fRed,
                        viewerConstants.fGreen, viewerConstants.fBlue, viewerConstants.fInitialcolor));
                mTileViewerActivity.addAnnotation(transformHigestScale(Rectangle.transformRectangle(rect)), annotationType, annotObject);
            }else if(annotationType == 100){ // highlight

                AnnotObject annotObject = new AnnotObject();
                annotObject.setPointList(tempPointList);

                // Highlight takes its thickness from mThicknessForHighLight and its alpha for both
                // colours from the static mOpacityForHighLight, not from sAlpha or fAlpha.
                annotObject.getAntEntity().setEntityThicknes(""+viewerConstants.mThicknessForHighLight);
                annotObject.setBoderColor(new AnnotColor(ViewerConstants.mOpacityForHighLight, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue,
                        viewerConstants.sInitialcolor));
                annotObject.setFillColor(new AnnotColor(ViewerConstants.mOpacityForHighLight, viewerConstants.fRed, viewerConstants.fGreen,
                        viewerConstants.fBlue, viewerConstants.fInitialcolor));
                mTileViewerActivity.addAnnotation(transformHigestScale(Rectangle.transformRectangle(rect)), annotationType, annotObject);
            }

            // In single-click mode the tool switches off after one annotation and the toolbar
            // refreshes; otherwise the tool stays active for the next stroke.
            if (mTileViewerActivity.getTileViewerUtil().getmIsSilgleClick()) {
                DRAW_STATUS = 0;
                ToolBarUtility.getInstance().refreshInit(true);

            }

            rect_draw = new float[4]; // reset point array

            // The list is replaced with a new one rather than cleared, so the list of points
            // handed to the annotation is not changed by the next stroke.
            freeHandPointList =new ArrayList<>();

            invalidate();

            return true;
        }
        return false;
    }

    /**
     * Drag-to-size rectangle for the cloud tool: DOWN stores the start point in rect_draw[0..1],
     * MOVE and UP update the corner in [2..3].
     */
    private boolean onTouchCloud(MotionEvent event) {

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                this.invalidate();


                // The start point is written into both corners so the rect has zero size until the
                // finger moves.
                rect_draw[0] = event.getX();
                rect_draw[1] = event.getY();
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();


                return true;
            case MotionEvent.ACTION_MOVE:

                this.invalidate();

                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();

                // rect_draw_0 mirrors only the moving corner; its start corner [0..1] is never
                // written here.
                rect_draw_0[2] = event.getX();
                rect_draw_0[3] = event.getY();
                break;
            case MotionEvent.ACTION_UP:

                AppLogger.log("travers X Y", " " + rect_draw[2] + " " + rect_draw[3]);


                // An annotation is only committed while DRAW_STATUS is 1. With any other value the
                // rect is left as it is and not reset.
                if (DRAW_STATUS == 1) {
                    rect_draw[2] = event.getX();
                    rect_draw[3] = event.getY();

                    // A tap returns early, before the reset below, so rect_draw keeps the tap
                    // coordinates.
                    if(annotationDrawnWithTap(rect_draw))
                        return true;
                    // Works on a copy so that the transforms below never change rect_draw, which
                    // is still used for drawing until it is replaced.
                    float[] copyRect = rect_draw.clone();

                    AppLogger.log("0 1 2 3", " " + copyRect[0] + " " + copyRect[1] + " " +
                            copyRect[2] + " " + copyRect[3]);

                    AnnotObject annotObject = new AnnotObject();


                    annotObject.getAntEntity().setEntityThicknes("" + viewerConstants.mThickness);
                    annotObject.setBoderColor(new AnnotColor(viewerConstants.sAlpha,
                            viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue,
                            viewerConstants.sInitialcolor));
                    annotObject.setFillColor(new AnnotColor(viewerConstants.fAlpha, viewerConstants.fRed,
                            viewerConstants.fGreen, viewerConstants.fBlue, viewerConstants.fInitialcolor));


                    // The rectangle is transformed first and then scaled to the highest scale;
                    // addAnnotation receives the result of both steps.
                    copyRect = Rectangle.transformRectangle(copyRect);

                    copyRect = transformHigestScale(copyRect);
                    mTileViewerActivity.addAnnotation(copyRect, annotationType, annotObject);


                    if (mTileViewerActivity.getTileViewerUtil().getmIsSilgleClick()) {
                        DRAW_STATUS = 0;
                        ToolBarUtility.getInstance().refreshInit(true);
                    }


                    // A new zero array is used rather than clearing the old one, so copyRect stays
                    // unchanged.
                    rect_draw = new float[4]; // reset point array
                }
                this.invalidate();

                break;
            default:
                return false;
        }
        this.invalidate();
        return true;
    }

    public int annotationType = 0;

    /**
     * Circle tool; the gesture handling is the same as onTouchCloud and only annotationType tells
     * the two apart.
     */
    private boolean onTouchCircle(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                invalidate();


                rect_draw[0] = event.getX();
                rect_draw[1] = event.getY();
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();


                return true;
            case MotionEvent.ACTION_MOVE:


                this.invalidate();


                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();

                rect_draw_0[2] = event.getX();
                rect_draw_0[3] = event.getY();



                break;
            case MotionEvent.ACTION_UP:

                AppLogger.log("travers X Y", " " + rect_draw[2] + " " + rect_draw[3]);


                if (DRAW_STATUS == 1) {

                    rect_draw[2] = event.getX();
                    rect_draw[3] = event.getY();

                    if(annotationDrawnWithTap(rect_draw))
                        return true;


                    float[] copyRect = rect_draw.clone();

                    AppLogger.log("0 1 2 3", " " + copyRect[0] + " " + copyRect[1] + " " +
                            copyRect[2] + " " + copyRect[3]);

                    copyRect = Rectangle.transformRectangle(copyRect);




                    AnnotObject annotObject = new AnnotObject();


                    annotObject.getAntEntity().setEntityThicknes("" + viewerConstants.mThickness);
                    annotObject.setBoderColor(new AnnotColor(viewerConstants.sAlpha,
                            viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue,
                            viewerConstants.sInitialcolor));
                    annotObject.setFillColor(new AnnotColor(viewerConstants.fAlpha, viewerConstants.fRed,
                            viewerConstants.fGreen, viewerConstants.fBlue, viewerConstants.fInitialcolor));

                    copyRect = transformHigestScale(copyRect);


                    mTileViewerActivity.addAnnotation(copyRect, annotationType, annotObject);

                    if (mTileViewerActivity.getTileViewerUtil().getmIsSilgleClick()) {
                        DRAW_STATUS = 0;
                        ToolBarUtility.getInstance().refreshInit(true);
                    }


                    rect_draw = new float[4]; // reset point array
                }
                this.invalidate();

                break;
            default:
                return false;
        }
        this.invalidate();
        return true;
    }

    Path path = new Path();

    /**
     * this is callout draw function using ontouch of activity
     *
     * @param event to get old points
     * @return true if drawing else false
     */
    private boolean onTouchCallout(MotionEvent event) {


        // Callout tool: DOWN creates a callout at the touch point, MOVE drags its text box, and UP
        // opens the callout dialog.
        float x = event.getX();
        float y = event.getY();
        PointF p = new PointF(x, y);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            callout = new Callout(p, p);

            prevX = x;
            prevY = y;
            isStartPtSelected = true;
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            // Any move clears the flag, so on UP a plain tap can be told apart from a drag.
            isStartPtSelected = false;
            RectF rect = callout.getTextBox();
            float strokeWidth = paint_border.getStrokeWidth();
            float offSetX = x - prevX;
            float offSetY = y - prevY;
            // The horizontal step is dropped when it would push the text box, together with its
            // stroke width, past the scaled tile width or left of 0. The box stays in place on
            // that axis while the finger keeps moving.
            if ((rect.right + offSetX + strokeWidth > Utils.getTileViewWidthWithScale()) ||
                    (rect.left + offSetX - strokeWidth) < 0) {
                offSetX = 0;
            }

            // The same bound applies vertically against the scaled tile height; each axis is
            // checked on its own, so the box can still slide along an edge.
            if ((rect.bottom + offSetY + strokeWidth > Utils.getTileViewHeightWithScale()) ||
                    (rect.top + offSetY - strokeWidth) < 0) {
                offSetY = 0;
            }
            callout.moveTextBox(offSetX, offSetY);
            // The previous point is updated even when an offset was zeroed, so the next step is
            // measured from the finger and not from the box.
            prevX = x;
            prevY = y;

            invalidate();


            return true;


        } else if (event.getAction() == MotionEvent.ACTION_UP) {


            // A tap without a move creates no callout.
            if (isStartPtSelected == true) {// a tap without a move creates no callout
                callout = null;
                return true;
            }

            /**
             * open callout dialog
             */

            float scale = 1.0f / mTileView.getScale();
            // The inverse of the current view scale turns the screen-space callout into unscaled
            // coordinates; e.g. at scale 2 the factor is 0.5.
            Callout temCallout = new Callout(callout, scale);
            AnnotObject annotObject = new AnnotObject();


            // Annotation type 95 is set directly on the object here, unlike the tools that pass
            // their type to addAnnotation.
            annotObject.setAnnotType(95);
            annotObject.getAntEntity().setEntityThicknes("" + viewerConstants.mThickness);
            annotObject.setBoderColor(new AnnotColor(viewerConstants.sAlpha,
                    viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue,
                    viewerConstants.sInitialcolor));
            annotObject.setFillColor(new AnnotColor(viewerConstants.fAlpha, viewerConstants.fRed,
                    viewerConstants.fGreen, viewerConstants.fBlue, viewerConstants.fInitialcolor));
            annotObject.setFontColor(new AnnotColor(viewerConstants.tAlpha, viewerConstants.tRed,
                    viewerConstants.tGreen, viewerConstants.tBlue, viewerConstants.tInitialcolor));

            annotObject.setCallout(temCallout);
            annotObject.setRect(temCallout.getRectForCanvas().clone());


            TextNoteObject textNoteObject = new TextNoteObject();
            textNoteObject.setTextView(new TextView(getContext()));
            textNoteObject.setFontSize(viewerConstants.fontSize);


            annotObject.setTextNoteObj(textNoteObject);

            new DialogUtility().showDialogForCallout(mTileViewerActivity, annotObject, false);

            // This tool always turns off after one use, whether or not single-click mode is on.
            DRAW_STATUS = 0;
            callout = null;
            rect_draw = new float[4]; // reset point array
            ToolBarUtility.getInstance().refreshInit(true);


            this.invalidate();
            return true;
        }

        return false;
    }

    private Paint paint_border = new Paint();

    TileView mTileView;

    private TileViewerActivity mTileViewerActivity;
    private Magnifier magnifier;

    /**
     * Calibration line: the magnifier follows every event, and the finished line goes to
     * CalibratorDialog rather than being added directly.
     */
    private boolean onTouchCalibrationLine(MotionEvent e) {

        float x = e.getX();
        float y = e.getY();

        magnifier.setMagnificationPoint(e,mTileViewerActivity);

        if (e.getAction() == MotionEvent.ACTION_DOWN) {


            magnifier.setMagnifierVisible(true);

            // Starting a new line clears the global calibrated flag before any dialog result
            // exists; a tap that is discarded later leaves it cleared.
            CalibrationLine.isCalibrated = false;




            rect_draw[0] = e.getX();
            rect_draw[1] = e.getY();
            rect_draw[2] = e.getX();
            rect_draw[3] = e.getY();


            Point point = new Point((int) e.getX(), (int) e.getY());


            prevX = x;
            prevY = y;

            return true;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {


            rect_draw_0[2] = e.getX();
            rect_draw_0[3] = e.getY();


            // The start is restored from prevX and prevY on every move, so the line always runs
            // from the DOWN point.
            rect_draw[0] = prevX;
            rect_draw[1] = prevY;

            rect_draw[2] = e.getX();
            rect_draw[3] = e.getY();

            float copyRect[] = rect_draw.clone();

            AppLogger.log("0 1 2 3", " " + copyRect[0] + " " + copyRect[1] + " " +
                    copyRect[2] + " " + copyRect[3]);

            invalidate();


            return true;


        } else if (e.getAction() == MotionEvent.ACTION_UP) {

            // The magnifier is hidden before the tap check, so it also closes on a discarded tap.
            magnifier.setMagnifierVisible(false);

            rect_draw[2] = e.getX();
            rect_draw[3] = e.getY();


            if(annotationDrawnWithTap(rect_draw))
                return true;


            invalidate();

            /**
             * transform to the highest scale and
             * open calibrator dialog
             */

            float copyRect[] = rect_draw.clone();

            // Only scaled to the highest scale, without Rectangle.transformRectangle, so the line
            // keeps its direction from start to end instead of becoming a normalised rect.
            copyRect = transformHigestScale(copyRect);

            final Line line = new Line(copyRect[0], copyRect[1], copyRect[2], copyRect[3]);
            AnnotObject annotObject = new AnnotObject();

            annotObject.setLine(line);


            annotObject.getAntEntity().setEntityThicknes("" + viewerConstants.mThickness);
            annotObject.setBoderColor(new AnnotColor(viewerConstants.sAlpha,
                    viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue,
                    viewerConstants.sInitialcolor));
            annotObject.setFillColor(new AnnotColor(viewerConstants.fAlpha, viewerConstants.fRed,
                    viewerConstants.fGreen, viewerConstants.fBlue, viewerConstants.fInitialcolor));
            // Fixed font size of 12 for the calibration label, independent of
            // viewerConstants.fontSize.
            annotObject.setFontSize(12f);


            new CalibratorDialog(getContext(), copyRect, annotationType, annotObject).show();

            if (mTileViewerActivity.getTileViewerUtil().getmIsSilgleClick()) {
                DRAW_STATUS = 0;
                ToolBarUtility.getInstance().refreshInit(true);

            }
            rect_draw = new float[4]; // reset point array

            return true;
        }

        return false;
    }

    /**
     * Hyperlink rectangle: it is added as type 97 and the link creation popup is opened for it.
     */
    private boolean onTouchHyperCloud(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                this.invalidate();


                rect_draw[0] = event.getX();
                rect_draw[1] = event.getY();
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();



                return true;
            case MotionEvent.ACTION_MOVE:


                this.invalidate();


                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();

                rect_draw_0[2] = event.getX();
                rect_draw_0[3] = event.getY();



                break;
            case MotionEvent.ACTION_UP:

                AppLogger.log("travers X Y", " " + rect_draw[2] + " " + rect_draw[3]);


                if (DRAW_STATUS == 1) {

                    rect_draw[2] = event.getX();
                    rect_draw[3] = event.getY();


                    if(annotationDrawnWithTap(rect_draw))
                        return true;



                    float copyRect[] = rect_draw.clone();

                    AppLogger.log("0 1 2 3", " " + copyRect[0] + " " + copyRect[1] + " " +
                            copyRect[2] + " " + copyRect[3]);



                    AnnotObject annotObject = new AnnotObject();


                    annotObject.getAntEntity().setEntityThicknes("" + viewerConstants.mThickness);
                    annotObject.setBoderColor(new AnnotColor(viewerConstants.sAlpha,
                            viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue,
                            viewerConstants.sInitialcolor));
                    annotObject.setFillColor(new AnnotColor(viewerConstants.fAlpha, viewerConstants.fRed,
                            viewerConstants.fGreen, viewerConstants.fBlue, viewerConstants.fInitialcolor));

                    copyRect = Rectangle.transformRectangle(copyRect);
                    copyRect = transformHigestScale(copyRect);

                    annotObject.setRect(copyRect);

                    // The index is the current child count of the scale layout, which is the
                    // position this annotation takes when it is added next.
                    annotObject.setIndex(mTileViewerActivity.getScaleLayout().getChildCount());

                    // The type 97 is passed in directly, so annotationType plays no part in what
                    // this tool creates.
                    mTileViewerActivity.addAnnotation(annotObject.getRect(), 97, annotObject);

                    HyperlinkUtils.getInstance().showHyperlinkCreationPopup(annotObject);




                    // Hyperlink tools always switch off after one shape, whatever the single-click
                    // setting is.
                    DRAW_STATUS = 0;
                    ToolBarUtility.getInstance().refreshInit(true);



                    rect_draw = new float[4]; // reset point array
                }
                // The toolbar is refreshed on every UP, including after a tap and when DRAW_STATUS
                // is not 1.
                ToolBarUtility.getInstance().refreshInit(true);


                this.invalidate();


                break;
            default:
                return false;
        }
        this.invalidate();
        return true;
    }

    /**
     * Hyperlink circle: it works the same as onTouchHyperCloud but adds the annotation as type 96.
     */
    private boolean onTouchHyperCircle(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                this.invalidate();


                rect_draw[0] = event.getX();
                rect_draw[1] = event.getY();
                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();



                return true;
            case MotionEvent.ACTION_MOVE:


                this.invalidate();


                rect_draw[2] = event.getX();
                rect_draw[3] = event.getY();

                rect_draw_0[2] = event.getX();
                rect_draw_0[3] = event.getY();



                break;
            case MotionEvent.ACTION_UP:

                AppLogger.log("travers X Y", " " + rect_draw[2] + " " + rect_draw[3]);


                if (DRAW_STATUS == 1) {

                    rect_draw[2] = event.getX();
                    rect_draw[3] = event.getY();


                    if(annotationDrawnWithTap(rect_draw))
                        return true;



                    float copyRect[] = rect_draw.clone();

                    AppLogger.log("0 1 2 3", " " + copyRect[0] + " " + copyRect[1] + " " +
                            copyRect[2] + " " + copyRect[3]);



                    AnnotObject annotObject = new AnnotObject();


                    annotObject.getAntEntity().setEntityThicknes("" + viewerConstants.mThickness);
                    annotObject.setBoderColor(new AnnotColor(viewerConstants.sAlpha,
                            viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue,
                            viewerConstants.sInitialcolor));
                    annotObject.setFillColor(new AnnotColor(viewerConstants.fAlpha, viewerConstants.fRed,
                            viewerConstants.fGreen, viewerConstants.fBlue, viewerConstants.fInitialcolor));

                    copyRect = Rectangle.transformRectangle(copyRect);
                    copyRect = transformHigestScale(copyRect);

                    annotObject.setRect(copyRect);

                    annotObject.setIndex(mTileViewerActivity.getScaleLayout().getChildCount());

                    mTileViewerActivity.addAnnotation(annotObject.getRect(), 96, annotObject);

                    HyperlinkUtils.getInstance().showHyperlinkCreationPopup(annotObject);




                    DRAW_STATUS = 0;
                    ToolBarUtility.getInstance().refreshInit(true);



                    rect_draw = new float[4]; // reset point array
                }
                ToolBarUtility.getInstance().refreshInit(true);


                this.invalidate();


                break;
            default:
                return false;
        }
        this.invalidate();
        return true;
    }

}
