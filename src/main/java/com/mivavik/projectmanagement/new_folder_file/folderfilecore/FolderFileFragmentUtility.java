/*
 * Adapts the shared folder and file browser from FolderFileUtility for a fragment, adding a tab
 * bar that filters the list, an extra-option popup, swipe-to-refresh, per-folder "download all"
 * and file upload. The fragment's callbacks in folderFileFragmentEvent receive navigation, clicks,
 * refresh requests and upload requests, and the adapter is handed the same callbacks. Every
 * navigation path (navigateToFolder, onFolderClick, a consumed onBackPressed) sets the state
 * handler's tab to FOLDER_FILE, lets the superclass move, and then calls resetFolderFileUtilView.
 * That method decides tab-bar and extra-option visibility from the current parent folder,
 * permissions and sync type. folderFileStateHandler, which this class shares with its superclass,
 * holds the current parent folder and tab choice.
 */
package com.mivavik.projectmanagement.new_folder_file.folderfilecore;

import network.NetworkMonitor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FileFolderOptionListener;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.s3.GUIDARC;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.MoveFolderFileUtil;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.new_folder_file.FolderFileSelectionActivity;
import com.mivavik.projectmanagement.new_folder_file.FolderLinkDetails;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.folderfileinterface.FolderFileFragmentEvent;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.viewholders.FolderViewHolder;
import com.mivavik.projectmanagement.new_folder_file.recently_viewed.RecentlyViewedPopup;
import com.google.android.material.tabs.TabLayout;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupEnums;
import infolink.arc.com.arcuiutils.popup.PopupOptions;
import infolink.arc.com.arcuiutils.popup.PopupUtils;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * This class will contains the extra functionality required for fragment
 * Compulsory callback must be given from instantiating fragment
 * Compulsory parameter to be given from instantiating fragment
 */
public class FolderFileFragmentUtility extends FolderFileUtility implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, TabLayout.OnTabSelectedListener {

    private static final String TAG = FolderFileFragmentUtility.class.getSimpleName();

    /**
     * Request code for the selection activity; its result arrives in the host activity's
     * onActivityResult with this code, so the host must match on it.
     */
    public static final int RC_SELECTION_ACTIVITY = 946;
    /**
     * The intent carries a nested Bundle under KEY_EXTRA_BUNDLE, and the parent folder sits inside
     * that bundle under KEY_PARENT_FOLDER, so the receiving activity has to unwrap both levels.
     */
    public static final String KEY_EXTRA_BUNDLE = "KeyExtraBundle";
    public static final String KEY_PARENT_FOLDER = "KeyParentFolder";

    // View Declaration
    private LinearLayout ll_extra_option;
    private ImageView ivExtraOption;
    private TabLayout tabLayout;

    // CallBacks
    private FolderFileFragmentEvent folderFileFragmentEvent;

    // Tabs Constants
    private FolderFileEnums.FolderFileTabOptions folderFileTabOptions;

    /**
     * Set only by showSelectionPopup; until it is non-null, dismissAllPopups does nothing.
     */
    private PopupContainer popupContainer;
    /**
     * True only while changeTabView selects a tab in code, so onTabSelected can tell a
     * programmatic selection from a user tap and skip reloading the list.
     */
    private boolean resettingViewOnly;
    private RecentlyViewedPopup recentlyViewedPopup;

    // Folder Link Details
    private FolderLinkDetails folderLinkDetails;

    /**
     * Constructor
     *
     * @param fragmentView         Fragment View
     * @param activity             Activity
     * @param folderFileConfig     Configurations
     * @param folderFileFragmentEvent Compulsory Callbacks
     */
    public FolderFileFragmentUtility(View fragmentView,
                                     Activity activity,
                                     final FolderFileConfig folderFileConfig,
                                     FolderFileFragmentEvent folderFileFragmentEvent) {
        // The superclass constructor runs before the launch-option check and before the callback
        // is stored.
        super(fragmentView, activity, folderFileConfig);

        // Throw exception if folder file launch option is not fragment
        if (folderFileConfig.getLaunchOption() != FolderFileEnums.LaunchOption.FOLDER_FILE_FRAGMENT) {
            // Rejects any configuration not meant for the fragment launch mode, so this class is
            // only ever used with FOLDER_FILE_FRAGMENT.
            throw new IllegalArgumentException("Configuration and Listeners doesn't match");
        }

        this.folderFileFragmentEvent = folderFileFragmentEvent;

        // Called only after the callback field is set, because initData passes
        // folderFileFragmentEvent on to the adapter.
        init();
    }


