package com.mivavik.tileviewer;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.ProgressDialogStateListener;
import com.mivavik.imagesplit.splitter.ImageSplitterResultReceiver;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.new_folder_file.recently_viewed.RecentlyViewedPopup;
import com.mivavik.projectmanagement.passwordapihandler.PasswordCheckCallback;
import com.mivavik.tileviewer.Utils.IndeterminateProgressDialog;
import com.mivavik.tileviewer.Utils.Utils;
import com.mivavik.tileviewer.Viewer.SelectedAnnotationPopup;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.calibration.CalibrationLine;
import com.mivavik.tileviewer.Viewer.annot.hyperlink.CommunicationUtility;
import com.mivavik.tileviewer.Viewer.annot.object.Callout;
import com.mivavik.tileviewer.Viewer.annot.object.TextNoteObject;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerUtil;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.listeners.OnExportPrintActionClickListner;
import com.mivavik.tileviewer.Viewer.listeners.OnHypFolderFileDataFetchListener;
import com.mivavik.tileviewer.Viewer.listeners.OnMarkupListItemClickListener;
import com.mivavik.tileviewer.Viewer.maths.MathHelp;
import com.mivavik.tileviewer.Viewer.pdfsearch.HighlightListener;
import com.mivavik.tileviewer.Viewer.rotation.RotationDialog;
import com.mivavik.tileviewer.Viewer.rotation.RotationDialogSucessListener;
import com.mivavik.tileviewer.Viewer.rotation.RotationUpdateUtils;
import com.mivavik.tileviewer.Viewer.rotation.RotationUtil;
import com.mivavik.tileviewer.Viewer.ui.NavigationAndSaveUtility;
import com.mivavik.tileviewer.Viewer.ui.OnPrivateMarkupPublishListener;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;
import com.google.android.material.snackbar.Snackbar;
import com.sbw.showcase.ShowcaseSequence;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import network.NetworkMonitor;
import permissions.PermissionUtils;

/**
 * Viewer screen that renders one document page as tiles, overlays annotations in a DrawView, and
 * reacts to page download, rotation, password and network callbacks through the many listener
 * interfaces it implements.
 */
