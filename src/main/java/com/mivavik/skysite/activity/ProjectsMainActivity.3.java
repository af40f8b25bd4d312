package com.mivavik.skysite.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.CustomModelForTileVewerChangeSet;
import com.mivavik.projectmanagement.OnRotateChangesetIconListener;
import com.mivavik.projectmanagement.album.albumfragments.PhotoAlbumFragment;
import com.mivavik.projectmanagement.album.listners.AlbumComunicationListner;
import com.mivavik.projectmanagement.album.listners.UnivarshalListner;
import com.mivavik.projectmanagement.dialogfragment.PunchRFISubmittalDialogFragment;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.new_folder_file.FolderFileActivityInterface;
import com.mivavik.projectmanagement.new_folder_file.FolderFileNewFragment;
import com.mivavik.projectmanagement.outlook.OutlookContainerFragment;
import com.mivavik.projectmanagement.outlook.OutlookDetailsDialog;
import com.mivavik.projectmanagement.outlook.OutlookSearchDataHelper;
import com.mivavik.projectmanagement.outlook.OutlookSearchResultListDialogFragment;
import com.mivavik.projectmanagement.search.OnSearchItemClickListener;
import com.mivavik.projectmanagement.search.SearchFragment;
import com.mivavik.skysite.R;
import com.mivavik.skysite.activity.adapter.LeftMenuAdapter;
import com.mivavik.skysite.activity.dialog.ProjectDetailsDialog;
import com.mivavik.skysite.activity.fragment.AllPunchListFragment;
import com.mivavik.skysite.activity.fragment.AllRFIListFragment;
import com.mivavik.skysite.activity.fragment.AssignedPunchListFragment;
import com.mivavik.skysite.activity.fragment.AssignedRFIListFragment;
import com.mivavik.skysite.activity.fragment.LogoutDialogFragment;
import com.mivavik.skysite.activity.fragment.MyPunchListFragment;
import com.mivavik.skysite.activity.fragment.MyRFIListFragment;
import com.mivavik.skysite.activity.fragment.ProjectListContainerFragment;
import com.mivavik.skysite.activity.fragment.PunchListContainerFragment;
import com.mivavik.skysite.activity.fragment.RFIListContainerFragment;
import com.mivavik.skysite.activity.fragment.SettingsFragment;
import com.mivavik.skysite.activity.fragment.SubmittalListContainerFragment;
import com.mivavik.skysite.activity.fragment.SubmittalListFragment;
import com.mivavik.skysite.activity.listeners.NotifyAdapterForDeletedProject;
import com.mivavik.skysite.activity.listeners.OnLeftMenuItemClickListener;
import com.mivavik.skysite.activity.listeners.SyncOptionListner;
import com.sbw.showcase.ShowcaseView;
import java.util.ArrayList;

import network.NetworkMonitor;
import permissions.PermissionUtils;