    /**
     * Initialize Elements
     */
    @Override
    void initElements() {
        super.initElements();
        // folderFileView is the view from the superclass; these three views must exist in that
        // layout or the casts and calls below fail.
        ivExtraOption = (ImageView) folderFileView.findViewById(R.id.iv_extra_option);
        ll_extra_option = (LinearLayout) folderFileView.findViewById(R.id.ll_extra_option);
        tabLayout = (TabLayout) folderFileView.findViewById(R.id.folder_file_tab_layout);

        // Shown here, but resetFolderFileUtilView, run from initData, may hide it again depending
        // on the parent folder.
        tabLayout.setVisibility(View.VISIBLE);

        // The popup, sort and breadcrumb helpers come from the superclass; their click wiring
        // happens in initBehaviour.
        initElementsPopup();
        initElementsSort();
        initElementsBreadCrumb();

    }

    /**
     * Initialize Elements behavior
     */
    @Override
    void initBehaviour() {
        super.initBehaviour();
        // A swipe-down gesture ends up in onRefresh below.
        folderFileSwipeRefresh.setOnRefreshListener(this);
        tabLayout.addOnTabSelectedListener(this);
        ll_extra_option.setOnClickListener(this);
        // The local tab choice starts on the combined folder-and-file view, matching what
        // resetFolderFileUtilView selects.
        folderFileTabOptions = FolderFileEnums.FolderFileTabOptions.FOLDER_FILE;

        // This object is the click listener for the sort and breadcrumb views, so their clicks
        // come back through onClick.
        initSortBehaviour(this);
        initBreadCrumbBehavior(this);
    }

    /**
     * Initialize Data
     */
    @Override
    void initData() {
        super.initData();

        // Item-level events from the adapter reach the host fragment through this same callback
        // object.
        folderFileAdapter.setFolderFileFragmentEvent(folderFileFragmentEvent);

        // Extra Configurations
        setFolderLinkDetails(folderFileConfig.getFolderLinkDetails());

        // Brings tabs, the extra option and the empty-state text into line with the starting
        // folder.
        resetFolderFileUtilView();

    }

    /**
     * OnClick View
     *
     * @param view View
     */
    @Override
    public void onClick(View view) {
        // Besides opening the popup, every click is also passed on to the sort and breadcrumb
        // handlers with the same view.
        if (view.getId() == ll_extra_option.getId()) {
            showSelectionPopup(view);
        }

        sortOnClick(view);
        breadCrumbOnClick(view);
    }

    @Override
    public void navigateToFolder(FolderSkysite folder) {
        // The tab is reset in the state handler before the superclass navigates, so the new folder
        // is handled under the combined tab rather than a leftover filter.
        folderFileStateHandler.setFolderFileTabOptions(FolderFileEnums.FolderFileTabOptions.FOLDER_FILE);
        super.navigateToFolder(folder);
        // The host is told about the new folder only after the superclass has moved to it.
        if (folderFileFragmentEvent != null)
            folderFileFragmentEvent.onNavigate(folder);
        resetFolderFileUtilView();
    }

    /**
     * Folder Navigation (Non-Select Scenario) via click
     *
     * @param folder   Folder for future use
     * @param position Position of folder in folderList
     */
    @Override
    public void onFolderClick(FolderSkysite folder, int position) {
        // The host may claim a folder click by returning true, and then no navigation happens. A
        // null folder skips the host and goes straight to the superclass.
        if (folderFileFragmentEvent != null && folder != null)
            if (folderFileFragmentEvent.onFolderClick(folder, position)) {
                return;
            }
        folderFileStateHandler.setFolderFileTabOptions(FolderFileEnums.FolderFileTabOptions.FOLDER_FILE);
        super.onFolderClick(folder, position);
        resetFolderFileUtilView();
    }