public class TileViewerActivity extends AppCompatActivity implements
        TileView.OnRenderFinish,
        DrawView.OnDrawCompleted,
        TileView.onSingleTouchListiner,
        View.OnClickListener,
        RotationDialogSucessListener,
        OnMarkupListItemClickListener, ToolBarUtility.OnDrawItemSelect, TileView.OnTileViewScaleChanged,
        DrawView.OnSelectedAnnotMoveUp, OnExportPrintActionClickListner,
        ProgressDialogStateListener, OnHypFolderFileDataFetchListener, ImageSplitterResultReceiver.Receiver, JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>,
        RecentlyViewedPopup.OnClick, OnPrivateMarkupPublishListener, ThumbnailClickListener, HighlightListener, PasswordCheckCallback, Callback<ServerResponse>, View.OnLongClickListener,
        ShowcaseSequence.ShowcaseStepListener, ShowcaseSequence.ShowcaseDismissListener, RotationUpdateUtils.RotationComplete, PermissionUtils.PermissionResultListener, NetworkMonitor.NetworkStateListener {

    boolean mCloseBackButton;
    public boolean isCloseFromdashBoard = false;
    public boolean isCloseFromdashBoardGotoFolderFile = false;
    private IndeterminateProgressDialog mProgressDialog;

    private ProgressBar pageDnldProgress;
    /**
     * Password prompts allowed before giving up; updateLevel resets it to 3 only when an already
     * downloaded protected page is reloaded.
     */
    private int passwordAttemptsLeft = 3;

    private int mDisplayX = 0;
    private int mDisplayY = 0;
    private float touchX;
    private float touchY;
    /**
     * Reset to 7 each time a page is loaded in updateLevelLoad.
     */
    public float mInitialScaleForPan = 7f;
    public HashMap<AnnotObject, View> annotObjectViewHashMap;
    public HashMap<AnnotObject, View> calibratorContainer;
    private ViewerConstants viewerConstants = null;
    private TileViewerUtil tileViewerUtil = null;
    private NavigationAndSaveUtility navigationAndSaveUtility = null;

    private SelectedAnnotationPopup annotationPopup;
    public ArrayList<SelectedAnnotObject> selectedArryObj;
    private boolean mFlagFileDownloadInitiated;
    private Snackbar mSnackbar;

    private TileView mTileView;
    public RelativeLayout mRelativeLayoutMain;

    public DrawView mDrawView;
    private RotationDialog rotationDialog;

    public DocumentSkysite mCurrentDocument;
    public RelativeLayout rlDownloadInitContainer;


    /**
     * Back-button sheet with two choices; both close the viewer through onBackPressed and differ
     * only in isCloseFromdashBoardGotoFolderFile, which is true for the print row and false for
     * the export row.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        final View view = LayoutInflater.from(this).inflate(R.layout.back_option_view_back_button, null);
        dialog.setContentView(view);
        TextView tvCollectionName = (TextView) view.findViewById(R.id.proj_collection_name);

        LinearLayout printLayout = (LinearLayout) view.findViewById(R.id.linearLayout_annot_print);
        LinearLayout exportLayout = (LinearLayout) view.findViewById(R.id.linearLayout_annot_export);

        // A failure reading the custom project term leaves the label as inflated rather than
        // stopping the dialog.
        try {
            tvCollectionName.setText(FrameworkUtil.getProjectCustomTerm() + " list");
        } catch (Exception e) {

        }
        printLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are set before onBackPressed so that the back handling sees which
                // choice was made.
                dialog.dismiss();
                mCloseBackButton = true;
                isCloseFromdashBoard = true;
                isCloseFromdashBoardGotoFolderFile = true;
                onBackPressed();
            }
        });
        exportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCloseFromdashBoardGotoFolderFile = false;
                mCloseBackButton = true;
                isCloseFromdashBoard = true;
                dialog.dismiss();
                onBackPressed();
            }
        });
        dialog.show();
    }

    /**
     * Only the passed object is stored in selectedArryObj, but the popup lists the DrawView's
     * current selection at the last touch point.
     */
    public void showHyperlinkPopUp(SelectedAnnotObject obj) {
        selectedArryObj = new ArrayList<SelectedAnnotObject>();
        selectedArryObj.add(obj);
        annotationPopup.showSelectedAnnotPopup(mDrawView.getSelectedAnnotList(), new PointF(touchX, touchY));
    }

    @Override
    public void showOrHide(boolean showOrHide) {
        if (mProgressDialog != null) {
            mProgressDialog.showOrHide(showOrHide);
        }
    }

    @Override
    public void showProgress() {
        // The tag check and isVisible guard keep a second copy of the dialog from being shown when
        // this is called repeatedly.
        String progressTag = IndeterminateProgressDialog.class.getSimpleName();
        if (mProgressDialog != null && !mProgressDialog.isVisible() && getSupportFragmentManager().findFragmentByTag(progressTag) == null && isRunning(this)) {
            try {
                // A dialog still attached from an earlier show is dismissed first, because showNow
                // on an added fragment throws.
                if (mProgressDialog.isAdded()) {
                    mProgressDialog.dismissAllowingStateLoss();
                }
                // showNow commits synchronously, so a hide that follows straight after finds the
                // dialog already in place.
                mProgressDialog.showNow(getSupportFragmentManager(), progressTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rotation is refused while unsaved markup or photo annotations exist; the unsaved-changes
     * dialog is shown instead and the rotation dialog is not opened.
     */
    public void showRotationDialog() {
        if (navigationAndSaveUtility.isUnsavedMarkerExist()) {
            navigationAndSaveUtility.showDialogForUnsavedMarkup();
            return;
        } else if (navigationAndSaveUtility.isUnsavedPhotoAnnotExist()) {
            navigationAndSaveUtility.showDialogForUnsavedPhotoAnnot();
            return;
        }

        // Thumbnail pages are numbered from 1, hence index plus one; e.g. page index 0 reads the
        // folder for page 1, then "pageThumb.png" inside it.
        String filePath = tileViewerUtil.getThumbnailPath(mCurrentDocument.getOriginalFileName(),
                mCurrentDocument.getPINProjectID().toString(), (tileViewerUtil.getIndexInPageArray() + 1));
        filePath += File.separator + "pageThumb" + ".png";

        rotationDialog = RotationDialog.newInstance(filePath, mCurrentDocument.getDocumentName());
        rotationDialog.show(getFragmentManager(), rotationDialog.getClass().getSimpleName());
    }

    public void showSnackMessage(String msgBody, int length) {
        mSnackbar = Snackbar.make(mRelativeLayoutMain, msgBody, length).setAction("DISMISS", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).setActionTextColor(Color.RED);
        mSnackbar.show();
    }

    /**
     * Page status 2 from PageInfo.getIsSynced means the page is ready and is loaded or handed to
     * the viewer; any other value (1 when there is no page info) shows download progress or the
     * placeholder.
     */
    public void updateLevel(String path, int width, int height, boolean unload) {
        int pageStatus = 1;
        // The size check guards get() when the page list is shorter than the current index,
        // leaving the default status.
        if (tileViewerUtil.getStorageFile().getPageInfoArray() != null && tileViewerUtil.getStorageFile().getPageInfoArray().size() > tileViewerUtil.getIndexInPageArray()) {
            PageInfo pageInfo = tileViewerUtil.getStorageFile().getPageInfoArray().get(tileViewerUtil.getIndexInPageArray());
            pageStatus = pageInfo.getIsSynced();
        }
        if (pageStatus == 2) {
            // Rotation angles are fetched and applied before the page loads so the tiles come out
            // in the saved orientation.
            RotationUtil.getInstance().getAngles(getCurrentDocument(), tileViewerUtil.getIndexInPageArray() + 1);
            RotationUtil.getInstance().processRequiredRotation(this);

            if (!navigationAndSaveUtility.isDocOkToLoad(tileViewerUtil.getIndexInFileArray())) {
                return;
            }

            boolean isPasswordProtected = Utils.isPasswordProtected(getCurrentDocument());
            // The path is a tile pattern; "0_0" picks the first tile, whose presence shows that
            // the page's tiles are on disk.
            File file = new File(tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()).replace("%d_%d", "0_0"));

            // Zero width or height would give a zero viewport scale, so such pages go through
            // navigateToViewer instead of loading directly.
            if (file.exists() && tileViewerUtil.getFileWidth() > 0 && tileViewerUtil.getFileHeight() > 0) {
                setShowHideDownloadPlaceHolder(false, isPasswordProtected);
                tileViewerUtil.setPageFactor();
                // unload with a protected document asks for the password again before showing
                // anything.
                if (unload && isPasswordProtected) {
                    passwordAttemptsLeft = 3;
                    passwordRequestForFile();
                } else
                    updateLevelLoad(tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()), tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight());
            } else {
                if (unload && isPasswordProtected) {
                    passwordRequestForFile();
                } else {
                    navigationAndSaveUtility.navigateToViewer(
                            tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()),
                            tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight(), isPasswordProtected, "");
                }
            }
        } else {
            if (tileViewerUtil.getStorageFile().getPageInfoArray() != null && tileViewerUtil.getStorageFile().getPageInfoArray().size() > tileViewerUtil.getIndexInPageArray()
                    && tileViewerUtil.getStorageFile().getPageInfoArray().get(tileViewerUtil.getIndexInPageArray()).getInProcess() == 1)
                pageDnldProgress.setVisibility(View.VISIBLE);
            else pageDnldProgress.setVisibility(View.GONE);

            File file = new File(path.replace("%d_%d", "0_0"));
            // The flag makes this branch run once per download start; it is cleared first so a
            // repeated callback falls to the placeholder branch.
            if (!file.exists() && mFlagFileDownloadInitiated) {
                mFlagFileDownloadInitiated = false;

                if (Utils.isPasswordProtected(getCurrentDocument())) {
                    passwordRequestForFile();
                } else {
                    setShowHideDownloadPlaceHolder(false, false);
                    navigationAndSaveUtility.navigateToViewer(path, width, height, false, "");
                }
            } else {
                rlDownloadInitContainer.setVisibility(View.VISIBLE);
                ToolBarUtility.getInstance().hideToolBar();
                disableTitleBar();
            }
        }

    }

    /**
     * Resets the tile view for a new page. The order matters: the size must be set before
     * getViewPort reads base width and height, and the scale limits before setScale, so the scale
     * is not clamped by the previous page's limits.
     */
    public void updateLevelLoad(final String filePath, final int width, final int height) {
        boolean isPasswordSet = getCurrentDocument().getViewerFlag() == 3;

        setShowHideDownloadPlaceHolder(false, isPasswordSet);
        rlDownloadInitContainer.setVisibility(View.GONE);
        addInCurrentViewList(tileViewerUtil.convertDocumetFromStorageFile(tileViewerUtil.getStorageFile()));

        mTileView.getTileCanvasViewGroup().clear();
        viewerConstants.isToBeScaled = true;
        mTileView.setSize(width, height);
        mTileView.cancelRender();
        // Provisional scale; setViewPort then fills mScaleX/mScaleY and the next assignment
        // replaces it.
        viewerConstants.mScale = MathHelp.getViewPort(mDisplayX, mDisplayY, mTileView.getBaseWidth(), mTileView.getBaseHeight());
        viewerConstants.isPageWdGtHt = (width >= height);

        tileViewerUtil.setPageFactor();
        setViewPort();
        // Fit-whole-page (the smaller scale) when the page's long side matches the screen
        // orientation, else fill (the larger). mOrientation 2 flips the width-greater-than-height
        // test.
        viewerConstants.mScale = (viewerConstants.mOrientation == 2 ? (!viewerConstants.isPageWdGtHt) : viewerConstants.isPageWdGtHt) ? Math.min(viewerConstants.mScaleX, viewerConstants.mScaleY) : Math.max(viewerConstants.mScaleX, viewerConstants.mScaleY);

        // The minimum zoom is the fitted scale and the maximum is 6.
        mTileView.setScaleLimits(viewerConstants.mScale, 6f);
        mInitialScaleForPan = 7f;

        mTileView.updateDetailLevel(1f, filePath);
        mTileView.setShouldScaleToFit(false);
        mTileView.setScale(viewerConstants.mScale);

        createPanWindowImage();
        pageNavigationViewOn();
        initializeHeader();
        RotationUtil.getInstance().setRotationMatrices(tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight(), tileViewerUtil.getPageFactor());
        // Calibration and the annotation view maps belong to one page and are cleared so the new
        // page starts without them.
        CalibrationLine.isCalibrated = false;
        annotObjectViewHashMap.clear();
        calibratorContainer.clear();
    }

    @Override
    public void updateSaveButton() {
        if (rotationDialog != null) rotationDialog.disableEnableSave(true);
    }

    public void updateSelectCount(int count) {
        if (annotationPopup != null) {
            annotationPopup.updateSelectCount(count);
        }
    }

    public void updateAnnotationCallout(Callout callout, float[] transMatrix, TextNoteObject textNote, AnnotColor toneColor, AnnotColor textColor) {

    }


    /**
     * Reloads the document record first, so the sync and check flags below are current, not the
     * cached ones.
     */
    public void updateViewOnSwap() {
        mCurrentDocument = CommunicationUtility.getInstance().getDocumentData(String.valueOf(mCurrentDocument.getProjectDocumentID()), String.valueOf(mCurrentDocument.getDocumentRevisionID()), mCurrentDocument.getDocumentName());

        // Sync states 2 and 3 need no download or job update here.
        if (mCurrentDocument.getIsSynced() == 2 || mCurrentDocument.getIsSynced() == 3) {
            return;
        }

        if (mCurrentDocument.getIsChecked() != null && mCurrentDocument.getIsChecked() == 1) {
            // Parameter keys 1 to 7 are positional bind slots for the query from
            // getJobUpdateSQLAfterCheck(2); the order must match that SQL.
            HashMap<Object, Object> params = new HashMap<>();
            params.put(1, 1);
            params.put(2, 1);
            params.put(3, System.currentTimeMillis());
            params.put(4, 1);

            params.put(5, mCurrentDocument.getPINProjectID());
            params.put(6, mCurrentDocument.getPWAccountID());
            params.put(7, mCurrentDocument.getOriginalFileName());
            String query = JobOperationSQL.getInstance().getJobUpdateSQLAfterCheck(2);
            JobOperationSQL.getInstance().updateTable(query, params);
            showSnackMessage("We are processing your file.Please try again later.", Snackbar.LENGTH_LONG);

        } else {
            // No download is started when free storage is low; only a message is shown.
            boolean isMemItAvailable = FrameworkUtil.isFreeMemoryAvailable();
            if (!isMemItAvailable)
                showSnackMessage(getResources().getString(R.string.insufficient_storage_msg), Snackbar.LENGTH_LONG);
            else {
                showSnackMessage("File is being prepared for online view", Snackbar.LENGTH_LONG);
                downloadAsyncTask(mCurrentDocument);

            }
        }
    }
}
