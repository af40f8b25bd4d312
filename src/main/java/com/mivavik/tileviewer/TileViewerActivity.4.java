package com.mivavik.tileviewer;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.PrevPermissionUtility;
import com.mivavik.framework.utils.ProgressDialogStateListener;
import com.mivavik.imagesplit.splitter.ImageSplitterResultReceiver;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.new_folder_file.recently_viewed.RecentlyViewedPopup;
import com.mivavik.projectmanagement.passwordapihandler.PasswordCheckCallback;
import com.mivavik.projectmanagement.passwordapihandler.PasswordStatusChecker;
import com.mivavik.tileviewer.Utils.IndeterminateProgressDialog;
import com.mivavik.tileviewer.Utils.LoadAllAnnotationUtil;
import com.mivavik.tileviewer.Utils.MyCircularDialog;
import com.mivavik.tileviewer.Utils.StorageFile;
import com.mivavik.tileviewer.Viewer.SelectedAnnotationPopup;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.hyperlink.CommunicationUtility;
import com.mivavik.tileviewer.Viewer.annot.hyperlink.HyperlinkUtils;
import com.mivavik.tileviewer.Viewer.annot.photo.ViewerPhotoUtils;
import com.mivavik.tileviewer.Viewer.annot.punch.ViewerPunchUtils;
import com.mivavik.tileviewer.Viewer.annot.rfi.ViewerRfiUtils;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerPopupUtils;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerUtil;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.listeners.OnExportPrintActionClickListner;
import com.mivavik.tileviewer.Viewer.listeners.OnHypFolderFileDataFetchListener;
import com.mivavik.tileviewer.Viewer.listeners.OnMarkupListItemClickListener;
import com.mivavik.tileviewer.Viewer.listeners.OnSwipeTouchListener;
import com.mivavik.tileviewer.Viewer.magnification.Magnifier;
import com.mivavik.tileviewer.Viewer.magnification.MagnifierWidget;
import com.mivavik.tileviewer.Viewer.pdfsearch.HighlightListener;
import com.mivavik.tileviewer.Viewer.rotation.RotationDialogSucessListener;
import com.mivavik.tileviewer.Viewer.rotation.RotationUpdateUtils;
import com.mivavik.tileviewer.Viewer.ui.NavigationAndSaveUtility;
import com.mivavik.tileviewer.Viewer.ui.OnPrivateMarkupPublishListener;
import com.mivavik.tileviewer.Viewer.ui.TileViewerAlert;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;
import com.mivavik.tileviewer.export_utils.ExportView;
import com.sbw.showcase.ShowcaseSequence;
import infolink.arc.com.arcuiutils.popup.PopupUtils;
import java.util.ArrayList;
import java.util.HashMap;

import network.NetworkMonitor;
import permissions.PermissionUtils;

/**
 * Viewer screen for tiled documents. It handles its own touch, render, download, annotation and
 * permission callbacks, so most listeners registered in initialize() point back at this instance.
 */
public class TileViewerActivity extends AppCompatActivity implements TileView.OnRenderFinish, DrawView.OnDrawCompleted, TileView.onSingleTouchListiner, View.OnClickListener, RotationDialogSucessListener, OnMarkupListItemClickListener, ToolBarUtility.OnDrawItemSelect, TileView.OnTileViewScaleChanged, DrawView.OnSelectedAnnotMoveUp, OnExportPrintActionClickListner, ProgressDialogStateListener, OnHypFolderFileDataFetchListener, ImageSplitterResultReceiver.Receiver, JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>, RecentlyViewedPopup.OnClick, OnPrivateMarkupPublishListener, ThumbnailClickListener, HighlightListener, PasswordCheckCallback, Callback<ServerResponse>, View.OnLongClickListener, ShowcaseSequence.ShowcaseListener, ShowcaseSequence.ShowcaseCallback, RotationUpdateUtils.RotationComplete, PermissionUtils.PermissionCallback, NetworkMonitor.NetworkStateListener {

