/*
 * Android View that draws one photo annotation marker from a PhotoDrawDetails. The constructor
 * builds those details: from the rectangle as given with SAVED or UNSAVED colour when the
 * AnnotObject's tool is a PhotoAnnot, or otherwise from ViewerPhotoUtils' default, which is
 * UNSAVED. onDraw passes the details to PhotoDrawUtils.drawPhoto with scale 1 and no selection
 * border, taking the page factor from the activity. Replacing the AnnotObject later does not
 * rebuild the details.
 */
package com.mivavik.tileviewer.Viewer.annot.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.framework.utils.Enums;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;

public class PhotoDrawCanvas extends View {

    private float[] rect;

    private TileView mTileView;

    private ViewerConstants viewerConstants;

    private AnnotObject mAnnotObject;

    private PhotoDrawDetails photoDrawDetails;

    private Context cntx;

    public PhotoDrawCanvas(Context context, float[] rect, AnnotObject annotObject) {
        super(context);
        this.rect = rect;
        mAnnotObject = annotObject;
        cntx = context;
        // Both branches pass the rectangle as left, top, right, bottom and need rect to hold at
        // least four values.
        if (mAnnotObject.getProjectManagementTool() != null
                && mAnnotObject.getProjectManagementTool() instanceof PhotoAnnot) {
            PhotoAnnot tempPhotoAnnot = (PhotoAnnot) mAnnotObject.getProjectManagementTool();
            RectF photoRect = new RectF(rect[0], rect[1], rect[2], rect[3]);
            Enums.PhotoItemStatus status;
            if (tempPhotoAnnot.isSaved())
                status = Enums.PhotoItemStatus.SAVED;
            else
                status = Enums.PhotoItemStatus.UNSAVED;
            photoDrawDetails = new PhotoDrawDetails(photoRect, status);
        } else {
            // The default branch uses factor 1 and always gives the UNSAVED colour.
            photoDrawDetails = ViewerPhotoUtils.getDefaultPhotoDrawDetails(rect, 1f);
        }
    }

    public AnnotObject getAnnotObject() {
        return mAnnotObject;
    }

    public PhotoDrawDetails getPhotoDrawDetails() {
        return photoDrawDetails;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float factor = 1f;
        // The context passed to the constructor must be a TileViewerActivity, or this cast throws
        // ClassCastException on every draw.
        float pageFactor = ((TileViewerActivity) cntx).getTileViewerUtil().getPageFactor();
        PhotoDrawUtils.drawPhoto(photoDrawDetails, canvas, factor, false, pageFactor);
    }

    public void setAnnotObject(AnnotObject annotObject) {
        this.mAnnotObject = annotObject;
    }

    public void setPhotoDrawDetails(PhotoDrawDetails photoDrawDetails) {
        this.photoDrawDetails = photoDrawDetails;
    }
}
