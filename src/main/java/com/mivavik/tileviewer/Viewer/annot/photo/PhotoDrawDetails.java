/*
 * Pairs a photo marker's rectangle with its save status and the fill colour derived from that
 * status. The constructor and setStatus both recompute the colour through
 * setPhotoDetailsFromStatus, which reads colour resources via DrawView's static activity context.
 * That context must be set before either call. setPhotoFillColor can override the colour until the
 * status next changes.
 */
package com.mivavik.tileviewer.Viewer.annot.photo;

import android.content.res.Resources;
import android.graphics.RectF;

import com.mivavik.framework.utils.Enums;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

public class PhotoDrawDetails {

    private RectF photoRect;
    private Enums.PhotoItemStatus status;
    private int photoFillColor;

    public PhotoDrawDetails(RectF photoRect, Enums.PhotoItemStatus status) {
        this.status = status;
        this.photoRect = photoRect;
        setPhotoDetailsFromStatus(status, this);
    }

    public int getPhotoFillColor() {
        return photoFillColor;
    }

    public RectF getPhotoRect() {
        return photoRect;
    }

    public Enums.PhotoItemStatus getStatus() {
        return status;
    }

    /**
     * SAVED and UNSAVED map to their colour resources; any other status leaves fillColor 0, a
     * fully transparent ARGB value.
     */
    public void setPhotoDetailsFromStatus(Enums.PhotoItemStatus status, PhotoDrawDetails photoDrawDetails) {
        int fillColor = 0;
        Resources r = DrawView.getActivityContext().getResources();
        switch (status) {
            case SAVED:
                fillColor = r.getColor(R.color.color_photo_saved);
                break;
            case UNSAVED:
                fillColor = r.getColor(R.color.color_photo_unsaved);
                break;
            default:
                break;
        }
        photoDrawDetails.setPhotoFillColor(fillColor);
    }

    public void setPhotoFillColor(int photoFillColor) {
        this.photoFillColor = photoFillColor;
    }

    /**
     * Changing the rectangle does not touch the colour or status.
     */
    public void setPhotoRect(RectF photoRect) {
        this.photoRect = photoRect;
    }

    public void setStatus(Enums.PhotoItemStatus status) {
        this.status = status;
        setPhotoDetailsFromStatus(status, this);
    }
}
