package com.mivavik.skysite.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.businessobject.models.SkysiteAlbums;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.businessobject.models.searchmodels.SkysiteProjectsSearch;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.async.ResetJobs;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.PrevPermissionUtility;
import com.mivavik.framework.utils.PriorityTableEnum;
import com.mivavik.projectmanagement.CustomModelForTileVewerChangeSet;
import com.mivavik.projectmanagement.OnRotateChangesetIconListener;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.album.albumfragments.PhotoAlbumFragment;
import com.mivavik.projectmanagement.album.albumfragments.PhotoAttributeEditFragment;
import com.mivavik.projectmanagement.album.albumfragments.PhotoViewer;
import com.mivavik.projectmanagement.album.listners.AlbumComunicationListner;
import com.mivavik.projectmanagement.album.listners.UnivarshalListner;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.new_folder_file.FolderFileActivityInterface;
import com.mivavik.projectmanagement.new_folder_file.FolderFileNewFragment;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileConfig;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileDBUtils;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileEnums;
import com.mivavik.projectmanagement.outlook.OutlookContainerFragment;
import com.mivavik.projectmanagement.search.OnSearchItemClickListener;
import com.mivavik.projectmanagement.search.SearchFragment;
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
import com.mivavik.skysite.activity.services.ProjectDetailAndSyncProjectAsync;
import com.mivavik.skysite.activity.utils.ProjectApplication;
import com.sbw.showcase.ShowcaseSequence;
import java.util.List;

import network.NetworkMonitor;
import preferences.PreferenceUtils;
import infolink.arc.com.arcuiutils.ARCBottomSheetDialog;
import permissions.PermissionUtils;
import logging.AppLogger;

