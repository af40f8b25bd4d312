/*
 * Drives the popup for one photo annotation on the tile viewer. In create mode it offers camera,
 * device gallery and project gallery as photo sources; in main mode it pages through the
 * annotation's photos and lets the user rename it, add or remove photos, edit attributes or delete
 * it. Picked files are copied by FileSelectionHandler, turned into local album photos by
 * makeThumbnailOnBackground, and then either start a new annotation or are appended to the current
 * one. compareList mirrors the annotation's link rows by image id and is reconciled with the photo
 * list after each change, so onSaveClicked can write added and dropped links. Saves and deletes
 * read sync flags from the local database first and stop while the annotation or a link is flagged
 * as syncing.
 */
package com.mivavik.tileviewer.Viewer.annot.photo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.mivavik.businessobject.models.ImageAttributesValue;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PhotoAnnotLink;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.db.SQLOperationDataField;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.remoteFile.FileSelectionHandler;
import com.mivavik.framework.utils.remoteFile.RemoteFileSaveListener;
import com.mivavik.projectmanagement.ProjectsAlbumPhotoBrowserActivity;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.album.albumfragments.PhotoAttributeEditFragment;
import com.mivavik.projectmanagement.album.albumfragments.PhotoViewer;
import com.mivavik.projectmanagement.album.albumhelper.AlbumHelper;
import com.mivavik.projectmanagement.album.albumhelper.PhotoHelper;
import com.mivavik.projectmanagement.album.listners.UnivarshalListner;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.google.android.material.snackbar.Snackbar;

import infolink.arc.com.arcuiutils.helpers.GalleryUtils;
import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupDialogCancelSuccessListener;
import infolink.arc.com.arcuiutils.popup.PopupEnums;
import infolink.arc.com.arcuiutils.popup.PopupOptions;
import infolink.arc.com.arcuiutils.popup.PopupUtils;
import infolink.arc.com.arcuiutils.utils.AppPermissionSingleTone;
import infolink.arc.com.arcuiutils.utils.PictureUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.NetworkMonitor;

import permissions.PermissionUtils;

import android.util.Log;

public class PhotoDialogHelper implements PopupDialogCancelSuccessListener, View.OnClickListener, UnivarshalListner, GalleryViewAdapter.OnItemClickListener, RemoteFileSaveListener, PermissionUtils.PermissionListener {

    private static final String TAG = PhotoDialogHelper.class.getSimpleName();
    /**
     * Marker rectangle in view coordinates as left, top, right, bottom. showPopup anchors the
     * popup to it and getNewPhotoAnnotObject derives the annotation centre from it.
     */
    private float[] rect;
    /**
     * Mode of the popup. The constructor uses it to choose which views to bind, and compareLists
     * and onSaveClicked update it so that invalidate redraws the marker as saved or unsaved.
     */
    private Enums.PhotoItemStatus status;
    private View popupView;
    /**
     * Popup currently shown by this helper: the main popup from showPopup, or a small option popup
     * opened from the add or delete buttons, which replaces it here.
     */
    private PopupContainer popupContainer;
    private AnnotObject annotObject;
    private View addImage;
    private View deleteButton;
    private View editAttribute;
    private EditText title;
    private Button save;
    private RecyclerView gallery;
    private TextView imageNo;
    private LinearLayout addFromCamera;
    private LinearLayout addFromGallery;
    private LinearLayout addFromSkysiteGallery;
    private LinearLayout deleteCurrentImage;
    private LinearLayout deleteAnnotation;
    private Button next;
    private Button previous;
    /**
     * Tool object of annotObject, cast in the constructor and replaced by createNewAnnot. The
     * gallery adapter shares its photo list, so edits to that list show up after
     * notifyDataSetChanged.
     */
    private PhotoAnnot photoAnnot;
    private GalleryViewAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private SnapHelper snapHelper;
    /**
     * Popup manager scoped to the main dialog's container. It hosts the add and delete option
     * popups, and removeAllPopups on it closes only those, while
     * tileViewerActivity.tileViewerPopupUtils closes the whole dialog.
     */
    private PopupUtils popupUtils;
    /**
     * Link rows of the annotation keyed by image id. setGallery fills it from the stored links;
     * compareLists flags entries for photos no longer in the list as deleted and adds unsaved
     * entries for new photos. Flagged entries stay in the map so a save still writes them.
     */
    private HashMap<Long, PhotoAnnotLink> compareList;
    /**
     * Full-screen photo viewer opened by onItemClick. It stays null until a photo is tapped, which
     * onCancelAttributeFragment checks before refreshing its attributes.
     */
    private PhotoViewer photoViewer;
    private PhotoAttributeEditFragment photoAttributeEditFragment;
    private TileViewerActivity tileViewerActivity;
    private PhotoHelper photoHelper;
    private AlbumHelper albumHelper;
    /**
     * Dismissed and cleared when background thumbnail creation finishes, if it is set and showing.
     */
    private ARCProgressDialog progressDialog;
    /**
     * Created in the constructor with this helper as the listener, so a camera permission granted
     * under request code 102 comes back through onPermissionGranted.
     */
    private PermissionUtils appPermissionAPI;
    private Snackbar mSnackbar;
    /**
     * Set on each camera click. It records whether the camera permission was denied before, which
     * onAddFromCameraClicked uses to decide when to show the snackbar.
     */
    public AppPermissionSingleTone appPermissionSingleTone;

    /**
     * In CREATE mode only the three source buttons are bound, and title, save, gallery and
     * popupUtils stay null. Methods that use those views therefore apply only to SAVED and UNSAVED
     * popups.
     */
    PhotoDialogHelper(float[] rect, AnnotObject annotObject, View popupView, Enums.PhotoItemStatus status,TileViewerActivity tileViewerActivity) {
        this.rect = rect;
        this.annotObject = annotObject;
        this.photoAnnot = (PhotoAnnot) annotObject.getProjectManagementTool();
        this.popupView = popupView;
        this.status = status;
        this.tileViewerActivity=tileViewerActivity;
        this.photoHelper = new PhotoHelper();
        this.albumHelper = new AlbumHelper(tileViewerActivity);
        this.appPermissionAPI = PermissionUtils.create(tileViewerActivity, this);

        switch (status) {
            case SAVED:
            case UNSAVED:
                setMainDialog();
                break;
            case CREATE:
                setCreateDialog();
                break;
        }
    }

