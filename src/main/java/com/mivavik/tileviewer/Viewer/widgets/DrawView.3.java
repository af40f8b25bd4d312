package com.mivavik.tileviewer.Viewer.widgets;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.framework.utils.Enums;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.NoteTextUtil;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;
import com.mivavik.tileviewer.Viewer.annot.RectangleHighLight;
import com.mivavik.tileviewer.Viewer.annot.SelectAnnotUtil;
import com.mivavik.tileviewer.Viewer.annot.calibration.MeasurementFreehand;
import com.mivavik.tileviewer.Viewer.annot.calibration.MeasurementLine;
import com.mivavik.tileviewer.Viewer.annot.calibration.MeasurementObject;
import com.mivavik.tileviewer.Viewer.annot.object.Line;
import com.mivavik.tileviewer.Viewer.annot.photo.PhotoDrawDetails;
import com.mivavik.tileviewer.Viewer.annot.photo.PhotoDrawUtils;
import com.mivavik.tileviewer.Viewer.annot.photo.ViewerPhotoUtils;
import com.mivavik.tileviewer.Viewer.annot.punch.PunchDrawDetails;
import com.mivavik.tileviewer.Viewer.annot.punch.PunchDrawUtils;
import com.mivavik.tileviewer.Viewer.annot.punch.ViewerPunchUtils;
import com.mivavik.tileviewer.Viewer.annot.rfi.RfiDrawDetails;
import com.mivavik.tileviewer.Viewer.annot.rfi.RfiDrawUtils;
import com.mivavik.tileviewer.Viewer.annot.rfi.ViewerRfiUtils;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.mathutils.MathUtil;

import java.util.ArrayList;

import logging.AppLogger;

/*
 * Draws the annotations that are being created or edited on top of the tile view.
 * DRAW_STATUS 1 draws a new shape, DRAW_STATUS 0 draws the selected annotations for editing.
 */
public class DrawView extends View {

    private Paint paint_border = new Paint();
    private Paint paint_fill = new Paint();

    public float[] rect_draw;
    private Rect r;

    public int DRAW_STATUS = 0;

    //Edit Mode
    public int STA_EDIT = -999;

    private MeasurementObject freehandLengthMO;

    public Line selectedLine;

    public ArrayList<SelectedAnnotObject> SelectedAnnotList;


    private boolean isResize = false;

    public ViewerConstants viewerConstants = null;

    public ArrayList<PointF> freeHandPointList = new ArrayList<PointF>();

    public ArrayList<PointF> selectPointList = new ArrayList<PointF>();

    private boolean isMultiSelection = false;

    public int annotationType = 0;

    private TileViewerActivity mTileViewerActivity;

    TileView mTileView;

    /**
     * Draws the dashed outline around a multi-selection. It runs only when annotationType is 919,
     * rect_draw is set, the view is in edit state (DRAW_STATUS 0) and isMultiSelection is on.
     */
    private void onDrawMultiSelection(Canvas c) {
        if (annotationType == 919 && rect_draw != null) {

            AppLogger.error("Ondraw_multi_select", "Ondraw");
            if (DRAW_STATUS == 0) {
                if (isMultiSelection && selectPointList != null) {
                    Paint path = new Paint();
                    path.setStrokeCap(Paint.Cap.ROUND);
                    path.setARGB(viewerConstants.sAlpha, 6, 32, 52);
                    path.setStyle(Paint.Style.STROKE);
                    path.setAlpha(ViewerConstants.mOpacityForHighLight);
                    // Dash and gap lengths follow the zoom ratio currentScale /
                    // initialScaleForPan. At a ratio of 2 the dashes are 12 long with gaps of 20,
                    // so the pattern keeps the same look on the page as the user zooms.
                    path.setPathEffect(new DashPathEffect(
                            new float[]{mTileViewerActivity.getCurrentScale() / mTileViewerActivity.getInitialScaleForPan() * 6,
                                    mTileViewerActivity.getCurrentScale() / mTileViewerActivity.getInitialScaleForPan() * 10},
                            0));
                    // Stroke width is thickness * scale divided by half the page factor, then
                    // times 5. For example, thickness 2, scale 1.5 and page factor 4 give (3 / 2)
                    // * 5 = 7.5.
                    path.setStrokeWidth((viewerConstants.mThickness * mTileView.getScale() /
                            (mTileViewerActivity.getTileViewerUtil().getPageFactor() / 2f)) * 5);
                    SelectAnnotUtil.transformPathDraw(selectPointList, c, path, paint_fill, viewerConstants.mThickness * mTileView.getScale(), r, viewerConstants);
                }
            }
        }
    }


