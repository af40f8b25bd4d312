package com.mivavik.skysite.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.CustomModelForTileVewerChangeSet;
import com.mivavik.projectmanagement.OnRotateChangesetIconListener;
import com.mivavik.projectmanagement.TaskResult;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.album.albumfragments.PhotoAlbumFragment;
import com.mivavik.projectmanagement.album.listners.AlbumComunicationListner;
import com.mivavik.projectmanagement.album.listners.UnivarshalListner;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.new_folder_file.FolderFileActivityInterface;
import com.mivavik.projectmanagement.new_folder_file.FolderFileNewFragment;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileDBUtils;
import com.mivavik.projectmanagement.new_folder_file.recently_viewed.RecentlyViewedPopup;
import com.mivavik.projectmanagement.outlook.MyEmailsFragment;
import com.mivavik.projectmanagement.outlook.OutlookContainerFragment;
import com.mivavik.projectmanagement.outlook.ProjectMailsFragments;
import com.mivavik.projectmanagement.search.OnSearchItemClickListener;
import com.mivavik.projectmanagement.search.SearchFragment;
import com.mivavik.projectmanagement.viewer_config.ViewerLaunchData;
import com.mivavik.skysite.activity.dialog.ProjectDetailsDialog;
import com.mivavik.skysite.activity.fragment.LogoutDialogFragment;
import com.mivavik.skysite.activity.fragment.ProjectListContainerFragment;
import com.mivavik.skysite.activity.fragment.ProjectListFavouriteFragment;
import com.mivavik.skysite.activity.fragment.ProjectListMyProjectsFragment;
import com.mivavik.skysite.activity.fragment.ProjectListSharedFragment;
import com.mivavik.skysite.activity.fragment.PunchListContainerFragment;
import com.mivavik.skysite.activity.fragment.RFIListContainerFragment;
import com.mivavik.skysite.activity.fragment.SettingsFragment;
import com.mivavik.skysite.activity.fragment.SubmittalListContainerFragment;
import com.mivavik.skysite.activity.listeners.NotifyAdapterForDeletedProject;
import com.mivavik.skysite.activity.listeners.OnLeftMenuItemClickListener;
import com.mivavik.skysite.activity.listeners.SyncOptionListner;
import com.mivavik.skysite.activity.utils.ChangesetHelper;
import com.mivavik.skysite.activity.utils.ProjectApplication;
import com.mivavik.tileviewer.Viewer.annot.hyperlink.CommunicationUtility;
import com.sbw.showcase.ShowcaseSequence;
import infolink.arc.com.arcuiutils.popup.PopupUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import preferences.PreferenceUtils;
import network.NetworkMonitor;
import infolink.arc.com.arcuiutils.ARCBottomSheetDialog;
import infolink.arc.com.arcuiutils.ARCPopupWindow;
import permissions.PermissionUtils;