    /**
     * Handling Back Pressed scenarios in Fragment
     *
     * @return boolean whether the back press has been consumed or not
     */
    @Override
    public boolean onBackPressed() {
        // With no folder link details, back walks up the folder tree. The host is told the new
        // parent, and the view is reset only when the superclass actually moved.
        if (folderLinkDetails == null) {
            folderFileStateHandler.setFolderFileTabOptions(FolderFileEnums.FolderFileTabOptions.FOLDER_FILE);
            boolean backPressConsumed = super.onBackPressed();
            if (backPressConsumed) {
                if (folderFileFragmentEvent != null) {
                    folderFileFragmentEvent.onNavigate(folderFileStateHandler.getParent());
                }
                resetFolderFileUtilView();
            }
            return backPressConsumed;
        } else {
            // With folder link details present, back does not move up a folder. The link is marked
            // inactive and handed to the host to reopen the viewer, and the press always counts as
            // consumed.
            folderLinkDetails.setActive(false);
            folderFileFragmentEvent.onBackPressedToOpenViewer(folderLinkDetails);
            return true;
        }
    }

    @Override
    public void onOrientationChange(Configuration newConfig) {
        super.onOrientationChange(newConfig);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Programmatic selections from changeTabView are ignored here, so only a user tap changes
        // the filter and reloads the list.
        if (!resettingViewOnly) {
            // Tab position is mapped to an option by code, and changeTabView uses the code as the
            // tab index, so the enum codes must match the tab order.
            changeTab(FolderFileEnums.FolderFileTabOptions.fromCode(tab.getPosition()));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onRefresh() {
        // The host is asked for a change set only when the network is usable; otherwise only a
        // toast is shown.
        if (NetworkMonitor.isNetworkUsable()) {
            folderFileFragmentEvent.onChangeSetCall();
        } else {
            Toast.makeText(activity, activity.getString(R.string.network_error_request), Toast.LENGTH_SHORT).show();
        }
        // The spinner is stopped at once in both cases, without waiting for the host's call to
        // finish.
        folderFileSwipeRefresh.setRefreshing(false);
    }


    /**
     * Resets Folder File View During navigations and functional behavior's
     */
    public void resetFolderFileUtilView() {

        // Popups opened for the previous folder are cleared before the view is rebuilt.
        if (popupUtils != null)
            popupUtils.removeAllPopups();

        // Tabs are hidden at the root (null parent or ProjectFolderID 0) and inside a
        // LatestDrawings folder. For example, a parent with ProjectFolderID 0 hides the tabs, and
        // on tablets the current-folder label is re-anchored to the sort layout.
        if (folderFileStateHandler.getParent() == null
                || (folderFileStateHandler.getParent().getProjectFolderID().longValue() == 0
                || folderFileStateHandler.getParent().getFolderType().intValue() == Enums.SkysiteFolderType.LatestDrawings.getCode())) {
            tabLayout.setVisibility(View.GONE);
            changeUIRuleForNoTabLayout(false);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            changeUIRuleForNoTabLayout(true);
        }

        // The parent's folder type is read only when a parent is present, as the block above
        // allows for a null parent.
        if ((folderFileStateHandler.getParent() != null
                && folderFileStateHandler.getParent().getFolderType().intValue() == Enums.SkysiteFolderType.LatestDrawings.getCode()) ||
                !PermissionManager.getInstance().canMoveFoldeFile(FrameworkUtil.getPINProjectId())

                || getFolderFileAdapter().getProjectSyncType() == 3
        ) {
            // The extra option is hidden inside LatestDrawings, when the user lacks move
            // permission on the project, or when the adapter's project sync type is 3.
            ll_extra_option.setVisibility(View.GONE);
        } else {
            ll_extra_option.setVisibility(View.VISIBLE);
        }

        // Every reset returns to the combined tab. changeTabView selects it without triggering a
        // reload through onTabSelected.
        folderFileTabOptions = FolderFileEnums.FolderFileTabOptions.FOLDER_FILE;
        folderFileStateHandler.setFolderFileTabOptions(folderFileTabOptions);
        changeTabView(folderFileTabOptions);
        // The empty-state image and text match the combined tab chosen just above.
        iv_empty_state.setImageResource(R.drawable.empty_file);
        tv_empty_msg.setText("You don't have any folders or files");
    }


    /**
     * Sets Tabs as per the folder file tab options
     *
     * @param folderFileTabOption Folder/File Tab Options
     */
    private void changeTabView(FolderFileEnums.FolderFileTabOptions folderFileTabOption) {
        // The flag is raised only around select(); selecting an already-selected tab fires
        // onTabReselected instead of onTabSelected, which this class ignores.
        resettingViewOnly = true;
        tabLayout.getTabAt(folderFileTabOption.getCode()).select();
        resettingViewOnly = false;
    }

    /**
     * Launches Selection Activity
     */
    private void launchSelectionActivity() {
        Intent selectionActivityIntent = new Intent(activity, FolderFileSelectionActivity.class);

        // Add Current Parent Folder Directly to intent
        Bundle extraBundle = new Bundle();
        // The current parent is serialized into the bundle as it stands, so the selection activity
        // starts in the same folder.
        extraBundle.putSerializable(KEY_PARENT_FOLDER, folderFileStateHandler.getParent());

        selectionActivityIntent.putExtra(KEY_EXTRA_BUNDLE, extraBundle);
        // Started for a result so the host activity can act when the selection screen finishes.
        activity.startActivityForResult(selectionActivityIntent, RC_SELECTION_ACTIVITY);
        activity.overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);

    }

    /**
     * Shows All sub-menu on Extra Option Selection Pop-up
     *
     * @param viewClicked View clicked for which the pop-up has to be anchored
     */
    private void showSelectionPopup(View viewClicked) {

        // The popup is one sort-option item wide and two option rows high, one row each for Select
        // and Upload.
        final float[] folderPopupParams = {
                activity.getResources().getDimensionPixelSize(R.dimen.popup_sort_option_item_width),
                activity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_height) * 2
        };

        PopupOptions anchorPopupOptions = new PopupOptions();

        anchorPopupOptions.setOffset(-15);
        anchorPopupOptions.setArrowColor(Color.WHITE);
        anchorPopupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        anchorPopupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);

