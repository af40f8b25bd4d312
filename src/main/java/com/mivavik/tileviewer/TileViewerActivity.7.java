package com.mivavik.tileviewer;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.PrevPermissionUtility;
import com.mivavik.framework.utils.ProgressDialogStateListener;
import com.mivavik.framework.utils.RotationDataUtils;
import com.mivavik.imagesplit.splitter.ImageSplitterResultReceiver;
import com.mivavik.imagesplit.splitter.ImageSplitterService;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.new_folder_file.FolderLinkDetails;
import com.mivavik.projectmanagement.new_folder_file.recently_viewed.RecentlyViewedPopup;
import com.mivavik.projectmanagement.passwordapihandler.PasswordCheckCallback;
import com.mivavik.tileviewer.Utils.IndeterminateProgressDialog;
import com.mivavik.tileviewer.Utils.Utils;
import com.mivavik.tileviewer.Viewer.SelectedAnnotationPopup;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.hyperlink.HyperlinkUtils;
import com.mivavik.tileviewer.Viewer.annot.object.TextNoteObject;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerUtil;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.listeners.OnExportPrintActionClickListner;
import com.mivavik.tileviewer.Viewer.listeners.OnHypFolderFileDataFetchListener;
import com.mivavik.tileviewer.Viewer.listeners.OnMarkupListItemClickListener;
import com.mivavik.tileviewer.Viewer.pdfsearch.ContentSearchView;
import com.mivavik.tileviewer.Viewer.pdfsearch.HighlightListener;
import com.mivavik.tileviewer.Viewer.pdfsearch.HighlightTextCanvas;
import com.mivavik.tileviewer.Viewer.pdfsearch.PDFSearchEngine;
import com.mivavik.tileviewer.Viewer.rotation.RotationDialogSucessListener;
import com.mivavik.tileviewer.Viewer.rotation.RotationUpdateUtils;
import com.mivavik.tileviewer.Viewer.rotation.RotationUtil;
import com.mivavik.tileviewer.Viewer.ui.NavigationAndSaveUtility;
import com.mivavik.tileviewer.Viewer.ui.OnPrivateMarkupPublishListener;
import com.mivavik.tileviewer.Viewer.ui.TileViewerAlert;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;
import com.sbw.showcase.ShowcaseSequence;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;
import network.NetworkMonitor;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import permissions.PermissionUtils;

/**
 * The Tile Viewer class that implements the Tile Viewer feature
 */