    /**
     * Draws punch markers. With DRAW_STATUS 1 it draws the default marker for the shape being
     * created. With DRAW_STATUS 0 it draws every selected punch, but only in multi-select mode
     * (919).
     */
    private void onDrawPunch(Canvas c) {
        if (annotationType == -404 || annotationType == 919) {
            if (rect_draw != null) {
                if (DRAW_STATUS == 1) {
                    // Nothing is drawn while rect_draw does not yet form a shape, so a tap without
                    // a drag leaves no marker.
                    if (checkIfNotShape(rect_draw)) {
                        return;
                    }
                    PunchDrawUtils.drawPunch(ViewerPunchUtils.getDefaultPunchDrawDetails(rect_draw, mTileView.getScale())
                            , c, mTileView.getScale(), false, mTileViewerActivity.getTileViewerUtil().getPageFactor());
                } else if (DRAW_STATUS == 0) {
                    int index = 0;
                    while (index < SelectedAnnotList.size()) {
                        // Null entries in SelectedAnnotList are skipped. Only entries of type -404
                        // are treated as punches.
                        if (SelectedAnnotList.get(index) != null && SelectedAnnotList.get(index).getAnnotObject().getAnnotType() == -404) {

                            if (annotationType == 919) {
                                PunchAnnot punchAnnot = ViewerPunchUtils.getInstance().getPunchAnnotFromAnnotObject(SelectedAnnotList.get(index).getAnnotObject());
                                float[] rectDraw = SelectedAnnotList.get(index).getAnnotObject().getRect();
                                // The stored rect is in page units. It is scaled by the current
                                // view scale before it is drawn.
                                RectF punchRect = ViewerPunchUtils.getRectFromScale(new RectF(rectDraw[0], rectDraw[1], rectDraw[2], rectDraw[3]), mTileView.getScale());
                                // The label and colour come from the punch master's short
                                // description and status code. This assumes every selected punch
                                // has a punch master and a title list.
                                PunchDrawUtils.drawPunch(new PunchDrawDetails(punchRect, punchAnnot.getPunchMaster().getPunchTitleList().getShortDescription(), Enums.PunchItemStatus.fromCode(punchAnnot.getPunchMaster().getStatus())), c, mTileView.getScale(), true, mTileViewerActivity.getTileViewerUtil().getPageFactor());
                            }
                        }
                        index++;
                    }
                }
            }

        }

    }

    /**
     * Draws RFI markers the same way onDrawPunch draws punches. Unlike punches, they are drawn at
     * a fixed scale of 1f rather than the tile view scale.
     */
    private void onDrawRFI(Canvas c) {
        if (annotationType == -22 || annotationType == 919) {
            if (rect_draw != null) {
                if (DRAW_STATUS == 1) {
                    if (checkIfNotShape(rect_draw)) {
                        return;
                    }
                    // A scale of 1f keeps the new RFI marker at a constant size regardless of
                    // zoom.
                    RfiDrawUtils.drawRfi(ViewerRfiUtils.getDefaultRfiDrawDetails(rect_draw, 1f), c, 1f, false, mTileViewerActivity.getTileViewerUtil().getPageFactor());
                } else if (DRAW_STATUS == 0) {
                    int index = 0;
                    while (index < SelectedAnnotList.size()) {
                        if (SelectedAnnotList.get(index) != null && SelectedAnnotList.get(index).getAnnotObject().getAnnotType() == -22) {

                            if (annotationType == 919) {
                                RfiAnnot rfiAnnot = ViewerRfiUtils.getInstance().getRfiAnnotFromAnnotObject(SelectedAnnotList.get(index).getAnnotObject());
                                // The rect is recentred using the page factor, so the marker sits
                                // on the stored centre point rather than on its corner.
                                RectF rfiRect = ViewerRfiUtils.getCenterAdjustedRfiRect(SelectedAnnotList.get(index).getAnnotObject().getRect(),
                                        mTileViewerActivity.getTileViewerUtil().getPageFactor(), 1f);
                                // The forwarded flag is true for any isForwarded value above zero.
                                RfiDrawUtils.drawRfi(new RfiDrawDetails(rfiRect, Enums.RfiItemStatus.fromCode(rfiAnnot.getRfiMaster().getStatus()), rfiAnnot.getRfiMaster().getIsForwarded() > 0),
                                        c, 1f, true, mTileViewerActivity.getTileViewerUtil().getPageFactor());
                            }
                        }
                        index++;
                    }
                }
            }

        }

    }

