package com.mivavik.tileviewer.Viewer.widgets;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.Circle;
import com.mivavik.tileviewer.Viewer.annot.Cloud;
import com.mivavik.tileviewer.Viewer.annot.FreeHandUtil;
import com.mivavik.tileviewer.Viewer.annot.HyperLinkRectangle;
import com.mivavik.tileviewer.Viewer.annot.LineDrawUtil;
import com.mivavik.tileviewer.Viewer.annot.calibration.MeasurementEllipseRect;
import com.mivavik.tileviewer.Viewer.annot.object.Line;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.mathutils.MathUtil;

import java.util.ArrayList;

import logging.AppLogger;

public class DrawView extends View {

    // 1: a new shape is being drawn, 0: selected annotations are shown for editing
    public int DRAW_STATUS = 0;

    // 0..10: a resize handle is being dragged, -999: no handle active
    public int STA_EDIT = -999;

    public ViewerConstants viewerConstants = null;


    public ArrayList<PointF> freeHandPointList = new ArrayList<PointF>();

    public int annotationType = 0;

    TileView mTileView;

    private TileViewerActivity mTileViewerActivity;

    private Rect r;

    private Paint paint_border = new Paint();

    private Paint paint_fill = new Paint();

    public ArrayList<SelectedAnnotObject> SelectedAnnotList;

    public float[] rect_draw;

    private float[] cloudRect;

    public Line selectedLine;


    // annotation types: 15 freehand path, 100 highlight, 919 edit mode
    private void onDrawFreeHand(Canvas canvas)
    {
        // Only freehand (15), highlight (100) and edit mode (919) draw here. Any other type leaves
        // this method without drawing.
        if((annotationType==15 ||
                annotationType==100)||annotationType==919) {
            if (DRAW_STATUS == 1) {
                if (freeHandPointList != null) {
                    if (annotationType == 15) {
                        FreeHandUtil.transformPathDraw(freeHandPointList, canvas,
                                paint_border, paint_fill, viewerConstants.mThickness
                                        * mTileView.getScale(), r, viewerConstants);//path

                    } else if (annotationType == 100) {

                        // A fresh Paint keeps highlight settings such as round caps and highlight
                        // opacity off the shared paint_border, which later methods reuse.
                        Paint paint=new Paint();
                        paint.setStrokeCap(Paint.Cap.ROUND);
                        paint.setARGB(viewerConstants.sAlpha, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue);
                        paint.setStyle(Paint.Style.STROKE);
                        // This replaces the alpha set by setARGB just above, so highlights always
                        // use the fixed highlight opacity.
                        paint.setAlpha(ViewerConstants.mOpacityForHighLight);
                        // Width is thickness × scale ÷ (pageFactor / 2) × annotPageFactor. For
                        // example, thickness 10, scale 2, pageFactor 4 and annotPageFactor 1 give
                        // 10 × 2 ÷ 2 × 1 = 10 px.
                        paint.setStrokeWidth(viewerConstants.mThicknessForHighLight
                                * mTileView.getScale()/(mTileViewerActivity.getTileViewerUtil().getPageFactor()/2f)*mTileViewerActivity.getTileViewerUtil().getAnnotPageFactor());
                        FreeHandUtil.transformPathDraw(freeHandPointList, canvas,
                                paint, paint_fill, viewerConstants.mThicknessForHighLight
                                        * mTileView.getScale(), r, viewerConstants);//highlight

                    }

                }

            } else if (DRAW_STATUS == 0) {

                for (int i = 0; i < SelectedAnnotList.size(); i++) {
                    if (SelectedAnnotList.get(i) != null) {
                        // Only selected items of type 15 (path) or 100 (highlight) are drawn here.
                        // Other selected types are left to the other onDraw methods.
                        if (DRAW_STATUS == 0 && (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == 15 || SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == 100)) {

                            // Starts as four zeros and is used as is if neither STA_EDIT branch
                            // below replaces it.
                            float[] rect = new float[4];
                            if (annotationType == 919) {
                                if (SelectedAnnotList.get(i).getPointList() != null) {

                                    if (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == 15) {
                                        // In edit mode each selected path is drawn from its own
                                        // rectangle and points, not from freeHandPointList.
                                        FreeHandUtil.PathSelectEditDraw(mTileViewerActivity, DrawView.this,
                                                SelectedAnnotList.get(i).getRect(),
                                                SelectedAnnotList.get(i).getPointList(), canvas,
                                                paint_border, r, 15, mTileView.getScale(), SelectedAnnotList.get(i), viewerConstants);//path
                                    } else if (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == 100) {
                                        // paint_border is shared by every onDraw method. These
                                        // settings stay on it and carry into later draws that do
                                        // not reset them.
                                        paint_border.setStrokeCap(Paint.Cap.ROUND);
                                        paint_border.setStrokeWidth(viewerConstants.mThicknessForHighLight);
                                        paint_border.setARGB(viewerConstants.sAlpha, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue);
                                        paint_border.setStyle(Paint.Style.STROKE);

                                        FreeHandUtil.PathSelectEditDraw(mTileViewerActivity, DrawView.this,
                                                SelectedAnnotList.get(i).getRect(),
                                                SelectedAnnotList.get(i).getPointList(), canvas,
                                                paint_border, r, 100, mTileView.getScale(), SelectedAnnotList.get(i), viewerConstants);//highlight

                                    }

                                }

                            } else {


                                // Handle indices run from 0 to 10. -999 means no handle is held.
                                if (STA_EDIT >= 0 && STA_EDIT <= 10) {

                                    // While a handle is dragged, the points come from the selected
                                    // object and the box is recomputed from them, so the outline
                                    // follows the points as they move instead of the stored
                                    // rectangle.
                                    freeHandPointList = this.getmSelectedAnnotObject().getPointList();

                                    if (freeHandPointList != null) {
                                        rect = MathUtil.calculateRectForAnyShape(freeHandPointList);
                                    }

                                }
                                // Only -999 reloads the stored rectangle. A STA_EDIT outside 0..10
                                // that is not -999 leaves rect as four zeros and freeHandPointList
                                // as it was.
                                if (STA_EDIT == -999) {
                                    rect = this.getmSelectedAnnotObject().getRect();
                                    freeHandPointList = this.getmSelectedAnnotObject().getPointList();
                                }

                                if (freeHandPointList != null) {

                                    if (annotationType == 15) {
                                        FreeHandUtil.PathSelectEditDraw(mTileViewerActivity, DrawView.this,
                                                rect, freeHandPointList, canvas,
                                                paint_border, r, 15, mTileView.getScale(), this.getmSelectedAnnotObject(), viewerConstants);//path


                                    } else if (annotationType == 100) {


                                        // A local Paint is used, so the highlight stroke does not
                                        // change paint_border.
                                        Paint paint = new Paint();
                                        paint.setStrokeCap(Paint.Cap.ROUND);
                                        paint.setStrokeWidth(viewerConstants.mThicknessForHighLight);
                                        paint.setARGB(viewerConstants.sAlpha, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue);
                                        paint.setStyle(Paint.Style.STROKE);

                                        FreeHandUtil.PathSelectEditDraw(mTileViewerActivity, DrawView.this,
                                                rect, freeHandPointList, canvas,
                                                paint, r, 100, mTileView.getScale(), this.getmSelectedAnnotObject(), viewerConstants);//highlight

                                    }

                                }


                            }
                        }
                    }
                }

            }
        }

    }

