package com.mivavik.tileviewer;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.PriorityTableEnum;
import com.mivavik.framework.utils.ProgressDialogStateListener;
import com.mivavik.framework.utils.TutorialUtils;
import com.mivavik.imagesplit.splitter.ImageSplitterResultReceiver;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.new_folder_file.recently_viewed.RecentlyViewedPopup;
import com.mivavik.projectmanagement.passwordapihandler.PasswordCheckCallback;
import com.mivavik.tileviewer.Utils.LoadAllAnnotationUtil;
import com.mivavik.tileviewer.Utils.Utils;
import com.mivavik.tileviewer.Viewer.AddEditAnnot;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.annot.calibration.CalibrationUpdater;
import com.mivavik.tileviewer.Viewer.annotutils.PanWindow;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerPopupUtils;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerUtil;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.listeners.OnExportPrintActionClickListner;
import com.mivavik.tileviewer.Viewer.listeners.OnHypFolderFileDataFetchListener;
import com.mivavik.tileviewer.Viewer.listeners.OnMarkupListItemClickListener;
import com.mivavik.tileviewer.Viewer.pdfsearch.HighlightListener;
import com.mivavik.tileviewer.Viewer.rotation.RotationDialogSucessListener;
import com.mivavik.tileviewer.Viewer.rotation.RotationUpdateUtils;
import com.mivavik.tileviewer.Viewer.rotation.RotationUtil;
import com.mivavik.tileviewer.Viewer.ui.NavigationAndSaveUtility;
import com.mivavik.tileviewer.Viewer.ui.OnPrivateMarkupPublishListener;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;
import com.sbw.showcase.ShowcaseSequence;
import com.sbw.showcase.ShowcaseView;

import infolink.arc.com.arcuiutils.Tutorial.TutorialDialogFragment;
import infolink.arc.com.arcuiutils.popup.PopupUtils;

import logging.AppLogger;
import network.NetworkMonitor;
import permissions.PermissionUtils;
import target.ViewTarget;

