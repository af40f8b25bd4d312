package com.mivavik.skysite.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.db.SQLOperationDataField;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.PriorityTableEnum;
import com.mivavik.framework.utils.TutorialUtils;
import com.mivavik.projectmanagement.CustomModelForTileVewerChangeSet;
import com.mivavik.projectmanagement.OnRotateChangesetIconListener;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.album.albumfragments.PhotoAlbumFragment;
import com.mivavik.projectmanagement.album.listners.AlbumComunicationListner;
import com.mivavik.projectmanagement.album.listners.UnivarshalListner;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.new_folder_file.FolderFileActivityInterface;
import com.mivavik.projectmanagement.new_folder_file.FolderFileNewFragment;
import com.mivavik.projectmanagement.outlook.OutlookContainerFragment;
import com.mivavik.projectmanagement.search.OnSearchItemClickListener;
import com.mivavik.projectmanagement.search.SearchFragment;
import com.mivavik.skysite.activity.adapter.DownloadUploadRecyclerViewAdapter;
import com.mivavik.skysite.activity.adapter.LeftMenuAdapter;
import com.mivavik.skysite.activity.dialog.ProjectDetailsDialog;
import com.mivavik.skysite.activity.fragment.LogoutDialogFragment;
import com.mivavik.skysite.activity.fragment.ProjectListContainerFragment;
import com.mivavik.skysite.activity.fragment.PunchListContainerFragment;
import com.mivavik.skysite.activity.fragment.RFIListContainerFragment;
import com.mivavik.skysite.activity.fragment.SubmittalListContainerFragment;
import com.mivavik.skysite.activity.listeners.NotifyAdapterForDeletedProject;
import com.mivavik.skysite.activity.listeners.OnLeftMenuItemClickListener;
import com.mivavik.skysite.activity.listeners.SyncOptionListner;
import com.mivavik.skysite.activity.utils.ChangesetHelper;
import com.mivavik.skysite.activity.utils.ChangesetUtils;
import com.mivavik.skysite.activity.utils.ProjectApplication;
import com.sbw.showcase.ShowcaseSequence;
import com.sbw.showcase.ShowcaseView;
import infolink.arc.com.arcuiutils.popup.PopupUtils;
import infolink.arc.com.arcuiutils.utils.AppPermissionSingleTone;
import java.util.ArrayList;
import java.util.HashMap;

import network.NetworkMonitor;
import infolink.arc.com.arcuiutils.ARCPopupWindow;
import permissions.PermissionUtils;
import logging.AppLogger;
import broadcast.BroadcastRegistry;
import security.RootChecker;
import target.ViewTarget;

