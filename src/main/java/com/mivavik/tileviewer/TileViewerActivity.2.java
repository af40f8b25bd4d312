package com.mivavik.tileviewer;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.ProgressDialogStateListener;
import com.mivavik.imagesplit.splitter.ImageSplitterResultReceiver;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.new_folder_file.FolderFileActivityInterface;
import com.mivavik.projectmanagement.new_folder_file.recently_viewed.RecentlyViewedPopup;
import com.mivavik.projectmanagement.passwordapihandler.PasswordCheckCallback;
import com.mivavik.tileviewer.Utils.LoadAllAnnotationUtil;
import com.mivavik.tileviewer.Utils.Utils;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.hyperlink.CommunicationUtility;
import com.mivavik.tileviewer.Viewer.annot.photo.ViewerPhotoUtils;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sbw.showcase.ShowcaseSequence;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.AppLogger;
import network.NetworkMonitor;
import permissions.PermissionUtils;

/**
 * The activity which hosts the View {@link TileView} and controls its behavior
 */
public class TileViewerActivity extends AppCompatActivity implements TileView.OnRenderFinish, DrawView.OnDrawCompleted,
        TileView.onSingleTouchListiner, View.OnClickListener, RotationDialogSucessListener, OnMarkupListItemClickListener,
        ToolBarUtility.OnDrawItemSelect, TileView.OnTileViewScaleChanged, DrawView.OnSelectedAnnotMoveUp,
        OnExportPrintActionClickListner, ProgressDialogStateListener,
        OnHypFolderFileDataFetchListener, ImageSplitterResultReceiver.Receiver, JobCallBack<DownloadInfo>,
        InterMidiateCall<DownloadInfo>, RecentlyViewedPopup.OnClick,
        OnPrivateMarkupPublishListener, ThumbnailClickListener, HighlightListener, PasswordCheckCallback, Callback<ServerResponse>, View.OnLongClickListener, ShowcaseSequence.OnShowcaseListener, ShowcaseSequence.OnShowcaseActionListener, RotationUpdateUtils.RotationComplete, PermissionUtils.PermissionListener,
        NetworkMonitor.NetworkStateListener {

    public String pinPrjId;
    private TileView mTileView;
    private NavigationAndSaveUtility navigationAndSaveUtility = null;
    private PopupWindow backOptionPopupWindo;
    private BottomSheetDialog backOptionBottomSheet;
    private FolderFileActivityInterface folderFileActivityInterface;
    private LoadAllAnnotationUtil loadAllAnnotationUtil;
    private RotationDialog rotationDialog;
    public TextView tvRecentlyViewed, tvExport,
            tvViewAnnot;
    public ImageView ivRecentlyViewed, ivExport, ivAnnotList, ivViewAllAnnot;
    private ArrayList<DocumentSkysite> currentViewDoc = new ArrayList<>(10);
    public RelativeLayout scaleLayout;
    private int mDisplayX = 0, mDisplayY = 0;

    public ArrayList<AnnotObject> arryObj = new ArrayList<>();
    public ArrayList<AnnotObject> markArrayObj = new ArrayList<>();

    private ViewerConstants viewerConstants = null;
    private TileViewerUtil tileViewerUtil = null;
    String currentDocumentFolderId = "0";
    String documentRevisionId = "0";
    public boolean isOnceLoaded = false, isPageOnceLoaded = false, isSnapShotHypLoaded = false, isCloseFromdashBoard = false,
            isCloseFromdashBoardGotoFolderFile = false;

    public DocumentSkysite prevDocument, mCurrentDocument;

    public ArrayList<Long> mDocumentsToNavigate = new ArrayList<>();
    private boolean fromLinkedFolder;
    boolean mCloseBackButton;
    private int isFrom, folderType, shortOrder;
    private String pathFolderId;
    public float mInitialScaleForPan = 7.0f;
    private int initialPageIndex;
    private boolean isFromSearchList;
    private String pathName = "";
    private DocumentSkysite HyperNavDocument = null;


    /**
     * Reloads the viewer in place with another document, or hands it off or downloads it. Only
     * isSynced 2 or 3 is treated as locally available; anything else starts a download, if free
     * memory allows.
     */
    private void LoadToDocument(DocumentSkysite documentSkysite, List<Long> docRvsnIds2, int currentPageNo) {
        if (documentSkysite.getIsSynced() == 2 || documentSkysite.getIsSynced() == 3) {
            // Only ".pdf" files (compared ignoring case) are rendered in the TileView. Every other
            // extension is copied out and offered to an external app.
            if (documentSkysite.getOriginalExtension().equalsIgnoreCase(".pdf")) {
                // The result of this equals() is discarded, so the line has no effect on state.
                tileViewerUtil.getStorageFile().getFileId().equals(String.valueOf(documentSkysite.getProjectDocumentID()));
                currentDocumentFolderId = String.valueOf(documentSkysite.getProjectFolderID());
                documentRevisionId = String.valueOf(documentSkysite.getDocumentRevisionID());
                pinPrjId = String.valueOf(documentSkysite.getPINProjectID());
                pathName = documentSkysite.getPathName();
                pathFolderId = documentSkysite.getPathFolderID();

                // docRvsnIds is allocated but never filled or read; navigation uses
                // mDocumentsToNavigate.
                long[] docRvsnIds = new long[docRvsnIds2.size()];
                // The navigation list is replaced, not merged, so it holds exactly the ids passed
                // in.
                mDocumentsToNavigate.clear();
                for (int i = 0; i < docRvsnIds2.size(); i++) {
                    mDocumentsToNavigate.add(docRvsnIds2.get(i));
                }

                // The outgoing document is kept in prevDocument before mCurrentDocument is
                // reloaded from the database for the current user.
                prevDocument = mCurrentDocument;
                mCurrentDocument = Utils.getDocumentFromDb(
                        documentSkysite.getDocumentRevisionID(),
                        documentSkysite.getProjectDocumentID(),
                        FrameworkUtil.getUserId());
                // currentPageNo is treated as 1-based, and 0 is kept as 0. Page 3 gives index 2;
                // pages 0 and 1 both give index 0.
                initialPageIndex = currentPageNo;
                if (initialPageIndex > 0) {
                    initialPageIndex = currentPageNo - 1;
                }
                // These flags must be reset before initialize() so the one-time hyperlink and
                // annotation loads in afterPunchRfiPhotoRefreshed run again for the new document.
                isFromSearchList = false;
                isOnceLoaded = false;
                isPageOnceLoaded = false;
                // Old annotation views and lists are cleared first; otherwise the previous
                // document's markups would stay on the new page.
                getTileViewerUtil().clearAllList(scaleLayout, arryObj, markArrayObj);
                initialize();
                updateLevel(tileViewerUtil.getFilePathForOriginalFileName(tileViewerUtil.getIndexInPageArray()),
                        tileViewerUtil.getFileWidth(),
                        tileViewerUtil.getFileHeight(), true);
            } else {
                try {
                    // This branch reads HyperNavDocument, not the documentSkysite parameter, so
                    // HyperNavDocument must be set before a non-PDF is opened. A null value throws
                    // inside the try and is only logged.
                    String path = FrameworkUtil.createNewFolder("INFOLINK_OPEN_FILE", this) + "/" + HyperNavDocument.getDocumentName() + HyperNavDocument.getOriginalExtension();
                    File outputFile = new File(path);
                    File sourceFile = null;

                    sourceFile = new File(FrameworkUtil.getDownloadPath(HyperNavDocument.getOriginalFileName(), String.valueOf(HyperNavDocument.getPINProjectID())).getAbsolutePath() + "/" + HyperNavDocument.getOriginalFileName() + HyperNavDocument.getOriginalExtension());

                    Utils.exportFile(sourceFile, outputFile);

                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);

                    intent.setDataAndType(Uri.parse("file://" + outputFile.getAbsolutePath()), "*/*");
                    startActivity(Intent.createChooser(intent, "Select Application"));
                } catch (Exception e) {
                    AppLogger.d("error", e.toString());
                }
            }

        } else {
            if (FrameworkUtil.isFreeMemoryAvailable()) {
                showSnackMessage("File is being prepared for online view", 0);
                // The download uses the database copy of the document, not the object that was
                // passed in.
                downloadAsyncTask(Utils.getDocumentFromDb(
                        documentSkysite.getDocumentRevisionID(),
                        documentSkysite.getProjectDocumentID(),
                        FrameworkUtil.getUserId()));
            } else {
                showSnackMessage(getResources().getString(R.string.insufficient_storage_msg),
                        0);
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
        // Sets up the page as the single detail level, computes the fit scale from the display
        // size and page shape, then applies scale limits and the initial scale.
        viewerConstants.isToBeScaled = true;
        enableTitleBar();
        addInCurrentViewList(tileViewerUtil.convertDocumetFromStorageFile(tileViewerUtil.getStorageFile()));
        // set the matrices
        RotationUtil.getInstance().setRotationMatrices(tileViewerUtil.getFileWidth(), tileViewerUtil.getFileHeight(),
                tileViewerUtil.getPageFactor());
        // setSize must run before getBaseWidth/getBaseHeight are read for the viewport scale. Any
        // render in progress is cancelled, so tiles from the old size are not drawn.
        mTileView.setSize(fileWidth, fileHeight);
        mTileView.cancelRender();
        viewerConstants.mScale = MathHelp.getViewPort(mDisplayX, mDisplayY,
                mTileView.getBaseWidth(), mTileView.getBaseHeight());
        // A square page counts as wider than tall.
        viewerConstants.isPageWdGtHt = (fileWidth >= fileHeight);
        tileViewerUtil.setPageFactor();
        setViewPort();
        // pick the default scale from mScaleX and mScaleY depending on orientation and page shape
        viewerConstants.mScale = ((viewerConstants.mOrientation == Configuration.ORIENTATION_LANDSCAPE)
                ? (!viewerConstants.isPageWdGtHt) : viewerConstants.isPageWdGtHt) ? Math.min(viewerConstants.mScaleX,
                viewerConstants.mScaleY) : Math.max(viewerConstants.mScaleX, viewerConstants.mScaleY);
        // The minimum zoom is the fit scale and the maximum is 6x. mInitialScaleForPan is reset to
        // 7.0 for each new page.
        mTileView.setScaleLimits(viewerConstants.mScale, 6f);
        mInitialScaleForPan = 7.0f;

        mTileView.addDetailLevel(1f, path);

        // Scale-to-fit is turned off so the scale computed here is not overridden by the view.
        mTileView.setShouldScaleToFit(false);

        mTileView.setScale(viewerConstants.mScale);
        createPanWindowImage();
        pageNavigationViewOn();
        // The tutorial is skipped when the viewer flag is 3.
        if (mCurrentDocument.getViewerFlag() != 3)
            startViewerTotorial();
    }

    /**
     * The isOnceLoaded block runs once per document and the isPageOnceLoaded block once per page.
     * LoadToDocument resets both flags. The steps after them run on every call.
     */
    private void afterPunchRfiPhotoRefreshed() {
        if (!isOnceLoaded) {
            isOnceLoaded = true;
            loadHyperlinkOnDoc();
            enableDisableShowAll();
        }
        if (!isPageOnceLoaded) {
            isPageOnceLoaded = true;
            if (isSnapShotHypLoaded) {
                loadSnapShot();
            }
            loadPreExistingHyperlinkOnPageLoad();
            loadAllAnnotationUtil.loadCheckedAnnotation();

            // An open rotation dialog is closed once the rotated page has loaded its overlays.
            if (rotationDialog != null && rotationDialog.isVisible()) {
                rotationDialog.dismiss();
            }
        }
        //Showing the active project management tool.
        showActiveProjectManagementTool(true);
        ToolBarUtility.getInstance().enableDisableMultiselectIcon();

        getMultiselectStartYaxis();
    }


    /**
     * Applies the enabled or disabled look. Enabled controls are faded to full opacity and
     * disabled ones to half opacity. Duration 0 with fillAfter makes the change instant and keeps
     * it.
     */
    private void enableSelectiveOptions() {
        //full opacity for enabled options
        AlphaAnimation smoothOff = new AlphaAnimation(0.5f, 1.0f);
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
        // Page navigation is hidden with INVISIBLE rather than GONE for single-page documents, so
        // the layout space is kept.
        if (getCurrentDocument().getTotalPages() > 1) {
            navigationAndSaveUtility.llPageNavigationBar.setVisibility(View.VISIBLE);
        } else {
            navigationAndSaveUtility.llPageNavigationBar.setVisibility(View.INVISIBLE);
        }

        if (FrameworkUtil.isTablet(this)) {
            navigationAndSaveUtility.llDocNavigationBar.setVisibility(View.VISIBLE);
        }

        tvRecentlyViewed.setEnabled(true);
        // The TextViews use setAnimation, which only plays at the next layout or draw. The
        // ImageViews use startAnimation, which plays at once.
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
        ArrayList<AnnotObject> annotList = new ArrayList<AnnotObject>();
        // A null or empty input returns an empty list, never null. The input list is not modified.
        if (arryObj != null && arryObj.size() > 0) {
            for (int i = 0; i < arryObj.size(); i++) {
                if (arryObj.get(i).getAnnotType() != 98 && arryObj.get(i).getAnnotType() != 96
                        && arryObj.get(i).getAnnotType() != 97)
                    annotList.add(arryObj.get(i));
            }
        }
        return annotList;
    }

    /**
     * Shows the back options as a popup anchored below v on tablets, and as a bottom sheet on
     * phones. Both options close the viewer through onBackPressed.
     */
    private void getBackAccess(View v) {

        TextView projName;
        LinearLayout exportMarkup;
        LinearLayout printMarkup;

        if (FrameworkUtil.isTablet(this)) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View view = layoutInflater.inflate(R.layout.back_option_view, null);
            backOptionPopupWindo = new PopupWindow(view, 500, 400);
            backOptionPopupWindo.setBackgroundDrawable(new BitmapDrawable());
            backOptionPopupWindo.setOutsideTouchable(true);
            backOptionPopupWindo.setElevation(5f);
            backOptionPopupWindo.setFocusable(true);


            int[] viewLocation = new int[2];
            v.getLocationInWindow(viewLocation);
            int dpi = com.mivavik.tileviewer.Viewer.annotutils.Utils.getDeviceDPI(this);
            int popUpVerticalOffSet = 20;
            // The offset below the anchor is 20px at high and xhigh density, 12 at medium and 10
            // at low. Other densities also keep 20.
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
            // exportMarkup is bound to the annot_print layout and printMarkup to annot_export. The
            // listeners follow these variables, not the ids.
            exportMarkup = backOptionPopupWindo.getContentView().findViewById(R.id.linearLayout_annot_print);
            printMarkup = backOptionPopupWindo.getContentView().findViewById(R.id.linearLayout_annot_export);
        } else {
            backOptionBottomSheet = new BottomSheetDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.back_option_view, null);
            backOptionBottomSheet.setContentView(view);
            backOptionBottomSheet.show();
            ImageView arrow_up = view.findViewById(R.id.arrow_up);
            projName = view.findViewById(R.id.proj_collection_name);
            exportMarkup = view.findViewById(R.id.linearLayout_annot_print);
            printMarkup = view.findViewById(R.id.linearLayout_annot_export);
        }
        projName.setText(FrameworkUtil.getProjectCustomTerm() + " list");
        exportMarkup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This option returns to the folder/file screen; the other option only sets
                // isCloseFromdashBoard.
                isCloseFromdashBoardGotoFolderFile = true;
                isCloseFromdashBoard = true;
                mCloseBackButton = true;
                onBackPressed();
                // The popup or sheet is dismissed after onBackPressed, and tablet or phone is
                // checked again to pick which one.
                if (FrameworkUtil.isTablet(TileViewerActivity.this)) backOptionPopupWindo.dismiss();
                else backOptionBottomSheet.dismiss();
            }
        });
        printMarkup.setOnClickListener(new View.OnClickListener() {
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
     * Reads the launch extras into viewer state. Any missing or malformed extra throws, and the
     * catch skips every assignment after it. For example, a null "documents_to_navigate" array
     * leaves the navigation list empty and fromLinkedFolder false.
     */
    private void getIntentValues() {
        try {
            folderFileActivityInterface = (FolderFileActivityInterface) getIntent().getParcelableExtra("ChangeSetInterface");
            pathName = getIntent().getExtras().getString("PathName");
            currentDocumentFolderId = getIntent().getExtras().getString("FolderId");
            documentRevisionId = getIntent().getExtras().getString("DocumentRevisionID");
            String mCurrentDocumentId = getIntent().getExtras().getString("current_document_id");
            mCurrentDocument =
                    Utils.getDocumentFromDb(
                            Long.parseLong(documentRevisionId),
                            Long.parseLong(mCurrentDocumentId),
                            FrameworkUtil.getUserId());

            // When "pinProjectId" is absent, getPinProjectId() is used instead.
            pinPrjId = getIntent().getExtras().getString("pinProjectId");
            if (pinPrjId == null) pinPrjId = String.valueOf(getPinProjectId());
            pathFolderId = getIntent().getExtras().getString("PathFolderID");
            // This is the same 1-based to 0-based conversion as in LoadToDocument.
            initialPageIndex = getIntent().getExtras().getInt("initial_page_index", 0);
            if (initialPageIndex > 0) {
                initialPageIndex = initialPageIndex - 1;
            }
            isFromSearchList = getIntent().getExtras().getBoolean("isFromSearch");
            folderType = Integer.parseInt(getIntent().getExtras().getString("current_folder_type"));
            isFrom = getIntent().getExtras().getInt("is_from");
            shortOrder = getIntent().getExtras().getInt("SORT_BY");

            long[] docRevisionIds = getIntent().getLongArrayExtra("documents_to_navigate");
            for (long id : docRevisionIds) {
                mDocumentsToNavigate.add(id);
            }

            Object projectManagementTool = getProjectManagementToolFromID(getIntent().getLongExtra("ProjectManagementToolID", 0), getIntent().getIntExtra("ProjectManagementToolType", 0));
            setActiveProjectManagementTool(projectManagementTool);

            currentViewDoc.addAll(CommunicationUtility.getCurentViewDocumentListFromDb(Long.parseLong(pinPrjId)));
            // The recently viewed list from the database is reversed before use.
            Collections.reverse(currentViewDoc);
            fromLinkedFolder = getIntent().getBooleanExtra("FromLinkedFolder", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handlePhotoAnnotAttachment(int requestCode, int resultCode, Intent data) {
        // Request codes 111 and 1 go to the external photo handler. Code 14 goes to the project
        // gallery handler, chosen by the current photo usage mode. Results that are not RESULT_OK
        // are ignored.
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

}