    public DrawView mDrawView;
    private PageInfo mPageInfo;
    public int mNoteImageWidth, mNoteImageHeight;
    public ArrayList<Long> mDocumentsToNavigate = new ArrayList<Long>();
    public RelativeLayout mRelativeLayoutMain;
    public Bitmap noteImage;
    public TileViewerPopupUtils tileViewerPopupUtils;
    public HashMap<AnnotObject, View> annotObjectViewHashMap;
    public PopupUtils popupUtils;
    public HashMap<AnnotObject, View> calibratorContainer;
    public DocumentSkysite mCurrentDocument;
    public TextView tvTotalDoc;
    public MagnifierWidget magnifierWidget;
    boolean isPanWindowDimensionToBeChanged = false;
    public TextView txtNextFileStatus;
    public RelativeLayout rlDownloadInitContainer;
    public ImageView ivDownloadInitiator;
    public String pinPrjId;
    public Display display;
    private boolean isDownloading = false;
    private ExportView exportView;
    private PrevPermissionUtility myPermissionUtility;
    private ProgressDialogStateListener mListener;
    private ImageView mPanPageImageVw, panWindowClose, panWindowOpen, mPanRectImageVw;
    private RelativeLayout mPanwindow, mViewHeaderLayout, navigationBtnRoot;
    private RelativeLayout mViewPanWindowLayout;
    private ProgressBar pageDnldProgress;
    private LinearLayout mTileViewLayout;
    private TileView mTileView;
    private TextView mTxtViewLoadingFile;
    private TextView mTotalAssignedAndOpenAnnotText;
    private ViewerConstants viewerConstants;
    private TileViewerUtil tileViewerUtil;
    private TileViewerAlert tileViewerAlert;
    private NavigationAndSaveUtility navigationAndSaveUtility;
    private SelectedAnnotationPopup annotationPopup;
    private IndeterminateProgressDialog mProgressDialog;
    private MyCircularDialog mProgressDialog2;
    public RelativeLayout scaleLayout;
    private View relative_act;
    private EditText edt_doc_no;
    private OnSwipeTouchListener lockedSwipeTouchListener, mOnSwipeTouchListener;
    private int initialPageIndex, folderType, shortOrder;
    private int isFrom;
    private LoadAllAnnotationUtil loadAllAnnotationUtil;
    private String pathFolderId, pathName = "";
    private int mDisplayX = 0, mDisplayY = 0, statusBarHeight;
    private boolean isFromHyperLink = false;
    boolean downloadedinSilent = false;
    String currentDocumentFolderId = "0";
    String documentRevisionId = "0";
    private boolean isTileRenderFinished;
    private boolean mFlagFileDownloadInitiated;
    private PasswordStatusChecker passwordStatusChecker;

