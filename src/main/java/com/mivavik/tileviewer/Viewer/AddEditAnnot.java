/*
 * Creates, redraws and removes page annotations and markers in the tile viewer, keeping the
 * activity's object lists and the on-screen views in step. Shape annotations live in the
 * activity's arryObj list and as children of an overlay RelativeLayout, while RFI, photo and note
 * items live in markArrayObj and as markers in the TileView's marker layout; in both places a
 * view's child position is expected to equal the object's stored index. addAnnotation builds a new
 * AnnotObject from a template and appends both object and view. editAnnotation writes an existing
 * object back at its index and inserts a new view there, and removeAnnotation deletes the view,
 * shifts later indices down and drops the object. Measurement views are also tracked in
 * annotObjectViewHashMap and calibration lines in calibratorContainer, and the save button is
 * switched as unsaved work appears or disappears.
 */
package com.mivavik.tileviewer.Viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.Cloud;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;
import com.mivavik.tileviewer.Viewer.annot.calibration.CalibrationLine;
import com.mivavik.tileviewer.Viewer.annot.calibration.CalibrationLineDrawCanvas;
import com.mivavik.tileviewer.Viewer.annot.calibration.CalibrationUpdater;
import com.mivavik.tileviewer.Viewer.annot.calibration.MeasurementCanvas;
import com.mivavik.tileviewer.Viewer.annot.calibration.MeasurementObject;
import com.mivavik.tileviewer.Viewer.annot.object.Callout;
import com.mivavik.tileviewer.Viewer.annot.object.TextNoteObject;
import com.mivavik.tileviewer.Viewer.annot.photo.PhotoDrawCanvas;
import com.mivavik.tileviewer.Viewer.annot.punch.PunchDrawCanvas;
import com.mivavik.tileviewer.Viewer.annot.rfi.RfiDrawCanvas;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.mathutils.MathUtil;
import com.mivavik.tileviewer.Viewer.mathutils.ReaderLoadOperation;
import com.mivavik.tileviewer.Viewer.ui.NavigationAndSaveUtility;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;
import com.mivavik.tileviewer.Viewer.widgets.ArrowDrawCanvas;
import com.mivavik.tileviewer.Viewer.widgets.CalloutDrawCanvas;
import com.mivavik.tileviewer.Viewer.widgets.CircleDrawCanvas;
import com.mivavik.tileviewer.Viewer.widgets.CloudDrawCanvas;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;
import com.mivavik.tileviewer.Viewer.widgets.FreeHandDrawCanvas;
import com.mivavik.tileviewer.Viewer.widgets.LineDrawCanvas;
import com.mivavik.tileviewer.Viewer.widgets.NoteDrawCanvas;
import com.mivavik.tileviewer.Viewer.widgets.RectDrawCanvas;

import java.math.BigDecimal;
import java.util.ArrayList;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

/**
 * Holds no fields, so every method works only on the activity, views and objects passed in. The
 * two static methods synchronize on the class object, while addAnnotation and editAnnotation
 * synchronize on the instance, so a static call and an instance call do not exclude each other.
 * Every method creates or changes Android views, which must be done on the UI thread.
 */
public class AddEditAnnot{

    /**
     * Removes the selected annotation or note marker and disables saving when no unsaved annotation is left.
     */
    public synchronized static void removeAnnotation(TileViewerActivity mMainAct, RelativeLayout overlayLayout, ArrayList<AnnotObject> arryObj, SelectedAnnotObject mSelectedAnnotation){
        overlayLayout.setFocusable(true);
        overlayLayout.requestFocus();
        // Only NOTE takes the marker branch, which removes from the TileView's marker layout and
        // markArrayObj. Every other type is removed from the overlay layout and arryObj in the
        // else branch, using the same stored index for the view and the list entry.
        if(mSelectedAnnotation.getAnnotObject().getAnnotType() == AnnotationType.NOTE) {
            int index=mSelectedAnnotation.getIndex();
            // The guard skips the whole removal, list entry included, when the index is not below
            // the marker child count. For example, with 3 markers an index of 3 leaves both the
            // layout and markArrayObj unchanged.
            if (mMainAct.getTileView().getMarkerLayout().getChildCount()>index) {
                if (mMainAct.getTileView().getMarkerLayout().getChildCount()>0 &&
                        mMainAct.getTileView().getMarkerLayout().getChildAt(index)!=null) {
                    mMainAct.getTileView().getMarkerLayout().removeViewAt(index);
                }

                // Shifts every later entry's stored index down by one so each remaining note keeps
                // an index equal to its list position after the removal. Removing index 1 from a
                // list of 4 renumbers entries 2 and 3 to 1 and 2.
                for (int i = index+1; i < mMainAct.markArrayObj.size(); i++) {
                    mMainAct.markArrayObj.get(i).setIndex(i-1);
                }

                // The list removal comes last because the loop above reads entries by their
                // positions before the removal.
                mMainAct.markArrayObj.remove(index);
            }
        }else{
            int index=mSelectedAnnotation.getIndex();
            // The same index addresses both the overlay child and the arryObj entry. This holds
            // only while views are appended and inserted in list order, which is what
            // addAnnotation and editAnnotation do.
            if (overlayLayout.getChildCount()>index) {
                if (overlayLayout.getChildCount()>0 &&
                        overlayLayout.getChildAt(index)!=null) {
                    overlayLayout.removeViewAt(index);
                }

                // Measurement tools have a second registration in a map that must also be dropped,
                // or the map would keep the deleted object and its view. The object is read here
                // after its view has left the layout but before it leaves arryObj, so the index
                // still points at it.
                if (MeasurementObject.isMeasurementTool(arryObj.get(index).getAnnotType())) {
                    /**
                     * Remove Annotation View from HashMaps, Calibration View should only be removed from Calibrator ContainerHashMap
                     */
                    if (arryObj.get(index).getAnnotType() == AnnotationType.CALIBRATION_LINE) {
                        // When the removed line is the active calibrator, isCalibrated is cleared
                        // and setActiveCalibrator is called with whatever getActiveCalibrator
                        // returns once the line is out of calibratorContainer.
                        if (CalibrationUpdater.getActiveCalibrator(mMainAct) == arryObj.get(index)){
                            mMainAct.calibratorContainer.remove(arryObj.get(index));

                            /* Reset current Calibrator */
                            CalibrationLine.isCalibrated = false;
                            CalibrationUpdater.setActiveCalibrator(CalibrationUpdater.getActiveCalibrator(mMainAct), mMainAct);
                        }else {
                            // An inactive calibration line only needs its container entry dropped;
                            // the active calibrator and isCalibrated stay as they are.
                            mMainAct.calibratorContainer.remove(arryObj.get(index));
                        }
                    }else {
                        // Other measurement types were put into annotObjectViewHashMap when added
                        // or edited, so that is where they are removed from.
                        mMainAct.annotObjectViewHashMap.remove(arryObj.get(index));
                    }
                }

                // Renumbers later annotations before the removal, as in the note branch. Removing
                // index 0 from [A, B, C] leaves B and C carrying indices 0 and 1.
                for (int i = index + 1; i < arryObj.size(); i++) {
                    arryObj.get(i).setIndex(i-1);
                }

                arryObj.remove(index);
            }
        }

        // Recomputes whether any unsaved work remains after the removal. This method can only
        // switch save off; it never enables it.
        boolean isAnyChange = false;

        if(mMainAct.markArrayObj.size()>0 || mMainAct.arryObj.size()>0) {
            // Punch annotations are skipped in this scan, so an unsaved punch alone does not keep
            // save enabled.
            for (AnnotObject arryObject : mMainAct.arryObj){
                if (arryObject.getAnnotType() != AnnotationType.PUNCH && !arryObject.isSaved()){
                    isAnyChange = true;
                    break;
                }
            }

            // In this loop an unsaved marker entry of any type marks a change and stops the scan;
            // saved entries are passed over.
            for (AnnotObject projAnnotObj : mMainAct.markArrayObj){
                if ((projAnnotObj.getAnnotType() == AnnotationType.PHOTO && projAnnotObj.getAnnotType() == AnnotationType.RFI) || projAnnotObj.isSaved()){
                    continue;
                }
                isAnyChange = true;
                break;
            }

            for (AnnotObject arryObject : mMainAct.markArrayObj){
                if (arryObject.getAnnotType() == AnnotationType.PHOTO && !arryObject.isSaved()){
                    isAnyChange = true;
                    break;
                }
            }

            // Save is disabled only when no scan found unsaved work; otherwise the button is left
            // in whatever state it had.
            if(!isAnyChange){
                mMainAct.getNavigationAndSaveUtility().disableSave();
            }
        } else {
            // With both lists empty there is nothing left to save, so save is disabled at once.
            mMainAct.getNavigationAndSaveUtility().disableSave();
        }
    }

    /**
     * Takes all selected annotations out of edit state and redraws them at their new position.
     */
    public synchronized static void removeEditState(TileViewerActivity mMainAct) {
        // Runs only when the draw view has a non-empty selection. Each selected annotation is
        // converted from zoomed drawing coordinates back to unscaled page coordinates and then
        // handed to the activity's editAnnotation to be redrawn.
        if(mMainAct.mDrawView.getSelectedAnnotList()!=null && mMainAct.mDrawView.getSelectedAnnotList().size()>0) {
            int removeSelectedAnnotsCount=0;
            for (int j=0; j<mMainAct.mDrawView.getSelectedAnnotList().size(); j++) {

                SelectedAnnotObject mSelectedAnnotation= mMainAct.mDrawView.getSelectedAnnotList().get(j);
                if(mSelectedAnnotation!=null) {
                    // Before each annotation is committed, the draw view's edit state is set to
                    // -999 and its drag rect to a new zeroed four-element array.
                    mMainAct.mDrawView.STA_EDIT = -999;
                    mMainAct.mDrawView.rect_draw = new float[4];
                    if(mSelectedAnnotation.getLine()!=null) {
                        // Line endpoints are held at the current zoom while editing, and dividing
                        // by the TileView scale returns them to scale 1. At scale 2.0 a start of
                        // (300, 120) becomes (150, 60).
                        mSelectedAnnotation.getLine().startX /= mMainAct.getTileView().getScale();
                        mSelectedAnnotation.getLine().startY /= mMainAct.getTileView().getScale();
                        mSelectedAnnotation.getLine().stopX /= mMainAct.getTileView().getScale();
                        mSelectedAnnotation.getLine().stopY /= mMainAct.getTileView().getScale();
                    }

                    if(mSelectedAnnotation.getPointList()!= null)
                    {
                        // Annotations with a point list get their points transformed by the draw
                        // view and stored on the AnnotObject. Their rect is then recomputed from
                        // the selection's point list, transformed by Rectangle and passed through
                        // transformHigestScale.
                        ArrayList<PointF> apoints=mMainAct.mDrawView.getTransformedPointForInk(mSelectedAnnotation.getPointList());
                        AnnotObject obj=mSelectedAnnotation.getAnnotObject();
                        obj.setPointList(apoints);
                        mSelectedAnnotation.setRect(mMainAct.mDrawView.transformHigestScale(Rectangle.transformRectangle(MathUtil.calculateRectForAnyShape(mSelectedAnnotation.getPointList()))));
                        mSelectedAnnotation.setAnnotObject(obj);
                    }
                    // Annotations without a point list only have their existing rect transformed
                    // the same way.
                    if(mSelectedAnnotation.getPointList()==null)
                       mSelectedAnnotation.setRect(mMainAct.mDrawView.transformHigestScale(Rectangle.transformRectangle(mSelectedAnnotation.getRect())));
                    // Callouts rebuild their geometry with the inverse zoom, so scale 4 gives a
                    // factor of 0.25. The callout's canvas rect then replaces the rect computed
                    // above, on both the object and the selection.
                    if(mSelectedAnnotation.getAnnotObject().getCallout()!=null) {
                        AnnotObject itemAt = mSelectedAnnotation.getAnnotObject();
                        float scl = mMainAct.getTileView().getScale();
                        float inverseScale = 1.0f / scl;
                        Callout co = new Callout(itemAt.getCallout(), inverseScale);
                        // putting back to transformed callout
                        itemAt.setCallout(co);
                        itemAt.setRect(co.getRectForCanvas());
                        mSelectedAnnotation.setRect(itemAt.getRect());
                        mSelectedAnnotation.setAnnotObject(itemAt);
                    }
                    // Commits through the activity with the rect chosen above for this annotation
                    // type.
                    mMainAct.editAnnotation(mSelectedAnnotation.getRect(), mSelectedAnnotation.getAnnotObject());
                }
                // Counts every visited slot, null entries included, so after the loop the count
                // equals the list size unless the list changed while the loop ran.
                removeSelectedAnnotsCount++;
            }
            // Clears the selection and detaches the draw view only after every entry was
            // committed. The list size is read again here because the edit calls run in between.
            if(mMainAct.mDrawView.getSelectedAnnotList()!=null && removeSelectedAnnotsCount==mMainAct.mDrawView.getSelectedAnnotList().size()) {
                mMainAct.mDrawView.getSelectedAnnotList().clear();
                mMainAct.getTileView().removeView(mMainAct.mDrawView);
            }
        }
    }

