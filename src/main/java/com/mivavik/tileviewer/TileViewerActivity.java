/*
 * Runs a document viewer screen that shows one page at a time as a zoomable tiled image and layers
 * markups, hyperlinks, punch, RFI and photo annotations over it. onCreate reads the intent into
 * fields, initialize() builds the per-document helpers from those fields, and
 * initiateFirstPageLoad() either renders tiles already on disk with addLevel or sends the page to
 * the image splitter service. The splitter's progress returns through onReceiveResult and ends in
 * addLevel or updateLevelLoad. Pages not yet on the device are fetched by downloadAsyncTask;
 * completion comes back through onResult(DownloadInfo) and through the local broadcast receiver
 * registered between onResume and onPause, and both lead back to updateLevel. Each finished render
 * calls onTileRenderFinish, which refreshes punch, RFI and photo data and then loads annotations
 * once per document and once per page, guarded by isOnceLoaded and isPageOnceLoaded.
 */
package com.mivavik.tileviewer;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.PrevPermissionUtility;
import com.mivavik.framework.utils.ProgressDialogStateListener;
import com.mivavik.framework.utils.TutorialUtils;
import com.mivavik.imagesplit.splitter.ImageSplitterResultReceiver;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.new_folder_file.FolderFileActivityInterface;
import com.mivavik.projectmanagement.new_folder_file.recently_viewed.RecentlyViewedPopup;
import com.mivavik.projectmanagement.passwordapihandler.PasswordCheckCallback;
import com.mivavik.projectmanagement.passwordapihandler.PasswordStatusChecker;
import com.mivavik.tileviewer.Utils.FolderFileInfo;
import com.mivavik.tileviewer.Utils.IndeterminateProgressDialog;
import com.mivavik.tileviewer.Utils.LoadAllAnnotationUtil;
import com.mivavik.tileviewer.Utils.MyCircularDialog;
import com.mivavik.tileviewer.Utils.PunchRfiPhotoRefreshAsync;
import com.mivavik.tileviewer.Viewer.SelectedAnnotationPopup;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SavedAnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerPopupUtils;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerUtil;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.listeners.OnExportPrintActionClickListner;
import com.mivavik.tileviewer.Viewer.listeners.OnHypFolderFileDataFetchListener;
import com.mivavik.tileviewer.Viewer.listeners.OnMarkupListItemClickListener;
import com.mivavik.tileviewer.Viewer.listeners.OnSwipeTouchListener;
import com.mivavik.tileviewer.Viewer.magnification.MagnifierWidget;
import com.mivavik.tileviewer.Viewer.pdfsearch.ContentSearchView;
import com.mivavik.tileviewer.Viewer.pdfsearch.HighlightListener;
import com.mivavik.tileviewer.Viewer.pdfsearch.HighlightTextCanvas;
import com.mivavik.tileviewer.Viewer.pdfsearch.PDFSearchEngine;
import com.mivavik.tileviewer.Viewer.pdfsearch.Search;
import com.mivavik.tileviewer.Viewer.rotation.RotationDialog;
import com.mivavik.tileviewer.Viewer.rotation.RotationDialogSucessListener;
import com.mivavik.tileviewer.Viewer.rotation.RotationUpdateUtils;
import com.mivavik.tileviewer.Viewer.ui.NavigationAndSaveUtility;
import com.mivavik.tileviewer.Viewer.ui.OnPrivateMarkupPublishListener;
import com.mivavik.tileviewer.Viewer.ui.TileViewerAlert;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;
import com.mivavik.tileviewer.export_utils.ExportView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.sbw.showcase.ShowcaseSequence;
import com.sbw.showcase.ShowcaseView;

import infolink.arc.com.arcuiutils.Tutorial.TutorialDialogFragment;
import infolink.arc.com.arcuiutils.popup.PopupUtils;
import java.util.ArrayList;
import java.util.HashMap;

import network.NetworkMonitor;
import permissions.PermissionUtils;
import target.ViewTarget;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import com.mivavik.tileviewer.Utils.Utils;
import com.mivavik.tileviewer.Viewer.annot.hyperlink.CommunicationUtility;
import com.mivavik.tileviewer.Viewer.annot.photo.ViewerPhotoUtils;
import com.mivavik.tileviewer.Viewer.maths.MathHelp;
import com.mivavik.tileviewer.Viewer.rotation.RotationUtil;
import java.io.File;
import java.util.Collections;
import java.util.List;
import android.util.Log;
import com.mivavik.projectmanagement.punch.PunchCreateUtility;
import com.mivavik.projectmanagement.punch.PunchDetailUtility;
import com.mivavik.projectmanagement.rfi.RfiCreateUtility;
import com.mivavik.projectmanagement.rfi.RfiDetailUtility;
import com.mivavik.tileviewer.Viewer.annot.punch.ViewerPunchUtils;
import com.mivavik.tileviewer.Viewer.annot.rfi.ViewerRfiUtils;
import infolink.arc.com.arcuiutils.utils.PictureUtils;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.tileviewer.Utils.StorageFile;
import com.mivavik.tileviewer.Viewer.annot.hyperlink.HyperlinkUtils;
import com.mivavik.tileviewer.Viewer.magnification.Magnifier;
import android.graphics.RectF;
import android.text.TextUtils;
import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.RfiAnnot;
import infolink.arc.com.arcuiutils.popup.PopupContainer;
import java.util.Map;
import android.app.Activity;
import android.os.Bundle;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.ViewGroup;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.job.ArcJobAsyncTask;
import com.mivavik.projectmanagement.CustomModelForTileVewerChangeSet;
import com.mivavik.projectmanagement.TaskResult;
import com.mivavik.projectmanagement.new_folder_file.FolderLinkDetails;
import com.mivavik.tileviewer.Viewer.AddEditAnnot;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.annot.object.TextNoteObject;
import com.mivavik.tileviewer.print_utils.AddAnnotPrint;
import com.bumptech.glide.Glide;
import com.sbw.showcase.ShowcaseConfig;
import java.util.Iterator;
import java.util.Set;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.ViewTreeObserver;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.framework.utils.RotationDataUtils;
import com.mivavik.imagesplit.splitter.ImageSplitterService;
import java.io.IOException;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.mivavik.framework.utils.PriorityTableEnum;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.tileviewer.Viewer.annot.calibration.CalibrationUpdater;
import com.mivavik.tileviewer.Viewer.annotutils.PanWindow;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Environment;
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.framework.async.ResetJobs;
import com.mivavik.tileviewer.print_utils.PrintAsync;
import com.mivavik.tileviewer.print_utils.PrintCurrentViewAsync;
import java.util.Collection;
import java.util.Objects;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.mivavik.framework.network.PWPConstants;
import java.math.BigDecimal;
import java.util.Locale;
import android.app.Dialog;
import android.view.Window;
import com.mivavik.tileviewer.Viewer.annot.calibration.CalibrationLine;
import com.mivavik.tileviewer.Viewer.annot.object.Callout;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

/**
 * The activity passes itself as the listener to most components it creates: the tile view's render
 * callback, the draw view's completion callback, the splitter's result receiver, the download job
 * callbacks, the password checker and the progress-dialog state listener (mListener). Their
 * results therefore all come back into methods of this class.
 */