public class TileViewerActivity extends AppCompatActivity implements TileView.OnRenderFinish, DrawView.OnDrawCompleted,TileView.onSingleTouchListiner, View.OnClickListener,RotationDialogSucessListener
        ,OnMarkupListItemClickListener,ToolBarUtility.OnDrawItemSelect, TileView.OnTileViewScaleChanged
        , DrawView.OnSelectedAnnotMoveUp, OnExportPrintActionClickListner, ProgressDialogStateListener, OnHypFolderFileDataFetchListener
        ,ImageSplitterResultReceiver.Receiver, JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>, RecentlyViewedPopup.OnClick
        , OnPrivateMarkupPublishListener ,ThumbnailClickListener, HighlightListener, PasswordCheckCallback,Callback<ServerResponse>,View.OnLongClickListener ,
        ShowcaseSequence.OnStepListener, ShowcaseSequence.OnSequenceListener, RotationUpdateUtils.RotationComplete, PermissionUtils.PermissionCallback, NetworkMonitor.NetworkListener {
    private static final String TAG = TileViewerActivity.class.getSimpleName();
    private PermissionUtils appPermissionAPI;
    public ImageView back;
    private PopupWindow backOptionPopupWindo;
    public Display display;
    private LoadAllAnnotationUtil loadAllAnnotationUtil;
    public DrawView mDrawView;
    private RelativeLayout mPanwindow;
    private TileView mTileView;
    private RelativeLayout mViewHeaderLayout;
    private RelativeLayout navigationBtnRoot;
    private Configuration newConfig;
    public PopupUtils popupUtils;
    private int scrollX;
    private int scrollY;
    public TileViewerPopupUtils tileViewerPopupUtils;
    public Enums.FilePageNavigation prevDocCode = null;
    private String viewTag = "";
    private int mDisplayX = 0;
    private int mDisplayY = 0;
    private ViewerConstants viewerConstants = null;
    private TileViewerUtil tileViewerUtil = null;
    private NavigationAndSaveUtility navigationAndSaveUtility = null;
    public float mInitialScaleForPan = 7.0F;

    /** This Method will be get called each time when scroll will get change.**/
    @Override
    public void onChangeViewPort(int l, int t, int oldl, int oldt) {
        // this is required to maintain pan window state on any of the configuration change... and device orientation change.. we need to recal the pan window image on each scroll change.
        if(mInitialScaleForPan > 0 && mInitialScaleForPan < 7) {
            scrollX = l;
            scrollY = t;
            float mCurrentTouch[];

            // we need to get current left and top pos of current view port.
            mCurrentTouch = tileViewerUtil.getCurrentPos(0, 0);

            PanWindow panWindow = new PanWindow();
            // Passes the page's scaled width and height together with its current on-screen
            // left/top and right/bottom, i.e. left + fileWidth*mScale and top + fileHeight*mScale.
            // For example, a 1000-wide page at mScale 0.5 spans 500 pixels from mCurrentTouch[0].
            float val[] = panWindow.setPanRectBounds(mTileView.getWidth(),mTileView.getHeight(),mScale,tileViewerUtil.getFileWidth()*mScale,tileViewerUtil.getFileHeight()*mScale,
                    mCurrentTouch[0],mCurrentTouch[1],mCurrentTouch[0] + tileViewerUtil.getFileWidth()*mScale,mCurrentTouch[1] + tileViewerUtil.getFileHeight()*mScale,mInitialScaleForPan);
            // The four values from setPanRectBounds are passed to setPanImage in the same order
            // they are returned.
            setPanImage(val[0],val[1],val[2],val[3]);
        }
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
        // While a persistent popup is shown, all clicks are ignored, and other popups are left as
        // they are.
        if (isPersistantPopupExist())
            return;
        // Any open popups are removed before the clicked action opens its own.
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
    float mScale;
    private int statusBarHeight;

    /** This method will be get called when orientation get changed on this activity,
     * we need to handle many thing when user change orientation
     * @param newConfig - holds the configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.newConfig = newConfig;
        // call this to get the current scale of the rendered tiles on canvas for the current doc.
        AppLogger.debug(TAG, "Scale -> " + mTileView.getScale());
        FrameworkUtil.setCurrentScale(mTileView.getScale());

        // below code is to get the drawing rect of the current tile view so that we can set the same once the orientation get change.
        Rect visibleRect = new Rect();
        mTileView.getDrawingRect(visibleRect);

        Utils.hideKeyboard(this);
        // Header rebuild and annotation reload are done under the activity lock so the tag read
        // from loadAllAnnotationUtil is the one passed back to it.
        synchronized (this) {
            viewTag = loadAllAnnotationUtil.getTag();

            // On phones the header is inflated again for the new orientation, which means the
            // header views must be re-bound and the show-all state re-applied.
            if (!NetworkMonitor.getInstance().isTablet()){
                mViewHeaderLayout.removeAllViews();
                LayoutInflater li = LayoutInflater.from(this);
                View mViewHeader = li.inflate(R.layout.tileviewer_new_header, null, false);
                mViewHeaderLayout.addView(mViewHeader);

                initializeHeader();
                enableDisableShowAll();
            }

            loadAllAnnotationUtil.loadAllAnnotationUtil(viewTag);
        }
        // The draw view saves its state before the viewport and display size change, and is
        // refreshed by updateDataOnConfigChange further down.
        mDrawView.beforeConfigChange();

        setViewPort();

        mDisplayX = display.getWidth();
        // Usable height excludes the status bar.
        mDisplayY = display.getHeight()-statusBarHeight;

        // In portrait the minimum scale becomes the height-fit scale mScaleY. The view is reset to
        // fit when it was sitting at the landscape fit scale or when the pan window is hidden.
        if(viewerConstants.mOrientation != Configuration.ORIENTATION_LANDSCAPE){

            viewerConstants.mScale = viewerConstants.mScaleY ;
            if ((mTileView.getScale() == viewerConstants.mScaleX) || mPanwindow.getVisibility() == View.GONE) {
                mInitialScaleForPan = 7.0f;
                mTileView.setShouldScaleToFit();
                mTileView.setScale(viewerConstants.mScaleY);
            }
        } else {
            viewerConstants.mScale = viewerConstants.mScaleX;
            if(viewerConstants.isPageWdGtHt){
                // Landscape with a page wider than tall: fit to width whenever the view is zoomed
                // out below width-fit, or when the pan window is hidden.
                if ((mTileView.getScale() < viewerConstants.mScaleX) || (mPanwindow.getVisibility() == View.GONE)) {
                    mInitialScaleForPan = 7.0f;
                    mTileView.setShouldScaleToFit();
                    mTileView.setScale(viewerConstants.mScaleX);
                }
            } else {
                if ((mTileView.getScale() <= viewerConstants.mScaleY) || (mPanwindow.getVisibility() == View.GONE)) {
                    mInitialScaleForPan = 7.0f;
                    // Landscape portrait-shaped page: applies the width-fit scale mScaleX even
                    // though the test compares against mScaleY, so a page zoomed no further than
                    // the height-fit scale is snapped to width-fit.
                    mTileView.setShouldScaleToFit();
                    mTileView.setScale(viewerConstants.mScaleX);
                }
            }
        }

        // set slide limit by setting scaleMax and scaleMin value
        mTileView.setScaleLimits(viewerConstants.mScale, 6);

        AppLogger.debug(TAG, "Scale -> " + mTileView.getScale());
        // The scale captured into FrameworkUtil at the start of this method is re-applied here,
        // after setScaleLimits, so the user's zoom survives the rotation when it lies within the
        // new limits; the fit-to-screen branches above only matter when that saved scale is out of
        // range.
        mTileView.setScale(FrameworkUtil.getCurrentScale());
        // Re-centres on the centre of the drawing rect captured before the layout changed, keeping
        // the same part of the page in view across the rotation.
        mTileView.scrollToAndCenter(visibleRect.centerX(), visibleRect.centerY());
        navigationAndSaveUtility.onConfigurationChanged();
        ToolBarUtility.getInstance().updateViewOnConfigChange();

        if (tileViewerUtil != null)
            tileViewerUtil.onConfigurationChanged(getResources().getConfiguration());
        mDrawView.updateDataOnConfigChange();
        getMultiselectStartYaxis();
        // A back-options popup that was open is dismissed and reopened after 100 ms by clicking
        // back again, so it is laid out for the new orientation.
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
            // Toolbar and popup repositioning waits 500 ms so the new layout has been measured
            // first.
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

        // A tutorial sequence that is still running is restarted. With no current item the start
        // runnable is re-posted; otherwise the config runnable is re-posted and the sequence is
        // resumed. removeCallbacks first keeps repeated rotations from stacking up posts.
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
        // Intent values are read before initialize and before the page-array index is used for
        // rotation angles just below.
        getIntentValues();
        initialize();
        NetworkMonitor.getInstance().addListener(TAG, this);

        ToolBarUtility.getInstance().init(this);

        // Page numbers passed to rotation are 1-based, while the page-array index is 0-based.
        RotationUtil.getInstance().getAngles( getCurrentDocument(), tileViewerUtil.getIndexInPageArray() + 1 );
        initializePdfSearch();
        initiateFirstPageLoad();
        // The tutorial dialog is shown 800 ms after creation, and only in safe mode or on the
        // first-install count. It is not shown when a dialog already exists.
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

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect windowVisibleDisplayFrame = new Rect();
            private int lastVisibleDecorViewHeight;

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                final int visibleDecorViewHeight = windowVisibleDisplayFrame.height();

                // Compares the visible window height with the previous layout pass; a change
                // larger than 150 pixels is treated as the soft keyboard opening or closing. The
                // first pass only records the height.
                if (lastVisibleDecorViewHeight != 0) {
                    if (lastVisibleDecorViewHeight > visibleDecorViewHeight + 150) {
                        // Calculate the displayed height of the decor view
                        int currentHeight = decorView.getHeight();
                        int displayHeight = windowVisibleDisplayFrame.bottom;

                    } else if (lastVisibleDecorViewHeight + 150 < visibleDecorViewHeight) {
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
        // Rendering is cancelled before the tiles are cleared so no render writes into the cleared
        // canvas group.
        mTileView.cancelRender();
        mTileView.getTileCanvasViewGroup().clear();

        CalibrationUpdater.resetAllMeasurement(this);
        NetworkMonitor.getInstance().removeListener(TAG, this);
        super.onDestroy();
    }


    private ShowcaseSequence sequence;
    private boolean showSequence = true;
    private TutorialDialogFragment tutorialDialogFragment;
    private TutorialUtils tutorialUtils;
    private ShowcaseView itemView;
    private Handler mHandler;
    private Runnable mRunnable;
    private Handler mConfigHandler;
    private Runnable mConfigRunnable;
    private boolean isPageNavigationClosed = false;
    private boolean isFileNavigationClosed = false;
    private boolean isNavigationBtnRoot = false;

    @Override
    public void onDismiss(ShowcaseView itemView, int position) {
        // Once showSequence is false, later dismiss events are ignored and no further tutorial
        // steps are added.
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
                // The group button is clicked twice; the popView with the square tool is checked
                // immediately afterwards to add the next step.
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
                // The navigation bar (and, on phones, the navigation button root) is made visible
                // only for this step, and the flags record it so it can be hidden again
                // afterwards.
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

            // At the navigation bar step the edit state is cleared and the draw view is detached,
            // so no annotation stays selected after the tutorial.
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
                // Tablets get one more step for the file navigation layout. Phones end the
                // sequence here.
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
                    // For viewer flag 3 the toolbar is hidden once the tutorial ends.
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
        // If the password is accepted the file is downloaded. If it is rejected, navigation goes
        // back to the previous document, which relies on prevDocCode having been set.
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

}