    /*
     * Syncs compareList with the given photos: links of kept photos are marked as not deleted,
     * links are added for new photos, and the saved state of the annotation is updated.
     * */
    private void compareLists(List<SkysitePhoto> compareToList) {
        // Every known link is first flagged as deleted; the loop below clears the flag again for
        // each photo still in the list. For example, with links for images 5 and 7, both saved,
        // and a new list of images 5 and 9: image 5 is kept, image 7 stays flagged as deleted, and
        // image 9 gets a new unsaved link.
        resetCompareList();
        int noOfSavedImages = 0;
        for (SkysitePhoto skysitePhoto : compareToList) {
            if (compareList.containsKey((long) skysitePhoto.getimageid())) {
                compareList.get((long) skysitePhoto.getimageid()).setIsDeleted(0);
                if (compareList.get((long) skysitePhoto.getimageid()).getIsSaved() == 1) {
                    noOfSavedImages++;
                }
            } else {
                PhotoAnnotLink link = new PhotoAnnotLink();
                link.setIsDeleted(0);
                link.setIsSynced(0);
                link.setImageID((long) skysitePhoto.getimageid());
                link.setPhotoAnnotClientID(photoAnnot.getPhotoAnnotClientID());
                link.setServerImageID(skysitePhoto.getPWPProjectAlbumImageID().longValue());
                link.setPWUserID(photoAnnot.getPWUserID());
                link.setPINProjectID(photoAnnot.getPINProjectID());
                link.setIsSaved(0);
                link.setIsPresentInServer(0);
                compareList.put((long) skysitePhoto.getimageid(), link);
            }
        }

        // The popup counts as saved only when the saved links match both the stored photo count
        // and the new list size. In the example above, one saved image against a stored count of 2
        // makes the annotation UNSAVED and shows the save button.
        if(noOfSavedImages == photoAnnot.getPhotoCount() && noOfSavedImages == compareToList.size()){
            photoAnnot.setSaved(true);
            status = Enums.PhotoItemStatus.SAVED;
            save.setVisibility(View.GONE);
        } else {
            photoAnnot.setSaved(false);
            status = Enums.PhotoItemStatus.UNSAVED;
            save.setVisibility(View.VISIBLE);
        }
        invalidate();
    }