public class ProjectsMainActivity extends AppCompatActivity implements OnLeftMenuItemClickListener,
        LogoutDialogFragment.LogoutDialogListener,
        Callback<ServerResponse>,
        UnivarshalListner,
        View.OnClickListener,
        View.OnLongClickListener,
        ThumbnailClickListener,
        FolderFileActivityInterface, CustomModelForTileVewerChangeSet.TileViewerChangeSetListner,
        OnSearchItemClickListener,
        SyncOptionListner,
        AlbumComunicationListner,
        PermissionUtils.PermissionResultListener, ProjectDetailsDialog.OnProjectDetailsDone,
        ShowcaseView.ShowcaseListener, OnRotateChangesetIconListener,
        NetworkMonitor.NetworkStateListener,
        OutlookContainerFragment.updateOutlookSearchWidth,
        ProjectDetailsDialog.RecoveryOptionListener,
        NotifyAdapterForDeletedProject {

    String[] TITLES = {"My Profile", "Project List", "Punch", "RFI", "Submittal", "Documents"};
    private static final String TAG = ProjectsMainActivity.class.getSimpleName();
    private Enums.SortedBy sortedBy = Enums.SortedBy.DESC;

    private Enums.SearchType[] activeSearchOptions;
    private Enums.SearchType currentSearchType;

    private EditText searchBox;

    private RelativeLayout searchBoxLayout, rlSearchBox;

    private RelativeLayout searchBoxOutlookLayout;

    private ImageView searchIconHeader;

    private EditText outlookSearchText;

    private OutlookSearchResultListDialogFragment outlookSearchResultListDialogFragment;

    private TextView.OnEditorActionListener outlookSearchOnEditorActionListener;

    private LeftMenuAdapter mAdapter;

    /*receivers*/

    BroadcastReceiver ExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is non-null here because the receiver is registered only with the
            // BroadcastExpiredSession filter. The intent must carry extras with a "msg" string.
            if (intent.getAction().equals("BroadcastExpiredSession")) {
                expiredSession(intent.getExtras().getString("msg"));
            }
        }
    };

    BroadcastReceiver rfiSyncedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("RFISynced")) {
                refreshRFIList();
            }
        }
    };

    BroadcastReceiver punchSyncedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("PunchSynced")) {
                refreshPunchOrRFIOrSubmittalList();
            }
        }
    };


    private void refreshPunchOrRFIOrSubmittalList() {
        try {
            Object refreshChildFragment = null;

            if (getCurrentFragment() instanceof PunchListContainerFragment) {
                final PunchListContainerFragment punchListContainer = (PunchListContainerFragment) getCurrentFragment();
                // The child is taken from the view pager's current page at call time. Switching
                // tabs during the delay still refreshes the page that was current when the
                // broadcast arrived.
                refreshChildFragment = punchListContainer.getAdapter().getItem(punchListContainer.getViewPager().getCurrentItem());
                // The container's refresh flag is reset before the delayed refresh runs.
                punchListContainer.resetRefreshFlag();
                final Object finalRefreshChildFragment = refreshChildFragment;
                // The refresh runs 200 ms later on the main looper. sortedBy is read when the
                // runnable runs, not when it is posted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (finalRefreshChildFragment instanceof MyPunchListFragment) {
                            ((MyPunchListFragment) finalRefreshChildFragment).refresh(sortedBy);
                        } else if (finalRefreshChildFragment instanceof AssignedPunchListFragment) {
                            ((AssignedPunchListFragment) finalRefreshChildFragment).refresh(sortedBy);
                        } else if (finalRefreshChildFragment instanceof AllPunchListFragment) {
                            ((AllPunchListFragment) finalRefreshChildFragment).refresh(sortedBy);
                        }
                    }
                }, 200);
            } else if (getCurrentFragment() instanceof RFIListContainerFragment) {
                final RFIListContainerFragment rfiListContainer = (RFIListContainerFragment) getCurrentFragment();
                refreshChildFragment = rfiListContainer.getAdapter().getItem(rfiListContainer.getViewPager().getCurrentItem());
                rfiListContainer.resetRefreshFlag();

                final Object finalRefreshChildFragment = refreshChildFragment;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (finalRefreshChildFragment instanceof MyRFIListFragment) {
                            ((MyRFIListFragment) finalRefreshChildFragment).refresh(sortedBy);
                        } else if (finalRefreshChildFragment instanceof AssignedRFIListFragment) {
                            ((AssignedRFIListFragment) finalRefreshChildFragment).refresh(sortedBy);
                        } else if (finalRefreshChildFragment instanceof AllRFIListFragment) {
                            ((AllRFIListFragment) finalRefreshChildFragment).refresh(sortedBy);
                        }
                    }
                }, 200);
            } else if (getCurrentFragment() instanceof SubmittalListContainerFragment) {
                final SubmittalListContainerFragment rfiListContainer = (SubmittalListContainerFragment) getCurrentFragment();
                refreshChildFragment = rfiListContainer.getAdapter().getItem(rfiListContainer.getViewPager().getCurrentItem());
                rfiListContainer.resetRefreshFlag();

                final Object finalRefreshChildFragment = refreshChildFragment;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The submittal filter list is cleared before refreshing, so the reload is
                        // not narrowed by an earlier filter.
                        if (finalRefreshChildFragment instanceof SubmittalListFragment) {
                            ((SubmittalListFragment) finalRefreshChildFragment).clearFilterList();
                            ((SubmittalListFragment) finalRefreshChildFragment).refresh(sortedBy);
                        }
                    }
                }, 200);
            }
        } catch (Exception e) {
            // Any failure while finding the container or child is swallowed, and nothing is
            // refreshed.
            e.printStackTrace();
        }
    }

    private void refreshRFIList() {
        try {
            Object refreshChildFragment = null;
            // This path handles only RFI screens and does not reset the container's refresh flag.
            if (getCurrentFragment() instanceof RFIListContainerFragment) {
                RFIListContainerFragment rfiListContainer = (RFIListContainerFragment) getCurrentFragment();
                refreshChildFragment = rfiListContainer.getAdapter().getItem(rfiListContainer.getViewPager().getCurrentItem());

                final Object finalRefreshChildFragment = refreshChildFragment;
                // It uses a 10 ms delay and always sorts by DEFAULT, ignoring the current
                // sortedBy.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (finalRefreshChildFragment instanceof MyRFIListFragment) {
                            ((MyRFIListFragment) finalRefreshChildFragment).refresh(Enums.SortedBy.DEFAULT);
                        } else if (finalRefreshChildFragment instanceof AssignedRFIListFragment) {
                            ((AssignedRFIListFragment) finalRefreshChildFragment).refresh(Enums.SortedBy.DEFAULT);
                        } else if (finalRefreshChildFragment instanceof AllRFIListFragment) {
                            ((AllRFIListFragment) finalRefreshChildFragment).refresh(Enums.SortedBy.DEFAULT);
                        }
                    }
                }, 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * All receivers are registered through LocalBroadcastManager, so only broadcasts sent inside
     * this app process reach them.
     */
    private void registerAllReceiver() {
        IntentFilter sideMenuItemSelectFilter = new IntentFilter();
        sideMenuItemSelectFilter.addAction("BroadcastExpiredSession");
        LocalBroadcastManager.getInstance(this).registerReceiver(ExpiredReceiver,
                sideMenuItemSelectFilter);

        LocalBroadcastManager.getInstance(this).registerReceiver(galleryFireReceiver,
                new IntentFilter(
                        "PhotoAnnotSendBroadcast"));

        LocalBroadcastManager.getInstance(this).registerReceiver(downloadUploadReceiver,
                new IntentFilter(
                        "InfolinkDownloadUploadReceiver"));


        LocalBroadcastManager.getInstance(this).registerReceiver(rfiSyncedReceiver,
                new IntentFilter(
                        "RFISynced"));

        LocalBroadcastManager.getInstance(this).registerReceiver(punchSyncedReceiver,
                new IntentFilter(
                        "PunchSynced"));

        LocalBroadcastManager.getInstance(this).registerReceiver(globalChangeSetReceiver,
                new IntentFilter("com.mivavik.infolink.services.action.ACTION_DOWNLOAD_METADATA"));

        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastUploadDownloadInPrgoress,
                new IntentFilter(
                        "BroadcastUploadDownload"));

        // The network listener is keyed by TAG. Removing it needs the same key.
        NetworkMonitor.getInstance().addListener(TAG, this);
    }


    private void removeAllPopUpsFromOutlook() {
        if (getCurrentFragment() instanceof OutlookContainerFragment) {
            OutlookContainerFragment outlookContainerFragment = (OutlookContainerFragment) getCurrentFragment();
            outlookContainerFragment.removeAllPopupsFromOutLookWindow();
        }
    }


    private void removeFolderFileDotedPopup() {
        // Only the fragment in content_frame is checked. Popups of a FolderFileNewFragment held
        // elsewhere are not dismissed.
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (frag != null && frag instanceof FolderFileNewFragment) {
            ((FolderFileNewFragment) frag).dismissAllPopups();
        }
    }

    // Pops every back stack entry above the first one.
    private void resetBackStack() {

        while (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // The immediate pop is synchronous, so the count drops on every pass. An asynchronous
            // pop would leave the count unchanged and the loop would not end.
            getSupportFragmentManager().popBackStackImmediate();
        }

    }

    private void restartProjectMainActivity() {
        // The new instance is started before this one finishes, so the task is not left without an
        // activity.
        Intent intent = new Intent(this, ProjectsMainActivity.class);
        startActivity(intent);
        finish();
    }

    private void searchWidthUpdate(int width) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlSearchBox.getLayoutParams();
        // The existing layout params object is changed in place. The new width and centering apply
        // when the box is next laid out.
        params.width = width;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    private void setCurrentSearchType(Enums.SearchType searchType) {
        // The type is stored even when the views are not inflated yet and the method returns
        // early.
        currentSearchType = searchType;

        if (searchBoxLayout == null)
            return;
        searchBoxLayout.setVisibility(View.VISIBLE);
        // The Outlook search box and the normal search box are never visible together here.
        searchBoxOutlookLayout.setVisibility(View.GONE);

        // Punch, RFI, Submittal and NONE keep resId at 0, so the header icon is cleared rather
        // than left showing the previous screen's icon.
        int resId = 0;
        findViewById(R.id.filterIconLayout).setVisibility(View.VISIBLE);
        switch (searchType) {
            case ALL:
                resId = R.drawable.ic_global_search_header;
                break;
            case PROJECTS:
                resId = R.drawable.ic_project_search_header;
                break;
            case PROJECT_FILES:
                resId = R.drawable.ic_folder_search_header;
                break;
            case PROJECT_PHOTOS:
                resId = R.drawable.ic_search_album_header;
                break;
            case PUNCH:
            case RFI:
            case SUBMITTAL:
                // List screens hide the filter icon that was shown just above, and the search box
                // stays visible.
                findViewById(R.id.filterIconLayout).setVisibility(View.GONE);
                break;
            case NONE:
                searchBoxLayout.setVisibility(View.GONE);
                break;
        }
        searchIconHeader.setImageResource(resId);
    }

    private <T> void setCurrentSearchType(Class<T> presentFragment) {
        if (presentFragment == FolderFileNewFragment.class) {
            setCurrentSearchType(Enums.SearchType.PROJECT_FILES);
            activeSearchOptions = new Enums.SearchType[]{Enums.SearchType.ALL, Enums.SearchType.PROJECT_FILES, Enums.SearchType.PROJECT_PHOTOS};

        } else if (presentFragment == PhotoAlbumFragment.class) {
            setCurrentSearchType(Enums.SearchType.PROJECT_PHOTOS);
            activeSearchOptions = new Enums.SearchType[]{Enums.SearchType.ALL, Enums.SearchType.PROJECT_FILES, Enums.SearchType.PROJECT_PHOTOS};

        } else if (presentFragment == ProjectListContainerFragment.class) {
            setCurrentSearchType(Enums.SearchType.PROJECTS);
            activeSearchOptions = new Enums.SearchType[]{Enums.SearchType.ALL, Enums.SearchType.PROJECT_FILES, Enums.SearchType.PROJECTS, Enums.SearchType.PROJECT_PHOTOS};


        } else if (presentFragment == SettingsFragment.class) {
            setCurrentSearchType(Enums.SearchType.ALL);
            activeSearchOptions = new Enums.SearchType[]{Enums.SearchType.ALL, Enums.SearchType.PROJECT_FILES, Enums.SearchType.PROJECTS, Enums.SearchType.PROJECT_PHOTOS};

        } else if (presentFragment == PunchListContainerFragment.class) {
            // On tablets the list containers switch to their own search type and leave
            // activeSearchOptions as they were. Phones fall back to global search.
            if (FrameworkUtil.isTablet(this))
                setCurrentSearchType(Enums.SearchType.PUNCH);
            else {
                setCurrentSearchType(Enums.SearchType.ALL);
                activeSearchOptions = new Enums.SearchType[]{Enums.SearchType.ALL, Enums.SearchType.PROJECT_FILES, Enums.SearchType.PROJECT_PHOTOS};
            }

        } else if (presentFragment == RFIListContainerFragment.class) {
            if (FrameworkUtil.isTablet(this))
                setCurrentSearchType(Enums.SearchType.RFI);
            else {
                setCurrentSearchType(Enums.SearchType.ALL);
                activeSearchOptions = new Enums.SearchType[]{Enums.SearchType.ALL, Enums.SearchType.PROJECT_FILES, Enums.SearchType.PROJECT_PHOTOS};
            }

        } else if (presentFragment == SubmittalListContainerFragment.class) {
            if (FrameworkUtil.isTablet(this))
                setCurrentSearchType(Enums.SearchType.SUBMITTAL);
            else {
                setCurrentSearchType(Enums.SearchType.ALL);
                activeSearchOptions = new Enums.SearchType[]{Enums.SearchType.ALL, Enums.SearchType.PROJECT_FILES, Enums.SearchType.PROJECT_PHOTOS};
            }

        }

        // Search text is kept when opening the search results, a Punch/RFI/Submittal dialog or an
        // Outlook details dialog. Every other screen starts with an empty box.
        if (presentFragment != SearchFragment.class && !(presentFragment == PunchRFISubmittalDialogFragment.class)
                && !(presentFragment == OutlookDetailsDialog.class)) {
            if (searchBox != null) searchBox.setText("");
        }

        // On phones the search box is hidden on ordinary screens and stays visible only for the
        // same three exceptions.
        if (!FrameworkUtil.isTablet(this)) {
            if (presentFragment != SearchFragment.class
                    && !(presentFragment == PunchRFISubmittalDialogFragment.class)
                    && !(presentFragment == OutlookDetailsDialog.class)) {

                if (searchBoxLayout != null)
                    searchBoxLayout.setVisibility(View.GONE);
            }

        }


    }

    // Rebuilds the side menu for the given screen; modules without permission are left out.
    private void setDrawer(int position) {
        ArrayList<String> menuList = new ArrayList<>();

        boolean isAnyPunchAvailable = false, isAnyRFIAvailable = false, isAnySubmittalAvailable = false;

        // Positions 0, 1 and 6 skip the permission lookup and treat Punch, RFI and Submittal as
        // available. Only the positions that list those modules (2 to 5 and 7) ask
        // PermissionManager.
        if (position == 0 || position == 1 || position == 6) {
            isAnyPunchAvailable = true;
            isAnyRFIAvailable = true;
            isAnySubmittalAvailable = true;
        } else {
            isAnyRFIAvailable = PermissionManager.getInstance().isProjectManagementEnabled(Enums.ProjectModuleType.Rfi);
            isAnyPunchAvailable = PermissionManager.getInstance().isProjectManagementEnabled(Enums.ProjectModuleType.Punch);
            isAnySubmittalAvailable = PermissionManager.getInstance().isProjectManagementEnabled(Enums.ProjectModuleType.Submittal);
        }


        // Positions come from setDrawer(Fragment): 0 Settings, 1 project list, 2 Punch, 3 RFI, 4
        // Submittal, 5 folder files. Each module screen leaves its own entry out. For example, on
        // the Punch screen with RFI enabled and Submittal disabled, the menu is My Profile,
        // Project List, Documents, RFI.
        switch (position) {
            case 0:
                menuList.add("Project List");
                break;
            case 1:
                menuList.add("My Profile");
                break;

            case 4:
                menuList.add("My Profile");
                menuList.add("Project List");
                menuList.add("Documents");

                if (isAnyPunchAvailable) {
                    menuList.add("Punch");
                }
                if (isAnyRFIAvailable) {
                    menuList.add("RFI");
                }
                break;

            case 2:
                menuList.add("My Profile");
                menuList.add("Project List");
                menuList.add("Documents");

                if (isAnyRFIAvailable) {
                    menuList.add("RFI");
                }
                if (isAnySubmittalAvailable) {
                    menuList.add("Submittal");
                }
                break;

            case 3:
                menuList.add("My Profile");
                menuList.add("Project List");
                menuList.add("Documents");

                if (isAnyPunchAvailable) {
                    menuList.add("Punch");
                }
                if (isAnySubmittalAvailable) {
                    menuList.add("Submittal");
                }
                break;

            case 5:
                menuList.add("My Profile");
                menuList.add("Project List");

                if (isAnyPunchAvailable)
                    menuList.add("Punch");
                if (isAnyRFIAvailable)
                    menuList.add("RFI");
                if (isAnySubmittalAvailable)
                    menuList.add("Submittal");
                break;

            // Position 6 leaves the menu empty, so TITLES becomes a zero-length array.
            case 6:

                break;
            case 7:    //PIN Page Menu.
                menuList.add("My Profile");
                menuList.add("Project List");
                // Module entries appear only when a PIN project id above zero is set. Otherwise
                // only My Profile and Project List are shown.
                if (FrameworkUtil.getPINProjectId() > 0) {
                    menuList.add("Documents");
                    if (isAnyPunchAvailable) menuList.add("Punch");
                    if (isAnyRFIAvailable) menuList.add("RFI");
                    if (isAnySubmittalAvailable) menuList.add("Submittal");
                }
                break;
        }


        // TITLES is replaced here, not appended to, so every call rebuilds the whole menu. Before
        // the adapter exists, only the array changes.
        TITLES = menuList.toArray(new String[menuList.size()]);
        if (mAdapter != null) {
            mAdapter.setNewItems(TITLES);
        }
    }

    private void setDrawer(Fragment presentFragment) {
        // A fragment not listed below returns early and leaves the current menu as it is.
        int itemIndex;
        if (presentFragment instanceof ProjectListContainerFragment) {
            itemIndex = 1;
        } else if (presentFragment instanceof SettingsFragment) {
            itemIndex = 0;
        } else if (presentFragment instanceof PunchListContainerFragment) {
            itemIndex = 2;
        } else if (presentFragment instanceof RFIListContainerFragment) {
            itemIndex = 3;
        } else if (presentFragment instanceof SubmittalListContainerFragment) {
            itemIndex = 4;
        } else if (presentFragment instanceof FolderFileNewFragment) {
            itemIndex = 5;
        } else {
            return;
        }
        setDrawer(itemIndex);
    }


    private void setOutLookSearchBoxFocusChangeListner() {
        outlookSearchText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event closes the Outlook popups. Returning false lets the
                // EditText still take focus and place the cursor.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    removeAllPopUpsFromOutlook();
                }
                return false;
            }

        });
    }


    private void setOutlookSearchBoxListener() {

        outlookSearchOnEditorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // The query is trimmed and the field is cleared before validation. An empty or
                    // whitespace-only entry therefore also wipes the box before the toast appears.
                    String searchString = outlookSearchText.getText().toString().trim();
                    outlookSearchText.setText("");
                    if (searchString.trim().length() >= 1) {
                        // One shared dialog instance is used. The search text is set on it before
                        // show, whether the search is online or offline.
                        outlookSearchResultListDialogFragment = OutlookSearchResultListDialogFragment.getInstance();

                        if (NetworkMonitor.isNetworkUsable()) {   // network is available, go online
                            outlookSearchResultListDialogFragment.setSearchText(searchString);
                        } else {                          // network is not available, go offline
                            outlookSearchResultListDialogFragment.setSearchText(searchString);
                            // Offline, the dialog gets a local query built from the same string
                            // instead of a server search.
                            outlookSearchResultListDialogFragment.offlineQuery(OutlookSearchDataHelper.getSearchQuery(searchString));
                        }
                        outlookSearchResultListDialogFragment.show(getSupportFragmentManager(), OutlookSearchResultListDialogFragment.class.getName());
                    } else {
                        Toast.makeText(ProjectsMainActivity.this, "Please provide 1 or more characters", Toast.LENGTH_SHORT).show();
                    }

                    // Returning false even after handling the search lets the default IME action
                    // processing continue.
                    handled = false;
                }
                return handled;
            }
        };
        outlookSearchText.setOnEditorActionListener(outlookSearchOnEditorActionListener);
    }

}
