package com.mivavik.skysite.activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import preferences.PreferenceUtils;
import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.businessobject.models.ImageAttributesValue;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.PriorityTableEnum;
import com.mivavik.projectmanagement.CustomModelForTileVewerChangeSet;
import com.mivavik.projectmanagement.OnRotateChangesetIconListener;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.TaskResult;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.album.albumfragments.PhotoAlbumFragment;
import com.mivavik.projectmanagement.album.albumfragments.PhotoAttributeEditFragment;
import com.mivavik.projectmanagement.album.albumfragments.PhotoViewer;
import com.mivavik.projectmanagement.album.listners.AlbumComunicationListner;
import com.mivavik.projectmanagement.album.listners.UnivarshalListner;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.new_folder_file.FolderFileActivityInterface;
import com.mivavik.projectmanagement.new_folder_file.FolderFileNewFragment;
import com.mivavik.projectmanagement.new_folder_file.FolderLinkDetails;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileConfig;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileDBUtils;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileEnums;
import com.mivavik.projectmanagement.outlook.OutlookAdvanceSearchDialogFragment;
import com.mivavik.projectmanagement.outlook.OutlookContainerFragment;
import com.mivavik.projectmanagement.outlook.OutlookSearchResultListDialogFragment;
import com.mivavik.projectmanagement.search.OnSearchItemClickListener;
import com.mivavik.projectmanagement.search.SearchFragment;
import com.mivavik.skysite.activity.adapter.DownloadUploadRecyclerViewAdapter;
import com.mivavik.skysite.activity.dialog.AppRatingDialog;
import com.mivavik.skysite.activity.dialog.ProjectDetailsDialog;
import com.mivavik.skysite.activity.dialog.TutorialDialog;
import com.mivavik.skysite.activity.fragment.LogoutDialogFragment;
import com.mivavik.skysite.activity.fragment.ProjectListContainerFragment;
import com.mivavik.skysite.activity.fragment.PunchListContainerFragment;
import com.mivavik.skysite.activity.fragment.RFIListContainerFragment;
import com.mivavik.skysite.activity.fragment.SettingsFragment;
import com.mivavik.skysite.activity.fragment.SubmittalListContainerFragment;
import com.mivavik.skysite.activity.listeners.NotifyAdapterForDeletedProject;
import com.mivavik.skysite.activity.listeners.OnLeftMenuItemClickListener;
import com.mivavik.skysite.activity.listeners.SyncOptionListner;
import com.mivavik.skysite.activity.utils.ChangesetHelper;
import com.mivavik.skysite.activity.utils.ProjectApplication;
import com.sbw.showcase.ShowcaseSequence;
import infolink.arc.com.arcuiutils.popup.PopupUtils;
import network.NetworkMonitor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import infolink.arc.com.arcuiutils.ARCBottomSheetDialog;
import permissions.PermissionUtils;

/**
 * Hosts the project, folder, photo album, email, search and settings screens in R.id.content_frame
 * and routes activity results, back presses and toolbar clicks to whichever fragment is current.
 */