    /**
     * Builds the annotation from the chosen photos, attaches it to the marker in the activity's
     * mark array at the same index, drops this helper's popup references, and asks
     * ViewerPhotoUtils to open the edit dialog for that marker. Failures are logged and leave the
     * marker as it was.
     */
    private void createNewAnnot(ArrayList<SkysitePhoto> photoList) {
        try {
            photoAnnot = getNewPhotoAnnotObject(rect, photoList);
            tileViewerActivity.getMarkArrayObj().get(annotObject.getIndex()).setProjectManagementTool(photoAnnot);
            reset();
            ViewerPhotoUtils.getInstance().showPhotoEditDialog(rect, tileViewerActivity.getMarkArrayObj().get(annotObject.getIndex()));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns the 1-based number of the photo that is fully in view. When no item is completely
     * visible, the layout manager reports RecyclerView.NO_POSITION (-1), so this returns 0;
     * callers treat 0 as "no position yet". It needs the LinearLayoutManager set by setGallery.
     */
    private int getCurrentPosition() {
        return ((LinearLayoutManager) gallery.getLayoutManager()).findFirstCompletelyVisibleItemPosition() + 1;
    }

    /**
     * Looks up the local image id of a photo that was just saved, matching on original file name,
     * project and current user. If the query fails or finds no row, the exception is printed and 0
     * is returned; if several rows match, the first row wins.
     */
    private int getImageId(SkysitePhoto photo) {
        String query = "SELECT imageid FROM " + DBTables.SKYSITE_PHOTO
                + " WHERE OriginalFileName = ?"
                + " AND PINProjectID = " + photo.getPINProjectID()
                + " AND PWUserID = " + FrameworkUtil.getUserId();
        int id = 0;
        try {
            ArrayList<SkysitePhoto> list = (ArrayList<SkysitePhoto>) SQLOperation.select(SkysitePhoto.class, query, new String[]{photo.getOriginalFileName()});
            id = list.get(0).getimageid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Creates an unsaved, unsynced annotation with the default name "Untitled: " plus the current
     * timestamp, owned by the current user and project and tied to the current document revision,
     * page and viewer rotation.
     */
    private PhotoAnnot getNewPhotoAnnotObject(float[] tempMark, ArrayList<SkysitePhoto> photoList) {
        String timeStamp = Utils.getCurrentFormattedDateTime();
        PhotoAnnot newAnnotObject = new PhotoAnnot();
        newAnnotObject.setDocumentAnnotationID(0L);
        // The centre is the midpoint of the rectangle scaled by the page factor and truncated to
        // int. For rect 100, 200, 300, 400 and a factor of 2, the centre is x = (100 + 300) / 2 *
        // 2 = 400 and y = (200 + 400) / 2 * 2 = 600.
        newAnnotObject.setCenterX((int) (((tempMark[0] + tempMark[2])/ 2) * tileViewerActivity.getTileViewerUtil().getPageFactor()));
        newAnnotObject.setCenterY((int) (((tempMark[1] + tempMark[3]) / 2) * tileViewerActivity.getTileViewerUtil().getPageFactor()));
        newAnnotObject.setSkysitePhotoList(photoList);
        newAnnotObject.setIsSynced(0);
        newAnnotObject.setInProcess(0);
        newAnnotObject.setCheck(true);
        newAnnotObject.setIsChecked(1);
        newAnnotObject.setPhotoCount((long) photoList.size());
        newAnnotObject.setAnnotationName("Untitled: " + timeStamp);
        newAnnotObject.setDocumentRevisionID(tileViewerActivity.getCurrentDocument().getDocumentRevisionID());
        newAnnotObject.setCreateBy(FrameworkUtil.getUserId());
        newAnnotObject.setPINProjectID(FrameworkUtil.getPINProjectId());
        newAnnotObject.setCreatedByName(FrameworkUtil.getUserName());
        newAnnotObject.setObjectType(3L);

        // The page index in the viewer is 0-based, while the stored page number is 1-based.
        newAnnotObject.setPageNo(tileViewerActivity.getTileViewerUtil().getIndexInPageArray() + 1L);
        newAnnotObject.setPWUserID(FrameworkUtil.getUserId());
        newAnnotObject.setCreateDate(timeStamp);
        newAnnotObject.setSaved(false);

       newAnnotObject.setProjectDocumentID(tileViewerActivity.getCurrentDocument().getProjectDocumentID());
        newAnnotObject.setRevisionNumber((long) tileViewerActivity.getCurrentDocument().getRevisionNumber());

        newAnnotObject.setRotationAngle((long) tileViewerActivity.viewerAngle);

        return newAnnotObject;
    }

    /**
     * Shared exit for saves and deletes that run into a sync in progress: shows the message and
     * closes only the option popups inside the dialog.
     */
    private void inProcessAction() {
        com.mivavik.tileviewer.Viewer.annotutils.Utils.showMessage("Annotation is being synced with server, please try after some time.");
        popupUtils.removeAllPopups();
    }

    /**
     * Redraws the marker for this annotation with the current status. It takes the first child of
     * the marker view at the annotation's index and, if that child is a PhotoDrawCanvas, gives it
     * new draw details with the same rectangle but the new status. Any lookup failure is logged
     * and the marker is left as it was.
     */
    private void invalidate() {
        try {
            ViewGroup layout = (ViewGroup) tileViewerActivity.getTileView().getMarkerLayout().getChildAt(annotObject.getIndex());
            View canvasView = layout.getChildAt(0);
            if (canvasView instanceof PhotoDrawCanvas) {
                PhotoDrawCanvas photoDrawCanvas = (PhotoDrawCanvas) canvasView;
                photoDrawCanvas.setPhotoDrawDetails(new PhotoDrawDetails(photoDrawCanvas.getPhotoDrawDetails().getPhotoRect(), status));
                photoDrawCanvas.invalidate();
                tileViewerActivity.getTileView().getMarkerLayout().invalidate();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Runs after picked files have been copied. The background step turns each non-empty path into
     * a locally saved album photo, fetches its database image id by file name, and refreshes the
     * album count. onPostExecute then runs on the main thread and reads the collected list only
     * after the background work has finished.
     */
    @SuppressLint("StaticFieldLeak")
    private void makeThumbnailOnBackground(final HashMap<String, String> pathFileNameHashMap) {
        final ArrayList<SkysitePhoto> addedPhotos = new ArrayList<>();
        // here we will set main view like: set or add photo list and call adapter.notifyDataSetChanged() etc... after getting the newly added photos
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                for (String path : pathFileNameHashMap.keySet()) {
                    if (!TextUtils.isEmpty(path)) {
                        SkysitePhoto skysitePhoto = albumHelper.createAlbumPhoto(tileViewerActivity, 0, path, pathFileNameHashMap.get(path), 1024);
                        albumHelper.saveLocalyCreatedPhoto(skysitePhoto);
                        // The created photo object has no local id until it is read back from the
                        // table, and compareLists keys the links by that id.
                        skysitePhoto.setimageid(getImageId(skysitePhoto));
                        addedPhotos.add(skysitePhoto);
                    }
                }
                albumHelper.updateGalleryAlbumCount(FrameworkUtil.getPINProjectId(), FrameworkUtil.getUserId());
                return null;
            }

            @Override
            protected void onPostExecute(Void voids) {
                super.onPostExecute(voids);
                // The branch follows the usage mode held by ViewerPhotoUtils, not this helper's
                // own status field.
                switch (ViewerPhotoUtils.getInstance().getUtilUsage()) {
                    case SAVED:
                    case UNSAVED:
                        // Edit mode: the new photos are appended to the shared list, the links are
                        // reconciled, and the gallery and counter are refreshed before the
                        // add-options popup closes.
                        photoAnnot.getSkysitePhotoList().addAll(addedPhotos);
                        compareLists(photoAnnot.getSkysitePhotoList());
                        adapter.notifyDataSetChanged();
                        setImageNo(getCurrentPosition());
                        popupUtils.removeAllPopups();
                        break;
                    // Create mode: the source-options popup is removed and the new photos become a
                    // brand-new annotation.
                    case CREATE:
                        tileViewerActivity.tileViewerPopupUtils.removePopupFromLayout(popupContainer);
                        createNewAnnot(addedPhotos);
                        break;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        };
        task.execute();
    }

    private void onAddFromCameraClicked() {
        appPermissionSingleTone = AppPermissionSingleTone.getInstance(tileViewerActivity);
        // Request code 102 links this check to onPermissionGranted, which starts the capture if
        // the user grants access later.
        if (appPermissionAPI.checkPermission(PermissionUtils.getCameraPermission(), null, 102)) {
            PictureUtils.dispatchCapturePictureIntent(tileViewerActivity);
            TileViewerActivity.isFromModule = Enums.IsFromModule.PHOTO_ANNOT;
        } else {
            // shouldShowRequestPermissionRationale is false both before the first request and
            // after a permanent denial. The snackbar appears only when a denial was already
            // recorded, so a first request shows no message. The denial flag is set after each
            // request that does not start the capture.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(tileViewerActivity, Manifest.permission.CAMERA)) {
                if (appPermissionSingleTone.isDenyFirstTimeCamera()) {
                    showSnackMessage("Without camera permission we can not proceed.");
                }
            }
            appPermissionSingleTone.setDenyFirstTimeCamera(true);
        }
    }

    private void onAddFromGalleryClicked() {
        GalleryUtils.chooseFromGallery(tileViewerActivity);
        TileViewerActivity.isFromModule = Enums.IsFromModule.PHOTO_ANNOT;
    }

    private void onAddFromSkysiteGalleryClicked() {
        Intent intent = new Intent(tileViewerActivity, ProjectsAlbumPhotoBrowserActivity.class);
        Bundle photoAttachmentList = new Bundle();
        // When there is no annotation yet, an empty list is passed. handleProjectGalleryForCreate
        // and handleProjectGalleryForEdit read the same bundle and key names back from the result.
        photoAttachmentList.putSerializable("selected_photo_list", photoAnnot == null ? new ArrayList<SkysitePhoto>() : photoAnnot.getSkysitePhotoList());
        intent.putExtra("photoAttachmentList", photoAttachmentList);
        TileViewerActivity.isFromModule = Enums.IsFromModule.PHOTO_ANNOT;
        tileViewerActivity.startActivityForResult(intent, 14);
    }

    private void onAddImageClicked() {
        // At most 10 photos are allowed. Once the list holds 10, the options popup does not open.
        if (photoAnnot.getSkysitePhotoList().size() >= 10) {
            com.mivavik.tileviewer.Viewer.annotutils.Utils.showMessage("Cannot add more than 10 photos.");
        } else {
            PopupOptions popupOptions = new PopupOptions();
            popupOptions.setArrowColor(Color.GRAY);
            popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
            popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);

            // Height fits three option rows plus 10 px, matching the three source choices inflated
            // below.
            float[] popupDimensions = {tileViewerActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_width), (tileViewerActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_height) * 3) + 10};
            popupContainer = popupUtils.showPopupAroundAnchor(addImage, popupDimensions, popupOptions);
            View view = tileViewerActivity.getLayoutInflater().inflate(R.layout.photo_annot_addimage, null);

            addFromCamera = (LinearLayout) view.findViewById(R.id.photoAnnotCamera);
            addFromGallery = (LinearLayout) view.findViewById(R.id.photoAnnotGallery);
            addFromSkysiteGallery = (LinearLayout) view.findViewById(R.id.photoAnnotSkysiteGallery);
            // The inflated rows get the same tags as in the create dialog, so onClick sends them
            // to the same handlers.
            popupContainer.addPopupView(view, (int) popupDimensions[0], (int) popupDimensions[1], 0, 0);

            addFromCamera.setOnClickListener(this);
            addFromCamera.setTag(PhotoAnnotEnum.AddFromCamera);
            addFromGallery.setOnClickListener(this);
            addFromGallery.setTag(PhotoAnnotEnum.AddFromGallery);
            addFromSkysiteGallery.setOnClickListener(this);
            addFromSkysiteGallery.setTag(PhotoAnnotEnum.AddFromSkysiteGallery);
        }
    }

    private void onDeleteAnnotationClicked() {
        showDeleteAnnotationDialog();
    }

    private void onDeleteClicked() {
        // With a single photo, the delete button goes straight to the whole-annotation
        // confirmation instead of offering the two-option popup.
        if (photoAnnot.getSkysitePhotoList().size() == 1) {
            onDeleteAnnotationClicked();
        } else {
            PopupOptions popupOptions = new PopupOptions();
            popupOptions.setArrowColor(Color.GRAY);
            popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
            popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);
            float[] popupDimensions = {tileViewerActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_width), (tileViewerActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_height) * 2) + 10};
            popupContainer = popupUtils.showPopupAroundAnchor(deleteButton, popupDimensions, popupOptions);
            View view = tileViewerActivity.getLayoutInflater().inflate(R.layout.photo_annot_delete, null);

            deleteCurrentImage = (LinearLayout) view.findViewById(R.id.deleteCurrentImage);
            deleteAnnotation = (LinearLayout) view.findViewById(R.id.deleteAnnotation);
            popupContainer.addPopupView(view, (int) popupDimensions[0], (int) popupDimensions[1], 0, 0);

            deleteCurrentImage.setOnClickListener(this);
            deleteCurrentImage.setTag(PhotoAnnotEnum.DeleteCurrentImage);
            deleteAnnotation.setOnClickListener(this);
            deleteAnnotation.setTag(PhotoAnnotEnum.DeleteAnnotation);
        }

    }

