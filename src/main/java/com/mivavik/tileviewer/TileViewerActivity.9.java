package com.mivavik.tileviewer;
import android.app.Activity;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.async.ResetJobs;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.ProgressDialogStateListener;
import com.mivavik.framework.utils.RotationDataUtils;
import com.mivavik.framework.utils.TutorialUtils;
import com.mivavik.imagesplit.splitter.ImageSplitterResultReceiver;
import com.mivavik.projectmanagement.CustomModelForTileVewerChangeSet;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.new_folder_file.recently_viewed.RecentlyViewedPopup;
import com.mivavik.projectmanagement.passwordapihandler.PasswordCheckCallback;
import com.mivavik.tileviewer.Utils.Utils;
import com.mivavik.tileviewer.Viewer.AddEditAnnot;
import com.mivavik.tileviewer.Viewer.SelectedAnnotationPopup;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerUtil;
import com.mivavik.tileviewer.Viewer.listeners.OnExportPrintActionClickListner;
import com.mivavik.tileviewer.Viewer.listeners.OnHypFolderFileDataFetchListener;
import com.mivavik.tileviewer.Viewer.listeners.OnMarkupListItemClickListener;
import com.mivavik.tileviewer.Viewer.listeners.OnSwipeTouchListener;
import com.mivavik.tileviewer.Viewer.pdfsearch.HighlightListener;
import com.mivavik.tileviewer.Viewer.rotation.RotationDialogSucessListener;
import com.mivavik.tileviewer.Viewer.rotation.RotationUpdateUtils;
import com.mivavik.tileviewer.Viewer.rotation.RotationUtil;
import com.mivavik.tileviewer.Viewer.ui.NavigationAndSaveUtility;
import com.mivavik.tileviewer.Viewer.ui.OnPrivateMarkupPublishListener;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;
import com.mivavik.tileviewer.export_utils.ExportView;
import com.mivavik.tileviewer.print_utils.PrintAsync;
import com.mivavik.tileviewer.print_utils.PrintCurrentViewAsync;
import com.sbw.showcase.ShowcaseSequence;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import broadcast.BroadcastRegistry;
import logging.AppLogger;
import network.NetworkMonitor;
import permissions.PermissionUtils;