public class ProjectsMainActivity extends AppCompatActivity implements OnLeftMenuItemClickListener,
        LogoutDialogFragment.LogoutDialogListener, Callback<ServerResponse>, UnivarshalListner
        , View.OnClickListener, View.OnLongClickListener, ThumbnailClickListener, FolderFileActivityInterface,
        CustomModelForTileVewerChangeSet.TileViewerChangeSetListner,OnSearchItemClickListener,
        SyncOptionListner,AlbumComunicationListner,PermissionUtils.PermissionCallback ,ProjectDetailsDialog.OnProjectDetailsDone,ShowcaseSequence.OnDismissListener,OnRotateChangesetIconListener,
        NetworkMonitor.NetworkStateListener,OutlookContainerFragment.updateOutlookSearchWidth,ProjectDetailsDialog.RecoveryOptionListener,NotifyAdapterForDeletedProject{

    private static final String TAG = ProjectsMainActivity.class.getSimpleName();

    public Activity mActivity;
    private PermissionUtils appPermissionAPI;
    public AppPermissionSingleTone appPermissionSingleTone;

    private TutorialUtils tutorialUtils;
    private PopupUtils popupUtils;
    private LeftMenuAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;
    private Toolbar toolbar;
    private CardView signOut;
    private CardView helpMode;
    private RelativeLayout searchBoxLayout;
    private RelativeLayout rlSearchBox;
    private CoordinatorLayout app_popup_parent_layout;

    private BroadcastReceiver errorBroadcastRecevier;
    String TITLES[] = {"My Profile", "Project List","Punch","RFI","Submittal", "Documents"};
    private ImageView changesetIcon;
    private Animation rotateAnimation;
    private DownloadUploadRecyclerViewAdapter mDownLoadInfoAdapter;
    private ARCPopupWindow downloadUploadPopup;
    private View downloadUploadAnchorView;
    boolean isPhotoSelectedonLongTap;

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // All orientation handling here sits behind popupUtils being non-null, which only holds
        // once onCreate has reached initializePopupUtil; on a rooted device nothing is adjusted.
        if(popupUtils != null){
            // The popup refresh is delayed 500 ms so it runs after the new orientation has been
            // laid out; run at once, it would position against the old dimensions.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupUtils.handlePopupOrientationChange();
                }
            },500);
            if (FrameworkUtil.isTablet(this)) {
                // Checks the orientation of the screen
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    float width =  getResources().getDimension(R.dimen.view_size_250);
                    searchWidthUpdate((int)width);
                } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    float width =  getResources().getDimension(R.dimen.view_size_350);
                    searchWidthUpdate((int)width);
                }
                // On a tablet showing the Outlook screen, both the Outlook search width and the
                // fragment's own layout sizes follow the orientation. Portrait uses 250 for search
                // and _360sdp/_300sdp for the fragment; landscape uses 350 and _260sdp/_300sdp.
                if(FrameworkUtil.isTablet(this) && getCurrentFragment() instanceof OutlookContainerFragment){
                    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        searchWidthUpdateOutlook((int)ProjectsMainActivity.this.getResources().getDimension(R.dimen.view_size_250));
                        ((OutlookContainerFragment)getCurrentFragment()).onOrientationChange(ProjectsMainActivity.this.getResources().getDimensionPixelSize(R.dimen._360sdp),ProjectsMainActivity.this.getResources().getDimensionPixelSize(R.dimen._300sdp));
                    } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ((OutlookContainerFragment)getCurrentFragment()).onOrientationChange(ProjectsMainActivity.this.getResources().getDimensionPixelSize(R.dimen._260sdp),ProjectsMainActivity.this.getResources().getDimensionPixelSize(R.dimen._300sdp));
                        searchWidthUpdateOutlook((int)ProjectsMainActivity.this.getResources().getDimension(R.dimen.view_size_350));
                    }
                }
            } else {
                // Phone
                if (getCurrentFragment() instanceof SearchFragment) {
                    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        float width = getResources().getDimension(R.dimen.view_size_350);
                        searchWidthUpdate((int)width);
                    } else {
                        // On a phone in portrait with search open, the box is no longer centred in
                        // its parent. Its width is left as it was.
                        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlSearchBox.getLayoutParams();
                        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                    }
                }
                else {
                    // On a phone the search box is shown only while SearchFragment is the current
                    // fragment.
                    searchBoxLayout.setVisibility(View.GONE);
                }
            }
        }
        // The download/upload popup is repositioned only while a transfer is running and the popup
        // is actually showing.
        if(ProjectApplication.getInstance().isDownloadUploadInProgress()){
            if(downloadUploadPopup != null && downloadUploadPopup.isShowing()){
                // The 100 ms delay lets the anchor view settle in its new place before its window
                // location is read. The popup is then placed _11sdp above that location, and -1
                // for width and height keeps its current size.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        downloadUploadAnchorView.getLocationInWindow(location);
                        downloadUploadPopup.update(downloadUploadAnchorView,location[0], location[1]-(int)getResources().getDimension(R.dimen._11sdp),-1,-1);
                    }
                },100);
            }
        }
    }

    BroadcastReceiver lowMemoryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked because the receiver is only meant to react to the low-memory
            // broadcast. A null intent is ignored.
            if(intent != null && intent.getAction().equals("BroadcastOnLowMemory"))
                FrameworkUtil.showLowMemoryAlert(ProjectsMainActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Rooted devices are logged out instead of opening the main screen
        RootChecker rootBeer = new RootChecker(getApplicationContext());
        if (rootBeer.isRooted()) {
            logout();
            rootBeer.handleRootedDevice();
            Toast.makeText(getApplicationContext(), R.string.root_device_message, Toast.LENGTH_SHORT).show();
        }
        else {
            ProjectApplication.getInstance().setCurrentScreen(this, TAG);

            System.out.println("OnCreate -> called");
            tutorialUtils = new TutorialUtils(this);
            setContentView(R.layout.activity_projects_main);
            appPermissionAPI = PermissionUtils.create(this, this);
            appPermissionSingleTone = AppPermissionSingleTone.getInstance(this);

            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            registerAllReceiver();

            if (FrameworkUtil.isTablet(this)) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            mActivity = this;

            rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotation);

            findViewById(R.id.llFloatingActionButton).setVisibility(View.GONE);

            mRecyclerView = findViewById(R.id.RecyclerView);
            rlSearchBox = findViewById(R.id.rlSearchBox);
            app_popup_parent_layout = findViewById(R.id.app_popup_parent_layout);

            mRecyclerView.setHasFixedSize(true);

            mAdapter = new LeftMenuAdapter(this, this, TITLES);
            mRecyclerView.setAdapter(mAdapter);

            signOut = findViewById(R.id.cardSignOut);
            helpMode = findViewById(R.id.helpMode);
            signOut.setOnClickListener(this);
            helpMode.setOnClickListener(this);

            mLayoutManager = new LinearLayoutManager(ProjectsMainActivity.this);
            mRecyclerView.setLayoutManager(mLayoutManager);

            drawer = findViewById(R.id.drawer_layout);
            toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

            drawer.addDrawerListener(toggle);
            toggle.syncState();

            // This second listener runs alongside the toggle and only refreshes the menu rows. The
            // refresh happens while the drawer is between 60% and 90% open, on every slide event
            // in that range, and is skipped when the menu is empty.
            drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    double offset = 0.6;
                    double offset_limit = 0.9;
                    if (slideOffset > offset && slideOffset < offset_limit) {
                        AppLogger.log(TAG, "SlideOffset :" + slideOffset);
                        if(mAdapter != null && mAdapter.getItemCount() > 0)
                            mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                    AppLogger.log(TAG, "state :" + newState);
                }
            });

            initiateSearchPopupWindow();

            PermissionManager.instantiate();

            initOutlookSearchWindow();

            // Item 1 of TITLES, "Project List", is the first screen. This must come after the
            // search windows are set up, because showing a fragment may use them.
            onLeftMenuItemClick(1);

            CustomModelForTileVewerChangeSet.getInstance().setListener(this);

            errorBroadcastRecevier = getErrorBroadcastRecevier();
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction("com.mivavik.skysite.invalidstorage");
            iFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
            iFilter.addAction("android.intent.action.MEDIA_REMOVED");
            iFilter.addAction("android.intent.action.MEDIA_EJECT");
            iFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
            iFilter.addAction("android.intent.action.MEDIA_MOUNTED");
            // With a "file" data scheme the filter takes only intents that carry a file URI, as
            // the media mount and removal broadcasts do. A custom action sent without such data
            // will not match.
            iFilter.addDataScheme("file");
            registerReceiver(errorBroadcastRecevier, iFilter);

            initializePopupUtil();
            initializeRecentViewPopup();

            // The initial search width uses the same orientation rules as onConfigurationChanged,
            // so the first layout matches what a later rotation would produce.
            if (FrameworkUtil.isTablet(this)) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    float width = getResources().getDimension(R.dimen.view_size_250);
                    searchWidthUpdate((int)width);
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    float width = getResources().getDimension(R.dimen.view_size_350);
                    searchWidthUpdate((int)width);
                }
            } else {
                if (getCurrentFragment() instanceof SearchFragment) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        float width = getResources().getDimension(R.dimen.view_size_350);
                        searchWidthUpdate((int)width);
                    }
                }
                else {
                    searchBoxLayout.setVisibility(View.GONE);
                }
            }


            BroadcastRegistry.getInstance(this).registerReceiver(lowMemoryReceiver,new IntentFilter("BroadcastOnLowMemory"));
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.projects_main, menu);

        menu.findItem(R.id.action_changeset).getActionView().setOnClickListener(this);
        menu.findItem(R.id.action_menu_more).getActionView().setOnClickListener(this);
        menu.findItem(R.id.action_changeset).getActionView().setOnLongClickListener(this);
        changesetIcon = (ImageView) menu.findItem(R.id.action_changeset).getActionView().findViewById(R.id.ivChangeset);
        final View recentMenuView = menu.findItem(R.id.action_recently_viewed).getActionView();
        recentMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecentlyViewedPopup(recentMenuView);
            }
        });
        // The rotation keeps repeating only while the transfer adapter has items and the network
        // is usable. Otherwise the changeset icon is stopped at its next repeat.
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // animation.reset() restarts the same animation instead of letting it end, so the
                // icon keeps spinning without a new start call.
                if(mDownLoadInfoAdapter != null && mDownLoadInfoAdapter.getItemCount() > 0 && NetworkMonitor.isNetworkUsable())
                    animation.reset();
                else
                    rotateORStopChangesetIcon(false);
            }
        });
        return true;
    }

    @Override
    public void onDBChangeCompleted(boolean isRefreshRequired, boolean isAccessDenied,
                                    ArrayList<Integer> subFolderAccessDeniedList, final boolean isCurrentProjectDeleted) {

        // The background changeset runs first, before the current fragment is refreshed for the
        // database change.
        callBackGroundChangeset();

        // Each screen reacts to the change in its own way. Album and folder screens refresh and
        // reselect drawer item 5. A deleted current project sends the project list to folder/file.
        // Module screens whose permission was withdrawn switch to item 5.
        if (getCurrentFragment() instanceof PhotoAlbumFragment) {
            ((PhotoAlbumFragment) getCurrentFragment()).changesetAdapterRefresh(isRefreshRequired);
            ((PhotoAlbumFragment) getCurrentFragment()).showHideCreateOptions();
            setDrawer(5);
        } else if (getCurrentFragment() instanceof FolderFileNewFragment) {
            refreshFolderFileFragment();
            setDrawer(5);
        } else if (getCurrentFragment() instanceof ProjectListContainerFragment) {
            ProjectListContainerFragment projectListFragment = (ProjectListContainerFragment) getCurrentFragment();
            if (isCurrentProjectDeleted) {
                projectListFragment.onOpenFolderFile();
            } else {
                projectListFragment.changesetAdapterRefresh();
            }
        } else if (getCurrentFragment() instanceof RFIListContainerFragment) {
            if(!PermissionManager.getInstance().isProjectManagementEnabled(Enums.ProjectModuleType.Rfi)) {
                onLeftMenuItemClick(5);
            }
        } else if (getCurrentFragment() instanceof PunchListContainerFragment) {
            if(!PermissionManager.getInstance().isProjectManagementEnabled(Enums.ProjectModuleType.Punch)) {
                onLeftMenuItemClick(5);
            }
        }
        else if (getCurrentFragment() instanceof SubmittalListContainerFragment) {
            if(!PermissionManager.getInstance().isProjectManagementEnabled(Enums.ProjectModuleType.Submittal)) {
                onLeftMenuItemClick(5);
            }
        }
        else if(getCurrentFragment() instanceof OutlookContainerFragment){
            if(!PermissionManager.getInstance().isOutlookActive(FrameworkUtil.getPINProjectId())){
                getSupportFragmentManager().popBackStack();
            }
        }

        // Denied access is checked after the per-screen handling, so it always ends on the project
        // list whatever that handling did.
        if (isAccessDenied) {
            onLeftMenuItemClick(1);
            Toast.makeText(this, getString(R.string.access_denied), Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering happens here, paired with registerAllReceiver in onCreate.
        unRegisterAllReeiver();
    }

    @Override
    public void onDialogPositiveClick(Enums.TaskType requestCode, String fragmentType) {

        switch (requestCode) {
            case LOGOUT:
                logout();
                break;

            case EXIT_FROM_APP:
                ProjectsMainActivity.this.finish();
                break;
        }
    }

    @Override
    public void onDismiss(ShowcaseView prompt, int state) {
        // The target is cast to ViewTarget without a type check. Only the filter-icon showcase
        // clears the folder-search and first-time-search tutorial flags.
        if(prompt != null && ((ViewTarget)prompt.getTarget()).getView() == findViewById(R.id.filterIconLayout)){
            tutorialUtils.setFolderSearchState(false);
            tutorialUtils.setSearchFirstTimeState(false);
        }
    }

    @Override
    public void onDone(SkysiteProjects skysiteProjects, boolean isHyperlinkEnabled) {
        // The flag is stored as 1 or 0. The database is written only when it differs from the
        // chosen value, so an unchanged dialog causes no update.
        if (skysiteProjects.getAutoHyperlinkEnabled().intValue() != (isHyperlinkEnabled ? 1 : 0)) {
            skysiteProjects.setAutoHyperlinkEnabled((isHyperlinkEnabled ? 1 : 0));
            ArrayList<String> updateFields = new ArrayList<>();
            updateFields.add("AutoHyperlinkEnabled");
            HashMap<String, Object> conditionMap = new HashMap<String, Object>();
            // The row is matched on both project ID and user ID, so only this user's copy of the
            // project is updated.
            conditionMap.put("PINProjectID", skysiteProjects.getPINProjectID());
            conditionMap.put("PWUserID", skysiteProjects.getPWUserID());
            SQLOperationDataField.update(skysiteProjects, conditionMap, updateFields);
        }
    }

    @Override
    public SkysiteProjects onGetSkysiteProjects() {
        return ChangesetUtils.getSkysiteProject();
    }

    @Override
    public boolean onDownloadProjectSetting(Context context) {
        return ChangesetHelper.downloadProjectSettingList(context);
    }

    public void onGalleryBackPressed() {
        getSupportFragmentManager().popBackStackImmediate();
        Fragment fragment = getCurrentFragment();
        if(fragment instanceof FolderFileNewFragment) {
            ((FolderFileNewFragment) fragment).changeSetRefresh();
            ProjectsUtils.updatePriorityTable(PriorityTableEnum.Status.Active.getCode(),FrameworkUtil.getPINProjectId(), PriorityTableEnum.ActiveModule.FolderFile);
        }
        else if(fragment instanceof SearchFragment){
            ((SearchFragment) fragment).setSharedPreferences(((SearchFragment) fragment).getSearchPinProjectID());
        }
        // getCurrentFragment is called again after the back step. It must not return null here, or
        // the getClass call throws.
        setCurrentSearchType(getCurrentFragment().getClass());
    }

    @Override
    public void onGalleryClose() {
        // The long-tap selection flag is cleared before navigating back, so the previous screen
        // does not see a stale selection.
        isPhotoSelectedonLongTap = false;
        onGalleryBackPressed();
    }


}