    /**
     * Builds the whole viewer: helpers, views, pan window, magnifier and swipe listeners. The
     * fields passed to TileViewerUtil (folder ids, pinPrjId, page index, navigation list, sort
     * values) must already hold their final values, because they are handed over here.
     */
    private void initialize() {
        display = getWindowManager().getDefaultDisplay();
        loadAllAnnotationUtil = LoadAllAnnotationUtil.getInstance(this);
        myPermissionUtility = new PrevPermissionUtility(getApplicationContext());
        mListener = this;
        viewerConstants = new ViewerConstants();
        // TileViewerUtil receives the field values as they are now. Changing those fields after
        // this line does not reach it unless it is rebuilt.
        tileViewerUtil = new TileViewerUtil(TileViewerActivity.this, currentDocumentFolderId, documentRevisionId, pinPrjId, initialPageIndex, pathName, pathFolderId, mDocumentsToNavigate, isFrom, folderType, shortOrder);
        navigationAndSaveUtility = new NavigationAndSaveUtility(TileViewerActivity.this, tileViewerUtil);
        // The save bar starts invisible rather than gone, so it keeps its layout space.
        navigationAndSaveUtility.llSavelayout.setVisibility(View.INVISIBLE);
        statusBarHeight = tileViewerUtil.getStatusBarHeight();
        mDisplayX = display.getWidth();
        // Usable height leaves out the status bar. For example, a 1920 px display with a 72 px
        // status bar gives mDisplayY = 1848.
        mDisplayY = display.getHeight() - statusBarHeight;

        // The alert helper is sized from the display values computed just above, so it must come
        // after them.
        tileViewerAlert = new TileViewerAlert(TileViewerActivity.this, mDisplayX, mDisplayY);
        mTotalAssignedAndOpenAnnotText = (TextView) findViewById(R.id.tv_punch_rfi_image_notification);
        mProgressDialog = IndeterminateProgressDialog.getInstance();
        mProgressDialog2 = new MyCircularDialog(this);
        mProgressDialog2.setCancelable(false);
        tvTotalDoc = (TextView) findViewById(R.id.tvTotalDoc);
        txtNextFileStatus = (TextView) findViewById(R.id.tv_next_file_status);
        // Every touch on the status text is consumed here, so it never reaches the tile view
        // underneath.
        txtNextFileStatus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        txtNextFileStatus.setOnClickListener(this);
        mViewHeaderLayout = (RelativeLayout) findViewById(R.id.tileviewer_header_lyt);
        mRelativeLayoutMain = (RelativeLayout) findViewById(R.id.tile_viewer_main_lyt);
        mTxtViewLoadingFile = (TextView) findViewById(R.id.txtView_loadingFile);
        initializeHeader();
        mTileViewLayout = (LinearLayout) findViewById(R.id.tile_view_layout);
        mTileView = (TileView) findViewById(R.id.mTileView);
        // Render-finished callbacks arrive at this activity. Transitions are off, so tiles appear
        // without a fade.
        mTileView.setOnRenderFinish(this);
        mTileView.setTransitionsEnabled(false);
        scaleLayout = new RelativeLayout(this);
        // Views added to scaleLayout are scaled with the tile view, which keeps annotation
        // overlays aligned at any zoom.
        mTileView.addScalingViewGroup(scaleLayout);

        magnifierWidget = new MagnifierWidget(this);
        // The magnifier is a square MAGNIFIER_DISPLAY_SIZE on each side, placed 20 px from the
        // left and 10 px from the top of the tile layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Magnifier.MAGNIFIER_DISPLAY_SIZE, Magnifier.MAGNIFIER_DISPLAY_SIZE);
        params.setMargins(20, 10, 0, 0);
        mTileViewLayout.addView(magnifierWidget, params);

        // Both maps are keyed by AnnotObject, so lookups depend on that class's equals and
        // hashCode.
        annotObjectViewHashMap = new HashMap<AnnotObject, View>();
        calibratorContainer = new HashMap<AnnotObject, View>();
        tileViewerPopupUtils = new TileViewerPopupUtils(TileViewerActivity.this);
        popupUtils = new PopupUtils(TileViewerActivity.this, (RelativeLayout) findViewById(R.id.tileviewer_all_popup_container_layout), mRelativeLayoutMain);
        tileViewerUtil.setTileViewerHeaderPopups(popupUtils);
        // These helpers are created only for what their constructors do with the activity. No
        // reference to them is kept here.
        new ViewerPunchUtils(TileViewerActivity.this);
        new ViewerRfiUtils(TileViewerActivity.this);
        new ViewerPhotoUtils(TileViewerActivity.this);
        new HyperlinkUtils(TileViewerActivity.this);
        annotationPopup = new SelectedAnnotationPopup(TileViewerActivity.this);
        // DrawView needs mTileView and viewerConstants, so it has to be created after both are
        // set.
        mDrawView = new DrawView(this, mTileView, viewerConstants);
        mDrawView.setOnDrawCompleted(this);
        pageDnldProgress = (ProgressBar) findViewById(R.id.page_dnld_progress);
        Drawable d = getDrawable(R.drawable.ic_note);
        // The note drawable is drawn once into an ARGB_8888 bitmap at its intrinsic size. Its
        // width and height are cached so later markers can be placed without measuring again.
        noteImage = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(noteImage);
        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        d.draw(canvas);
        mNoteImageHeight = d.getIntrinsicHeight();
        mNoteImageWidth = d.getIntrinsicWidth();

        navigationBtnRoot = (RelativeLayout) findViewById(R.id.navigationBtnRoot);
        relative_act = findViewById(R.id.include);
        edt_doc_no = (EditText) findViewById(R.id.edt_doc_no);

        mPanwindow = (RelativeLayout) findViewById(R.id.panwindow);
        mViewPanWindowLayout = (RelativeLayout) findViewById(R.id.pan_layout);
        mPanPageImageVw = (ImageView) findViewById(R.id.imageVwPage);
        mPanRectImageVw = (ImageView) findViewById(R.id.imageVwPan);

        panWindowClose = (ImageView) findViewById(R.id.panWindow_close);
        panWindowOpen = (ImageView) findViewById(R.id.panWindow_open);

        // The pan window and its open button start hidden.
        mPanwindow.setVisibility(View.GONE);
        panWindowOpen.setVisibility(View.GONE);

        panWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This flag marks the pan window as collapsed. The layout is then shrunk to a 42
                // by 42 raw-pixel square, which holds only the open button.
                isPanWindowDimensionToBeChanged = true;
                mPanPageImageVw.setVisibility(View.GONE);
                mPanRectImageVw.setVisibility(View.GONE);
                panWindowClose.setVisibility(View.GONE);
                panWindowOpen.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mViewPanWindowLayout.getLayoutParams();
                lp.height = 42;
                lp.width = 42;
                mViewPanWindowLayout.setLayoutParams(lp);
            }
        });
        panWindowOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopening clears the collapsed flag before setPanWindowImage() redraws the
                // thumbnail and pan rectangle.
                isPanWindowDimensionToBeChanged = false;
                setPanWindowImage();
            }
        });
        // The render-finished flag starts false so that work which waits on a rendered page waits
        // for the first render.
        isTileRenderFinished = false;

        mOnSwipeTouchListener = new OnSwipeTouchListener(TileViewerActivity.this) {
            @Override
            public void onSwipeRight() {
                // isDownloading is cleared before every attempt to change document. The pan and
                // hyperlink flags are reset only when navigation actually happens.
                isDownloading = false;
                if (navigationAndSaveUtility.navigateToDocument(Enums.FilePageNavigation.PrevDocument.getCode())) {
                    isPanWindowDimensionToBeChanged = false;
                    isFromHyperLink = false;
                }
            }

            @Override
            public void onSwipeLeft() {
                isDownloading = false;
                if (navigationAndSaveUtility.navigateToDocument(Enums.FilePageNavigation.NextDocument.getCode())) {
                    isPanWindowDimensionToBeChanged = false;
                    isFromHyperLink = false;
                }
            }

            @Override
            public void onSwipeTop() {
                // Page swipes reset the pan flag whether or not a page change happened.
                navigationAndSaveUtility.navigateToPage(Enums.FilePageNavigation.PageNext.getCode());
                isPanWindowDimensionToBeChanged = false;
            }

            @Override
            public void onSwipeBottom() {
                navigationAndSaveUtility.navigateToPage(Enums.FilePageNavigation.PagePrev.getCode());
                isPanWindowDimensionToBeChanged = false;
            }

            @Override
            public TileView onViewerSingleTap() {
                mDrawView.resetOnHypPopupDismiss();
                ArrayList<PageInfo> pageInfoArrayList = tileViewerUtil.getStorageFile().getPageInfoArray();
                // The index is checked against the page list before it is read, so a missing or
                // short list skips the per-page handling.
                if (pageInfoArrayList != null && tileViewerUtil.getStorageFile().getPageInfoArray().size() > tileViewerUtil.getIndexInPageArray()) {
                    mPageInfo = tileViewerUtil.getStorageFile().getPageInfoArray().get(tileViewerUtil.getIndexInPageArray());
                    // A page with sync status 2 returns at once, and none of the document handling
                    // below runs.
                    if (mPageInfo.getIsSynced() == 2) {
                        return mTileView;
                    } else if (tileViewerUtil.getStorageFile().getPageInfoArray().get(tileViewerUtil.getIndexInPageArray()).getIsSynced() == 2 || tileViewerUtil.isProjectInPartialSyncState(FrameworkUtil.getPINProjectId())) {
                        // The flag is set before the background job starts, so code on the UI
                        // thread can see that a download is under way. Pages past the first are
                        // downloaded on their own; page 1 downloads the whole document built from
                        // the storage file.
                        mFlagFileDownloadInitiated = true;
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                Object startDownloadInfo = tileViewerUtil.getStorageFile().getPageInfoArray().get(tileViewerUtil.getIndexInPageArray()).getPageNumber() > 1 ? tileViewerUtil.getStorageFile().getPageInfoArray().get(tileViewerUtil.getIndexInPageArray()) : tileViewerUtil.convertDocumetFromStorageFile(tileViewerUtil.getStorageFile());
                                FrameworkUtil.downloadAsync(startDownloadInfo, TileViewerActivity.this, TileViewerActivity.this);
                            }
                        });
                    } else {
                        // The tap time is stored on the page before its download job is queued.
                        mPageInfo.setDownloadInitTime(System.currentTimeMillis());
                        downloadOnPageTap(tileViewerUtil.getStorageFile().getPageInfoArray().get(tileViewerUtil.getIndexInPageArray()).getIsSynced(), tileViewerUtil.getStorageFile().getPageInfoArray().get(tileViewerUtil.getIndexInPageArray()));
                        ToolBarUtility.getInstance().refreshInit(true);
                    }
                }

                // The storage file is rebuilt from mCurrentDocument and the viewer is initialized
                // again before the document is looked up fresh.
                StorageFile storageFile = tileViewerUtil.convertDocumentToStorageFile(mCurrentDocument);
                tileViewerUtil.setStorageFile(storageFile);
                initialize();
                // The document is replaced with a new copy by id, revision and name, so the sync
                // checks below use current values.
                mCurrentDocument = CommunicationUtility.getInstance().getDocumentData(String.valueOf(mCurrentDocument.getProjectDocumentID()), String.valueOf(mCurrentDocument.getDocumentRevisionID()), mCurrentDocument.getDocumentName());
                // Sync status 2 or 3 means the file is already present. Nothing needs downloading;
                // at most the page list is refreshed.
                if (mCurrentDocument.getIsSynced() == 2 || mCurrentDocument.getIsSynced() == 3) {
                    // The silent-download flag is used once and then cleared. A document opened
                    // from a hyperlink leaves it set.
                    if (downloadedinSilent && !isFromHyperLink) {
                        downloadedinSilent = false;
                        if (tileViewerUtil.getStorageFile() != null && tileViewerUtil.getStorageFile().getPageInfoArray() != null) {
                            ArrayList<PageInfo> infoArrayList = FrameworkUtil.fetchPageInfoArray(mCurrentDocument.getOriginalFileName());
                            tileViewerUtil.getStorageFile().setPageInfoArray(infoArrayList);

                            // After the page list is replaced, the current page is drawn again at
                            // the file's size.
                            updateLevel(tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()), tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight(), true);
                        }
                    }

                } else if (mCurrentDocument.getIsChecked() == 1) {
                    // Keys 1 to 7 are the positional values the job update SQL expects, in that
                    // order.
                    HashMap<Object, Object> updateMap = new HashMap<Object, Object>();
                    updateMap.put(1, 1);
                    updateMap.put(2, 1);
                    updateMap.put(3, System.currentTimeMillis());
                    updateMap.put(4, 1);
                    updateMap.put(5, mCurrentDocument.getPINProjectID());
                    updateMap.put(6, mCurrentDocument.getPWAccountID());
                    updateMap.put(7, mCurrentDocument.getOriginalFileName());
                    JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQLAfterCheck(2), updateMap);
                    showSnackMessage("We are processing your file.Please try again later.", 0);
                } else {
                    // A download starts only when free memory is reported. Otherwise the user sees
                    // the storage message.
                    if (FrameworkUtil.isFreeMemoryAvailable()) {
                        showSnackMessage("File is being prepared for online view", 0);
                        downloadAsyncTask(mCurrentDocument);
                    } else {
                        String message = getResources().getString(R.string.insufficient_storage_msg);
                        showSnackMessage(message, 0);
                    }
                }
                return mTileView;
            }

            @Override
            public void onViewerDoubleTap() {

            }

            private void downloadOnPageTap(int currentFileSyncStatus, PageInfo pageInfo) {
                // Only pages with status 0 or 100 get their job row updated. Any other status
                // leaves the job table as it is.
                if (currentFileSyncStatus == 0 || currentFileSyncStatus == 100) {
                    HashMap<Object, Object> updateMap = new HashMap<Object, Object>();
                    updateMap.put(1, 2);
                    updateMap.put(2, 2);
                    updateMap.put(3, System.currentTimeMillis());
                    updateMap.put(4, getTileViewerUtil().getStorageFile().getProjectId());
                    updateMap.put(5, FrameworkUtil.getUserId());
                    updateMap.put(6, getTileViewerUtil().getStorageFile().getGUID());
                    JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(0), updateMap);
                }
            }

            @Override
            public TileView onViewerLongTap() {
                return mTileView;
            }
        };
        // Only horizontal document navigation is passed through; vertical page swipes are ignored.
        lockedSwipeTouchListener = new OnSwipeTouchListener(TileViewerActivity.this) {

            @Override
            public void onSwipeRight() {
                mOnSwipeTouchListener.onSwipeRight();
            }

            @Override
            public void onSwipeLeft() {
                mOnSwipeTouchListener.onSwipeLeft();
            }

            @Override
            public void onSwipeTop() {
            }

            @Override
            public void onSwipeBottom() {
            }

            // In locked mode a tap does nothing but return the tile view.
            @Override
            public TileView onViewerSingleTap() {
                return mTileView;
            }

            @Override
            public void onViewerDoubleTap() {

            }

            @Override
            public TileView onViewerLongTap() {
                // In locked mode a long tap returns null and not the tile view.
                return null;
            }
        };
        // The same listener handles the tile view and the download button, so swipes on the button
        // also change document or page.
        mTileView.setOnTouchListener(mOnSwipeTouchListener);
        exportView = new ExportView(TileViewerActivity.this, tileViewerUtil);
        rlDownloadInitContainer = findViewById(R.id.rl_download_init_container);
        ivDownloadInitiator = findViewById(R.id.download_initiator);
        ivDownloadInitiator.setOnTouchListener(mOnSwipeTouchListener);
        // The password checker reports back to this activity through both of its listener
        // arguments.
        passwordStatusChecker = new PasswordStatusChecker(this, this);
    }
}