public class ProjectsMainActivity extends AppCompatActivity implements OnLeftMenuItemClickListener,
        LogoutDialogFragment.LogoutDialogListener, Callback<ServerResponse>, UnivarshalListner, View.OnClickListener, View.OnLongClickListener, ThumbnailClickListener, FolderFileActivityInterface, CustomModelForTileVewerChangeSet.TileViewerChangeSetListner, OnSearchItemClickListener, SyncOptionListner, AlbumComunicationListner, PermissionUtils.PermissionListener, ProjectDetailsDialog.OnProjectDetailsDone, ShowcaseSequence.SequenceListener, OnRotateChangesetIconListener, NetworkMonitor.NetworkStateListener, OutlookContainerFragment.updateOutlookSearchWidth, ProjectDetailsDialog.RecoveryOptionListener, NotifyAdapterForDeletedProject {
    /**
     * Tracks the left menu entry shown as selected; -1 means none yet, 1 is the project list and 5
     * the folder view, matching the values passed to setDrawer.
     */
    private int selected = -1;
    private ShowcaseSequence sequence;
    private DownloadUploadRecyclerViewAdapter mDownLoadInfoAdapter;
    private androidx.appcompat.app.ActionBarDrawerToggle toggle;
    private DrawerLayout drawer;
    /**
     * Set on the first back press from the project list, so the rating dialog is offered at most
     * once per activity instance and later presses go straight to the exit confirmation.
     */
    private boolean exitAlert = false;

    private EditText outlookSearchText;
    private EditText searchBox;
    private ImageView mobileSearchButton;
    private PopupUtils popupUtils;
    private RelativeLayout searchBoxLayout, searchBoxOutlookLayout;
    private ARCBottomSheetDialog downloadUploadBottomSheet;
    private OutlookSearchResultListDialogFragment outlookSearchResultListDialogFragment;

    /**
     * Each request code is matched together with RESULT_OK, so cancelled results are ignored.
     * Codes 111 and 1 are both forwarded to SettingsFragment as 101, so the fragment handles them
     * the same way.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (getCurrentFragment() instanceof PhotoAlbumFragment) {
                // Several picked images arrive as ClipData and a single image as the plain data
                // Uri; the fragment gets exactly one of the two and null for the other.
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    ((PhotoAlbumFragment) getCurrentFragment()).onResultActivity(null, 100, clipData);
                } else {
                    Uri selectedImageUri = data.getData();
                    ((PhotoAlbumFragment) getCurrentFragment()).onResultActivity(selectedImageUri, 100, null);
                }
            }
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (getCurrentFragment() instanceof PhotoAlbumFragment) {
                ((PhotoAlbumFragment) getCurrentFragment()).onResultActivity(null, 1000, null);
            }

        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            // Code 11 with a "FolderLinkDetailsBundle" extra opens the linked folder as a new
            // folder screen; without the bundle it refreshes whatever screen is current.
            if (data != null) {
                Bundle bundle = data.getBundleExtra("FolderLinkDetailsBundle");
                if (bundle != null) {
                    FolderLinkDetails folderLinkDetails = (FolderLinkDetails) bundle.getSerializable("FolderLinkDetails");
                    FolderFileConfig config = new FolderFileConfig();
                    config.setParentFolder(folderLinkDetails.getLinkedFolder());
                    config.setFolderLinkDetails(folderLinkDetails);
                    // Tablets show the linked folder as a grid, phones as a list.
                    config.setLayoutOption(FrameworkUtil.isTablet(this) ? FolderFileEnums.LayoutOption.GRID : FolderFileEnums.LayoutOption.LIST);
                    FolderFileNewFragment fragment = FolderFileNewFragment.newInstance(config);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.content_frame, fragment);
                    // Adding to the back stack under "folderFile" lets back return to the screen
                    // that opened the link.
                    transaction.addToBackStack("folderFile");
                    transaction.commit();
                    // Done after the transaction is queued so the drawer shows the folder entry
                    // (5) for the new screen.
                    setDrawer(5);
                } else if (getCurrentFragment() instanceof FolderFileNewFragment) {
                    ProjectsUtils.updatePriorityTable(PriorityTableEnum.Status.Active.getCode(), FrameworkUtil.getPINProjectId(), PriorityTableEnum.ActiveModule.FolderFile);
                    boolean isFromLink = data.getBooleanExtra("FromLinkedFolder", false);
                    // When returning from a linked folder that is no longer active, pops every
                    // stacked folder screen whose link is inactive. The loop stops once the
                    // current fragment is not a folder screen, has no link details, or has an
                    // active link, and it never runs if isFromLink is false.
                    while (getCurrentFragment() instanceof FolderFileNewFragment && ((FolderFileNewFragment) getCurrentFragment()).getFolderFileUtility().getFolderLinkDetails() != null && !((FolderFileNewFragment) getCurrentFragment()).getFolderFileUtility().getFolderLinkDetails().isActive() && isFromLink) {
                        getSupportFragmentManager().popBackStackImmediate();
                    }

                    if (getCurrentFragment() instanceof FolderFileNewFragment) {
                        // Missing extras fall back to folder id 0 and type 0.
                        FolderSkysite folderSkysite = FolderFileDBUtils.getFolderFromFolderID(data.getLongExtra("CurrentProjectFolderID", 0), data.getIntExtra("CurrentFolderType", 0));
                        // Raising the refresh version by one before navigating, e.g. from 3 to 4,
                        // makes the folder screen reload its thumbnails rather than reuse cached
                        // images for the same folder.
                        int stateLoader = ((FolderFileNewFragment) getCurrentFragment()).getFolderFileUtility().getGlideRefreshVersion();
                        ((FolderFileNewFragment) getCurrentFragment()).getFolderFileUtility().setGlideRefreshVersion(stateLoader + 1);


                        ((FolderFileNewFragment) getCurrentFragment()).navigateToFolder(folderSkysite);
                    } else {
                        // The loop above may have popped every folder screen, leaving a punch, RFI
                        // or submittal list on top, which needs its own refresh.
                        refreshPunchOrRFIOrSubmittalList();
                    }


                } else if (getCurrentFragment() instanceof SearchFragment) {
                    ((SearchFragment) getCurrentFragment()).setSharedPreferences(
                            ((SearchFragment) getCurrentFragment()).getSearchPinProjectID());
                } else {
                    refreshPunchOrRFIOrSubmittalList();
                }
                // Runs after any pops above so the drawer matches the fragment that ends up on
                // top.
                setDrawer(getCurrentFragment());
            }
        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            if (getCurrentFragment() instanceof SettingsFragment) {
                getCurrentFragment().onActivityResult(101, resultCode, data);
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            if (getCurrentFragment() instanceof SettingsFragment) {
                getCurrentFragment().onActivityResult(101, resultCode, data);
            }
        } else if (requestCode == 946 && resultCode == RESULT_OK) {
            if (data != null) {
                if (getCurrentFragment() instanceof FolderFileNewFragment) {
                    // A missing "KeyChangeSetTake" extra counts as true, so the changeset is
                    // fetched unless the caller sends false.
                    if (data.getBooleanExtra("KeyChangeSetTake", true)) {
                        ((FolderFileNewFragment) getCurrentFragment()).onChangeSetCall();
                    }
                }

            }

        }
    }

    @Override
    public void onAlbumChangeset(Class<?> task, Callback<?> listener, HashMap<Object, Object> callbackBundle, int moduleType, HashMap<Object, Object> objects) {
        // Always fetches changesets through ChangesetHelper under the Changeset module code,
        // whatever task class, bundle or module type the caller passed in.
        ArcBaseAsyncTask asyncTask = new ArcBaseAsyncTask<>(TaskResult.class, new ChangesetHelper(this), listener, new HashMap<Object, Object>(), "fetchChangesetFromServer", Enums.ProjectModuleType.Changeset.getCode());
        asyncTask.setContext(this);
        asyncTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), new HashMap[]{objects});
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Every attached fragment re-checks the session. Without a valid token the user is sent to
        // login and this activity is finished, but setDrawer still runs for the fragment.
        if (PermissionUtils.isAuthorized(this, PermissionUtils.getSessionToken())) {
            setCurrentSearchType(fragment.getClass());
        } else {
            startActivity(new Intent(ProjectsMainActivity.this, LoginOrForgotPwdActivity.class));
            finish();
        }
        setDrawer(fragment);

    }


    @Override
    public void onBackPressed() {
        // Open popups, the bottom sheet and any showcase sequence are dismissed before the back
        // press is handled, so one press both closes them and navigates.
        if (downloadUploadBottomSheet != null && downloadUploadBottomSheet.getDialog().isShowing()) {
            downloadUploadBottomSheet.getDialog().dismiss();
        }
        if (sequence != null) {
            sequence.dismiss();
        }
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        dismissDownloadUploadPopup();

        // An open drawer takes the back press and nothing else moves.
        if (drawerLayout.C(GravityCompat.START))//this is for drawer
        {
            drawerLayout.d(GravityCompat.START);
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment instanceof FolderFileNewFragment) {
                // A false result means the folder screen is already at its top level, so back
                // returns to the project list stored under tag "frag1" and clears the pinned
                // project id to 0.
                if (!((FolderFileNewFragment) fragment).onBackPressed()) {
                    selected = 1;
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    Utils.navigateFromRightToLeft(transaction);
                    transaction.replace(R.id.content_frame, getSupportFragmentManager().findFragmentByTag("frag1"), "frag1");
                    transaction.commit();
                    PreferenceUtils.getPreferences(getApplicationContext()).edit().putLong("PINProjectID", 0L).apply();
                    ProjectApplication.getInstance().setCurrentModuleType(Enums.ProjectModuleType.ProjectList.getCode());
                    setDrawer(1);
                    setCurrentSearchType(ProjectListContainerFragment.class);
                }
            } else
                if (fragment instanceof ProjectListContainerFragment) {
                    if (!exitAlert) {
                        exitAlert = true;
                        DialogFragment dialog = new AppRatingDialog();
                        int appRateFlag = com.mivavik.skysite.activity.utils.Utils.getIntegerParam("APP_RATING", "AppCredPrefFile", 0);
                        // The rating dialog shows when the saved choice is Later or anything other
                        // than No Thanks and Rate Now, including the default 0 when nothing is
                        // saved.
                        if (appRateFlag == Enums.AppRating.Later.getCode() ||
                                (appRateFlag != Enums.AppRating.NO_Thanks.getCode() &&
                                appRateFlag != Enums.AppRating.Rate_Now.getCode())) {
                            dialog.showNow(getSupportFragmentManager(), AppRatingDialog.class.getSimpleName());
                        } else {
                            showExitConfirmation();
                        }
                    } else {
                        showExitConfirmation();
                    }
                } else if (fragment instanceof PhotoAlbumFragment) {
                    PhotoAlbumFragment photoAlbumFragment = (PhotoAlbumFragment) fragment;

                    // At depth 0 the album is at its root and back leaves the gallery; deeper,
                    // back only steps the album up one level and stays on this screen.
                    if (photoAlbumFragment.getAdapterDepth() == 0) {
                        photoAlbumFragment.onAdapterBackPressedWhen();
                        onGalleryBackPressed();

                    } else {
                        photoAlbumFragment.onAdapterBackPressed();
                        setCurrentSearchType(PhotoAlbumFragment.class);
                    }
                } else if (fragment instanceof PhotoAttributeEditFragment) {
                    getSupportFragmentManager().popBackStack();
                    setCurrentSearchType(PhotoAlbumFragment.class);
                } else if (fragment instanceof PhotoViewer) {
                    getSupportFragmentManager().popBackStack();
                    setCurrentSearchType(PhotoAlbumFragment.class);
                } else if (fragment instanceof SearchFragment) {
                    getSupportFragmentManager().popBackStack();
                    if (!FrameworkUtil.isTablet(this))
                        searchBoxLayout.setVisibility(View.GONE);
                } else if (fragment instanceof OutlookContainerFragment) {
                    OutlookContainerFragment outlookContainerFragment = (OutlookContainerFragment) fragment;

                    List<?> listDeletedId = new ArrayList<>();

                    // The project mail list may be absent, so an empty list stands in and only the
                    // personal mail list is checked.
                    if (outlookContainerFragment.adapter.projectMailsFragments != null)
                        listDeletedId = outlookContainerFragment.adapter.projectMailsFragments.getReadyToDeleteList();

                    // While either mail list has items marked for deletion, back clears that
                    // selection instead of leaving the email screen. The project list is checked
                    // first.
                    if (listDeletedId.size() == 0) {
                        if (outlookContainerFragment.adapter.myEmailsFragment.getReadyToDeleteList().size() == 0) {

                            onProjectEmailBackPressed();

                            // Tablets keep the general search box and an empty title; phones
                            // unlock the drawer, show the hamburger again and title the screen
                            // "Folders".
                            if (FrameworkUtil.isTablet(this)) {
                                setTitle("");
                                searchBoxOutlookLayout.setVisibility(View.GONE);
                                searchBoxLayout.setVisibility(View.VISIBLE);
                            } else {
                                searchBoxOutlookLayout.setVisibility(View.GONE);
                                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                                toggle.d(true);
                                setTitle("Folders");
                            }
                        } else
                            outlookContainerFragment.adapter.myEmailsFragment.resetAdapter();

                    } else {
                        if (outlookContainerFragment.adapter.projectMailsFragments != null)
                            outlookContainerFragment.adapter.projectMailsFragments.resetAdapter();
                    }
                } else if (fragment instanceof PunchListContainerFragment ||
                        fragment instanceof RFIListContainerFragment ||
                        fragment instanceof SubmittalListContainerFragment) {
                    // The folder screen kept beneath a punch, RFI or submittal list is refreshed
                    // and made visible again before the list is popped, so the user returns to a
                    // current folder view.
                    for (Fragment frag : getSupportFragmentManager().getFragments()) {
                        if (frag instanceof FolderFileNewFragment) {
                            ((FolderFileNewFragment) frag).getFolderFileUtility().refreshFolderFileUtil();
                            ProjectsUtils.updatePriorityTable(PriorityTableEnum.Status.Active.getCode(), FrameworkUtil.getPINProjectId(), PriorityTableEnum.ActiveModule.FolderFile);
                            if (frag.getView() != null) {
                                if (FrameworkUtil.isTablet(this)) {
                                    setTitle("");
                                } else {
                                    setTitle("Folders");
                                }
                                frag.getView().setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    getSupportFragmentManager().popBackStack();
                    setCurrentSearchType(FolderFileNewFragment.class);
                    setDrawer(5);
                    selected = 5;
                } else {
                    // Any other fragment goes back to the project list without clearing the pinned
                    // project id.
                    selected = 1;
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    Utils.navigateFromRightToLeft(transaction);
                    transaction.replace(R.id.content_frame, getSupportFragmentManager().findFragmentByTag("frag1"), "frag1");
                    transaction.commit();
                    setCurrentSearchType(ProjectListContainerFragment.class);
                    setDrawer(1);
                }
        }

        if (popupUtils != null)
            popupUtils.removeAllPopups();
        // The search text is cleared after every back press, whichever branch ran.
        searchBox.setText("");
    }

    @Override
    public void onCallArcBaseAsyncTask(Class<?> task, Callback<?> listener, HashMap<Object, Object> callbackBundle, int moduleType, HashMap<Object, Object> objects) {
        getBackgroundForegroundChangeSet(listener);
    }

    @Override
    public void onCallChangeSetDialog(List<Changeset> changesets, int moduleType, String api_call, boolean isNewVersion, int parentId, int notifyPosition, int taskColor, boolean isNewFolderType) {
        // Only module types 2 and 5 start a changeset. Type 2 passes -1 as parent and keeps the
        // task colour; type 5 keeps the parent id and passes -1 as colour. Other types are
        // ignored.
        switch (moduleType) {
            case 2:
                new ChangesetHelper(this).initiateChangesetWithDialog(changesets, moduleType, api_call, isNewVersion, -1, FrameworkUtil.getPINProjectId().intValue(), taskColor, true);
                break;
            case 5:
                new ChangesetHelper(this).initiateChangesetWithDialog(changesets, moduleType, api_call, isNewVersion, parentId, FrameworkUtil.getPINProjectId().intValue(), -1, true);
                break;
        }
    }

    @Override
    public void onCancelAttributeFragment( List<ImageAttributesValue> listofImageAttribute,String photoName,String oldNamePhoto) {
        // The attribute editor is either a dialog under "EditAttribute" or a back-stack entry, so
        // it is closed by dismissing the dialog or popping the stack.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("EditAttribute");
        if (fragment != null)
            ((DialogFragment) fragment).dismiss();
        else
            getSupportFragmentManager().popBackStackImmediate();
        Fragment fr = getSupportFragmentManager().findFragmentByTag("PhotoAnnotPhotoViewer");
        if (fr instanceof PhotoViewer) {
            // A rename is pushed to the viewer and to every album fragment only when both the
            // attribute list and the new name are present.
            if (listofImageAttribute != null && !TextUtils.isEmpty(photoName)) {
                ((PhotoViewer) getSupportFragmentManager().findFragmentByTag("PhotoAnnotPhotoViewer")).reFreshAttributeAdapter(listofImageAttribute,photoName);
               // Failures while renaming in album fragments are only logged, so closing the editor
               // still completes.
               try {
                   for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                       if (getSupportFragmentManager().getFragments().get(i) instanceof PhotoAlbumFragment) {
                           ((PhotoAlbumFragment) getSupportFragmentManager().getFragments().get(i)).onUpdateName(oldNamePhoto, photoName);
                       }
                   }
               } catch (Exception ex) {
                    ex.printStackTrace();
               }
            }
        } else {
            // Without a photo viewer open, the current album just reloads.
            if(getCurrentFragment() instanceof PhotoAlbumFragment){
                ((PhotoAlbumFragment)getCurrentFragment()).onRefresh(true);
            }
        }
        setCurrentSearchType(getCurrentFragment().getClass());
    }


    @Override
    public void onCancelButtonClick(int filterType) {
        if (getCurrentFragment() instanceof SearchFragment) {
            ((SearchFragment) getCurrentFragment()).setSharedPreferences(
                    ((SearchFragment) getCurrentFragment()).getSearchPinProjectID());

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_menu_more:
                // The more menu opens only for users who can create or edit photos in the pinned
                // project.
                if (PermissionManager.getInstance().canCreateEditPhotos(FrameworkUtil.getPINProjectId())) {
                    showMoreOption(view);
                }
                break;
            case R.id.cardSignOut:
                // Logout needs the network; offline, a toast is shown and the module type stays
                // unchanged.
                if (NetworkMonitor.isNetworkUsable()) {
                    showLogoutConfirmationDialog();
                    ProjectApplication.getInstance().setCurrentModuleType(Enums.ProjectModuleType.Logout.getCode());
                } else {
                    Toast.makeText(this, R.string.network_error_request, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.searchFilterIcon:
                if (FrameworkUtil.isTablet(this))
                    showSearchPopupWindowTab(searchBoxLayout.findViewById(R.id.searchFilterDropDown));
                else
                    mobileSearchButton.performClick();
                break;
            case R.id.mobile_search_button:
                showSearchPopupWindowTab(findViewById(R.id.searchPopupAnchorMobile));
                closeDrawer();
                break;
            case R.id.helpMode:
                DialogFragment dilog = TutorialDialog.getInstance();
                dilog.setCancelable(false);
                dilog.show(getSupportFragmentManager(), "TutorialDialog");
                break;
            case R.id.action_changeset:
                // The download/upload popup lists transfers only while one is in progress and the
                // adapter has at least one item.
                ProjectApplication.getInstance().setShouldShowDownloadUploadPopup(ProjectApplication.getInstance().isDownloadUploadInProgress() && mDownLoadInfoAdapter != null && mDownLoadInfoAdapter.getItemCount() > 0);
                if (FrameworkUtil.isTablet(this)) {
                    showDownloadUploadPopup(view);
                } else {
                    showDownloadUploadBottomSheet();
                }
                break;
            case R.id.advanceSearchIcon:
                removeAllPopUpsFromOutlook();
                // A new result dialog is created each time and handed to the advanced search
                // dialog, which fills it.
                outlookSearchResultListDialogFragment = OutlookSearchResultListDialogFragment.getInstance();
                OutlookAdvanceSearchDialogFragment outlookAdvanceSearchDialogFragment = OutlookAdvanceSearchDialogFragment.getInstance(outlookSearchResultListDialogFragment);
                outlookAdvanceSearchDialogFragment.show(getSupportFragmentManager(), OutlookAdvanceSearchDialogFragment.class.getName());
                break;

            case R.id.iv_cross:
                outlookSearchText.setText("");
                // On phones, clearing the email search also hides the search bar, restores the
                // "Emails" title and toggle, and unblocks the email screen; on tablets only the
                // text is cleared.
                if (!FrameworkUtil.isTablet(this)) {
                    Utils.hideKeyboard(this);
                    searchBoxOutlookLayout.setVisibility(View.GONE);
                    setTitle("Emails");
                    bcakHamburgerToggle(false);
                    if (getCurrentFragment() instanceof OutlookContainerFragment) {
                        OutlookContainerFragment outlookContainerFragment = (OutlookContainerFragment) getCurrentFragment();
                        outlookContainerFragment.blockUnblock(false);
                    }
                }
                break;
            default:
                break;
        }
    }



}
