/*
 * Coordinates photo annotations in the tile viewer: rectangle math for marker placement, default
 * draw details, and the create and edit popups. The constructor stores the new instance in a
 * static field that getInstance returns, so the last one built wins and getInstance is null before
 * any. Each dialog call first runs resetUtil to drop the previous dialog's rectangle, annotation,
 * draw view, index and usage state. It then stores its own values, records whether the flow is
 * CREATE, SAVED or UNSAVED, and builds a PhotoDialogHelper over an inflated layout.
 * getPhotoDialogHelper returns the helper of the latest dialog.
 */
package com.mivavik.tileviewer.Viewer.annot.photo;

import android.graphics.RectF;
import android.view.View;

import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.framework.utils.Enums;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.rfi.ViewerRfiUtils;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

import infolink.arc.com.arcuiutils.popup.PopupContainer;

import java.util.ArrayList;

import android.util.Log;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

public class ViewerPhotoUtils {

    private static final String TAG = "ViewerPhotoUtils";
    private static ViewerPhotoUtils mViewerPhotoUtils;
    public static final String RECEIVE_BROADCAST_FILTER = "PhotoAnnotReceiveBroadcast";
    public static final String SEND_BROADCAST_FILTER = "PhotoAnnotSendBroadcast";

    public static final String PHOTO_ANNOT_ID = "PhotoAnnotClientID";
    public static final String DOCUMENT_ANNOT_ID = "DocumentAnnotationID";

    public static final int TYPE_ALBUM_FRAGMENT = 1;
    public static final int TYPE_PHOTO_FRAGMENT = 2;
    public static final int TYPE_ATTRIBUTE_FRAGMENT = 3;

    public static TileViewerActivity getStaticActivity;
    public static final int PHOTO_DIALOG_WIDTH = 300;
    public static final int PHOTO_DIALOG_HEIGHT = 400;

    public TileViewerActivity tileViewerActivity;

    private float[] photoViewerRect;
    private AnnotObject photoAnnotObject;

    /**
     * Holds the annotId passed to the create dialog; resetUtil sets it to -1, and the edit dialog
     * leaves it there.
     */
    private int currentPhotoViewerIndex;

    private PopupContainer popupContainer;
    private DrawView drawView;
    private PhotoDialogHelper photoDialogHelper;
    /**
     * CREATE in the create flow, SAVED or UNSAVED in the edit flow, null right after resetUtil.
     */
    private Enums.PhotoItemStatus utilUsage;

    public ViewerPhotoUtils(TileViewerActivity tileViewerActivity) {
        this.tileViewerActivity = tileViewerActivity;
        mViewerPhotoUtils = this;
    }

    /**
     * Gives a square centred on the rectangle with half-side PHOTO_WIDTH / factor / 2 *
     * pageFactor. For (0,0,200,100), factor 2 and pageFactor 1, the centre is (100,50), the
     * half-side is 25, and the result is (75,25,125,75).
     */
    public static RectF getCenterAdjustedRfiRect(float[] photoRect, float factor, float pageFactor) {
        RectF resultantRect = new RectF();
        float centerX = (photoRect[0] / 2) + (photoRect[2] / 2);
        float centerY = (photoRect[1] / 2) + (photoRect[3] / 2);
        float translation = PhotoDrawUtils.PHOTO_WIDTH / factor / 2 * pageFactor;
        resultantRect.left = centerX - translation;
        resultantRect.top = centerY - translation;
        resultantRect.right = centerX + translation;
        resultantRect.bottom = centerY + translation;
        return resultantRect;
    }

    public static PhotoDrawDetails getDefaultPhotoDrawDetails(float[] photoRect, float factor) {
        PhotoDrawDetails details = null;
        // The rectangle is rescaled through ViewerRfiUtils before use, and the status is always
        // UNSAVED.
        RectF scaledRect = ViewerRfiUtils.getRectFromScale(new RectF(photoRect[0], photoRect[1], photoRect[2], photoRect[3]), factor);
        details = new PhotoDrawDetails(scaledRect, Enums.PhotoItemStatus.UNSAVED);
        return details;
    }

    public static ViewerPhotoUtils getInstance() {
        return mViewerPhotoUtils;
    }

    /**
     * The toolbar is refreshed first; then the temporary draw view is removed from the tile view.
     */
    private void refreshDrawView(DrawView drawView) {
        ToolBarUtility.getInstance().refreshInit(true);
        tileViewerActivity.getTileView().removeView(drawView);
    }

    private void resetUtil() {
        popupContainer = null;
        photoViewerRect = new float[4];
        photoAnnotObject = null;
        drawView = null;
        // -1 marks that no annotation index is held.
        currentPhotoViewerIndex = -1;
        utilUsage = null;

    }