    /**
     * Draws photo markers, following the same pattern as the RFI markers and using the same fixed
     * 1f scale.
     */
    private void onDrawPhoto(Canvas c) {
        if (annotationType == -11 || annotationType == 919) {
            if (rect_draw != null) {
                if (DRAW_STATUS == 1) {
                    if (checkIfNotShape(rect_draw)) {
                        return;
                    }
                    PhotoDrawUtils.drawPhoto(ViewerPhotoUtils.getDefaultPhotoDrawDetails(rect_draw, 1f), c, 1f, false, mTileViewerActivity.getTileViewerUtil().getPageFactor());
                } else if (DRAW_STATUS == 0) {
                    int index = 0;
                    while (index < SelectedAnnotList.size()) {
                        if (SelectedAnnotList.get(index) != null && SelectedAnnotList.get(index).getAnnotObject().getAnnotType() == -11) {

                            if (annotationType == 919) {
                                PhotoAnnot photoAnnot = ViewerPhotoUtils.getInstance().getPhotoAnnotFromObject(SelectedAnnotList.get(index).getAnnotObject());
                                // The RFI centring helper is reused here for photo rects.
                                RectF photoRect = ViewerPhotoUtils.getCenterAdjustedRfiRect(SelectedAnnotList.get(index).getAnnotObject().getRect(),
                                        mTileViewerActivity.getTileViewerUtil().getPageFactor(), 1f);
                                Enums.PhotoItemStatus photoItemStatus;
                                // Status is derived only from isSaved: saved photos draw as SAVED
                                // and all others as UNSAVED.
                                if (photoAnnot.isSaved()) {
                                    photoItemStatus = Enums.PhotoItemStatus.SAVED;
                                } else photoItemStatus = Enums.PhotoItemStatus.UNSAVED;
                                PhotoDrawUtils.drawPhoto(new PhotoDrawDetails(photoRect, photoItemStatus),
                                        c, 1f, true, mTileViewerActivity.getTileViewerUtil().getPageFactor());
                            }
                        }
                        index++;
                    }
                }
            }
        }
    }