public class ProjectsMainActivity extends AppCompatActivity implements OnLeftMenuItemClickListener,
        LogoutDialogFragment.LogoutDialogListener,
        Callback<ServerResponse>, UnivarshalListner,
        View.OnClickListener, View.OnLongClickListener,
        ThumbnailClickListener, FolderFileActivityInterface, CustomModelForTileVewerChangeSet.TileViewerChangeSetListner,
        OnSearchItemClickListener, SyncOptionListner, AlbumComunicationListner,
        PermissionUtils.PermissionResultListener,
        ProjectDetailsDialog.OnProjectDetailsDone, ShowcaseSequence.ShowcaseListener, OnRotateChangesetIconListener,
        NetworkMonitor.NetworkStateListener, OutlookContainerFragment.updateOutlookSearchWidth,
        ProjectDetailsDialog.RecoveryOptionListener, NotifyAdapterForDeletedProject {


    public Activity mActivity;
    private ImageView iv_cross, searchClearButton, searchIconHeader, mobileSearchButton, advanceSearchIcon;
    private boolean isChangesetOnLongTap = false;
    private ARCProgressDialog arcProgressDialog;
    private TextView tvDownloadUpload;
    private ARCPopupWindow downloadUploadPopup;
    private ARCBottomSheetDialog downloadUploadBottomSheet;
    private long currentTimeMili, prevTimeMili;
    private RelativeLayout searchBoxOutlookLayout, searchBoxLayout;
    public RelativeLayout rlOutlookSearchBox;
    private EditText searchBox, outlookSearchText;
    Long currentLevelID;
    private Enums.SearchType currentSearchType;
    private RecentlyViewedPopup recentlyViewedPopup;
    private PopupUtils popupUtils;

    /**
     * Deletes the locally cached punch, RFI, submittal and markup rows for one project. Every
     * delete uses the same where-map, so only rows matching both this user's PWUserID and this
     * project's PINProjectID are removed. Other users' copies of the same project stay.
     */
    private void deleteDataForMigrationFromDb(SkysiteProjects project) {
        HashMap<Object, Object> whereclause = new HashMap<Object, Object>();
        // Both keys must match for a row to be removed. A project shared by several users on one
        // device is cached once per PWUserID.
        whereclause.put("PWUserID", project.getPWUserID());
        whereclause.put("PINProjectID", project.getPINProjectID());
        //punch
        SQLOperation.delete(whereclause, DBTables.PUNCH_ANNOT);
        SQLOperation.delete(whereclause, DBTables.PUNCH_ATTACHMENT);
        SQLOperation.delete(whereclause, DBTables.PUNCH_TRACK_LIST);
        SQLOperation.delete(whereclause, DBTables.PUNCH_MASTER);
        SQLOperation.delete(whereclause, DBTables.PUNCH_RECEPIENT);
        SQLOperation.delete(whereclause, DBTables.PUNCH_PROPERTIES);

        //rfi
        SQLOperation.delete(whereclause, DBTables.RFI_ANNOT);
        SQLOperation.delete(whereclause, DBTables.RFI_ATTACHMENT);
        SQLOperation.delete(whereclause, DBTables.RFI_DISCIPLINE);
        SQLOperation.delete(whereclause, DBTables.RFI_HISTORY);
        SQLOperation.delete(whereclause, DBTables.RFI_MASTER);
        SQLOperation.delete(whereclause, DBTables.RFI_PROPERTY);
        SQLOperation.delete(whereclause, DBTables.RFI_RECEPIENT);

        //submittal
        SQLOperation.delete(whereclause, DBTables.SUBMITTAL_MASTER);
        SQLOperation.delete(whereclause, DBTables.SUBMITTAL_PROPERTIES);
        SQLOperation.delete(whereclause, DBTables.SUBMITTAL_HISTORY);
        SQLOperation.delete(whereclause, DBTables.SUBMITTAL_ATTACHMENTS);
        SQLOperation.delete(whereclause, DBTables.SUBMITTAL_ATTACHMENT_MERGES);
        SQLOperation.delete(whereclause, DBTables.SUBMITTAL_RECEPIENTS);

        //markup
        SQLOperation.delete(whereclause, DBTables.MARKUP);

    }

    /**
     * The alert is shown before the session is cleared. The message reaches the user even though
     * the stored session is gone once this returns.
     */
    private void expiredSession(String result) {
        com.mivavik.skysite.activity.utils.Utils.showAlert(this, result);
        PreferenceUtils.clearSession(this);
    }

    /**
     * Opens the drawer from the start side only when it is not already open, so calling this
     * repeatedly has no further effect.
     */
    private void openDrawer() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Edit profile is reached through left menu item 0, so it takes the same path as a tap on that
     * menu entry.
     */
    private void openEditProfile() {
        onLeftMenuItemClick(0);
    }

    /**
     * Builds the headers sent on logout. A missing stored token is sent as an empty Tokenkey
     * rather than omitted. Unlike populateHeaderInfo, this adds Accept-Language.
     */
    private HashMap<String, String> logoutHeaderInfo() {
        HashMap<String, String> result = new HashMap<String, String>();
        HashMap<String, String> headers = new HashMap<String, String>();

        SharedPreferences sp = PreferenceUtils.getPreferences(this);
        headers.put("Tokenkey", sp.getString("Tokenkey", ""));
        headers.put("Accept-Language", "en-US");
        headers.put("ModuleId", "PWP");
        return headers;
    }

    private void logout() {
        dLink();
    }

    /**
     * Safe to call when no dialog was ever created or it is already hidden.
     */
    private void dismissProgress() {
        if (arcProgressDialog != null && arcProgressDialog.isShowing())
            arcProgressDialog.dismiss();
    }

    /**
     * Standard request headers: the stored Tokenkey (empty string if none) and the PWP module id.
     */
    private HashMap<String, String> populateHeaderInfo() {
        PreferenceUtils.getPreferences(getApplicationContext());
        SharedPreferences sp = PreferenceUtils.getPreferences(this);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Tokenkey", sp.getString("Tokenkey", ""));
        headers.put("ModuleId", "PWP");
        return headers;
    }

    /**
     * Acts only while the project list container is on screen. Only the child on the pager's
     * current page is notified; the other tabs are left as they are. Any failure here is logged
     * and ignored.
     */
    private void notifyAdapterAfterRecovery() {
        try {
            if (getCurrentFragment() instanceof ProjectListContainerFragment) {
                ProjectListContainerFragment fragment = (ProjectListContainerFragment) getCurrentFragment();
                Fragment f = fragment.getAdapter().getItem(fragment.getViewPager().getCurrentItem());
                if (f instanceof ProjectListFavouriteFragment) {
                    ((ProjectListFavouriteFragment) f).notifyAdapterAfterRecovery();
                } else if (f instanceof ProjectListMyProjectsFragment) {
                    ((ProjectListMyProjectsFragment) f).notifyAdapterAfterRecovery();
                } else if (f instanceof ProjectListSharedFragment) {
                    ((ProjectListSharedFragment) f).notifyAdapterAfterRecovery();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is set before the dialog is shown, so repeated long taps start at most one
     * changeset request. This method never clears the flag.
     */
    private void getBackgroundForegroundChangeSet(Callback callback) {
        if (!isChangesetOnLongTap) {
            //preventing from calling multiple times.
            isChangesetOnLongTap = true;
            arcProgressDialog = new ARCProgressDialog(mActivity);
            arcProgressDialog.show();
            callChangeSet(callback);
        }
    }

    private void initializeChangesetDialog(List<Changeset> listChangesets, String lastSyncContext, boolean IsAppendProject, Context context) {
        ChangesetHelper changesetHelper = new ChangesetHelper(context);
        changesetHelper.initiateChangesetWithDialog(listChangesets, 5, lastSyncContext, IsAppendProject, -1, FrameworkUtil.getPINProjectId().intValue(), -1, true);
    }

    /**
     * Precondition: data is non-empty and its first element is a TaskResult. Only that first
     * element is read. An unsuccessful result does nothing: no dialog and no completion callback.
     */
    private void evaluteChangesetResponse(Collection<?> data, Context context) {
        TaskResult taskResult = (TaskResult) data.iterator().next();
        try {
            ArrayList<Changeset> alChangesets = new ArrayList<>();
            if (taskResult.isSuccess()) {
                String lastSyncContext = taskResult.getLastSyncContext();
                boolean IsAppendProject = taskResult.isProject();
                List<Changeset> listChangesets = (List<Changeset>) taskResult.getData();
                // A null or empty changeset list skips the dialog. Completion is reported at once
                // with no changed ids, so listeners still hear that the sync finished.
                if (listChangesets != null && listChangesets.size() > 0) {
                    initializeChangesetDialog(listChangesets, lastSyncContext, IsAppendProject, context);
                } else {
                    onDBChangeCompleted(false, false, new ArrayList<Integer>(), IsAppendProject);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throttles the speed label to at most one update per second. With prevTimeMili at 5000, a
     * call at 5800 is skipped and a call at 6001 updates the label and moves prevTimeMili to 6001.
     * prevTimeMili starts at 0, so the first call always updates.
     */
    private void getDownloadUploadSpeed() {
        if (tvDownloadUpload != null) {
            try {
                currentTimeMili = System.currentTimeMillis();
                if ((currentTimeMili - prevTimeMili) > 1000) {
                    tvDownloadUpload.setText(FrameworkUtil.getDownloadUploadSpeedText());
                    prevTimeMili = currentTimeMili;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tablets show the speed as a popup and phones as a bottom sheet, so each form factor checks
     * only its own view. The "should show" flag is cleared only when something was actually
     * dismissed.
     */
    private void dismissDownloadUploadPopup() {
        try {
            if (FrameworkUtil.isTablet(this)) {
                if (downloadUploadPopup != null && downloadUploadPopup.isVisible()) {
                    downloadUploadPopup.dismiss();
                    ProjectApplication.getInstance().setShouldShowDownloadUploadPopup(false);
                }
            } else {
                if (downloadUploadBottomSheet != null && downloadUploadBottomSheet.getDialog().isShowing()) {
                    downloadUploadBottomSheet.getDialog().dismiss();
                    ProjectApplication.getInstance().setShouldShowDownloadUploadPopup(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the folder/file screen reacts to a changeset refresh; any other current fragment is
     * ignored.
     */
    private void refreshFolderFileFragment() {
        //refresh folder/file fragment.
        if (getCurrentFragment() instanceof FolderFileNewFragment) {
            FolderFileNewFragment fragment = (FolderFileNewFragment) getCurrentFragment();
            fragment.changeSetRefresh();
        }
    }

    /**
     * The child fragment is captured now and refreshed 200 ms later. The page visible at call time
     * is refreshed even if the user swipes to another tab within the delay.
     */
    private void refreshProjectList() {
        try {
            if (getCurrentFragment() instanceof ProjectListContainerFragment) {
                ProjectListContainerFragment fragment = (ProjectListContainerFragment) getCurrentFragment();
                final Object refreshChildFragment = fragment.getAdapter().getItem(fragment.getViewPager().getCurrentItem());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshChildFragment instanceof ProjectListFavouriteFragment) {
                            ((ProjectListFavouriteFragment) refreshChildFragment).refresh_adapter();
                        } else if (refreshChildFragment instanceof ProjectListMyProjectsFragment) {
                            ((ProjectListMyProjectsFragment) refreshChildFragment).refresh_adapter();
                        } else if (refreshChildFragment instanceof ProjectListSharedFragment) {
                            ((ProjectListSharedFragment) refreshChildFragment).refresh_adapter();
                        }
                    }
                }, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The container is captured now and its mail lists are refreshed after 200 ms. Either list may
     * not be created yet; a null one is skipped.
     */
    private void refreshOutlookList() {
        try {
            if (getCurrentFragment() instanceof OutlookContainerFragment) {

                final OutlookContainerFragment refreshContainerFragment = (OutlookContainerFragment) getCurrentFragment();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ProjectMailsFragments pmFragment = refreshContainerFragment.adapter.projectMailsFragments;
                        if (pmFragment != null) {
                            pmFragment.refreshList();
                        }
                        MyEmailsFragment meFragment = refreshContainerFragment.adapter.myEmailsFragment;
                        if (meFragment != null) {
                            meFragment.refreshList();
                        }
                    }
                }, 200);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The search type defaults to PROJECTS. On tablets the search box is shown inline. On phones
     * it is hidden and made non-focusable so no keyboard opens in place, and a tap on it is
     * forwarded to the mobile search button.
     */
    private void initiateSearchPopupWindow() {
        searchBoxLayout = (RelativeLayout) findViewById(R.id.searchBoxLayout);
        searchClearButton = (ImageView) searchBoxLayout.findViewById(R.id.searchIcon);
        searchBox = (EditText) searchBoxLayout.findViewById(R.id.searchText);

        searchIconHeader = (ImageView) findViewById(R.id.searchFilterIcon);
        searchIconHeader.setOnClickListener(this);

        currentSearchType = Enums.SearchType.PROJECTS;

        if (FrameworkUtil.isTablet(ProjectsMainActivity.this)) {
            searchBoxLayout.setVisibility(View.VISIBLE);
        } else {
            searchBoxLayout.setVisibility(View.GONE);
            searchBox.setFocusable(false);
            searchBox.setClickable(true);
            mobileSearchButton = (ImageView) findViewById(R.id.mobile_search_button);
            mobileSearchButton.setOnClickListener(this);

            searchBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mobileSearchButton.performClick();
                }
            });
        }
        setSearchBoxListeners();
    }

    /**
     * When a SearchFragment is already showing, it is reused for the four general search types and
     * every other type is ignored. Otherwise general searches open a new SearchFragment, while
     * punch, RFI and submittal searches run only if their own list screen is current.
     */
    private void performSearch(final String query) {
        if (getCurrentFragment() instanceof SearchFragment) {
            switch (currentSearchType) {
                case ALL:
                case PROJECTS:
                case PROJECT_FILES:
                case PROJECT_PHOTOS:
                    ((SearchFragment) getCurrentFragment()).beginSearch(query, currentSearchType, currentLevelID);
                    break;
                default:
                    break;

            }
        } else {
            switch (currentSearchType) {
                case ALL:
                case PROJECTS:
                case PROJECT_FILES:
                case PROJECT_PHOTOS:
                    // Searches start from level 0, unless the user is inside the folder view. In
                    // that case they are scoped to the folder currently open there.
                    currentLevelID = 0L;
                    if (getCurrentFragment() instanceof FolderFileNewFragment) {
                        FolderFileNewFragment folderFileNewFragment = (FolderFileNewFragment) getCurrentFragment();
                        currentLevelID = folderFileNewFragment.getFolderFileUtility().getFolderFileStateHandler().getParent().getProjectFolderID();
                    } else if (getCurrentFragment() instanceof PhotoAlbumFragment) {
                    }
                    final SearchFragment searchFragment = new SearchFragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    Utils.navigateFromLeftToRight(fragmentTransaction);
                    fragmentTransaction.add(R.id.content_frame, searchFragment);
                    fragmentTransaction.addToBackStack(SettingsFragment.class.getSimpleName());
                    fragmentTransaction.commit();
                    // The query is handed over 50 ms later rather than immediately, after the
                    // transaction that adds the new fragment has been committed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchFragment.beginSearch(query, currentSearchType, currentLevelID);
                        }
                    }, 50);

                    break;
                case PUNCH:
                    // The keyboard is hidden and the paging and refresh state reset before
                    // searching, so results load from the start instead of being appended to the
                    // previous list.
                    if (getCurrentFragment() instanceof PunchListContainerFragment) {
                        Utils.closeOrHideKeyboard(searchBox);
                        ((PunchListContainerFragment) getCurrentFragment()).resetPunchLoadMoreData();
                        ((PunchListContainerFragment) getCurrentFragment()).resetRefreshFlag();
                        ((PunchListContainerFragment) getCurrentFragment()).searchPunch(query);
                    }
                    break;
                case RFI:
                    if (getCurrentFragment() instanceof RFIListContainerFragment) {
                        Utils.closeOrHideKeyboard(searchBox);
                        ((RFIListContainerFragment) getCurrentFragment()).resetRFILoadMoreData();
                        ((RFIListContainerFragment) getCurrentFragment()).resetRefreshFlag();
                        ((RFIListContainerFragment) getCurrentFragment()).searchRFI(query);
                    }
                    break;
                case SUBMITTAL:
                    if (getCurrentFragment() instanceof SubmittalListContainerFragment) {
                        Utils.closeOrHideKeyboard(searchBox);

                        ((SubmittalListContainerFragment) getCurrentFragment()).resetSubmittalLoadMoreData();
                        ((SubmittalListContainerFragment) getCurrentFragment()).resetRefreshFlag();
                        ((SubmittalListContainerFragment) getCurrentFragment()).searchSubmittal(query);
                    }
                    break;
            }
        }
    }

    /**
     * Method to initialize recentViewPopup
     */
    private void initializeRecentViewPopup() {
        // The popup needs popupUtils at construction, so initializePopupUtil must run before this.
        recentlyViewedPopup = new RecentlyViewedPopup(this, popupUtils) {
            @Override
            public ArrayList<DocumentSkysite> getRecentlyViewed() {
                ArrayList<DocumentSkysite> documentSkysiteArrayList = (ArrayList<DocumentSkysite>) CommunicationUtility.getCurentViewDocumentListFromDb(FrameworkUtil.getPINProjectId());
                // When more than ten documents come back, the element at index 10 is removed
                // before the list is returned.
                if (documentSkysiteArrayList.size() > 10) {
                    documentSkysiteArrayList.remove(10);
                }
                return documentSkysiteArrayList;
            }

            @Override
            public void onFileSelect(DocumentSkysite documentSkysite) {
                // A recently viewed file opens only while the folder/file screen is current; from
                // any other screen the selection does nothing.
                if (getCurrentFragment() instanceof FolderFileNewFragment) {
                    ((FolderFileNewFragment) getCurrentFragment()).getFolderFileUtility().getFolderFileStateHandler().getParent();
                    int folderType = documentSkysite.getViewedFromFolderType();
                    int defalutSortingOrder = Enums.FileSortBy.Alphabatic.getCode();
                    int fileLevelSortingOrder = FolderFileDBUtils.getFileLevelSortingOrder(documentSkysite.getPWUserID());
                    // The viewer gets an empty sibling list and a count of 1 because only the
                    // chosen file is launched. It keeps the folder type it was last viewed from
                    // and the user's file sort order.
                    ArrayList<DocumentSkysite> projectFileList = new ArrayList<DocumentSkysite>(); //as here we are only launching only single file
                    ViewerLaunchData vld = new ViewerLaunchData(documentSkysite,
                            projectFileList,
                            1);
                    vld.setFolderType(folderType);
                    vld.setSort_by(fileLevelSortingOrder);
                    onSetIntentForViewer(vld, ProjectsMainActivity.this);

                    // After the viewer is launched, the popup is removed from the layout if it is
                    // still attached.
                    if (recentlyViewedPopup != null && recentlyViewedPopup.getPopupContainer() != null)
                        popupUtils.removePopupFromLayout(recentlyViewedPopup.getPopupContainer());
                }
            }
        };
    }

    /**
     * Popups are placed in the container layout inside the app's coordinator layout. Both views
     * must exist in the current content view before this runs.
     */
    private void initializePopupUtil() {
        CoordinatorLayout parentCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.app_popup_parent_layout);
        RelativeLayout popupContainerLayout = (RelativeLayout) findViewById(R.id.app_popup_container_layout);
        popupUtils = new PopupUtils(this, popupContainerLayout, parentCoordinatorLayout);
    }

    /**
     * The Outlook search bar starts hidden. Clicks on its clear and advanced search icons are
     * routed to this activity's onClick.
     */
    private void initOutlookSearchWindow() {
        searchBoxOutlookLayout = (RelativeLayout) findViewById(R.id.searchBoxOutlookLayout);
        iv_cross = (ImageView) findViewById(R.id.iv_cross);
        outlookSearchText = (EditText) findViewById(R.id.outlookSearchText);
        advanceSearchIcon = (ImageView) findViewById(R.id.advanceSearchIcon);
        rlOutlookSearchBox = (RelativeLayout) findViewById(R.id.rlOutlookSearchBox);


        searchBoxOutlookLayout.setVisibility(View.GONE);
        iv_cross.setOnClickListener(this);
        advanceSearchIcon.setOnClickListener(this);
        setOutlookSearchBoxListener();
        setOutLookSearchBoxFocusChangeListner();
    }
}