        // The popup is anchored to the clicked view and may open above or below it.
        popupContainer = popupUtils.showPopupAroundAnchor(viewClicked, folderPopupParams, anchorPopupOptions);


        View selectOptionView = activity.getLayoutInflater().inflate(R.layout.folder_file_option_popup, null);

        LinearLayout selectItem = (LinearLayout) selectOptionView.findViewById(R.id.ll_select);
        LinearLayout uploadItem = (LinearLayout) selectOptionView.findViewById(R.id.ll_upload);

        // The inflated content fills the container at exactly the size computed above, with no
        // offset.
        popupContainer.addPopupView(
                selectOptionView,
                (int) folderPopupParams[0], (int) folderPopupParams[1],
                0, 0
        );

        // Click event listener
        selectItem.setOnClickListener(new View.OnClickListener() {
            // The popup is removed before the activity launches. The folder link is then cleared,
            // so a later back press navigates folders instead of returning to the viewer.
            @Override
            public void onClick(View view) {
                popupUtils.removePopupFromLayout(popupContainer);
                launchSelectionActivity();
                setFolderLinkDetails(null);
            }
        });
        uploadItem.setOnClickListener(new View.OnClickListener() {
            // Upload is not handled here; the host receives UPLOAD_FILES and decides what to do.
            @Override
            public void onClick(View view) {
                popupUtils.removePopupFromLayout(popupContainer);
                folderFileFragmentEvent.onFileFolderOptiosItemClick(FileFolderOptionListener.FileFolderOptionEnum.UPLOAD_FILES);
            }
        });

    }

    /**
     * Changes Normal Folder File List as per the Tab Selected
     *
     * @param folderFileTabOptions Folder/File Tab Option Selected
     */
    private void changeTab(FolderFileEnums.FolderFileTabOptions folderFileTabOptions) {

        // The state handler and the local field are both updated before the refresh, so the reload
        // uses the new tab.
        folderFileStateHandler.setFolderFileTabOptions(folderFileTabOptions);

        this.folderFileTabOptions = folderFileTabOptions;

        refreshFolderFileUtil();

        // Any option other than FOLDER and FOLDER_FILE falls into the files-only message.
        if (folderFileTabOptions == FolderFileEnums.FolderFileTabOptions.FOLDER) {
            iv_empty_state.setImageResource(R.drawable.empty_folder);
            tv_empty_msg.setText("You don't have any folders");
        } else if (folderFileTabOptions == FolderFileEnums.FolderFileTabOptions.FOLDER_FILE) {
            iv_empty_state.setImageResource(R.drawable.empty_file);
            tv_empty_msg.setText("You don't have any folders or files");
        } else {
            iv_empty_state.setImageResource(R.drawable.empty_file);
            tv_empty_msg.setText("You don't have any files");
        }

    }

    /**
     * Only on tablets, the current-folder label sits left of the tab bar when the tabs are
     * visible, and otherwise left of the sort layout. addRule replaces any earlier LEFT_OF anchor
     * rather than adding a second one.
     */
    private void changeUIRuleForNoTabLayout(boolean isVisible) {
        if (FrameworkUtil.isTablet(activity)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llCurrentFolder.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, isVisible ? R.id.folder_file_tab_layout : R.id.folder_file_sort_layout);
            llCurrentFolder.setLayoutParams(layoutParams);

        }
    }

    /**
     * Marks a folder for "download all" when any of its content is not fully synced. The flag
     * starts at 1 and is ANDed with 1 for each item whose IsSynced is 2, and with 0 for any other
     * item. For statuses 2, 2, 0 it goes 1, 1, 0, and stays 0. An empty folder leaves it at 1, so
     * nothing is shown.
     */
    public void showFolderDownloadAll(FolderViewHolder folderViewHolder, FolderSkysite folder, int position) {
        int isParentSyncComplete = 1;
        try {
            // For the Photos folder, all photos of the project are checked, not only those of this
            // folder.
            if (folder.getFolderType() == Enums.SkysiteFolderType.Photos.getCode()) {
                for (SkysitePhoto p : FolderFileDBUtils.getAllPhotosForProject(getFolderFileStateHandler())) {
                    isParentSyncComplete = isParentSyncComplete & (p.getIsSynced() == 2 ? 1 : 0);
                }
            } else {
                for (DocumentSkysite d : getFolderFileStateHandler().getAllDocumentsRecursively(folder)) {
                    isParentSyncComplete = isParentSyncComplete & (d.getIsSynced() == 2 ? 1 : 0);
                }
            }
            if (isParentSyncComplete != 1) {
                // The download-all control is not offered when the project's sync type is 2. Any
                // exception is logged and the folder is left unchanged.
                if (!(Utils.getProjectSyncType(folder.getPINProjectID()) == 2)) {
                    folder.setChecked(true);
                    getFolderFileAdapter().showHideFolderDownloadAll(folderViewHolder, folder, position);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "showFolderDownloadAll :" + e.getMessage());

        }

    }


    /**
     * With the network available, a Photos folder flags the project's album for download. Any
     * other folder queues each document, found recursively, whose IsSynced is not 2. In every case
     * the folder is unchecked and its row is redrawn, so the control goes away even when offline.
     */
    public void downloadAllFilesInFolder(FolderViewHolder folderViewHolder, FolderSkysite folder, int position) {
        try {
            ArrayList<DocumentSkysite> documentSkysites;
            if (NetworkMonitor.isNetworkUsable()) {
                if (folder.getFolderType() == Enums.SkysiteFolderType.Photos.getCode()) {
                    // Photo album download
                    FolderFileDBUtils.updateSkysitePhotoWithAlbumDOwnload(FrameworkUtil.getPINProjectId());
                } else {


                    documentSkysites = getFolderFileStateHandler().getAllDocumentsRecursively(folder);
                    // Documents are queued in the reverse of the order getAllDocumentsRecursively
                    // returns them.
                    Collections.reverse(documentSkysites);
                    for (DocumentSkysite d : documentSkysites) {
                        if (d.getIsSynced() != 2) {
                            FrameworkUtil.queDocumentForDownload(d);
                        }
                    }
                }
            } else {
                Utils.showMessage(activity.getString(R.string.network_not_available));
            }
            folder.setChecked(false);
            getFolderFileAdapter().showHideFolderDownloadAll(folderViewHolder, folder, position);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Files picked from the device for upload into the open folder: each is copied to where the
     * document upload job (type 2) reads it, <download path>/<OriginalFileName><extension>, a file
     * that is no PDF also to where the folder screen opens it, <download path>/<DocumentName>, and
     * gets a DocumentSkysite row that the job queries (UploadOrDownload 1, IsSynced 0). The row
     * holds a negative id until the server gives the document its own.
     */
    public void uploadFiles(ArrayList<String> filePaths) {
        // The parent's id and path go into every row, so an open folder is expected.
        FolderSkysite parent = folderFileStateHandler.getParent();
        // Negative ids cannot collide with server ids. The value is decremented per inserted file,
        // so a batch starting at -1000 gives -1000, then -1001.
        long localId = -System.currentTimeMillis();
        for (String filePath : filePaths) {
            File file = new File(filePath);
            String name = file.getName();
            // The extension keeps its dot and is taken from the last one: "report.v2.pdf" gives
            // ".pdf" and document name "report.v2"; "README" gives "" and keeps its full name.
            String extension = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
            // A fresh GUID per file keeps stored names unique even when two picked files share a
            // name.
            String originalFileName = GUIDARC.generateGuid();
            try {
                FrameworkUtil.copy(file, new File(FrameworkUtil.getDownloadPath(originalFileName, folderFileStateHandler.getPinProjectID().toString()),
                        originalFileName + FrameworkUtil.checkAndAppendExtension(extension)));
                if (!extension.equalsIgnoreCase(".pdf")) FrameworkUtil.copy(file, new File(FrameworkUtil.getDownloadPath(originalFileName,
                        folderFileStateHandler.getPinProjectID().toString()), name.substring(0, name.length() - extension.length())));
            } catch (IOException e) {
                Log.e(TAG, "uploadFiles :" + e.getMessage());
                // A failed copy skips the file entirely: no row is inserted and localId is not
                // decremented.
                continue;
            }
            ContentValues row = new ContentValues();
            row.put("PINProjectID", folderFileStateHandler.getPinProjectID());
            row.put("PWUserID", FrameworkUtil.getUserId());
            row.put("UserID", FrameworkUtil.getUserId());
            row.put("ProjectDocumentID", localId);
            // Document and revision ids share the same negative value before it is decremented for
            // the next file.
            row.put("DocumentRevisionID", localId--);
            row.put("ProjectFolderID", parent.getProjectFolderID());
            row.put("PathFolderID", parent.getPathFolderID());
            row.put("PathName", parent.getPathName());
            row.put("DocumentName", name.substring(0, name.length() - extension.length()));
            row.put("OriginalFileName", originalFileName);
            row.put("OriginalExtension", extension);
            row.put("Filesize", file.length());
            // The viewer lists a PDF's pages from its TotalPages.
            if (extension.equalsIgnoreCase(".pdf")) try (PDDocument pdf = PDDocument.load(file)) {
                row.put("TotalPages", pdf.getNumberOfPages());
            } catch (IOException e) {
                Log.e(TAG, "uploadFiles :" + e.getMessage());
            }
            row.put("RevisionDate", Utils.getCurrentUTC());
            row.put("IsRevDateChanged", false);
            row.put("IsSynced", 0);
            row.put("InProcess", 0);
            row.put("UploadOrDownload", 1);
            DbUtils.getInstance().getDBInstance().insert(DBTables.DOCUMENT_SKY.trim(), null, row);
        }
        // The list takes its length from the folder's DocumentCount.
        MoveFolderFileUtil.updateChildCountForFolder(parent.getProjectFolderID());
        // Reloads the list so the newly inserted rows appear.
        refreshFolderFileUtil();
    }

    /**
     * Dismiss all popups in Fragment
     */
    public void dismissAllPopups() {
        // Nothing is removed until the selection popup has been shown once; after that, every
        // popup is removed, not only that one.
        if (popupUtils != null) {
            if (popupContainer != null)
                popupUtils.removeAllPopups();
        }
    }

    // Getters and Setters

    public FolderFileAdapter getFolderFileAdapter() {
        return folderFileAdapter;
    }

    public FolderLinkDetails getFolderLinkDetails() {
        return folderLinkDetails;
    }

    public void setFolderLinkDetails(FolderLinkDetails folderLinkDetails) {
        this.folderLinkDetails = folderLinkDetails;
    }

    @Override
    public FolderFileStateHandler getFolderFileStateHandler() {
        return folderFileStateHandler;
    }

    /**
     * Clears the configuration's set of included folder types and refills it with LatestDrawings,
     * NormalFolder and Photos. ProjectEmails is added only when Outlook is active for the current
     * project.
     */
    public void resetFolderFileConfig() {
        Set<Integer> folderTypeSet = folderFileConfig.getIncludeFolderTypes();
        folderTypeSet.clear();
        folderTypeSet.add(Enums.SkysiteFolderType.LatestDrawings.getCode());
        folderTypeSet.add(Enums.SkysiteFolderType.NormalFolder.getCode());
        folderTypeSet.add(Enums.SkysiteFolderType.Photos.getCode());
        PermissionManager permissionManager = PermissionManager.getInstance();
        if (permissionManager.isOutlookActive(FrameworkUtil.getPINProjectId())) {
            folderTypeSet.add(Enums.SkysiteFolderType.ProjectEmails.getCode());
        }
    }
}