    /**
     * Draws note edit handles only in edit state (DRAW_STATUS 0). Notes are never drawn while
     * being created here.
     */
    private void onDrawNote(Canvas c) {
        if (annotationType == 9 || annotationType == 919) {
            if (DRAW_STATUS == 0) {
                for (int i = 0; i < SelectedAnnotList.size(); i++) {
                    // Unlike the other loops, this one does not check entries for null before
                    // reading their type.
                    if (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == 9) {
                        if (rect_draw != null) {

                            float[] rect_note = new float[4];
                            if (annotationType == 919) {
                                // In multi-select mode each note is drawn from its own selection
                                // rect rather than from rect_draw.
                                NoteTextUtil.transformNoteEditDraw(mTileViewerActivity, this, SelectedAnnotList.get(i).getRect(), c, paint_border, r);
                            } else {

                                // STA_EDIT values 0 to 10 mean an edit is in progress, so the live
                                // rect_draw is used. An all-zero first coordinate falls back to
                                // the stored rect of the selected annotation.
                                if (STA_EDIT >= 0 && STA_EDIT <= 10) {
									if (rect_draw[0] == 0 && rect_draw[0] == 0 && rect_draw[0] == 0 && rect_draw[0] == 0) {
                                        rect_note = getmSelectedAnnotObject().getRect();
                                    } else
										rect_note = rect_draw;

                                }
                                // STA_EDIT of -999 means no edit is in progress, so the stored
                                // rect is always used.
                                if (STA_EDIT == -999) {
                                    rect_note = getmSelectedAnnotObject().getRect();
                                }

                                AppLogger.debug("0 1 2 3", " " + rect_note[0] + " " + rect_note[1] + " " + rect_note[2] + " " + rect_note[3]);

                                // rect_note is still the zero-filled new array if STA_EDIT is
                                // outside both ranges.
                                NoteTextUtil.transformNoteEditDraw(mTileViewerActivity, this, rect_note, c, paint_border, r);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws highlight rectangles: the filled shape during creation and edit handles for the
     * selected highlights.
     */
    private void onDrawRectangleHighLight(Canvas c) {
        if (annotationType == 8 || annotationType == 919) {

            if (rect_draw != null) {
                AppLogger.info("Ondraw", "Ondraw");
                if (DRAW_STATUS == 1) {

                    AppLogger.debug("rect_draw", " " + rect_draw[0] + " " + rect_draw[1] + " " + rect_draw[2] + " " + rect_draw[3]);

                    // This is an alias, not a copy, so any change the draw helper makes to it also
                    // changes rect_draw.
                    float[] rect_ra = rect_draw;

                    paint_border.setAntiAlias(true);
                    // The highlight colour uses the shared highlight opacity with the current red,
                    // green and blue. Alpha is set again after the style change to keep that
                    // opacity.
                    paint_border.setARGB(ViewerConstants.mOpacityForHighLight, viewerConstants.sRed, viewerConstants.sGreen, viewerConstants.sBlue);
                    paint_border.setStyle(Paint.Style.FILL);
                    paint_border.setAlpha(ViewerConstants.mOpacityForHighLight);

                    RectangleHighLight.transformRectangleDraw(mTileViewerActivity, rect_ra, c, paint_border, viewerConstants.mThickness * mTileView.getScale(), r, mTileView.getScale(), viewerConstants, annotationType);
                }


                if (DRAW_STATUS == 0) {

                    for (int i = 0; i < SelectedAnnotList.size(); i++) {
                        // The DRAW_STATUS check inside the loop repeats the outer condition and
                        // changes nothing.
                        if (SelectedAnnotList.get(i) != null && DRAW_STATUS == 0) {
                            if (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == 8) {

                                float[] rect_ra = new float[4];

                                if (annotationType == 919) {
                                    RectangleHighLight.transformRectangleHighLightEditDraw(mTileViewerActivity, this, SelectedAnnotList.get(i).getRect(), c, r, mTileView.getScale(), SelectedAnnotList.get(i));
                                } else {
                                    // While the rect is being edited, rect_draw is shown. When its
                                    // first value is zero, it falls back to the stored rect of the
                                    // selected annotation.
                                    if (STA_EDIT >= 0 && STA_EDIT <= 10) {
                                        rect_ra = rect_draw;

                                        if (rect_ra[0] == 0 && rect_ra[0] == 0 && rect_ra[0] == 0 && rect_ra[0] == 0) {
                                            rect_ra = getmSelectedAnnotObject().getRect();
                                        }
                                    }
                                    if (STA_EDIT == -999) {
                                        rect_ra = getmSelectedAnnotObject().getRect();
                                    }
                                    // In single-select mode the selected annotation from
                                    // getmSelectedAnnotObject is drawn, not list entry i.
                                    RectangleHighLight.transformRectangleHighLightEditDraw(mTileViewerActivity, this, rect_ra, c, r, mTileView.getScale(), getmSelectedAnnotObject());
                                }
                            }
                        }
                    }
                }

            }
        }

    }

    /**
     * Draws plain rectangles: the outline while creating and the edit handles for the selected
     * rectangles.
     */
    private void onDrawRect(Canvas c) {
        if (annotationType == 7 || annotationType == 919) {
            if (rect_draw != null) {
                AppLogger.info("Ondraw", "Ondraw");
                if (DRAW_STATUS == 1) {

                    AppLogger.debug("rect_draw", " " + rect_draw[0] + " " + rect_draw[1] + " " + rect_draw[2] + " " + rect_draw[3]);

                    Rectangle.transformRectangleDraw(rect_draw, c, paint_border, paint_fill, viewerConstants.mThickness * mTileView.getScale(), r, mTileView.getScale());
                }
                if (DRAW_STATUS == 0) {

                    for (int i = 0; i < SelectedAnnotList.size(); i++) {
                        if (SelectedAnnotList.get(i) != null && DRAW_STATUS == 0) {
                            if (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == 7) {

                                // This starts as an alias of rect_draw and is replaced by the
                                // stored rect only under the conditions below.
                                float[] rect_r = rect_draw;

                                if (annotationType == 919) {
                                    // Multi-select draws each rectangle from its annotation
                                    // object's rect, not from the selection entry's rect.
                                    Rectangle.RectSelectEditDraw(mTileViewerActivity, this, SelectedAnnotList.get(i).getAnnotObject().getRect(), c, paint_border, r, mTileView.getScale(), SelectedAnnotList.get(i));
                                } else {
                                    if (STA_EDIT >= 0 && STA_EDIT <= 10) {
                                        if (rect_r[0] == 0 && rect_r[0] == 0 && rect_r[0] == 0 && rect_r[0] == 0) {
                                            rect_r = getmSelectedAnnotObject().getRect();
                                        }
                                    }
                                    if (STA_EDIT == -999) {
                                        rect_r = getmSelectedAnnotObject().getRect();
                                    }


                                    Rectangle.RectSelectEditDraw(mTileViewerActivity, this, rect_r, c, paint_border, r, mTileView.getScale(), getmSelectedAnnotObject());
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Draws measurement lines. During creation the line runs from (rect_draw[0], rect_draw[1]) to
     * (rect_draw[2], rect_draw[3]).
     */
    private void onDrawMeasurementLine(Canvas c) {
        if (annotationType == 93 || annotationType == 919) {
            if (rect_draw != null) {
                if (DRAW_STATUS == 1) {
                    AppLogger.debug("rect_draw", " " + rect_draw[0] + " " + rect_draw[1] + " " + rect_draw[2] + " " + rect_draw[3]);
                    if (checkIfNotShape(rect_draw)) {
                        return;
                    }

                    Line lineDraw = new Line(rect_draw[0], rect_draw[1], rect_draw[2], rect_draw[3]);
                    // The thickness here is divided by the scale, unlike the other shapes, which
                    // multiply by it.
                    MeasurementLine.transformMeasurementLineDraw(rect_draw, lineDraw, c, paint_border, paint_fill, viewerConstants.mThickness / mTileView.getScale(), r, mTileView.getScale(), null);
                } else if (DRAW_STATUS == 0) {
                    for (int i = 0; i < SelectedAnnotList.size(); i++) {
                        if (SelectedAnnotList.get(i) != null) {
                            if (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == 93) {
                                AppLogger.info("Ondraw", "Found Ondraw");
                                float[] rect_ml = new float[4];
                                if (annotationType == 919) {
                                    MeasurementLine.transformMeasurementLineEditDraw(SelectedAnnotList.get(i).getRect(), c, mTileView.getScale(),
                                            SelectedAnnotList.get(i).getAnnotObject(),
                                            false,
                                            false);

                                } else {

                                    // Only rect_ml[0] is checked here for the fallback to the
                                    // stored rect.
                                    if (STA_EDIT >= 0 && STA_EDIT <= 10) {
                                        rect_ml = rect_draw;
                                        if (rect_ml[0] == 0) {

                                            rect_ml = getmSelectedAnnotObject().getRect();
                                        }

                                        // selectedLine is refreshed from the selected annotation,
                                        // so the stored Line below always matches what is edited.
                                        selectedLine = getmSelectedAnnotObject().getLine();
                                    }
                                    if (STA_EDIT == -999) {

                                        rect_ml = getmSelectedAnnotObject().getRect();
                                        selectedLine = getmSelectedAnnotObject().getLine();

                                    }
                                    // With no selected line, nothing is drawn. The selected line
                                    // is written back into the list entry's annotation before
                                    // drawing.
                                    if (selectedLine != null) {
                                        SelectedAnnotList.get(i).getAnnotObject().setLine(selectedLine);
                                        MeasurementLine.transformMeasurementLineEditDraw(rect_ml, c, mTileView.getScale(),
                                                SelectedAnnotList.get(i).getAnnotObject(),
                                                !SelectedAnnotList.get(i).getAnnotObject().isSaved(),
                                                isResize);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * Draws freehand measurements, with type 89 for area and 90 for length. During creation it
     * needs at least one point in freeHandPointList.
     */
    private void onDrawMeasurementFreehand(Canvas c) {
        if (annotationType == 89 || annotationType == 90 || annotationType == 919) {
            if (DRAW_STATUS == 1) {
                if (freeHandPointList != null && freeHandPointList.size() > 0) {
                    if (annotationType == 89) {
                        // Both types set the same measurement fill colour. Only the length type
                        // (90) also passes freehandLengthMO to the draw call.
                        paint_fill.setARGB(
                                viewerConstants.fMeasurementAlpha,
                                viewerConstants.fMeasurementRed,
                                viewerConstants.fMeasurementGreen,
                                viewerConstants.fMeasurementBlue);
                        MeasurementFreehand.transformMeasurementFreehandDraw(freeHandPointList, rect_draw, annotationType, c, paint_border,
                                paint_fill,
                                viewerConstants.mThickness * mTileView.getScale(),
                                r, mTileView.getScale(), null);
                    } else if (annotationType == 90) {
                        paint_fill.setARGB(
                                viewerConstants.fMeasurementAlpha,
                                viewerConstants.fMeasurementRed,
                                viewerConstants.fMeasurementGreen,
                                viewerConstants.fMeasurementBlue);

                        MeasurementFreehand.transformMeasurementFreehandDraw(freeHandPointList, rect_draw, annotationType, c,
                                paint_border, paint_fill,
                                viewerConstants.mThickness * mTileView.getScale(), r,
                                mTileView.getScale(), null, freehandLengthMO);
                    }
                }

            } else if (DRAW_STATUS == 0) {
                for (int i = 0; i < SelectedAnnotList.size(); i++) {
                    if (SelectedAnnotList.get(i) != null) {
                        if (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == 89 || SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == 90) {
                            if (annotationType == 919) {

                                if (SelectedAnnotList.get(i).getPointList() != null && (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == 89 || SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == 90)) {
                                    MeasurementFreehand.MeasurementFreehandSelectEditDraw(SelectedAnnotList.get(i).getRect(), SelectedAnnotList.get(i).getPointList(), c, paint_border, mTileView.getScale(), SelectedAnnotList.get(i).getAnnotObject());
                                }
                            } else {
                                if (STA_EDIT >= 0 && STA_EDIT <= 10) {
                                    // This replaces freeHandPointList with the selected
                                    // annotation's points. It also affects later creation draws
                                    // until the list is set again.
                                    this.freeHandPointList = getmSelectedAnnotObject().getPointList();
                                    if (this.freeHandPointList != null) {
                                        // Recomputes the shape's bounding rect from its points.
                                        // The return value is not used here.
                                        MathUtil.calculateRectForAnyShape(this.freeHandPointList);
                                    }
                                } else if (STA_EDIT == -999) {
                                    getmSelectedAnnotObject().getRect();
                                    this.freeHandPointList = getmSelectedAnnotObject().getPointList();
                                }

                                if (this.freeHandPointList != null) {
                                    // Inside this branch annotationType is never 919, so only
                                    // single-select types 89 and 90 are drawn.
                                    if (annotationType == 89 || annotationType == 90) {
                                        MeasurementFreehand.MeasurementFreehandSelectEditDraw(SelectedAnnotList.get(i).getRect(), this.freeHandPointList, c, paint_border, mTileView.getScale(), SelectedAnnotList.get(i).getAnnotObject());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