    // annotation types: 96 hyperlink circle, 919 edit mode
    private void onDrawHyperCircle(Canvas canvas)
    {

        if((annotationType==96)||annotationType==919) {
            // Nothing is drawn, not even the selected items in edit mode, until rect_draw has been
            // set.
            if (rect_draw != null) {
                AppLogger.d("Ondraw", "Ondraw");
                if (DRAW_STATUS == 1) {
                    AppLogger.log("rect_draw", " " + rect_draw[0] + " " + rect_draw[1] + " " + rect_draw[2] + " " + rect_draw[3]);
                    // This is the same array as rect_draw, not a copy.
                    float[] rect_draw1 = rect_draw;

                    paint_border.setAntiAlias(true);
                    // The alpha comes from the highlight opacity, so the circle is drawn as a
                    // translucent fill.
                    paint_border.setARGB(ViewerConstants.mOpacityForHighLight, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue);
                    paint_border.setStyle(Paint.Style.FILL);
                    paint_border.setAlpha(ViewerConstants.mOpacityForHighLight);


                    Circle.transformCircleDraw(rect_draw1, canvas,
                            paint_border, paint_fill, viewerConstants.mThickness
                                    * mTileView.getScale(), r, mTileView.getScale());

                }
                if (DRAW_STATUS == 0) {

                    for (int i = 0; i < SelectedAnnotList.size(); i++) {
                        if (SelectedAnnotList.get(i) != null) {
                            if (DRAW_STATUS == 0 && (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == 96)) {
                                float[] rect = new float[4];
                                // System-defined annotations skip this branch. They are drawn
                                // through getmSelectedAnnotObject() with the drag rectangle, not
                                // from the list item.
                                if (annotationType == 919 && !this.getmSelectedAnnotObject().getAnnotObject().isSystemDefined()) {

                                    // The last argument is true for annotations that have not been
                                    // saved yet.
                                    Circle.CircleSelectEditDraw(mTileViewerActivity, DrawView.this,
                                            SelectedAnnotList.get(i).getRect(), canvas,
                                            paint_border, r, mTileView.getScale(), SelectedAnnotList.get(i) ,!SelectedAnnotList.get(i).getAnnotObject().isSaved());//circle

                                } else {

                                    if (STA_EDIT >= 0 && STA_EDIT <= 10) {
                                        // rect points to rect_draw itself, so anything the drawing
                                        // call does to it also changes rect_draw.
                                        rect = rect_draw;
                                        // A rect_draw whose first value is 0 is treated as not yet
                                        // set, and the stored rectangle is used instead.
                                        if (rect[0] == 0 && rect[0] == 0 && rect[0] == 0 && rect[0] == 0) {
                                            rect = this.getmSelectedAnnotObject().getRect();
                                        }
                                    }
                                    if (STA_EDIT == -999) {
                                        rect = this.getmSelectedAnnotObject().getRect();
                                    }

                                    Circle.CircleSelectEditDraw(mTileViewerActivity, DrawView.this,
                                            rect, canvas,
                                            paint_border, r, mTileView.getScale(), this.getmSelectedAnnotObject(),!SelectedAnnotList.get(i).getAnnotObject().isSaved());//circle

                                }
                            }
                        }
                    }
                }
            }

        }

    }

