package com.mivavik.skysite.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.businessobject.models.searchmodels.DocumentSkysiteSearch;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.TutorialUtils;
import com.mivavik.framework.utils.storagechange.ProfileSettingsUtil;
import com.mivavik.projectmanagement.CustomModelForTileVewerChangeSet;
import com.mivavik.projectmanagement.OnRotateChangesetIconListener;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.TaskResult;
import com.mivavik.projectmanagement.album.albumfragments.PhotoAttributeEditFragment;
import com.mivavik.projectmanagement.album.albumfragments.PhotoViewer;
import com.mivavik.projectmanagement.album.listners.AlbumComunicationListner;
import com.mivavik.projectmanagement.album.listners.UnivarshalListner;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.new_folder_file.FolderFileActivityInterface;
import com.mivavik.projectmanagement.new_folder_file.FolderFileNewFragment;
import com.mivavik.projectmanagement.outlook.OutlookContainerFragment;
import com.mivavik.projectmanagement.search.OnSearchItemClickListener;
import com.mivavik.projectmanagement.viewer_config.ViewerLaunchData;
import com.mivavik.skysite.activity.adapter.DownloadUploadRecyclerViewAdapter;
import com.mivavik.skysite.activity.dialog.ProjectDetailsDialog;
import com.mivavik.skysite.activity.fragment.LogoutDialogFragment;
import com.mivavik.skysite.activity.listeners.NotifyAdapterForDeletedProject;
import com.mivavik.skysite.activity.listeners.OnLeftMenuItemClickListener;
import com.mivavik.skysite.activity.listeners.SyncOptionListner;
import com.mivavik.skysite.activity.recovery.BackupTask;
import com.mivavik.skysite.activity.services.MetadataDownloaderService;
import com.mivavik.skysite.activity.services.ProjectDetailForLDAsync;
import com.mivavik.skysite.activity.utils.ChangesetHelper;
import com.mivavik.skysite.activity.utils.ProjectApplication;
import com.mivavik.skysite.activity.utils.ProjectHelper;
import com.sbw.showcase.ShowcaseConfig;
import com.sbw.showcase.ShowcaseSequence;

import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

import network.NetworkMonitor;
import preferences.PreferenceUtils;
import logging.AppLogger;
import broadcast.BroadcastRegistry;
import infolink.arc.com.arcuiutils.ARCAlertDialog;
import permissions.PermissionUtils;