    private void onDeleteCurrentImageClicked() {
        // Removes the photo in view by its 0-based index and then reconciles the links, so its
        // link is flagged as deleted for the next save. If only one photo is left or no position
        // is known, it falls back to the delete-annotation row, which exists because this handler
        // is only reachable from the delete-options popup that created it.
        if (photoAnnot.getSkysitePhotoList().size() > 1 && getCurrentPosition() > 0) {
            popupUtils.removeAllPopups();
            int currentPosition = getCurrentPosition() - 1;
            photoAnnot.getSkysitePhotoList().remove(currentPosition);
            adapter.notifyDataSetChanged();
            setImageNo(getCurrentPosition());
            compareLists(photoAnnot.getSkysitePhotoList());
        } else {
            deleteAnnotation.callOnClick();
        }
    }

    /**
     * Opens the attribute editor for all of the annotation's photos. Closing it comes back through
     * onCancelAttributeFragment.
     */
    private void onEditAttributeClicked() {
        photoAttributeEditFragment = PhotoAttributeEditFragment.newInstance(photoAnnot.getSkysitePhotoList(), false);
        photoAttributeEditFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen);
        photoAttributeEditFragment.setListner(this);
        photoAttributeEditFragment.show(tileViewerActivity.getSupportFragmentManager(), "PhotoAnnotEditAttribute");
    }

    /**
     * Wraps from the last photo to the first. For example, at 3 of 3 it scrolls to index 0 and
     * shows 1. Otherwise it scrolls to the 0-based index equal to the current 1-based number,
     * which is the next photo; the scroll listener updates the counter as that photo comes into
     * view.
     */
    private void onNextClicked() {
        int currentPosition = getCurrentPosition();
        if (currentPosition > 0) {
            if (currentPosition == adapter.getItemCount()) {
                gallery.smoothScrollToPosition(0);
                currentPosition = 1;
            } else {
                gallery.smoothScrollToPosition(currentPosition);
            }
            setImageNo(currentPosition);
        }
    }

    /**
     * Wraps from the first photo to the last. For example, at 1 of 4 it scrolls to index 3 and
     * shows 4; at 3 of 4 it scrolls to index 1 and shows 2.
     */
    private void onPreviousClicked() {
        int currentPosition = getCurrentPosition();
        if (currentPosition > 0) {
            if (currentPosition == 1) {
                gallery.smoothScrollToPosition(adapter.getItemCount() - 1);
                currentPosition = adapter.getItemCount();
            } else {
                gallery.smoothScrollToPosition(currentPosition - 2);
                currentPosition = currentPosition - 1;
            }
            setImageNo(currentPosition);
        }
    }

    /**
     * Saves the annotation's name and photo links locally. A new annotation is inserted with its
     * links; an existing one has its link rows rewritten from compareList. It aborts when the name
     * is too short, is already used, or a sync is in progress. After a successful save it marks
     * the marker saved, closes the dialog and redraws the marker.
     */
    private void onSaveClicked() {
        com.mivavik.tileviewer.Viewer.annotutils.Utils.closeOrHideKeyboard(title);
        String toastMsg;
        // Names shorter than 3 characters after trimming are rejected with a message, and nothing
        // is written.
        if (title.getText().toString().trim().length() < 3) {
            toastMsg = "Annotation name should contain at least 3 character";
        } else {
            ArrayList<PhotoAnnot> photoAnnots = new ArrayList<>();
            photoAnnots.addAll(tileViewerActivity.getTileViewerUtil().getPhotoAnnotList().values());
            // The duplicate check runs only for markers that are not saved yet, and compares
            // case-insensitively against every photo annotation known to the viewer. The loop
            // variable hides the field of the same name only inside the loop.
            if (!annotObject.isSaved()) {
                for (PhotoAnnot photoAnnot : photoAnnots) {
                    if (photoAnnot.getAnnotationName().equalsIgnoreCase(title.getText().toString().trim())) {
                        toastMsg = "Name already exists!";
                        com.mivavik.tileviewer.Viewer.annotutils.Utils.showMessage(toastMsg);
                        return;
                    }
                }
            }
            // An annotation without a server id may have received one from a sync since it was
            // loaded, so its server fields and sync flags are refreshed from the table before the
            // sync check below.
            if (photoAnnot.getDocumentAnnotationID() == 0) {
                updatePhotoAnnotServerID();
            }
            if (photoAnnot.getIsSynced() == 1) {
                // photo already saved and is being synced
                inProcessAction();
                return;
            } else {
                // With no stored links this is the first save: the insert returns the client id,
                // which is then used as the key in the viewer's annotation map and in the link
                // rows written next.
                if (photoAnnot.getPhotoAnnotLinks() == null || photoAnnot.getPhotoAnnotLinks().size() == 0) {
                    photoAnnot.setCheck(true);
                    photoAnnot.setAnnotationName(title.getText().toString().trim());
                    photoAnnot.setPhotoCount((long) photoAnnot.getSkysitePhotoList().size());
                    photoAnnot.setPhotoAnnotClientID(SQLOperationDataField.insert(photoAnnot,null));
                    photoAnnot.setSaved(true);
                    photoAnnot.setCreateBy(FrameworkUtil.getUserId());
                    tileViewerActivity.getTileViewerUtil().getPhotoAnnotList().put(photoAnnot.getPhotoAnnotClientID(), photoAnnot);
                    PunchRfiSubmittalUtils.setPhotoAnnotLinkTable(photoAnnot);
                } else {
                    ArrayList<PhotoAnnotLink> linkArrayList = new ArrayList<>();
                    linkArrayList.addAll(compareList.values());
                    // Refreshes each link's sync flags from the table and aborts if any link is
                    // being synced. Otherwise every link in compareList, including those flagged
                    // as deleted, is marked saved and written back.
                    if (updateAnnotLinks(linkArrayList)) {
                        //photo already saved and is being synced.
                        inProcessAction();
                        return;
                    } else {
                        for (PhotoAnnotLink link : linkArrayList) {
                            link.setIsSaved(1);
                        }
                        photoAnnot.setAnnotationName(title.getText().toString().trim());
                        photoAnnot.setPhotoCount((long) photoAnnot.getSkysitePhotoList().size());
                        photoAnnot.setPhotoAnnotLinks(linkArrayList);
                        photoAnnot.setModifyBy(FrameworkUtil.getUserId());
                        PunchRfiSubmittalUtils.updateLinkTable(photoAnnot);
                        photoAnnot.setSaved(true);
                    }
                }
                // Only the first save changes the marker's saved flag and the show-all control.
                // Later saves just redraw.
                if (!annotObject.isSaved()) {
                    annotObject.setSaved(true);
                    tileViewerActivity.enableDisableShowAll();
                }
                status = Enums.PhotoItemStatus.SAVED;
                tileViewerActivity.tileViewerPopupUtils.removeAllPopups();
                invalidate();
                toastMsg = "Annotation saved";
            }
        }
        com.mivavik.tileviewer.Viewer.annotutils.Utils.showMessage(toastMsg);
    }

    /**
     * Reloads the annotation's photos from the table, for example to pick up edited attributes.
     * The ids are joined with commas and the trailing comma is removed, so images 4 and 9 give
     * "imageid IN (4,9)". The list is replaced with rows in the order the query returns them; on
     * failure it is left unchanged.
     */
    private void refreshPhotoList() {
        StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM ");
        query.append(DBTables.SKYSITE_PHOTO);
        query.append(" WHERE PINProjectID = ");
        query.append(photoAnnot.getPINProjectID());
        query.append(" AND PWUserID = ");
        query.append(photoAnnot.getPWUserID());
        query.append(" AND imageid IN (");
        for (SkysitePhoto photo : photoAnnot.getSkysitePhotoList()) {
            query.append(photo.getimageid()).append(",");
        }
        query.deleteCharAt(query.length() - 1);
        query.append(")");
        try {
            ArrayList<SkysitePhoto> result = (ArrayList<SkysitePhoto>) SQLOperation.select(SkysitePhoto.class, query.toString());
            photoAnnot.getSkysitePhotoList().clear();
            photoAnnot.getSkysitePhotoList().addAll(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the popup references once a new annotation has taken over this marker.
     */
    private void reset() {
        popupContainer = null;
        popupView = null;
    }

    /**
     * First half of compareLists: marks every known link as deleted so that only photos still
     * present get the flag cleared.
     */
    private void resetCompareList() {
        for (Map.Entry<Long, PhotoAnnotLink> entry : compareList.entrySet()) {
            entry.getValue().setIsDeleted(1);
        }
    }

    /**
     * Create mode wires only the three source rows of the inflated popup view.
     */
    private void setCreateDialog() {
        addFromCamera = (LinearLayout) popupView.findViewById(R.id.photoAnnotCamera);
        addFromGallery = (LinearLayout) popupView.findViewById(R.id.photoAnnotGallery);
        addFromSkysiteGallery = (LinearLayout) popupView.findViewById(R.id.photoAnnotSkysiteGallery);
        addFromCamera.setOnClickListener(this);
        addFromCamera.setTag(PhotoAnnotEnum.AddFromCamera);
        addFromGallery.setOnClickListener(this);
        addFromGallery.setTag(PhotoAnnotEnum.AddFromGallery);
        addFromSkysiteGallery.setOnClickListener(this);
        addFromSkysiteGallery.setTag(PhotoAnnotEnum.AddFromSkysiteGallery);
    }

    /**
     * Seeds compareList from the stored links, or stores an empty link list when there is none, so
     * later saves have a list to compare against. The adapter shares the annotation's photo list,
     * and PagerSnapHelper stops scrolling on whole photos, so the first fully visible item is the
     * one shown.
     */
    private void setGallery() {
        compareList = new HashMap<>();
        if (photoAnnot.getPhotoAnnotLinks() == null) {
            photoAnnot.setPhotoAnnotLinks(new ArrayList<>());
        } else {
            for (PhotoAnnotLink link : photoAnnot.getPhotoAnnotLinks()) {
                compareList.put(link.getImageID(), link);
            }
        }
        adapter = new GalleryViewAdapter(photoAnnot.getSkysitePhotoList(), this);
        layoutManager = new LinearLayoutManager(gallery.getContext(), LinearLayoutManager.HORIZONTAL, false);
        gallery.setAdapter(adapter);
        gallery.setLayoutManager(layoutManager);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(gallery);
        // Both callbacks refresh the counter, but only once a photo is fully visible, so a
        // mid-swipe 0 never reaches the label.
        gallery.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getCurrentPosition() > 0)
                    setImageNo(getCurrentPosition());
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (getCurrentPosition() > 0)
                    setImageNo(getCurrentPosition());
            }
        });
    }

    /**
     * Writes the counter and hides the arrow at each end of the list. For example, 1 of 5 hides
     * previous, 5 of 5 hides next, 3 of 5 shows both, and with a single photo both are hidden.
     */
    private void setImageNo(int position) {
        String str = String.valueOf(position) + " of " + String.valueOf(adapter.getItemCount());
        imageNo.setText(str);
        if (position == 1) {
            previous.setVisibility(View.GONE);
        } else {
            previous.setVisibility(View.VISIBLE);
        }
        if (position == gallery.getAdapter().getItemCount()) {
            next.setVisibility(View.GONE);
        } else {
            next.setVisibility(View.VISIBLE);
        }

    }

    private void setMainDialog() {
        save = (Button) popupView.findViewById(R.id.photoSaveBtn);
        title = (EditText) popupView.findViewById(R.id.editPhotoTitle);
        // The name field is limited to the characters and length returned by the project's markup
        // filter.
        title.setFilters(Utils.getPermittedSymbolAndLengthMarkupSaveNew());
        gallery = (RecyclerView) popupView.findViewById(R.id.gallery);
        previous = (Button) popupView.findViewById(R.id.leftGalleryBtn);
        next = (Button) popupView.findViewById(R.id.rightGalleryBtn);
        addImage = popupView.findViewById(R.id.addMoreLyt);
        editAttribute = popupView.findViewById(R.id.addAttLyt);
        deleteButton = popupView.findViewById(R.id.deleteLyt);
        imageNo = (TextView) popupView.findViewById(R.id.photoAnnotImageNo);
        RelativeLayout mainDialog = (RelativeLayout) popupView.findViewById(R.id.photoAnnotMainDialog);
        RelativeLayout container = (RelativeLayout) popupView.findViewById(R.id.photoAnnotContainerLayout);
        popupUtils = new PopupUtils(tileViewerActivity, container, mainDialog);

        save.setOnClickListener(this);
        save.setTag(PhotoAnnotEnum.Save);
        // An already saved annotation starts without a save button; compareLists shows it again
        // once the photo set changes.
        if (photoAnnot.isSaved())
            save.setVisibility(View.GONE);
        next.setOnClickListener(this);
        next.setTag(PhotoAnnotEnum.Next);
        previous.setOnClickListener(this);
        previous.setTag(PhotoAnnotEnum.Previous);
        addImage.setOnClickListener(this);
        addImage.setTag(PhotoAnnotEnum.AddImage);
        editAttribute.setOnClickListener(this);
        editAttribute.setTag(PhotoAnnotEnum.EditAttribute);
        deleteButton.setOnClickListener(this);
        deleteButton.setTag(PhotoAnnotEnum.DeleteImage);

        // Users who may not create photo annotations on this document cannot add or delete photos,
        // though they can still page through photos and open the attribute editor.
        if (!PermissionManager.getInstance().canCreateAnnot(Enums.ModuleType.PHOTO, tileViewerActivity.getCurrentDocument())) {
            addImage.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }

        // setGallery must run before setImageNo because the counter reads the adapter and layout
        // manager it creates.
        setGallery();
        setTitle();
        setImageNo(getCurrentPosition());
    }

    private void setTitle() {
        title.setText(photoAnnot.getAnnotationName());

        title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    com.mivavik.tileviewer.Viewer.annotutils.Utils.closeOrHideKeyboard(title);
                    return true;
                }
                return false;
            }
        });
        // A saved annotation's name becomes read-only: removing the key listener blocks typing,
        // and the transparent background hides the input look.
        if (annotObject.isSaved()) {
            title.setKeyListener(null);
            title.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Asks for confirmation before deleting the whole annotation. No just closes the dialog; Yes
     * deletes unless a sync is in progress.
     */
    private void showDeleteAnnotationDialog() {
        LayoutInflater inflater = (LayoutInflater) tileViewerActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_alert, null);

        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(tileViewerActivity, android.R.style.Theme_Translucent_NoTitleBar)).create();

        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);

        Button noBtn = (Button) view.findViewById(R.id.cancel);

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

            }
        });
        Button yesBtn = (Button) view.findViewById(R.id.ok);
        TextView alertText = (TextView) view.findViewById(R.id.alert_text);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The deleted flag is set before the row is written, so updatePhotoAnnotDB below
                // stores it.
                photoAnnot.setIsDeleted(1);
                if (photoAnnot.getDocumentAnnotationID() == 0) {
                    updatePhotoAnnotServerID();
                }
                HashMap<Object, Object> valueMap;
                String tableName;
                // While the annotation is being synced, nothing is written and the confirmation
                // closes.
                if (photoAnnot.getIsSynced() == 1) {
                    inProcessAction();
                    dialog.dismiss();
                } else {
                    // An annotation that has a server id is kept locally as a soft-deleted row, so
                    // the deletion can still be synced, and only its link rows for this user are
                    // removed. One that never reached the server has its links and then its own
                    // row removed.
                    if (photoAnnot.getDocumentAnnotationID() > 0) {
                        //soft delete locally.
                        updatePhotoAnnotDB();

                        valueMap = new HashMap<>();
                        valueMap.put("PhotoAnnotClientID", photoAnnot.getPhotoAnnotClientID());
                        valueMap.put("PWUserID", FrameworkUtil.getUserId());
                        tableName = DBTables.PHOTO_ANNOT_LINK;
                    } else {
                        // permanent delete
                        valueMap = new HashMap<>();
                        valueMap.put("PhotoAnnotClientID", photoAnnot.getPhotoAnnotClientID());
                        SQLOperation.delete(valueMap, DBTables.PHOTO_ANNOT_LINK);
                        tableName = DBTables.PHOTO_ANNOT;
                    }
                    SQLOperation.delete(valueMap, tableName);
                    // After deleting, the in-memory annotation list is rebuilt from the table, the
                    // dialog closes and the marker is removed from the view.
                    tileViewerActivity.getTileViewerUtil().setPhotoAnnotList(tileViewerActivity.getTileViewerUtil().getPhotoAnnotListFromDB());

                    tileViewerActivity.tileViewerPopupUtils.removeAllPopups();
                    tileViewerActivity.removeMarkerAnnotFromView(annotObject.getIndex());
                    tileViewerActivity.enableDisableShowAll();
                    dialog.cancel();
                }
            }
        });

        noBtn.setText(tileViewerActivity.getResources().getString(R.string.no));
        yesBtn.setText(tileViewerActivity.getResources().getString(R.string.yes));
        StringBuilder nameStream = new StringBuilder(NetworkMonitor.getContext().getString(R.string.photo_annot_delete_alert));
        alertText.setText(nameStream);
        dialog.show();
    }

    private void showSnackMessage(String msg) {
        // Indefinite snackbar whose empty action only gives the user a way to dismiss it; Snackbar
        // dismisses itself when the action is tapped.
        mSnackbar = Snackbar.make(tileViewerActivity.getTileView(), msg, Snackbar.LENGTH_INDEFINITE)
                .setAction("DISMISS", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setActionTextColor(Color.RED);
        View view = mSnackbar.getView();
        TextView textView = (TextView) view.findViewById(com.mivavik.tileviewer.R.id.snackbar_text);
        // Allows up to five lines so the whole message fits.
        textView.setMaxLines(5);  // show multiple line

        mSnackbar.show();
    }

    /**
     * Copies IsSynced and IsPresentInServer from each stored link row into the matching in-memory
     * link, or sets both to 0 when no row exists yet. It checks every link even after finding one
     * that is syncing, so all flags are refreshed. It returns true if any stored link has IsSynced
     * equal to 1. A failed query leaves that link unchanged.
     */
    private boolean updateAnnotLinks(ArrayList<PhotoAnnotLink> linkArrayList) {
        boolean inProcess = false;
        String query = "SELECT IsSynced, IsPresentInServer FROM " + DBTables.PHOTO_ANNOT_LINK
                + " WHERE PhotoAnnotClientID = ?"
                + " AND ImageID = ?"
                + " AND PWUserID = ?"
                + " AND PinProjectID = ?";
        for (PhotoAnnotLink link : linkArrayList) {
            String[] selectionArgs = new String[]{
                    String.valueOf(link.getPhotoAnnotClientID()),
                    String.valueOf(link.getImageID()),
                    String.valueOf(link.getPWUserID()),
                    String.valueOf(link.getPINProjectID())
            };
            try {
                ArrayList<PhotoAnnotLink> link1 = (ArrayList<PhotoAnnotLink>) SQLOperation.select(PhotoAnnotLink.class, query, selectionArgs);
                if (link1.size() > 0) {
                    link.setIsSynced(link1.get(0).getIsSynced());
                    link.setIsPresentInServer(link1.get(0).getIsPresentInServer());
                    if (link.getIsSynced() == 1) {
                        inProcess = true;
                    }
                } else {
                    link.setIsSynced(0);
                    link.setIsPresentInServer(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return inProcess;
    }

    /**
     * Clears the sync flags and writes the whole annotation, including a deleted flag set by the
     * caller, to the row with the same client id.
     */
    private void updatePhotoAnnotDB() {
        HashMap<Object, Object> valueMap = new HashMap<>();
        valueMap.put("PhotoAnnotClientID", photoAnnot.getPhotoAnnotClientID());
        photoAnnot.setIsSynced(0);
        photoAnnot.setInProcess(0);
        SQLOperationDataField.update(photoAnnot, valueMap);
    }

    /**
     * Refreshes the server id, object id and sync flags from the annotation row with the same
     * client id and user. When no row is found or the query fails, the in-memory values stay as
     * they were.
     */
    private void updatePhotoAnnotServerID() {
        String query = "SELECT DocumentAnnotationID, ObjectID, IsSynced, InProcess FROM "
                + DBTables.PHOTO_ANNOT
                + " WHERE PhotoAnnotClientID = " + photoAnnot.getPhotoAnnotClientID()
                + " AND PWUserID = " + FrameworkUtil.getUserId();
        try {
            ArrayList<PhotoAnnot> result = (ArrayList<PhotoAnnot>) SQLOperation.select(PhotoAnnot.class, query);
            if (result.size() > 0) {
                photoAnnot.setDocumentAnnotationID(result.get(0).getDocumentAnnotationID());
                photoAnnot.setObjectID(result.get(0).getObjectID());
                photoAnnot.setIsSynced(result.get(0).getIsSynced());
                photoAnnot.setInProcess(result.get(0).getInProcess());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles results from the device gallery (request 111) and the camera (request 1). The chosen
     * URIs are copied into the project's photo download folder by FileSelectionHandler, filtered
     * to images, and this helper is its listener, so remoteFileSaveCompleted continues the flow.
     * Other codes or cancelled results collect no URIs and do nothing.
     */
    public void handleExternal(int requestCode, int resultCode, Intent data) {
        ArrayList<Uri> imageUris = new ArrayList<>();
        Uri imageUri;
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            // handle gallery here
            int fileCount = 1;
            // A multi-select result arrives as clip data, and a single pick arrives only through
            // getData.
            if (data.getClipData() != null) {
                fileCount = data.getClipData().getItemCount();
            }
            int alreadyAdded = photoAnnot == null ? 0 : photoAnnot.getSkysitePhotoList().size();
            if (data.getClipData() != null) {
                // The 10-photo limit is checked for multi-select results only, and a batch that
                // would go over it is rejected as a whole. For example, 7 photos already attached
                // plus 4 selected gives 11, so nothing is added.
                if (fileCount + alreadyAdded > 10) {
                    com.mivavik.tileviewer.Viewer.annotutils.Utils.showMessage("Cannot add more than 10 photos.\n Please try again");
                    return;
                }
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    imageUri = data.getClipData().getItemAt(i).getUri();
                    imageUris.add(imageUri);
                }
            } else {
                imageUri = data.getData();
                imageUris.add(imageUri);
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // handle camera here
            imageUri = Uri.fromFile(new File(PictureUtils.getCapturedImageFilePath()));
            if (imageUri != null) {
                imageUris.add(imageUri);
            }
        }
        try {
            if (imageUris.size() > 0) {
                // The folder is named per project, so copies from different projects are kept
                // apart.
                File mPhotoDownloadDirectory = FrameworkUtil.getDownloadPath("PHOTOS" + File.separator, FrameworkUtil.getPINProjectId().toString());
                FileSelectionHandler fileSelectionHandler = new FileSelectionHandler(imageUris, mPhotoDownloadDirectory.getAbsolutePath(), tileViewerActivity, this);
                fileSelectionHandler.setMimeFilter("image");
                fileSelectionHandler.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create mode: the photos picked in the project gallery become a new annotation once the
     * source-options popup is removed.
     */
    public void handleProjectGalleryForCreate(Intent photoAttachmentData, int requestCode) {
        Bundle bundle = photoAttachmentData.getBundleExtra("photoAttachmentList");
        ArrayList<SkysitePhoto> photoList = (ArrayList<SkysitePhoto>) bundle.getSerializable("selected_photo_list");
        tileViewerActivity.tileViewerPopupUtils.removePopupFromLayout(popupContainer);
        createNewAnnot(photoList);
    }

    /**
     * Edit mode: the picked set replaces the photo list entirely, so photos left out are flagged
     * as deleted links by compareLists. Errors during the refresh are ignored, and the option
     * popups close either way.
     */
    public void handleProjectGalleryForEdit(Intent photoAttachmentData, int requestCode) {
        Bundle bundle = photoAttachmentData.getBundleExtra("photoAttachmentList");
        ArrayList<SkysitePhoto> photoList = (ArrayList<SkysitePhoto>) bundle.getSerializable("selected_photo_list");

        try {
            photoAnnot.getSkysitePhotoList().clear();
            photoAnnot.getSkysitePhotoList().addAll(photoList);
            compareLists(photoList);
            adapter.notifyDataSetChanged();
            setImageNo(getCurrentPosition());
        } catch (Exception e) {

        }

        popupUtils.removeAllPopups();
    }

    /**
     * Called when the main popup is dismissed. A marker still in create mode has no annotation
     * behind it, so it is removed. Otherwise the keyboard is hidden and the marker is redrawn with
     * the current status.
     */
    @Override
    public void onCancel(Object data) {
        if (status == Enums.PhotoItemStatus.CREATE) {
            tileViewerActivity.removeMarkerAnnotFromView(annotObject.getIndex());
        } else {
            com.mivavik.tileviewer.Viewer.annotutils.Utils.closeOrHideKeyboard(title);
            invalidate();
        }
    }

    /**
     * The attribute editor has closed: photos are reloaded to pick up edited attributes, an open
     * viewer gets the new values when they and the annotation id are present, and the editor is
     * dismissed.
     */
    @Override
    public void onCancelAttributeFragment(List<ImageAttributesValue> imageAttributesValues, String annotationId, String photoId) {
        refreshPhotoList();
        if (photoViewer != null && imageAttributesValues != null && !TextUtils.isEmpty(annotationId)) {
            photoViewer.reFreshAttributeAdapter(imageAttributesValues, annotationId);
        }
        if (photoAttributeEditFragment != null) {
            photoAttributeEditFragment.dismiss();
            photoAttributeEditFragment = null;
        }
    }

    /**
     * Each clickable view carries a PhotoAnnotEnum tag, and this switch sends the click to the
     * matching handler.
     */
    @Override
    public void onClick(View v) {
        PhotoAnnotEnum photoAnnotEnum = (PhotoAnnotEnum) v.getTag();
        switch (photoAnnotEnum) {
            case Save:
                onSaveClicked();
                break;
            case AddImage:
                onAddImageClicked();
                break;
            case DeleteImage:
                onDeleteClicked();
                break;
            case EditAttribute:
                onEditAttributeClicked();
                break;
            case Next:
                onNextClicked();
                break;
            case Previous:
                onPreviousClicked();
                break;
            case AddFromCamera:
                onAddFromCameraClicked();
                break;
            case AddFromGallery:
                onAddFromGalleryClicked();
                break;
            case AddFromSkysiteGallery:
                onAddFromSkysiteGalleryClicked();
                break;
            case DeleteAnnotation:
                onDeleteAnnotationClicked();
                break;
            case DeleteCurrentImage:
                onDeleteCurrentImageClicked();
                break;
        }
    }

    /**
     * Closing the full-screen viewer refreshes the gallery so changes made there are shown.
     */
    @Override
    public void onGalleryClose() {
        photoViewer.dismiss();
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the full-screen viewer on the shared photo list, starting at the tapped image, with
     * this helper receiving its callbacks.
     */
    @Override
    public void onItemClick(String imageId) {
        photoViewer = PhotoViewer.newInstance(photoAnnot.getSkysitePhotoList(), imageId);
        photoViewer.setUnivarshalListner(this);
        photoViewer.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen);
        photoViewer.show(tileViewerActivity.getSupportFragmentManager(), "PhotoAnnotPhotoViewer");
    }

    /**
     * The viewer asked to edit attributes for the given photos. onCancelAttributeFragment handles
     * the close.
     */
    @Override
    public void onOpenAttributeEdit(List<SkysitePhoto> photoList) {
        photoAttributeEditFragment = PhotoAttributeEditFragment.newInstance(photoList, false);
        photoAttributeEditFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen);
        photoAttributeEditFragment.setListner(this);
        photoAttributeEditFragment.show(tileViewerActivity.getSupportFragmentManager(), "PhotoAnnotEditAttribute");
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    /**
     * Finishes a camera click that had to ask for permission first, using the request code from
     * onAddFromCameraClicked.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 102) {
            PictureUtils.dispatchCapturePictureIntent(tileViewerActivity);
            TileViewerActivity.isFromModule = Enums.IsFromModule.PHOTO_ANNOT;
        }
    }

    @Override
    public void onPhotoSelectedPhone(boolean oneLarge) {

    }

    @Override
    public void onSuccess(Object data) {

    }

    /**
     * Second step of handleExternal: the copied files, as a map of path to file name, are turned
     * into album photos.
     */
    @Override
    public void remoteFileSaveCompleted(HashMap<String, String> pathNameMap, Object data) {
        makeThumbnailOnBackground(pathNameMap);
    }

    @Override
    public void setToolbarOutlookVisibility(boolean visible) {

    }

    @Override
    public void setToolbarVisibility(boolean visible) {

    }

    /**
     * Places the popup view bound by the constructor next to the marker rectangle. It registers
     * this helper as the popup's cancel listener, so dismissing the popup calls onCancel.
     */
    void showPopup() {
        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setOffset(10);
        popupOptions.setScaleOption(PopupEnums.ScaleOption.MARKER_LAYOUT);
        float[] popupDimensions = new float[2];
        float width;
        float height;
        switch (status) {
            case SAVED:
            case UNSAVED:
                // SAVED and UNSAVED set the arrow colour and, on phones, full screen, then fall
                // through to the default sizing.
                popupOptions.setArrowColor(tileViewerActivity.getResources().getColor(R.color.colorPrimary));
                if (!FrameworkUtil.isTablet(tileViewerActivity)) {
                    popupOptions.setFullScreen(true);
                }
            default:
                // The main dialog takes the smaller of the space left inside the popup layer's
                // borders and the standard photo dialog size. For example, a 1000 px wide layer
                // with a 20 px border leaves 960 px, which is used only if it is below the
                // converted dialog width.
                width = Math.min(tileViewerActivity.tileViewerPopupUtils.getPopupContainerLayout().getWidth() - (popupOptions.getBorder() * 2), com.mivavik.tileviewer.Viewer.annotutils.Utils.convertForDisplay(ViewerPhotoUtils.PHOTO_DIALOG_WIDTH));
                height = Math.min(tileViewerActivity.tileViewerPopupUtils.getPopupContainerLayout().getHeight() - (popupOptions.getBorder() * 2), com.mivavik.tileviewer.Viewer.annotutils.Utils.convertForDisplay(ViewerPhotoUtils.PHOTO_DIALOG_HEIGHT));
                break;
            // The create popup fits three option rows plus 10 px, like the add-image options
            // popup.
            case CREATE:
                width = tileViewerActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_width);
                height = (tileViewerActivity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_height) * 3) + 10;
                break;
        }
        popupDimensions[0] = width;
        popupDimensions[1] = height;
        popupContainer = tileViewerActivity.tileViewerPopupUtils.showPopupAroundRect(rect, popupDimensions, popupOptions);
        popupContainer.addPopupView(popupView, (int) popupDimensions[0], (int) popupDimensions[1], 0, 0);
        // The annotation object is attached to the popup as extra data.
        popupContainer.setAdditionalInfo(annotObject);
        popupContainer.setPopupDialogCancelSuccessListener(this);
    }

    /**
     * Tags for the clickable views, matched by onClick to pick a handler. Each value is set as a
     * tag in setMainDialog, setCreateDialog, onAddImageClicked or onDeleteClicked.
     */
    enum PhotoAnnotEnum {

        Save,

        AddImage,

        DeleteImage,

        EditAttribute,

        Next,

        Previous,

        AddFromCamera,

        AddFromGallery,

        AddFromSkysiteGallery,

        DeleteCurrentImage,

        DeleteAnnotation,
    }
}
