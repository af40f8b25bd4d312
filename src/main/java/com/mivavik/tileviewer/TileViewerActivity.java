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

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.Enums;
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

/**
 * Full-screen drawing viewer for one document page: renders tiles, annotations, search highlights,
 * rotation and a first-run tutorial. Many fields are public so helper utilities can reach them
 * directly.
 */
public class TileViewerActivity extends AppCompatActivity implements TileView.OnRenderFinish,
        DrawView.OnDrawCompleted, TileView.onSingleTouchListiner, View.OnClickListener,
        RotationDialogSucessListener, OnMarkupListItemClickListener, ToolBarUtility.OnDrawItemSelect,
        TileView.OnTileViewScaleChanged, DrawView.OnSelectedAnnotMoveUp, OnExportPrintActionClickListner, ProgressDialogStateListener, OnHypFolderFileDataFetchListener,
        ImageSplitterResultReceiver.Receiver, JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>,RecentlyViewedPopup.OnClick, OnPrivateMarkupPublishListener, ThumbnailClickListener, HighlightListener, PasswordCheckCallback, Callback<ServerResponse>, View.OnLongClickListener, ShowcaseSequence.OnItemShownListener, ShowcaseSequence.OnItemDismissedListener, RotationUpdateUtils.RotationComplete, PermissionUtils.PermissionCallback, NetworkMonitor.NetworkStateListener {

    private static final String TAG = TileViewerActivity.class.getSimpleName();
    /**
     * Reference resolution for computing scale, set apart from SERVER_IMAGE_RESOLUTION (8192), the
     * pixel size of the images the server provides.
     */
    public static final int BASE_RESOLUTION_FOR_SCALE = 4196;
    /**
     * These angles are static, so they are shared by every instance and persist after the activity
     * is destroyed; any new instance starts from the last values rather than zero.
     */
    public static int tileAngle = 0;
    public static int pageAngle = 0;
    public static int rotateTiles = 0;
    public static int viewerAngle = 0;
    public static Enums.IsFromModule isFromModule;
    public static final int SERVER_IMAGE_RESOLUTION = 8192;
    public static int pageCount = 0;
    public static int textviewPadding = 10;
    /**
     * Static, so the value reflects whichever instance changed it last, not a particular activity
     * object.
     */
    private static boolean isActivityRunning = false;
    public static final String TOTAL_FOLDER_COUNT = "total_folder_count";

    public static final String TOTAL_DOCUMENT_COUNT = "total_document_count";

    public static final String TOTAL_PROJECT_SIZE = "total_project_size";
    public static final String ACTION_UPDATE_PROJECT_INFO = "action_update_project_info";

    public static int preExistingAngle = 0;

    public static int MultiselectStartYaxis = 0;
    public static int MultiselectStartYaxis_phone_land = 0;
    public static int MultiselectStartYaxis_phone_potr = 0;

    /**
     * Zoom factor used by the viewer, kept separate from mInitialScaleForPan, which starts at
     * 7.0f.
     */
    private static final float VIEWER_ZOOM_LEVEL = 6.0f;

    private float touchX, touchY;
    private float x11, x22, y11, y22;
    private int scrollX, scrollY;
    private int statusBarHeight;
    public int counter;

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

    public ArrayList<AnnotObject> arryObj = new ArrayList<AnnotObject>();
    public ArrayList<AnnotObject> markArrayObj = new ArrayList<AnnotObject>();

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

    private IndeterminateProgressDialog mProgressDialog;
    private MyCircularDialog mProgressDialog2;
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
    boolean isPanWindowDimensionToBeChanged = false;
    private boolean mFlagFileDownloadInitiated;
    public boolean isOnceLoaded = false;
    public boolean isPageOnceLoaded = false;
    public boolean isSnapShotHypLoaded = false;
    public float[] snapShotHypDescRect = new float[]{0, 0, 0, 0};
    public boolean isCloseFromdashBoard = false;
    public boolean isCloseFromdashBoardGotoFolderFile = false;
    public ArrayList<Long> mDocumentsToNavigate = new ArrayList<>();
    private AlertDialog dialog = null;
    /**
     * Counts down from 3 with each password attempt. Reset it whenever a new document is opened,
     * or a later file inherits the earlier count.
     */
    private int passwordAttemptsLeft = 3;
    private PasswordStatusChecker passwordStatusChecker;
    public Enums.FilePageNavigation prevDocCode = null;
    public boolean isFileFromLatestDocument = false;
    private LoadAllAnnotationUtil loadAllAnnotationUtil;
    private ProgressDialogStateListener mListener;
    private boolean isDownloading = false;
    private AsyncTask dAsyncTask;
    private PunchRfiPhotoRefreshAsync punchRfiPhotoRefreshAsync;

    private String viewTag = "";
    /**
     * The 10 is only an initial capacity; the list starts empty and grows past ten as needed.
     */
    private ArrayList<DocumentSkysite> currentViewDoc = new ArrayList<>(10);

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
     * Ids are kept as strings, with "0" as the value before a document is loaded.
     */
    String currentDocumentFolderId = "0";
    String documentRevisionId = "0";
    String GUID = "";
    private boolean mIsPagination = false;
    int removecount = 0;
    private int mPixelFloatValue = 1;
    public float mInitialScaleForPan = 7.0f;
    private boolean isTileRenderFinished = false;
    private String pathName = "";
    private int X = 0, Y = 0;
    private boolean showSequence = true;
    private boolean isPageNavigationClosed = false;
    private boolean isFileNavigationClosed = false;

    private Object activeProjectManagementTool;
    private FolderFileActivityInterface folderFileActivityInterface;
    private boolean isFromSearchList;
    private int isFrom;
    private int initialPageIndex;
    public DocumentSkysite prevDocument;
    private boolean isNavigationBtnRoot = false;
    public TextView mTxtViewDocumentName;
    private LinearLayout savelayout;
    private boolean mIsCreatePhotoAnnot = false;

    private OnSwipeTouchListener mOnSwipeTouchListener;
    private OnSwipeTouchListener lockedSwipeTouchListener;

    public ArrayList<Long> navList = new ArrayList<>();


    /**
     * Responds to job-progress broadcasts. It reacts only to job type 0, and only when the
     * finished object is the document being shown, so finished downloads for other documents are
     * ignored.
     */
    private BroadcastReceiver mFileDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent!= null) {
                // The extras map is required; without it the broadcast has nothing to act on and
                // is dropped.
                HashMap<String, Object> mapProgressArgs = (HashMap<String, Object>) intent.getSerializableExtra("MAPJOBPROGRESS");
                if( mapProgressArgs == null ) {
                    return;
                }
                // Unboxing fails with an exception if "JOBTYPE" is missing, so senders must always
                // include it.
                int nJobType = (int)mapProgressArgs.get("JOBTYPE");
                switch (nJobType) {
                    case 0: {
                        // The progress bar is hidden for any type-0 job, even one that belongs to
                        // another document.
                        pageDnldProgress.setVisibility(View.GONE);
                        // Guards the page index against the page array so that the file lookup
                        // below cannot go out of range.
                        if((tileViewerUtil.getStorageFile().getPageInfoArray() != null) && (tileViewerUtil.getStorageFile().getPageInfoArray().size() > tileViewerUtil.getIndexInPageArray()) ) {
                            // The object id arrives as a string, so the document id is converted
                            // to a string before the equals comparison.
                            if (mapProgressArgs.get("OBJECTID").equals(String.valueOf(mCurrentDocument.getProjectDocumentID()))) {
                                // Viewer flags 2 and 3 display the file in this viewer at its
                                // stored width and height; every other flag sends it to an
                                // external application.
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

    public RelativeLayout searchScaleLayout;


    private RelativeLayout navigationBtnRoot;
    public RelativeLayout rlDownloadInitContainer;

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

    private Configuration newConfig;
    private BottomSheetDialog backOptionBottomSheet;
    private PopupWindow backOptionPopupWindo;
    private ShowcaseSequence sequence;
    private int shortOrder = 0;
    private EditText edt_doc_no;
    private EditText edTxtPasswd;
    private View relative_act;
    private TutorialDialogFragment tutorialDialogFragment;
    private TutorialUtils tutorialUtils;

    boolean mViewPanWindowLayoutFLG = false;
    private DocumentSkysite HyperNavDocument = null;
    private int HyperNavPageNo = 1;

    private PrevPermissionUtility myPermissionUtility;
    private int folderType;
    private PermissionUtils appPermissionAPI;
    boolean isToolbarSquize = false;

    boolean downloadedinSilent = false;
    /**
     * Height in pixels beyond which a change in layout is treated as the on-screen keyboard.
     */
    final int MIN_KEYBOARD_HEIGHT_PX = 150;

    private ShowcaseView itemView = null;
    boolean mCloseBackButton = false;
    /**
     * Handler created on the thread that builds the activity (the main thread), so startTutorial
     * runs on the UI thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            startTutorial();
        }
    };

    /**
     * Separate handler for configuration-change work, so it can be cancelled independently of the
     * tutorial start.
     */
    private Handler mConfigHandler = new Handler();
    // Continues the tutorial on the square tool once the configuration has changed
    private Runnable mConfigRunnable = new Runnable() {

        @Override
        public void run() {
            // Phones get the extra square-tool step below. Tablets only close the current item and
            // then restart the sequence.
            if (!FrameworkUtil.isTablet(TileViewerActivity.this)) {
                // Reads newConfig, which must be assigned before this runnable is posted; if it is
                // null this line throws.
                boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
                // If the square tool is already the current target, the popup is open, so the
                // sequence simply continues instead of adding a duplicate step.
                if (ToolBarUtility.getInstance().popView != null
                        && ((ViewTarget) itemView.getTarget()).getView()
                        == ToolBarUtility.getInstance().popView.findViewById(R.id.imageView_square)) {
                    // Dismiss with -1 closes the current showcase item without advancing to a
                    // numbered step.
                    onDismiss(itemView, -1);
                    // Listeners are attached again before each start so that shown and dismissed
                    // events come back to this activity.
                    sequence.setOnItemShownListener(TileViewerActivity.this);
                    sequence.setOnItemDismissedListener(TileViewerActivity.this);
                    sequence.start();
                    return;
                }
                // open the square tool group so that its popup can be pointed at
                findViewById(isLandscape ? R.id.imageView_group_squareH : R.id.imageView_group_square).performClick();
                // Clearing the rectangle-tap state keeps the programmatic click above from being
                // counted as the user's tap.
                tutorialUtils.setRectTapState(false);
                // When the popup or its square button did not appear, return without starting the
                // sequence, so it is not pointed at a missing view.
                if (ToolBarUtility.getInstance().popView == null
                        || ToolBarUtility.getInstance().popView.findViewById(R.id.imageView_square) == null) {
                    return;
                }
                // The new step targets the square button inside the popup that the click above
                // opened; it exists only after that click.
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

}