    /**
     * Creates a new annotation of the given type and adds its view to the page.
     */
    public synchronized void addAnnotation(float[] rect, int annotType, AnnotObject obj, TileViewerActivity mMainAct, TileView mTileView, DrawView mDrawView, RelativeLayout mOverlayLayout, Context mContext, ViewerConstants viewerConstants, NavigationAndSaveUtility mNavigationAndSaveUtility) {
        // mrkupId starts at -1000 and is then set to the template's markup id. Every case below
        // passes it on to createAnnot.
        long mrkupId=-1000;
        if(String.valueOf(obj.getmMarkUpId()).length()>0)
        {
            mrkupId=obj.getmMarkUpId();
        }
        // pageFactor and markPageFactor read the same getter. markPageFactor drives the thickness
        // rescale and marker icon size, and pageFactor drives the freehand and note canvas
        // offsets. annotPageFactor is the 1-based position in the page array, for example 2 for
        // index 1, and is stored on each new object.
        float pageFactor = mMainAct.getTileViewerUtil().getPageFactor();
        int annotPageFactor = mMainAct.getTileViewerUtil().getIndexInPageArray() + 1;
        float markPageFactor = mMainAct.getTileViewerUtil().getPageFactor();
        // Border and fill are rebuilt as new AnnotColor instances from the template's components,
        // so most new annotations do not share color objects with obj. The TEXT, NOTE and CALLOUT
        // cases pass obj's colors directly instead.
        AnnotColor boderColor = new AnnotColor(obj.getBoderColor().getAlpha(), obj.getBoderColor().getRed(), obj.getBoderColor().getGreen(), obj.getBoderColor().getBlue(), obj.getBoderColor().getInitialColor());
        AnnotColor fillColor = new AnnotColor(obj.getFillColor().getAlpha(), obj.getFillColor().getRed(), obj.getFillColor().getGreen(), obj.getFillColor().getBlue(), obj.getFillColor().getInitialColor());

        // A line or arrow that arrives with rect[0] == 0 gets its box computed by MathUtil from
        // its two endpoints.
        if (rect[0] == 0 && (obj.getAnnotType() == AnnotationType.LINE || obj.getAnnotType() == AnnotationType.ARROW)) {
            ArrayList<PointF> linePoints=new ArrayList<PointF>();
            linePoints.add(new PointF(obj.getLine().startX,obj.getLine().startY));
            linePoints.add(new PointF(obj.getLine().stopX,obj.getLine().stopY));
            rect = MathUtil.calculateRectForAnyShape(linePoints);
        }

        // Callouts always take their box from the callout geometry, whatever rect was passed in.
        if(obj.getAnnotType() == AnnotationType.CALLOUT)
            rect = obj.getCallout().getRectForCanvas();

        // Calibration and measurement lines always derive the box from their endpoints, even when
        // rect[0] is non-zero, so the frame stored below matches the line.
        if(obj.getAnnotType() == AnnotationType.CALIBRATION_LINE || obj.getAnnotType() == AnnotationType.MEASUREMENT_LINE)
        {
            ArrayList<PointF> linePoints=new ArrayList<PointF>();
            linePoints.add(new PointF(obj.getLine().startX,obj.getLine().startY));
            linePoints.add(new PointF(obj.getLine().stopX,obj.getLine().stopY));

            rect = MathUtil.calculateRectForAnyShape(linePoints);
        }
        // The switch is on the annotType argument, while the box adjustments above used obj's
        // type, so the two are expected to agree. Each case creates the object, appends it to its
        // list, rescales thickness, sizes the layout params, builds the drawing view and attaches
        // it. Both the append and the attach must happen so the list index and child index stay
        // equal.
        switch (annotType) {
            /*Punch*/
            case AnnotationType.PUNCH:
                // rect[0] + (rect[2] - rect[0]) is rect[2] up to float rounding, so this passes
                // the same four values in a new array and does not share the caller's rect. Punch
                // takes its index from the annotation counter, not the markup counter.
                final AnnotObject annotObject = ReaderLoadOperation.createAnnot("",
                        new float[]{rect[0], rect[1], rect[0] + (rect[2] - rect[0]), rect[1] + (rect[3] - rect[1])},
                        mMainAct.getCurrentAnnotIndex(), annotType, null, annotPageFactor,
                        Float.parseFloat(obj.getAntEntity().getEntityThicknes()), boderColor, fillColor, false,
                        System.currentTimeMillis(), mrkupId, false, true, false, obj
                                .isSaved(),obj.isSystemDefined());
                // Punches are marked saved whatever the template says.
                annotObject.setSaved(true);
                if(obj.getProjectManagementTool()!= null) {
                    annotObject.setProjectManagementTool(obj.getProjectManagementTool());
                }
                // Appending before building the view keeps the object's list position equal to the
                // overlay child position the view receives below.
                mMainAct.arryObj.add(annotObject);
                // Thickness is fixed at 10 for punches before sizing. A rect of [100,200,160,240]
                // gives a 75 x 55 view (60 + 15, 40 + 15) at margins (95, 195), half the thickness
                // left and up.
                annotObject.getAntEntity().setEntityThicknes(String.valueOf(10));
                RelativeLayout.LayoutParams punchParam = new RelativeLayout.LayoutParams(
                        (int) ((rect[2] - rect[0]) + (Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()) * 1.5)),
                        (int) ((rect[3] - rect[1]) + (Float.parseFloat(annotObject.getAntEntity().getEntityThicknes()) * 1.5)));
                punchParam.setMargins((int) (rect[0] - (Float.parseFloat(annotObject.getAntEntity().getEntityThicknes())) / 2), (int) (rect[1] - (Float.parseFloat(annotObject.getAntEntity().getEntityThicknes())) / 2), 0, 0);
                // The canvas gets a zero-origin rect of the shape's size; its page position comes
                // only from the layout margins.
                mOverlayLayout.addView(new PunchDrawCanvas(mContext, new float[]{0, 0, rect[2] - rect[0], rect[3] - rect[1]}, annotObject), punchParam);
                break;
            /*end punch*/
            /*RFI marker*/
            case AnnotationType.RFI:
                // RFI objects take their index from the markup counter, go to markArrayObj and are
                // always marked saved.
                AnnotObject annotObjectRfi = ReaderLoadOperation.createAnnot("",
                        new float[]{rect[0], rect[1], rect[2], rect[3]},
                        mMainAct.getCurrentMarkupindex(), AnnotationType.RFI, null, annotPageFactor,
                        Float.parseFloat(obj.getAntEntity().getEntityThicknes()), boderColor, fillColor, false,
                        System.currentTimeMillis(), mrkupId, false, true, false, obj
                                .isSaved(),obj.isSystemDefined());
                annotObjectRfi.setSaved(true);
                if(obj.getProjectManagementTool()!= null) {
                    annotObjectRfi.setProjectManagementTool(obj.getProjectManagementTool());
                }
                mMainAct.markArrayObj.add(annotObjectRfi);

                // The icon side shrinks as the page factor grows: 100 / 2.0 gives a 50 px square,
                // and fractions are cut off by the int cast.
                int iconWidth6 = (int) (100 / markPageFactor);
                int iconHeight6 = iconWidth6;
                RelativeLayout.LayoutParams markerIcon6 = new RelativeLayout.LayoutParams(iconWidth6, iconHeight6);

                // The icon is drawn once into this local bitmap before the view is attached; the
                // bitmap is not kept afterwards.
                Bitmap bitmapMarkerIcon6 = Bitmap.createBitmap(iconWidth6, iconHeight6, Bitmap.Config.ARGB_8888); //use ARGB_8888 for better quality
                Canvas canvasMarkerIcon6 = new Canvas(bitmapMarkerIcon6);

                View rfiIcon = new RfiDrawCanvas(mContext,new float[]{0, 0, iconWidth6, iconHeight6}, annotObjectRfi);
                rfiIcon.draw(canvasMarkerIcon6);

                RelativeLayout rfiLayout= new RelativeLayout(mMainAct);
                rfiLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                rfiLayout.addView(rfiIcon,markerIcon6);
                // The marker is placed at the centre of rect with both anchors set to -0.5. A rect
                // of [100,200,160,240] places it at (130, 220).
                mTileView.addMarker(rfiLayout,(rect[0]+(rect[2]-rect[0])/2),(rect[1]+(rect[3]-rect[1])/2),(float) -0.5,(float) -0.5);
                // DRAW_STATUS is reset to 0 after a marker is placed, as the photo and note cases
                // also do.
                mDrawView.DRAW_STATUS = 0;
                break;
            /*RFI marker end */
            /*Pushpin */
            case AnnotationType.PHOTO:
                // Photo markers follow the RFI path, but keep the template's saved flag instead of
                // forcing it to true.
                AnnotObject annotObjectMarker = ReaderLoadOperation.createAnnot("",
                        new float[]{rect[0], rect[1], rect[2], rect[3]},
                        mMainAct.getCurrentMarkupindex(), AnnotationType.PHOTO, null, annotPageFactor,
                        Float.parseFloat(obj.getAntEntity().getEntityThicknes()), boderColor, fillColor, false,
                        System.currentTimeMillis(), mrkupId, false, true, false, obj
                                .isSaved(),obj.isSystemDefined());
                if(obj.getProjectManagementTool()!= null) {
                    annotObjectMarker.setProjectManagementTool(obj.getProjectManagementTool());
                }
                annotObjectMarker.setSaved(obj.isSaved());
                mMainAct.markArrayObj.add(annotObjectMarker);
                int iconWidth = (int) (100 / markPageFactor);
                int iconHeight = iconWidth;
                RelativeLayout.LayoutParams markerIcon = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
                Bitmap bitmapMarkerIcon = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888); //use ARGB_8888 for better quality
                Canvas canvasMarkerIcon = new Canvas(bitmapMarkerIcon);

                PhotoDrawCanvas pushPinIcon =new PhotoDrawCanvas(mContext, new float[]{0,0,iconWidth,iconHeight},annotObjectMarker);
                pushPinIcon.draw(canvasMarkerIcon);
                RelativeLayout pinLayout= new RelativeLayout(mMainAct);
                pinLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                pinLayout.addView(pushPinIcon,markerIcon);
                mTileView.addMarker(pinLayout,(rect[0]+(rect[2]-rect[0])/2),(rect[1]+(rect[3]-rect[1])/2),(float) -0.5,(float) -0.5);
                mDrawView.DRAW_STATUS = 0;
                break;
            /*End Pushpin */
            /*Circle*/
            case AnnotationType.CIRCLE:
                // Circle shows the pattern most shape cases repeat. The object is created from a
                // copy of rect and appended to arryObj, and the draw view is dropped only in
                // single-click mode.
                AnnotObject annotObject7 = ReaderLoadOperation.createAnnot("",
                        new float[]{rect[0], rect[1], rect[0] + (rect[2] - rect[0]), rect[1] + (rect[3] - rect[1])},
                        mMainAct.getCurrentAnnotIndex(), AnnotationType.CIRCLE, null, annotPageFactor,
                        Float.parseFloat(obj.getAntEntity().getEntityThicknes()), boderColor, fillColor, false,
                        System.currentTimeMillis(), mrkupId, false, true, false, obj
                                .isSaved(),obj.isSystemDefined());
                mMainAct.arryObj.add(annotObject7);
                // Outside single-click mode the draw view is not removed here and stays attached
                // to the TileView.
                if (mMainAct.getTileViewerUtil().getmIsSilgleClick()) {
                    mTileView.removeView(mDrawView);
                }
                // Thickness is rescaled once, at creation, as t / (markPageFactor / 2) *
                // getAnnotPageFactor(). With t = 4, page factor 4 and annot page factor 1 this
                // gives 2. getAnnotPageFactor() is the TileViewerUtil getter, not the local
                // annotPageFactor, and editAnnotation later uses the stored value unchanged.
                annotObject7.getAntEntity().setEntityThicknes(String.valueOf((Float.parseFloat(annotObject7.getAntEntity().getEntityThicknes())) / (markPageFactor / 2) * (mMainAct.getTileViewerUtil().getAnnotPageFactor())));