    // annotation types: 97 hyperlink cloud, 919 edit mode
    private void onDrawHyperCloud(Canvas canvas)
    {

        if((annotationType==97)||annotationType==919) {


            if (rect_draw != null) {
                AppLogger.d("Ondraw", "Ondraw");
                if (DRAW_STATUS == 1) {
                    AppLogger.log("rect_draw", " " + rect_draw[0] + " " + rect_draw[1] + " " + rect_draw[2] + " " + rect_draw[3]);
                    float[] rect_draw1 = rect_draw;

                    paint_border.setAntiAlias(true);
                    // The border alpha is 0, so the cloud outline is invisible and only the
                    // translucent fill from paint_fill shows.
                    paint_border.setARGB(0, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue);
                    paint_border.setStyle(Paint.Style.STROKE);
                    paint_border.setAlpha(0);

                    paint_fill.setARGB(ViewerConstants.mOpacityForHighLight, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue);
                    paint_fill.setStyle(Paint.Style.FILL);
                    paint_fill.setAlpha(ViewerConstants.mOpacityForHighLight);


                    // The returned rectangle is kept in cloudRect. Each cloud draw below
                    // overwrites it, so it holds the last cloud drawn.
                    cloudRect = Cloud.drawCloud(rect_draw1, canvas, paint_border, paint_fill, mTileView.getScale(),false);
                }
                if (DRAW_STATUS == 0) {

                    for (int i = 0; i < SelectedAnnotList.size(); i++) {
                        if (SelectedAnnotList.get(i) != null) {
                            if (DRAW_STATUS == 0 && (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == 97)) {
                                float[] rect = new float[4];
                                if (annotationType == 919 && !this.getmSelectedAnnotObject().getAnnotObject().isSystemDefined()) {



                                    // The fill is set again before every edit draw because other
                                    // methods may have changed paint_fill since.
                                    paint_fill.setARGB(ViewerConstants.mOpacityForHighLight, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue);
                                    paint_fill.setStyle(Paint.Style.FILL);
                                    paint_fill.setAlpha(ViewerConstants.mOpacityForHighLight);
                                    // In edit mode the cloud is drawn from the list item's own
                                    // rectangle.
                                    cloudRect = Cloud.CloudRectangleSelectEditDraw(SelectedAnnotList.get(i).getRect(), canvas, paint_border,
                                            r, mTileView, SelectedAnnotList.get(i));

                                } else {

                                    if (STA_EDIT >= 0 && STA_EDIT <= 10) {
                                        rect = rect_draw;
                                        // Same fallback as for circles: a 0 first value means the
                                        // drag rectangle is not ready, so the stored one is used.
                                        if (rect[0] == 0 && rect[0] == 0 && rect[0] == 0 && rect[0] == 0) {
                                            rect = this.getmSelectedAnnotObject().getRect();
                                        }
                                    }
                                    if (STA_EDIT == -999) {
                                        rect = this.getmSelectedAnnotObject().getRect();
                                    }


                                    paint_fill.setARGB(ViewerConstants.mOpacityForHighLight, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue);
                                    paint_fill.setStyle(Paint.Style.FILL);
                                    paint_fill.setAlpha(ViewerConstants.mOpacityForHighLight);
                                    cloudRect = Cloud.CloudRectangleSelectEditDraw(rect, canvas, paint_border, r,
                                            mTileView, this.getmSelectedAnnotObject());

                                }

                            }
                        }
                    }
                }
            }

        }

    }

