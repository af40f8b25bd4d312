/*
 * Writes a chosen rotation to the stored page angles and refreshes the viewer. applyRotation sets
 * the new viewer angle for one page or for a range of pages, and turns the document thumbnail when
 * page 1 is included. enqueueRotation then reloads the angles for the current page, lets
 * RotationUtil process the rotation in the activity, restarts the first page load and re-enables
 * saving. The only state kept is a singleton that is created on first use.
 */
package com.mivavik.tileviewer.Viewer.rotation;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.framework.utils.RotationDataUtils;
import com.mivavik.tileviewer.TileViewerActivity;

/**
 * Applies a rotation chosen in the rotation dialog: the viewer angle of the page (or of every page
 * of the document) is written to the page table, the document thumbnail follows page 1, and the
 * viewer reloads the page at its new angle.
 */
public class RotationUpdateUtils {

    /** Told when a rotation has been applied, so the dialog can save again. */
    public interface RotationComplete {
        void updateSaveButton();
    }

    private static RotationUpdateUtils instance;

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized RotationUpdateUtils getInstance() {
        if (instance == null) instance = new RotationUpdateUtils();
        return instance;
    }

    /**
     * Applies the rotation (see applyRotation) and reloads the viewer's page at its new angle.
     */
    public void enqueueRotation(TileViewerActivity activity, DocumentSkysite document, int pageNumber,
                                int pageOrientation, boolean allPages) {
        // The write happens first, so the angles read back on the next line are already the new
        // ones.
        applyRotation(document, pageNumber, pageOrientation, allPages);
        RotationUtil.getInstance().getAngles(document, pageNumber);
        RotationUtil.getInstance().processRequiredRotation(activity);
        activity.initiateFirstPageLoad();
        activity.updateSaveButton();
    }

    /**
     * Sets the viewer angle of pageNumber (1-based), or of pages 1..total when allPages, to
     * pageOrientation brought into 0..359; the document thumbnail turns with page 1.
     */
    public void applyRotation(DocumentSkysite document, int pageNumber, int pageOrientation, boolean allPages) {
        int angle = RotationDataUtils.getAngleWithLimits(pageOrientation);
        // With allPages the range runs from page 1 to the page count. When the count is null, only
        // pageNumber changes. Example: allPages with 12 total pages writes pages 1..12; without
        // allPages and with pageNumber 5, only page 5 is written.
        int first = allPages ? 1 : pageNumber;
        int last = allPages && document.getTotalPages() != null ? document.getTotalPages() : pageNumber;
        for (int page = first; page <= last; page++) {
            int[] angles = RotationDataUtils.getRotationAnglesFromDB(document, page);
            // The old viewer angle is kept so the thumbnail step receives both the old and the new
            // angle.
            int previous = angles[RotationDataUtils.INDEX_VIEWER_ANGLE];
            angles[RotationDataUtils.INDEX_VIEWER_ANGLE] = angle;
            RotationDataUtils.updateRotationAnglesInDB(document, page, angles,
                    new int[]{RotationDataUtils.INDEX_VIEWER_ANGLE, RotationDataUtils.INDEX_VIEWER_ANGLE});
            // Only page 1 drives the thumbnail, so rotating any other single page leaves the
            // thumbnail as it is.
            if (page == 1) {
                RotationDataUtils.rotateThumbnailInQueue(document.getOriginalFileName(), document.getPINProjectID(), previous, angle);
            }
        }
    }
}