                // Width and height add 1.5 x thickness and the margins step back half a thickness,
                // leaving room for the stroke. With t = 2 and a 50 x 30 rect that is 53 x 33,
                // moved 1 px up and left.
                RelativeLayout.LayoutParams circleParam = new RelativeLayout.LayoutParams((int) (rect[2] - rect[0] + (Float.parseFloat(annotObject7.getAntEntity().getEntityThicknes()) * 1.5)), (int) (rect[3] - rect[1] + (Float.parseFloat(annotObject7.getAntEntity().getEntityThicknes())) * 1.5));
                circleParam.setMargins((int) (rect[0] - (Float.parseFloat(annotObject7.getAntEntity().getEntityThicknes())) / 2), (int) (rect[1] - (Float.parseFloat(annotObject7.getAntEntity().getEntityThicknes())) / 2), 0, 0);
                mOverlayLayout.addView(new CircleDrawCanvas(mContext, new float[]{0, 0, rect[2] - rect[0], rect[3] - rect[1]},annotObject7,mTileView, viewerConstants), circleParam);
                break;
            /*end circle*/
            case AnnotationType.FREEHAND:
                // Freehand passes the template's point list and a thickness cut down to int by the
                // cast.
                AnnotObject annotObject15 = ReaderLoadOperation.createAnnot("",
                        new float[]{rect[0], rect[1], rect[0] + (rect[2] - rect[0]), rect[1] + (rect[3] - rect[1])},
                        mMainAct.getCurrentAnnotIndex(), AnnotationType.FREEHAND, null, annotPageFactor,
                        (int) Float.parseFloat(obj.getAntEntity().getEntityThicknes()), boderColor, fillColor,obj.getPointList(), false,
                        System.currentTimeMillis(), mrkupId, false, true, false, obj
                                .isSaved(),obj.isSystemDefined());
                mMainAct.arryObj.add(annotObject15);
                if(mMainAct.getTileViewerUtil().getmIsSilgleClick()){
                    mTileView.removeView(mDrawView);
                }
                annotObject15.getAntEntity().setEntityThicknes(String.valueOf((Float.parseFloat(annotObject15.getAntEntity().getEntityThicknes())) / (markPageFactor / 2) * (mMainAct.getTileViewerUtil().getAnnotPageFactor())));
                RelativeLayout.LayoutParams freeHandParam15 = new RelativeLayout.LayoutParams((int) (rect[2] - rect[0] + (Float.parseFloat(annotObject15.getAntEntity().getEntityThicknes()) * 1.5 )), (int) (rect[3] - rect[1] + (Float.parseFloat(annotObject15.getAntEntity().getEntityThicknes())) * 1.5));
                // Freehand margins step back a full thickness, not half as in the circle and
                // rectangle cases.
                freeHandParam15.setMargins((int) (rect[0] - (Float.parseFloat(annotObject15.getAntEntity().getEntityThicknes())) ), (int) (rect[1] - (Float.parseFloat(annotObject15.getAntEntity().getEntityThicknes()))), 0, 0);
                Bitmap bitmapFreeHand15 = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888); //use ARGB_8888 for better quality
                Canvas canvasFreeHand15 = new Canvas(bitmapFreeHand15);
                // The canvas rect starts t / pageFactor in from the corner using the rescaled
                // thickness. Its far edge adds the template's original thickness times the current
                // zoom, divided by pageFactor, and the page rect is passed along as well.
                View freehandDrawCanvas15 = new FreeHandDrawCanvas(mContext,new float[]{Float.parseFloat(annotObject15.getAntEntity().getEntityThicknes()) / pageFactor + 0, Float.parseFloat(annotObject15.getAntEntity().getEntityThicknes()) / pageFactor + 0, rect[2] - rect[0] + Float.parseFloat(obj.getAntEntity().getEntityThicknes()) * mTileView.getScale() / pageFactor, rect[3] - rect[1] + Float.parseFloat(obj.getAntEntity().getEntityThicknes()) * mTileView.getScale() / pageFactor},annotObject15,mTileView, rect,viewerConstants);
                freehandDrawCanvas15.draw(canvasFreeHand15);
                mOverlayLayout.addView(freehandDrawCanvas15, freeHandParam15);
                break;
            /*cloud*/
            case AnnotationType.CLOUD:
                // Cloud stores the box returned by getTransformedMinRect at factor 1.0, and that
                // box, not rect, drives the object and the canvas size.
                final float[] dragDataRect4 = Cloud.getTransformedMinRect(rect, 1.0f);
                AnnotObject annotObject99 = ReaderLoadOperation.createAnnot("",
                        new float[]{dragDataRect4[0], dragDataRect4[1], dragDataRect4[0] + (dragDataRect4[2] - dragDataRect4[0]), dragDataRect4[1] + (dragDataRect4[3] - dragDataRect4[1])},
                        mMainAct.getCurrentAnnotIndex(), AnnotationType.CLOUD, null, annotPageFactor,
                        Float.parseFloat(obj.getAntEntity().getEntityThicknes()), boderColor, fillColor, false,
                        System.currentTimeMillis(), mrkupId, false, true, false, obj
                                .isSaved(),obj.isSystemDefined());

                mMainAct.arryObj.add(annotObject99);
                if(mMainAct.getTileViewerUtil().getmIsSilgleClick()){
                    mTileView.removeView(mDrawView);
                }
                annotObject99.getAntEntity().setEntityThicknes(String.valueOf((Float.parseFloat(annotObject99.getAntEntity().getEntityThicknes())) / (markPageFactor / 2) * (mMainAct.getTileViewerUtil().getAnnotPageFactor())));

                float thickness = Float.parseFloat(annotObject99.getAntEntity().getEntityThicknes());
                // getCloudCanvasSizeAndMargins is read as {width, height} in row 0 and {left, top}
                // margins in row 1.
                final int[][] cloudCanvasSize = Cloud.getCloudCanvasSizeAndMargins(dragDataRect4, thickness);

                RelativeLayout.LayoutParams cloudParam4 = new RelativeLayout.LayoutParams(
                        cloudCanvasSize[0][0],
                        cloudCanvasSize[0][1]);
                cloudParam4.setMargins(cloudCanvasSize[1][0], cloudCanvasSize[1][1], 0, 0);
                float[] canvasRect4 = new float[4];
                // The cloud drawing is inset by half the stroke: thickness 6 and an 80 x 40 box
                // give the canvas rect [3, 3, 83, 43].
                float pad = thickness / 2f;
                canvasRect4[0] = pad;
                canvasRect4[1] = pad;
                canvasRect4[2] = pad + ((dragDataRect4[2] - dragDataRect4[0]));
                canvasRect4[3] = pad + ((dragDataRect4[3] - dragDataRect4[1]));
                mOverlayLayout.addView(new CloudDrawCanvas(mContext, canvasRect4, annotObject99, mTileView, viewerConstants), cloudParam4);
                break;

            /*end cloud*/

            /*free hand*/
            case AnnotationType.HIGHLIGHT:
                // Highlight shares the freehand layout, but its far canvas edge casts thickness x
                // zoom to int before dividing. Thickness 3 at zoom 1.5 gives 4, not 4.5, before
                // the division by pageFactor.
                AnnotObject annotObject3 = ReaderLoadOperation.createAnnot("",
                        new float[]{rect[0], rect[1], rect[0] + (rect[2] - rect[0]), rect[1] + (rect[3] - rect[1])},
                        mMainAct.getCurrentAnnotIndex(), AnnotationType.HIGHLIGHT, null, annotPageFactor,
                        (int) Float.parseFloat(obj.getAntEntity().getEntityThicknes()), boderColor, fillColor,obj.getPointList(), false,
                        System.currentTimeMillis(), mrkupId, false, true, false, obj
                                .isSaved(),obj.isSystemDefined());
                mMainAct.arryObj.add(annotObject3);
                if(mMainAct.getTileViewerUtil().getmIsSilgleClick()){
                    mTileView.removeView(mDrawView);
                }
                annotObject3.getAntEntity().setEntityThicknes(String.valueOf((Float.parseFloat(annotObject3.getAntEntity().getEntityThicknes())) / (markPageFactor / 2) * (mMainAct.getTileViewerUtil().getAnnotPageFactor())));
                RelativeLayout.LayoutParams freeHandParam = new RelativeLayout.LayoutParams((int) (rect[2] - rect[0] + (Float.parseFloat(annotObject3.getAntEntity().getEntityThicknes()) * 1.5 )), (int) (rect[3] - rect[1] + (Float.parseFloat(annotObject3.getAntEntity().getEntityThicknes())) * 1.5));
                freeHandParam.setMargins((int) (rect[0] - (Float.parseFloat(annotObject3.getAntEntity().getEntityThicknes())) ), (int) (rect[1] - (Float.parseFloat(annotObject3.getAntEntity().getEntityThicknes()))), 0, 0);
                Bitmap bitmapCircle = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888); //use ARGB_8888 for better quality
                Canvas circleCircle = new Canvas(bitmapCircle);
                View freehandDrawCanvas = new FreeHandDrawCanvas(mContext,new float[]{Float.parseFloat(annotObject3.getAntEntity().getEntityThicknes()) / pageFactor + 0, Float.parseFloat(annotObject3.getAntEntity().getEntityThicknes()) / pageFactor + 0, rect[2] - rect[0] + (int) (Float.parseFloat(obj.getAntEntity().getEntityThicknes()) * mTileView.getScale()) / pageFactor, rect[3] - rect[1] + (int) (Float.parseFloat(obj.getAntEntity().getEntityThicknes()) * mTileView.getScale()) / pageFactor},annotObject3,mTileView, rect,viewerConstants);

                freehandDrawCanvas.draw(circleCircle);
                mOverlayLayout.addView(freehandDrawCanvas, freeHandParam);
                break;
          /*end free hand */
            case AnnotationType.TEXT:
                float[] textNoteRect = new float[]{rect[0], rect[1], rect[0] + (rect[2] - rect[0]), rect[1] + (rect[3] - rect[1])};
                // makeTextView attaches a new TextView to the template's TextNoteObject and
                // returns that same object, so the new annotation and obj share it.
                TextNoteObject textNoteObjectCopy = makeTextView(mMainAct,obj.getTextNoteObj(), obj.getBoderColor(), obj.getFillColor(), false);

                AnnotObject annotObjectCopy1 = ReaderLoadOperation.createAnnot("",
                        textNoteRect,
                        mMainAct.getCurrentAnnotIndex(), AnnotationType.TEXT, null, annotPageFactor,
                        Float.parseFloat(obj.getAntEntity().getEntityThicknes()), obj.getBoderColor(), obj.getFillColor(), textNoteObjectCopy, false,
                        System.currentTimeMillis(), mrkupId, false, true, false, obj.isSaved(),obj.isSystemDefined());
                annotObjectCopy1.setFontColor(obj.getFontColor());
                mMainAct.arryObj.add(annotObjectCopy1);
                // TEXT always removes the draw view, unlike the shape cases that remove it only in
                // single-click mode.
                mTileView.removeView(mDrawView);

                annotObjectCopy1.getAntEntity().setEntityThicknes(String.valueOf((Float.parseFloat(annotObjectCopy1.getAntEntity().getEntityThicknes())) / (markPageFactor / 2) * (mMainAct.getTileViewerUtil().getAnnotPageFactor())));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) ((rect[2] - rect[0]) + (Float.parseFloat(annotObjectCopy1.getAntEntity().getEntityThicknes()) * 1.5)), (int) ((rect[3] - rect[1]) + (Float.parseFloat(annotObjectCopy1.getAntEntity().getEntityThicknes()) * 1.5)));
                params.setMargins((int) (rect[0] - (Float.parseFloat(annotObjectCopy1.getAntEntity().getEntityThicknes())) / 2), (int) (rect[1] - (Float.parseFloat(annotObjectCopy1.getAntEntity().getEntityThicknes())) / 2), 0, 0);
                View textNoteView = new RectDrawCanvas(mContext, new float[]{0, 0, rect[2] - rect[0], rect[3] - rect[1]}, annotObjectCopy1, mTileView, viewerConstants, Boolean.TRUE);
                // The same params are set on the view and passed to addView.
                textNoteView.setLayoutParams(params);
                mOverlayLayout.addView(textNoteView, params);
                break;
            /*line*/
            case AnnotationType.LINE:
                AnnotObject annotObject11 = ReaderLoadOperation.createAnnot("",
                        new float[]{rect[0], rect[1], rect[0] + (rect[2] - rect[0]), rect[1] + (rect[3] - rect[1])},
                        mMainAct.getCurrentAnnotIndex(), AnnotationType.LINE, null, annotPageFactor,
                        Float.parseFloat(obj.getAntEntity().getEntityThicknes()), boderColor, fillColor, obj.getLine(), false,
                        System.currentTimeMillis(), mrkupId, false, true, false, obj
                                .isSaved(),obj.isSystemDefined());
                mMainAct.arryObj.add(annotObject11);
                if(mMainAct.getTileViewerUtil().getmIsSilgleClick()){
                    mTileView.removeView(mDrawView);
                }
                // annotation line width
                int offset3 = Utils.forArrowGap;
                // The line box grows by Utils.forArrowGap on every side; with a gap of 20,
                // [100,100,200,150] becomes [80,80,220,170]. The margin is the grown box's corner
                // with no thickness offset, and 1.5 x thickness is added only to width and height.
                float[] rect8 = new float[4];
                rect8[0] = rect[0] - offset3;
                rect8[1] = rect[1] - offset3;
                rect8[2] = rect[2] + offset3;
                rect8[3] = rect[3] + offset3;
                annotObject11.getAntEntity().setEntityThicknes(String.valueOf((Float.parseFloat(annotObject11.getAntEntity().getEntityThicknes())) / (markPageFactor / 2) * (mMainAct.getTileViewerUtil().getAnnotPageFactor())));
                RelativeLayout.LayoutParams lineParam = new RelativeLayout.LayoutParams((int) ((rect8[2] - rect8[0] + (Float.parseFloat(annotObject11.getAntEntity().getEntityThicknes()) * 1.5))), (int) ((rect8[3] - rect8[1]) + (Float.parseFloat(annotObject11.getAntEntity().getEntityThicknes()) * 1.5)));
                lineParam.setMargins((int) rect8[0], (int) rect8[1], 0, 0);

                Bitmap bitmapArrow = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888); //use ARGB_8888 for better quality
                Canvas canvasArrow = new Canvas(bitmapArrow);

                // The line canvas gets a zero-origin rect the size of the grown box, so its
                // drawing sits inside the gap on each side.
                View lineDrawCanvas = new LineDrawCanvas(mContext,new float[]{0, 0, rect8[2] - rect8[0], rect8[3] - rect8[1]}, annotObject11, mTileView);
                lineDrawCanvas.draw(canvasArrow);
                mOverlayLayout.addView(lineDrawCanvas, lineParam);
                break;
            /*arrow*/
            case AnnotationType.ARROW:
                AnnotObject annotObjectArrow = ReaderLoadOperation.createAnnot("",
                        new float[]{rect[0], rect[1], rect[0] + (rect[2] - rect[0]), rect[1] + (rect[3] - rect[1])},
                        mMainAct.getCurrentAnnotIndex(), AnnotationType.ARROW, null, annotPageFactor,
                        Float.parseFloat(obj.getAntEntity().getEntityThicknes()), boderColor, fillColor, obj.getLine(), false,
                        System.currentTimeMillis(), mrkupId, false, true, false, obj
                                .isSaved(),obj.isSystemDefined());
                mMainAct.arryObj.add(annotObjectArrow);
                if(mMainAct.getTileViewerUtil().getmIsSilgleClick()){
                    mTileView.removeView(mDrawView);
                }
                int offsetArrow = Utils.forArrowGap;
                float[] rectArrow = new float[4];
                rectArrow[0] = rect[0] - offsetArrow;
                rectArrow[1] = rect[1] - offsetArrow;
                rectArrow[2] = rect[2] + offsetArrow;
                rectArrow[3] = rect[3] + offsetArrow;
                annotObjectArrow.getAntEntity().setEntityThicknes(String.valueOf((Float.parseFloat(annotObjectArrow.getAntEntity().getEntityThicknes())) / (markPageFactor / 2) * (mMainAct.getTileViewerUtil().getAnnotPageFactor())));
                // Arrow adds the thickness once to the grown box, where the line case adds 1.5 x
                // thickness.
                RelativeLayout.LayoutParams arrowParam = new RelativeLayout.LayoutParams((int) ((rectArrow[2] - rectArrow[0] + (Float.parseFloat(annotObjectArrow.getAntEntity().getEntityThicknes())))), (int) ((rectArrow[3] - rectArrow[1]) + (Float.parseFloat(annotObjectArrow.getAntEntity().getEntityThicknes()))));
                arrowParam.setMargins((int) rectArrow[0], (int) rectArrow[1], 0, 0);

                Bitmap bitmapArrowCanvas = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888); //use ARGB_8888 for better quality
                Canvas canvasArrowCanvas = new Canvas(bitmapArrowCanvas);

                View arrowDrawCanvas = new ArrowDrawCanvas(mContext,new float[]{0, 0, rectArrow[2] - rectArrow[0], rectArrow[3] - rectArrow[1]}, annotObjectArrow, mTileView);
                arrowDrawCanvas.draw(canvasArrowCanvas);
                mOverlayLayout.addView(arrowDrawCanvas, arrowParam);
                break;
            /*rectangle*/
            case AnnotationType.RECTANGLE:
                AnnotObject annotObjectRect7 = ReaderLoadOperation.createAnnot("",
                        new float[]{rect[0], rect[1], rect[0] + (rect[2] - rect[0]), rect[1] + (rect[3] - rect[1])},
                        mMainAct.getCurrentAnnotIndex(), AnnotationType.RECTANGLE, null, annotPageFactor,
                        Float.parseFloat(obj.getAntEntity().getEntityThicknes()), boderColor, fillColor, false,
                        System.currentTimeMillis(), mrkupId, false, true, false, obj.isSaved(),obj.isSystemDefined());
                mMainAct.arryObj.add(annotObjectRect7);
                if(mMainAct.getTileViewerUtil().getmIsSilgleClick()){
                    mTileView.removeView(mDrawView);
                }
                annotObjectRect7.getAntEntity().setEntityThicknes(String.valueOf((Float.parseFloat(annotObjectRect7.getAntEntity().getEntityThicknes())) / (markPageFactor / 2) * (mMainAct.getTileViewerUtil().getAnnotPageFactor())));
                // Same sizing as circle: with a rescaled thickness of 4 and a 100 x 60 rect, the
                // view is 106 x 66 and starts 2 px up and left.
                RelativeLayout.LayoutParams rectParam7 = new RelativeLayout.LayoutParams((int) (rect[2] - rect[0] + (Float.parseFloat(annotObjectRect7.getAntEntity().getEntityThicknes()) * 1.5)), (int) (rect[3] - rect[1] + (Float.parseFloat(annotObjectRect7.getAntEntity().getEntityThicknes())) * 1.5));
                rectParam7.setMargins((int)(rect[0] - (Float.parseFloat(annotObjectRect7.getAntEntity().getEntityThicknes())) / 2), (int)(rect[1] - (Float.parseFloat(annotObjectRect7.getAntEntity().getEntityThicknes())) / 2), 0, 0);
                mOverlayLayout.addView(new RectDrawCanvas(mContext,new float[]{0,0, rect[2] - rect[0], rect[3] - rect[1]},annotObjectRect7,mTileView, viewerConstants, Boolean.TRUE),rectParam7);
                break;
            case AnnotationType.RECTANGLE_HIGHLIGHT:
                AnnotObject annotObjectRect = ReaderLoadOperation.createAnnot("",
                        new float[]{rect[0], rect[1], rect[0] + (rect[2] - rect[0]), rect[1] + (rect[3] - rect[1])},
                        mMainAct.getCurrentAnnotIndex(), AnnotationType.RECTANGLE_HIGHLIGHT, null, annotPageFactor,
                        Float.parseFloat(obj.getAntEntity().getEntityThicknes()), boderColor, fillColor, false,
                        System.currentTimeMillis(), mrkupId, false, true, false, obj.isSaved(),obj.isSystemDefined());
                mMainAct.arryObj.add(annotObjectRect);
                if(mMainAct.getTileViewerUtil().getmIsSilgleClick()){
                    mTileView.removeView(mDrawView);

                }
                // RECTANGLE_HIGHLIGHT skips the thickness rescale that RECTANGLE applies, and adds
                // the raw thickness once to the size.
                RelativeLayout.LayoutParams rectParam = new RelativeLayout.LayoutParams((int) (rect[2] - rect[0] + (Float.parseFloat(annotObjectRect.getAntEntity().getEntityThicknes()))), (int) (rect[3] - rect[1] + (Float.parseFloat(annotObjectRect.getAntEntity().getEntityThicknes()))));
                rectParam.setMargins((int)(rect[0] - (Float.parseFloat(annotObjectRect.getAntEntity().getEntityThicknes())) / 2), (int)(rect[1] - (Float.parseFloat(annotObjectRect.getAntEntity().getEntityThicknes())) / 2), 0, 0);
                Bitmap bitmapRect = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888); //use ARGB_8888 for better quality
                Canvas canvasRectShape = new Canvas(bitmapRect);
                View shapeRect1 = new RectDrawCanvas(mContext,new float[]{0,0, rect[2] - rect[0], rect[3] - rect[1]},annotObjectRect,mTileView, viewerConstants, Boolean.TRUE);
                shapeRect1.draw(canvasRectShape);
                mOverlayLayout.addView(shapeRect1,rectParam);
                break;
            /*rectangle end*/
            /*Note*/
            case AnnotationType.NOTE:
                // Notes take their index from the markup counter, go to markArrayObj, and use the
                // template's own color objects and text note.
                AnnotObject annotObjectNote = ReaderLoadOperation.createAnnot("",
                        new float[]{rect[0], rect[1], rect[0] + (rect[2] - rect[0]), rect[1] + (rect[3] - rect[1])},
                        mMainAct.getCurrentMarkupindex(), AnnotationType.NOTE, null, annotPageFactor,
                        Float.parseFloat(obj.getAntEntity().getEntityThicknes()), obj.getBoderColor(), obj.getFillColor(), obj.getTextNoteObj(), false,
                        System.currentTimeMillis(), mrkupId, false, true, false, obj
                                .isSaved(),obj.isSystemDefined());
                mMainAct.markArrayObj.add(annotObjectNote);
                mTileView.removeView(mDrawView);

                RelativeLayout.LayoutParams markerIconNote = new RelativeLayout.LayoutParams((int) (rect[2] - rect[0] + (Float.parseFloat(annotObjectNote.getAntEntity().getEntityThicknes()))), (int) (rect[3] - rect[1] + (Float.parseFloat(annotObjectNote.getAntEntity().getEntityThicknes()))));
                markerIconNote.setMargins((int) rect[0], (int) rect[1], 0, 0);

                Bitmap bitmapMarkerIconNote = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888); //use ARGB_8888 for better quality
                Canvas canvasMarkerIconNote = new Canvas(bitmapMarkerIconNote);

                // The NoteDrawCanvas is only drawn into the local bitmap; it is not added to any
                // layout.
                View noteView = new NoteDrawCanvas(mContext,new float[]{Float.parseFloat(obj.getAntEntity().getEntityThicknes()) / pageFactor + 0, Float.parseFloat(obj.getAntEntity().getEntityThicknes()) / pageFactor + 0, rect[2] - rect[0] + Float.parseFloat(obj.getAntEntity().getEntityThicknes()) * mTileView.getScale() / pageFactor, rect[3] - rect[1] + Float.parseFloat(obj.getAntEntity().getEntityThicknes()) * mTileView.getScale() / pageFactor},annotObjectNote,mTileView);
                noteView.draw(canvasMarkerIconNote);

                RelativeLayout noteLayout= new RelativeLayout(mMainAct);
                noteLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The visible marker is noteLayout itself, with the ic_note drawable as its
                // background, centred on rect like the RFI marker.
                noteLayout.setBackground(mMainAct.getResources().getDrawable(R.drawable.ic_note));
                mTileView.addMarker(noteLayout,(rect[0]+(rect[2]-rect[0])/2),(rect[1]+(rect[3]-rect[1])/2),(float) -0.5,(float) -0.5);
                mDrawView.DRAW_STATUS = 0;

                break;
            /*note end*/
            /*Measurement with point list*/
            case AnnotationType.MEASUREMENT_FREEHAND_AREA:
            case AnnotationType.MEASUREMENT_FREEHAND_LENGTH:
                float[] measureRect = new float[]{rect[0], rect[1], rect[2], rect[3]};
                AnnotObject measureAnnot = ReaderLoadOperation.createAnnot("",
                        measureRect, mMainAct.getCurrentAnnotIndex(), annotType, null, annotPageFactor,
                        (int) Float.parseFloat(obj.getAntEntity().getEntityThicknes()), boderColor, fillColor, obj.getPointList(), false,
                        System.currentTimeMillis(), mrkupId, false, true, false, obj.isSaved(), obj.isSystemDefined());
                measureAnnot.setFontSize(obj.getFontSize());
                // A template without a MeasurementObject gets a new one with the current
                // CalibrationLine units and a copy of rect as its frame. A template that has one
                // shares it, and rect is replaced by a copy of the stored frame, so the view is
                // built where the measurement was saved.
                if (obj.getMeasurementObject() == null) {
                    measureAnnot.setMeasurementObject(new MeasurementObject());
                    MeasurementObject measureObj = measureAnnot.getMeasurementObject();
                    measureObj.setUnit(CalibrationLine.lengthUnits);
                    measureObj.setFrame(measureRect.clone());
                } else {
                    measureAnnot.setMeasurementObject(obj.getMeasurementObject());
                    rect = measureAnnot.getMeasurementObject().getFrame().clone();
                }
                mMainAct.arryObj.add(measureAnnot);
                if (mMainAct.getTileViewerUtil().getmIsSilgleClick()) {
                    mTileView.removeView(mDrawView);
                }
                measureAnnot.getAntEntity().setEntityThicknes(String.valueOf((Float.parseFloat(measureAnnot.getAntEntity().getEntityThicknes())) / (markPageFactor / 2) * (mMainAct.getTileViewerUtil().getAnnotPageFactor())));
                // The freehand measurement canvas gets a copy of rect in page coordinates rather
                // than a zero-origin rect.
                float[] measureCanvasRect = new float[]{rect[0], rect[1], rect[2], rect[3]};
                MeasurementCanvas measureView = new MeasurementCanvas(mContext, measureCanvasRect, measureAnnot, mTileView);
                RelativeLayout.LayoutParams measureParams;
                // When the canvas extent fits within rect, the view is rect plus 1.5 x thickness,
                // moved half a thickness up and left.
                if (measureCanvasRect[2] - measureCanvasRect[0] <= rect[2] - rect[0]
                        && measureCanvasRect[3] - measureCanvasRect[1] <= rect[3] - rect[1]) {
                    measureParams = new RelativeLayout.LayoutParams(
                            (int) (rect[2] - rect[0] + Float.parseFloat(measureAnnot.getAntEntity().getEntityThicknes()) * 1.5),
                            (int) (rect[3] - rect[1] + Float.parseFloat(measureAnnot.getAntEntity().getEntityThicknes()) * 1.5));
                    measureParams.setMargins((int) (rect[0] - Float.parseFloat(measureAnnot.getAntEntity().getEntityThicknes()) / 2), (int) (rect[1] - Float.parseFloat(measureAnnot.getAntEntity().getEntityThicknes()) / 2), 0, 0);
                } else {
                    // Otherwise the size comes from the canvas rect, and the margin also steps
                    // back by the absolute canvas origin.
                    measureParams = new RelativeLayout.LayoutParams(
                            (int) (measureCanvasRect[2] - measureCanvasRect[0] + Float.parseFloat(measureAnnot.getAntEntity().getEntityThicknes()) * 1.5),
                            (int) (measureCanvasRect[3] - measureCanvasRect[1] + Float.parseFloat(measureAnnot.getAntEntity().getEntityThicknes()) * 1.5));
                    measureParams.setMargins((int) (rect[0] - Math.abs(measureCanvasRect[0]) - Float.parseFloat(measureAnnot.getAntEntity().getEntityThicknes()) / 2), (int) (rect[1] - Math.abs(measureCanvasRect[1]) - Float.parseFloat(measureAnnot.getAntEntity().getEntityThicknes()) / 2), 0, 0);
                }
                mOverlayLayout.addView(measureView, measureParams);
                // Registering the view lets removeAnnotation drop it from annotObjectViewHashMap
                // later.
                mMainAct.annotObjectViewHashMap.put(measureAnnot, measureView);
                break;
            /*Measurement without point list*/
            case AnnotationType.MEASUREMENT_ELLIPSE:
            case AnnotationType.MEASUREMENT_RECTANGLE:
                float[] areaRect = new float[]{rect[0], rect[1], rect[2], rect[3]};
                AnnotObject areaAnnot = ReaderLoadOperation.createAnnot("",
                        areaRect, mMainAct.getCurrentAnnotIndex(), annotType, null, annotPageFactor,
                        Float.parseFloat(obj.getAntEntity().getEntityThicknes()), boderColor, fillColor, false,
                        System.currentTimeMillis(), mrkupId, false, true, false, obj.isSaved(), obj.isSystemDefined());
                areaAnnot.setFontSize(obj.getFontSize());
                // Same MeasurementObject rule as the freehand measurements: new with units and a
                // frame copy, or shared with rect reset to the stored frame.
                if (obj.getMeasurementObject() == null) {
                    areaAnnot.setMeasurementObject(new MeasurementObject());
                    MeasurementObject areaObj = areaAnnot.getMeasurementObject();
                    areaObj.setUnit(CalibrationLine.lengthUnits);
                    areaObj.setFrame(areaRect.clone());
                } else {
                    areaAnnot.setMeasurementObject(obj.getMeasurementObject());
                    rect = areaAnnot.getMeasurementObject().getFrame().clone();
                }
                mMainAct.arryObj.add(areaAnnot);
                if (mMainAct.getTileViewerUtil().getmIsSilgleClick()) {
                    mTileView.removeView(mDrawView);
                }
                areaAnnot.getAntEntity().setEntityThicknes(String.valueOf((Float.parseFloat(areaAnnot.getAntEntity().getEntityThicknes())) / (markPageFactor / 2) * (mMainAct.getTileViewerUtil().getAnnotPageFactor())));
                // Area measurements use a zero-origin canvas the size of rect. Width, height and
                // margins start from rect plus 1.5 x thickness, moved half a thickness up and
                // left.
                float[] areaCanvasRect = new float[]{0, 0, rect[2] - rect[0], rect[3] - rect[1]};
                MeasurementCanvas areaView = new MeasurementCanvas(mContext, areaCanvasRect, areaAnnot, mTileView);
                int areaWidth = (int) (rect[2] - rect[0] + Float.parseFloat(areaAnnot.getAntEntity().getEntityThicknes()) * 1.5);
                int areaHeight = (int) (rect[3] - rect[1] + Float.parseFloat(areaAnnot.getAntEntity().getEntityThicknes()) * 1.5);
                int areaLeft = (int) (rect[0] - Float.parseFloat(areaAnnot.getAntEntity().getEntityThicknes()) / 2);
                int areaTop = (int) (rect[1] - Float.parseFloat(areaAnnot.getAntEntity().getEntityThicknes()) / 2);
                // A canvas wider than rect widens the view to the canvas width and shifts it left
                // by the absolute canvas origin.
                if (areaCanvasRect[2] - areaCanvasRect[0] > rect[2] - rect[0]) {
                    areaWidth = (int) (areaCanvasRect[2] - areaCanvasRect[0] + Float.parseFloat(areaAnnot.getAntEntity().getEntityThicknes()) * 1.5);
                    areaLeft = (int) (rect[0] - Math.abs(areaCanvasRect[0]) - Float.parseFloat(areaAnnot.getAntEntity().getEntityThicknes()) / 2);
                }
                // The height correction adds 0.75 x thickness, half of what the default height
                // adds.
                if (areaCanvasRect[3] - areaCanvasRect[1] > rect[3] - rect[1]) {
                    areaHeight = (int) (areaCanvasRect[3] - areaCanvasRect[1] + Float.parseFloat(areaAnnot.getAntEntity().getEntityThicknes()) * 0.75);
                    areaTop = (int) (rect[1] - Math.abs(areaCanvasRect[1]) - Float.parseFloat(areaAnnot.getAntEntity().getEntityThicknes()) / 2);
                }
                RelativeLayout.LayoutParams areaParams = new RelativeLayout.LayoutParams(areaWidth, areaHeight);
                areaParams.setMargins(areaLeft, areaTop, 0, 0);
                mOverlayLayout.addView(areaView, areaParams);
                mMainAct.annotObjectViewHashMap.put(areaAnnot, areaView);
                break;
            /*Measurement line*/
            case AnnotationType.MEASUREMENT_LINE:
                float[] distanceRect = new float[]{rect[0], rect[1], rect[2], rect[3]};
                AnnotObject distanceAnnot = ReaderLoadOperation.createAnnot("",
                        distanceRect, mMainAct.getCurrentAnnotIndex(), AnnotationType.MEASUREMENT_LINE, null, annotPageFactor,
                        Float.parseFloat(obj.getAntEntity().getEntityThicknes()), boderColor, fillColor, obj.getLine(), false,
                        System.currentTimeMillis(), mrkupId, false, true, false, obj.isSaved(), obj.isSystemDefined());
                distanceAnnot.setFontSize(obj.getFontSize());
                if (obj.getMeasurementObject() == null) {
                    distanceAnnot.setMeasurementObject(new MeasurementObject());
                    MeasurementObject distanceObj = distanceAnnot.getMeasurementObject();
                    distanceObj.setUnit(CalibrationLine.lengthUnits);
                    distanceObj.setFrame(distanceRect.clone());
                    // New distance measurements record the line's endpoints as start and end; a
                    // reused MeasurementObject keeps its own.
                    distanceObj.setStart(new PointF(obj.getLine().startX, obj.getLine().startY));
                    distanceObj.setEnd(new PointF(obj.getLine().stopX, obj.getLine().stopY));
                } else {
                    distanceAnnot.setMeasurementObject(obj.getMeasurementObject());
                    rect = distanceAnnot.getMeasurementObject().getFrame().clone();
                }
                mMainAct.arryObj.add(distanceAnnot);
                if (mMainAct.getTileViewerUtil().getmIsSilgleClick()) {
                    mTileView.removeView(mDrawView);
                }
                // Distance lines round the rescaled thickness to a whole number, and the pad is 5
                // x thickness. A thickness of 2 gives a pad of 10, so [100,100,200,150] grows to
                // [90,90,210,160].
                float distanceThickness = Math.round((Float.parseFloat(distanceAnnot.getAntEntity().getEntityThicknes())) / (markPageFactor / 2) * (mMainAct.getTileViewerUtil().getAnnotPageFactor()));
                distanceAnnot.getAntEntity().setEntityThicknes(String.valueOf(distanceThickness));
                float distancePad = distanceThickness / 10 * 50;
                float[] distanceOuterRect = new float[4];
                distanceOuterRect[0] = rect[0] - distancePad;
                distanceOuterRect[1] = rect[1] - distancePad;
                distanceOuterRect[2] = rect[2] + distancePad;
                distanceOuterRect[3] = rect[3] + distancePad;
                // The canvas rect is zero-origin and sized to the padded box.
                float[] distanceCanvasRect = new float[]{0, 0, distanceOuterRect[2] - distanceOuterRect[0], distanceOuterRect[3] - distanceOuterRect[1]};
                CalibrationLineDrawCanvas distanceView = new CalibrationLineDrawCanvas(mContext, distanceCanvasRect, distanceAnnot, mTileView);
                RelativeLayout.LayoutParams distanceParams;
                if (distanceCanvasRect[0] < 0) {
                    distanceParams = new RelativeLayout.LayoutParams(
                            (int) ((distanceCanvasRect[2] - distanceCanvasRect[0]) + (Float.parseFloat(distanceAnnot.getAntEntity().getEntityThicknes()) * 1.5)),
                            (int) ((distanceCanvasRect[3] - distanceCanvasRect[1]) + (Float.parseFloat(distanceAnnot.getAntEntity().getEntityThicknes()) * 1.5)));
                    distanceParams.setMargins((int) (distanceOuterRect[0] - Math.abs(distanceCanvasRect[0])), (int) (distanceOuterRect[1] - Math.abs(distanceCanvasRect[1])), 0, 0);
                } else {
                    // The view covers the padded box plus 1.5 x thickness and is placed at the
                    // padded box's corner.
                    distanceParams = new RelativeLayout.LayoutParams(
                            (int) ((distanceOuterRect[2] - distanceOuterRect[0]) + (Float.parseFloat(distanceAnnot.getAntEntity().getEntityThicknes()) * 1.5)),
                            (int) ((distanceOuterRect[3] - distanceOuterRect[1]) + (Float.parseFloat(distanceAnnot.getAntEntity().getEntityThicknes()) * 1.5)));
                    distanceParams.setMargins((int) distanceOuterRect[0], (int) distanceOuterRect[1], 0, 0);
                }
                mOverlayLayout.addView(distanceView, distanceParams);
                mMainAct.annotObjectViewHashMap.put(distanceAnnot, distanceView);
                break;

            /*Calibration line*/
            case AnnotationType.CALIBRATION_LINE:
                float[] calibrationRect = new float[]{rect[0], rect[1], rect[2], rect[3]};
                AnnotObject lineAnnot = ReaderLoadOperation.createAnnot("",
                        calibrationRect,
                        mMainAct.getCurrentAnnotIndex(), AnnotationType.CALIBRATION_LINE, null, annotPageFactor,
                        Float.parseFloat(obj.getAntEntity().getEntityThicknes()), boderColor, fillColor, obj.getLine(), false,
                        System.currentTimeMillis(), mrkupId, false, true, false, obj
                                .isSaved(),obj.isSystemDefined());
                lineAnnot.setFontSize(obj.getFontSize());
                // A new calibration stores the user's entered value as a BigDecimal, together with
                // the current units, a copy of the frame and the line's endpoints.
                if (obj.getMeasurementObject() == null) {
                    lineAnnot.setMeasurementObject(new MeasurementObject());
                    MeasurementObject lineObj = lineAnnot.getMeasurementObject();
                    lineObj.setValue(BigDecimal.valueOf(CalibrationLine.userInput));
                    lineObj.setUnit(CalibrationLine.lengthUnits);
                    lineObj.setFrame(calibrationRect.clone());
                    lineObj.setStart(new PointF(obj.getLine().startX, obj.getLine().startY));
                    lineObj.setEnd(new PointF(obj.getLine().stopX, obj.getLine().stopY));
                } else {
                    lineAnnot.setMeasurementObject(obj.getMeasurementObject());
                    rect = lineAnnot.getMeasurementObject().getFrame().clone();
                    // A calibration loaded with an existing MeasurementObject gets the inactive
                    // border color.
                    lineAnnot.setBoderColor(new CalibrationUpdater().INACTIVE_CALIBRATION_LINE_COLOR);
                }
                mMainAct.arryObj.add(lineAnnot);
                if (mMainAct.getTileViewerUtil().getmIsSilgleClick()) {
                    mTileView.removeView(mDrawView);
                }
                float calibrationThickness = Math.round((Float.parseFloat(lineAnnot.getAntEntity().getEntityThicknes()
                    )) / (markPageFactor / 2) * (mMainAct.getTileViewerUtil().getAnnotPageFactor()));
                lineAnnot.getAntEntity().setEntityThicknes(String.valueOf(calibrationThickness));
                // The pad is 5 x the rounded thickness, as for measurement lines.
                float calibrationPad = ((calibrationThickness / 10) * 50);

                float[] canvasRectAtEdit = new float[4];
                canvasRectAtEdit[0] = rect[0] - calibrationPad;
                canvasRectAtEdit[1] = rect[1] - calibrationPad;
                canvasRectAtEdit[2] = rect[2] + calibrationPad;
                canvasRectAtEdit[3] = rect[3] + calibrationPad;
                // Math.abs keeps the canvas extent positive even if the padded box's corners are
                // reversed.
                float[] calibrationCanvasRect = new float[]{0, 0, Math.abs(canvasRectAtEdit[2] - canvasRectAtEdit[0]), Math.abs(canvasRectAtEdit[3] - canvasRectAtEdit[1])};
                CalibrationLineDrawCanvas calibrationView = new CalibrationLineDrawCanvas(mContext, calibrationCanvasRect, lineAnnot, mTileView);
                RelativeLayout.LayoutParams calibrationParams;
                if (calibrationCanvasRect[0] <0)
                {
                    calibrationParams = new RelativeLayout.LayoutParams(
                            (int) ((calibrationCanvasRect[2] - calibrationCanvasRect[0]) + (Float.parseFloat(lineAnnot.getAntEntity().getEntityThicknes()) * 1.5)),
                            (int) ((calibrationCanvasRect[3] - calibrationCanvasRect[1]) + (Float.parseFloat(lineAnnot.getAntEntity().getEntityThicknes()) * 1.5)));

                    calibrationParams.setMargins((int) (canvasRectAtEdit[0] - Math.abs(calibrationCanvasRect[0])), (int) (canvasRectAtEdit[1] - Math.abs(calibrationCanvasRect[1])), 0, 0);

                }
                else{
                    calibrationParams = new RelativeLayout.LayoutParams(
                            (int) ((canvasRectAtEdit[2] - canvasRectAtEdit[0]) + (Float.parseFloat(lineAnnot.getAntEntity().getEntityThicknes()) * 1.5)),
                            (int) ((canvasRectAtEdit[3] - canvasRectAtEdit[1]) + (Float.parseFloat(lineAnnot.getAntEntity().getEntityThicknes()) * 1.5)));

                    calibrationParams.setMargins((int) canvasRectAtEdit[0], (int) canvasRectAtEdit[1], 0, 0);
                }
                mOverlayLayout.addView(calibrationView, calibrationParams);
                // Calibration views are tracked in calibratorContainer, the map removeAnnotation
                // checks for this type.
                mMainAct.calibratorContainer.put(lineAnnot, calibrationView);

                // The new line becomes the active calibrator only while no calibration is in
                // effect; otherwise the current active one stays.
                if (!CalibrationLine.isCalibrated){
                    CalibrationUpdater.setActiveCalibrator(lineAnnot, mMainAct);
                }
                break;

            case AnnotationType.CALLOUT:
                float X0 = rect[0];
                float Y0 = rect[1];
                float X1 = rect[2];
                float Y1 = rect[3];
                // As in the TEXT case, the returned text note is the template's own object with a
                // new TextView attached.
                TextNoteObject textNoteObject = makeTextView(mMainAct,obj.getTextNoteObj(), obj.getBoderColor(), obj.getFillColor(), false);
                AnnotObject annotObjectCalloutCopy = ReaderLoadOperation.createAnnot("",
                        rect.clone(), mMainAct.getCurrentAnnotIndex(), AnnotationType.CALLOUT, null, annotPageFactor,
                        Float.parseFloat(obj.getAntEntity().getEntityThicknes()), obj.getBoderColor(), obj.getFillColor(), textNoteObject, false,
                        System.currentTimeMillis(), mrkupId, false, true, false, obj.isSaved(),obj.isSystemDefined());
                annotObjectCalloutCopy.setFontColor(obj.getFontColor());
                // The callout geometry object is shared with the template, not rebuilt.
                annotObjectCalloutCopy.setCallout(obj.getCallout());
                float[] rect55 = new float[4];
                int offset = Utils.forArrowGap;
                rect55[0] = rect[0]-offset;
                rect55[1] = rect[1]-offset;
                rect55[2] = rect[2]+offset;
                rect55[3] = rect[3]+offset;
                // The grown box's top-left corner is stored on the object as its margin rect, with
                // zeros for right and bottom.
                annotObjectCalloutCopy.setMarginrect(new float[]{rect55[0],rect55[1],0,0});

                mMainAct.arryObj.add(annotObjectCalloutCopy);
                mTileView.removeView(mDrawView);
                annotObjectCalloutCopy.getAntEntity().setEntityThicknes(String.valueOf((Float.parseFloat(annotObjectCalloutCopy.getAntEntity().getEntityThicknes())) / (markPageFactor / 2) * (mMainAct.getTileViewerUtil().getAnnotPageFactor())));
                // The callout's layout size here is the grown box alone, with no thickness added;
                // editAnnotation adds 1.5 x thickness.
                RelativeLayout.LayoutParams calloutParameters = new RelativeLayout.LayoutParams((int) (rect55[2] - rect55[0]), (int) (rect55[3] - rect55[1]));
                calloutParameters.setMargins((int) rect55[0], (int) rect55[1], 0, 0);
                // CalloutDrawCanvas receives the grown box in page coordinates rather than a
                // zero-origin rect, and the activity as its context.
                mOverlayLayout.addView(new CalloutDrawCanvas(mMainAct,rect55,annotObjectCalloutCopy),calloutParameters);
                break;

            case AnnotationType.HYPERLINK_CIRCLE:
                // Hyperlink shapes pass true for the third boolean after mrkupId, where the other
                // shapes pass false. They always remove the draw view.
                AnnotObject annotObjectHyper = ReaderLoadOperation.createAnnot("",
                        new float[]{rect[0], rect[1], rect[0] + (rect[2] - rect[0]), rect[1] + (rect[3] - rect[1])},
                        mMainAct.getCurrentAnnotIndex(), AnnotationType.HYPERLINK_CIRCLE, null, annotPageFactor,
                        Float.parseFloat(obj.getAntEntity().getEntityThicknes()), boderColor, fillColor, false,
                        System.currentTimeMillis(), mrkupId, false, true, true, obj
                                .isSaved(),obj.isSystemDefined());
                mMainAct.arryObj.add(annotObjectHyper);
                mTileView.removeView(mDrawView);

                // Hyperlink details are carried over only when the template has them.
                if(obj.getHyperlinkDetails() != null){
                    annotObjectHyper.setHyperlinkDetails(obj.getHyperlinkDetails());
                }
                // Hyperlink circle rescales thickness by markPageFactor / 2 alone, without the
                // getAnnotPageFactor multiplier. Its margins then step back a full thickness, and
                // the canvas starts a full thickness in.
                annotObjectHyper.getAntEntity().setEntityThicknes(String.valueOf((Float.parseFloat(annotObjectHyper.getAntEntity().getEntityThicknes()) / (markPageFactor / 2))));
                RelativeLayout.LayoutParams hyperlinkParam = new RelativeLayout.LayoutParams((int) (rect[2] - rect[0] + (Float.parseFloat(annotObjectHyper.getAntEntity().getEntityThicknes()) * 1.5)), (int) (rect[3] - rect[1] + (Float.parseFloat(annotObjectHyper.getAntEntity().getEntityThicknes())) * 1.5));
                hyperlinkParam.setMargins((int) (rect[0] - (Float.parseFloat(annotObjectHyper.getAntEntity().getEntityThicknes()))), (int) (rect[1] - (Float.parseFloat(annotObjectHyper.getAntEntity().getEntityThicknes()))), 0, 0);
                mOverlayLayout.addView(new CircleDrawCanvas(mContext, new float[]{Float.parseFloat(annotObjectHyper.getAntEntity().getEntityThicknes()) + 0, Float.parseFloat(annotObjectHyper.getAntEntity().getEntityThicknes()) + 0, rect[2] - rect[0], rect[3] - rect[1]},annotObjectHyper,mTileView, viewerConstants), hyperlinkParam);
                break;

            case AnnotationType.HYPERLINK_CLOUD:
                AnnotObject annotObjectCloudLink = ReaderLoadOperation.createAnnot("",
                        new float[]{rect[0], rect[1], rect[0] + (rect[2] - rect[0]), rect[1] + (rect[3] - rect[1])},
                        mMainAct.getCurrentAnnotIndex(), AnnotationType.HYPERLINK_CLOUD, null, annotPageFactor,
                        Float.parseFloat(obj.getAntEntity().getEntityThicknes()), boderColor, fillColor, false,
                        System.currentTimeMillis(), mrkupId, false, true, true, obj
                                .isSaved(),obj.isSystemDefined());
                mMainAct.arryObj.add(annotObjectCloudLink);
                mTileView.removeView(mDrawView);
                if(obj.getHyperlinkDetails() != null){
                    annotObjectCloudLink.setHyperlinkDetails(obj.getHyperlinkDetails());
                }
                annotObjectCloudLink.getAntEntity().setEntityThicknes(String.valueOf((Float.parseFloat(annotObjectCloudLink.getAntEntity().getEntityThicknes())) / (markPageFactor / 2) * (mMainAct.getTileViewerUtil().getAnnotPageFactor())));

                float thicknessLocal = Float.parseFloat(annotObjectCloudLink.getAntEntity().getEntityThicknes());
                // The hyperlink cloud sizes itself from rect directly, without the
                // getTransformedMinRect step of the plain cloud case.
                final int[][] cloudSizeSet = Cloud.getCloudCanvasSizeAndMargins(rect, thicknessLocal);

                RelativeLayout.LayoutParams cloudParam = new RelativeLayout.LayoutParams(
                        cloudSizeSet[0][0],
                        cloudSizeSet[0][1]);
                cloudParam.setMargins(cloudSizeSet[1][0], cloudSizeSet[1][1], 0, 0);

                float[] canvasRect = new float[4];
                float cloudPad = thicknessLocal / 2f;
                canvasRect[0] = cloudPad;
                canvasRect[1] = cloudPad;
                canvasRect[2] = cloudPad + ((rect[2] - rect[0]));
                canvasRect[3] = cloudPad + ((rect[3] - rect[1]));
                mOverlayLayout.addView(new CloudDrawCanvas(mContext, canvasRect, annotObjectCloudLink, mTileView, viewerConstants), cloudParam);
                break;

            case AnnotationType.HYPERLINK_SQUARE:
                AnnotObject annotObject9 = ReaderLoadOperation.createAnnot("",
                        new float[]{rect[0], rect[1], rect[0] + (rect[2] - rect[0]), rect[1] + (rect[3] - rect[1])},
                        mMainAct.getCurrentAnnotIndex(), AnnotationType.HYPERLINK_SQUARE, null, annotPageFactor,
                        Float.parseFloat(obj.getAntEntity().getEntityThicknes()), boderColor, fillColor, false,
                        System.currentTimeMillis(), mrkupId, false, true, true, obj
                                .isSaved(),obj.isSystemDefined());
                mMainAct.arryObj.add(annotObject9);
                mTileView.removeView(mDrawView);
                if(obj.getHyperlinkDetails() != null){
                    annotObject9.setHyperlinkDetails(obj.getHyperlinkDetails());
                }
                // Hyperlink square uses the same thickness rule as hyperlink circle, and draws
                // with RectDrawCanvas.
                annotObject9.getAntEntity().setEntityThicknes(String.valueOf((Float.parseFloat(annotObject9.getAntEntity().getEntityThicknes())) / (markPageFactor / 2)));
                RelativeLayout.LayoutParams circleParam9 = new RelativeLayout.LayoutParams((int) (rect[2] - rect[0] + (Float.parseFloat(annotObject9.getAntEntity().getEntityThicknes()) * 1.5)), (int) (rect[3] - rect[1] + (Float.parseFloat(annotObject9.getAntEntity().getEntityThicknes())) * 1.5));
                circleParam9.setMargins((int) (rect[0] - (Float.parseFloat(annotObject9.getAntEntity().getEntityThicknes()))), (int) (rect[1] - (Float.parseFloat(annotObject9.getAntEntity().getEntityThicknes()))), 0, 0);
                Bitmap bitmapCircle9 = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888); //use ARGB_8888 for better quality
                Canvas circleCircle9 = new Canvas(bitmapCircle9);

                View circleDrawCanvas = new RectDrawCanvas(mContext,new float[]{Float.parseFloat(annotObject9.getAntEntity().getEntityThicknes()) + 0, Float.parseFloat(annotObject9.getAntEntity().getEntityThicknes()) + 0, rect[2] - rect[0], rect[3] - rect[1]},annotObject9, mTileView, viewerConstants, Boolean.TRUE);
                circleDrawCanvas.draw(circleCircle9);
                mOverlayLayout.addView(circleDrawCanvas, circleParam9
                );
                break;
            // An unknown type creates nothing, but the save and toolbar updates below still run.
            default:
                break;
        }

        // Save is enabled only when the template was unsaved and is not a photo, punch or RFI
        // marker.
        if (!obj.isSaved() && obj.getAnnotType() != AnnotationType.PHOTO && obj.getAnnotType() != AnnotationType.PUNCH && obj.getAnnotType() != AnnotationType.RFI)
            mNavigationAndSaveUtility.enableSave();
        // The multiselect icon is refreshed after every call, including the default case.
        ToolBarUtility.getInstance().enableDisableMultiselectIcon();
    }

    /**
     * Redraws an edited annotation at its new rect, replacing its view at the same index.
     */
    public synchronized void editAnnotation(float[] rect, AnnotObject mOnDirtyAnnotObject, TileViewerActivity mMainAct, TileView mTileView, DrawView mDrawView, RelativeLayout mOverlayLayout, Context mContext, ViewerConstants viewerConstants, LinearLayout linearLayout) {

        // Editing writes the object back at its stored index and inserts a new view at the same
        // child position with addView(view, index, params). The index must be inside the list and
        // no greater than the layout's child count, or List.set and addView throw.
        float pageFactor = mMainAct.getTileViewerUtil().getPageFactor();
        float markPageFactor = mMainAct.getTileViewerUtil().getPageFactor();
        // The object is deselected first. Thickness is used as stored here, because addAnnotation
        // already rescaled it.
        mOnDirtyAnnotObject.setSelected(false);

        /*Check for line based objects*/
        if (rect[0] == 0 && (mOnDirtyAnnotObject.getAnnotType() == AnnotationType.LINE || mOnDirtyAnnotObject.getAnnotType() == AnnotationType.ARROW)) {
            // Lines and arrows that arrive with rect[0] == 0 get their box from their endpoints,
            // as in addAnnotation.
            ArrayList<PointF> linePoints=new ArrayList<PointF>();
            linePoints.add(new PointF(mOnDirtyAnnotObject.getLine().startX,mOnDirtyAnnotObject.getLine().startY));
            linePoints.add(new PointF(mOnDirtyAnnotObject.getLine().stopX,mOnDirtyAnnotObject.getLine().stopY));

            rect = MathUtil.calculateRectForAnyShape(linePoints);
        }
        // Calibration and measurement lines always recompute their box from the edited endpoints.
        if(mOnDirtyAnnotObject.getAnnotType() == AnnotationType.CALIBRATION_LINE || mOnDirtyAnnotObject.getAnnotType() == AnnotationType.MEASUREMENT_LINE)
        {
            ArrayList<PointF> linePoints=new ArrayList<PointF>();
            linePoints.add(new PointF(mOnDirtyAnnotObject.getLine().startX,mOnDirtyAnnotObject.getLine().startY));
            linePoints.add(new PointF(mOnDirtyAnnotObject.getLine().stopX,mOnDirtyAnnotObject.getLine().stopY));

            rect = MathUtil.calculateRectForAnyShape(linePoints);
        }

        switch (mOnDirtyAnnotObject.getAnnotType()) {
            /*Punch*/
            case AnnotationType.PUNCH:
                mOnDirtyAnnotObject.setSelected(false);
                // Punch views are inserted at the object's index, like the other overlay types, so
                // their child position is preserved.
                mMainAct.arryObj.set(mOnDirtyAnnotObject.getIndex(), mOnDirtyAnnotObject);
                // Thickness is reset to 10 before sizing, as on creation.
                mOnDirtyAnnotObject.getAntEntity().setEntityThicknes(String.valueOf(10));
                RelativeLayout.LayoutParams punchParam = new RelativeLayout.LayoutParams(
                        (int) ((rect[2] - rect[0]) + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5)),
                        (int) ((rect[3] - rect[1]) + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5)));

                punchParam.setMargins((int) (rect[0] - (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) / 2), (int) (rect[1] - (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) / 2), 0, 0);
                mOverlayLayout.addView(new PunchDrawCanvas(mContext, new float[]{0, 0, rect[2] - rect[0], rect[3] - rect[1]}, mOnDirtyAnnotObject), mOnDirtyAnnotObject.getIndex(), punchParam);
                break;
            /*End punch*/
            /*RFI marker*/
            case AnnotationType.RFI:
                mOnDirtyAnnotObject.setSelected(false);
                // RFI entries are written back into markArrayObj, and their marker is replaced
                // through editMarker at the same index.
                mMainAct.markArrayObj.set(mOnDirtyAnnotObject.getIndex(), mOnDirtyAnnotObject);

                int iconWidth5 = (int) (100 / markPageFactor);
                int iconHeight5 = iconWidth5;
                RelativeLayout.LayoutParams rfiIcon = new RelativeLayout.LayoutParams(iconWidth5, iconHeight5);
                Bitmap bitmapRfiIcon = Bitmap.createBitmap(iconWidth5, iconHeight5, Bitmap.Config.ARGB_8888); //use ARGB_8888 for better quality
                Canvas canvasMarkerIcon5 = new Canvas(bitmapRfiIcon);

                View rfiView = new RfiDrawCanvas(mContext,new float[]{0,0,iconWidth5,iconHeight5},mOnDirtyAnnotObject);
                rfiView.draw(canvasMarkerIcon5);

                RelativeLayout rfiLayout= new RelativeLayout(mMainAct);
                rfiLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                rfiLayout.addView(rfiView,rfiIcon);
                // Centre placement as on creation: rect [100,200,160,240] places the marker at
                // (130, 220).
                mTileView.editMarker(rfiLayout,mOnDirtyAnnotObject.getIndex(),(rect[0]+(rect[2]-rect[0])/2),(rect[1]+(rect[3]-rect[1])/2),(float) -0.5,(float) -0.5);
                mDrawView.DRAW_STATUS = 0;
                break;
            /*RFI marker end*/
            /*Pushpin*/
            case AnnotationType.PHOTO:
                mOnDirtyAnnotObject.setSelected(false);
                mMainAct.markArrayObj.set(mOnDirtyAnnotObject.getIndex(), mOnDirtyAnnotObject);

                // The icon's layout params here come from rect plus 1.5 x thickness, rather than
                // from the icon size used on creation.
                RelativeLayout.LayoutParams markerIcon = new RelativeLayout.LayoutParams((int) (rect[2] - rect[0] + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5)), (int) (rect[3] - rect[1] + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) * 1.5));
                int iconWidth = (int) (100 / markPageFactor);
                int iconHeight = iconWidth;
                Bitmap bitmapMarkerIcon = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888); //use ARGB_8888 for better quality
                Canvas canvasMarkerIcon = new Canvas(bitmapMarkerIcon);

                PhotoDrawCanvas pushpinIcon = new PhotoDrawCanvas(mContext,new float[]{0,0,iconWidth,iconHeight},mOnDirtyAnnotObject);
                pushpinIcon.draw(canvasMarkerIcon);

                RelativeLayout markupLayout= new RelativeLayout(mMainAct);
                markupLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                markupLayout.addView(pushpinIcon,markerIcon);
                mTileView.editMarker(markupLayout,mOnDirtyAnnotObject.getIndex(),(rect[0]+(rect[2]-rect[0])/2),(rect[1]+(rect[3]-rect[1])/2),(float) -0.5,(float) -0.5);
                mDrawView.DRAW_STATUS = 0;
                break;
            /*pushpin end*/
            /*circle*/
            case AnnotationType.CIRCLE:
                // The new rect is stored on the object before the view is sized from it, and the
                // same pattern is used by the shape cases below.
                mOnDirtyAnnotObject.setRect(rect);
                mMainAct.arryObj.set(mOnDirtyAnnotObject.getIndex(), mOnDirtyAnnotObject);
                RelativeLayout.LayoutParams circleParam = new RelativeLayout.LayoutParams((int) (rect[2] - rect[0] + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5)), (int) (rect[3] - rect[1] + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) * 1.5));
                circleParam.setMargins((int) (rect[0] - (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) / 2), (int) (rect[1] - (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) / 2), 0, 0);
                Bitmap bitmapCircle5 = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888); //use ARGB_8888 for better quality
                Canvas canvasCircle5 = new Canvas(bitmapCircle5);
                View circleDrawCanvas = new CircleDrawCanvas(mContext,new float[]{0, 0, rect[2] - rect[0], rect[3] - rect[1]},mOnDirtyAnnotObject, mTileView, viewerConstants);
                circleDrawCanvas.draw(canvasCircle5);
                mOverlayLayout.addView(circleDrawCanvas, mOnDirtyAnnotObject.getIndex(),circleParam);
                break;
            /*end circle*/
            case AnnotationType.FREEHAND:
                mOnDirtyAnnotObject.setRect(rect);
                mMainAct.arryObj.set(mOnDirtyAnnotObject.getIndex(), mOnDirtyAnnotObject);
                RelativeLayout.LayoutParams freeHandParam15 = new RelativeLayout.LayoutParams((int) (rect[2] - rect[0] + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5)), (int) (rect[3] - rect[1] + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) * 1.5));
                // Full-thickness margins and the offset canvas rect match the freehand creation
                // path.
                freeHandParam15.setMargins((int) (rect[0] - (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) ), (int) (rect[1] - (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()))), 0, 0);
                Bitmap bitmapFreeHand15 = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888); //use ARGB_8888 for better quality
                Canvas canvasFreeHand15 = new Canvas(bitmapFreeHand15);
                View freehandDrawCanvas15 = new FreeHandDrawCanvas(mContext,new float[]{Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) / pageFactor + 0, Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) / pageFactor + 0, rect[2] - rect[0] + Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * mTileView.getScale() / pageFactor, rect[3] - rect[1] + Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * mTileView.getScale() / pageFactor},mOnDirtyAnnotObject,mTileView, rect,viewerConstants);
                freehandDrawCanvas15.draw(canvasFreeHand15);
                mOverlayLayout.addView(freehandDrawCanvas15,mOnDirtyAnnotObject.getIndex(), freeHandParam15);
                break;
            case AnnotationType.CLOUD:
                // The cloud's stored rect becomes the getTransformedMinRect result, as on
                // creation.
                final float[] dragDataRect4 = Cloud.getTransformedMinRect(rect, 1.0f);
                mOnDirtyAnnotObject.setRect(dragDataRect4);
                mMainAct.arryObj.set(mOnDirtyAnnotObject.getIndex(), mOnDirtyAnnotObject);

                float thickness = Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes());
                final int[][] cloudCanvasSize = Cloud.getCloudCanvasSizeAndMargins(dragDataRect4, thickness);

                RelativeLayout.LayoutParams cloudParam4 = new RelativeLayout.LayoutParams(
                        cloudCanvasSize[0][0],
                        cloudCanvasSize[0][1]);
                cloudParam4.setMargins(cloudCanvasSize[1][0], cloudCanvasSize[1][1], 0, 0);
                float[] canvasRect4 = new float[4];
                float pad = thickness / 2f;
                canvasRect4[0] = pad;
                canvasRect4[1] = pad;
                canvasRect4[2] = pad + ((dragDataRect4[2] - dragDataRect4[0]));
                canvasRect4[3] = pad + ((dragDataRect4[3] - dragDataRect4[1]));
                mOverlayLayout.addView(new CloudDrawCanvas(mContext, canvasRect4, mOnDirtyAnnotObject, mTileView, viewerConstants), mOnDirtyAnnotObject.getIndex(),cloudParam4);
                break;

            case AnnotationType.HIGHLIGHT:

                mOnDirtyAnnotObject.setRect(rect);
                mMainAct.arryObj.set(mOnDirtyAnnotObject.getIndex(), mOnDirtyAnnotObject);
                RelativeLayout.LayoutParams freeHandParam = new RelativeLayout.LayoutParams((int) (rect[2] - rect[0] + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5)), (int) (rect[3] - rect[1] + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) * 1.5));
                freeHandParam.setMargins((int) (rect[0] - (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) ), (int) (rect[1] - (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()))), 0, 0);
                Bitmap bitmapCircle = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888); //use ARGB_8888 for better quality
                Canvas circleCircle = new Canvas(bitmapCircle);
                View freehandDrawCanvas = new FreeHandDrawCanvas(mContext,new float[]{Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) / pageFactor + 0, Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) / pageFactor + 0, rect[2] - rect[0] + Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * mTileView.getScale() / pageFactor, rect[3] - rect[1] + Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * mTileView.getScale() / pageFactor},mOnDirtyAnnotObject,mTileView, rect,viewerConstants);

                freehandDrawCanvas.draw(circleCircle);
                mOverlayLayout.addView(freehandDrawCanvas,mOnDirtyAnnotObject.getIndex(), freeHandParam);


                break;

            case AnnotationType.TEXT:
                // The text note is redrawn at the new rect with the same stroke padding as on
                // creation.
                mOnDirtyAnnotObject.setRect(rect);
                mMainAct.arryObj.set(mOnDirtyAnnotObject.getIndex(), mOnDirtyAnnotObject);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) ((rect[2] - rect[0]) + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5)), (int) ((rect[3] - rect[1]) + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5)));
                params.setMargins((int) (rect[0] - (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) / 2), (int) (rect[1] - (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) / 2), 0, 0);
                mOverlayLayout.addView(new RectDrawCanvas(mContext, new float[]{0, 0, rect[2] - rect[0], rect[3] - rect[1]}, mOnDirtyAnnotObject, mTileView, viewerConstants, Boolean.TRUE), mOnDirtyAnnotObject.getIndex(), params);
                break;

            case AnnotationType.LINE:
                mOnDirtyAnnotObject.setRect(rect);
                mMainAct.arryObj.set(mOnDirtyAnnotObject.getIndex(), mOnDirtyAnnotObject);
                // annotation line width
                int offset2 = Utils.forArrowGap;
                float[] rect10 = new float[4];
                // The line box grows by forArrowGap on every side, with 1.5 x thickness added to
                // the size.
                rect10[0] = rect[0] - offset2;
                rect10[1] = rect[1] - offset2;
                rect10[2] = rect[2] + offset2;
                rect10[3] = rect[3] + offset2;

                RelativeLayout.LayoutParams lineParam = new RelativeLayout.LayoutParams((int) ((rect10[2] - rect10[0] + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5))), (int) ((rect10[3] - rect10[1]) + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5)));
                lineParam.setMargins((int) rect10[0], (int) rect10[1], 0, 0);

                Bitmap bitmapArrow = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888); //use ARGB_8888 for better quality
                Canvas canvasArrow = new Canvas(bitmapArrow);
                View lineDrawCanvas = new LineDrawCanvas(mContext,new float[]{0, 0, rect10[2] - rect10[0], rect10[3] - rect10[1]}, mOnDirtyAnnotObject, mTileView);
                lineDrawCanvas.draw(canvasArrow);
                mOverlayLayout.addView(lineDrawCanvas,mOnDirtyAnnotObject.getIndex(), lineParam);
                break;

            case AnnotationType.ARROW:
                mOnDirtyAnnotObject.setRect(rect);
                mMainAct.arryObj.set(mOnDirtyAnnotObject.getIndex(), mOnDirtyAnnotObject);
                // annotation line width
                int offset3 = Utils.forArrowGap;
                // On edit the arrow box gets 1.5 x thickness added, where creation adds it only
                // once.
                float[] rect8 = new float[4];
                rect8[0] = rect[0] - offset3;
                rect8[1] = rect[1] - offset3;
                rect8[2] = rect[2] + offset3;
                rect8[3] = rect[3] + offset3;

                RelativeLayout.LayoutParams arrowParam = new RelativeLayout.LayoutParams((int) ((rect8[2] - rect8[0] + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5))), (int) ((rect8[3] - rect8[1]) + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5)));
                arrowParam.setMargins((int) rect8[0], (int) rect8[1], 0, 0);

                Bitmap bitmapCanvasArrow = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888); //use ARGB_8888 for better quality
                Canvas canvasCanvasArrow = new Canvas(bitmapCanvasArrow);

                View arrowDrawCanvas = new ArrowDrawCanvas(mContext,new float[]{0, 0, rect8[2] - rect8[0], rect8[3] - rect8[1]}, mOnDirtyAnnotObject, mTileView);
                arrowDrawCanvas.draw(canvasCanvasArrow);
                mOverlayLayout.addView(arrowDrawCanvas,mOnDirtyAnnotObject.getIndex(), arrowParam);
                break;
            case AnnotationType.RECTANGLE:
                mOnDirtyAnnotObject.setRect(rect);
                mMainAct.arryObj.set(mOnDirtyAnnotObject.getIndex(), mOnDirtyAnnotObject);
                RelativeLayout.LayoutParams rectParam7 = new RelativeLayout.LayoutParams((int) (rect[2] - rect[0] + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5)), (int) (rect[3] - rect[1] + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) * 1.5));
                rectParam7.setMargins((int)(rect[0] - (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) / 2), (int)(rect[1] - (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) / 2), 0, 0);
                Bitmap bitmapRect7 = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888); //use ARGB_8888 for better quality
                Canvas canvasRect7 = new Canvas(bitmapRect7);
                View shapeRect7 = new RectDrawCanvas(mContext, new float[]{0,0, rect[2] - rect[0], rect[3] - rect[1]},mOnDirtyAnnotObject,mTileView, viewerConstants, Boolean.TRUE);
                shapeRect7.draw(canvasRect7);
                mOverlayLayout.addView(shapeRect7, mOnDirtyAnnotObject.getIndex(),rectParam7);
                break;
            case AnnotationType.RECTANGLE_HIGHLIGHT:
                mOnDirtyAnnotObject.setRect(rect);
                mMainAct.arryObj.set(mOnDirtyAnnotObject.getIndex(), mOnDirtyAnnotObject);
                RelativeLayout.LayoutParams rectParam = new RelativeLayout.LayoutParams((int) (rect[2] - rect[0] + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5)), (int) (rect[3] - rect[1] + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) * 1.5));
                rectParam.setMargins((int)(rect[0] - (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) / 2), (int)(rect[1] - (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) / 2), 0, 0);
                Bitmap bitmapRect = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888); //use ARGB_8888 for better quality
                Canvas canvasRectShape = new Canvas(bitmapRect);
                View shapeRect8 = new RectDrawCanvas(mContext, new float[]{0,0, rect[2] - rect[0], rect[3] - rect[1]},mOnDirtyAnnotObject,mTileView, viewerConstants, Boolean.TRUE);
                shapeRect8.draw(canvasRectShape);
                mOverlayLayout.addView(shapeRect8, mOnDirtyAnnotObject.getIndex(),rectParam);
                break;
            /*note*/
            case AnnotationType.NOTE:
                // Notes are written back into markArrayObj, and their marker is replaced by a new
                // layout with the note drawable. DRAW_STATUS is not reset here, unlike in the RFI
                // and photo cases.
                mOnDirtyAnnotObject.setRect(rect);
                mMainAct.markArrayObj.set(mOnDirtyAnnotObject.getIndex(), mOnDirtyAnnotObject);

                RelativeLayout.LayoutParams noteIcon = new RelativeLayout.LayoutParams((int) (rect[2] - rect[0] + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()))), (int) (rect[3] - rect[1] + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()))));
                noteIcon.setMargins((int) rect[0], (int) rect[1], 0, 0);

                Bitmap bitmapNoteIcon = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888); //use ARGB_8888 for better quality
                Canvas canvasNoteIcon = new Canvas(bitmapNoteIcon);

                View noteView = new NoteDrawCanvas(mContext,new float[]{Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) / pageFactor + 0, Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) / pageFactor + 0, rect[2] - rect[0] + Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * mTileView.getScale() / pageFactor, rect[3] - rect[1] + Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * mTileView.getScale() / pageFactor},mOnDirtyAnnotObject,mTileView);
                noteView.draw(canvasNoteIcon);

                RelativeLayout noteLayout= new RelativeLayout(mMainAct);
                noteLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                noteLayout.setBackground(mMainAct.getResources().getDrawable(R.drawable.ic_note));
                mTileView.editMarker(noteLayout,mOnDirtyAnnotObject.getIndex(),(rect[0]+(rect[2]-rect[0])/2),(rect[1]+(rect[3]-rect[1])/2),(float) -0.5,(float) -0.5);
                break;
            /*note end */
            case AnnotationType.MEASUREMENT_FREEHAND_AREA:
            case AnnotationType.MEASUREMENT_FREEHAND_LENGTH:
                mOnDirtyAnnotObject.setRect(rect);
                // The frame is set to the new box and the object's point list is handed to the
                // measurement as its apoints.
                mOnDirtyAnnotObject.getMeasurementObject().setFrame(rect);
                mOnDirtyAnnotObject.getMeasurementObject().setApoints(mOnDirtyAnnotObject.getPointList());
                mMainAct.arryObj.set(mOnDirtyAnnotObject.getIndex(), mOnDirtyAnnotObject);
                float[] measureCanvasRect = new float[]{rect[0], rect[1], rect[2], rect[3]};
                MeasurementCanvas measureView = new MeasurementCanvas(mContext, measureCanvasRect, mOnDirtyAnnotObject, mTileView);
                RelativeLayout.LayoutParams measureParams;
                if (measureCanvasRect[2] - measureCanvasRect[0] <= rect[2] - rect[0]
                        && measureCanvasRect[3] - measureCanvasRect[1] <= rect[3] - rect[1]) {
                    measureParams = new RelativeLayout.LayoutParams(
                            (int) (rect[2] - rect[0] + Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5),
                            (int) (rect[3] - rect[1] + Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5));
                    measureParams.setMargins((int) (rect[0] - Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) / 2), (int) (rect[1] - Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) / 2), 0, 0);
                } else {
                    measureParams = new RelativeLayout.LayoutParams(
                            (int) (measureCanvasRect[2] - measureCanvasRect[0] + Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5),
                            (int) (measureCanvasRect[3] - measureCanvasRect[1] + Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5));
                    measureParams.setMargins((int) (rect[0] - Math.abs(measureCanvasRect[0]) - Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) / 2), (int) (rect[1] - Math.abs(measureCanvasRect[1]) - Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) / 2), 0, 0);
                }
                mOverlayLayout.addView(measureView, mOnDirtyAnnotObject.getIndex(), measureParams);
                // The map entry for this object is put again so it points at the new view.
                mMainAct.annotObjectViewHashMap.put(mOnDirtyAnnotObject, measureView);
                break;
            case AnnotationType.MEASUREMENT_ELLIPSE:
            case AnnotationType.MEASUREMENT_RECTANGLE:
                // Area measurements store separate clones of rect as the object rect and the
                // frame.
                mOnDirtyAnnotObject.setRect(rect.clone());
                mOnDirtyAnnotObject.getMeasurementObject().setFrame(rect.clone());
                mMainAct.arryObj.set(mOnDirtyAnnotObject.getIndex(), mOnDirtyAnnotObject);
                float[] areaCanvasRect = new float[]{0, 0, rect[2] - rect[0], rect[3] - rect[1]};
                MeasurementCanvas areaView = new MeasurementCanvas(mContext, areaCanvasRect, mOnDirtyAnnotObject, mTileView);
                int areaWidth = (int) (rect[2] - rect[0] + Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5);
                int areaHeight = (int) (rect[3] - rect[1] + Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5);
                int areaLeft = (int) (rect[0] - Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) / 2);
                int areaTop = (int) (rect[1] - Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) / 2);
                if (areaCanvasRect[2] - areaCanvasRect[0] > rect[2] - rect[0]) {
                    areaWidth = (int) (areaCanvasRect[2] - areaCanvasRect[0] + Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5);
                    areaLeft = (int) (rect[0] - Math.abs(areaCanvasRect[0]) - Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) / 2);
                }
                if (areaCanvasRect[3] - areaCanvasRect[1] > rect[3] - rect[1]) {
                    areaHeight = (int) (areaCanvasRect[3] - areaCanvasRect[1] + Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5);
                    areaTop = (int) (rect[1] - Math.abs(areaCanvasRect[1]) - Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) / 2);
                }
                RelativeLayout.LayoutParams areaParams = new RelativeLayout.LayoutParams(areaWidth, areaHeight);
                areaParams.setMargins(areaLeft, areaTop, 0, 0);
                mOverlayLayout.addView(areaView, mOnDirtyAnnotObject.getIndex(), areaParams);
                mMainAct.annotObjectViewHashMap.put(mOnDirtyAnnotObject, areaView);
                break;
            case AnnotationType.MEASUREMENT_LINE:
                mOnDirtyAnnotObject.setRect(rect);
                mOnDirtyAnnotObject.getMeasurementObject().setFrame(rect);
                mMainAct.arryObj.set(mOnDirtyAnnotObject.getIndex(), mOnDirtyAnnotObject);
                // The pad uses the stored, already rounded thickness: 5 x thickness, for example
                // 10 for a thickness of 2.
                float distancePad = ((Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) / 10) * 50);
                float[] distanceOuterRect = new float[4];
                distanceOuterRect[0] = rect[0] - distancePad;
                distanceOuterRect[1] = rect[1] - distancePad;
                distanceOuterRect[2] = rect[2] + distancePad;
                distanceOuterRect[3] = rect[3] + distancePad;
                float[] distanceCanvasRect = new float[]{0, 0, distanceOuterRect[2] - distanceOuterRect[0], distanceOuterRect[3] - distanceOuterRect[1]};
                CalibrationLineDrawCanvas distanceView = new CalibrationLineDrawCanvas(mContext, distanceCanvasRect, mOnDirtyAnnotObject, mTileView);
                RelativeLayout.LayoutParams distanceParams;
                if (distanceCanvasRect[0] < 0) {
                    distanceParams = new RelativeLayout.LayoutParams(
                            (int) ((distanceCanvasRect[2] - distanceCanvasRect[0]) + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5)),
                            (int) ((distanceCanvasRect[3] - distanceCanvasRect[1]) + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5)));
                    distanceParams.setMargins((int) (distanceOuterRect[0] - Math.abs(distanceCanvasRect[0])), (int) (distanceOuterRect[1] - Math.abs(distanceCanvasRect[1])), 0, 0);
                } else {
                    distanceParams = new RelativeLayout.LayoutParams(
                            (int) ((distanceOuterRect[2] - distanceOuterRect[0]) + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5)),
                            (int) ((distanceOuterRect[3] - distanceOuterRect[1]) + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5)));
                    distanceParams.setMargins((int) distanceOuterRect[0], (int) distanceOuterRect[1], 0, 0);
                }
                mOverlayLayout.addView(distanceView, mOnDirtyAnnotObject.getIndex(), distanceParams);
                mMainAct.annotObjectViewHashMap.put(mOnDirtyAnnotObject, distanceView);
                break;
            case AnnotationType.CALIBRATION_LINE:
                mOnDirtyAnnotObject.setRect(rect);
                mOnDirtyAnnotObject.getMeasurementObject().setFrame(rect);
                mMainAct.arryObj.set(mOnDirtyAnnotObject.getIndex(), mOnDirtyAnnotObject);
                // Start and end are refreshed from the edited line, so the calibration follows the
                // new endpoints.
                mOnDirtyAnnotObject.getMeasurementObject().setStart(new PointF(mOnDirtyAnnotObject.getLine().startX, mOnDirtyAnnotObject.getLine().startY));
                mOnDirtyAnnotObject.getMeasurementObject().setEnd(new PointF(mOnDirtyAnnotObject.getLine().stopX, mOnDirtyAnnotObject.getLine().stopY));

                float calibrationPad = ((Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) / 10) * 50);
                float[] canvasRectAtEdit = new float[4];
                canvasRectAtEdit[0] = rect[0] - calibrationPad;
                canvasRectAtEdit[1] = rect[1] - calibrationPad;
                canvasRectAtEdit[2] = rect[2] + calibrationPad;
                canvasRectAtEdit[3] = rect[3] + calibrationPad;
                float[] calibrationCanvasRect = new float[]{0, 0, canvasRectAtEdit[2] - canvasRectAtEdit[0], canvasRectAtEdit[3] - canvasRectAtEdit[1]};
                CalibrationLineDrawCanvas calibrationView = new CalibrationLineDrawCanvas(mContext, calibrationCanvasRect, mOnDirtyAnnotObject, mTileView);
                RelativeLayout.LayoutParams calibrationParams;
                if (calibrationCanvasRect[0] <0)
                {
                    calibrationParams = new RelativeLayout.LayoutParams(
                            (int) ((calibrationCanvasRect[2] - calibrationCanvasRect[0]) + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5)),
                            (int) ((calibrationCanvasRect[3] - calibrationCanvasRect[1]) + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5)));

                    calibrationParams.setMargins((int) (canvasRectAtEdit[0] - Math.abs(calibrationCanvasRect[0])), (int) (canvasRectAtEdit[1] - Math.abs(calibrationCanvasRect[1])), 0, 0);

                }
                else{
                    calibrationParams = new RelativeLayout.LayoutParams(
                            (int) ((canvasRectAtEdit[2] - canvasRectAtEdit[0]) + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5)),
                            (int) ((canvasRectAtEdit[3] - canvasRectAtEdit[1]) + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5)));

                    calibrationParams.setMargins((int) canvasRectAtEdit[0], (int) canvasRectAtEdit[1], 0, 0);
                }

                Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888); //use ARGB_8888 for better quality
                Canvas canvas = new Canvas(bitmap);
                // The calibration view is drawn once into a local 50 x 50 bitmap before being
                // inserted.
                calibrationView.draw(canvas);
                mOverlayLayout.addView(calibrationView,mOnDirtyAnnotObject.getIndex(), calibrationParams);
                // The container entry for this line is put again with the new view.
                mMainAct.calibratorContainer.put(mOnDirtyAnnotObject, calibrationView);
                break;
            case AnnotationType.CALLOUT:
                mOnDirtyAnnotObject.setRect(rect);
                float[] rect33 = new float[4];
                int offset = Utils.forArrowGap;
                rect33[0] = rect[0]-offset;
                rect33[1] = rect[1]-offset;
                rect33[2] = rect[2]+offset;
                rect33[3] = rect[3]+offset;

                // Edit adds 1.5 x thickness to the callout's grown box, which creation does not.
                RelativeLayout.LayoutParams calloutParameters = new RelativeLayout.LayoutParams((int) (rect33[2] - rect33[0] + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) * 1.5), (int) (rect33[3] - rect33[1] + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) * 1.5));
                calloutParameters.setMargins((int) rect33[0], (int) rect33[1], 0, 0);
                // The margin rect is refreshed to the grown box's new corner before the object is
                // written back.
                mOnDirtyAnnotObject.setMarginrect(new float[]{rect33[0],rect33[1],0,0});
                mMainAct.arryObj.set(mOnDirtyAnnotObject.getIndex(), mOnDirtyAnnotObject);
                mOverlayLayout.addView(new CalloutDrawCanvas(mMainAct,rect33,mOnDirtyAnnotObject),mOnDirtyAnnotObject.getIndex(),calloutParameters);

                break;
            case AnnotationType.HYPERLINK_CIRCLE:
                mOnDirtyAnnotObject.setRect(rect);
                mMainAct.arryObj.set(mOnDirtyAnnotObject.getIndex(), mOnDirtyAnnotObject);
                RelativeLayout.LayoutParams hypPararm = new RelativeLayout.LayoutParams((int) (rect[2] - rect[0] + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5)), (int) (rect[3] - rect[1] + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) * 1.5));
                // Hyperlink circle edit uses half-thickness margins and a zero-origin canvas,
                // where creation uses a full thickness for both.
                hypPararm.setMargins((int) (rect[0] - (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) / 2), (int) (rect[1] - (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) / 2), 0, 0);
                Bitmap bitmapHyperlink = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888); //use ARGB_8888 for better quality
                Canvas canvasHyperlink = new Canvas(bitmapHyperlink);
                View hyperlinkView = new CircleDrawCanvas(mContext, new float[]{0, 0, rect[2] - rect[0], rect[3] - rect[1]}, mOnDirtyAnnotObject, mTileView, viewerConstants);
                hyperlinkView.draw(canvasHyperlink);
                mOverlayLayout.addView(hyperlinkView, mOnDirtyAnnotObject.getIndex(),hypPararm);
                break;
            case AnnotationType.HYPERLINK_CLOUD:
                mOnDirtyAnnotObject.setRect(rect);
                mMainAct.arryObj.set(mOnDirtyAnnotObject.getIndex(), mOnDirtyAnnotObject);

                float cloudThickness = Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes());
                // The hyperlink cloud again sizes itself from rect directly, with the canvas inset
                // by half the stroke.
                final int[][] cloudSizeSet = Cloud.getCloudCanvasSizeAndMargins(rect, cloudThickness);

                RelativeLayout.LayoutParams cloudParam = new RelativeLayout.LayoutParams(
                        cloudSizeSet[0][0],
                        cloudSizeSet[0][1]);
                cloudParam.setMargins(cloudSizeSet[1][0], cloudSizeSet[1][1], 0, 0);

                float[] canvasRect = new float[4];
                float cloudPad = cloudThickness / 2f;
                canvasRect[0] = cloudPad;
                canvasRect[1] = cloudPad;
                canvasRect[2] = cloudPad + ((rect[2] - rect[0]));
                canvasRect[3] = cloudPad + ((rect[3] - rect[1]));
                mOverlayLayout.addView(new CloudDrawCanvas(mContext, canvasRect, mOnDirtyAnnotObject, mTileView, viewerConstants), mOnDirtyAnnotObject.getIndex(),cloudParam);
                break;
            case AnnotationType.HYPERLINK_SQUARE:
                mOnDirtyAnnotObject.setRect(rect);
                mMainAct.arryObj.set(mOnDirtyAnnotObject.getIndex(), mOnDirtyAnnotObject);
                RelativeLayout.LayoutParams circleParam9 = new RelativeLayout.LayoutParams((int) (rect[2] - rect[0] + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes()) * 1.5)), (int) (rect[3] - rect[1] + (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) * 1.5));
                circleParam9.setMargins((int) (rect[0] - (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) / 2), (int) (rect[1] - (Float.parseFloat(mOnDirtyAnnotObject.getAntEntity().getEntityThicknes())) / 2), 0, 0);
                Bitmap bitmapCircle9 = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888); //use ARGB_8888 for better quality
                Canvas canvasCircle9 = new Canvas(bitmapCircle9);
                // Hyperlink square edit draws at a zero-origin canvas, where creation starts it a
                // full thickness in.
                View rectView9 = new RectDrawCanvas(mContext, new float[]{0, 0, rect[2] - rect[0], rect[3] - rect[1]},mOnDirtyAnnotObject,mTileView, viewerConstants, Boolean.TRUE);
                rectView9.draw(canvasCircle9);
                mOverlayLayout.addView(rectView9, mOnDirtyAnnotObject.getIndex(),circleParam9);
                break;
            default:
                break;
        }

        // In multiselection mode the draw view and its selection are left in place;
        // removeEditState detaches the view once every selection is committed.
        if (mDrawView.getAnnotationType() != AnnotationType.MULTISELECTION) {
            mDrawView.setmSelectedAnnotObject(null);
            mTileView.removeView(mDrawView);
        }

        // Leftover freehand points are cleared so the next drawing starts empty.
        if (mDrawView.freeHandPointList != null && mDrawView.freeHandPointList.size() > 0) {
            mDrawView.freeHandPointList.clear();
        }

        // The selected line is cleared and the settings toolbar is refreshed for the now
        // unselected state.
        mDrawView.selectedLine = null;
        ToolBarUtility.getInstance().enableDisableSettings();
    }

    /**
     * Creates the text view that shows the content of the given text note.
     *
     * @param mTextNoteObj
     * @param color
     * @param bgColor
     */
    public TextNoteObject makeTextView(TileViewerActivity mMainAct,TextNoteObject mTextNoteObj, AnnotColor color, AnnotColor bgColor, boolean forCanvas) {
        // The TextView is always attached, even for empty content. Font size, typeface, text,
        // padding, color and the 100 x 100 layout params are applied only when the content is
        // non-empty.
        TextView text = new TextView(mMainAct);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
        Spanned span = mTextNoteObj.getContent();
        if (!TextUtils.isEmpty(span)) {
            // Font size is cut down to whole sp by the int cast: 12.7 becomes 12.
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) mTextNoteObj.getFontSize());
            // The typeface is loaded from the assets file on every call with non-empty content.
            text.setTypeface(Typeface.createFromAsset(mMainAct.getAssets(), "Roboto-Regular.ttf"));
            text.setGravity(Gravity.NO_GRAVITY);
            text.setText(span);
            // The same activity-wide padding is applied on all four sides.
            int padding = TileViewerActivity.textviewPadding;
            text.setPadding(padding, padding, padding, padding);
            // When forCanvas is true the color is built from the ARGB components; otherwise the
            // color's initial value is used. Both callers in this class pass false.
            text.setTextColor(forCanvas ? Utils.getColorFromRGB(color.getAlpha(), color.getRed(), color.getGreen(), color.getBlue()) : color.getInitialColor());
            text.setLayoutParams(params);
        }
        // The given TextNoteObject is changed and returned, not copied, so callers share it with
        // whoever owned it before.
        mTextNoteObj.setTextView(text);
        return mTextNoteObj;
    }
}