    // annotation types: 98 hyperlink rectangle, 919 edit mode
    private void onDrawHyperRect(Canvas canvas)
    {
        if((annotationType==98)||annotationType==919) {


            if (rect_draw != null) {
                AppLogger.d("Ondraw", "Ondraw");
                if (DRAW_STATUS == 1) {
                    AppLogger.log("rect_draw", " " + rect_draw[0] + " " + rect_draw[1] + " " + rect_draw[2] + " " + rect_draw[3]);
                    float[] rect_draw1 = rect_draw;


                    paint_border.setAntiAlias(true);
                    paint_border.setARGB(ViewerConstants.mOpacityForHighLight, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue);
                    // The rectangle is filled, not outlined, using the highlight opacity.
                    paint_border.setStyle(Paint.Style.FILL);
                    paint_border.setAlpha(ViewerConstants.mOpacityForHighLight);


                    HyperLinkRectangle.transformRectangleHyperDraw(mTileViewerActivity, rect_draw1, canvas,
                            paint_border, viewerConstants.mThickness
                                    * mTileView.getScale(), r, mTileView.getScale(), viewerConstants);


                }
                if (DRAW_STATUS == 0) {

                    for (int i = 0; i < SelectedAnnotList.size(); i++) {
                        if (SelectedAnnotList.get(i) != null) {
                            if (DRAW_STATUS == 0 && (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == 98)) {
                                float[] rect = new float[4];
                                if (annotationType == 919 && !this.getmSelectedAnnotObject().getAnnotObject().isSystemDefined()) {


                                    // In edit mode each selected hyperlink rectangle is drawn from
                                    // its own stored rectangle.
                                    HyperLinkRectangle.transformRectangleHyperEditDraw(mTileViewerActivity, DrawView.this,
                                            SelectedAnnotList.get(i).getRect(), canvas,
                                            r, mTileView.getScale(), SelectedAnnotList.get(i));//hyperlink rectangle


                                } else {

                                    if (STA_EDIT >= 0 && STA_EDIT <= 10) {
                                        rect = rect_draw;
                                        // The drag rectangle is used only once its first value is
                                        // nonzero. Until then the stored rectangle is drawn.
                                        if (rect[0] == 0 && rect[0] == 0 && rect[0] == 0 && rect[0] == 0) {
                                            rect = this.getmSelectedAnnotObject().getRect();
                                        }
                                    }
                                    if (STA_EDIT == -999) {
                                        rect = this.getmSelectedAnnotObject().getRect();
                                    }


                                    HyperLinkRectangle.transformRectangleHyperEditDraw(mTileViewerActivity, DrawView.this,
                                            rect, canvas,
                                            r, mTileView.getScale(), this.getmSelectedAnnotObject());//hyperlink rectangle


                                }

                            }
                        }
                    }
                }
            }

        }

    }