public class TileViewerActivity extends AppCompatActivity implements TileView.OnRenderFinish,
        DrawView.OnDrawCompleted, TileView.onSingleTouchListiner, View.OnClickListener,
        RotationDialogSucessListener, OnMarkupListItemClickListener, ToolBarUtility.OnDrawItemSelect,
        TileView.OnTileViewScaleChanged, DrawView.OnSelectedAnnotMoveUp, OnExportPrintActionClickListner, ProgressDialogStateListener, OnHypFolderFileDataFetchListener,
        ImageSplitterResultReceiver.Receiver, JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>,RecentlyViewedPopup.OnClick, OnPrivateMarkupPublishListener, ThumbnailClickListener, HighlightListener, PasswordCheckCallback, Callback<ServerResponse>, View.OnLongClickListener, ShowcaseSequence.OnItemShownListener, ShowcaseSequence.OnItemDismissedListener, ShowcaseSequence.OnSkipListener, RotationUpdateUtils.RotationComplete, PermissionUtils.PermissionCallback, NetworkMonitor.NetworkStateListener {

    /**
     * Also the key under which the activity registers and unregisters with NetworkMonitor, so both
     * calls must use this same value.
     */
    private static final String TAG = TileViewerActivity.class.getSimpleName();
    public static final int BASE_RESOLUTION_FOR_SCALE = 4196;
    /**
     * Rotation state shared with other classes through static fields. After a split,
     * onReceiveResult copies viewerAngle into tileAngle, and into pageAngle as well when
     * rotateTiles is above 0. imageSplitter always sends rotateTiles to the splitter service, and
     * sends the per-page angle lists only when it is above 0.
     */
    public static int tileAngle = 0;
    public static int pageAngle = 0;
    public static int rotateTiles = 0;
    public static int viewerAngle = 0;
    /**
     * Tells onActivityResult which attachment handler receives a returned result; only the photo
     * branch sets it back to NONE after handling.
     */
    public static Enums.IsFromModule isFromModule;
    public static final int SERVER_IMAGE_RESOLUTION = 8192;
    public static int pageCount = 0;
    public static int textviewPadding = 10;
    /**
     * True from onStart or onResume until onStop.
     */
    private static boolean isActivityRunning = false;
    public static final String TOTAL_FOLDER_COUNT = "total_folder_count";

    public static final String TOTAL_DOCUMENT_COUNT = "total_document_count";

    public static final String TOTAL_PROJECT_SIZE = "total_project_size";
    public static final String ACTION_UPDATE_PROJECT_INFO = "action_update_project_info";

    /**
     * Subtracted from viewerAngle in loadSnapShot to get the angle by which the snapshot rectangle
     * is rotated.
     */
    public static int preExistingAngle = 0;

    /**
     * Bottom edge of the header layout in window coordinates, measured by getMultiselectStartYaxis
     * on the next layout pass. The two fields below keep the last value seen in each orientation.
     */
    public static int MultiselectStartYaxis = 0;
    public static int MultiselectStartYaxis_phone_land = 0;
    public static int MultiselectStartYaxis_phone_potr = 0;

    /**
     * Upper zoom bound passed to setScaleLimits; the lower bound is always the fit scale computed
     * for the page.
     */
    private static final float VIEWER_ZOOM_LEVEL = 6.0f;

    /**
     * Last single-touch point in view coordinates, stored by onSingleTouch and used by
     * showHyperlinkPopUp as the popup anchor.
     */
    private float touchX, touchY;
    /**
     * Margins of the pan rectangle: one third of the bounds passed to setPanImage.
     */
    private float panLeftMargin, panRightMargin, panTopMargin, panBottomMargin;
    /**
     * Scroll offsets recorded by onChangeViewPort, but only while mInitialScaleForPan lies between
     * 0 and 7. onSelectedAnnotMoveUp uses them to turn screen coordinates back into page
     * coordinates.
     */
    private int scrollX, scrollY;
    private int statusBarHeight;
    public int counter;

    /**
     * Cleared together with calibratorContainer in updateLevelLoad whenever another page is
     * loaded.
     */
    public HashMap<AnnotObject, View> annotObjectViewHashMap;

    public HashMap<AnnotObject, View> calibratorContainer;

    public DrawView mDrawView;
    public RelativeLayout mRelativeLayoutMain;

    private LinearLayout mTileViewLayout;
    private TileView mTileView;
    private TextView mTxtViewLoadingFile;
    private RelativeLayout rl_progress;
    private ProgressBar pageDnldProgress;

    private ImageSplitterResultReceiver mReceiver;

    private SelectedAnnotationPopup annotationPopup;

    private Search search;
    private HighlightTextCanvas highlightTextCanvas;

    /**
     * Last positive scale reported by onTileViewScaleChanged; onChangeViewPort sizes the pan
     * rectangle with it.
     */
    float mScale;
    private TextView mTotalAssignedAndOpenAnnotText;

    private ArrayList<SavedAnnotObject> Markups;

    public PopupUtils popupUtils;
    public TileViewerPopupUtils tileViewerPopupUtils;
    private ImageView ivChangeSet;
    public ImageView mSavedHyperlinkLyt;
    public ImageView mSavedPhotoLyt;
    public ImageView mSavedMarkupLyt;
    public ImageView mAnnotExport;
    public ImageView back;

    private ExportView exportView;

    public ArrayList<SavedAnnotObject> mSavedArryObj;

    public ArrayList<SelectedAnnotObject> selectedArryObj;

    public TextView txtNextFileStatus;

    /**
     * Annotations drawn as views inside scaleLayout. Each object's index must equal its child
     * position there, and removeAnnotFromView keeps the two in step. markArrayObj does the same
     * for the views in the tile view's marker layout, such as photo and RFI markers.
     */
    public ArrayList<AnnotObject> arryObj = new ArrayList<AnnotObject>();
    public ArrayList<AnnotObject> markArrayObj = new ArrayList<AnnotObject>();

    /**
     * ivRecentViewed and linearLayoutLoadAllAnnot are second references to ivRecentlyViewed and
     * ivViewAllAnnot. initializeHeader assigns them so the search box can hide and restore these
     * icons.
     */
    public ImageView ivLoadAll, ivAnnotList, ivExport, ivViewAllAnnot, linearLayoutLoadAllAnnot, ivRecentViewed, ivRecentlyViewed, ivDownloadInitiator;
    public TextView tvExport, tvTotalDoc, tvViewAnnot, tvRecentlyViewed;
    public RelativeLayout scaleLayout;

    private int dialogType = -1;

    private boolean isChangeSetCall = false;
    private boolean mIsSyncedOrNot;

    public DocumentSkysite mCurrentDocument;
    private PageInfo mPageInfo;
    private boolean mIsProjectDeleted = false;
    private View mViewNavigationView;
    private RelativeLayout mViewHeaderLayout;
    private RelativeLayout mViewPanWindowLayout;

    private boolean isShowAllAnnot = true;

    /**
     * Three progress indicators. The indeterminate fragment serves downloads and search, the
     * circular dialog serves splitter runs and the password dialog, and the refresh dialog serves
     * the punch, RFI and photo reload.
     */
    private IndeterminateProgressDialog mProgressDialog;
    private MyCircularDialog mCircularProgressDialog;
    private ARCProgressDialog refreshProgressDialog;
    private TextView passwordDialogMessage;
    private TextView passwordTitle;

    private Snackbar mSnackbar;

    private RelativeLayout mPanwindow;
    private ImageView panWindowOpen;
    private ImageView panWindowClose;
    private ImageView mPanRectImageVw;
    private ImageView mPanPageImageVw;
    private ArrayList<FolderFileInfo> mArrListFolderFileInfo;
    private boolean fromLinkedFolder;
    private RotationDialog rotationDialog;
    public MagnifierWidget magnifierWidget;
    /**
     * When true, onTileViewScaleChanged does not resize the overview. The close button sets it, so
     * a collapsed overview stays collapsed while zooming. Swipes and zooming back to the initial
     * scale clear it.
     */
    boolean isPanWindowDimensionToBeChanged = false;
    /**
     * Set when a single tap starts a background download of the current page. updateLevel consumes
     * it once, splitting the page instead of showing the download placeholder again.
     */
    private boolean mFlagFileDownloadInitiated;
    /**
     * Guards in afterPunchRfiPhotoRefreshed. The first makes document-wide hyperlinks load once
     * per document; the second makes page annotations load once per page. LoadToDocument and
     * modifyLoad clear both.
     */
    public boolean isOnceLoaded = false;
    public boolean isPageOnceLoaded = false;
    /**
     * setSnapShot stores a hyperlink target rectangle and sets the flag. On the next first load of
     * a page, loadSnapShot runs once and clears the flag.
     */
    public boolean isSnapShotHypLoaded = false;
    public float[] snapShotHypDescRect = new float[]{0, 0, 0, 0};
    /**
     * Set by the back-option choices just before they call onBackPressed.
     */
    public boolean isCloseFromdashBoard = false;
    public boolean isCloseFromdashBoardGotoFolderFile = false;
    /**
     * Document revision IDs the user can swipe through. They come from the intent or are replaced
     * by LoadToDocument, and are passed into each new TileViewerUtil.
     */
    public ArrayList<Long> mDocumentsToNavigate = new ArrayList<>();
    private AlertDialog dialog = null;
    /**
     * Compared against zero in handleWrongPassword. It is set back to 3 after a correct password,
     * a cancel, or the limit message.
     */
    private int passwordAttemptsLeft = 3;
    private PasswordStatusChecker passwordStatusChecker;
    /**
     * Navigation code that onDone uses to move back when the password status check reports
     * failure.
     */
    public Enums.FilePageNavigation prevDocCode = null;
    public boolean isFileFromLatestDocument = false;
    private LoadAllAnnotationUtil loadAllAnnotationUtil;
    /**
     * Set to this activity in initialize; the download code shows and hides progress through it.
     */
    private ProgressDialogStateListener mListener;
    /**
     * Keeps downloadAsyncTask from starting a second task while one is running. It is cleared when
     * the task ends, when the download result arrives, and on each document swipe.
     */
    private boolean isDownloading = false;
    private AsyncTask dAsyncTask;
    private PunchRfiPhotoRefreshAsync punchRfiPhotoRefreshAsync;

    /**
     * Holds loadAllAnnotationUtil's tag across the header re-inflation in onConfigurationChanged.
     */
    private String viewTag = "";
    /**
     * Recently viewed documents. addInCurrentViewList moves a reopened document to the end and
     * keeps at most 11 entries.
     */
    private ArrayList<DocumentSkysite> currentViewDoc = new ArrayList<>(10);

    /**
     * Screen width, and the height left below the status bar; set in initialize and in
     * onConfigurationChanged.
     */
    private int mDisplayX = 0;
    private int mDisplayY = 0;
    public Display display;


    private ViewerConstants viewerConstants = null;
    private TileViewerUtil tileViewerUtil = null;
    private TileViewerAlert tileViewerAlert = null;

    public String pinPrjId;
    private String pathFolderId;

    private NavigationAndSaveUtility navigationAndSaveUtility = null;

    /**
     * Identifiers of the open document, held as strings. They are read from the intent or set by
     * LoadToDocument before initialize() hands them to TileViewerUtil.
     */
    String currentDocumentFolderId = "0";
    String documentRevisionId = "0";
    String GUID = "";
    private boolean mIsPagination = false;
    int removecount = 0;
    private int mPixelFloatValue = 1;
    /**
     * Starts at 7.0 as a marker meaning no render has set it yet. onTileRenderFinish lowers it to
     * the first rendered scale, so afterwards it holds the fit scale. Example: a page fitted at
     * 0.25 sets it to 0.25; zooming to 0.5 then counts as zoomed in, which sizes the overview and
     * stops swipe navigation.
     */
    public float mInitialScaleForPan = 7.0f;
    private boolean isTileRenderFinished = false;
    private String pathName = "";
    private int X = 0, Y = 0;
    /**
     * False once the tutorial has finished or been skipped; onDismiss and onConfigurationChanged
     * then stop driving it.
     */
    private boolean showSequence = true;
    /**
     * Set when the tutorial has made a hidden navigation bar visible, so that bar can be hidden
     * again once its step is over.
     */
    private boolean isPageNavigationClosed = false;
    private boolean isFileNavigationClosed = false;

    private Object activeProjectManagementTool;
    private FolderFileActivityInterface folderFileActivityInterface;
    private boolean isFromSearchList;
    private int isFrom;
    private int initialPageIndex;
    public DocumentSkysite prevDocument;
    /**
     * Same idea for navigationBtnRoot: records that the tutorial made it visible, so the next step
     * hides it again.
     */
    private boolean isNavigationBtnRoot = false;
    public TextView mTxtViewDocumentName;
    private LinearLayout savelayout;
    private boolean mIsCreatePhotoAnnot = false;

    /**
     * Full gesture handling for the tile view. The locked variant forwards only horizontal swipes
     * and is used on the password placeholder.
     */
    private OnSwipeTouchListener mOnSwipeTouchListener;
    private OnSwipeTouchListener lockedSwipeTouchListener;

    /**
     * Revision IDs used for hyperlink navigation. Each jump from a folder appends to the list; a
     * jump opened from the dashboard replaces it with the single target.
     */
    public ArrayList<Long> navList = new ArrayList<>();


    /**
     * Listens for job progress broadcasts while the activity is resumed. Each intent carries a
     * MAPJOBPROGRESS map with JOBTYPE and OBJECTID entries.
     */
    private BroadcastReceiver mFileDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent!= null) {
                HashMap<String, Object> mapProgressArgs = (HashMap<String, Object>) intent.getSerializableExtra("MAPJOBPROGRESS");
                // Broadcasts that carry no map are ignored.
                if( mapProgressArgs == null ) {
                    return;
                }
                int nJobType = (int)mapProgressArgs.get("JOBTYPE");
                // Only JOBTYPE 0 is acted on; any other value falls out of the switch.
                switch (nJobType) {
                    case 0: {
                        pageDnldProgress.setVisibility(View.GONE);
                        // The current page index must lie inside the page info list before any
                        // page is reloaded.
                        if((tileViewerUtil.getStorageFile().getPageInfoArray() != null) && (tileViewerUtil.getStorageFile().getPageInfoArray().size() > tileViewerUtil.getIndexInPageArray()) ) {
                            // OBJECTID is a string, so the document ID is turned into one for the
                            // comparison. Broadcasts for other documents change nothing except the
                            // progress bar.
                            if (mapProgressArgs.get("OBJECTID").equals(String.valueOf(mCurrentDocument.getProjectDocumentID()))) {
                                // Viewer flags 2 and 3 reload the page in the viewer with unload
                                // set, so a protected PDF asks for its password again. Any other
                                // flag hands the downloaded file to an outside app.
                                if ((mCurrentDocument.getViewerFlag() == 2) || (mCurrentDocument.getViewerFlag() == 3)) {
                                    updateLevel(tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()), tileViewerUtil.getFileWidth(),
                                            tileViewerUtil.getFileHeight(), true);
                                } else {
                                    openThirdPartyFile(mCurrentDocument);
                                }
                            }
                        }

                        break;
                    }
                }
            }
        }
    };

    /**
     * Scaling layer that holds the search highlight canvas; initializeTextHighlightCanvas rebuilds
     * it.
     */
    public RelativeLayout searchScaleLayout;


    private RelativeLayout navigationBtnRoot;
    public RelativeLayout rlDownloadInitContainer;

    /**
     * The note marker icon, rendered to a bitmap in initialize. Its width and height also pad the
     * touch area of markers in onTouchSelecAnnotations.
     */
    public int mNoteImageHeight, mNoteImageWidth;
    public Bitmap noteImage;
    public SelectedAnnotObject mSelectedAnnotObject;
    private PDFSearchEngine searchEngine;
    private ContentSearchView contentSearchView;

    public boolean mIsUpdatePhotoSelfAnnot = false;
    public boolean mIsUpdatePhotoAllAnnot = false;


    InputMethodManager im;
    public boolean mIsViewRfiAnnotation = true;
    public boolean mIsCreateHyperlinkAnnotation = false;
    public boolean mIsViewPunchAnnotation = true;
    public boolean mIsViewPhotoAnnotation = true;
    public boolean mIsViewSubmittal = false;

    private boolean isFromHyperLink = false;

    /**
     * Configuration last passed to onConfigurationChanged; mConfigRunnable reads the new
     * orientation from it.
     */
    private Configuration newConfig;
    private BottomSheetDialog backOptionBottomSheet;
    private PopupWindow backOptionPopupWindo;
    private ShowcaseSequence sequence;
    /**
     * Sort order from the SORT_BY extra, handed on to TileViewerUtil.
     */
    private int shortOrder = 0;
    private EditText edt_doc_no;
    private EditText edTxtPasswd;
    private View relative_act;
    private TutorialDialogFragment tutorialDialogFragment;
    private TutorialUtils tutorialUtils;

    boolean mViewPanWindowLayoutFLG = false;
    /**
     * Document and page targeted by the last hyperlink or list jump. The non-PDF branch of
     * LoadToDocument and onResult both read them, so they are set before LoadToDocument runs.
     */
    private DocumentSkysite HyperNavDocument = null;
    private int HyperNavPageNo = 1;

    private PrevPermissionUtility myPermissionUtility;
    private int folderType;
    private PermissionUtils appPermissionAPI;
    boolean isToolbarSquize = false;

    /**
     * Set by onResult when a download finished after the user cancelled the progress dialog. The
     * next single tap on a synced document reloads the page and clears the flag.
     */
    boolean downloadedinSilent = false;
    /**
     * Change in visible window height, in pixels, that counts as the soft keyboard opening or
     * closing.
     */
    final int MIN_KEYBOARD_HEIGHT_PX = 150;

    /**
     * Showcase item passed to the last onDismiss. Null means no tutorial step has been dismissed
     * yet, so a configuration change restarts the tutorial rather than continuing it.
     */
    private ShowcaseView itemView = null;
    boolean mCloseBackButton = false;
    /**
     * startViewerTotorial posts mRunnable here with a 600 ms delay; onConfigurationChanged removes
     * it and posts it again.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            startTutorial();
        }
    };

    private Handler mConfigHandler = new Handler();
    // Continues the tutorial on the square tool once the configuration has changed
    private Runnable mConfigRunnable = new Runnable() {

        @Override
        public void run() {
            // Phones continue on the square tool; tablets just replay onDismiss for the current
            // item.
            if (!FrameworkUtil.isTablet(TileViewerActivity.this)) {
                boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
                // If the current item already points at the square tool in the open group popup,
                // replaying onDismiss adds the next step and the sequence restarts from there.
                if (ToolBarUtility.getInstance().popView != null
                        && ((ViewTarget) itemView.getTarget()).getView()
                        == ToolBarUtility.getInstance().popView.findViewById(R.id.imageView_square)) {
                    onDismiss(itemView, -1);
                    sequence.setOnItemShownListener(TileViewerActivity.this);
                    sequence.setOnItemDismissedListener(TileViewerActivity.this);
                    sequence.start();
                    return;
                }
                // open the square tool group so that its popup can be pointed at
                findViewById(isLandscape ? R.id.imageView_group_squareH : R.id.imageView_group_square).performClick();
                // Cleared so that startTutorial does not add the square group step a second time.
                tutorialUtils.setRectTapState(false);
                // Without the popup or its square button there is nothing to point at, so the
                // tutorial stays paused.
                if (ToolBarUtility.getInstance().popView == null
                        || ToolBarUtility.getInstance().popView.findViewById(R.id.imageView_square) == null) {
                    return;
                }
                sequence.addSequenceItem(new ShowcaseView.Builder(TileViewerActivity.this)
                        .setTarget(ToolBarUtility.getInstance().popView.findViewById(R.id.imageView_square))
                        .setDismissText("Next")
                        .setSkipText("Skip")
                        .setContentText(getString(R.string.double_tap_lock))
                        .withRectangleShape()
                        .build());
            } else {
                onDismiss(itemView, -1);
            }
            sequence.setOnItemShownListener(TileViewerActivity.this);
            sequence.setOnItemDismissedListener(TileViewerActivity.this);
            sequence.start();
        }
    };


    /**
     * Opens another document in this activity. A downloaded PDF (sync state 2 or 3) resets the
     * document fields, annotation lists and helpers, then renders the requested page. A downloaded
     * file of any other type is copied out and offered to other apps. Anything not yet downloaded
     * is queued for download when storage allows. The non-PDF branch reads HyperNavDocument rather
     * than the argument, so every caller sets HyperNavDocument to the same document first.
     */
    private void LoadToDocument(DocumentSkysite documentSkysite, List<Long> docRvsnIds2, int currentPageNo) {
        if (documentSkysite.getIsSynced() == 2 || documentSkysite.getIsSynced() == 3) {
            if (documentSkysite.getOriginalExtension().equalsIgnoreCase(".pdf")) {
                tileViewerUtil.getStorageFile().getFileId().equals(String.valueOf(documentSkysite.getProjectDocumentID()));
                // These fields must be set before initialize(), which builds the new
                // TileViewerUtil from them.
                currentDocumentFolderId = String.valueOf(documentSkysite.getProjectFolderID());
                documentRevisionId = String.valueOf(documentSkysite.getDocumentRevisionID());
                pinPrjId = String.valueOf(documentSkysite.getPINProjectID());
                pathName = documentSkysite.getPathName();
                pathFolderId = documentSkysite.getPathFolderID();

                long[] docRvsnIds = new long[docRvsnIds2.size()];
                // The swipe list is replaced by the list that came with the jump, not merged with
                // it.
                mDocumentsToNavigate.clear();
                for (int i = 0; i < docRvsnIds2.size(); i++) {
                    mDocumentsToNavigate.add(docRvsnIds2.get(i));
                }

                // The outgoing document is kept in prevDocument before the new one is read fresh
                // from the database.
                prevDocument = mCurrentDocument;
                mCurrentDocument = Utils.getDocumentFromDb(
                        documentSkysite.getDocumentRevisionID(),
                        documentSkysite.getProjectDocumentID(),
                        FrameworkUtil.getUserId());
                // Page numbers arrive 1-based and become a 0-based index, while 0 stays 0.
                // Example: page 3 gives index 2.
                initialPageIndex = currentPageNo;
                if (initialPageIndex > 0) {
                    initialPageIndex = currentPageNo - 1;
                }
                isFromSearchList = false;
                isOnceLoaded = false;
                isPageOnceLoaded = false;
                // Views and objects of the old document are removed before the helpers are
                // rebuilt.
                getTileViewerUtil().clearAllList(scaleLayout, arryObj, markArrayObj);
                initialize();
                // unload is true, so a password-protected document asks for its password before it
                // is shown.
                updateLevel(tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()),
                        tileViewerUtil.getFileWidth(),
                        tileViewerUtil.getFileHeight(), true);
                initializePdfSearch();
            } else {
                try {
                    // The copy goes to the open-file folder, named after the document plus its
                    // original extension.
                    String path = FrameworkUtil.createNewFolder("INFOLINK_OPEN_FILE", this) + "/" + HyperNavDocument.getDocumentName() + HyperNavDocument.getOriginalExtension();
                    File outputFile = new File(path);
                    File sourceFile = null;

                    // A file that is no PDF is downloaded under its document name (CreateJob).
                    sourceFile = new File(FrameworkUtil.getDownloadPath(HyperNavDocument.getOriginalFileName(), String.valueOf(HyperNavDocument.getPINProjectID())), HyperNavDocument.getDocumentName());

                    // Any failure while copying the file or launching the chooser is only logged.
                    Utils.exportFile(sourceFile, outputFile);

                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);

                    // Another app reads the copy through the app's file provider, with a read grant.
                    intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", outputFile), "*/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Select Application"));
                } catch (Exception e) {
                    Log.d("error", e.toString());
                }
            }

        } else {
            // Not downloaded yet: a download starts only when free storage is reported, and a
            // message is shown in either case.
            if (FrameworkUtil.isFreeMemoryAvailable()) {
                showSnackMessage("File is being prepared for online view", Snackbar.LENGTH_LONG);
                downloadAsyncTask(Utils.getDocumentFromDb(
                        documentSkysite.getDocumentRevisionID(),
                        documentSkysite.getProjectDocumentID(),
                        FrameworkUtil.getUserId()));
            } else {
                showSnackMessage(getResources().getString(R.string.insufficient_storage_msg),
                        Snackbar.LENGTH_LONG);
            }

        }
    }

    /**
     * Adds the page image as a detail level of the TileView and sets up its scale.
     *
     * @param path       path of the page image
     * @param fileWidth  width of the page
     * @param fileHeight height of the page
     */
    private void addLevel(String path, int fileWidth, int fileHeight) {
        // Makes onTileRenderFinish apply mScale once, after the first render of this page.
        viewerConstants.isToBeScaled = true;
        enableTitleBar();
        // The page counts as viewed and moves to the end of the recently viewed list.
        addInCurrentViewList(tileViewerUtil.convertDocumetFromStorageFile(tileViewerUtil.getStorageFile()));
        // set the matrices
        RotationUtil.getInstance().setRotationMatrices(tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight(),
                tileViewerUtil.getPageFactor());
        // The tile view takes the page size before any scale is worked out, because the fit scales
        // below read its base width and height.
        mTileView.setSize(fileWidth, fileHeight);
        mTileView.cancelRender();
        viewerConstants.mScale = MathHelp.getViewPort(mDisplayX, mDisplayY,
                mTileView.getBaseWidth(), mTileView.getBaseHeight());
        viewerConstants.isPageWdGtHt = (fileWidth >= fileHeight);
        // The page factor is set before setViewPort, whose fit scales the chosen default depends
        // on.
        tileViewerUtil.setPageFactor();
        setViewPort();
        // pick the default scale from mScaleX and mScaleY depending on orientation and page shape
        viewerConstants.mScale = ((viewerConstants.mOrientation == Configuration.ORIENTATION_LANDSCAPE)
                ? (!viewerConstants.isPageWdGtHt) : viewerConstants.isPageWdGtHt) ? Math.min(viewerConstants.mScaleX,
                viewerConstants.mScaleY) : Math.max(viewerConstants.mScaleX, viewerConstants.mScaleY);
        // The chosen fit scale becomes the lowest allowed zoom, so the page cannot be shrunk below
        // it; the highest is VIEWER_ZOOM_LEVEL.
        mTileView.setScaleLimits(viewerConstants.mScale, VIEWER_ZOOM_LEVEL);
        // Reset to the unrendered marker so that onTileRenderFinish records this page's first
        // scale.
        mInitialScaleForPan = 7.0f;

        // addLevel adds the first detail level. Once one exists, callers use updateLevelLoad,
        // which replaces it.
        mTileView.addDetailLevel(1f, path);

        mTileView.setShouldScaleToFit(false);

        mTileView.setScale(viewerConstants.mScale);
        createPanWindowImage();
        pageNavigationViewOn();
        // For viewer flag 3 the tutorial starts from onTileRenderFinish instead.
        if (mCurrentDocument.getViewerFlag() != 3)
            startViewerTotorial();
    }

    /**
     * Finishes a page load once the punch, RFI and photo data have been refreshed. Once per
     * document it loads hyperlinks and the show-all state. Once per page it runs a pending
     * snapshot jump, draws the markups stored for the page and draws the checked annotations. It
     * also closes a rotation dialog that is still open, shows any tool passed in the launch
     * intent, and re-measures the header.
     */
    private void afterPunchRfiPhotoRefreshed() {
        if (!isOnceLoaded) {
            isOnceLoaded = true;
            loadHyperlinkOnDoc();
            enableDisableShowAll();
        }
        if (!isPageOnceLoaded) {
            isPageOnceLoaded = true;
            // The snapshot jump runs before the page's markups are drawn, and only on the page's
            // first load.
            if (isSnapShotHypLoaded) {
                loadSnapShot();
            }
            loadPreExistingHyperlinkOnPageLoad();
            loadAllAnnotationUtil.loadCheckedAnnotation();

            if (rotationDialog != null && rotationDialog.isVisible()) {
                rotationDialog.dismiss();
            }
        }
        //Showing the active project management tool.
        showActiveProjectManagementTool(true);
        ToolBarUtility.getInstance().enableDisableMultiselectIcon();

        // Re-measures the header bottom so the multi-select popup stays placed below it.
        getMultiselectStartYaxis();
    }


    /**
     * Puts the header into the limited state used for viewer flag 3 and for a password-protected
     * placeholder. Recently viewed stays usable; export, the annotation list and show-all are
     * disabled and dimmed.
     */
    private void enableSelectiveOptions() {
        //full opacity for enabled options
        AlphaAnimation smoothOff = new AlphaAnimation(0.5f, 1.0f);
        // A zero duration with fill-after applies the alpha at once and keeps it after the
        // animation ends.
        smoothOff.setDuration(0);
        smoothOff.setFillAfter(true);

        //half opacity for disabled options
        AlphaAnimation smoothOn = new AlphaAnimation(1.0f, 0.5f);
        smoothOn.setDuration(0);
        smoothOn.setFillAfter(true);

        //close the toolbarview if it is open.
        if (ToolBarUtility.getInstance().toolbar_layout != null) {
            ToolBarUtility.getInstance().hideToolBar();
        }
        // The page bar is shown only for documents with more than one page.
        if (getCurrentDocument().getTotalPages() > 1) {
            navigationAndSaveUtility.llPageNavigationBar.setVisibility(View.VISIBLE);
        } else {
            navigationAndSaveUtility.llPageNavigationBar.setVisibility(View.INVISIBLE);
        }

        // Tablets also keep the document bar visible; phones leave it as it is.
        if (FrameworkUtil.isTablet(this)) {
            navigationAndSaveUtility.llDocNavigationBar.setVisibility(View.VISIBLE);
        }

        tvRecentlyViewed.setEnabled(true);
        tvRecentlyViewed.setAnimation(smoothOff);

        ivRecentlyViewed.setEnabled(true);
        ivRecentlyViewed.startAnimation(smoothOff);

        tvExport.setEnabled(false);
        tvExport.setAnimation(smoothOn);

        ivExport.setEnabled(false);
        ivExport.startAnimation(smoothOn);

        tvViewAnnot.setEnabled(false);
        tvViewAnnot.setAnimation(smoothOn);

        ivAnnotList.setEnabled(false);
        ivAnnotList.setAnimation(smoothOn);

        ivViewAllAnnot.setEnabled(false);
        ivViewAllAnnot.setImageDrawable(getResources().getDrawable(R.drawable.ic_view_all_project));
        ivViewAllAnnot.startAnimation(smoothOn);
    }

    // Annot types 96, 97 and 98 are the hyperlink kinds and are left out.
    private ArrayList<AnnotObject> getAnnotsWithoutHyperlink(ArrayList<AnnotObject> arryObj) {
        // Returns a new list and does not change the argument; null or empty input gives an empty
        // list.
        ArrayList<AnnotObject> annotList = new ArrayList<AnnotObject>();
        if (arryObj != null && arryObj.size() > 0) {
            for (int i = 0; i < arryObj.size(); i++) {
                if (arryObj.get(i).getAnnotType() != AnnotationType.HYPERLINK_SQUARE && arryObj.get(i).getAnnotType() != AnnotationType.HYPERLINK_CIRCLE
                        && arryObj.get(i).getAnnotType() != AnnotationType.HYPERLINK_CLOUD)
                    annotList.add(arryObj.get(i));
            }
        }
        return annotList;
    }

    /**
     * Shows the two back-navigation choices: a popup under the tapped view on tablets, a bottom
     * sheet on phones. Both choices set isCloseFromdashBoard and mCloseBackButton and then call
     * onBackPressed. They differ only in isCloseFromdashBoardGotoFolderFile, which is true for the
     * first choice and false for the second.
     */
    private void getBackAccess(View v) {

        TextView projName;
        LinearLayout printLayout;
        LinearLayout exportLayout;

        if (FrameworkUtil.isTablet(this)) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View view = layoutInflater.inflate(R.layout.back_option_view, null);
            // Tablets get a fixed 500 by 400 pixel popup that takes focus and may be closed by
            // touching outside it.
            backOptionPopupWindo = new PopupWindow(view, 500, 400);
            backOptionPopupWindo.setBackgroundDrawable(new BitmapDrawable());
            backOptionPopupWindo.setOutsideTouchable(true);
            backOptionPopupWindo.setElevation(5f);
            backOptionPopupWindo.setFocusable(true);


            int[] viewLocation = new int[2];
            v.getLocationInWindow(viewLocation);
            int dpi = com.mivavik.tileviewer.Viewer.annotutils.Utils.getDeviceDPI(this);
            int popUpVerticalOffSet = 20;
            // Vertical gap below the anchor: 20 px for high, extra-high and any density not
            // listed, 12 px for medium, 10 px for low.
            if (dpi == DisplayMetrics.DENSITY_XHIGH || dpi == DisplayMetrics.DENSITY_HIGH) {
                // keep the default offset
            } else if (dpi == DisplayMetrics.DENSITY_MEDIUM)
                popUpVerticalOffSet = 12;
            else if (dpi == DisplayMetrics.DENSITY_LOW)
                popUpVerticalOffSet = 10;

            //When device is tablet show option vertically below the clicked view
            backOptionPopupWindo.showAtLocation(v, Gravity.TOP | Gravity.START, viewLocation[0], viewLocation[1] + v.getHeight() + popUpVerticalOffSet);
            ImageView arrow_up = backOptionPopupWindo.getContentView().findViewById(R.id.arrow_up);
            projName = backOptionPopupWindo.getContentView().findViewById(R.id.proj_collection_name);
            printLayout = backOptionPopupWindo.getContentView().findViewById(R.id.linearLayout_annot_print);
            exportLayout = backOptionPopupWindo.getContentView().findViewById(R.id.linearLayout_annot_export);
        } else {
            backOptionBottomSheet = new BottomSheetDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.back_option_view, null);
            backOptionBottomSheet.setContentView(view);
            backOptionBottomSheet.show();
            ImageView arrow_up = view.findViewById(R.id.arrow_up);
            projName = view.findViewById(R.id.proj_collection_name);
            printLayout = view.findViewById(R.id.linearLayout_annot_print);
            exportLayout = view.findViewById(R.id.linearLayout_annot_export);
        }
        // The title is built from the project's custom term.
        projName.setText(FrameworkUtil.getProjectCustomTerm() + " list");
        printLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCloseFromdashBoardGotoFolderFile = true;
                isCloseFromdashBoard = true;
                mCloseBackButton = true;
                onBackPressed();
                // The popup or sheet is closed only after onBackPressed has run.
                if (FrameworkUtil.isTablet(TileViewerActivity.this)) backOptionPopupWindo.dismiss();
                else backOptionBottomSheet.dismiss();
            }
        });
        exportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCloseFromdashBoardGotoFolderFile = false;
                isCloseFromdashBoard = true;
                mCloseBackButton = true;
                onBackPressed();
                if (FrameworkUtil.isTablet(TileViewerActivity.this)) backOptionPopupWindo.dismiss();
                else backOptionBottomSheet.dismiss();
            }
        });

    }

    /**
     * Copies the launching intent's extras into fields. Everything runs in one try block, so a
     * missing extra or an unparsable number stops the method at that point. The remaining fields
     * keep their defaults and only a stack trace is printed.
     */
    private void getIntentValues() {
        try {
            folderFileActivityInterface = (FolderFileActivityInterface) getIntent().getParcelableExtra("ChangeSetInterface");
            pathName = getIntent().getExtras().getString("PathName");
            currentDocumentFolderId = getIntent().getExtras().getString("FolderId");
            documentRevisionId = getIntent().getExtras().getString("DocumentRevisionID");
            String mCurrentDocumentId = getIntent().getExtras().getString("current_document_id");
            // The document record is loaded from the database by revision ID and document ID, both
            // passed as strings and parsed to long.
            mCurrentDocument =
                    Utils.getDocumentFromDb(
                            Long.parseLong(documentRevisionId),
                            Long.parseLong(mCurrentDocumentId),
                            FrameworkUtil.getUserId());

            pinPrjId = getIntent().getExtras().getString("pinProjectId");
            // Without a pinProjectId extra, the current project from FrameworkUtil is used.
            if (pinPrjId == null) pinPrjId = String.valueOf(getPinProjectId());
            pathFolderId = getIntent().getExtras().getString("PathFolderID");
            // The 1-based page number becomes a 0-based index; a missing extra or 0 gives 0.
            initialPageIndex = getIntent().getExtras().getInt("initial_page_index", 0);
            if (initialPageIndex > 0) {
                initialPageIndex = initialPageIndex - 1;
            }
            isFromSearchList = getIntent().getExtras().getBoolean("isFromSearch");
            // current_folder_type arrives as a string and is parsed to an int.
            folderType = Integer.parseInt(getIntent().getExtras().getString("current_folder_type"));
            isFrom = getIntent().getExtras().getInt("is_from");
            shortOrder = getIntent().getExtras().getInt("SORT_BY");

            long[] docRevisionIds = getIntent().getLongArrayExtra("documents_to_navigate");
            for (long id : docRevisionIds) {
                mDocumentsToNavigate.add(id);
            }

            // An optional punch or RFI to open once the page renders; missing extras give ID 0 and
            // type 0.
            Object projectManagementTool = getProjectManagementToolFromID(getIntent().getLongExtra("ProjectManagementToolID", 0), getIntent().getIntExtra("ProjectManagementToolType", 0));
            setActiveProjectManagementTool(projectManagementTool);

            // Recently viewed documents are read from the database and reversed before use;
            // addInCurrentViewList appends newer views at the end.
            currentViewDoc.addAll(CommunicationUtility.getCurentViewDocumentListFromDb(Long.parseLong(pinPrjId)));
            Collections.reverse(currentViewDoc);
            fromLinkedFolder = getIntent().getBooleanExtra("FromLinkedFolder", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Forwards results for the photo annotation dialog. Request codes 111 and 1 go to
     * handleExternal. Code 14 goes to the project gallery handler, for creating or editing
     * depending on how the photo utility is being used. Results that are not RESULT_OK are
     * ignored.
     */
    private void handlePhotoAnnotAttachment(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 111 && resultCode == RESULT_OK) ||
                (requestCode == 1 && resultCode == RESULT_OK)) {
            ViewerPhotoUtils.getInstance().getPhotoDialogHelper().handleExternal(requestCode, resultCode, data);
        } else if (requestCode == 14 && resultCode == RESULT_OK) {
            switch (ViewerPhotoUtils.getInstance().getUtilUsage()) {

                case CREATE:
                    ViewerPhotoUtils.getInstance().getPhotoDialogHelper().handleProjectGalleryForCreate(data, requestCode);
                    break;

                case SAVED:
                case UNSAVED:
                    ViewerPhotoUtils.getInstance().getPhotoDialogHelper().handleProjectGalleryForEdit(data, requestCode);
                    break;
            }
        }
    }

    /**
     * Routes attachment results by the punch utility's usage: usage 1 goes to the create utility
     * as CREATE, usage 2 to the detail utility as COMMENT, and any other usage ignores the result.
     * Each request code takes its input from a different place: 1 the captured image path, 2 the
     * captured video path, 111 the intent, 11 the selected_file_list strings, 13 the
     * folderFileAttachmentList bundle, and 100 the speech results.
     */
    private void handlePunchAttachment(int requestCode, int resultCode, Intent intent) {
        PunchDetailUtility punchDetailUtility;
        String capturedImageFilePath;
        // Cancelled or failed results fall through every branch and are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            int utilUsage = ViewerPunchUtils.getInstance().getUtilUsage();
            if (utilUsage == 1) {
                ViewerPunchUtils.getInstance().getPunchCreateUtility().createPunchAttachment(PictureUtils.getCapturedImageFilePath(), Enums.Attachment.CREATE, requestCode);
            } else if (utilUsage != 2) {
            } else {
                punchDetailUtility = ViewerPunchUtils.getInstance().getPunchDetailUtility();
                capturedImageFilePath = PictureUtils.getCapturedImageFilePath();
                punchDetailUtility.createPunchAttachment(capturedImageFilePath, Enums.Attachment.COMMENT, requestCode);
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            int utilUsage2 = ViewerPunchUtils.getInstance().getUtilUsage();
            if (utilUsage2 == 1) {
                ViewerPunchUtils.getInstance().getPunchCreateUtility().createPunchAttachment(PictureUtils.getCapturedVideoFilePath(), Enums.Attachment.CREATE, requestCode);
            } else if (utilUsage2 != 2) {
            } else {
                punchDetailUtility = ViewerPunchUtils.getInstance().getPunchDetailUtility();
                capturedImageFilePath = PictureUtils.getCapturedVideoFilePath();
                punchDetailUtility.createPunchAttachment(capturedImageFilePath, Enums.Attachment.COMMENT, requestCode);
            }
        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            int utilUsage3 = ViewerPunchUtils.getInstance().getUtilUsage();
            if (utilUsage3 == 1) {
                ViewerPunchUtils.getInstance().getPunchCreateUtility().handleExternalGalleryRequest(intent, Enums.Attachment.CREATE, requestCode);
            } else if (utilUsage3 != 2) {
            } else {
                ViewerPunchUtils.getInstance().getPunchDetailUtility().handleExternalGalleryRequest(intent, Enums.Attachment.COMMENT, requestCode);
            }
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            int utilUsage4 = ViewerPunchUtils.getInstance().getUtilUsage();
            if (utilUsage4 == 1) {
                ViewerPunchUtils.getInstance().getPunchCreateUtility().createPunchAttachment(intent.getStringArrayListExtra("selected_file_list"), Enums.Attachment.CREATE, requestCode);
            } else if (utilUsage4 != 2) {
            } else {
                ViewerPunchUtils.getInstance().getPunchDetailUtility().createPunchAttachment(intent.getStringArrayListExtra("selected_file_list"), Enums.Attachment.COMMENT, requestCode);
            }
        } else if (requestCode == 13 && resultCode == RESULT_OK) {
            int utilUsage5 = ViewerPunchUtils.getInstance().getUtilUsage();
            if (utilUsage5 == 1) {
                ViewerPunchUtils.getInstance().getPunchCreateUtility().createPunchAttachment(intent.getBundleExtra("folderFileAttachmentList"), Enums.Attachment.CREATE, requestCode);
            } else if (utilUsage5 != 2) {
            } else {
                ViewerPunchUtils.getInstance().getPunchDetailUtility().createPunchAttachment(intent.getBundleExtra("folderFileAttachmentList"), Enums.Attachment.COMMENT, requestCode);
            }
        } else if (requestCode != 100 || resultCode != RESULT_OK) {
        } else {
            int utilUsage6 = ViewerPunchUtils.getInstance().getUtilUsage();
            // Speech results go only to the detail utility (usage 2), and only when the intent is
            // non-null.
            if (utilUsage6 != 1 && utilUsage6 == 2 && intent != null) {
                ViewerPunchUtils.getInstance().getPunchDetailUtility().speechToTextComment(intent.getStringArrayListExtra("android.speech.extra.RESULTS"));
            }
        }
    }

    /**
     * Same routing as handlePunchAttachment, but for the RFI utilities, with request codes 1, 2,
     * 111, 11 and 13 and no speech code.
     */
    private void handleRfiAttachment(int requestCode, int resultCode, Intent intent) {
        RfiDetailUtility rfiDetailUtility;
        String capturedImageFilePath;
        if (requestCode == 1 && resultCode == RESULT_OK) {
            int utilUsage = ViewerRfiUtils.getInstance().getUtilUsage();
            if (utilUsage == 1) {
                ViewerRfiUtils.getInstance().getRfiCreateUtility().createRfiAttachment(PictureUtils.getCapturedImageFilePath(), Enums.Attachment.CREATE, requestCode);
            } else if (utilUsage != 2) {
            } else {
                rfiDetailUtility = ViewerRfiUtils.getInstance().getRfiDetailUtility();
                capturedImageFilePath = PictureUtils.getCapturedImageFilePath();
                rfiDetailUtility.createRfiAttachment(capturedImageFilePath, Enums.Attachment.COMMENT, requestCode);
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            int utilUsage2 = ViewerRfiUtils.getInstance().getUtilUsage();
            if (utilUsage2 == 1) {
                ViewerRfiUtils.getInstance().getRfiCreateUtility().createRfiAttachment(PictureUtils.getCapturedVideoFilePath(), Enums.Attachment.CREATE, requestCode);
            } else if (utilUsage2 != 2) {
            } else {
                rfiDetailUtility = ViewerRfiUtils.getInstance().getRfiDetailUtility();
                capturedImageFilePath = PictureUtils.getCapturedVideoFilePath();
                rfiDetailUtility.createRfiAttachment(capturedImageFilePath, Enums.Attachment.COMMENT, requestCode);
            }
        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            int utilUsage3 = ViewerRfiUtils.getInstance().getUtilUsage();
            if (utilUsage3 == 1) {
                ViewerRfiUtils.getInstance().getRfiCreateUtility().handleExternalGalleryRequest(intent, Enums.Attachment.CREATE, requestCode);
            } else if (utilUsage3 != 2) {
            } else {
                ViewerRfiUtils.getInstance().getRfiDetailUtility().handleExternalGalleryRequest(intent, Enums.Attachment.COMMENT, requestCode);
            }
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            int utilUsage4 = ViewerRfiUtils.getInstance().getUtilUsage();
            if (utilUsage4 == 1) {
                ViewerRfiUtils.getInstance().getRfiCreateUtility().createRfiAttachment(intent.getStringArrayListExtra("selected_file_list"), Enums.Attachment.CREATE, requestCode);
            } else if (utilUsage4 != 2) {
            } else {
                ViewerRfiUtils.getInstance().getRfiDetailUtility().createRfiAttachment(intent.getStringArrayListExtra("selected_file_list"), Enums.Attachment.COMMENT, requestCode);
            }
        } else if (requestCode != 13 || resultCode != RESULT_OK) {
        } else {
            int utilUsage5 = ViewerRfiUtils.getInstance().getUtilUsage();
            if (utilUsage5 == 1) {
                ViewerRfiUtils.getInstance().getRfiCreateUtility().createRfiAttachment(intent.getBundleExtra("folderFileAttachmentList"), Enums.Attachment.CREATE, requestCode);
            } else if (utilUsage5 != 2) {
            } else {
                ViewerRfiUtils.getInstance().getRfiDetailUtility().createRfiAttachment(intent.getBundleExtra("folderFileAttachmentList"), Enums.Attachment.COMMENT, requestCode);
            }
        }
    }

    /**
     * Handles a rejected password. While attempts remain, it clears the field, shows the
     * invalid-password message and shows the lock placeholder. When askAgain is set it first opens
     * a new dialog, so the clearing and the message land in that new dialog's views. With no
     * attempts left, it closes the dialog, shows a message that stays until dismissed, and resets
     * the count to 3.
     */
    private void handleWrongPassword(boolean askAgain) {
        if (passwordAttemptsLeft > 0) {
            if (askAgain) {
                passwordRequestForFile();
            }
            edTxtPasswd.setText("");
            passwordDialogMessage.setText(R.string.inavalid_password);
            setShowHideDownloadPlaceHolder(true, true);
            return;
        }
        dialog.dismiss();
        // With Snackbar.LENGTH_INDEFINITE the message stays until the user taps DISMISS.
        Snackbar.make(mRelativeLayoutMain, getText(R.string.max_limit_exceeded), Snackbar.LENGTH_INDEFINITE).setAction("DISMISS", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DISMISS closes the viewer only when no page has ever been rendered, so a page
                // already on screen stays open.
                if (mTileView.getDetailLevelManager().getCurrentDetailLevel() == null) {
                    finish();
                }
            }
        }).setActionTextColor(Color.RED).show();
        passwordAttemptsLeft = 3;
    }

    /**
     * Shows or hides the circular progress dialog, changing it only when it is not already in the
     * requested state. Nothing happens while the activity is finishing, and errors are printed.
     */
    private void hideOrDisplayOverallProgressDialog(boolean hide, String message) {
        try {
            if (mCircularProgressDialog != null && !isFinishing()) {
                if (hide) {
                    if (mCircularProgressDialog.isShowing()) {
                        mCircularProgressDialog.dismiss();
                    }
                } else if (!mCircularProgressDialog.isShowing()) {
                    mCircularProgressDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the per-document helpers and looks up the views. It creates a new TileViewerUtil from
     * the current document fields, so callers set currentDocumentFolderId, documentRevisionId,
     * pinPrjId, initialPageIndex and the rest first. onCreate, LoadToDocument and the viewer
     * single tap all call it, and each call replaces the helpers, the draw view, the gesture
     * listeners and the scaling layer.
     */
    private void initialize() {
        display = getWindowManager().getDefaultDisplay();
        loadAllAnnotationUtil = LoadAllAnnotationUtil.getInstance(this);
        myPermissionUtility = new PrevPermissionUtility(getApplicationContext());
        mListener = this;
        viewerConstants = new ViewerConstants();
        tileViewerUtil = new TileViewerUtil(TileViewerActivity.this, currentDocumentFolderId, documentRevisionId, pinPrjId, initialPageIndex, pathName, pathFolderId, mDocumentsToNavigate, isFrom, folderType, shortOrder);
        navigationAndSaveUtility = new NavigationAndSaveUtility(TileViewerActivity.this, tileViewerUtil);
        navigationAndSaveUtility.llSavelayout.setVisibility(View.INVISIBLE);
        statusBarHeight = tileViewerUtil.getStatusBarHeight();
        // mDisplayY leaves out the status bar. Example: a 1080 by 2340 display with an 80 pixel
        // status bar gives 1080 and 2260.
        mDisplayX = display.getWidth();
        mDisplayY = display.getHeight() - statusBarHeight;

        tileViewerAlert = new TileViewerAlert(TileViewerActivity.this, mDisplayX, mDisplayY);
        mTotalAssignedAndOpenAnnotText = (TextView) findViewById(R.id.tv_punch_rfi_image_notification);
        mProgressDialog = IndeterminateProgressDialog.getInstance();
        mCircularProgressDialog = new MyCircularDialog(this);
        mCircularProgressDialog.setCancelable(false);
        tvTotalDoc = (TextView) findViewById(R.id.tvTotalDoc);
        txtNextFileStatus = (TextView) findViewById(R.id.tv_next_file_status);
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
        mTileView.setOnRenderFinish(this);
        mTileView.setTransitionsEnabled(false);
        // Views in this layer scale and move with the page tiles, which keeps annotations on the
        // page while zooming.
        scaleLayout = new RelativeLayout(this);
        mTileView.addScalingViewGroup(scaleLayout);

        magnifierWidget = new MagnifierWidget(this);
        // The magnifier is a square of Magnifier.MAGNIFIER_DISPLAY_SIZE placed at the top left of
        // the tile layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Magnifier.MAGNIFIER_DISPLAY_SIZE, Magnifier.MAGNIFIER_DISPLAY_SIZE);
        params.setMargins(20, 10, 0, 0);
        mTileViewLayout.addView(magnifierWidget, params);

        annotObjectViewHashMap = new HashMap<AnnotObject, View>();
        calibratorContainer = new HashMap<AnnotObject, View>();
        tileViewerPopupUtils = new TileViewerPopupUtils(TileViewerActivity.this);
        popupUtils = new PopupUtils(TileViewerActivity.this, (RelativeLayout) findViewById(R.id.tileviewer_all_popup_container_layout), mRelativeLayoutMain);
        tileViewerUtil.setTileViewerHeaderPopups(popupUtils);
        // The new helper objects are not kept here; the rest of the class reaches these helpers
        // through their getInstance() methods.
        new ViewerPunchUtils(TileViewerActivity.this);
        new ViewerRfiUtils(TileViewerActivity.this);
        new ViewerPhotoUtils(TileViewerActivity.this);
        new HyperlinkUtils(TileViewerActivity.this);
        annotationPopup = new SelectedAnnotationPopup(TileViewerActivity.this);
        mDrawView = new DrawView(this, mTileView, viewerConstants);
        mDrawView.setOnDrawCompleted(this);
        pageDnldProgress = (ProgressBar) findViewById(R.id.page_dnld_progress);
        Drawable d = getDrawable(R.drawable.ic_note);
        // The note icon drawable is drawn once into a bitmap of its own intrinsic size.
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

        // Both start hidden; setPanWindowImage later shows the overview images and the close
        // button.
        mPanwindow.setVisibility(View.GONE);
        panWindowOpen.setVisibility(View.GONE);

        panWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses the overview to a 42 by 42 button and sets the flag so that zooming
                // does not reopen it.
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
                // Reopening clears the flag and sizes the overview to the page again.
                isPanWindowDimensionToBeChanged = false;
                setPanWindowImage();
            }
        });
        isTileRenderFinished = false;

        // Swiping right or left moves to the previous or next document, and swiping up or down to
        // the next or previous page. A successful document move resets the pan flag and leaves
        // hyperlink mode.
        mOnSwipeTouchListener = new OnSwipeTouchListener(TileViewerActivity.this) {
            @Override
            public void onSwipeRight() {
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
                navigationAndSaveUtility.navigateToPage(Enums.FilePageNavigation.PageNext.getCode());
                isPanWindowDimensionToBeChanged = false;
            }

            @Override
            public void onSwipeBottom() {
                navigationAndSaveUtility.navigateToPage(Enums.FilePageNavigation.PagePrev.getCode());
                isPanWindowDimensionToBeChanged = false;
            }

            // A tap on a page that is not yet synced starts its download and then rebuilds the
            // viewer from the current document. A page in sync state 2 returns at once.
            @Override
            public TileView onViewerSingleTap() {
                mDrawView.resetOnHypPopupDismiss();
                ArrayList<PageInfo> pageInfoArrayList = tileViewerUtil.getStorageFile().getPageInfoArray();
                if (pageInfoArrayList != null && tileViewerUtil.getStorageFile().getPageInfoArray().size() > tileViewerUtil.getIndexInPageArray()) {
                    mPageInfo = tileViewerUtil.getStorageFile().getPageInfoArray().get(tileViewerUtil.getIndexInPageArray());
                    if (mPageInfo.getIsSynced() == 2) {
                        return mTileView;
                    } else if (tileViewerUtil.getStorageFile().getPageInfoArray().get(tileViewerUtil.getIndexInPageArray()).getIsSynced() == 2 || tileViewerUtil.isProjectInPartialSyncState(FrameworkUtil.getPINProjectId())) {
                        // Reached when the project is partly synced. The download runs on a
                        // background thread: the page record for page numbers above 1, or the
                        // whole document for page 1.
                        mFlagFileDownloadInitiated = true;
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                Object startDownloadInfo = tileViewerUtil.getStorageFile().getPageInfoArray().get(tileViewerUtil.getIndexInPageArray()).getPageNumber() > 1 ? tileViewerUtil.getStorageFile().getPageInfoArray().get(tileViewerUtil.getIndexInPageArray()) : tileViewerUtil.convertDocumetFromStorageFile(tileViewerUtil.getStorageFile());
                                FrameworkUtil.downloadAsync(startDownloadInfo, TileViewerActivity.this, TileViewerActivity.this);
                            }
                        });
                    } else {
                        // Otherwise the download start time is stamped, the job table is updated
                        // for sync state 0 or 100, and the toolbar is refreshed.
                        mPageInfo.setDownloadInitTime(System.currentTimeMillis());
                        downloadOnPageTap(tileViewerUtil.getStorageFile().getPageInfoArray().get(tileViewerUtil.getIndexInPageArray()).getIsSynced(), tileViewerUtil.getStorageFile().getPageInfoArray().get(tileViewerUtil.getIndexInPageArray()));
                        ToolBarUtility.getInstance().refreshInit(true);
                    }
                }

                // Reached for any unsynced page: the storage file is rebuilt from the current
                // document and all helpers are recreated before the document is read again.
                StorageFile storageFile = tileViewerUtil.convertDocumentToStorageFile(mCurrentDocument);
                tileViewerUtil.setStorageFile(storageFile);
                initialize();
                mCurrentDocument = CommunicationUtility.getInstance().getDocumentData(String.valueOf(mCurrentDocument.getProjectDocumentID()), String.valueOf(mCurrentDocument.getDocumentRevisionID()), mCurrentDocument.getDocumentName());
                if (mCurrentDocument.getIsSynced() == 2 || mCurrentDocument.getIsSynced() == 3) {
                    // A download that finished while the progress dialog was cancelled is shown
                    // now, unless a hyperlink jump is pending: page info is read again and the
                    // page rendered.
                    if (downloadedinSilent && !isFromHyperLink) {
                        downloadedinSilent = false;
                        if (tileViewerUtil.getStorageFile() != null && tileViewerUtil.getStorageFile().getPageInfoArray() != null) {
                            ArrayList<PageInfo> infoArrayList = FrameworkUtil.fetchPageInfoArray(mCurrentDocument.getOriginalFileName());
                            tileViewerUtil.getStorageFile().setPageInfoArray(infoArrayList);

                            updateLevel(tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()), tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight(), true);
                        }
                    }

                } else if (mCurrentDocument.getIsChecked() == 1) {
                    // Keys 1 to 7 are the positional parameters of getJobUpdateSQLAfterCheck(2),
                    // in order.
                    HashMap<Object, Object> updateMap = new HashMap<Object, Object>();
                    updateMap.put(1, 1);
                    updateMap.put(2, 1);
                    updateMap.put(3, System.currentTimeMillis());
                    updateMap.put(4, 1);
                    updateMap.put(5, mCurrentDocument.getPINProjectID());
                    updateMap.put(6, mCurrentDocument.getPWAccountID());
                    updateMap.put(7, mCurrentDocument.getOriginalFileName());
                    JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQLAfterCheck(2), updateMap);
                    showSnackMessage("We are processing your file.Please try again later.", Snackbar.LENGTH_LONG);
                } else {
                    // Neither synced nor checked: a download starts when storage allows.
                    if (FrameworkUtil.isFreeMemoryAvailable()) {
                        showSnackMessage("File is being prepared for online view", Snackbar.LENGTH_LONG);
                        downloadAsyncTask(mCurrentDocument);
                    } else {
                        String message = getResources().getString(R.string.insufficient_storage_msg);
                        showSnackMessage(message, Snackbar.LENGTH_LONG);
                    }
                }
                return mTileView;
            }

            @Override
            public void onViewerDoubleTap() {

            }

            private void downloadOnPageTap(int currentFileSyncStatus, PageInfo pageInfo) {
                // Only sync states 0 and 100 update the job table; keys 1 to 6 are the positional
                // parameters of getJobUpdateSQL(0), in order.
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

            // Taps on the locked placeholder do nothing.
            @Override
            public TileView onViewerSingleTap() {
                return mTileView;
            }

            @Override
            public void onViewerDoubleTap() {

            }

            @Override
            public TileView onViewerLongTap() {
                return null;
            }
        };
        mTileView.setOnTouchListener(mOnSwipeTouchListener);
        exportView = new ExportView(TileViewerActivity.this, tileViewerUtil);
        rlDownloadInitContainer = findViewById(R.id.rl_download_init_container);
        ivDownloadInitiator = findViewById(R.id.download_initiator);
        // The download placeholder takes the same gestures, so tapping it starts the download and
        // swiping it still navigates.
        ivDownloadInitiator.setOnTouchListener(mOnSwipeTouchListener);
        passwordStatusChecker = new PasswordStatusChecker(this, this);
    }

	/**
	 * Looks up the header views, wires their clicks, then sets the limited or full header state
	 * from the viewer flag. It runs from initialize, from updateLevelLoad on each page load, and
	 * from onConfigurationChanged after a phone header is re-inflated. Each run replaces
	 * navigationAndSaveUtility with a new instance.
	 */
	private void initializeHeader() {
		ivRecentlyViewed = (ImageView) mViewHeaderLayout.findViewById(R.id.iv_recently_viewed);
		ivViewAllAnnot = (ImageView) mViewHeaderLayout.findViewById(R.id.iv_annot_view_all);
		ivAnnotList = (ImageView) mViewHeaderLayout.findViewById(R.id.iv_annot_view_dropdown);
		ivExport = (ImageView) mViewHeaderLayout.findViewById(R.id.iv_export);
		tvExport = (TextView) mViewHeaderLayout.findViewById(R.id.tv_export);
		tvRecentlyViewed = (TextView) mViewHeaderLayout.findViewById(R.id.tv_recently_viewed);
		tvViewAnnot = (TextView) mViewHeaderLayout.findViewById(R.id.tv_annot_view);
		contentSearchView = (ContentSearchView) mViewHeaderLayout.findViewById(R.id.content_search_view);
		// The header icons that the search box hides while it is open: the annotation list holds
		// the saved markups, photos and hyperlinks.
		mAnnotExport = ivExport;
		mSavedMarkupLyt = ivAnnotList;
		mSavedPhotoLyt = ivAnnotList;
		mSavedHyperlinkLyt = ivAnnotList;
		linearLayoutLoadAllAnnot = ivViewAllAnnot;
		ivRecentViewed = ivRecentlyViewed;
		setSearchListeners();
		ivRecentlyViewed.setOnClickListener(this);
		ivViewAllAnnot.setOnClickListener(this);
		ivExport.setOnClickListener(this);
		ivAnnotList.setOnClickListener(this);
		tvExport.setOnClickListener(this);
		tvRecentlyViewed.setOnClickListener(this);
		tvViewAnnot.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.iv_back);
		if (back != null) {
			back.setOnClickListener(this);
		}


		// Viewer flag 3 gets the limited header. Every other document gets the full one, which
		// also reads mCurrentDocument again from the database.
		boolean isTileViewer = (getCurrentDocument() != null && getCurrentDocument().getViewerFlag() == 3);
		if (isTileViewer) {
			enableSelectiveOptions();
		} else {
			enableTitleBar();
		}
		navigationAndSaveUtility = new NavigationAndSaveUtility(this,
				tileViewerUtil);
		navigationAndSaveUtility.llSavelayout.setVisibility(View.INVISIBLE);
		mTxtViewDocumentName = (TextView) findViewById(R.id.headertxt);
		// The header title is formatted from the revision number and the file name.
		mTxtViewDocumentName.setText(getResources().getString(R.string.viewer_document_name,getCurrentDocument().getRevisionNumber(),tileViewerUtil.getStorageFile().getFileName()));
		navigationAndSaveUtility.toggleNavigation();
		getMultiselectStartYaxis();
	}


	/**
	 * This method will provide the text highlighting canvas
	 */
	private void initializeTextHighlightCanvas() {
		// Only a PDF that has a search engine gets a highlight layer. Each call empties the
		// previous layer and adds a new scaling layer sized to the page's base size, so highlights
		// scale with the tiles.
		if (TextUtils
				.equals(getCurrentDocument().getOriginalExtension().toLowerCase(), ".pdf")) {
			if (searchEngine != null) {
				if (searchScaleLayout != null) {
					searchScaleLayout.removeAllViews();
				}
				searchScaleLayout = new RelativeLayout(this);
				mTileView.addScalingViewGroup(searchScaleLayout);
				highlightTextCanvas = new HighlightTextCanvas(this, searchEngine);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mTileView.getBaseWidth(), mTileView.getBaseHeight());
				lp.setMargins(0, 0, 0, 0);
				searchScaleLayout.addView(highlightTextCanvas, lp);

			}
		}
	}

	/**
	 * True only when at least one annotation exists and every markup, photo, punch and RFI entry
	 * is checked. Example: two checked markups and one unchecked photo give false.
	 */
	private boolean isAllAnnotVisible() {
		if ((tileViewerUtil.getMarkupList().size() + tileViewerUtil.getRfiAnnotList().size() + tileViewerUtil.getPunchAnnotList().size() + tileViewerUtil.getPhotoAnnotList().size()) == 0)
			return false;
		if (tileViewerUtil.getMarkupList() != null) {
			for (Map.Entry<Long, MarkUp> markUpMap : tileViewerUtil.getMarkupList().entrySet()) {
				if (!markUpMap.getValue().isCheck())
					return false;
			}
		}
		if (tileViewerUtil.getPhotoAnnotList() != null) {
			for (Map.Entry<Long, PhotoAnnot> photoMap : tileViewerUtil.getPhotoAnnotList().entrySet()) {
				if (!photoMap.getValue().isCheck())
					return false;
			}
		}
		if (tileViewerUtil.getPunchAnnotList() != null) {
			for (Map.Entry<Long, PunchAnnot> punchMap : tileViewerUtil.getPunchAnnotList().entrySet()) {
				if (!punchMap.getValue().isCheck())
					return false;
			}
		}
		if (tileViewerUtil.getRfiAnnotList() != null) {
			for (Map.Entry<Long, RfiAnnot> rfiMap : tileViewerUtil.getRfiAnnotList().entrySet()) {
				if (!rfiMap.getValue().isCheck())
					return false;
			}
		}
		return true;
	}

	/**
	 * True when any open popup was created as persistent; onClick then ignores header taps.
	 */
	private boolean isPersistantPopupExist() {
		for (PopupContainer container : tileViewerPopupUtils.getPopupList()) {
			if (container.getPopupOptions().isPersistant()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This method will load the hyperlink on the document from DB
	 */
	private void loadHyperlinkOnDoc() {
		// Reads hyperlinks and markups from the database into TileViewerUtil, and draws the
		// hyperlinks when that list exists.
		tileViewerUtil.setHyperlinkList(tileViewerUtil.getHyperlinkListFromDB());
		tileViewerUtil.setMarkupList(tileViewerUtil.getMarkUpListFromDB());
		if (tileViewerUtil.getHyperlinkList() != null) {
			loadAllAnnotationUtil.setHyperlinkList(tileViewerUtil.getHyperlinkList());
			loadAllAnnotationUtil.setmMarkupList(tileViewerUtil.getMarkUpListFromDB());
			loadAllAnnotationUtil.loadHyperlink(true);
		}
	}
	
	/**
	 * Each header action first resets any hyperlink popup state in the draw view, then opens its
	 * popup anchored to its own icon.
	 */
	private void onExportIconClicked() {
		mDrawView.resetOnHypPopupDismiss();
		tileViewerUtil.showTileViewerPrintExportPopup(ivExport);
	}

	private void onRecentViewIconClicked() {
		tileViewerUtil.showTileViewerRecentlyViewedPopup(ivRecentlyViewed);
		mDrawView.resetOnHypPopupDismiss();
	}

	/**
	 * Reloads markups from the database, hands all five lists to loadAllAnnotationUtil and runs
	 * loadAllAnnot over them. It then refreshes the toolbar and its multi-select icon.
	 */
	private void onViewAllIconClicked() {
		mDrawView.resetOnHypPopupDismiss();
		refreshMarkupValues();
		loadAllAnnotationUtil.setmMarkupList(tileViewerUtil.getMarkupList());
		loadAllAnnotationUtil.setHyperlinkList(tileViewerUtil.getHyperlinkList());
		loadAllAnnotationUtil.setPunchAnnotList(tileViewerUtil.getPunchAnnotList());
		loadAllAnnotationUtil.setRfiAnnotList(tileViewerUtil.getRfiAnnotList());
		loadAllAnnotationUtil.setPhotoAnnotList(tileViewerUtil.getPhotoAnnotList());
		loadAllAnnotationUtil.loadAllAnnot();
		ToolBarUtility.getInstance().refreshInit(true);
		ToolBarUtility.getInstance().enableDisableMultiselectIcon();
	}

	private void onViewAnnotListIconClicked() {
		mDrawView.resetOnHypPopupDismiss();
		refreshMarkupValues();
		tileViewerUtil.showTileViewerAnnotPopup(ivAnnotList);
	}
	
	/**
	 * Copies a downloaded file to the open-file folder under the document name and offers it to
	 * any app through a chooser. The source is found in the download folder under the original
	 * file name plus extension.
	 */
	private void openThirdPartyFile(DocumentSkysite skysite){
		try{
			File newFolder = new File( FrameworkUtil.createNewFolder("INFOLINK_OPEN_FILE", this ) + "/"+ skysite.getDocumentName() + skysite.getOriginalExtension());
			
			File sourceFile = new File( FrameworkUtil.getDownloadPath(skysite.getOriginalFileName(), String.valueOf(skysite.getPINProjectID())).getAbsolutePath() + "/" + skysite.getOriginalFileName() + skysite.getOriginalExtension());
	
			Utils.exportFile(sourceFile, newFolder);
		
			Intent myIntent = new Intent();
			myIntent.setAction(Intent.ACTION_VIEW);
			// The wildcard MIME type lets the chooser list any application; failures anywhere in
			// copying or launching are only logged. The other app reads the copy through the app's
			// file provider, with a read grant.
			myIntent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", newFolder), "*/*");
			myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(myIntent, "Select Application"));
			
		}catch(Exception exp){
			Log.d("error", exp.toString());
		}
	}
	
	/**
	 * Resets the sync state of the markups for the current project and user.
	 */
	private void resetMarkupTable(){
		// Positional values for the statement below, in order: InProcess and IsSynced are both set
		// to 0, for the current project and user, on rows whose IsSynced is 100 or 1.
		HashMap<Object, Object> mInsertionWrapper = new HashMap<Object, Object>();
		mInsertionWrapper.put(1, 0);
		mInsertionWrapper.put(2, 0);
		mInsertionWrapper.put(3, FrameworkUtil.getPINProjectId());
		mInsertionWrapper.put(4, FrameworkUtil.getUserId());
		mInsertionWrapper.put(5, 100);
		mInsertionWrapper.put(6, 1);
				
		String whereCondition = " SET InProcess=? , IsSynced=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)";
		
		JobOperationSQL.getInstance().resetMakrup(whereCondition, mInsertionWrapper);
		
	}

	/**
	 *  This method will register the listeners for the search bar
	 */
	private void setSearchListeners(){
		// Wires the header search box to the PDF search engine. Submit starts a background Search
		// on the current page; cancel and clear stop it and wipe the hits; next and previous move
		// the focus between hits; expanding hides header icons to make room.
		contentSearchView.setOnQueryChangeListener(new ContentSearchView.OnQueryTextListener() {

			String prevQuery;
			boolean firstClick = true;

			@Override
			public boolean onQueryTextChange(String newText) {
				return true;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Queries are matched in lower case.
				String newQuery = query.toLowerCase();
				// An empty submit only clears the highlights.
				if (newQuery.length() == 0) {
					searchEngine.clearHits();
					highlightTextCanvas.invalidate();
					return false;
				}

				// Re-submitting the same query on the same page while earlier hits exist keeps the
				// current hits and focus instead of searching again.
				if (newQuery.equals(searchEngine.getSearchCharacters())
						&& searchEngine.getCurrentPageNo() == tileViewerUtil.getIndexInPageArray()
						&& searchEngine.getHitCount() > 0) {
					return true;
				} else if (search != null
						&& search.getStatus() != AsyncTask.Status.FINISHED) {
					// A search that is still pending or running is cancelled, and the engine
					// reset, before the new one starts.
					search.cancel(true);
					searchEngine.reset();
				}

				searchEngine.clearHits();

				highlightTextCanvas.invalidate();
				search = startQuerySearch(newQuery);
				// Progress stays up until newHitListener reports the first hit.
				showProgress();
				return true;
			}
		});
		contentSearchView.setOnCancelListener(new ContentSearchView.OnCancelListener() {
			@Override
			public boolean onCancel() {
				if (search != null
						&& search.getStatus() == AsyncTask.Status.RUNNING) {
					search.cancel(true);
				}
				dismissProgress();
				searchEngine.reset();
				searchEngine.clearHits();
				highlightTextCanvas.invalidate();
				return false;
			}
		});
		contentSearchView.setOnClearListener(new ContentSearchView.OnClearListener() {
			@Override
			public void onClear() {
				if (search != null
						&& search.getStatus() == AsyncTask.Status.RUNNING) {
					search.cancel(true);
				}
				dismissProgress();
				searchEngine.reset();
				searchEngine.clearHits();
				highlightTextCanvas.invalidate();
			}
		});
		contentSearchView.setOnSearchNavigationListener(new ContentSearchView.OnSearchNavigationListener() {
			@Override
			public void onNext() {
				// Focus moves to the next hit and the view centers on its rectangle at the current
				// scale. Example: a hit from (100,200) to (140,220) centers on (120,210).
				if (searchEngine.getHitCount() > 0) {
					searchEngine.incrementCurrentHit();
					RectF coord = searchEngine.getHits().get(searchEngine.getCurrentFocus());
					getTileView().slideToAndCenterWithScale(((coord.left + coord.right) / 2),
							((coord.top + coord.bottom) / 2), getCurrentScale());
					highlightTextCanvas.invalidate();
				}
			}

			@Override
			public void onPrevious() {
				if (searchEngine.getHitCount() > 0) {
					searchEngine.decrementCurrentHit();
					RectF coord = searchEngine.getHits().get(searchEngine.getCurrentFocus());
					getTileView().slideToAndCenterWithScale(((coord.left + coord.right) / 2),
							((coord.top + coord.bottom) / 2), getCurrentScale());
					highlightTextCanvas.invalidate();
				}
			}

		});

		contentSearchView.setOnViewExpandedListener(new ContentSearchView.ViewExpandedListener() {

			@Override
			public void onViewCollapsed() {
				// The search box width comes from a dimension; a negative value means two fifths
				// of the header. Example: a 1000 px header gives 400, which is at least a third
				// (333), so the icons come back and the box returns to the end.
				int widthToModify = (int) getResources().getDimension(R.dimen.searchbox_width);
				int widthHeader = mViewHeaderLayout.getWidth();

				if (widthToModify < 0) {
					widthToModify = widthHeader * 2 / 5;
				}
				mAnnotExport.setVisibility(View.VISIBLE);
				if (widthToModify >= (widthHeader / 3)) {
					linearLayoutLoadAllAnnot.setVisibility(View.VISIBLE);
					mSavedMarkupLyt.setVisibility(View.VISIBLE);
					mSavedPhotoLyt.setVisibility(View.VISIBLE);
					mSavedHyperlinkLyt.setVisibility(View.VISIBLE);
					ivRecentViewed.setVisibility(View.VISIBLE);
					back.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentSearchView.getLayoutParams());
					params.addRule(RelativeLayout.ALIGN_PARENT_END);
					contentSearchView.setLayoutParams(params);
				}
			}

			@Override
			public void onViewExpanded() {
				int widthToModify = (int) getResources().getDimension(R.dimen.searchbox_width);
				int widthHeader = mViewHeaderLayout.getWidth();

				// Icons other than export are hidden only when the box takes at least a third of
				// the header width.
				if (widthToModify < 0) {
					widthToModify = widthHeader * 2 / 5;
					contentSearchView.setQueryTextWidth(widthToModify);
				}
				mAnnotExport.setVisibility(View.GONE);
				if (widthToModify >= (widthHeader / 3)) {
					linearLayoutLoadAllAnnot.setVisibility(View.GONE);
					mSavedMarkupLyt.setVisibility(View.GONE);
					mSavedPhotoLyt.setVisibility(View.GONE);
					mSavedHyperlinkLyt.setVisibility(View.GONE);
					ivRecentViewed.setVisibility(View.GONE);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentSearchView.getLayoutParams());
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					contentSearchView.setLayoutParams(params);
				}
				// Hide the back button once the expanded search box leaves too little room for it
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// The check uses the laid-out widths and hides the button once the box
						// plus the button reach 80% of the header width.
						if ((contentSearchView.getWidth() + back.getWidth()) >= (mViewHeaderLayout.getWidth() * 0.8)) {
							back.setVisibility(View.GONE);
						}
					}
				}, 50);
			}
		});
	}

	/**
	 *  This method will perform the page scaling operations at the initial state of the document
	 *  and also it will rescale the screen on orientation change.
	 */
	private void setViewPort() {
		// mScaleX always holds the fit for the landscape layout and mScaleY the fit for portrait.
		// Both are computed from the display, both ways round, whichever orientation is current.
		viewerConstants.mOrientation = getResources().getConfiguration().orientation;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			viewerConstants.mScaleX = MathHelp.getViewPort(display.getWidth(), display.getHeight()-statusBarHeight, mTileView.getBaseWidth(), mTileView.getBaseHeight()); // Landscape

			viewerConstants.mScaleY = MathHelp.getViewPort(display.getHeight(), display.getWidth() - statusBarHeight, mTileView.getBaseWidth(), mTileView.getBaseHeight()); // Portrait
		} else {
			
			viewerConstants.mScaleY = MathHelp.getViewPort(display.getWidth(), display.getHeight()
					- statusBarHeight, mTileView.getBaseWidth(), mTileView.getBaseHeight()); // Portrait
	
			viewerConstants.mScaleX = MathHelp.getViewPort(display.getHeight(), display.getWidth()
					- statusBarHeight, mTileView.getBaseWidth(), mTileView
					.getBaseHeight()); // Landscape

		}

		// Static copies for other classes, with the status bar left out of the height.
		ViewerConstants.mDisplayX = display.getWidth();
		ViewerConstants.mDisplayY = display.getHeight() - statusBarHeight;
	}

	/**
	 * Searches only the page at the current index; results come back through newHitListener.
	 */
	private Search startQuerySearch(String query) {
		Search search = new Search(searchEngine, tileViewerUtil.getIndexInPageArray(), query, this);

		search.execute();
		return search;
	}

    /**
     * Builds and starts the showcase tutorial when it is switched on or this is the first viewer
     * visit, stopping any running sequence first. The first step points at the square tool group:
     * the vertical button for a left or right toolbar, the horizontal one for top or bottom. That
     * step is added only while the root view is visible and the rect-tap state is set.
     */
    private void startTutorial() {
        if (sequence != null) {
            sequence.stop();
        }
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500L); // half second between each showcase view

        sequence = new ShowcaseSequence(this);
        sequence.setConfig(config);

        if (tutorialUtils.getIsTutorialState() || tutorialUtils.getViewerFirstTimeState()) {
            if (findViewById(R.id.root).getVisibility() == View.VISIBLE) {
                if (tutorialUtils.getRectTapState()) {
                    // Viewer flag 3 keeps the toolbar hidden, so it is shown for this step.
                    if (getCurrentDocument().getViewerFlag() == 3) {
                        ToolBarUtility.getInstance().showToolBar();
                    }
                    View view = null;
                    switch (ToolBarUtility.getInstance().getRegion()) {
                        case LEFT:
                        case RIGHT:
                            view = findViewById(R.id.imageView_group_square);
                            break;
                        case TOP:
                        case BOTTOM:
                            view = findViewById(R.id.imageView_group_squareH);
                            break;
                    }
                    sequence.addSequenceItem(new ShowcaseView.Builder(TileViewerActivity.this)
                            .setTarget(view)
                            .setDismissText("Next")
                            .setSkipText("Skip")
                            .setContentText(getString(R.string.select_item_from_toolbar))
                            .withRectangleShape()
                            .build());
                }
            }
            sequence.setOnItemShownListener(TileViewerActivity.this);
            sequence.setOnItemDismissedListener(TileViewerActivity.this);
            sequence.start();
        }
    }

    private void startViewerTotorial() {
        mHandler.postDelayed(mRunnable, 600);
    }

    /**
     * Each call uses a fresh AddEditAnnot, given the activity's views and constants.
     */
    public void addAnnotation(float[] ratio, int annotType, AnnotObject newAnnot) {
        AddEditAnnot addEditAnnot = new AddEditAnnot();
        addEditAnnot.addAnnotation(ratio, annotType, newAnnot, TileViewerActivity.this, mTileView, mDrawView, scaleLayout, TileViewerActivity.this, viewerConstants, navigationAndSaveUtility);
    }

    /**
     * Draws an annotation onto a print canvas for the given page; any exception is logged and the
     * call returns normally.
     */
    public void addAnnotationPrint(float[] ratio, int annotType, AnnotObject newAnnot, Canvas
            mCanvas, int pageIndex) {
        AddAnnotPrint addAnnotPrint = new AddAnnotPrint();
        try {
            addAnnotPrint.addAnnotation(ratio, annotType, newAnnot, TileViewerActivity.this, mTileView, mDrawView, scaleLayout, TileViewerActivity.this, viewerConstants, navigationAndSaveUtility, mCanvas, pageIndex);
        } catch (Exception e) {
            Log.d("error", e.toString());
        }

    }

    /**
     * Moves a document to the end of the recently viewed list. The record is read again from the
     * database, any entry with the same revision ID is removed, and the oldest entry is dropped
     * when 11 or more remain, so the list never grows past 11. Example: with 11 other entries,
     * index 0 is removed and the document appended, leaving 11. The view time is stamped and saved
     * as well.
     */
    public void addInCurrentViewList(DocumentSkysite document) {
        DocumentSkysite doc = Utils.getDocumentFromDb(document.getDocumentRevisionID(), document
                .getProjectDocumentID(), FrameworkUtil.getUserId());
        int index = 0;
        for (DocumentSkysite temp : currentViewDoc) {
            if (temp.getDocumentRevisionID().equals(doc.getDocumentRevisionID())) {
                currentViewDoc.remove(index);
                break;
            }
            index++;
        }
        if (currentViewDoc.size() >= 11) {
            currentViewDoc.remove(0);
        }
        doc.setViewTimeStamp(System.currentTimeMillis());
        FrameworkUtil.updateDocumetViewtime(doc, folderType);
        currentViewDoc.add(doc);
    }

    /**
     * Requests the change set for the current project; the three positional values are the project
     * ID, 31 and 1. The answer arrives in onResult(Collection), which opens the change set dialog.
     */
    public void callChangeSet() {
        HashMap<Object, Object> requestParams = new HashMap<Object, Object>();
        requestParams.put(1, FrameworkUtil.getPrefLong("PINProjectID", this));
        requestParams.put(2, 31);
        requestParams.put(3, 1);
        CustomModelForTileVewerChangeSet.getInstance().changeState(TaskResult.class, TileViewerActivity.this, new HashMap<>(), Enums.ProjectModuleType.Changeset
                .getCode(), requestParams, this);
    }

    /**
     * Loads the current page thumbnail into the overview with Glide and keeps it hidden until
     * setPanWindowImage shows it.
     */
    public void createPanWindowImage() {
        try {
            Glide.with(this)
                    .load(new File(tileViewerUtil
                            .getFileThumbNailPath(tileViewerUtil.getIndexInPageArray())))
                    .into(mPanPageImageVw);
            mPanPageImageVw.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dims every header action to half opacity and disables it, and resets the view-all icon to
     * its show state.
     */
    public void disableTitleBar() {
        AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.5F);
        buttonClick.setDuration(0);
        buttonClick.setFillAfter(true);
        ivRecentlyViewed.setEnabled(false);
        ivRecentlyViewed.startAnimation(buttonClick);
        ivViewAllAnnot.setEnabled(false);
        ivViewAllAnnot.setImageDrawable(getResources().getDrawable(R.drawable.ic_view_all_project));
        ivViewAllAnnot.startAnimation(buttonClick);

        ivAnnotList.setEnabled(false);
        ivAnnotList.startAnimation(buttonClick);
        ivExport.setEnabled(false);
        ivExport.startAnimation(buttonClick);

        tvExport.setEnabled(false);
        tvExport.startAnimation(buttonClick);
        tvRecentlyViewed.setEnabled(false);
        tvRecentlyViewed.startAnimation(buttonClick);
        tvViewAnnot.setEnabled(false);
        tvViewAnnot.startAnimation(buttonClick);

    }

    @Override
    public void dismissProgress() {
        // Dismisses only a dialog fragment that is attached, and only while the activity is not
        // finishing.
        if (mProgressDialog != null && !isFinishing() && mProgressDialog.isAdded()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Starts a background download for a document unless one is already running. The progress
     * dialog's cancelled flag is cleared first, so onResult treats the new result as wanted. The
     * task runs on NetworkMonitor's executor.
     */
    public void downloadAsyncTask(final DocumentSkysite document) {
        mListener.setProgressBarDialogCancelled(false);
        if (!isDownloading) {
            dAsyncTask = new AsyncTask<Object, Object, Boolean>() {

                @Override
                protected Boolean doInBackground(Object... voids) {
                    // downloadAsync returns a map whose first entry holds the job task and whether
                    // the job started; only the Boolean is used.
                    Map.Entry<Object, Object> entry = FrameworkUtil.downloadAsync(document, TileViewerActivity
                            .this, TileViewerActivity.this).entrySet().iterator().next();
                    ArcJobAsyncTask task = (ArcJobAsyncTask) entry.getKey();
                    return (Boolean) entry.getValue();
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    // If the job failed to start, progress is hidden, the tap-to-download icon
                    // restored and the error reported. On success the method waits for onResult.
                    if (!aBoolean) {
                        mListener.showOrHide(false);
                        mListener.dismissProgress();
                        ivDownloadInitiator.setImageDrawable(getDrawable(R.drawable.tap_to_start_dnld));
                        showSnackMessage("Downloading Failed", Snackbar.LENGTH_LONG);
                    }
                    isDownloading = false;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    // Runs on the main thread before the background step. A protected file first
                    // needs its password status checked, so the lock placeholder is shown, the
                    // checker started and the task cancelled. A cancelled task never reaches
                    // onPostExecute, and onDone restarts the download.
                    if (PasswordStatusChecker.requiredToCallPasswordApi(document)) {
                        setShowHideDownloadPlaceHolder(true, true);
                        passwordStatusChecker.checkForFileStatus(document);
                        this.cancel(true);
                    } else {
                        isDownloading = true;
                        mListener.showProgress();
                        mListener.showOrHide(true);
                        setShowHideDownloadPlaceHolder(true, false);
                        // The document is marked as syncing (1) and in process in the database
                        // before the download begins.
                        document.setIsSynced(1);
                        document.setInProcess(1);
                        FrameworkUtil.updateSync(document);
                    }
                }
            }.executeOnExecutor(NetworkMonitor.getInstance().getExecutor());
        }

    }

    public void editAnnotation(float[] ratio, AnnotObject annotObjectToEdit) {
        AddEditAnnot addEditAnnot = new AddEditAnnot();
        addEditAnnot.editAnnotation(ratio, annotObjectToEdit, TileViewerActivity.this, mTileView, mDrawView, scaleLayout, TileViewerActivity.this, viewerConstants, savelayout);
    }

    /**
     * Updates an existing text note view with the note's content, size, padding and color; an
     * empty note leaves the view as it was.
     */
    public TextView editTextView(float[] ratio1, TextNoteObject anno, AnnotColor color, AnnotColor border) {
        Spanned content = anno.getContent();
        TextView textView = anno.getTextView();
        if (!TextUtils.isEmpty(content)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) anno.getFontSize());
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setText(content);
            int textviewPadding = viewerConstants.textviewPadding;
            textView.setPadding(textviewPadding, textviewPadding, textviewPadding, textviewPadding);
            textView.setTextColor(color.getInitialColor());
        }


        return textView;
    }

    /**
     * true applies the disabled header color and makes the icon unclickable; false clears the
     * filter and makes the icon clickable again.
     */
    public void enableDisableImageView(boolean enable, ImageView imageView) {
        if (enable) {
            imageView.setColorFilter(ViewerConstants.DISABLE_HEADER_BUTTON_COLOR);
            imageView.setClickable(false);
        } else {
            imageView.clearColorFilter();
            imageView.setClickable(true);
        }
    }

    /**
     * Enables show-all when any markup, photo, punch or RFI list has entries. If every one of them
     * is already visible it uses the hide-all icon and tag instead. With no entries it disables
     * the icon at 60% opacity and tags it show_all.
     */
    public void enableDisableShowAll() {
        if ((tileViewerUtil.getMarkupList() != null && tileViewerUtil.getMarkupList().size() > 0)
                ||
                (tileViewerUtil.getPhotoAnnotList() != null && tileViewerUtil
                        .getPhotoAnnotList().size() > 0)
                ||
                (tileViewerUtil.getPunchAnnotList() != null && tileViewerUtil
                        .getPunchAnnotList().size() > 0)
                ||
                (tileViewerUtil.getRfiAnnotList() != null && tileViewerUtil
                        .getRfiAnnotList().size() > 0)) {

            ivViewAllAnnot.setImageDrawable(getResources().getDrawable(R.drawable.ic_view_all_project));
            ivViewAllAnnot.setEnabled(true);
            ivViewAllAnnot.setAlpha(1f);
            tvViewAnnot.setEnabled(true);
            tvViewAnnot.setAlpha(1f);
            ivViewAllAnnot.setTag(getResources().getString(R.string.show_all));
            if (isAllAnnotVisible()) {
                ivViewAllAnnot.setImageDrawable(getResources().getDrawable(R.drawable.ic_hide_all_pro));
                ivViewAllAnnot.setTag(getResources().getString(R.string.hide_all));

            }
        } else {
            ivViewAllAnnot.setImageDrawable(getResources().getDrawable(R.drawable.ic_view_all_project));
            ivViewAllAnnot.setEnabled(false);
            ivViewAllAnnot.setAlpha(0.6f);
            tvViewAnnot.setEnabled(false);
            tvViewAnnot.setAlpha(0.6f);
            ivViewAllAnnot.setTag(getResources().getString(R.string.show_all));

        }
    }

    /**
     * true restores the header, the page bar for multi-page documents and the toolbar, and updates
     * show-all. false dims the header and hides the page bar and the toolbar.
     */
    public void enableDocViewerFunctionality(boolean status) {
        if (status) {
            enableTitleBar();
            if (getCurrentDocument().getTotalPages() > 1) {
                navigationAndSaveUtility.llPageNavigationBar.setVisibility(View.VISIBLE);
            } else {
                navigationAndSaveUtility.llPageNavigationBar.setVisibility(View.INVISIBLE);
            }
            ToolBarUtility.getInstance().showToolBar();
            enableDisableShowAll();
        } else {
            disableTitleBar();
            navigationAndSaveUtility.llPageNavigationBar.setVisibility(View.INVISIBLE);
            ToolBarUtility.getInstance().hideToolBar();
        }
    }

    /**
     * Restores every header action to full opacity and enables it. It then reads mCurrentDocument
     * again from the database, so later reads see the stored state.
     */
    public void enableTitleBar() {
        AlphaAnimation buttonClick = new AlphaAnimation(0.5F, 1F);
        buttonClick.setDuration(0);
        buttonClick.setFillAfter(true);
        ivRecentlyViewed.setEnabled(true);
        ivRecentlyViewed.startAnimation(buttonClick);
        ivViewAllAnnot.setEnabled(true);
        ivViewAllAnnot.startAnimation(buttonClick);

        ivAnnotList.setEnabled(true);
        ivAnnotList.startAnimation(buttonClick);
        ivExport.setEnabled(true);
        ivExport.startAnimation(buttonClick);

        tvExport.setEnabled(true);
        tvExport.startAnimation(buttonClick);
        tvRecentlyViewed.setEnabled(true);
        tvRecentlyViewed.startAnimation(buttonClick);
        tvViewAnnot.setEnabled(true);
        tvViewAnnot.startAnimation(buttonClick);

        mCurrentDocument = CommunicationUtility.getInstance().getDocumentData(String.valueOf(mCurrentDocument.getProjectDocumentID()), String.valueOf(mCurrentDocument.getDocumentRevisionID()), mCurrentDocument.getDocumentName());


    }

    /**
     * Method is use to enable disable toolbar buttons
     */
    public void enableToolbarButtons(boolean isEnable) {
        // isEnable true hides the page bar and the toolbar and greys out the three icons through
        // enableDisableImageView; false reverses all of it.
        if (isEnable) {
            navigationAndSaveUtility.llPageNavigationBar.setVisibility(View.INVISIBLE);
            ToolBarUtility.getInstance().hideToolBar();
        } else {
            navigationAndSaveUtility.llPageNavigationBar.setVisibility(View.VISIBLE);
            ToolBarUtility.getInstance().showToolBar();
        }
        enableDisableImageView(isEnable, ivAnnotList);
        enableDisableImageView(isEnable, ivExport);
        enableDisableImageView(isEnable, ivViewAllAnnot);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Returns to the caller with RESULT_OK. Only when the viewer was opened from a folder does the
     * result carry the folder type, the folder ID, the linked-folder flag and, when given, the
     * folder link details in a bundle.
     */
    public void finishTileViewer(FolderLinkDetails folderLinkDetails, Long CurrentProjectFolderID, int result) {
        Intent resultIntent = new Intent();
        if (isFrom == Enums.FromCode.ISFROMFOLDER.getCode()) {
            resultIntent.putExtra("CurrentFolderType", result);
            resultIntent.putExtra("CurrentProjectFolderID", CurrentProjectFolderID);
            resultIntent.putExtra("FromLinkedFolder", fromLinkedFolder);
            if (folderLinkDetails != null) {
                Bundle args = new Bundle();
                args.putSerializable("FolderLinkDetails", folderLinkDetails);
                resultIntent.putExtra("FolderLinkDetailsBundle", args);
            }
        }
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    public Object getActiveProjectManagementTool() {
        return activeProjectManagementTool;
    }

    public SelectedAnnotationPopup getAnnotationPopup() {
        return annotationPopup;
    }

    public ArrayList<AnnotObject> getArryObj() {
        return arryObj;
    }

    /**
     * Next index for a new annotation, which is the current count.
     */
    public int getCurrentAnnotIndex() {
        return arryObj.size();
    }

    public DocumentSkysite getCurrentDocument() {
        return mCurrentDocument;
    }

    public String getCurrentFolderId() {
        return currentDocumentFolderId;
    }

    /**
     * Next index for a new marker, which is the current marker count.
     */
    public int getCurrentMarkupindex() {
        return markArrayObj.size();
    }

    public float getCurrentScale() {
        return mTileView.getScale();
    }

    /**
     * Zoom relative to the first rendered scale. Example: a current scale of 0.5 with an initial
     * scale of 0.25 gives 2.0.
     */
    public float getCurrentScaleWRTInitial() {
        return mTileView.getScale() / mInitialScaleForPan;
    }

    public ArrayList<DocumentSkysite> getCurrentViewDoc() {
        return currentViewDoc;
    }

    /**
     * Returns the first DocumentSkysite of the current user with this original file name, or null
     * when none matches or the query fails.
     */
    public DocumentSkysite getDocumentFromDbByOriginalFileName(String downloadedFileName) {
        // quotes are doubled so the name stays inside the SQL string literal
        String escapedFileName = downloadedFileName == null ? null : downloadedFileName.replace("'", "''");
        String where = "SELECT * FROM " + DocumentSkysite.class.getSimpleName() + " WHERE OriginalFileName = '" + escapedFileName + "'";
        where = where + " AND PWUserID = " + FrameworkUtil.getUserId();
        try {
            if (((List) SQLOperation.select(DocumentSkysite.class, where)).size() > 0) {
                return (DocumentSkysite) ((List) SQLOperation.select(DocumentSkysite.class, where)).get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Adds up getEntityCount over every markup in the map.
     */
    public int getEntityCount(HashMap<Long, MarkUp> mEntityHyperlinkCountHashMap) {
        int entityCount = 0;
        Set<Long> objectKeySet = mEntityHyperlinkCountHashMap.keySet();
        Iterator objIterator = objectKeySet.iterator();
        while (objIterator.hasNext()) {
            Long keyValue = (Long) objIterator.next();
            entityCount = (int) (entityCount + mEntityHyperlinkCountHashMap.get(keyValue).getEntityCount());
        }
        return entityCount;
    }

    public int getFolderType() {
        return folderType;
    }

    /**
     * Adds up getHyperlinkCount over every markup in the map.
     */
    public int getHyperlinkCount(HashMap<Long, MarkUp> mEntityHyperlinkCountHashMap) {
        int hyperlinkCount = 0;
        Set<Long> objectKeySet = mEntityHyperlinkCountHashMap.keySet();
        Iterator objIterator = objectKeySet.iterator();
        while (objIterator.hasNext()) {
            Long keyValue = (Long) objIterator.next();
            hyperlinkCount = (int) (hyperlinkCount + mEntityHyperlinkCountHashMap.get(keyValue).getHyperlinkCount());
        }
        return hyperlinkCount;
    }

    public float getInitialScaleForPan() {
        return mInitialScaleForPan;
    }

    public int getIsFrom() {
        return isFrom;
    }

    public LoadAllAnnotationUtil getLoadAllAnnotationUtil() {
        return loadAllAnnotationUtil;
    }

    public ArrayList<AnnotObject> getMarkArrayObj() {
        return markArrayObj;
    }

    /**
     * Registers a one-shot layout listener that measures the header bottom, and returns the value
     * from the previous measurement, because the new one is known only after the next layout pass.
     * The listener stores the bottom for the current orientation and removes itself. On screens
     * under 6 inches diagonal it waits 150 ms and moves the annotation popup to the new header
     * bottom.
     */
    public int getMultiselectStartYaxis() {

        mViewHeaderLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    @SuppressLint("NewApi")
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        mViewHeaderLayout.getGlobalVisibleRect(r);
                        MultiselectStartYaxis = r.bottom;

                        // Each orientation, landscape and portrait, keeps its
                        // own header bottom so the popup can be placed for whichever one is
                        // current.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            MultiselectStartYaxis_phone_land = MultiselectStartYaxis;

                        }
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            MultiselectStartYaxis_phone_potr = MultiselectStartYaxis;
                        }
                        mViewHeaderLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        DisplayMetrics dm = new DisplayMetrics();
                        TileViewerActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);

                        // Screen diagonal in inches
                        int width = dm.widthPixels;
                        int height = dm.heightPixels;
                        double wi = width / dm.xdpi;
                        double hi = height / dm.ydpi;
                        double x = Math.pow(wi, 2);
                        double y = Math.pow(hi, 2);
                        // Example: 1080 by 2340 px at 400 dpi is 2.7 by 5.85 inches, about 6.44
                        // inches diagonal, so the popup is not moved.
                        double screenInches = Math.sqrt(x + y);
                        Log.d("debug een inches : ", "" + screenInches);
                        if (screenInches < 6 && annotationPopup != null) {


                            try {
                                Thread.sleep(150);

                                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    annotationPopup.popupUpdate(MultiselectStartYaxis_phone_land);

                                }
                                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    annotationPopup.popupUpdate(MultiselectStartYaxis_phone_potr);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }
                });
        return MultiselectStartYaxis;
    }


    public NavigationAndSaveUtility getNavigationAndSaveUtility() {
        return navigationAndSaveUtility;
    }

    public PrevPermissionUtility getPermissionUtility() {
        return myPermissionUtility;
    }

    public long getPinProjectId() {
        return FrameworkUtil.getPINProjectId();
    }
    /**
     * Builds a lookup key for the tool to open: a PunchAnnot or RfiAnnot that holds only the
     * client ID. Any other module type, or a code that fromCode rejects with an exception, gives
     * null.
     */
    public Object getProjectManagementToolFromID(Long proToolId, int moduleType) {
        try {
            switch (Enums.ProjectModuleType.fromCode(moduleType)) {
                case Punch:
                    PunchAnnot punchObj = new PunchAnnot();
                    punchObj.setPunchClientID(proToolId);
                    return punchObj;
                case Rfi:
                    RfiAnnot rfiObj = new RfiAnnot();
                    rfiObj.setRFIClientID(proToolId);
                    return rfiObj;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public RelativeLayout getScaleLayout() {
        return scaleLayout;
    }

    public int getScrollX() {
        return scrollX;
    }

    public int getScrollY() {
        return scrollY;
    }

    public int getShortOrder() {
        return shortOrder;
    }

    public TileView getTileView() {
        return mTileView;
    }

    public TileViewerActivity getTileViewContext() {
        // Returns this activity, with its window, views and state.
        return this;
    }

    public LinearLayout getTileViewLayout() {
        return mTileViewLayout;
    }

    public TileViewerAlert getTileViewerAlert() {
        return tileViewerAlert;
    }

    public TileViewerUtil getTileViewerUtil() {
        return tileViewerUtil;
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    public ViewerConstants getViewerConstants() {
        return viewerConstants;
    }

    public boolean getisToolbarSquize() {
        return isToolbarSquize;
    }

    public int getmDisplayX() {
        return mDisplayX;
    }

    public int getmDisplayY() {
        return mDisplayY;
    }

    public SelectedAnnotObject getmSelectedAnnotObject() {
        return mSelectedAnnotObject;
    }

    /**
     * Starts ImageSplitterService with the source and destination paths and request ID 101. new
     * Handler() binds to the calling thread's looper, so results reach onReceiveResult on that
     * thread.
     */
    public void imageSplitter(String src, String dest) {
        mReceiver = new ImageSplitterResultReceiver(new Handler());
        mReceiver.setReceiver(this);
        Intent intent = new Intent(Intent.ACTION_SYNC, null, TileViewerActivity.this, ImageSplitterService.class);

    /* Send extras to ImageSplitterService */
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("src", src);
        intent.putExtra("dest", dest);
        intent.putExtra("requestId", "101");

        startService(intent);
    }

    /**
     * start image splitter service
     */
    public void imageSplitter(String src, String dest, String folderType, String fileName, int numPage, boolean isMultipage, int pinProjectId) {
        // Same as above, adding the folder path, GUID, page number, multi-page flag and project
        // ID.
        mReceiver = new ImageSplitterResultReceiver(new Handler());
        mReceiver.setReceiver(this);
        Intent intent = new Intent(Intent.ACTION_SYNC, null, TileViewerActivity.this, ImageSplitterService.class);

    /* Send extras to ImageSplitterService */
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("src", src);
        intent.putExtra("dest", dest);
        intent.putExtra("path", folderType);
        intent.putExtra("GUID", fileName);
        intent.putExtra("pageNo", numPage);
        intent.putExtra("isMultipage", isMultipage);
        intent.putExtra("pinPrjID", pinProjectId);
        intent.putExtra("requestId", "101");

        startService(intent);
    }

    /**
     * Full splitter request used when a page is opened. It also hides the tile view until a result
     * arrives, and passes the rotation value, the password and whether the file is protected.
     */
    public void imageSplitter(String src, String dest, String srcThumb, String folderType, String fileName, int numPage, boolean isMultipage, int pinProjectId, String password, boolean isPasswordProtected) {
        mTileView.setVisibility(View.GONE);
        mReceiver = new ImageSplitterResultReceiver(new Handler());
        mReceiver.setReceiver(this);
        Intent intent = new Intent(Intent.ACTION_SYNC, null, TileViewerActivity.this, ImageSplitterService.class);

    /* Send extras to ImageSplitterService */
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("src", src);
        intent.putExtra("dest", dest);
        intent.putExtra("thumbPath", srcThumb);
        intent.putExtra("path", folderType);
        intent.putExtra("GUID", fileName);
        intent.putExtra("pageNo", numPage);
        intent.putExtra("isMultipage", isMultipage);
        intent.putExtra("pinPrjID", pinProjectId);
        intent.putExtra("requestId", "101");
        intent.putExtra("rotation", rotateTiles);
        intent.putExtra("isPasswordProtected", isPasswordProtected);
        intent.putExtra("password", password);
        // With tile rotation on, three CSV strings from RotationUtil give the page numbers, page
        // angles and viewer angles; if reading them fails, those extras are left out. Without
        // rotation they are sent empty.
        if (rotateTiles > 0) {
            try {
                String[] arrayString = RotationUtil.getInstance().getAnglesForDocument(getCurrentDocument());
                intent.putExtra("pageNumberCSV", arrayString[0]);
                intent.putExtra("pageAnglesCSV", arrayString[1]);
                intent.putExtra("viewerAnglesCSV", arrayString[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            intent.putExtra("pageNumberCSV", "");
            intent.putExtra("pageAnglesCSV", "");
            intent.putExtra("viewerAnglesCSV", "");
        }


        startService(intent);
    }

    /**
     * Sets up PDF search for PDF documents: PDFBox resources are initialized and a new search
     * engine and highlight canvas are built. An IOException collapses the search box and greys out
     * and disables its button.
     */
    public void initializePdfSearch() {
        try {
            if (TextUtils.equals(getCurrentDocument().getOriginalExtension().toLowerCase(), ".pdf")) {
                PDFBoxResourceLoader.init(getApplicationContext());
                Log.i("Resorce", "" + PDFBoxResourceLoader.isReady());
                searchEngine = new PDFSearchEngine(TileViewerActivity.this);
                initializeTextHighlightCanvas();
            }

        } catch (IOException e) {

            contentSearchView.onActionViewCollapsed();
            contentSearchView.findViewById(R.id.content_search_button).setClickable(false);
            ((ImageView) contentSearchView.findViewById(R.id.content_search_button))
                    .setColorFilter(Color.LTGRAY);

        }
    }

    /**
     * Renders the first page if the document may be shown. The tile path is a pattern containing
     * %d_%d; replacing that with 0_0 names the first tile, whose presence shows the page was
     * already split. Missing tiles, a zero size or a page index beyond the page list send the page
     * to the splitter, or to the password dialog for a protected file.
     */
    public void initiateFirstPageLoad() {
        boolean isDocOkToLoad = navigationAndSaveUtility.isDocOkToLoad(tileViewerUtil.getIndexInFileArray());
        if (isDocOkToLoad) {
            RotationUtil.getInstance().processRequiredRotation(TileViewerActivity.this);
            if (!(new File(tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()).replace("%d_%d", "0_0")).exists())
                    || !(tileViewerUtil.getFileWidth() > 0) || !(tileViewerUtil.getFileHeight() > 0) || !(tileViewerUtil.getStorageFile().getPageInfoArray().size() > tileViewerUtil.getIndexInPageArray())) {
                if (Utils.isPasswordProtected(getCurrentDocument())) {
                    passwordRequestForFile();
                } else {
                    navigationAndSaveUtility.navigateToViewer(tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()),
                            tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight(), false, "");
                }

            } else {
                // Tiles are present: the page factor is set and the page rendered directly, or the
                // password is asked for first. The document is then recorded with download state
                // 2.
                tileViewerUtil.setPageFactor();
                if (Utils.isPasswordProtected(getCurrentDocument())) {
                    passwordRequestForFile();
                } else {
                    addLevel(tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()),
                            tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight());
                }
                FrameworkUtil.updateDocumentAfterDownload(2,
                        mCurrentDocument.getPINProjectID(), FrameworkUtil.getUserId(), mCurrentDocument.getDocumentRevisionID().toString());
            }
            // The highlight layer is rebuilt after either branch.
            initializeTextHighlightCanvas();
        }
    }


    @Override
    public boolean isProgressBarDialogCancelled() {
        return mProgressDialog.isProgressBarDialogCancelled();

    }

    /**
     * True when any task reported by ActivityManager has a base activity from this app's package.
     */
    public boolean isRunning(Context ctx) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (ctx.getPackageName().equalsIgnoreCase(task.baseActivity.getPackageName()))
                return true;
        }

        return false;
    }

    @Override
    public boolean isShowing() {
        if (mProgressDialog != null) {
            return mProgressDialog.getDialog().isShowing();
        } else {
            return false;
        }
    }

    /**
     * Draws the markups stored for the current page.
     */
    public void loadPreExistingHyperlinkOnPageLoad() {
        tileViewerUtil.loadMarkupOnViewer(tileViewerUtil.getPreExistingMarkup(), mTileView,
                mDrawView, scaleLayout, viewerConstants);
    }

    /**
     * Jumps to a hyperlink's snapshot rectangle. It zooms to five times the first rendered scale,
     * turns the stored rectangle into page coordinates using the page factor, page size and angle
     * difference, rotates it with the matching matrix, and centers on the midpoint of its two
     * corners. Example: mapped corners (100,200) and (300,400) give sums 400 and 600 and a center
     * of (200,300).
     */
    public void loadSnapShot() {
        isSnapShotHypLoaded = false;
        mTileView.setScale(mInitialScaleForPan * 5);
        float pageHeight, pageWidth;
        pageHeight = tileViewerUtil.getStorageFile().getPageInfoArray().get(tileViewerUtil.getIndexInPageArray()).getOriginalHeight();
        pageWidth = tileViewerUtil.getStorageFile().getPageInfoArray().get(tileViewerUtil.getIndexInPageArray()).getOriginalWidth();
        // The angle difference is brought into range by getAngleWithLimits.
        int angleToUse = RotationDataUtils.getAngleWithLimits((viewerAngle - preExistingAngle));
        float[] rectForViewSnapshot = HyperlinkUtils.getRectForViewSnapshot(snapShotHypDescRect, tileViewerUtil.getPageFactor(), pageWidth, pageHeight,
                angleToUse);
        Matrix currentRotationMatrix = RotationUtil.getInstance().getCurrentRotationMatrix(angleToUse);
        currentRotationMatrix.mapPoints(rectForViewSnapshot);
        rectForViewSnapshot[0] = rectForViewSnapshot[0] + rectForViewSnapshot[2];
        rectForViewSnapshot[1] = rectForViewSnapshot[1] + rectForViewSnapshot[3];
        mTileView.scrollToAndCenter(rectForViewSnapshot[0] / 2, rectForViewSnapshot[1] / 2);

    }

    /**
     * Creates a fresh TextView for a text note and attaches it to the note; with empty content the
     * attached view is blank. The text size is the note's font size cut to an int, in sp. The font
     * is loaded from assets on each call, and the color comes either from RGB parts or from the
     * initial color.
     */
    public TextNoteObject makeTextView(TextNoteObject textNoteObject,
                                       AnnotColor colrobject, AnnotColor backgroundColrobject, boolean isRGBColor) {

        TextView tv = new TextView(this);
        Spanned text = textNoteObject.getContent();
        if (!TextUtils.isEmpty(text)) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) textNoteObject.getFontSize());
            Typeface font = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
            tv.setTypeface(font);
            tv.setGravity(Gravity.NO_GRAVITY);
            tv.setText(text);
            int padding = viewerConstants.textviewPadding;
            tv.setPadding(padding, padding, padding, padding);
            if (isRGBColor) {
                tv.setTextColor(com.mivavik.tileviewer.Viewer.annotutils.Utils.getColorFromRGB(colrobject.getAlpha(),
                        colrobject.getRed(), colrobject.getGreen(), colrobject.getBlue()));
            } else {
                tv.setTextColor(colrobject.getInitialColor());
            }
            tv.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
        }
        textNoteObject.setTextView(tv);
        return textNoteObject;
    }

    /**
     * Clears both load guards so the next render reloads the document's and the page's
     * annotations.
     */
    public void modifyLoad() {

        if (isPageOnceLoaded) {
            isPageOnceLoaded = false;
        }
        if (isOnceLoaded) {
            isOnceLoaded = false;
        }

    }

    /**
     * Leaves the viewer for a folder. isFrom is set to the folder code so that finishTileViewer
     * adds the folder extras; the page number is passed 1-based.
     */
    public void navigateToFolder(FolderSkysite _folderDetails) {
        isFrom = Enums.FromCode.ISFROMFOLDER.getCode();
        finishTileViewer(new FolderLinkDetails(mCurrentDocument, _folderDetails,
                currentViewDoc, folderType, tileViewerUtil.getIndexInPageArray() + 1, shortOrder, isFrom), _folderDetails.getProjectFolderID(), _folderDetails.getFolderType());

    }


    /**
     * Called by the search as hits arrive. A call with page 0 ends the progress and centers on the
     * first hit; every call redraws the highlights.
     */
    @Override
    public void newHitListener(int page) {


        if (page == 0) {
            dismissProgress();


            RectF hit = searchEngine.getHits().get(0);

            float centerX = (hit.left + hit.right) / 2;
            float centerY = (hit.top + hit.bottom) / 2;
            getTileView().slideToAndCenterWithScale(centerX, centerY, getCurrentScale());
        }

        highlightTextCanvas.invalidate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Sends attachment results to the handler chosen by the static isFromModule; with no
        // module set, nothing is forwarded.
        if (isFromModule != null) {
            switch (isFromModule) {

                case PUNCH_ANNOT:
                    handlePunchAttachment(requestCode, resultCode, intent);
                    break;
                case PHOTO_ANNOT:
                    handlePhotoAnnotAttachment(requestCode, resultCode, intent);
                    isFromModule = Enums.IsFromModule.NONE;
                    break;
                case RFI_ANNOT:
                    handleRfiAttachment(requestCode, resultCode, intent);
                    break;
            }
        }
        // The current-view share always closes the keyboard, whatever the module flag is.
        if (requestCode == ExportView.CURRENT_VIEW_EXPORT) {
            com.mivavik.tileviewer.Viewer.annotutils.Utils.closeOrHideKeyboard(this);
        }
    }

    @Override
    public void onBackPressed() {
        // A focused page number field is reset before leaving.
        if (navigationAndSaveUtility.edDocNo.isFocused()) {
            navigationAndSaveUtility.resetNavPageNo();
        }
        // Unsaved markups, then unsaved photo annotations, each stop the exit with a dialog; the
        // viewer finishes only when there are neither.
        if (navigationAndSaveUtility.isUnsavedMarkerExist()) {
            navigationAndSaveUtility.showBackDialogForUnsavedMarkup();
        } else if (navigationAndSaveUtility.isUnsavedPhotoAnnotExist()) {
            navigationAndSaveUtility.showDialogForUnsavedPhotoAnnot();
        } else {
            finishTileViewer(null, Long.parseLong(currentDocumentFolderId), folderType);
            System.runFinalization();
            System.gc();
        }
    }

    /** This Method will be get called each time when scroll will get change.**/
    @Override
    public void onChangeViewPort(int l, int t, int oldl, int oldt) {
        // this is required to maintain pan window state on any of the configuration change... and device orientation change.. we need to recal the pan window image on each scroll change.
        if(mInitialScaleForPan > 0 && mInitialScaleForPan < 7) {
            // Scroll offsets and the pan rectangle are updated only after a render has lowered the
            // initial scale below the 7.0 marker.
            scrollX = l;
            scrollY = t;
            float mCurrentTouch[];

            // we need to get current left and top pos of current view port.
            mCurrentTouch = tileViewerUtil.getCurrentPos(0, 0);

            PanWindow panWindow = new PanWindow();
            float val[] = panWindow.setPanRectBounds(mTileView.getWidth(),mTileView.getHeight(),mScale,tileViewerUtil.getFileWidth()*mScale,tileViewerUtil.getFileHeight()*mScale,
                    mCurrentTouch[0],mCurrentTouch[1],mCurrentTouch[0] + tileViewerUtil.getFileWidth()*mScale,mCurrentTouch[1] + tileViewerUtil.getFileHeight()*mScale,mInitialScaleForPan);
            setPanImage(val[0],val[1],val[2],val[3]);
        }
        // Open popups are repositioned 50 ms later, after the move.
        if(tileViewerPopupUtils != null && tileViewerPopupUtils.getPopupList() != null && tileViewerPopupUtils.getPopupList().size() > 0) {
            /* when the view port changes, update x,y of the view all and view list popups, as they might be shifted */
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tileViewerPopupUtils.handlePopupOrientationChange();
                }
            },50);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Header taps do nothing while a persistent popup is open. Otherwise all popups are closed
        // first and the tapped action then runs.
        if (isPersistantPopupExist())
            return;
        tileViewerPopupUtils.removeAllPopups();
        if (id == R.id.iv_annot_view_all || id == R.id.tv_annot_view) {
            onViewAllIconClicked();
        } else if (id == R.id.iv_recently_viewed || id == R.id.tv_recently_viewed) {
            onRecentViewIconClicked();
        } else if (id == R.id.iv_export || id == R.id.tv_export) {
            onExportIconClicked();
        } else if (id == R.id.iv_annot_view_dropdown) {
            onViewAnnotListIconClicked();
        } else if (id == R.id.iv_back){
            onBackPressed();
        }
    }

    /** This method will be get called when orientation get changed on this activity,
     * we need to handle many thing when user change orientation
     * @param newConfig - holds the configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.newConfig = newConfig;
        // call this to get the current scale of the rendered tiles on canvas for the current doc.
        Log.d(TAG, "Scale -> " + mTileView.getScale());
        // The current scale is saved before the layout changes and applied again near the end.
        FrameworkUtil.setCurrentScale(mTileView.getScale());

        // below code is to get the drawing rect of the current tile view so that we can set the same once the orientation get change.
        Rect visibleRect = new Rect();
        mTileView.getDrawingRect(visibleRect);

        Utils.hideKeyboard(this);
        // Phones re-inflate the header for the new orientation, keeping the annotation tag across
        // it.
        synchronized (this) {
            viewTag = loadAllAnnotationUtil.getTag();

            if (!NetworkMonitor.getInstance().isTablet()){
                mViewHeaderLayout.removeAllViews();
                LayoutInflater li = LayoutInflater.from(this);
                View mViewHeader = li.inflate(R.layout.tileviewer_new_header, null, false);
                mViewHeaderLayout.addView(mViewHeader);

                initializeHeader();
                enableDisableShowAll();
            }

            loadAllAnnotationUtil.setTag(viewTag);
        }
        mDrawView.beforeConfigChange();

        // Fit scales are recomputed before the new limits are chosen.
        setViewPort();

        mDisplayX = display.getWidth();
        mDisplayY = display.getHeight()-statusBarHeight;

        if(viewerConstants.mOrientation != Configuration.ORIENTATION_LANDSCAPE){

            // Portrait: the lower limit becomes the portrait fit. The page is refit only if its
            // scale equals the landscape fit exactly or mPanwindow is hidden.
            viewerConstants.mScale = viewerConstants.mScaleY ;
            if ((mTileView.getScale() == viewerConstants.mScaleX) || mPanwindow.getVisibility() == View.GONE) {
                mInitialScaleForPan = 7.0f;
                mTileView.setShouldScaleToFit();
                mTileView.setScale(viewerConstants.mScaleY);
            }
        } else {
            // Landscape: a wide page is refit when below the landscape fit, a tall page when at or
            // below the portrait fit, and either one when mPanwindow is hidden. Both cases refit
            // to the landscape fit.
            viewerConstants.mScale = viewerConstants.mScaleX;
            if(viewerConstants.isPageWdGtHt){
                if ((mTileView.getScale() < viewerConstants.mScaleX) || (mPanwindow.getVisibility() == View.GONE)) {
                    mInitialScaleForPan = 7.0f;
                    mTileView.setShouldScaleToFit();
                    mTileView.setScale(viewerConstants.mScaleX);
                }
            } else {
                if ((mTileView.getScale() <= viewerConstants.mScaleY) || (mPanwindow.getVisibility() == View.GONE)) {
                    mInitialScaleForPan = 7.0f;
                    mTileView.setShouldScaleToFit();
                    mTileView.setScale(viewerConstants.mScaleX);
                }
            }
        }

        // set slide limit by setting scaleMax and scaleMin value
        mTileView.setScaleLimits(viewerConstants.mScale, VIEWER_ZOOM_LEVEL);

        Log.d(TAG, "Scale -> " + mTileView.getScale());
        // The saved scale and the old visible center are applied again after the limits change.
        mTileView.setScale(FrameworkUtil.getCurrentScale());
        mTileView.scrollToAndCenter(visibleRect.centerX(), visibleRect.centerY());
        navigationAndSaveUtility.onConfigurationChanged();
        ToolBarUtility.getInstance().updateViewOnConfigChange();

        if (tileViewerUtil != null)
            tileViewerUtil.onConfigurationChanged(getResources().getConfiguration());
        mDrawView.updateDataOnConfigChange();
        getMultiselectStartYaxis();
        // An open back-option popup is closed, then reopened 100 ms later by clicking back, so it
        // is placed for the new layout.
        if (backOptionPopupWindo != null && backOptionPopupWindo.isShowing()) {
            backOptionPopupWindo.dismiss();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    back.performClick();
                }
            }, 100);
        }

        if (popupUtils != null) {
            // Toolbar, settings and header popups are rearranged 500 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(ToolBarUtility.getInstance().getmTileViewerSettingsPopup() != null){
                        ToolBarUtility.getInstance().getmTileViewerSettingsPopup().onConfigurationChanged();
                    }
                    ToolBarUtility.getInstance().handleOrientationChange();
                    popupUtils.handlePopupOrientationChange();
                }
            }, 500);
        }

        // A running tutorial restarts from scratch if no step was dismissed yet; otherwise
        // mConfigRunnable continues it after 700 ms.
        if (sequence != null) {
            if (showSequence ) {
                if(itemView == null) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 600);
                }else {
                    mConfigHandler.removeCallbacks(mConfigRunnable);
                    mConfigHandler.postDelayed(mConfigRunnable, 700);
                    sequence.resume();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tile_viewer);
        appPermissionAPI = PermissionUtils.create(this, this);
        ProjectsUtils.updatePriorityTable(PriorityTableEnum.Status.Active.getCode(), FrameworkUtil.getPINProjectId(), PriorityTableEnum.ActiveModule.TileViewer);
        tutorialUtils = new TutorialUtils(this);
        tutorialUtils.enableViewerTutorial();
        // Order matters: the intent fields must be read before initialize() builds TileViewerUtil
        // from them, and the toolbar and rotation angles are set up before the first page loads.
        getIntentValues();
        initialize();
        NetworkMonitor.getInstance().addListener(TAG, this);

        ToolBarUtility.getInstance().init(this);

        RotationUtil.getInstance().getAngles( getCurrentDocument(), tileViewerUtil.getIndexInPageArray() + 1 );
        initializePdfSearch();
        initiateFirstPageLoad();
        // The tutorial dialog opens 800 ms later in safe mode, or on install count 1 when the
        // viewer tutorial flag is unset. It opens only if no tutorial dialog is already showing.
        if(FrameworkUtil.getSafeModeFlag() || FrameworkUtil.getFirstTimeInstallcount() == 1) {
            if (tutorialDialogFragment == null || tutorialDialogFragment.getDialog() == null) {
                if (FrameworkUtil.getSafeModeFlag() || !FrameworkUtil.getViwerTutFlag() || FrameworkUtil.getFirstTimeInstallcount() == 2) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tutorialDialogFragment = new TutorialDialogFragment();

                            Bundle bundle = new Bundle();
                            bundle.putInt("SCREENID", 4);
                            bundle.putInt("PAGESIZE",4);
                            tutorialDialogFragment.setArguments(bundle);
                            tutorialDialogFragment.show(getSupportFragmentManager(), "");

                        }
                    }, 800);
                }
            }
        }

        final View decorView = getWindow().getDecorView();

        // Watches the visible window height to detect the keyboard. A drop of more than 150 px
        // counts as opening and a rise of more than 150 px as closing; closing resets a focused
        // page number field. The first layout only records the height.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect windowVisibleDisplayFrame = new Rect();
            private int lastVisibleDecorViewHeight;

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                final int visibleDecorViewHeight = windowVisibleDisplayFrame.height();

                if (lastVisibleDecorViewHeight != 0) {
                    if (lastVisibleDecorViewHeight > visibleDecorViewHeight + MIN_KEYBOARD_HEIGHT_PX) {
                        // Calculate the displayed height of the decor view
                        int currentHeight = decorView.getHeight();
                        int displayHeight = windowVisibleDisplayFrame.bottom;

                    } else if (lastVisibleDecorViewHeight + MIN_KEYBOARD_HEIGHT_PX < visibleDecorViewHeight) {
                        if (navigationAndSaveUtility.edDocNo.isFocused()) {
                            navigationAndSaveUtility.resetNavPageNo();
                        }
                    }
                }
                // Save the current decor view height for next call
                lastVisibleDecorViewHeight = visibleDecorViewHeight;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops rendering, clears the tiles, resets measurements, and unregisters from
        // NetworkMonitor under the same TAG used in onCreate.
        mTileView.cancelRender();
        mTileView.getTileCanvasViewGroup().clear();

        CalibrationUpdater.resetAllMeasurement(this);
        NetworkMonitor.getInstance().removeListener(TAG, this);
        super.onDestroy();
    }

    @Override
    public void onDismiss(ShowcaseView itemView, int position) {
        // Advances the tutorial when a step is dismissed, choosing the next step from the view the
        // dismissed step pointed at. The square group opens its popup and adds the square tool.
        // The square tool closes the popup, shows the page bar if it was hidden, and adds it. The
        // page bar clears drawing state and adds the document bar on tablets, but ends the
        // tutorial on phones. The document bar ends it.
        if (!showSequence)
            return;
        this.itemView = itemView;
        if (itemView != null) {
            View group_layout_square = null;
            switch (ToolBarUtility.getInstance().getRegion()) {
                case TOP:
                case BOTTOM:
                    group_layout_square = findViewById(R.id.imageView_group_squareH);
                    break;
                case LEFT:
                case RIGHT:
                    group_layout_square = findViewById(R.id.imageView_group_square);
                    break;
            }
            if (((ViewTarget) itemView.getTarget()).getView() == group_layout_square) {
                tutorialUtils.setRectTapState(false);
                // The group button is clicked twice; the square tool step is added only if the
                // group popup then exists with that button.
                group_layout_square.performClick();
                group_layout_square.performClick();

                if (ToolBarUtility.getInstance().popView != null) {
                    if (ToolBarUtility.getInstance().popView.findViewById(R.id.imageView_square) != null) {
                        sequence.addItem(new ShowcaseView.Builder(this)
                                .setView(ToolBarUtility.getInstance().popView.findViewById(R.id.imageView_square))
                                .setNextLabel("Next")
                                .setSkipLabel("Skip")
                                .setContent(getString(R.string.double_tap_lock))
                                .setCircle()
                                .build());
                    }
                }
            }
            if (ToolBarUtility.getInstance().popView != null &&
                    ((ViewTarget) itemView.getTarget()).getView() == ToolBarUtility.getInstance().popView.findViewById(R.id.imageView_square)) {
                ToolBarUtility.getInstance().removeGroupPopup();
                // Bars shown only for the tutorial are remembered so the next step can hide them
                // again.
                if (findViewById(R.id.llPageNavigationBar).getVisibility() != View.VISIBLE) {
                    findViewById(R.id.llPageNavigationBar).setVisibility(View.VISIBLE);
                    isPageNavigationClosed = true;
                }
                if (!FrameworkUtil.isTablet(this)&&navigationBtnRoot.getVisibility() != View.VISIBLE) {
                    navigationBtnRoot.setVisibility(View.VISIBLE);
                    isNavigationBtnRoot = true;
                }
                sequence.addItem(new ShowcaseView.Builder(this)
                        .setView(findViewById(R.id.llPageNavigationBar))
                        .setNextLabel("Next")
                        .setSkipLabel("Skip")
                        .setContent(getString(R.string.upward_downward_text))
                        .setRect()
                        .build());
            }

            if (((ViewTarget) itemView.getTarget()).getView() == findViewById(R.id.llPageNavigationBar)) {
                ToolBarUtility.getInstance().refreshInit(true);
                AddEditAnnot.removeEditState(this);
                mDrawView.getSelectedAnnotList().clear();
                getTileView().removeView(mDrawView);
                if(isPageNavigationClosed) {
                    isPageNavigationClosed = false;
                    findViewById(R.id.llPageNavigationBar).setVisibility(View.GONE);
                }
                if (findViewById(R.id.navlayout).getVisibility() != View.VISIBLE) {
                    findViewById(R.id.navlayout).setVisibility(View.VISIBLE);
                    isFileNavigationClosed = true;
                }
                if (isNavigationBtnRoot) {
                    navigationBtnRoot.setVisibility(View.GONE);
                }
                if(FrameworkUtil.isTablet(this)) {
                    sequence.addItem(new ShowcaseView.Builder(this)
                            .setView(findViewById(R.id.navlayout))
                            .setNextLabel("Ok, got it")
                            .setSkipLabel("")
                            .setContent(getString(R.string.left_right_text))
                            .setRect()
                            .build());
                }else{
                    if (isFileNavigationClosed) {
                        isFileNavigationClosed = false;
                        findViewById(R.id.navlayout).setVisibility(View.GONE);
                    }
                    tutorialUtils.setViewerFirstTimeState(false);
                    if (getCurrentDocument().getViewerFlag() == 3)
                        ToolBarUtility.getInstance().hideToolBar();
                }
                if (!FrameworkUtil.isTablet(this)) {
                    showSequence = false;
                }
            }
            if (((ViewTarget) itemView.getTarget()).getView() == findViewById(R.id.navlayout)) {
                if(isFileNavigationClosed) {
                    isFileNavigationClosed = false;
                    findViewById(R.id.navlayout).setVisibility(View.GONE);
                }
                tutorialUtils.setViewerFirstTimeState(false);
                if (getCurrentDocument().getViewerFlag() == 3)
                    ToolBarUtility.getInstance().hideToolBar();
                showSequence = false;
            }
        }
    }

    @Override
    public void onDone(DocumentSkysite file, boolean status) {
        // Result of the password status check. Success restarts the download, with a notice when
        // the file is still in process; failure moves back using prevDocCode.
        if(status) {
            if (file.getVCStatus() == Enums.VCStatus.INPROCESS.getCode())
                com.mivavik.tileviewer.Viewer.annotutils.Utils.showMessage("Password accepted. Your file will be available shortly.");
            downloadAsyncTask(file);
        }else
            navigationAndSaveUtility.navigateToDocument(prevDocCode.getCode());

    }

    @Override
    public void onDrawCompleted() {
    }

    @Override
    public void onDrawSelect(int drawNo) {
        // Puts the draw view on top of the tile view and sets its annotation type for each listed
        // code. Code 919 also opens the multi-select popup, and any unlisted code leaves the
        // previous type in place.
        if (mDrawView.isEnabled())
            mTileView.removeView(mDrawView);
        mTileView.addView(mDrawView);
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
        // Codes 1 and 2 open the export dialog and code 3 shares a picture of the current view;
        // any other code does nothing.
        if (2 == actionCode || 1 == actionCode) {
            exportView.openDialogExport(actionCode);
        } else if (3 == actionCode) {
            mTileViewLayout.invalidate();
            exportView.shareCurrentView(mTileViewLayout);
        }
    }

    public void onFetchChangeSet() {
        // Marks a change set request as in flight; onResult(Collection) clears the mark.
        isChangeSetCall = true;
        callChangeSet();
    }

    @Override
    public void onListItemClick(DocumentSkysite docSkycite, List<Long> navList, int pageNo) {
        // Opens a document chosen from a list. From the dashboard the navigation list holds only
        // this document; otherwise it grows with each jump. Unsaved work shows a dialog and clears
        // the page guard so annotations reload. With no unsaved work, the folder type is taken
        // from the document and LoadToDocument runs.
        isFromHyperLink = true;
        HyperNavDocument = docSkycite;
        if (isFrom != Enums.FromCode.ISFROMDASHBOARD.getCode()) {
            isFrom = Enums.FromCode.ISFROMFOLDER.getCode();
            this.navList.addAll(navList);
        } else {
            this.navList.clear();
            this.navList.add(docSkycite.getDocumentRevisionID());
        }
        if (getNavigationAndSaveUtility().isUnsavedMarkerExist()) {
            isPageOnceLoaded = false;
            getNavigationAndSaveUtility().showDialogForUnsavedMarkup();
        } else if (getNavigationAndSaveUtility().isUnsavedPhotoAnnotExist()) {
            isPageOnceLoaded = false;
            getNavigationAndSaveUtility().showDialogForUnsavedPhotoAnnot();
        } else {
            folderType = docSkycite.getViewedFromFolderType().intValue();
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


    public void onNavigateToLinkDocument(DocumentSkysite docSkycite, List<Long> navList, int pageNo) {
        // Follows a hyperlink. A target in the same file only jumps to the page; another file goes
        // through LoadToDocument. Unsaved work stops the jump with a dialog.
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
            if (docSkycite.getOriginalFileName().equals(mCurrentDocument.getOriginalFileName()))
                getNavigationAndSaveUtility().jumpToPage(pageNo);
            else
                LoadToDocument(docSkycite, this.navList, pageNo);
        }
    }

    @Override
    public void onNetworkStateChange(boolean isNetworkAvailable) {
        // Handles only the first network change, since the listener removes itself. It then resets
        // the current project's jobs through ResetJobs with the values 100, 1 and false.
        Log.d(TAG, "Network " + (isNetworkAvailable ? " connected" : " disconnected"));
        NetworkMonitor.getInstance().removeListener(TAG, this);
        ResetJobs.INSTANCE.resetJobOfCurrentProjectWithStatus(FrameworkUtil.getPINProjectId(), 100, 1, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so download broadcasts arrive only while the
        // screen is in front.
        var broadcastManager = LocalBroadcastManager.getInstance(this);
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
        // Code 1 prints the whole document through PrintAsync, looking the document up by its
        // GUID. Any other code empties the open-file folder and prints the current view on
        // NetworkMonitor's executor.
        if (1 == actionCode) {
            final String originalFileName = tileViewerUtil.getStorageFile().getGUID();
            final DocumentSkysite outDoc = getDocumentFromDbByOriginalFileName(originalFileName);
            PrintAsync mPrint = new PrintAsync(this, mTileView, tileViewerUtil, actionCode);
            mPrint.setDocument(outDoc);
            mPrint.execute();
        } else {
            File dir = new File(Environment.getExternalStorageDirectory(), "INFOLINK_OPEN_FILE");
            FrameworkUtil.deleteFilesNestedFolder(dir.getPath());
            PrintCurrentViewAsync mPrint = new PrintCurrentViewAsync(this, actionCode, mTileView);
            mTileView.invalidate();
            mPrint.executeOnExecutor(NetworkMonitor.getInstance().getExecutor());
        }

    }


    @Override
    public void onProgressJobsStatus(DownloadInfo jobStatusInfo) {

    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Handles splitter results by code. 0 hides the page and locks the controls behind the
        // progress dialog. 1 stores the page size from resultData and renders the page. 2 shows
        // the page and hides progress. 3 restores the page and asks for the password again.
        switch (resultCode) {
            case 0:
                // Touches on the tile view stay detached until code 1 or code 3 attaches them
                // again.
                mTileView.setVisibility(View.GONE);
                hideOrDisplayOverallProgressDialog(false, "");
                setProgressBarIndeterminateVisibility(true);
                disableTitleBar();
                // Disable navigation buttons
                navigationAndSaveUtility.llPageNavigationBar.setVisibility(View.INVISIBLE);
                navigationAndSaveUtility.llDocNavigationBar.setVisibility(View.INVISIBLE);
                ToolBarUtility.getInstance().hideToolBar();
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
                    // When no stored page info exists for this GUID (a PDF that was not unzipped),
                    // the list is rebuilt from the current document and stored, so the split
                    // result and later rotations have rows to update.
                    if (pageInfo.size() == 0) {
                        pageInfo = RotationDataUtils.createPageInfoArrayFromDocument(getCurrentDocument());
                        FrameworkUtil.insertPageInfoAfterSuccessfulUnzip(pageInfo);
                    }
                    // cPageNo is 1-based. Example: page 3 updates index 2 of the list.
                    PageInfo pgInfo = pageInfo.get(cPageNo - 1);
                    pgInfo.setPageWidth(width);
                    pgInfo.setPageHeight(height);
                    pgInfo.setOriginalHeight(orgHeight);
                    pgInfo.setOriginalWidth(orgWidth);
                    pageInfo.set(cPageNo - 1, pgInfo);
                    FrameworkUtil.updatePageInfoAfterSuccessfulSplit(pgInfo);
                    // Only a result for the open document updates the viewer; results for other
                    // files only update the stored page info.
                    if (Objects.equals(rGUID, mCurrentDocument.getOriginalFileName())) {
                        tileViewerUtil.getStorageFile().setPageInfoArray(pageInfo);
                        // Navigation is rebuilt because the page list has just changed.
                        navigationAndSaveUtility = new NavigationAndSaveUtility(this, tileViewerUtil);
                        navigationAndSaveUtility.llSavelayout.setVisibility(View.INVISIBLE);
                        navigationAndSaveUtility.toggleNavigation();
                        navigationAndSaveUtility.handleNextPrevButton();
                        ToolBarUtility.getInstance().enableDisableMultiselectIcon();
                        if (this.tileViewerUtil.getStorageFile().getPageInfoArray() != null && this.tileViewerUtil.getStorageFile().getPageInfoArray().size() > this.tileViewerUtil.getIndexInPageArray()) {
                            // After a split the tiles carry the viewer angle. With tile rotation
                            // on, the page angle follows and all angles are updated; otherwise
                            // this page's angles are updated with {2, 2}.
                            TileViewerActivity.tileAngle = TileViewerActivity.viewerAngle;
                            if (rotateTiles > 0) {
                                TileViewerActivity.pageAngle = TileViewerActivity.tileAngle;
                                RotationUtil.getInstance().updateAllAnglesAfterRotation(getCurrentDocument(), this.tileViewerUtil.getIndexInPageArray() + 1);
                            } else {
                                RotationUtil.getInstance().updateAngles(getCurrentDocument(),
                                        this.tileViewerUtil.getIndexInPageArray() + 1,
                                        new int[]{2, 2});
                            }
                            // A page already on screen is swapped with updateLevelLoad. The first
                            // page shown needs addLevel for a protected file, since the splitter
                            // has already used its password, or initiateFirstPageLoad for any
                            // other file.
                            if (mTileView.getDetailLevelManager().getCurrentDetailLevel() != null) {
                                updateLevelLoad(tileViewerUtil.getFilePathForOriginalFileName(this.tileViewerUtil.getIndexInPageArray())
                                        , tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight());
                                setShowHideDownloadPlaceHolder(false, isPasswordProtected);
                            } else {
                                if (isPasswordProtected) {
                                    tileViewerUtil.setPageFactor();
                                    addLevel(tileViewerUtil.getFilePathForOriginalFileName(this.tileViewerUtil.getIndexInPageArray()),
                                            tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight());
                                    passwordAttemptsLeft = 3;
                                    setShowHideDownloadPlaceHolder(false, true);
                                } else {
                                    initiateFirstPageLoad();
                                    enableDocViewerFunctionality(true);
                                }
                            }
                            mTileView.setOnTouchListener(mOnSwipeTouchListener);
                        } else {
                            // The page index lies outside the page list.
                            showSnackMessage("Unable to open file", Snackbar.LENGTH_LONG);
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, e.getMessage());
                    showSnackMessage("Unable to open file", Snackbar.LENGTH_LONG);
                }
                break;
            case 2:
                mTileView.setVisibility(View.VISIBLE);
                hideOrDisplayOverallProgressDialog(true, "");
                break;
            case 3:
                mTileView.setVisibility(View.VISIBLE);
                navigationAndSaveUtility.llDocNavigationBar.setVisibility(View.VISIBLE);
                mTileView.setOnTouchListener(mOnSwipeTouchListener);
                // askAgain is true, so a new password dialog opens.
                handleWrongPassword(true);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The contacts request is handled here: when granted, contacts load on a background thread.
        // Other codes go to PermissionUtils.
        if (requestCode == ExportView.PERMISSION_REQUEST_CODE) {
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
        // A download has finished and the progress dialog is closed; file downloads also update
        // the document row and restart PDF search. Unless the user cancelled the progress dialog,
        // the result is shown at once: a pending hyperlink target is loaded, or the page list is
        // read again and the page rendered. After a cancel, the result waits for the next tap
        // through downloadedinSilent.
        mListener.showOrHide(false);
        mListener.dismissProgress();
        if (response.getJobType() == FrameworkConstants.JOBTYPE_FILE_DOWNLOAD) {
            FrameworkUtil.updateDocumentAfterDownload(response.getJobStatus(), response.getPINProjectID(), response.getPWUserID(), response.getJobTypeObjectId());
            initializePdfSearch();
        }
        pageDnldProgress.setVisibility(View.GONE);
        if (!mListener.isProgressBarDialogCancelled()) {
            if (isFromHyperLink) {
                isFromHyperLink = false;
                HyperNavDocument = Utils.getDocumentFromDb(HyperNavDocument.getDocumentRevisionID(),
                        HyperNavDocument.getProjectDocumentID(), FrameworkUtil.getUserId());
                LoadToDocument(HyperNavDocument, navList, HyperNavPageNo);
            } else {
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
        isDownloading = false;
    }

    @Override
    public void onResult(Collection<?> data,int statusCode) {
        // Change set data arrives here and is shown in a dialog.
        CustomModelForTileVewerChangeSet.getInstance().openChangesetDialog(data, this);
        isChangeSetCall = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Download broadcasts are received only while resumed, and the filter action must match
        // the sender's.
        var broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(mFileDownloadReceiver, new IntentFilter("InfolinkDownloadUploadReceiver"));
        isActivityRunning = true;
    }

    @Override
    public void onRotationSuccess(int pageOrientation, boolean flag) {
        // Rotations are queued only when the network is usable, for the 1-based current page;
        // otherwise an error message is shown.
        if (NetworkMonitor.isNetworkUsable())
            RotationUpdateUtils.getInstance().enqueueRotation(this, getCurrentDocument(),
                    this.tileViewerUtil.getIndexInPageArray() + 1,
                    pageOrientation, flag);
        else
            com.mivavik.tileviewer.Viewer.annotutils.Utils.showMessage(getResources().getString(R.string.error_rotation_no_internet));
    }

    @Override
    public void onSelectedAnnotMoveUp(float x, float y) {
        // Turns the release point into unscaled coordinates when the view is scrolled, as (x -
        // scrollX) divided by the view's scaleX. Example: x 500, scrollX 100 and scale 2 give 200.
        // Hyperlink shapes get no popup; other annotations get one only when exactly one is
        // selected.
        if (scrollX > 0)
            x = (x - scrollX) / mTileView.getScaleX();
        if (scrollY > 0)
            y = (y - scrollY) / mTileView.getScaleY();
        switch (mDrawView.getmSelectedAnnotObject().getAnnotObject().getAnnotType()) {
            case AnnotationType.HYPERLINK_CIRCLE:
            case AnnotationType.HYPERLINK_CLOUD:
            case AnnotationType.HYPERLINK_SQUARE:
                break;
            default:
                if (mDrawView.SelectedAnnotList != null)
                    if (mDrawView.SelectedAnnotList.size() == 1) {
                        annotationPopup.showSelectedAnnotPopup(mDrawView.getSelectedAnnotList(), new PointF(x, y));
                    }
        }
    }

    @Override
    public void onSingleTouch(float pageX, float pageY, float x, float y) {
        // Selects annotations only while nothing is being drawn (DRAW_STATUS 0); the view point is
        // stored in every case.
        if (mDrawView.DRAW_STATUS == 0) {
            onTouchSelecAnnotations(pageX, pageY, x, y);
        }
        touchX = x;
        touchY = y;
    }

    @Override
    public void onSkip() {
        // Skipping ends the tutorial. Drawing state is cleared, bars shown for the tutorial are
        // hidden again, and the toolbar is hidden for viewer flag 3.
        AddEditAnnot.removeEditState(this);
        mDrawView.getSelectedAnnotList().clear();
        this.getTileView().removeView(this.mDrawView);
        this.tutorialUtils.setViewerFirstTimeState(false);
        ToolBarUtility.getInstance().refreshInit(true);
        if (isPageNavigationClosed) {
            isPageNavigationClosed = false;
            findViewById(R.id.llPageNavigationBar).setVisibility(View.GONE);
        }

        if (isFileNavigationClosed) {
            isFileNavigationClosed = false;
            findViewById(R.id.navlayout).setVisibility(View.GONE);
        }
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
        // Tablet detection is refreshed each time the screen starts.
        NetworkMonitor.getInstance().detectTablet(this);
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


    @Override
    public void onTileRenderFinish() {
        // Runs after each render. It places the toolbar, applies the pending fit scale once, and
        // records the first rendered scale as the initial pan scale. It then loads annotations,
        // directly when both guards are set, otherwise after refreshing punch, RFI and photo data.
        ToolBarUtility.getInstance().setToolbar(ToolBarUtility.getInstance().getRegion());
        ToolBarUtility.getInstance().setLayoutParam(ToolBarUtility.getInstance().getRegion());
        isTileRenderFinished = true;
        if (viewerConstants.isToBeScaled) {
            viewerConstants.isToBeScaled=false;
            mTileView.setScale(viewerConstants.mScale);
            pageDnldProgress.setVisibility(View.GONE);
        }
        float scale;
        try {
            // Both sides are rounded to four places with Locale.US, whose decimal point parseFloat
            // accepts; a comma locale would make parseFloat throw. Example: 0.250049 against 7.0
            // gives 0.25 <= 7.0, so the initial scale becomes 0.250049.
            scale = Float.parseFloat(String.format(Locale.US, "%.4f", mTileView.getScale()));
        } catch (NumberFormatException e) {
            Log.e(TAG, e.getMessage());
            scale = mTileView.getScale();
        }
        if (scale <= Float.parseFloat(String.format(Locale.US, "%.4f", mInitialScaleForPan)))
            mInitialScaleForPan = mTileView.getScale();
        if (isOnceLoaded && isPageOnceLoaded)
            afterPunchRfiPhotoRefreshed();
        else {

            refreshPunchRfiPhotoValues();
        }
        // For viewer flag 3 the tutorial starts here rather than from addLevel.
        if (mCurrentDocument.getViewerFlag() == 3 && (tutorialUtils.getIsTutorialState() || tutorialUtils.getViewerFirstTimeState())) {
            startViewerTotorial();
        }
    }

    @Override
    public void onTileViewScaleChanged(float scale, float previous) {
        // Tracks zoom against the initial pan scale, ignoring changes before the first render;
        // BigDecimal compares the exact float values. At or below that scale, swipes navigate
        // again and the initial scale drops to the current one. Above it, the overview is sized
        // once and the gesture listener is removed so drags are not taken as swipes.
        if (scale > 0) {
            mScale = scale;
            BigDecimal value1 = new BigDecimal(scale);
            BigDecimal value2 = new BigDecimal(mInitialScaleForPan);

            try {
                if(!isTileRenderFinished) return;
                if (value1.compareTo(value2) <= 0) {
                    mTileView.setOnTouchListener(mOnSwipeTouchListener);
                    mPanwindow.setVisibility(View.GONE);
                    mInitialScaleForPan = mScale;
                    isPanWindowDimensionToBeChanged = false;
                } else {
                    mPanwindow.setVisibility(View.GONE);
                    if (!isPanWindowDimensionToBeChanged) {
                        isPanWindowDimensionToBeChanged = true;
                        setPanWindowImage();
                    }
                    mTileView.setOnTouchListener(null);
                }
            } catch (NumberFormatException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Collects every annotation and marker under a tap, in page coordinates, and acts on the
     * result. One note opens its popup; one punch, RFI or photo opens its details; one hyperlink
     * is followed or shown; anything else, or several hits, opens the selection popup. With no hit
     * on a phone, the navigation buttons appear briefly. Exceptions are logged.
     */
    public void onTouchSelecAnnotations(float pageX, float pageY, float x, float y) {
        try {
            selectedArryObj = new ArrayList<>();
            selectedArryObj.clear();
            for (int annotationSelectionPosition = 0; annotationSelectionPosition < arryObj.size(); annotationSelectionPosition++) {
                float rect[] = arryObj.get(annotationSelectionPosition).getRect();
                // widen the hit area of thin line annotations so they can be touched
                if (arryObj.get(annotationSelectionPosition).getLine() != null) {
                    switch (arryObj.get(annotationSelectionPosition).getAnnotType()) {
                        case AnnotationType.LINE:
                        case AnnotationType.ARROW:
                            // A near-vertical line, whose ends share about the same x, is widened
                            // sideways, and a near-horizontal one vertically, so its thin box can
                            // be hit.
                            if (MathHelp.touchPointBetweenTwopointApproximation(rect[0], rect[2])) {
                                rect[0] = rect[0] - com.mivavik.tileviewer.Viewer.annotutils.Utils.forArrowGap;
                                rect[2] = rect[2] + com.mivavik.tileviewer.Viewer.annotutils.Utils.forArrowGap;
                            } else if (MathHelp.touchPointBetweenTwopointApproximation(rect[1], rect[3])) {
                                rect[1] = rect[1] - com.mivavik.tileviewer.Viewer.annotutils.Utils.forArrowGap;
                                rect[3] = rect[3] + com.mivavik.tileviewer.Viewer.annotutils.Utils.forArrowGap;
                            }
                            break;
                        case AnnotationType.MEASUREMENT_LINE:
                        case AnnotationType.CALIBRATION_LINE:
                            // Measurement and calibration lines are widened by 50 units in the
                            // same way.
                            if (MathHelp.touchPointBetweenTwoPointApproximationMeasurement(rect[0], rect[2])) {
                                rect[0] = rect[0] - 50;
                                rect[2] = rect[2] + 50;
                            } else if (MathHelp.touchPointBetweenTwoPointApproximationMeasurement(rect[1], rect[3])) {
                                rect[1] = rect[1] - 50;
                                rect[3] = rect[3] + 50;
                            }

                            break;
                    }
                }
                if (rect[0] <= pageX && rect[2] >= pageX && rect[1] <= pageY && rect[3] >= pageY) {
                        // Punch, photo, RFI and system-defined annotations join the selection
                        // without being marked as selected.
                        if (arryObj.get(annotationSelectionPosition).getAnnotType() != AnnotationType.PUNCH
                                && arryObj.get(annotationSelectionPosition).getAnnotType() != AnnotationType.PHOTO
                                && arryObj.get(annotationSelectionPosition).getAnnotType() != AnnotationType.RFI
                                && !arryObj.get(annotationSelectionPosition).isSystemDefined()) {
                            arryObj.get(annotationSelectionPosition).setSelected(true);
                        }
                        mSelectedAnnotObject = new SelectedAnnotObject(rect, arryObj.get(annotationSelectionPosition).getIndex(), arryObj.get(annotationSelectionPosition));
                        if (arryObj.get(annotationSelectionPosition).getLine() != null) {
                            mSelectedAnnotObject.setLine(arryObj.get(annotationSelectionPosition).getLine());
                        }
                        if (arryObj.get(annotationSelectionPosition).getPointList() != null) {
                            mSelectedAnnotObject.setPointList(arryObj.get(annotationSelectionPosition).getPointList());
                        }
                        if (arryObj.get(annotationSelectionPosition).getTextNoteObj().getContent() != null) {
                            mSelectedAnnotObject.setTextNoteObj(arryObj.get(annotationSelectionPosition).getTextNoteObj());
                        }
                        selectedArryObj.add(mSelectedAnnotObject);
                }

            }
            for (int i = 0; i < markArrayObj.size(); i++) {
                float rect[] = markArrayObj.get(i).getRect();
                // Marker boxes are padded by the note icon size divided by the scale, so the
                // padding stays the same on screen. Example: a 48 px icon at scale 2 pads by 24
                // page units.
                if (rect[0] - (mNoteImageWidth / (mTileView.getScale())) <= pageX && rect[2] + (mNoteImageHeight / (mTileView.getScale())) >= pageX &&
                        rect[1] - (mNoteImageWidth / (mTileView.getScale())) <= pageY && rect[3] + (mNoteImageHeight / (mTileView.getScale())) >= pageY) {
                    mSelectedAnnotObject = new SelectedAnnotObject(rect, markArrayObj.get(i).getIndex(), markArrayObj.get(i));
                    selectedArryObj.add(mSelectedAnnotObject);
                }

            }

            if (selectedArryObj.size() > 0) {
                if (selectedArryObj.size() == 1) {
                    switch (selectedArryObj.get(0).getAnnotObject().getAnnotType()) {
                        case AnnotationType.NOTE:
                            annotationPopup.showSelectedAnnotPopup(selectedArryObj, new PointF());
                            break;
                        case AnnotationType.PUNCH:
                            ViewerPunchUtils.getInstance().showPunchDetails(selectedArryObj.get(0).getAnnotObject().getRect(),
                                    selectedArryObj.get(0).getAnnotObject());
                            break;
                        case AnnotationType.RFI:
                            ViewerRfiUtils.getInstance().showRfiDetails(selectedArryObj.get(0).getAnnotObject().getRect(),
                                    selectedArryObj.get(0).getAnnotObject());
                            break;
                        case AnnotationType.PHOTO:
                            ViewerPhotoUtils.getInstance().showPhotoEditDialog(selectedArryObj.get(0).getAnnotObject().getRect(),
                                    selectedArryObj.get(0).getAnnotObject());
                            break;
                        case AnnotationType.HYPERLINK_CIRCLE:
                        case AnnotationType.HYPERLINK_CLOUD:
                        case AnnotationType.HYPERLINK_SQUARE:
                            HyperlinkUtils.getInstance().showOrRedirectHyperLink(selectedArryObj.get(0).getAnnotObject());
                        break;
                        default:
                            annotationPopup.showSelectedAnnotPopup(selectedArryObj, new PointF(pageX, pageY));
                            break;
                    }
                } else {
                    annotationPopup.showSelectedAnnotPopup(selectedArryObj, new PointF(pageX, pageY));
                }
            }
            // On phones, a tap that hits nothing shows the navigation buttons.
            if (selectedArryObj != null && selectedArryObj.size() == 0 && !FrameworkUtil.isTablet(this))
                pageNavigationViewOn();
            ToolBarUtility.getInstance().enableDisableSettings();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // Logs memory pressure. Low and critical levels also show a message, and a critical level
        // closes the viewer.
        super.onTrimMemory(level);

        switch (level) {

            case TRIM_MEMORY_RUNNING_LOW:


                Log.d(TAG, "TRIM_MEMORY_RUNNING_LOW" + level);
                Toast.makeText(this, "Memory running in low " + " due to current operation", Toast.LENGTH_LONG).show();
                break;
            case TRIM_MEMORY_RUNNING_CRITICAL:
                Log.d(TAG, "TRIM_MEMORY_RUNNING_CRITICAL" + level);
                Toast.makeText(this, "Memory running in critical due to current operation", Toast.LENGTH_LONG).show();
                try {
                    finish();
                } catch (Exception e) {
                    break;
                }
                break;
            case TRIM_MEMORY_RUNNING_MODERATE:
                Log.d(TAG, "TRIM_MEMORY_RUNNING_MODERATE" + level);
                break;
            case TRIM_MEMORY_UI_HIDDEN:
                Log.d(TAG, "TRIM_MEMORY_UI_HIDDEN" + level);
                break;
            case TRIM_MEMORY_BACKGROUND:
                Log.d(TAG, "TRIM_MEMORY_BACKGROUND" + level);
                break;
            case TRIM_MEMORY_COMPLETE:
                Log.d(TAG, "TRIM_MEMORY_COMPLETE" + level);
        }

    }

    @Override
    public void pageChangeListener() {
        dismissProgress();
    }

    /**
     * Shows the page navigation views and hides them again after a short delay
     */
    public void pageNavigationViewOn() {
        // Phones only: shows the page navigation buttons, fading them in for multi-page documents.
        // They hide after 3 seconds unless the page number field has focus.
        if (!FrameworkUtil.isTablet(this)) {
            final Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
            Animation animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
            if (tileViewerUtil.getStorageFile().getPageInfoArray() != null && tileViewerUtil.getStorageFile().getPageInfoArray().size() > 1) {
                navigationBtnRoot.setAnimation(animFadeIn);
            }
            navigationBtnRoot.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getCurrentFocus() != findViewById(R.id.edt_doc_no)) {
                        navigationBtnRoot.setAnimation(animFadeOut);
                        navigationBtnRoot.setVisibility(View.GONE);
                    }
                }
            }, 3000);

        }
    }

    /**
     * Function to show the passwordRequestForFile dialog .
     */
    public void passwordRequestForFile() {
        // Builds and shows a new password dialog each time, replacing the dialog and field
        // references. The field accepts only permitted characters, and Open stays disabled while
        // it is empty. When the first tile is present, the password is checked by opening the
        // local PDF with PDFBox and the page is rendered. Otherwise the password goes to the
        // splitter through navigateToViewer, which reports a wrong password with result code 3.
        final InputFilter filter = com.mivavik.tileviewer.Viewer.annotutils.Utils.customInputFilter(PWPConstants.PERMITTED_SYMBOLS_MARKUP);

        Display display = getWindowManager().getDefaultDisplay();
        float width = display.getWidth();
        float height = display.getHeight();

        LayoutInflater adbInflater = (LayoutInflater)getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);

        View eulaLayout = adbInflater.inflate(com.mivavik.projectmanagement.R.layout.custom_password_alert, null);
        com.mivavik.tileviewer.Viewer.annotutils.Utils.openKeyboard();
        dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, com.mivavik.projectmanagement.R.style.FullHeightDialog)).setCancelable(false).create();
        // Use below method when custom dialog layout is used
        dialog.setView(eulaLayout, 0, 0, 0, 0);
        edTxtPasswd = (EditText) eulaLayout.findViewById(com.mivavik.projectmanagement.R.id.edtText_passwd);
        edTxtPasswd.setFilters(new InputFilter[]{filter});
        edTxtPasswd.setCursorVisible(true);
        passwordDialogMessage = (TextView) eulaLayout.findViewById(com.mivavik.projectmanagement.R.id.password_message);
        passwordDialogMessage.setText(getText(R.string.password_suggestion));
        hideOrDisplayOverallProgressDialog(true, "");
        setProgressBarIndeterminateVisibility(false);
        setShowHideDownloadPlaceHolder(true, true);
        Button cancel = (Button) eulaLayout.findViewById(com.mivavik.projectmanagement.R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel closes the viewer.
                dialog.dismiss();
                Utils.closeOrHideKeyboard(TileViewerActivity.this);
                passwordAttemptsLeft = 3;
                finish();
            }
        });
        final Button btn_open = (Button) eulaLayout.findViewById(R.id.btn_open);
        btn_open.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.closeOrHideKeyboard(TileViewerActivity.this);
                String passwd = edTxtPasswd.getText().toString();
                if (passwd.length() > 0) {
                    File tempFile = new File(tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()).replace("%d_%d", "0_0"));
                    if (tempFile.exists() && tileViewerUtil.getFileWidth() > 0 && tileViewerUtil.getFileHeight() > 0) {
                        try {
                            String pg_guid = tileViewerUtil.getStorageFile().getGUID();
                            String pgTargetPath = FrameworkUtil.getDownloadPath(pg_guid, String.valueOf(getCurrentDocument().getPINProjectID())).getAbsolutePath();
                            // The writer throws InvalidPasswordException on a bad password, which
                            // sends control to the wrong-password handler with the dialog still
                            // open.
                            PDDocument encryptor = PDDocument.load(new File(pgTargetPath, pg_guid + ".pdf"), passwd);
                            encryptor.close();
                            dialog.dismiss();
                            com.mivavik.tileviewer.Viewer.annotutils.Utils.closeOrHideKeyboard(TileViewerActivity.this);
                            // Renders into the existing detail level, or adds the first one.
                            if (mTileView.getDetailLevelManager().getCurrentDetailLevel() != null)
                            {
                                updateLevelLoad(tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()), tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight());
                            } else {
                                addLevel(tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()), tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight());
                            }
                            setShowHideDownloadPlaceHolder(false, true);
                            passwordAttemptsLeft = 3;
                        } catch (InvalidPasswordException e) {
                            handleWrongPassword(false);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        navigationAndSaveUtility.navigateToViewer(tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()), tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight(), true, passwd);
                        dialog.dismiss();
                        Utils.closeOrHideKeyboard(TileViewerActivity.this);
                    }
                }
            }
        });
        edTxtPasswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    btn_open.setEnabled(false);
                    btn_open.setAlpha(0.5f);
                } else {
                    btn_open.setEnabled(true);
                    btn_open.setAlpha(1);
                }
            }
        });
        if (edTxtPasswd.length() == 0) {
            btn_open.setEnabled(false);
            btn_open.setAlpha(0.5f);
        }
        // Shown only while the activity is not finishing and the dialog is not already showing.
        if (!isFinishing()) {
            if (dialog != null && !dialog.isShowing())
                dialog.show();
        }
    }

    public void setActiveProjectManagementTool(Object activeProjectManagementTool){

        this.activeProjectManagementTool=activeProjectManagementTool;
    }

    /**
     * Opens the punch or RFI passed in the launch intent, once. If it is not yet shown it is
     * loaded onto the page and checked, and its details open when its annotation object is found.
     * The field is then cleared so later renders skip this step. Punch objects are searched in
     * arryObj and RFI objects in markArrayObj.
     */
    public void showActiveProjectManagementTool(boolean isProjectManagementType){
        if(activeProjectManagementTool!=null){
            if(activeProjectManagementTool instanceof PunchAnnot){
                PunchAnnot punchAnnot=tileViewerUtil.getPunchAnnotList().get(((PunchAnnot) activeProjectManagementTool).getPunchClientID());
                if(punchAnnot!=null){
                    if(isProjectManagementType&&!punchAnnot.isCheck()){
                        tileViewerUtil.loadProjectManagementToolOnViewer(punchAnnot, mTileView, mDrawView, scaleLayout, viewerConstants);
                        tileViewerUtil.getPunchAnnotList().get(punchAnnot.getPunchClientID()).setCheck(true);
                    }
                    AnnotObject punchAnnotObject=ViewerPunchUtils.getPunchRelatedAnnotObject(punchAnnot, arryObj);
                    if(punchAnnotObject!=null){
                        ViewerPunchUtils.getInstance().showPunchDetails(punchAnnotObject.getRect(),punchAnnotObject);
                    }
                }
            }else if(activeProjectManagementTool instanceof RfiAnnot){
                RfiAnnot rfiAnnot=tileViewerUtil.getRfiAnnotList().get(((RfiAnnot) activeProjectManagementTool).getRFIClientID());
                if(rfiAnnot!=null){
                    if(isProjectManagementType&&!rfiAnnot.isCheck()){
                        tileViewerUtil.loadProjectManagementToolOnViewer(rfiAnnot, mTileView, mDrawView, scaleLayout, viewerConstants);
                        tileViewerUtil.getRfiAnnotList().get(rfiAnnot.getRFIClientID()).setCheck(true);
                    }
                    AnnotObject rfiAnnotObject= ViewerRfiUtils.getRfiRelatedAnnotObject(rfiAnnot,markArrayObj);
                    if(rfiAnnotObject!=null){
                        ViewerRfiUtils.getInstance().showRfiDetails(rfiAnnotObject.getRect(),rfiAnnotObject);
                    }
                }
            }
            activeProjectManagementTool=null;
        }
    }


    /**
     * Removes the view and its object at the same index and shifts the indices after it down by
     * one. Example: removing 2 of 5 renumbers items 3 and 4 to 2 and 3. An index past the last
     * child does nothing, and errors are logged.
     */
    public void removeAnnotFromView(int viewIndex) {
        try {
            RelativeLayout lay = scaleLayout;
            if (viewIndex < lay.getChildCount()) {
                lay.removeViewAt(viewIndex);
                for (int idx = viewIndex + 1; idx < arryObj.size(); idx++) {
                    arryObj.get(idx).setIndex(idx - 1);
                }
                arryObj.remove(viewIndex);
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    public void removeEditState() {
        new AddEditAnnot();
        AddEditAnnot.removeEditState(this);
    }

    /**
     * Same as removeAnnotFromView, for the marker layout and markArrayObj.
     */
    public void removeMarkerAnnotFromView(int viewIndex) {
        try {
            if (viewIndex < mTileView.getMarkerLayout().getChildCount()) {
                mTileView.getMarkerLayout().removeViewAt(viewIndex);
                for (int idx = viewIndex + 1; idx < markArrayObj.size(); idx++) {
                    markArrayObj.get(idx).setIndex(idx - 1);
                }
                markArrayObj.remove(viewIndex);
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    public void setFolderType(int folderType) {
        this.folderType = folderType;
    }

    @Override
    public void setOnHypFolderFileDataFetched(ArrayList<FolderFileInfo> fileInfos) {
    }

    @Override
    public void setOnHypSearchDataFetched(ArrayList<FolderFileInfo> fileInfos) {
    }

    @Override
    public void setOnHypMultiPageDataFetched(ArrayList<FolderFileInfo> fileInfos) {
    }

    @Override
    public void setOnHyperlinkListItemClicked(MarkUp markUp, boolean isHypDisabledFromCover) {
        // Shows or hides one hyperlink markup, only when it belongs to the current page (page
        // numbers are 1-based). The markup list entry takes the new check state only when its
        // entity count equals the hyperlink count.
        tileViewerUtil.notifyMarkupAdapter(Enums.MarkupPopupType.HYPERLINK, isHypDisabledFromCover);
        MarkUp listMarkup = tileViewerUtil.getMarkupList().get(markUp.getMarkUpId());

        if (markUp.getPageNo() == (tileViewerUtil.getIndexInPageArray() + 1)) {
            SavedAnnotObject savedAnnotObject = tileViewerUtil.onHyperlinkListItemClick(markUp);
            if(markUp.isCheck()) {
                tileViewerUtil.loadMarkupOnViewer(savedAnnotObject, mTileView, mDrawView, scaleLayout, viewerConstants);
            }else{
                tileViewerUtil.removeHypWithoutMarkupFromViewer(scaleLayout, arryObj, markUp.getMarkUpId());
            }
        }

        if(listMarkup!=null) {
            if(listMarkup.getEntityCount().equals(markUp.getHyperlinkCount())){
                listMarkup.setIsCheck(markUp.isCheck());
            }
        }
    }

    @Override
    public void setOnMarkupListItemClicked(MarkUp markUp, int clickedType) {
        // Shows or hides one markup on the current page. When that markup's hyperlinks are already
        // shown, its hyperlink shapes are left out and only the rest is loaded. The hyperlink list
        // entry then takes the new check state.
        tileViewerUtil.notifyMarkupAdapter(Enums.MarkupPopupType.MARKUP, clickedType== Enums.ItemClickedType.ListItem.getCode());
        MarkUp listMarkup = tileViewerUtil.getHyperlinkList().get(markUp.getMarkUpId());

        if (markUp.getPageNo() == (tileViewerUtil.getIndexInPageArray() + 1)) {
            SavedAnnotObject savedAnnotObject = tileViewerUtil.onMarkupListItemClick(markUp);
            if(markUp.isCheck()) {
                if(listMarkup!=null) {
                    if(listMarkup.isCheck()) {
                        ArrayList<AnnotObject> annotObjects = savedAnnotObject.getAnotobj();
                        savedAnnotObject.setAnotobj(getAnnotsWithoutHyperlink(annotObjects));
                    }
                }
                tileViewerUtil.loadMarkupOnViewer(savedAnnotObject, mTileView, mDrawView, scaleLayout, viewerConstants);
            }else{
                tileViewerUtil.removeMarkupFromViewer(scaleLayout, arryObj, markUp.getMarkUpId());
            }
        }
        if(listMarkup!=null) {
            listMarkup.setIsCheck(markUp.getIsCheck());
        }
    }

    @Override
    public void setOnPhotoAnnotListItemClicked(PhotoAnnot photoAnnot, boolean isChecked) {
        // Checking loads the photo marker on the current page; unchecking removes the first marker
        // with the same client ID.
        tileViewerUtil.notifyMarkupAdapter(Enums.MarkupPopupType.PHOTO, isChecked);
        if(photoAnnot!=null) {
            if (photoAnnot.getPageNo() == (tileViewerUtil.getIndexInPageArray() + 1)) {
                if(photoAnnot.isCheck()){
                    tileViewerUtil.loadProjectManagementToolOnViewer(photoAnnot, mTileView, mDrawView, scaleLayout, viewerConstants);
                }else{
                    for (int i = 0; i < markArrayObj.size(); i++) {
                        AnnotObject annotObject=markArrayObj.get(i);
                        if (annotObject.getAnnotType()== AnnotationType.PHOTO
                                &&annotObject.getProjectManagementTool()!=null
                                &&annotObject.getProjectManagementTool() instanceof  PhotoAnnot
                                &&((PhotoAnnot)annotObject.getProjectManagementTool()).getPhotoAnnotClientID().equals(photoAnnot.getPhotoAnnotClientID())) {
                            removeMarkerAnnotFromView(annotObject.getIndex());
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setOnRfiAnnotListItemClicked(RfiAnnot rfiAnnot, boolean isChecked) {
        // Same as the photo case, for RFI markers.
        tileViewerUtil.notifyMarkupAdapter(Enums.MarkupPopupType.RFI, isChecked);
        if(rfiAnnot!=null){
            if(rfiAnnot.getPageNo()==(tileViewerUtil.getIndexInPageArray()+1)){
                if(rfiAnnot.isCheck()){
                    tileViewerUtil.loadProjectManagementToolOnViewer(rfiAnnot, mTileView, mDrawView, scaleLayout, viewerConstants);
                }else{
                    for (int i = 0; i < markArrayObj.size(); i++) {
                        AnnotObject annotObject=markArrayObj.get(i);
                        if (annotObject.getAnnotType()==AnnotationType.RFI
                                &&annotObject.getProjectManagementTool()!=null
                                &&annotObject.getProjectManagementTool() instanceof RfiAnnot
                                &&((RfiAnnot)annotObject.getProjectManagementTool()).getRFIClientID().equals(rfiAnnot.getRFIClientID())) {
                            removeMarkerAnnotFromView(annotObject.getIndex());
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setOnPunchAnnotListItemClicked(PunchAnnot punchAnnot, boolean isChecked) {
        // Same again for punches, which live in arryObj and scaleLayout rather than in the marker
        // layout.
        tileViewerUtil.notifyMarkupAdapter(Enums.MarkupPopupType.PUNCH, isChecked);
        if(punchAnnot!=null){
            if(punchAnnot.getPageNo()==(tileViewerUtil.getIndexInPageArray()+1)){
                if(punchAnnot.isCheck()){
                    tileViewerUtil.loadProjectManagementToolOnViewer(punchAnnot, mTileView, mDrawView, scaleLayout, viewerConstants);
                }else{
                    for (int i = 0; i < arryObj.size(); i++) {
                        AnnotObject annotObject=arryObj.get(i);
                        if (annotObject.getAnnotType()==AnnotationType.PUNCH
                                &&annotObject.getProjectManagementTool()!=null
                                &&annotObject.getProjectManagementTool() instanceof PunchAnnot
                                &&((PunchAnnot)annotObject.getProjectManagementTool()).getPunchClientID().equals(punchAnnot.getPunchClientID())) {
                            removeAnnotFromView(annotObject.getIndex());
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setOnPrivateMarkupPublished(MarkUp markUp) {
        // Publishes the markup, then resets the sync columns of the project's markups.
        tileViewerUtil.publishMarkup(markUp);
        resetMarkupTable();
    }

    @Override
    public void setOnPrivateMarkupListItemClicked(MarkUp markUp) {
        tileViewerAlert.createViewerAlert(Enums.ClearAnnotAlertType.PrivateMarkup,markUp);
    }

    /**
     * Reloads the hyperlink and markup lists from the database.
     */
    public void refreshMarkupValues() {
        tileViewerUtil.setHyperlinkList(tileViewerUtil.getHyperlinkListFromDB());
        tileViewerUtil.setMarkupList(tileViewerUtil.getMarkUpListFromDB());
    }

    /**
     * Reloads punch, RFI and photo data in the background, with a progress dialog showing
     * meanwhile. Unless the activity is finishing, completion closes the dialog, drops it so the
     * next refresh creates a new one, and runs afterPunchRfiPhotoRefreshed.
     */
    public synchronized  void refreshPunchRfiPhotoValues() {
    try {
        if (refreshProgressDialog == null) {
            refreshProgressDialog = new ARCProgressDialog(TileViewerActivity.this);
        }

        punchRfiPhotoRefreshAsync = new PunchRfiPhotoRefreshAsync(tileViewerUtil, new PunchRfiPhotoRefreshAsync.PunchRfiRefreshCallback() {
            @Override
            public void onRefreshStart() {
                if (refreshProgressDialog != null && !refreshProgressDialog.isShowing() && !isFinishing()) {
                    refreshProgressDialog.show();
                }
            }

            @Override
            public void onRefreshCompleted() {

                if (!isFinishing()) {
                    if (refreshProgressDialog != null && refreshProgressDialog.isShowing()) {
                        refreshProgressDialog.dismiss();
                        refreshProgressDialog = null;
                    }
                    afterPunchRfiPhotoRefreshed();
                }
            }
        });

        punchRfiPhotoRefreshAsync.execute();


    } catch (Exception ex) {
        Log.e(TAG, ex.getMessage());
    }
    }


    /**
     * Updates the show/hide-all icon and its tag.
     */
    public void setShowHideAllIcon(boolean isShowAll) {
        // false shows the hide-all icon and tag; true shows the show-all ones.
        if (!isShowAll) {
            ((ImageView) findViewById(R.id.img_view_all)).setImageDrawable(getResources().getDrawable(R.drawable.ic_hide_all_pro));
            ((ImageView) findViewById(R.id.img_view_all)).setTag(getResources().getString(R.string.hide_all));
        } else {
            ((ImageView) findViewById(R.id.img_view_all)).setTag(getResources().getString(R.string.show_all));
            ((ImageView) findViewById(R.id.img_view_all)).setImageDrawable(getResources().getDrawable(R.drawable.ic_view_all_project));
        }
    }

    /**
     * Opens the overview at one third of the page size at the initial scale. Example: a 3000 by
     * 2000 page at 0.3 gives 300 by 200.
     */
    public void setPanWindowImage() {
        mPanPageImageVw.setVisibility(View.VISIBLE);
        mPanRectImageVw.setVisibility(View.VISIBLE);
        panWindowClose.setVisibility(View.VISIBLE);
        panWindowOpen.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPanWindowLayout.getLayoutParams();
        layoutParams.height = (int) ((tileViewerUtil.getFileHeight() * mInitialScaleForPan) / 3);
        layoutParams.width = (int) ((tileViewerUtil.getFileWidth() * mInitialScaleForPan) / 3);
        mViewPanWindowLayout.setLayoutParams(layoutParams);
    }

    /**
     * Positions the viewport rectangle inside the overview at one third of the given bounds,
     * matching setPanWindowImage, truncated to whole pixels.
     */
    public void setPanImage(float left, float top, float right, float bottom) {
        if (mViewPanWindowLayout != null) {
            panLeftMargin = left / 3f;
            panTopMargin = top / 3f;
            panRightMargin = right / 3f;
            panBottomMargin = bottom / 3f;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPanRectImageVw.getLayoutParams();
            layoutParams.leftMargin = (int) panLeftMargin;
            layoutParams.topMargin = (int) panTopMargin;
            layoutParams.rightMargin = (int) panRightMargin;
            layoutParams.bottomMargin = (int) panBottomMargin;
            mPanRectImageVw.setLayoutParams(layoutParams);
        }
    }


    @Override
    public void setProgressBarDialogCancelled(boolean isCancelled) {
        mProgressDialog.setProgressBarDialogCancelled(isCancelled);
    }

    public void setScaleLayout(RelativeLayout scaleLayout) {
        this.scaleLayout = scaleLayout;
    }

    public void setmSelectedAnnotObject(SelectedAnnotObject mSelectedAnnotObject) {
        this.mSelectedAnnotObject = mSelectedAnnotObject;
    }

    public void redrawTextBox() {
    }

    public void setCurrentDocument(DocumentSkysite currentDocument) {
        this.mCurrentDocument = currentDocument;
    }

    /**
     * Shows or hides the placeholder over the page. Showing it uses the lock icon for a protected
     * file, with only horizontal swipes active, or otherwise the download icon with full gestures,
     * and always disables the viewer controls. Hiding it detaches those listeners; a protected
     * file then gets the limited header and the method returns, while any other file gets full
     * controls.
     */
    public void setShowHideDownloadPlaceHolder(boolean showPlaceholder, boolean isPasswordProtected) {
        RelativeLayout llDownloadInitContainer = findViewById(R.id.rl_download_init_container);
        ImageView ivDownloadInitiator = findViewById(R.id.download_initiator);
        ImageView passwordProtectIndicator = findViewById(R.id.password_protect_indicator);


        boolean isDocViewerEnabled = false;
        if (showPlaceholder) {
            llDownloadInitContainer.setVisibility(View.VISIBLE);
            if (isPasswordProtected){
                ivDownloadInitiator.setVisibility(View.GONE);
                passwordProtectIndicator.setVisibility(View.VISIBLE);
                passwordProtectIndicator.setOnTouchListener(lockedSwipeTouchListener);
                ((RelativeLayout) passwordProtectIndicator.getParent()).setOnTouchListener(lockedSwipeTouchListener);
            } else {
                ivDownloadInitiator.setVisibility(View.VISIBLE);
                ivDownloadInitiator.setOnTouchListener(mOnSwipeTouchListener);
                passwordProtectIndicator.setVisibility(View.GONE);
            }
        } else {
            passwordProtectIndicator.setOnTouchListener(null);
            ivDownloadInitiator.setOnTouchListener(null);
            ((RelativeLayout) passwordProtectIndicator.getParent()).setOnTouchListener(null);
            llDownloadInitContainer.setVisibility(View.GONE);
            ivDownloadInitiator.setVisibility(View.GONE);
            passwordProtectIndicator.setVisibility(View.GONE);
            if (isPasswordProtected) {
                enableSelectiveOptions();
                return;
            }
            isDocViewerEnabled = true;
        }
        enableDocViewerFunctionality(isDocViewerEnabled);
    }

    /**
     * Keeps its own copy of the rectangle for loadSnapShot.
     */
    public void setSnapShot(float[] rect) {
        snapShotHypDescRect = rect.clone();
        isSnapShotHypLoaded = true;
    }

    public void setToolbarSquize(boolean isToolbarSquize) {
        this.isToolbarSquize = isToolbarSquize;
    }

    public void setInitialScaleForPan(float scale) {
        mInitialScaleForPan = scale;
    }


    /**
     * Dialog version of the back options, with the same two choices as getBackAccess.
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

        try {
            tvCollectionName.setText(FrameworkUtil.getProjectCustomTerm() + " list");
        } catch (Exception e) {

        }
        printLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Shows the selection popup at the last touch point for the draw view's selection; the given
     * object becomes the whole of selectedArryObj.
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
        // Shows the progress fragment only if it is not visible, no fragment with its tag exists,
        // and the app has a running task. A stale attached instance is removed first; showNow
        // commits at once, so the tag check sees it on the next call.
        String progressTag = IndeterminateProgressDialog.class.getSimpleName();
        if (mProgressDialog != null && !mProgressDialog.isVisible() && getSupportFragmentManager().findFragmentByTag(progressTag) == null && isRunning(this)) {
            try {
                if (mProgressDialog.isAdded()) {
                    mProgressDialog.dismissAllowingStateLoss();
                }
                mProgressDialog.showNow(getSupportFragmentManager(), progressTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unsaved markups or photo annotations block rotation with their dialog; otherwise the dialog
     * opens on the current page's pageThumb.png.
     */
    public void showRotationDialog() {
        if (navigationAndSaveUtility.isUnsavedMarkerExist()) {
            navigationAndSaveUtility.showDialogForUnsavedMarkup();
            return;
        } else if (navigationAndSaveUtility.isUnsavedPhotoAnnotExist()) {
            navigationAndSaveUtility.showDialogForUnsavedPhotoAnnot();
            return;
        }

        String filePath = tileViewerUtil.getThumbnailPath(mCurrentDocument.getOriginalFileName(),
                mCurrentDocument.getPINProjectID().toString(), (tileViewerUtil.getIndexInPageArray() + 1));
        filePath += File.separator + "pageThumb" + ".png";

        rotationDialog = RotationDialog.newInstance(filePath, mCurrentDocument.getDocumentName());
        rotationDialog.show(getFragmentManager(), rotationDialog.getClass().getSimpleName());
    }

    /**
     * DISMISS has no handler of its own; tapping the action closes the Snackbar.
     */
    public void showSnackMessage(String msgBody, int length) {
        mSnackbar = Snackbar.make(mRelativeLayoutMain, msgBody, length).setAction("DISMISS", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).setActionTextColor(Color.RED);
        mSnackbar.show();
    }

    /**
     * Renders or prepares the current page according to its sync state, which defaults to 1 when
     * no page info is stored. A page in state 2 first applies rotation and checks that the
     * document may be shown. It then renders existing tiles, asking for the password first when
     * unload is set and the file is protected, or sends the page to the splitter. Any other state
     * shows progress while the page is in process, and then either splits a tapped page whose
     * download began or shows the download placeholder with controls disabled.
     */
    public void updateLevel(String path, int width, int height, boolean unload) {
        int pageStatus = 1;
        if (tileViewerUtil.getStorageFile().getPageInfoArray() != null && tileViewerUtil.getStorageFile().getPageInfoArray().size() > tileViewerUtil.getIndexInPageArray()) {
            PageInfo pageInfo = tileViewerUtil.getStorageFile().getPageInfoArray().get(tileViewerUtil.getIndexInPageArray());
            pageStatus = pageInfo.getIsSynced();
        }
        if (pageStatus == 2) {
            RotationUtil.getInstance().getAngles(getCurrentDocument(), tileViewerUtil.getIndexInPageArray() + 1);
            RotationUtil.getInstance().processRequiredRotation(this);

            if (!navigationAndSaveUtility.isDocOkToLoad(tileViewerUtil.getIndexInFileArray())) {
                return;
            }

            boolean isPasswordProtected = Utils.isPasswordProtected(getCurrentDocument());
            File file = new File(tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()).replace("%d_%d", "0_0"));

            if (file.exists() && tileViewerUtil.getFileWidth() > 0 && tileViewerUtil.getFileHeight() > 0) {
                setShowHideDownloadPlaceHolder(false, isPasswordProtected);
                tileViewerUtil.setPageFactor();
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
     * Replaces the page in the tile view with another page's tiles. It clears the old tiles, sets
     * the new size, picks and limits the fit scale, swaps the detail level, and rebuilds the
     * header, overview image and rotation matrices. It also clears calibration and the view maps.
     * Viewer flag 3 counts as protected for the placeholder, which gives the limited header.
     */
    public void updateLevelLoad(final String filePath, final int width, final int height) {
        boolean isPasswordSet = getCurrentDocument().getViewerFlag() == 3;

        setShowHideDownloadPlaceHolder(false, isPasswordSet);
        rlDownloadInitContainer.setVisibility(View.GONE);
        addInCurrentViewList(tileViewerUtil.convertDocumetFromStorageFile(tileViewerUtil.getStorageFile()));

        mTileView.getTileCanvasViewGroup().clear();
        viewerConstants.isToBeScaled = true;
        mTileView.setSize(width, height);
        // The search's highlight layer takes the page's size too: set up before a page's split
        // ended, it has the previous page's size and would cut off hits outside it.
        if (highlightTextCanvas != null) highlightTextCanvas.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        mTileView.cancelRender();
        viewerConstants.mScale = MathHelp.getViewPort(mDisplayX, mDisplayY, mTileView.getBaseWidth(), mTileView.getBaseHeight());
        viewerConstants.isPageWdGtHt = (width >= height);

        tileViewerUtil.setPageFactor();
        setViewPort();
        // Fit-whole-page (the smaller scale) when the page's long side matches the screen
        // orientation, else fill (the larger). Landscape flips the width-greater-than-height
        // test.
        viewerConstants.mScale = (viewerConstants.mOrientation == Configuration.ORIENTATION_LANDSCAPE ? (!viewerConstants.isPageWdGtHt) : viewerConstants.isPageWdGtHt) ? Math.min(viewerConstants.mScaleX, viewerConstants.mScaleY) : Math.max(viewerConstants.mScaleX, viewerConstants.mScaleY);

        mTileView.setScaleLimits(viewerConstants.mScale, VIEWER_ZOOM_LEVEL);
        // Back to the unrendered marker, so that onTileRenderFinish records this page's scale.
        mInitialScaleForPan = 7f;

        mTileView.updateDetailLevel(1f, filePath);
        mTileView.setShouldScaleToFit(false);
        mTileView.setScale(viewerConstants.mScale);

        createPanWindowImage();
        pageNavigationViewOn();
        initializeHeader();
        RotationUtil.getInstance().setRotationMatrices(tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight(), tileViewerUtil.getPageFactor());
        // Calibration from the previous page no longer applies.
        CalibrationLine.isCalibrated = false;
        annotObjectViewHashMap.clear();
        calibratorContainer.clear();
    }

    @Override
    public void updateSaveButton() {
        // Lets the rotation dialog enable its save button.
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
     * Reads the current document again; nothing happens when it is synced (state 2 or 3). A
     * checked document updates the job table with positional values 1 to 7 and shows a wait
     * message. Any other document starts a download when storage allows.
     */
    public void updateViewOnSwap() {
        mCurrentDocument = CommunicationUtility.getInstance().getDocumentData(String.valueOf(mCurrentDocument.getProjectDocumentID()), String.valueOf(mCurrentDocument.getDocumentRevisionID()), mCurrentDocument.getDocumentName());

        if (mCurrentDocument.getIsSynced() == 2 || mCurrentDocument.getIsSynced() == 3) {
            return;
        }

        if (mCurrentDocument.getIsChecked() != null && mCurrentDocument.getIsChecked() == 1) {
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