@SuppressWarnings({"unused"})
public class ProjectsMainActivity extends AppCompatActivity implements OnLeftMenuItemClickListener, LogoutDialogFragment.LogoutDialogListener, Callback<ServerResponse>, UnivarshalListner, View.OnClickListener, View.OnLongClickListener, ThumbnailClickListener, FolderFileActivityInterface, CustomModelForTileVewerChangeSet.TileViewerChangeSetListner, OnSearchItemClickListener, SyncOptionListner, AlbumComunicationListner, PermissionUtils.PermissionListener, ProjectDetailsDialog.OnProjectDetailsDone, ShowcaseSequence.OnSequenceItemDismissedListener,
        OnRotateChangesetIconListener, NetworkMonitor.NetworkStateListener, OutlookContainerFragment.updateOutlookSearchWidth, ProjectDetailsDialog.RecoveryOptionListener, NotifyAdapterForDeletedProject {

    private static final String TAG = ProjectsMainActivity.class.getSimpleName();
    private int selected = -1;
    public Activity mActivity = null;

    ARCBottomSheetDialog arcBottomSheetDialog;
    boolean isPhotoSelectedonLongTap;

    private EditText searchBox;

    @Override
    public void onGoToFolderListing(Object model, Enums.SearchObjectType searchObjectType) {

        // Going to a search result clears the search box first.
        searchBox.setText("");
        Long folderID = null, albumID = null;

        switch (searchObjectType) {
            case SkysiteProjectsSearch:
                if (model instanceof SkysiteProjects) {

                    SkysiteProjects project = (SkysiteProjects) model;
                    // The sync type is read from the project object itself. The folder and
                    // document cases look it up by project ID.
                    int isSynced = com.mivavik.skysite.activity.utils.Utils.getProjectSyncType(project);


                    // A sync type of 0 never reaches folder navigation. The project goes through
                    // the password dialog or the detail-and-sync task, and the method returns
                    // before setDrawer(5) runs. Any other sync type falls through and opens the
                    // project's root folder.
                    if (isSynced == 0) {

                        if (NetworkMonitor.isNetworkUsable()) {
                            if (project.getIsPasswordProtected() == 1) {
                                // This cast requires the model to be a SkysiteProjectsSearch, not
                                // just a SkysiteProjects. A plain SkysiteProjects that is password
                                // protected would throw a ClassCastException here.
                                showPasswordDialog((SkysiteProjectsSearch) model);
                            } else {
                                ProjectDetailAndSyncProjectAsync projectDetailAndSyncProjectAsync = new ProjectDetailAndSyncProjectAsync(
                                        this, this, 0,
                                        project, project.getIsLatestDocumentHidden(), project.getPINProjectID(),
                                        this, ProjectApplication.getInstance());
                                projectDetailAndSyncProjectAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        } else {
                            Toast.makeText(this, R.string.network_error_request, Toast.LENGTH_SHORT).show();
                            ((SearchFragment) getCurrentFragment()).setSharedPreferences(((SearchFragment) getCurrentFragment()).getSearchPinProjectID());
                        }

                        return;
                    }

                    // Folder ID 0 is passed to getFolderFromFolderID as the project's root folder.
                    folderID = 0L;
                }
                break;

            case FolderSkysiteSearch:
                FolderSkysite folderSkysite = (FolderSkysite) model;
                // When a project's sync type is 3, the folder's own ID is ignored and the
                // project's LD folder ID is opened instead. The same rule applies to documents
                // below.
                if (Utils.getProjectSyncType(folderSkysite.getPINProjectID()) == 3) {
                    // The LD folder lookup uses the project ID taken from the hit itself, not the
                    // current project.
                    folderID = com.mivavik.skysite.activity.utils.Utils.getLDFolderID(folderSkysite.getPINProjectID());
                } else {
                    folderID = folderSkysite.getProjectFolderID();
                }

                break;

            case DocumentSkysiteSearch:
                DocumentSkysite documentSkysite = (DocumentSkysite) model;
                if (Utils.getProjectSyncType(documentSkysite.getPINProjectID()) == 3) {
                    folderID = com.mivavik.skysite.activity.utils.Utils.getLDFolderID(documentSkysite.getPINProjectID());
                } else {
                    folderID = documentSkysite.getProjectFolderID();
                }
                break;

            case SkysitePhotoSearch:
                SkysitePhoto skysitePhoto = (SkysitePhoto) model;
                // Album IDs are ints widened to long here. Later, albumID.intValue() gives the
                // same number back without loss.
                albumID = (long) skysitePhoto.getPWPProjectAlbumID();
                break;

            case SkysiteAlbumsSearch:
                SkysiteAlbums folderSkysiteAlbum = (SkysiteAlbums) model;
                albumID = (long) folderSkysiteAlbum.getPWPProjectAlbumID();
                break;
        }

        // Only one of folderID and albumID is ever set by the switch. If neither is set, for
        // example when a SkysiteProjects search hit is not a SkysiteProjects instance, no
        // navigation happens, but the drawer is still reset.
        if (folderID != null) {

            // The top back-stack entry is popped synchronously so that the getFragments() loop
            // below sees the fragments that remain after the pop, not the ones being removed.
            getSupportFragmentManager().popBackStackImmediate();
            boolean isFound = false;
            FolderSkysite folderSkysite = FolderFileDBUtils.getFolderFromFolderID(folderID,
                    Enums.SkysiteFolderType.NormalFolder.getCode());
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof FolderFileNewFragment) {
                    isFound = true;
                    // A project hit sets the folder screen to that project's ID. Other hits use
                    // the current project ID.
                    if (model instanceof SkysiteProjectsSearch) {
                        ((FolderFileNewFragment) f).getFolderFileUtility().getFolderFileStateHandler().setPinProjectID(((SkysiteProjectsSearch) model).getPINProjectID());
                    } else {
                        ((FolderFileNewFragment) f).getFolderFileUtility().getFolderFileStateHandler().setPinProjectID(FrameworkUtil.getPINProjectId());
                    }
                    ((FolderFileNewFragment) f).navigateToFolder(folderSkysite);
                } else if (f instanceof PhotoAlbumFragment) {
                    getSupportFragmentManager().popBackStackImmediate();
                }
            }

            // An existing FolderFileNewFragment is navigated in place and reused. A new one is
            // created only when none is attached.
            if (isFound) {
                setCurrentSearchType(FolderFileNewFragment.class);
                return;
            } else {

                FolderFileConfig config = new FolderFileConfig();
                config.setParentFolder(folderSkysite);
                // Tablets get a grid layout and phones a list. The same choice is made everywhere
                // a FolderFileConfig is built.
                config.setLayoutOption(FrameworkUtil.isTablet(this) ? FolderFileEnums.LayoutOption.GRID
                        : FolderFileEnums.LayoutOption.LIST);

                FolderFileNewFragment folderFileNewFragment = FolderFileNewFragment.newInstance(config);

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, folderFileNewFragment);
                fragmentTransaction.commit();
            }
        } else if (albumID != null) {

            // An album hit first resets the folder screen to the project root by navigating to a
            // null folder, then stacks the album on top of it.
            getSupportFragmentManager().popBackStackImmediate();
            boolean isFound = false;
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof FolderFileNewFragment) {
                    isFound = true;
                    ((FolderFileNewFragment) f).getFolderFileUtility().getFolderFileStateHandler().setPinProjectID(FrameworkUtil.getPINProjectId());
                    ((FolderFileNewFragment) f).navigateToFolder(null);
                } else if (f instanceof PhotoAlbumFragment) {
                    getSupportFragmentManager().popBackStackImmediate();
                }
            }

            if (!isFound) {
                FolderFileConfig config = new FolderFileConfig();
                // A null parent folder opens the project root.
                config.setParentFolder(null);
                config.setLayoutOption(FrameworkUtil.isTablet(this) ? FolderFileEnums.LayoutOption.GRID
                        : FolderFileEnums.LayoutOption.LIST);

                FolderFileNewFragment folderFileNewFragment = FolderFileNewFragment.newInstance(config);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                Utils.navigateFromLeftToRight(fragmentTransaction);
                fragmentTransaction.replace(R.id.content_frame, folderFileNewFragment);
                fragmentTransaction.commit();
            }

            // The album fragment is added, not replaced, and goes onto the "Gallery" back stack
            // entry. Pressing back removes it and shows the folder listing underneath.
            Fragment photoAlbumFragment = PhotoAlbumFragment.newInstance(String.valueOf(FrameworkUtil.getPINProjectId()), false, null, null, -1, false);

            Bundle bundle = new Bundle();
            bundle.putInt("ParentAlbumId", albumID.intValue());
            photoAlbumFragment.setArguments(bundle);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Utils.navigateFromLeftToRight(fragmentTransaction);
            fragmentTransaction.add(R.id.content_frame, photoAlbumFragment);
            // The "Gallery" name identifies this entry on the back stack.
            fragmentTransaction.addToBackStack("Gallery");
            fragmentTransaction.commit();

            // If a SettingsFragment is still attached, everything up to and including the
            // SearchFragment entry is popped. This pop is asynchronous, so it runs after the
            // commit above.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof SettingsFragment) {
                    getSupportFragmentManager().popBackStack(SearchFragment.class.getSimpleName(),
                            FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        }

        // Resetting selected to -1 means the next drawer click is never swallowed by the
        // same-module check in onLeftMenuItemClick, even for module 5.
        selected = -1;
        setDrawer(5);
    }

    @Override
    public void onLeftMenuItemClick(int selectedModule) {

        try {
            // Selecting the module that is already shown only closes the drawer. Module 6 (logout)
            // is always processed again, so its dialog can be reopened.
            if (selected == selectedModule && selected != 6) {
                closeDrawer();
                return;
            }

            if (selectedModule == 5) {

                // Before the folders module is opened, folder/file work is marked active in the
                // priority table for the current project, and the metadata sync flag is cleared.
                ProjectsUtils.updatePriorityTable(PriorityTableEnum.Status.Active.getCode(), FrameworkUtil.getPINProjectId(), PriorityTableEnum.ActiveModule.FolderFile);
                ProjectApplication.getInstance().setMetadataSyncRunning(false);
            }

            closeDrawer();
            resetBackStack();
            // Each module's fragment is tagged "frag" plus its module number. An existing instance
            // is reused instead of being created again.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                    "frag" + selectedModule);

            switch (selectedModule) {
                case 0: // profile settings
                    if (fragment == null)
                        fragment = new SettingsFragment();
                    ProjectApplication.getInstance().setCurrentModuleType(Enums.ProjectModuleType.Profile.getCode());
                    ProjectApplication.getInstance()
                            .setCurrentScreen(this, Enums.ScreenName.Profile.name());
                    break;

                // The project list does its own transaction here. The shared transaction below
                // skips module 1, so the list is never committed twice.
                case 1: { // project list
                    if (fragment == null) {
                        fragment = new ProjectListContainerFragment();

                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        Utils.navigateFromLeftToRight(fragmentTransaction);
                        fragmentTransaction.add(R.id.content_frame, fragment,
                                "frag" + selectedModule);
                        fragmentTransaction.addToBackStack("frag" + selectedModule);
                        fragmentTransaction.commit();
                    } else {
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        Utils.navigateFromLeftToRight(fragmentTransaction);
                        fragmentTransaction.replace(R.id.content_frame, fragment,
                                "frag" + selectedModule);
                        fragmentTransaction.commit();
                    }

                    SharedPreferences preferences = PreferenceUtils.getPreferences(getApplicationContext());
                    SharedPreferences.Editor edit = preferences.edit();
                    // Returning to the project list stores 0 as the current PINProjectID.
                    // onNetworkStateChange only resets jobs when this ID is greater than 0.
                    edit.putLong("PINProjectID", 0);
                    edit.apply();

                    ProjectApplication.getInstance()
                            .setCurrentModuleType(Enums.ProjectModuleType.ProjectList.getCode());
                    ProjectApplication.getInstance()
                            .setCurrentScreen(this, Enums.ScreenName.ProjectListing.name());
                }
                break;

                case 2: // punch
                    if (fragment == null) {
                        fragment = new PunchListContainerFragment();
                    }
                    ProjectApplication.getInstance().setCurrentModuleType(Enums.ProjectModuleType.Punch.getCode());
                    ProjectApplication.getInstance()
                            .setCurrentScreen(this, Enums.ScreenName.Punch.name());
                    break;

                case 5: { // folders and files

                    // This cast assumes the "frag5" tag only ever holds a FolderFileNewFragment.
                    if (fragment != null) {
                        ((FolderFileNewFragment) fragment).getFolderFileUtility().refreshFolderFileUtil();
                    }

                    // Role privileges and product permissions are loaded for the current project
                    // before the folder screen is shown or reused.
                    PrevPermissionUtility permissionUtility = new PrevPermissionUtility(getApplicationContext());
                    permissionUtility.getPrivilegeByRoleId(FrameworkUtil.getProjectUserRoleId());
                    permissionUtility.getPermissionByProduct(FrameworkUtil.getPINProjectId());

                    if (fragment == null) {
                        FolderFileConfig config = new FolderFileConfig();
                        config.setFirstTime(true);
                        config.setLayoutOption(FrameworkUtil.isTablet(this) ? FolderFileEnums.LayoutOption.GRID
                                : FolderFileEnums.LayoutOption.LIST);

                        fragment = FolderFileNewFragment.newInstance(config);
                    } else {
                        // When the folder fragment is reused, the title is cleared on tablets and
                        // set to "Folders" on phones.
                        setTitle(FrameworkUtil.isTablet(this) ? "" : "Folders");
                    }

                    // open the drawer shortly after when coming from the project list
                    if (getCurrentFragment() instanceof ProjectListContainerFragment) {

                        // The drawer opens 500 ms later, after the fragment switch has had time to
                        // start.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                openDrawer();
                            }
                        }, 500);
                    }

                    ProjectApplication.getInstance()
                            .setCurrentScreen(this, Enums.ScreenName.FolderFiles.name());
                }
                break;

                case 3: // RFI
                    if (fragment == null) {
                        fragment = new RFIListContainerFragment();
                    }
                    ProjectApplication.getInstance().setCurrentModuleType(Enums.ProjectModuleType.Rfi.getCode());
                    ProjectApplication.getInstance()
                            .setCurrentScreen(this, Enums.ScreenName.RFI.name());
                    break;

                case 4: // submittal

                    if (fragment == null) {
                        fragment = new SubmittalListContainerFragment();
                    }
                    ProjectApplication.getInstance().setCurrentModuleType(Enums.ProjectModuleType.Submittal.getCode());
                    ProjectApplication.getInstance()
                            .setCurrentScreen(this, Enums.ScreenName.Submittal.name());
                    break;

                case 6: // logout
                    // Logout needs a usable network. When offline, only the toast is shown, but
                    // the current screen is still set to Login.
                    if (NetworkMonitor.isNetworkUsable()) {
                        showLogoutConfirmationDialog();
                        ProjectApplication.getInstance().setCurrentModuleType(Enums.ProjectModuleType.Logout.getCode());
                    } else {
                        Toast.makeText(this, R.string.network_error_request,
                                Toast.LENGTH_SHORT).show();
                    }
                    ProjectApplication.getInstance().setCurrentScreen(this, Enums.ScreenName.Login.name());
                    break;
            }
            if (fragment != null) {
                if (selectedModule != 1) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                    if ((selectedModule != 2)
                            || (selectedModule != 3)
                            || (selectedModule != 4)) {
                        Utils.navigateFromLeftToRight(fragmentTransaction);
                    }

                    // Punch, RFI and submittal opened from the folder screen are added on top of
                    // it, with a back stack entry. The folder view is hidden rather than removed,
                    // so it keeps its state.
                    if ((selectedModule == 2
                            || selectedModule == 3 || selectedModule == 4)
                            && (getCurrentFragment() instanceof FolderFileNewFragment)) {
                        getCurrentFragment().getView().setVisibility(View.GONE);
                        fragmentTransaction.add(R.id.content_frame, fragment);
                        fragmentTransaction.addToBackStack("frag" + selectedModule);
                    } else if (selectedModule == 5) {

                        if (fragment.getView() != null) {
                            // The folder view may still be GONE from being hidden when another
                            // module was stacked on it, so it is made visible again.
                            fragment.getView().setVisibility(View.VISIBLE);
                        }

                        if ((getCurrentFragment() instanceof PunchListContainerFragment)
                                || (getCurrentFragment() instanceof RFIListContainerFragment)
                                || (getCurrentFragment() instanceof SubmittalListContainerFragment)) {
                            // When a stacked module is on top, popping it brings back the retained
                            // folder fragment. In that case the transaction below commits with
                            // nothing in it.
                            getSupportFragmentManager().popBackStackImmediate();
                        } else {
                            fragmentTransaction.replace(R.id.content_frame, fragment,
                                    "frag" + selectedModule);
                        }
                    } else {
                        fragmentTransaction.replace(R.id.content_frame, fragment,
                                "frag" + selectedModule);
                    }

                    fragmentTransaction.commit();
                }
            }

            setDrawer(selectedModule);
            // The search type falls back to the project list class when no fragment was resolved,
            // as happens for logout.
            setCurrentSearchType(fragment == null ? ProjectListContainerFragment.class : fragment.getClass());
            // selected is updated only after a successful switch. If an exception is caught, the
            // previous value stays.
            selected = selectedModule;

        } catch (Exception e) {
            // Only the exception message is logged. Any transaction that was not yet committed is
            // dropped.
            AppLogger.d(TAG, e.getMessage());
        }


    }

    @Override
    public boolean onLongClick(View v) {
        if (NetworkMonitor.isNetworkUsable()) {
            getBackgroundForegroundChangeSet(this);
        } else {
            ProjectsUtils.showSnackMessage(mActivity, mActivity.getResources()
                    .getString(R.string.network_not_available));
        }
        // Returning false leaves the long click unconsumed, so a normal click can still follow.
        return false;
    }

    @Override
    public void onNavigateFolder(FolderSkysite folderSkysite) {

        // Navigating into a folder also clears the search box.
        searchBox.setText("");

    }

    @Override
    public void onNetworkStateChange(boolean isConnected) {

        try {
            if (isConnected) {
                AppLogger.d(TAG, "Network : connected");
            } else {
                AppLogger.w(TAG, "Network :   disconnected");
                // On disconnect the changeset animation is cleared and the download/upload popup
                // is dismissed before the snackbar is shown.
                clearChangesetAnimation();
                dismissDownloadUploadPopup();
                ProjectsUtils.showSnackMessage(this, getResources().getString(R.string.network_not_available));
            }
            // Jobs are reset for the current project on every connectivity change, both connect
            // and disconnect, but only when a project is open (ID greater than 0).
            if (FrameworkUtil.getPINProjectId() > 0) {
                ResetJobs.INSTANCE.resetJobOfCurrentProjectWithStatus(FrameworkUtil.getPINProjectId(), 100, 1, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpenAttributeEdit(List<SkysitePhoto> photos) {
        PhotoAttributeEditFragment editFragment = PhotoAttributeEditFragment.newInstance(photos, true);
        // Photo attribute editing and the photo viewer are both shown full screen, in the
        // DialogFullScreen style.
        editFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen);
        editFragment.setListner(this);
        editFragment.show(getSupportFragmentManager(), "EditAttribute");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_changeset) {
            // The changeset action is consumed here without doing anything further.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Only request code 101 leads to the login screen and closes this activity. Denials with
        // other codes are ignored.
        if (requestCode == 101) {
            startActivity(new Intent(this, LoginOrForgotPwdActivity.class));
            finish();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Request code 102 dismisses the bottom sheet. The camera is opened only if a
        // PhotoAlbumFragment is on top. arcBottomSheetDialog must already be set when this code
        // arrives.
        if (requestCode == 102) {
            arcBottomSheetDialog.dismiss();
            if ((getCurrentFragment() instanceof PhotoAlbumFragment)) {
                ((PhotoAlbumFragment) getCurrentFragment()).selectPhotoFromCamera();
            }
        }
    }

    @Override
    public void onPhotoAlbumClick() {

        // The album fragment is added on top with an unnamed back stack entry, so pressing back
        // removes it.
        PhotoAlbumFragment fragment = PhotoAlbumFragment.newInstance("Temp Text", false, null, null, 0, false);

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.add(R.id.content_frame, fragment);
        trans.addToBackStack(null);
        trans.commit();
    }

    @Override
    public void onPhotoItemClickListner(int position, String screen, boolean isMultiSelect) {
        PhotoViewer photoViewer = PhotoViewer.newInstance(position, screen, isMultiSelect, 1);
        photoViewer.setUnivarshalListner(this);
        photoViewer.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen);
        photoViewer.show(getSupportFragmentManager(), "PhotoAnnotPhotoViewer");
    }

    @Override
    public void onPhotoSelectedPhone(boolean fromLongClick) {
        // This records whether the photo selection started from a long tap.
        this.isPhotoSelectedonLongTap = fromLongClick;
    }

    @Override
    public void onProjectDelete(final long PINProjectID, final int position) {

        try {
            if (getCurrentFragment() instanceof ProjectListContainerFragment) {

                final ProjectListContainerFragment projectListContainerFragment = (ProjectListContainerFragment) getCurrentFragment();
                // The visible child page is captured now, before the delay. The deletion is sent
                // to that page even if the user swipes within the 50 ms.
                final Object refreshChildFragment = (projectListContainerFragment.getAdapter()).getItem(projectListContainerFragment.getViewPager().getCurrentItem());

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Only the favourite, my projects and shared pages handle deletion. Any
                        // other page type ignores it.
                        if (refreshChildFragment instanceof ProjectListFavouriteFragment) {
                            ProjectListFavouriteFragment projectListFavouriteFragment = (ProjectListFavouriteFragment) refreshChildFragment;
                            projectListFavouriteFragment.onProjectDelete(PINProjectID, position);
                        } else if (refreshChildFragment instanceof ProjectListMyProjectsFragment) {
                            ProjectListMyProjectsFragment projectListMyProjectsFragment = (ProjectListMyProjectsFragment) refreshChildFragment;
                            projectListMyProjectsFragment.onProjectDelete(PINProjectID, position);
                        } else if (refreshChildFragment instanceof ProjectListSharedFragment) {
                            ProjectListSharedFragment projectListSharedFragment = (ProjectListSharedFragment) refreshChildFragment;
                            projectListSharedFragment.onProjectDelete(PINProjectID, position);
                        }
                    }
                }, 50);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