public class TileViewerActivity extends AppCompatActivity implements TileView.OnRenderFinish,
        DrawView.OnDrawCompleted, TileView.onSingleTouchListiner, View.OnClickListener, RotationDialogSucessListener,
        OnMarkupListItemClickListener, ToolBarUtility.OnDrawItemSelect, TileView.OnTileViewScaleChanged,
        DrawView.OnSelectedAnnotMoveUp, OnExportPrintActionClickListner,
        ProgressDialogStateListener, OnHypFolderFileDataFetchListener, ImageSplitterResultReceiver.Receiver,
        JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>, RecentlyViewedPopup.OnClick, OnPrivateMarkupPublishListener, ThumbnailClickListener, HighlightListener,
        PasswordCheckCallback, Callback<ServerResponse>, View.OnLongClickListener, ShowcaseSequence.OnSequenceItemDismissedListener ,
        ShowcaseSequence.OnSkipListener, RotationUpdateUtils.RotationComplete, PermissionUtils.PermissionResultListener, NetworkMonitor.NetworkStateListener {

    private TileView mTileView;
    public DrawView mDrawView;
    public RelativeLayout scaleLayout;
    private SelectedAnnotationPopup annotationPopup;
    private IndeterminateProgressDialog mProgressDialog;
    public boolean isOnceLoaded = false, isPageOnceLoaded = false, isSnapShotHypLoaded = false;
    public float[] snapShotHypDescRect = {0, 0, 0, 0};
    private ImageSplitterResultReceiver mReceiver;
    private PDFSearchEngine searchEngine;
    private ContentSearchView contentSearchView;
    public DocumentSkysite mCurrentDocument;
    public SelectedAnnotObject mSelectedAnnotObject;
    private LinearLayout mTileViewLayout;
    private ArrayList<DocumentSkysite> currentViewDoc = new ArrayList<>(10);
    private int isFrom;
    private int folderType;
    private int shortOrder;
    private int mDisplayX = 0;
    private int mDisplayY = 0;
    private float touchX, touchY;
    private int scrollX, scrollY;
    public static int rotateTiles, viewerAngle, preExistingAngle;
    public static Enums.IsFromModule isFromModule;

    public static int textviewPadding = 10;
    private RelativeLayout mViewHeaderLayout;
    public static int MultiselectStartYaxis = 0;
    public static int MultiselectStartYaxis_phone_land = 0;
    public static int MultiselectStartYaxis_phone_potr = 0;
    private PrevPermissionUtility myPermissionUtility;
    private ViewerConstants viewerConstants = null;
    private TileViewerUtil tileViewerUtil = null;
    private TileViewerAlert tileViewerAlert = null;
    private NavigationAndSaveUtility navigationAndSaveUtility = null;
    private HighlightTextCanvas highlightTextCanvas;
    public float mInitialScaleForPan = 7f;

    String currentDocumentFolderId = "0";

    boolean isToolbarSquize = false;

    public int getMultiselectStartYaxis() {

        // The callback fires after the next layout pass, so the value returned below is the bottom
        // from an earlier layout, or 0 if none has run yet.
        mViewHeaderLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    @SuppressLint("NewApi")
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        mViewHeaderLayout.getGlobalVisibleRect(r);
                        MultiselectStartYaxis = r.bottom;

                        // Orientation 2 is landscape and 1 is portrait; each orientation keeps its
                        // own header bottom so the popup can be placed for whichever one is
                        // current.
                        if (getResources().getConfiguration().orientation == 2) {
                            MultiselectStartYaxis_phone_land = MultiselectStartYaxis;

                        }
                        if (getResources().getConfiguration().orientation == 1) {
                            MultiselectStartYaxis_phone_potr = MultiselectStartYaxis;
                        }
                        // The listener removes itself after one pass; each call registers a fresh
                        // one-shot listener, so repeated calls do not stack up listeners.
                        mViewHeaderLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        DisplayMetrics dm = new DisplayMetrics();
                        TileViewerActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);

                        // Screen diagonal in inches
                        int width = dm.widthPixels;
                        int height = dm.heightPixels;
                        // Diagonal = sqrt((widthPx/xdpi)^2 + (heightPx/ydpi)^2); for example
                        // 1080x1920 px at 440 dpi gives about 2.45 by 4.36 in, so roughly 5.0 in,
                        // which counts as a phone.
                        double wi = width / dm.xdpi;
                        double hi = height / dm.ydpi;
                        double x = Math.pow(wi, 2);
                        double y = Math.pow(hi, 2);
                        double screenInches = Math.sqrt(x + y);
                        AppLogger.debug("debug een inches : ", "" + screenInches);
                        // Only screens under 6 inches reposition the annotation popup below the
                        // header; larger screens leave it where it is.
                        if (screenInches < 6 && annotationPopup != null) {


                            try {
                                // This sleep runs on the UI thread inside a layout callback and
                                // blocks drawing and input for 150 ms.
                                Thread.sleep(150);

                                if (getResources().getConfiguration().orientation == 2) {
                                    annotationPopup.popupUpdate(MultiselectStartYaxis_phone_land);

                                }
                                if (getResources().getConfiguration().orientation == 1) {
                                    annotationPopup.popupUpdate(MultiselectStartYaxis_phone_potr);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }
                });
        // Returns the last stored value, not the one the listener above will compute.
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
     * Builds a bare annotation holding only the client ID; any other module type, or a code that
     * fromCode cannot map, yields null.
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
        // Returns a new, unattached instance, not this activity, so it has no window, views or
        // state.
        return new TileViewerActivity();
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
     * Every overload replaces mReceiver, so results from a split started earlier are delivered to
     * the newest receiver only.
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
     * The tile view stays hidden until the split result arrives and the viewer shows it again.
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
        // With no rotation, empty CSV extras are sent so the service always finds all three keys.
        if (rotateTiles > 0) {
            try {
                // Index 0 holds page numbers, 1 page angles and 2 viewer angles; if the lookup
                // throws, the intent is still sent without these extras.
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
     * Search is set up only for documents whose original extension is .pdf; otherwise searchEngine
     * stays null.
     */
    public void initializePdfSearch() {
        try {
            if (TextUtils.equals(getCurrentDocument().getOriginalExtension().toLowerCase(), ".pdf")) {
                PDFBoxResourceLoader.init(getApplicationContext());
                AppLogger.info("Resorce", "" + PDFBoxResourceLoader.getResource());
                searchEngine = new PDFSearchEngine(TileViewerActivity.this);
            }

        } catch (IOException e) {

            // If search setup fails, the search view is collapsed and its button greyed out and
            // made unclickable, so search cannot be used.
            contentSearchView.onActionViewCollapsed();
            contentSearchView.findViewById(R.id.content_search_button).setClickable(false);
            ((ImageView) contentSearchView.findViewById(R.id.content_search_button))
                    .setColorFilter(Color.LTGRAY);

        }
    }

    public void initiateFirstPageLoad() {
        boolean isDocOkToLoad = navigationAndSaveUtility.isDocOkToLoad(tileViewerUtil.getIndexInFileArray());
        if (isDocOkToLoad) {
            RotationUtil.getInstance().processRequiredRotation(TileViewerActivity.this);
            // The document is loaded again through the viewer when the first tile (the "%d_%d"
            // pattern with 0_0) is missing, a dimension is not positive, or the page index is
            // outside the stored page info list.
            if (!(new File(tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()).replace("%d_%d", "0_0")).exists())
                    || !(tileViewerUtil.getFileWidth() > 0) || !(tileViewerUtil.getFileHeight() > 0) || !(tileViewerUtil.getStorageFile().getPageInfoArray().size() > tileViewerUtil.getIndexInPageArray())) {
                if (Utils.isPasswordProtected(getCurrentDocument())) {
                    passwordRequestForFile();
                } else {
                    navigationAndSaveUtility.navigateToViewer(tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()),
                            tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight(), false, "");
                }

            } else {
                // The page factor is set only on the cached-tiles path, before the level is added,
                // since the tile sizes depend on it.
                tileViewerUtil.setPageFactor();
                if (Utils.isPasswordProtected(getCurrentDocument())) {
                    passwordRequestForFile();
                } else {
                    addLevel(tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()),
                            tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight());
                }
                // The document is marked as downloaded only when cached tiles already exist.
                FrameworkUtil.updateDocumentAfterDownload(2,
                        mCurrentDocument.getPINProjectID(), FrameworkUtil.getUserId(), mCurrentDocument.getDocumentRevisionID().toString());
            }
            initializeTextHighlightCanvas();
        }
    }


    @Override
    public boolean isProgressBarDialogCancelled() {
        return mProgressDialog.isProgressBarDialogCancelled();

    }

    public boolean isRunning(Context ctx) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns true if any running task has a base activity from this package.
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

    public void loadPreExistingHyperlinkOnPageLoad() {
        tileViewerUtil.loadMarkupOnViewer(tileViewerUtil.getPreExistingMarkup(), mTileView,
                mDrawView, scaleLayout, viewerConstants);
    }

    public void loadSnapShot() {
        isSnapShotHypLoaded = false;
        // Zooms to five times the initial pan scale before centring on the hyperlink snapshot.
        mTileView.setScale(mInitialScaleForPan * 5);
        float pageHeight, pageWidth;
        pageHeight = tileViewerUtil.getStorageFile().getPageInfoArray().get(tileViewerUtil.getIndexInPageArray()).getOriginalHeight();
        pageWidth = tileViewerUtil.getStorageFile().getPageInfoArray().get(tileViewerUtil.getIndexInPageArray()).getOriginalWidth();
        // The snapshot rectangle is rotated by the difference between the current viewer angle and
        // the page's pre-existing angle, clamped to the allowed range.
        int angleToUse = RotationDataUtils.getAngleWithLimits((viewerAngle - preExistingAngle));
        float[] rectForViewSnapshot = HyperlinkUtils.getRectForViewSnapshot(snapShotHypDescRect, tileViewerUtil.getPageFactor(), pageWidth, pageHeight,
                angleToUse);
        Matrix currentRotationMatrix = RotationUtil.getInstance().getCurrentRotationMatrix(angleToUse);
        currentRotationMatrix.mapPoints(rectForViewSnapshot);
        // After mapping, [0]+[2] and [1]+[3] add the two corners, so halving them below gives the
        // rectangle's centre; for example corners (100,200) and (300,400) give centre (200,300).
        rectForViewSnapshot[0] = rectForViewSnapshot[0] + rectForViewSnapshot[2];
        rectForViewSnapshot[1] = rectForViewSnapshot[1] + rectForViewSnapshot[3];
        mTileView.scrollToAndCenter(rectForViewSnapshot[0] / 2, rectForViewSnapshot[1] / 2);

    }

    public TextNoteObject makeTextView(TextNoteObject textNoteObject,
                                       AnnotColor colrobject, AnnotColor backgroundColrobject, boolean isRGBColor) {

        TextView tv = new TextView(this);
        Spanned text = textNoteObject.getContent();
        // With empty content the TextView is still attached but left without font, colour or size.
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
            // A fixed 100x100 size is set here; the final size is expected to be set elsewhere.
            tv.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
        }
        textNoteObject.setTextView(tv);
        return textNoteObject;
    }

    public void modifyLoad() {

        if (isPageOnceLoaded) {
            isPageOnceLoaded = false;
        }
        if (isOnceLoaded) {
            isOnceLoaded = false;
        }

    }

    public void navigateToFolder(FolderSkysite _folderDetails) {
        isFrom = Enums.FromCode.ISFROMFOLDER.getCode();
        // The page number handed on is 1-based, one more than the index in the page array.
        finishTileViewer(new FolderLinkDetails(mCurrentDocument, _folderDetails,
                currentViewDoc, folderType, tileViewerUtil.getIndexInPageArray() + 1, shortOrder, isFrom), _folderDetails.getProjectFolderID(), _folderDetails.getFolderType());

    }


    @Override
    public void newHitListener(int page) {


        // Only the first hit page closes the progress dialog and centres the view on its first
        // hit; every call redraws the highlights.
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
        if (isFromModule != null) {
            switch (isFromModule) {

                case PUNCH_ANNOT:
                    handlePunchAttachment(requestCode, resultCode, intent);
                    break;
                case PHOTO_ANNOT:
                    handlePhotoAnnotAttachment(requestCode, resultCode, intent);
                    // Only the photo annotation flow resets the module flag here; punch and RFI
                    // keep it set after handling.
                    isFromModule = Enums.IsFromModule.NONE;
                    break;
                case RFI_ANNOT:
                    handleRfiAttachment(requestCode, resultCode, intent);
                    break;
            }
        }
        // Request code 99 always closes the keyboard, whatever the module flag is.
        if (requestCode == 99) {
            com.mivavik.tileviewer.Viewer.annotutils.Utils.closeOrHideKeyboard(this);
        }
    }

    @Override
    public void onBackPressed() {
        // A page number still being edited is reset before the unsaved-changes checks run.
        if (navigationAndSaveUtility.edDocNo.isFocused()) {
            navigationAndSaveUtility.resetNavPageNo();
        }
        // Unsaved markup is checked before unsaved photo annotations; the viewer closes only when
        // neither exists.
        if (navigationAndSaveUtility.isUnsavedMarkerExist()) {
            navigationAndSaveUtility.showBackDialogForUnsavedMarkup();
        } else if (navigationAndSaveUtility.isUnsavedPhotoAnnotExist()) {
            navigationAndSaveUtility.showDialogForUnsavedPhotoAnnot();
        } else {
            // currentDocumentFolderId must be numeric text, or parseLong throws.
            finishTileViewer(null, Long.parseLong(currentDocumentFolderId), folderType);
            System.runFinalization();
            System.gc();
        }
    }
}