public class TileViewerActivity extends AppCompatActivity implements TileView.OnRenderFinish,
        DrawView.OnDrawCompleted, TileView.onSingleTouchListiner, View.OnClickListener,
        RotationDialogSucessListener, OnMarkupListItemClickListener, ToolBarUtility.OnDrawItemSelect, TileView.OnTileViewScaleChanged,
        DrawView.OnSelectedAnnotMoveUp, OnExportPrintActionClickListner,
        ProgressDialogStateListener, OnHypFolderFileDataFetchListener,
        ImageSplitterResultReceiver.Receiver, JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>, RecentlyViewedPopup.OnClick, OnPrivateMarkupPublishListener, ThumbnailClickListener, HighlightListener, PasswordCheckCallback, Callback<ServerResponse>, View.OnLongClickListener, ShowcaseSequence.SequenceListener, ShowcaseSequence.SkipListener, RotationUpdateUtils.RotationComplete, PermissionUtils.PermissionListener, NetworkMonitor.NetworkStateListener {

    // ================== Static Fields ==================
    private static final String TAG = TileViewerActivity.class.getSimpleName();
    private static boolean isActivityRunning = false;
    public static int viewerAngle = 0;
    public static int tileAngle = 0;
    public static int pageAngle = 0;
    public static int rotateTiles = 0;
    private float touchX;
    private float touchY;
    // ================== Member Variables ==================
    private TileView mTileView;
    public DrawView mDrawView;
    public DocumentSkysite mCurrentDocument;
    public boolean isPageOnceLoaded = false;
    public ArrayList<Long> navList = new ArrayList();
    private SelectedAnnotationPopup annotationPopup;
    private OnSwipeTouchListener mOnSwipeTouchListener;
    private LinearLayout mTileViewLayout;
    private int scrollX;
    private int scrollY;
    private int isFrom;
    private ProgressBar pageDnldProgress;
    private ExportView exportView;
    private ProgressDialogStateListener mListener;
    private TutorialUtils tutorialUtils;
    private TileViewerUtil tileViewerUtil = null;
    private NavigationAndSaveUtility navigationAndSaveUtility = null;
    public ImageView ivDownloadInitiator;
    private boolean showSequence = true;
    private boolean isPageNavigationClosed = false;
    private boolean isFileNavigationClosed = false;
    private boolean isFromHyperLink = false;
    private DocumentSkysite HyperNavDocument = null;
    private int HyperNavPageNo = 1;
    private boolean isChangeSetCall = false;

    private int folderType;

    private int passwordAttemptsLeft = 3;
    private boolean isDownloading = false;

    boolean downloadedinSilent = false;

    @Override
    public void onDrawSelect(int drawNo) {
        // The draw view is removed before it is added so it is never attached to the tile view
        // twice.
        if (mDrawView.isEnabled())
            mTileView.removeView(mDrawView);
        mTileView.addView(mDrawView);
        // Every listed code sets the annotation type the same way; only 919 also opens the
        // multi-select popup. Codes not listed leave the draw view attached with its previous
        // type.
        switch (drawNo) {
            case 5:
                mDrawView.setAnnotationType(drawNo);
                break;

            case 15:
                mDrawView.setAnnotationType(drawNo);
                break;

            case 35:
            case -22:
                mDrawView.setAnnotationType(drawNo);
                break;

            case 100:
                mDrawView.setAnnotationType(drawNo);
                break;
            case 5000:
                mDrawView.setAnnotationType(drawNo);
                break;
            case 91:
                mDrawView.setAnnotationType(drawNo);
                break;
            case 8:
                mDrawView.setAnnotationType(drawNo);
                break;
            case 9:
                mDrawView.setAnnotationType(drawNo);
                break;
            case 94:
            case 95:
            case 96:
            case 97:
            case 98:
                mDrawView.setAnnotationType(drawNo);
                break;
            case 93:
                mDrawView.setAnnotationType(drawNo);
                break;
            case 89:
                mDrawView.setAnnotationType(drawNo);
                break;
            case 90:
                mDrawView.setAnnotationType(drawNo);
                break;
            case 92:
                mDrawView.setAnnotationType(drawNo);
                break;
            case 919:
                mDrawView.setAnnotationType(drawNo);
                annotationPopup.showMultiSelectPopup();
                break;
            case 2:
                mDrawView.setAnnotationType(drawNo);
                break;
            case 3:
                mDrawView.setAnnotationType(drawNo);
                break;
            case 7:
                mDrawView.setAnnotationType(drawNo);
                break;
            case -11:
                mDrawView.setAnnotationType(drawNo);
                break;
            case -404:
                mDrawView.setAnnotationType(drawNo);
                break;
        }
    }

    @Override
    public void onExportActionClicked(int actionCode) {
        // Action codes 1 and 2 open the export dialog; 3 shares the current view. Any other code
        // does nothing.
        if (2 == actionCode || 1 == actionCode) {
            exportView.openDialogExport(actionCode);
        } else if (3 == actionCode) {
            // The layout is invalidated before sharing so the captured view is redrawn first.
            mTileViewLayout.invalidate();
            exportView.shareCurrentView(mTileViewLayout);
        }
    }

    public void onFetchChangeSet() {
        isChangeSetCall = true;
        callChangeSet();
    }

    @Override
    public void onListItemClick(DocumentSkysite docSkycite, List<Long> navList, int pageNo) {
        isFromHyperLink = true;
        HyperNavDocument = docSkycite;
        // Opened from the dashboard, the navigation list is reset to just this revision; from
        // anywhere else it is switched to folder mode and the given list is appended.
        if (isFrom != Enums.FromCode.ISFROMDASHBOARD.getCode()) {
            isFrom = Enums.FromCode.ISFROMFOLDER.getCode();
            this.navList.addAll(navList);
        } else {
            this.navList.clear();
            this.navList.add(docSkycite.getDocumentRevisionID());
        }
        // Unsaved markup or photo annotations block navigation: the save dialog is shown and the
        // load does not happen here. isPageOnceLoaded is cleared so the page loads again once the
        // dialog finishes.
        if (getNavigationAndSaveUtility().isUnsavedMarkerExist()) {
            isPageOnceLoaded = false;
            getNavigationAndSaveUtility().showDialogForUnsavedMarkup();
        } else if (getNavigationAndSaveUtility().isUnsavedPhotoAnnotExist()) {
            isPageOnceLoaded = false;
            getNavigationAndSaveUtility().showDialogForUnsavedPhotoAnnot();
        } else {
            folderType = docSkycite.getViewedFromFolderType();
            LoadToDocument(docSkycite, this.navList, pageNo);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        v.getId();
        return false;
    }

    @Override
    public void onLongTouch() {

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }


    /**
     * Unlike onListItemClick, this keeps the target page in HyperNavPageNo so a load after a
     * download can return to it.
     */
    public void onNavigateToLinkDocument(DocumentSkysite docSkycite, List<Long> navList, int pageNo) {
        isFromHyperLink = true;
        HyperNavDocument = docSkycite;
        HyperNavPageNo = pageNo;
        if (isFrom != Enums.FromCode.ISFROMDASHBOARD.getCode()) {
            isFrom = Enums.FromCode.ISFROMFOLDER.getCode();
            this.navList.addAll(navList);
        } else {
            this.navList.clear();
            this.navList.add(docSkycite.getDocumentRevisionID());
        }
        if (getNavigationAndSaveUtility().isUnsavedMarkerExist()) {
            getNavigationAndSaveUtility().showDialogForUnsavedMarkup();
        } else if (getNavigationAndSaveUtility().isUnsavedPhotoAnnotExist()) {
            getNavigationAndSaveUtility().showDialogForUnsavedPhotoAnnot();
        } else {
            // A link into the same file only jumps to the page; any other file is loaded in full.
            if (docSkycite.getOriginalFileName().equals(mCurrentDocument.getOriginalFileName()))
                getNavigationAndSaveUtility().jumpToPage(pageNo);
            else
                LoadToDocument(docSkycite, this.navList, pageNo);
        }
    }

    @Override
    public void onNetworkStateChange(boolean isNetworkAvailable) {
        AppLogger.log(TAG, "Network " + (isNetworkAvailable ? " connected" : " disconnected"));
        // The listener removes itself, so it handles one state change only; jobs of the current
        // project are then reset.
        NetworkMonitor.getInstance().removeListener(TAG, this);
        ResetJobs.INSTANCE.resetJobOfCurrentProjectWithStatus(FrameworkUtil.getPINProjectId(), 100, 1, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The download receiver is registered in onResume and unregistered here, so broadcasts
        // arrive only while the activity is in the foreground.
        var broadcastManager = BroadcastRegistry.getManager(this);
        broadcastManager.unregisterReceiver(mFileDownloadReceiver);
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public void onPrintActionClicked(int actionCode) {
        if (1 == actionCode) {
            final String originalFileName = tileViewerUtil.getStorageFile().getGUID();
            final DocumentSkysite outDoc = getDocumentFromDbByOriginalFileName(originalFileName);
            PrintAsync mPrint = new PrintAsync(this, mTileView, tileViewerUtil, actionCode);
            mPrint.setDocument(outDoc);
            mPrint.execute();
        } else {
            // The temp folder is emptied before printing the current view so older exported files
            // are not left behind.
            File dir = new File(Environment.getExternalStorageDirectory(), "INFOLINK_OPEN_FILE");
            FrameworkUtil.deleteFilesNestedFolder(dir.getPath());
            PrintCurrentViewAsync mPrint = new PrintCurrentViewAsync(this, actionCode, mTileView);
            // The tile view is invalidated before the task runs so it captures the current
            // drawing.
            mTileView.invalidate();
            mPrint.executeOnExecutor(NetworkMonitor.getInstance().getExecutor());
        }

    }


    @Override
    public void onProgressJobsStatus(DownloadInfo jobStatusInfo) {

    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            // Code 0 marks the split as started: the viewer, navigation bars, toolbar and touch
            // handling stay hidden or detached until a later code restores them.
            case 0:
                mTileView.setVisibility(View.GONE);
                hideOrDisplayOverallProgressDialog(false, "");
                setProgressBarIndeterminateVisibility(true);
                disableTitleBar();
                // Disable navigation buttons
                navigationAndSaveUtility.llPageNavigationBar.setVisibility(View.INVISIBLE);
                navigationAndSaveUtility.llDocNavigationBar.setVisibility(View.INVISIBLE);
                ToolBarUtility.getInstance().hideToolBar();
                // Touch is detached so swipes cannot change page while the split runs; codes 1 and
                // 3 attach mOnSwipeTouchListener again.
                mTileView.setOnTouchListener(null);
                break;
            case 1:
                try {
                    mTileView.setVisibility(View.VISIBLE);
                    boolean isPasswordProtected = Utils.isPasswordProtected(getCurrentDocument());
                    hideOrDisplayOverallProgressDialog(true, "");
                    setProgressBarIndeterminateVisibility(false);
                    int height = resultData.getInt("height");
                    int width = resultData.getInt("width");
                    int orgHeight = resultData.getInt("orgHeight");
                    int orgWidth = resultData.getInt("orgWidth");
                    int totalPageCount = resultData.getInt("totalPCount");
                    int cPageNo = resultData.getInt("cPageNo");
                    String rGUID = resultData.getString("GUID");
                    ArrayList<PageInfo> pageInfo = new ArrayList<>();
                    pageInfo = FrameworkUtil.fetchPageInfoArray(rGUID);
                    // When no stored page info exists for this GUID, the list is rebuilt from the
                    // current document so the split result still has an entry to update.
                    if (pageInfo.size() == 0) {
                        pageInfo = RotationDataUtils.createPageInfoArrayFromDocument(getCurrentDocument());
                    }
                    // cPageNo is treated as 1-based: page 1 maps to index 0, so a zero or missing
                    // "cPageNo" in the bundle gives index -1 and throws, which the catch below
                    // turns into the "Unable to open file" message.
                    PageInfo pgInfo = pageInfo.get(cPageNo - 1);
                    pgInfo.setPageWidth(width);
                    pgInfo.setPageHeight(height);
                    pgInfo.setOriginalHeight(orgHeight);
                    pgInfo.setOriginalWidth(orgWidth);
                    pageInfo.set(cPageNo - 1, pgInfo);
                    FrameworkUtil.updatePageInfoAfterSuccessfulSplit(pgInfo);
                    // The split result may belong to another file than the one now shown; only a
                    // matching GUID replaces the page info and rebuilds the navigation, otherwise
                    // the stored update above is the only effect.
                    if (Objects.equals(rGUID, mCurrentDocument.getOriginalFileName())) {
                        tileViewerUtil.getStorageFile().setPageInfoArray(pageInfo);
                        // A fresh NavigationAndSaveUtility is built here because the page info
                        // array was just replaced; the old instance would keep stale page bounds.
                        navigationAndSaveUtility = new NavigationAndSaveUtility(this, tileViewerUtil);
                        navigationAndSaveUtility.llSavelayout.setVisibility(View.INVISIBLE);
                        navigationAndSaveUtility.toggleNavigation();
                        navigationAndSaveUtility.handleNextPrevButton();
                        ToolBarUtility.getInstance().enableDisableMultiselectIcon();
                        // Guards the index into the page info array; an index at or past its size
                        // means the page cannot be shown and only the snack message follows.
                        if (this.tileViewerUtil.getStorageFile().getPageInfoArray() != null && this.tileViewerUtil.getStorageFile().getPageInfoArray().size() > this.tileViewerUtil.getIndexInPageArray()) {
                            // The tile angle takes the viewer angle; when rotateTiles is positive
                            // the page angle follows it and all angles are recomputed, otherwise
                            // the angles of this single page are updated.
                            TileViewerActivity.tileAngle = TileViewerActivity.viewerAngle;
                            if (rotateTiles > 0) {
                                TileViewerActivity.pageAngle = TileViewerActivity.tileAngle;
                                // RotationUtil takes a 1-based page number, hence the index plus
                                // one.
                                RotationUtil.getInstance().updateAllAnglesAfterRotation(getCurrentDocument(), this.tileViewerUtil.getIndexInPageArray() + 1);
                            } else {
                                RotationUtil.getInstance().updateAngles(getCurrentDocument(),
                                        this.tileViewerUtil.getIndexInPageArray() + 1,
                                        new int[]{2, 2});
                            }
                            // A current detail level means tiles are already set up, so the level
                            // is updated in place; without one, the first level is added or the
                            // first page load is started.
                            if (mTileView.getDetailLevelManager().getCurrentDetailLevel() != null) {
                                updateLevelLoad(tileViewerUtil.getFilePathForOriginalFileName(this.tileViewerUtil.getIndexInPageArray())
                                        , tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight());
                                setShowHideDownloadPlaceHolder(false, isPasswordProtected);
                            } else {
                                if (isPasswordProtected) {
                                    tileViewerUtil.setPageFactor();
                                    addLevel(tileViewerUtil.getFilePathForOriginalFileName(this.tileViewerUtil.getIndexInPageArray()),
                                            tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight());
                                    // A successful split of a password protected file resets the
                                    // attempt counter to its starting value of 3.
                                    passwordAttemptsLeft = 3;
                                    setShowHideDownloadPlaceHolder(false, true);
                                } else {
                                    initiateFirstPageLoad();
                                    enableDocViewerFunctionality(true);
                                }
                            }
                            mTileView.setOnTouchListener(mOnSwipeTouchListener);
                        } else {
                            showSnackMessage("Unable to open file", 0);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.log(TAG, e.getMessage());
                    showSnackMessage("Unable to open file", 0);
                }
                break;
            case 2:
                mTileView.setVisibility(View.VISIBLE);
                hideOrDisplayOverallProgressDialog(true, "");
                break;
            // Code 3 restores the viewer and document navigation, then takes the wrong password
            // path.
            case 3:
                mTileView.setVisibility(View.VISIBLE);
                navigationAndSaveUtility.llDocNavigationBar.setVisibility(View.VISIBLE);
                mTileView.setOnTouchListener(mOnSwipeTouchListener);
                handleWrongPassword(true);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 200 is handled here: when granted, contacts load on a background thread.
        // Other codes go to PermissionUtils.
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Thread contactThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            exportView.getContacts();

                        }
                    });
                    contactThread.start();
                }
            }
        } else
            PermissionUtils.handlePermissionResult(this, requestCode, permissions, grantResults, null);
    }

    @Override
    public void onResult(DownloadInfo response,int statusCode) {
        mListener.showOrHide(false);
        mListener.dismissProgress();
        if (response.getJobType() == 0) {
            FrameworkUtil.updateDocumentAfterDownload(response.getJobStatus(), response.getPINProjectID(), response.getPWUserID(), response.getJobTypeObjectId());
            initializePdfSearch();
        }
        pageDnldProgress.setVisibility(View.GONE);
        // If the progress dialog was cancelled, the download still finished but is not shown: the
        // flag is reset and the icon goes back to tap-to-download.
        if (!mListener.isProgressBarDialogCancelled()) {
            // A pending hyperlink navigation is resumed with a fresh copy of its document from the
            // database, since the download changed its stored state.
            if (isFromHyperLink) {
                isFromHyperLink = false;
                HyperNavDocument = Utils.getDocumentFromDb(HyperNavDocument.getDocumentRevisionID(),
                        HyperNavDocument.getProjectDocumentID(), FrameworkUtil.getUserId());
                LoadToDocument(HyperNavDocument, navList, HyperNavPageNo);
            } else {
                // Page info is reloaded from storage because the download wrote new page data.
                tileViewerUtil.getStorageFile().setPageInfoArray(FrameworkUtil.fetchPageInfoArray(mCurrentDocument.getOriginalFileName()));
                setShowHideDownloadPlaceHolder(false, false);
                updateLevel(tileViewerUtil.getFilePathForOriginalFileName(this.tileViewerUtil.getIndexInPageArray())
                        , tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight(), true);
            }
        } else {
            downloadedinSilent = true;
            mListener.setProgressBarDialogCancelled(false);
            ivDownloadInitiator.setImageDrawable(getDrawable(R.drawable.tap_to_start_dnld));
        }
        // Cleared on both paths so a new download can start.
        isDownloading = false;
    }

    @Override
    public void onResult(Collection<?> data,int statusCode) {
        CustomModelForTileVewerChangeSet.getInstance().openChangesetDialog(data, this);
        isChangeSetCall = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        var broadcastManager = BroadcastRegistry.getManager(this);
        broadcastManager.registerReceiver(mFileDownloadReceiver, new IntentFilter("InfolinkDownloadUploadReceiver"));
        isActivityRunning = true;
    }

    @Override
    public void onRotationSuccess(int pageOrientation, boolean flag) {
        // Rotation is queued only when the network is usable; the page number passed is 1-based.
        if (NetworkMonitor.isNetworkUsable())
            RotationUpdateUtils.getInstance().enqueueRotation(this, getCurrentDocument(),
                    this.tileViewerUtil.getIndexInPageArray() + 1,
                    pageOrientation, flag);
        else
            com.mivavik.tileviewer.Viewer.annotutils.Utils.showMessage(getResources().getString(R.string.error_rotation_no_internet));
    }

    @Override
    public void onSelectedAnnotMoveUp(float x, float y) {
        // Scroll offsets are taken out and the scale divided out only when positive, turning
        // screen coordinates into tile coordinates.
        if (scrollX > 0)
            x = (x - scrollX) / mTileView.getScaleX();
        if (scrollY > 0)
            y = (y - scrollY) / mTileView.getScaleY();
        // Types 96, 97 and 98 never show the popup; other types show it only when exactly one
        // annotation is selected.
        switch (mDrawView.getmSelectedAnnotObject().getAnnotObject().getAnnotType()) {
            case 96:
            case 97:
            case 98:
                break;
            default:
                if (mDrawView.SelectedAnnotList != null)
                    if (mDrawView.SelectedAnnotList.size() == 1) {
                        annotationPopup.showSelectedAnnotPopup(mDrawView.getSelectedAnnotList(), new PointF(x, y));
                    }
        }
    }

    @Override
    public void onSingleTouch(float tempx, float tempy, float x, float y) {
        // Taps select annotations only when DRAW_STATUS is 0; the touch point is stored either
        // way.
        if (mDrawView.DRAW_STATUS == 0) {
            onTouchSelecAnnotations(tempx, tempy, x, y);
        }
        touchX = x;
        touchY = y;
    }

    @Override
    public void onSkip() {
        // Skipping the tutorial clears edit state and the selection, detaches the draw view and
        // marks the first-time viewer state done.
        AddEditAnnot.removeEditState(this);
        mDrawView.getSelectedAnnotList().clear();
        this.getTileView().removeView(this.mDrawView);
        this.tutorialUtils.setViewerFirstTimeState(false);
        ToolBarUtility.getInstance().refreshInit(true);
        // Navigation bars opened for the tutorial are closed again only when they were closed
        // before it.
        if (isPageNavigationClosed) {
            isPageNavigationClosed = false;
            findViewById(R.id.llPageNavigationBar).setVisibility(View.GONE);
        }

        if (isFileNavigationClosed) {
            isFileNavigationClosed = false;
            findViewById(R.id.navlayout).setVisibility(View.GONE);
        }
        // Viewer flag 3 keeps the toolbar hidden after the tutorial.
        if (getCurrentDocument().getViewerFlag() == 3)
            ToolBarUtility.getInstance().hideToolBar();
        showSequence = false;
    }

    @Override
    public void onSnackbarDismiss() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        NetworkMonitor.getInstance().detectTablet(this);
        // isActivityRunning is set in onStart and onResume and cleared only in onStop, so it stays
        // true while the activity is paused but still visible.
        isActivityRunning = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActivityRunning = false;
    }

    @Override
    public void onThumbnailClick(Activity activity, Object item, ImageView thumbnail,Object docObject) {
        if (item instanceof DocumentSkysite) {
            if(docObject instanceof PunchMaster){

            }if(docObject instanceof RFIMaster){

            }
        }
    }

}