public class ProjectsMainActivity extends AppCompatActivity implements OnLeftMenuItemClickListener, LogoutDialogFragment.LogoutDialogListener,
        Callback<ServerResponse>, UnivarshalListner, View.OnClickListener, View.OnLongClickListener, ThumbnailClickListener,
        FolderFileActivityInterface, CustomModelForTileVewerChangeSet.TileViewerChangeSetListner, OnSearchItemClickListener,
        SyncOptionListner, AlbumComunicationListner, PermissionUtils.PermissionCallbacks, ProjectDetailsDialog.OnProjectDetailsDone, ShowcaseSequence.SequenceListener,
        OnRotateChangesetIconListener, NetworkMonitor.NetworkStateListener, OutlookContainerFragment.updateOutlookSearchWidth, ProjectDetailsDialog.RecoveryOptionListener, NotifyAdapterForDeletedProject {
    private static final String TAG = ProjectsMainActivity.class.getSimpleName();
    public Activity mActivity;
    public RelativeLayout rlOutlookSearchBox;
    private Context mContext;
    private Toolbar toolbar;
    private androidx.appcompat.app.ActionBarDrawerToggle toggle;
    private DrawerLayout drawer;
    private RelativeLayout searchBoxLayout;
    private RelativeLayout searchBoxOutlookLayout;
    private PopupContainer searchFilterPopup;
    private PopupUtils popupUtils;
    private Enums.SortedBy sortedBy = Enums.SortedBy.DESC;
    private ProjectHelper projectHelper;
    private ImageView changesetIcon;
    private Animation rotateAnimation;
    private TutorialUtils tutorialUtils;
    private ShowcaseSequence sequence;
    private ImageView searchIconHeader;
    private Enums.SearchType currentSearchType;
    private DownloadUploadRecyclerViewAdapter mDownLoadInfoAdapter;
    private ARCProgressDialog arcProgressDialog;
    private ARCAlertDialog arcStorageErrorDialog;
    private boolean dLinkDone = false;
    private int syncOption = 1;

    public void onProjectEmailBackPressed() {
        // Outlook refreshes the changeset only when a FolderFileNewFragment ends up on top.
        getSupportFragmentManager().popBackStackImmediate();
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof FolderFileNewFragment) {
            ((FolderFileNewFragment) currentFragment).changeSetRefresh();
        }
        // The search type follows whichever fragment is on top after the back step.
        setCurrentSearchType(getCurrentFragment().getClass());
    }

    @Override
    public void onProjectEmailClick() {
        OutlookContainerFragment fragment = OutlookContainerFragment.newInstance();
        FragmentTransaction transection = getSupportFragmentManager().beginTransaction();
        transection.add(R.id.content_frame, fragment, OutlookContainerFragment.class.getName());
        transection.addToBackStack(null);
        transection.commit();
    }

    @Override
    public void onProjectRecoverySync(SkysiteProjects skysiteProjects, int counter, boolean isRecoverySyncRequested) {
        AppLogger.info(TAG, "Recovery process started");
        new BackupTask().execute(skysiteProjects);
        Long pinProjectID = skysiteProjects.getPINProjectID();
        // The project id is stored before the downloads start.
        FrameworkUtil.saveParam("PINProjectID", pinProjectID, "AppCredPref", Context.MODE_PRIVATE, ProjectsMainActivity.this);

        arcProgressDialog = new ARCProgressDialog(ProjectsMainActivity.this);
        arcProgressDialog.show();
        syncOption = FrameworkUtil.getSyncOption(skysiteProjects.getSelectiveSync(),
                skysiteProjects.getisSynced());
        ProjectApplication.getInstance().setSyncOption(syncOption);
        // The recovery flag is set before any deletion or download starts, so both run in recovery
        // mode.
        MetadataDownloaderService.setRecoverySync(true);
        if (isRecoverySyncRequested) {
            deleteDataForMigrationFromDb(skysiteProjects);
        }
        // Only sync options 1, 2 and 3 start any work. Any other value leaves the progress dialog
        // above showing with nothing started.
        switch (syncOption) {
            case 1:
            case 2: {
                // Options 1 and 2 download all folder and file metadata with count 2000 and
                // version 1.
                MetadataDownloaderService.startDownloadFolderFileInfoSkysite(ProjectsMainActivity.this, pinProjectID, FrameworkUtil.getUserId(),
                        2000, 1, Enums.MetadataDownloadOptions.DOWNLOAD_ALL);
                break;
            }
            case 3: {
                new ProjectDetailForLDAsync(ProjectsMainActivity.this, counter, skysiteProjects, skysiteProjects.getPINProjectID(), this).execute();
                break;
            }
        }
    }

    /*
     *  (non-Javadoc)
     * @see
     * android.app.Activity#onRequestPermissionsResult(int, java.lang.String[],
     * int[])
     * This callback is called only when there is a permission request and the
     * user has responded to that request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults, null);
    }

    @Override
    public void onResult(Collection<?> result, int moduleType) {
        if (moduleType == Enums.ProjectModuleType.Changeset.getCode()) {
            evaluteChangesetResponse(result, ProjectsMainActivity.this);
        } else {
            // Arrays.asList wraps the whole collection as one element, so get(0) is the collection
            // itself, cast to a list of responses; a result that is not a List fails this cast.
            List<ServerResponse> responses = (List<ServerResponse>) Arrays.asList(result).get(0);

            if (responses.size() > 0) {
                ServerResponse response = responses.get(0);
                if (moduleType == Enums.ProjectModuleType.Logout.getCode()) {
                    if (response.getCustError().getmHttpStatusCode() == 200) {
                        // Logout takes two successful round trips. On the first 200 the flag is
                        // still false, so only the second request below is sent. On the second 200
                        // the flag is true, so login state is cleared and the login screen opens.
                        // The flag is checked here before it is set below, so one response never
                        // does both.
                        if (dLinkDone) {
                            PreferenceUtils.clearLoginState(ProjectsMainActivity.this);
                            Intent loginActivity = new Intent(this, LoginOrForgotPwdActivity.class);
                            startActivity(loginActivity);
                            finish();
                        }

                        if (!dLinkDone) {
                            // This second logout request reports back to this same callback with
                            // the Logout module code, which is how it reaches the branch above.
                            ArcBaseAsyncTask logOut = new ArcBaseAsyncTask<>(ServerResponse.class, NetworkOperation.getInstance(ProjectsMainActivity.this),
                                    this, new HashMap<Object, Object>(), "networkCommunication", Enums.ProjectModuleType.Logout.getCode());
                            logOut.setShowProgressBar(true);
                            logOut.setContext(ProjectsMainActivity.this);
                            logOut.execute(new HashMap[]{logoutRequestInfo()});
                            dLinkDone = true;
                        }
                    } else if (response.getCustError().getmHttpStatusCode() == -1) {
                        try {
                            if (!response.getServerResponseStr().getmBodyInfo()
                                    .equals("")) {

                                com.mivavik.skysite.activity.utils.Utils.showAlert(ProjectsMainActivity.this, new JSONObject(response.getServerResponseStr().getmBodyInfo()).getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PreferenceUtils.clearLoginState(ProjectsMainActivity.this);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The changeset icon is brought in line with the download state every time the activity
        // resumes.
        rotateORStopChangesetIcon(FrameworkUtil.isDownLoadRunning());
        System.out.println("OnResume -> called");
    }

    public void onSearchTypeItemClick(View view) {
        if (view.getTag() instanceof Enums.SearchType) {
            currentSearchType = (Enums.SearchType) view
                    .getTag();
            // Enum tags are compared by identity. Only the tapped type is marked, with a check
            // mark on phones or a background colour on tablets, and every sibling is reset.
            for (int i = 0; i < ((ViewGroup) view.getParent())
                    .getChildCount(); i++) {
                View childView = ((ViewGroup) view.getParent()).getChildAt(i);
                if (childView.getTag() == currentSearchType) {

                    if (!FrameworkUtil.isTablet(this))
                        childView.findViewWithTag(getResources().getString(R.string.check)).setVisibility(View.VISIBLE);
                    else
                        childView.setBackgroundColor(getResources().getColor(R.color.secondary_btn_color));
                } else {
                    if (!FrameworkUtil.isTablet(this))
                        childView.findViewWithTag(getResources().getString(R.string.check)).setVisibility(View.GONE);
                    else
                        childView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
            // Without a header icon the method returns here, which also skips closing the tablet
            // filter popup.
            if (searchIconHeader == null) {
                return;
            }

            // Search types not listed below keep the global search icon.
            int searchIconRes = R.drawable.ic_global_search_header;
            switch (currentSearchType) {
                case PROJECT_PHOTOS:
                    searchIconRes = R.drawable.ic_search_album_header;
                    break;
                case PROJECTS:
                    searchIconRes = R.drawable.ic_project_search_header;
                    break;
                case PROJECT_FILES:
                    searchIconRes = R.drawable.ic_folder_search_header;
                    break;
            }
            if (FrameworkUtil.isTablet(this)) {
                popupUtils.removePopupFromLayout(searchFilterPopup);
            }
            searchIconHeader.setImageResource(searchIconRes);

        }
    }

    @Override
    public void onSetIntentForViewer(ViewerLaunchData viewerLaunchData, Activity mActivity) {
        ProjectApplication.getInstance().setCurrentScreen(ProjectsMainActivity.this, Enums.ScreenName.Viewer.name());
        com.mivavik.tileviewer.Utils.Utils.setIntentForViewer(viewerLaunchData, mActivity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both receivers are registered when the activity becomes visible.
        BroadcastRegistry.getInstance(this).registerReceiver(changeSetReceiver, new IntentFilter("TileViewerChangeSetAction"));
        BroadcastRegistry.getInstance(this).registerReceiver(projectInfoUpdateReceiver, new IntentFilter("com.mivavik.infolink.services.action.ACTION_DOWNLOAD_METADATA"));

    }

    @Override
    public void onStartLevelTutorial() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(300L);
        sequence = new ShowcaseSequence(this);
        sequence.setConfig(config);
        // The sequence starts when either tutorial state is set. The filter step is added only on
        // tablets with folder search enabled, so the sequence may start with no steps.
        if (tutorialUtils.getIsTutorialState() ||  tutorialUtils.getSearchFirstTimeState()) {
            if (tutorialUtils.getFolderSearchState() && FrameworkUtil.isTablet(this)) {
                sequence.addSequenceItem(findViewById(R.id.filterIconLayout),
                        "Select the search bar to search your files.",
                        "Ok, got it", "");

            }
            sequence.setSequenceListener(ProjectsMainActivity.this);
            sequence.start();
        }
    }

    @Override
    public void onStartMetaData(Context context, long projectPinId, long userId, int count, int version, Enums.MetadataDownloadOptions downloadOptions) {
        // The arguments passed in are ignored. The stored project and user ids are used, with
        // count 500, version 1 and markup only.
        MetadataDownloaderService.startDownloadMetadata(
                ProjectsMainActivity.this, FrameworkUtil.getPINProjectId(),
                FrameworkUtil.getUserId(), 500,
                1, Enums.MetadataDownloadOptions.DOWNLOAD_MARKUP_ONLY);
    }

    @Override
    public void onSyncButtonClick(long projectId) {
        if (projectHelper == null) {
            projectHelper = new ProjectHelper(this);
        }
        arcProgressDialog = new ARCProgressDialog(ProjectsMainActivity.this);
        projectHelper.showProgressDialog(arcProgressDialog);
        // The option saved here is the last value set through onSyncOptionClick, or 1 if none was
        // chosen.
        FrameworkUtil.saveParam("SyncOption", syncOption,
                "AppCredPref", Context.MODE_PRIVATE,
                ProjectsMainActivity.this);
        FrameworkUtil.saveParam("PINProjectID",
                projectId, "AppCredPref",
                Context.MODE_PRIVATE, ProjectsMainActivity.this);

        projectHelper
                .freshCallAfterMigration(ProjectsMainActivity.this, syncOption, projectId);
    }

    @Override
    public void onSyncOptionClick(int syncOption1) {
        this.syncOption = syncOption1;
    }

    @Override
    public void onThumbnailClick(Activity activity, Object fileModel, ImageView pinPunchImageView, Object annotationEntity) {
        if (fileModel instanceof DocumentSkysite) {
            if (annotationEntity instanceof PunchMaster) {
                com.mivavik.tileviewer.Utils.Utils.openViewerOnPunchIconClick(activity, (PunchMaster) annotationEntity, (DocumentSkysite) fileModel);
            } else if (annotationEntity instanceof RFIMaster) {
                com.mivavik.tileviewer.Utils.Utils.openViewerOnRfiIconClick(activity, (RFIMaster) annotationEntity, (DocumentSkysite) fileModel);
            } else if (annotationEntity instanceof DocumentSkysiteSearch.Content) {
                com.mivavik.tileviewer.Utils.Utils.openViewerOnSearchDocumentClick(activity, (DocumentSkysite) fileModel, ((DocumentSkysiteSearch.Content) annotationEntity).getPageNumber());
            }
        } else if (fileModel instanceof SkysitePhoto) {
            ArrayList<SkysitePhoto> skysitePhotos = new ArrayList<>();
            skysitePhotos.add((SkysitePhoto) fileModel);
            PhotoViewer dialog = PhotoViewer.newInstance(skysitePhotos, String.valueOf(((SkysitePhoto) fileModel).getimageid()));
            dialog.setUnivarshalListner(this);
            // The "Gallery" flag is added only when the viewer was created with arguments.
            if (dialog.getArguments() != null) {
                dialog.getArguments().putInt("Gallery", 1);
            }
            dialog.setStyle(0, R.style.DialogFullScreen);
            dialog.show(getSupportFragmentManager(), "PhotoAnnotPhotoViewer");
        }
    }

    @Override
    public void onUpdateOutlookSearchWidth() {
        int searchWidth = 0;
        // The Outlook search box is resized only while the Outlook fragment is on top: 250 in
        // portrait, 350 in landscape. Any other orientation leaves the box unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!(getCurrentFragment() instanceof OutlookContainerFragment)) {
                return;
            }
            searchWidth = (int) getResources().getDimension(R.dimen.view_size_250);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (getCurrentFragment() instanceof OutlookContainerFragment) {
                searchWidth = (int) getResources().getDimension(R.dimen.view_size_350);
            } else return;
        } else {
            return;
        }
        searchWidthUpdateOutlook(searchWidth);
    }

    @Override
    public void onViewerChangeSet(Class<?> serviceClass, Callback<?> callback, HashMap<Object, Object> taskInfo, int downloadInfoType, HashMap<Object, Object> responseInfo, Context context) {

        // The passed context replaces the stored one and is used by the helper and the task.
        mContext = context;
        ArcBaseAsyncTask asyncTask;
        asyncTask = new ArcBaseAsyncTask<>(TaskResult.class, new ChangesetHelper(mContext),
                callback, new HashMap<Object, Object>(), "fetchChangesetFromServer",
                Enums.ProjectModuleType.Changeset.getCode());
        asyncTask.setContext(mContext);
        // The changeset fetch runs on the NetworkMonitor executor, with responseInfo as its only
        // parameter map.
        asyncTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), new HashMap[]{responseInfo});

    }

    @Override
    public void openChangesetDilog(Collection<?> result, Context context) {
        evaluteChangesetResponse(result, context);
    }

    public void pullToRefreshChangesetForPunchRfiSubmittal() {
        if (NetworkMonitor.isNetworkUsable()) {
            getBackgroundForegroundChangeSet(this);
        } else {
            // Without a usable network a snackbar is shown through mActivity, so mActivity must
            // already be set.
            ProjectsUtils.showSnackMessage(mActivity, mActivity.getResources().getString(R.string.network_not_available));
        }
    }

    @Override
    public void rotateORStopChangesetIcon(boolean value) {
        try {
            if (value) {
                if (changesetIcon != null && mDownLoadInfoAdapter != null && mDownLoadInfoAdapter.getItemCount() > 0) {
                    // The loop walks a copy, so removing finished entries from the live list does
                    // not disturb the iteration. Entries with job status 2 are dropped before
                    // deciding whether anything is still running.
                    CopyOnWriteArrayList<DownloadInfo> mCopyOnWriteArrayList = new CopyOnWriteArrayList(mDownLoadInfoAdapter.getDownloadInfoList());

                    for (DownloadInfo downloadInfo : mCopyOnWriteArrayList) {
                        if (downloadInfo.getJobStatus() == 2) {
                            mDownLoadInfoAdapter.getDownloadInfoList().remove(downloadInfo);
                        }
                    }
                    // If no job is left after the removal, the spinner and popup are cleared even
                    // though a download was reported as running. Rotation starts only when the
                    // icon is not already animating, so repeated calls do not restart it.
                    if (mDownLoadInfoAdapter.getDownloadInfoList().size() == 0) {
                        clearChangesetAnimation();
                        dismissDownloadUploadPopup();
                    } else if (changesetIcon.getAnimation() == null) {
                        changesetIcon.setAnimation(rotateAnimation);
                        changesetIcon.startAnimation(rotateAnimation);
                        ProjectApplication.getInstance().setDownloadUploadInProgress(true);
                        ProjectApplication.getInstance().setIsRotating(true);
                    }
                }
            } else {
                // The stop path waits 100 ms before it rechecks the list. It then clears the icon
                // when there is no adapter at all or the list is empty, so a job still queued
                // keeps the icon spinning.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mDownLoadInfoAdapter != null && mDownLoadInfoAdapter.getItemCount() > 0) {
                                CopyOnWriteArrayList<DownloadInfo> mCopyOnWriteArrayList = new CopyOnWriteArrayList(mDownLoadInfoAdapter.getDownloadInfoList());
                                for (DownloadInfo downloadInfo : mCopyOnWriteArrayList) {
                                    if (downloadInfo.getJobStatus() == 2) {
                                        mDownLoadInfoAdapter.getDownloadInfoList().remove(downloadInfo);
                                    }
                                }
                            }
                            if (mDownLoadInfoAdapter == null || (mDownLoadInfoAdapter != null
                                    && mDownLoadInfoAdapter.getDownloadInfoList().size() == 0)) {
                                clearChangesetAnimation();
                                dismissDownloadUploadPopup();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, 100);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage());
        }
    }

    public void searchWidthUpdateOutlook(int width) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                rlOutlookSearchBox.getLayoutParams();
        // The existing layout params object is changed in place and centred in its parent.
        params.width = width;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    public void setShortedBy(Enums.SortedBy sortedBy) {
        this.sortedBy = sortedBy;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (title != null) {
            try {
                if (getCurrentFragment() instanceof OutlookContainerFragment) {
                    OutlookContainerFragment fragment = ((OutlookContainerFragment) getCurrentFragment());
                    // A title containing "Selected" turns the toggle into back mode and blocks the
                    // fragment. An empty title leaves both unchanged, which
                    // setToolbarOutlookVisibility relies on when it clears the title.
                    if (title.toString().contains("Selected")) {
                        bcakHamburgerToggle(true);
                        fragment.blockUnblock(true);
                    } else if (!title.toString().equals("")) {
                        bcakHamburgerToggle(false);
                        fragment.blockUnblock(false);
                    }
                }
                TextView mTitle = (TextView) toolbar
                        .findViewById(R.id.toolbar_title);
                if (mTitle != null) {
                    mTitle.setText(title);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setToolbarOutlookVisibility(boolean visible) {
        if (getCurrentFragment() instanceof OutlookContainerFragment) {
            if (!FrameworkUtil.isTablet(this)) {
                if (visible) {
                    // The title is cleared first. Because the title is empty, setTitle leaves the
                    // toggle state as it is, and the drawer is then locked by the lines below.
                    setTitle("");
                    searchBoxOutlookLayout.setVisibility(View.VISIBLE);
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    toggle.d(false);
                } else {
                    searchBoxOutlookLayout.setVisibility(View.GONE);
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    toggle.d(true);
                }
            } else {
                // On tablets the Outlook search box always replaces the normal search box,
                // whatever the flag says.
                searchBoxOutlookLayout.setVisibility(View.VISIBLE);
                searchBoxLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void setToolbarVisibility(boolean visible) {
        if (visible) {
            Fragment fragment = getCurrentFragment();
            // Photo viewer and attribute edit screens keep the toolbar hidden even when a show is
            // requested.
            if (fragment instanceof PhotoViewer || fragment instanceof PhotoAttributeEditFragment) {
                return;
            }
            toolbar.setVisibility(View.VISIBLE);
            if (FrameworkUtil.isTablet(this))
                searchBoxLayout.setVisibility(View.VISIBLE);
        } else {
            searchBoxLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        }
    }

    public void showInvalidStorageError() {
        // The dialog cannot be cancelled or dismissed by touching outside it. Done switches
        // storage to internal, and Cancel ends the process.
        arcStorageErrorDialog = new ARCAlertDialog(this, R.layout.storage_error_dialog);
        arcStorageErrorDialog.setCancelable(false);
        arcStorageErrorDialog.setCanceledOnTouchOutside(false);
        final androidx.appcompat.app.AlertDialog alertDialog = arcStorageErrorDialog.create();
        View arcErrorStorageView = arcStorageErrorDialog.getView();
        arcErrorStorageView.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                ProfileSettingsUtil.setStorageToInternal(ProjectsMainActivity.this);
            }
        });
        arcErrorStorageView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                System.exit(0);
            }
        });
        alertDialog.show();
        // The showing flag is set only after the dialog has been shown.
        ProjectApplication.getInstance().setStorageErrorShowing(true);

    }
}