    /**
     * Each centre coordinate is multiplied by annotId and truncated to int. Rect (10,20,30,40)
     * with annotId 2 gives centre (20,30) scaled to (40,60).
     */
    private void setFramePhotoAnnot(float[] photoViewerRect, int annotId, PhotoAnnot photoAnnot) {
        int centerX = (int) (((photoViewerRect[0] + photoViewerRect[2]) / 2) * annotId);
        int centerY = (int) (((photoViewerRect[1] + photoViewerRect[3]) / 2) * annotId);

        photoAnnot.setCenterX(centerX);
        photoAnnot.setCenterY(centerY);

    }

    /**
     * The tool must be a PhotoAnnot or the cast throws. When its photo list is null, it is passed
     * through processPhotoAnnot in a one-element list, and whatever sits at index 0 afterwards is
     * returned. The AnnotObject itself is not updated here.
     */
    public PhotoAnnot getPhotoAnnotFromObject(AnnotObject annotObject) {
        PhotoAnnot photoAnnot = (PhotoAnnot) annotObject.getProjectManagementTool();
        if (photoAnnot.getSkysitePhotoList() == null) {
            ArrayList<PhotoAnnot> photoAnnotList = new ArrayList<>(1);
            photoAnnotList.add(photoAnnot);
            PunchRfiSubmittalUtils.processPhotoAnnot(photoAnnotList);
            photoAnnot = photoAnnotList.get(0);
        }
        return photoAnnot;
    }

    public PhotoDialogHelper getPhotoDialogHelper() {
        return photoDialogHelper;
    }

    /**
     * Builds a square around the point, with side PHOTO size / page factor * factor. Point
     * (500,300), page factor 2 and factor 1 give side 50 and rect (475,275,525,325).
     */
    public float[] getPhotoRectFromPoint(float pointX, float pointY, float factor) {
        float[] photoViewerRect = new float[4];
        float height = PhotoDrawUtils.PHOTO_HEIGHT / tileViewerActivity.getTileViewerUtil().getPageFactor();
        float width = PhotoDrawUtils.PHOTO_WIDTH / tileViewerActivity.getTileViewerUtil().getPageFactor();
        float halfWidth = (width / 2) * factor;
        photoViewerRect[0] = pointX - halfWidth;
        float halfHeight = (height / 2) * factor;
        photoViewerRect[1] = pointY - halfHeight;
        photoViewerRect[2] = pointX + halfWidth;
        photoViewerRect[3] = pointY + halfHeight;
        return photoViewerRect;
    }

    public Enums.PhotoItemStatus getUtilUsage() {
        return utilUsage;
    }

    public void showDialog() {
    }

    /**
     * The annotation is added to the activity before the draw view is removed, and the popup is
     * built only after both.
     */
    public void showPhotoCreateDialog(float[] photoViewerRect, AnnotObject annotObject, DrawView drawView, int annotId) {
        resetUtil();
        this.photoViewerRect = photoViewerRect;
        this.photoAnnotObject = annotObject;
        this.drawView = drawView;
        currentPhotoViewerIndex = annotId;
        // The activity receives the rectangle and the AnnotObject as given, tagged as a PHOTO
        // annotation.
        tileViewerActivity.addAnnotation(photoViewerRect, AnnotationType.PHOTO, photoAnnotObject);
        utilUsage = Enums.PhotoItemStatus.CREATE;
        refreshDrawView(drawView);
        View view = tileViewerActivity.getLayoutInflater().inflate(R.layout.photo_annot_addimage, null);
        photoDialogHelper = new PhotoDialogHelper(photoViewerRect, this.photoAnnotObject, view, utilUsage, tileViewerActivity);
        photoDialogHelper.showPopup();
    }

    /**
     * Unlike the create flow, this adds no annotation and removes no draw view, so drawView stays
     * null and the index stays -1 after the reset.
     */
    public void showPhotoEditDialog(float[] photoViewerRect, AnnotObject photoAnnotObject) {
        resetUtil();
        try {
            this.photoViewerRect = photoViewerRect;
            this.photoAnnotObject = photoAnnotObject;
            PhotoAnnot photoAnnot = (PhotoAnnot) photoAnnotObject.getProjectManagementTool();
            // A null tool counts as UNSAVED here. Any exception raised while casting, inflating or
            // showing the popup is caught and logged at debug level, and no popup appears.
            if (photoAnnot != null && photoAnnot.isSaved()) {
                utilUsage = Enums.PhotoItemStatus.SAVED;
            } else
                utilUsage = Enums.PhotoItemStatus.UNSAVED;
            View view = tileViewerActivity.getLayoutInflater().inflate(R.layout.photo_annot_dialog, null);
            photoDialogHelper = new PhotoDialogHelper(photoViewerRect, this.photoAnnotObject, view, utilUsage, tileViewerActivity);
            photoDialogHelper.showPopup();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }


    }
}