    // annotation types: 2 line, 919 edit mode
    private void onDrawLine(Canvas canvas)
    {
        if((annotationType==2)||annotationType==919) {


            if (rect_draw != null) {

                // While a line is being drawn, rect_draw holds the current shape and is drawn
                // directly with the current thickness times the scale.
                if (DRAW_STATUS == 1) {

                    AppLogger.log("rect_draw", " " + rect_draw[0] + " " + rect_draw[1] + " " + rect_draw[2] + " " + rect_draw[3]);

                    float[] rect_draw1 = rect_draw;

                    LineDrawUtil.transformLineDraw(rect_draw1, canvas,
                            paint_border, paint_fill, viewerConstants.mThickness
                                    * mTileView.getScale(), r, mTileView.getScale());//line

                } else if (DRAW_STATUS == 0) {

                    for (int i = 0; i < SelectedAnnotList.size(); i++) {
                        if (SelectedAnnotList.get(i) != null) {
                            if (DRAW_STATUS == 0 && (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == 2)) {
                                AppLogger.d("Ondraw", "Found Ondraw");
                                float[] rect = new float[4];

                                if (annotationType == 919) {


                                    // In edit mode each line is drawn from its own rectangle and
                                    // Line object.
                                    LineDrawUtil.transformLineEditDraw(mTileViewerActivity, SelectedAnnotList.get(i).getRect(), SelectedAnnotList.get(i).getLine(), canvas,
                                            paint_border, r, mTileView.getScale(), SelectedAnnotList.get(i));//line

                                } else {

                                    if (STA_EDIT >= 0 && STA_EDIT <= 10) {
                                        rect = rect_draw;
                                        if (rect[0] == 0 && rect[0] == 0 && rect[0] == 0 && rect[0] == 0) {
                                            rect = this.getmSelectedAnnotObject().getRect();
                                        }
                                        // selectedLine is a field. It keeps its value between
                                        // draws and is replaced only while a handle is dragged or
                                        // when STA_EDIT is -999.
                                        selectedLine = this.getmSelectedAnnotObject().getLine();
                                    }
                                    if (STA_EDIT == -999) {
                                        rect = this.getmSelectedAnnotObject().getRect();
                                        selectedLine = this.getmSelectedAnnotObject().getLine();
                                    }
                                    // No line is drawn until a Line has been taken from the
                                    // selected object.
                                    if (selectedLine != null) {

                                        LineDrawUtil.transformLineEditDraw(mTileViewerActivity, rect, selectedLine, canvas,
                                                paint_border, r, mTileView.getScale(), this.getmSelectedAnnotObject());//line

                                    }
                                }

                            }
                        }
                    }


                }
            }

        }

    }


    // annotation types: 91 and 92 measurement ellipse / rectangle, 919 edit mode
    private void onDrawMeasurementEllipseRect(Canvas canvas)
    {
        if(annotationType==91||annotationType==919||annotationType==92)
        {

            if (rect_draw != null) {
                if (DRAW_STATUS == 1) {
                    // When checkIfNotShape reports true for rect_draw, nothing is drawn for the
                    // shape in progress and the method returns.
                    if(checkIfNotShape(rect_draw))return;
                    float[] rect_draw1 = rect_draw;

                    // The measurement fill uses its own ARGB values, not the annotation colour set
                    // elsewhere.
                    paint_fill.setARGB(viewerConstants.fMeasurementAlpha, viewerConstants.fMeasurementRed, viewerConstants.fMeasurementGreen, viewerConstants.fMeasurementBlue);

                    // annotationType 91 or 92 is passed through, so one call draws either the
                    // ellipse or the rectangle.
                    MeasurementEllipseRect.transformMeasurementEllipseRectDraw(rect_draw1,annotationType,canvas,paint_border,
                            paint_fill,
                            viewerConstants.mThickness
                                    * mTileView.getScale(), r,mTileView.getScale(),null);//measurement ellipse / rectangle

                }
                if (DRAW_STATUS == 0) {

                    for (int i = 0; i < SelectedAnnotList.size(); i++) {
                        if (SelectedAnnotList.get(i) != null) {
                            // Unlike the other methods, DRAW_STATUS is not checked again here,
                            // because the enclosing block already requires 0.
                            if ((SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == 91 || SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == 92)) {
                                float[] rect = new float[4];
                                if (annotationType == 919) {
                                    // Edit mode takes the rectangle from the annotation object,
                                    // not from the selection wrapper. It passes false and the
                                    // current STA_EDIT, so the handle being dragged stays known to
                                    // the drawing code.
                                    MeasurementEllipseRect.transformMeasurementEllipseRectEditDraw(
                                            SelectedAnnotList.get(i).getAnnotObject().getRect(), canvas,

                                            mTileView.getScale(), SelectedAnnotList.get(i).getAnnotObject(),false,STA_EDIT);


                                } else {

                                    if (STA_EDIT >= 0 && STA_EDIT <= 10) {
                                        rect = rect_draw;
                                        // Only the first value is checked. A 0 there sends the
                                        // draw back to the stored rectangle.
                                        if (rect[0] == 0) {
                                            rect = this.getmSelectedAnnotObject().getRect();
                                        }
                                    }
                                    if (STA_EDIT == -999) {
                                        rect = this.getmSelectedAnnotObject().getRect();
                                    }


                                    // The unsaved flag comes from the list item, while the object
                                    // drawn is the current selection.
                                    MeasurementEllipseRect.transformMeasurementEllipseRectEditDraw(rect, canvas, mTileView.getScale(),
                                            this.getmSelectedAnnotObject().getAnnotObject(),!SelectedAnnotList.get(i).getAnnotObject().isSaved(),STA_EDIT);//measurement ellipse / rectangle

                                }

                            }
                        }



                    }


                }
            }

        }

    }

}
