/*
 * Hosts a three-tab pager of project lists (favourites, my projects, shared) and decides how it
 * first gets filled. On activity creation it reads the stored last project sync context from the
 * local database. If one is stored, it builds the pager and pulls changesets. If not, and the
 * network is usable, it requests a sync context from the server; onResult keeps it and starts the
 * project list download service. The service's local broadcast, received only while the fragment
 * is resumed, stores the context and builds the pager. Refresh calls and the shared sync dialog
 * are relayed to the tab fragments it caches.
 */
package com.mivavik.skysite.activity.fragment;

import network.NetworkMonitor;
import android.preference.PreferenceManager;
import android.util.Log;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.ARCProjectSyncDialog;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Encryption;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FirebaseAnalyticsModule;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.GetDialogObjectSingleTone;
import com.mivavik.framework.utils.GetProjectSyncDialogObjectSingleTone;
import com.mivavik.framework.utils.TutorialUtils;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.TaskResult;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.adapter.ProjectListPagerAdapter;
import com.mivavik.skysite.activity.listeners.ProgressDialogInterface;
import com.mivavik.skysite.activity.listeners.fragmentCommunicationListner;
import com.mivavik.skysite.activity.services.ProjectInfoDownloaderService;
import com.mivavik.skysite.activity.utils.ChangesetHelper;
import com.mivavik.skysite.activity.utils.ProjectApplication;
import com.mivavik.skysite.activity.utils.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener for pager paging, async task results (onResult tells them apart by
 * module code), pull-to-refresh, retry clicks, child-fragment messages and progress dialog
 * requests.
 */
public class ProjectListContainerFragment extends Fragment implements ViewPager.OnPageChangeListener, Callback<ServerResponse>, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, fragmentCommunicationListner, ProgressDialogInterface {
    /**
     * Root view kept from onCreateView so that init can run later, from the broadcast receiver or
     * onResult, once async work completes.
     */
    View view;


    ViewPager viewPager;
    private TabLayout tabLayout;
    ProjectListPagerAdapter adapter;

    /**
     * Created in onActivityCreated and null before then, which is why getRetryData checks it
     * before showing.
     */
    private ARCProgressDialog aRCProgressDialog;
    /**
     * Taken from the sync dialog singleton in onCreateView; showDialog and dismissDialog work on
     * this one instance.
     */
    ARCProjectSyncDialog arcProjectSyncDialog;

    /**
     * Set true in onCreate; init uses it to pick a starting tab and clears it only when it
     * switches to tab 1 or 2.
     */
    private boolean loadingFirstTime;
    /**
     * These three references are set only in onPageSelected, so they stay null for any tab not yet
     * selected and the refresh...AcrossAll methods skip those tabs.
     */
    private ProjectListFavouriteFragment projectListFavouriteFragment;
    private ProjectListMyProjectsFragment projectListMyProjectsFragment;
    private ProjectListSharedFragment projectListSharedFragment;
    /**
     * Null or empty means no sync context is known yet; it is filled from the database or from a
     * server response header.
     */
    private String lastSync = null;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Filled by setDataArray according to a changeset's action message format.
     */
    private List<Changeset> displayChangeSet = new ArrayList<>();
    private List<Changeset> nonDisplyChangeSet = new ArrayList<>();
    /**
     * Index of the visible tab, which onOpenFolderFile uses to choose the fragment to forward to.
     */
    private int currentViewPagerPosition = 0;
    private TutorialUtils tutorialUtils;

    public ProjectListContainerFragment() {
        // Required empty public constructor
    }

    /**
     * Registered in onResume and unregistered in onPause, so a download broadcast sent while the
     * fragment is paused is not received here.
     */
    BroadcastReceiver dataSaveReceiver;

    {
        dataSaveReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reacts only to the project list download action that onResume registers for.
                if (intent != null && intent.getAction().equals("com.mivavik.skysite.services.action.ACTION_DOWNLOAD_PROJECT_LIST")) {

                    final String downloadStatus = intent.getStringExtra("download_status");
                    if (downloadStatus.equals("success")) {
                        // The context is written to the database only when the download succeeded,
                        // a context is known and at least one project row exists for the user;
                        // otherwise the next start takes the first-sync path again.
                        if (!TextUtils.isEmpty(lastSync) && getProjectCount() > 0) {
                            updateLastProjectSyncContext(lastSync);
                        }
                    }
                    // Runs whatever the download status, so the pager is built even after a failed
                    // download and the progress dialog is closed.
                    init(view);
                    if (aRCProgressDialog != null && aRCProgressDialog.isShowing())
                        aRCProgressDialog.dismiss();

                }
            }
        };
    }

    /**
     * Runs NetworkOperation's "networkCommunication" on the NetworkMonitor executor with the
     * request from projectSyncRequestInfo; the result returns to onResult tagged with the
     * ProjectSync module code.
     */
    private void fetchLastProjectSyncContext() {

        ArcBaseAsyncTask<ServerResponse> arcBaseAsyncTask = new ArcBaseAsyncTask<>(ServerResponse.class, NetworkOperation.getInstance(getActivity()), ProjectListContainerFragment.this, new HashMap<Object, Object>(), "networkCommunication", Enums.ProjectModuleType.ProjectSync.getCode());
        arcBaseAsyncTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), projectSyncRequestInfo());
    }

    /**
     * Returns "" when no row matches, because get(0) on an empty list throws and the exception is
     * caught. It can also return a null column value; callers test the result with
     * TextUtils.isEmpty, which covers both.
     */
    private String getLastSyncContext() {
        String lastSyncContext = "";
        String QueryString = "SELECT LastProjectSyncContext FROM ProjectsUser WHERE PWUserID=" + FrameworkUtil.getUserId();
        try {
            ProjectsUser projectsUser = (ProjectsUser) ((List) SQLOperation.select(ProjectsUser.class, QueryString)).get(0);
            if (projectsUser != null) {
                lastSyncContext = projectsUser.getLastProjectSyncContext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastSyncContext;
    }

    /**
     * Returns a blank ProjectsUser rather than null when the query finds no row or fails.
     */
    private ProjectsUser getProjectUser() {
        ProjectsUser projectsUser = new ProjectsUser();
        String QueryString = "SELECT * FROM " + DBTables.PROJECTS_USER + " WHERE PWUserID = " + FrameworkUtil.getUserId();

        try {
            List projectsUserList = (List) SQLOperation.select(ProjectsUser.class, QueryString);
            if (projectsUserList != null && projectsUserList.size() > 0) {
                projectsUser = ((ProjectsUser) projectsUserList.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return projectsUser;
    }


    /**
     * Prepares the singleton dialogs, re-enables the project tutorial if needed, turns on the
     * options menu and stores 0 under "PINProjectID" each time the fragment is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tutorialUtils = new TutorialUtils(getActivity());
        ProjectApplication.getInstance().setMultipleClickFlag(false);
        GetDialogObjectSingleTone.getInstance(getActivity()).setDialog();
        GetProjectSyncDialogObjectSingleTone.getInstance(getActivity()).setDialog();
        resetTutorial();
        setHasOptionsMenu(true);
        loadingFirstTime = true;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        editor.putLong("PINProjectID", 0);
        editor.apply();
    }

    /**
     * Enables the project tutorial only when the tutorial helper reports the project state as
     * true.
     */
    private void resetTutorial() {
        if (tutorialUtils.getProjectState()) {
            tutorialUtils.enableProjectTutorial();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; the pager and swipe layout are bound later in init, because
        // their setup depends on whether a sync context exists.
        view = inflater.inflate(R.layout.fragment_project_list_container, container, false);
        arcProjectSyncDialog = GetProjectSyncDialogObjectSingleTone.getInstance(getActivity()).getDialog();
        return view;

    }

    /**
     * Chooses the start path. With a stored context such as "abc", the pager is built at once and
     * a changeset refresh follows. With no context and a usable network, the progress dialog shows
     * and the context is fetched. With no context and no network, nothing runs, so the pager and
     * swipe layout stay unbound until a retry.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lastSync = getLastSyncContext();
        aRCProgressDialog = new ARCProgressDialog(getContext());

        if (!TextUtils.isEmpty(lastSync)) {
                    init(view);
                    onRefresh();
        } else if (NetworkMonitor.isNetworkUsable()) {
                aRCProgressDialog.show();
                fetchLastProjectSyncContext();
            }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Only the retry view is handled; clicks on other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_retry:
                getRetryData();
                break;
        }
    }

    /**
     * Does nothing while offline. Without a context it starts over from the context fetch; with
     * one it starts the project list download directly, using the same arguments as onResult.
     */
    private void getRetryData() {
        if (NetworkMonitor.isNetworkUsable() && aRCProgressDialog != null) {
            aRCProgressDialog.show();

            if (TextUtils.isEmpty(lastSync))
                fetchLastProjectSyncContext();
            else
                ProjectInfoDownloaderService.startDownloadProjectList(getActivity(), 1, 200, FrameworkUtil.getTokenKey());
        }
    }

    /**
     * Results arrive here from both async tasks and are told apart by module code.
     */
    @Override
    public void onResult(Collection<?> data, int moduleCode) {
        if (moduleCode == Enums.ProjectModuleType.ProjectSync.getCode()) {
            List<ServerResponse> serverResponseList = new ArrayList(data);

            // Only the first response is read for a sync context request.
            ServerResponse serverResponse = serverResponseList.get(0);
            if (serverResponse != null && !serverResponse.isError()) {
                // The header value is kept only in memory here; the broadcast receiver writes it
                // to the database after a successful download. The progress dialog stays open
                // until that broadcast arrives.
                lastSync = serverResponse.getServerResponseStr().getmHeaderInfo().get("LastProjectSyncContext");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ProjectInfoDownloaderService.startDownloadProjectList(getActivity(), 1, 200, FrameworkUtil.getTokenKey());
                    }
                }).start();
            } else {
                // On an error response the pager is built with whatever is stored locally and the
                // progress dialog is closed.
                init(view);
                if (aRCProgressDialog != null && aRCProgressDialog.isShowing())
                    aRCProgressDialog.dismiss();
            }

        } else if (moduleCode == Enums.ProjectModuleType.Changeset.getCode()) {
            // Stops the pull-to-refresh spinner before the result is read, so it stops even when
            // the task failed.
            swipeRefreshLayout.setRefreshing(false);
            // The changeset task is read as a single TaskResult. A non-empty change list opens the
            // changeset dialog; failures and empty lists show nothing, and exceptions are only
            // logged.
            TaskResult taskResult = (TaskResult) data.iterator().next();
            try {
                List<Changeset> changesets = new ArrayList<>();
                if (taskResult.isSuccess()) {
                    String lastSyncContext = taskResult.getLastSyncContext();
                    boolean isProjectQuery = taskResult.isProject();
                    changesets = (List) taskResult.getData();
                    if (null != changesets && changesets.size() > 0) {
                        initializeChangesetDialog(changesets, lastSyncContext, isProjectQuery);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the changes together with their sync context and project flag; the other arguments
     * are fixed, plus the current PIN project id.
     */
    private void initializeChangesetDialog(List<Changeset> changesetList, String mysyncContext, boolean isProject) {
        ChangesetHelper changesetHelper = new ChangesetHelper(getActivity());
        changesetHelper.initiateChangesetWithDialog(changesetList, 1, mysyncContext, isProject, -1, FrameworkUtil.getPINProjectId().intValue(), -1, false);
    }

    private void initiViewErrorLayout() {
    }

    /**
     * Depends on init having bound swipeRefreshLayout first, which is why onActivityCreated calls
     * init before this. Offline, it stops the spinner and shows a network error toast.
     */
    @Override
    public void onRefresh() {
        if (NetworkMonitor.isNetworkUsable())
            callChangeset();
        else {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), getString(R.string.network_error_request), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the positional parameters (1: project id 0, 2: module code 31, 3: open dialog 1) and
     * runs ChangesetHelper's "fetchChangesetFromServer" on the default AsyncTask executor. The
     * result comes back to onResult under the Changeset module code.
     */
    public void callChangeset() {
        int projectId = 0;
        int moduleCode = 31;
        int opendialog = 1;
        HashMap<Object, Object> params = new HashMap<>();
        params.put(1, projectId);
        params.put(2, moduleCode);
        params.put(3, opendialog);
        ChangesetHelper objChangesetHelper = new ChangesetHelper(getActivity());
        ArcBaseAsyncTask<TaskResult> processTask = new ArcBaseAsyncTask<>(TaskResult.class, objChangesetHelper, ProjectListContainerFragment.this, new HashMap<Object, Object>(), "fetchChangesetFromServer", Enums.ProjectModuleType.Changeset.getCode());
        processTask.setContext(getContext());
        processTask.execute(params);
    }

    public ProjectListPagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * The positional keys 1 to 6 hold the sync URL, the header map, an empty JSON object, an empty
     * JSON array and two true flags, in that order.
     */
    public HashMap<Object, Object> projectSyncRequestInfo() {
        HashMap<Object, Object> projectListParams = new HashMap<>();
        projectListParams.put(1, WebApi.getInstance().getProjectSyncUrl());
        projectListParams.put(2, populateProjectSyncHeaderInfo());
        projectListParams.put(3, new JSONObject());
        projectListParams.put(4, new JSONArray());
        projectListParams.put(5, Boolean.valueOf(true));
        projectListParams.put(6, Boolean.valueOf(true));
        return projectListParams;
    }

    /**
     * The token is read from default shared preferences and is "" if absent. SystemName is an
     * encrypted unique id from Utils.
     */
    private HashMap<String, String> populateProjectSyncHeaderInfo() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        HashMap<String, String> map = new HashMap<>();
        map.put("Tokenkey", PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("Tokenkey", ""));
        map.put("ModuleId", "PWP");
        map.put("DetailsView", "true");
        map.put("SystemName", (Encryption.getInstance().encryptString(Utils.generateUniqueId())));
        return map;
    }


    /**
     * Binds the sync context, an empty string and the user id as arguments 1 to 3 of
     * JobOperationSQL's update query for the last project sync context.
     */
    private void updateLastProjectSyncContext(String lastSyncContext) {
        Log.d("LastProjectSyncContext-", lastSyncContext);
        HashMap<Object, Object> sqlArgsMap = new HashMap<>();
        sqlArgsMap.put(1, lastSyncContext);
        sqlArgsMap.put(2, "");
        sqlArgsMap.put(3, FrameworkUtil.getUserId());
        JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getUpdateLastProjectSyncContextQuery(), sqlArgsMap);

        String QueryString = "SELECT * FROM ProjectsUser WHERE PWUserID=" + FrameworkUtil.getUserId();
        try {
            ProjectsUser projectsUser = (ProjectsUser) ((List) SQLOperation.select(ProjectsUser.class, QueryString)).get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLoadingFirstTime() {
        return loadingFirstTime;
    }

    public void setLoadingFirstTime(boolean loadingFirstTime) {
        this.loadingFirstTime = loadingFirstTime;
    }

    public void notifyOnUnFavourite() {
        for (int i = 1; i < getChildFragmentManager().getFragments().size(); i++) {
            Fragment fragment = getChildFragmentManager().getFragments().get(i);
            if (fragment instanceof ProjectListFavouriteFragment) {
                ((ProjectListFavouriteFragment) fragment).refresh_adapter();
            } else if (fragment instanceof ProjectListMyProjectsFragment) {
                ((ProjectListMyProjectsFragment) fragment).refresh_adapter();
            } else if (fragment instanceof ProjectListSharedFragment) {
                ((ProjectListSharedFragment) fragment).refresh_adapter();
            }
        }
    }

    /**
     * Hides the same six action items each time the menu is prepared, so none of them appear on
     * the project list screen.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_changeset).setVisible(false);
        menu.findItem(R.id.action_menu_more).setVisible(false);
        menu.findItem(R.id.action_done).setVisible(false);
        menu.findItem(R.id.action_delete).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_edit).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Besides registering the receiver, it resets error jobs for each active project from DbUtils,
     * passing 100 for each.
     */
    @Override
    public void onResume() {
        super.onResume();

        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.mivavik.skysite.services.action.ACTION_DOWNLOAD_PROJECT_LIST");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(dataSaveReceiver, filter);

        List<Long> projectIds = DbUtils.getInstance().getActiveProjectIds();
        for (Long projectId : projectIds) {
            JobOperationSQL.getInstance().resetErrorJobInOtherProject(projectId, 100);
        }
    }

    /**
     * Forwards a left-menu click to the fragment at the current tab. The casts rely on the pager
     * order favourite 0, my projects 1, shared 2; any other position is ignored.
     */
    public void onOpenFolderFile() {
        switch (currentViewPagerPosition) {
            case 0:
                ProjectListFavouriteFragment projectListFavouriteFragment = (ProjectListFavouriteFragment) adapter.instantiateItem(viewPager, currentViewPagerPosition);
                projectListFavouriteFragment.onLeftMenuClick();
                break;
            case 1:
                ProjectListMyProjectsFragment projectListMyProjectsFragment = (ProjectListMyProjectsFragment) adapter.instantiateItem(viewPager, currentViewPagerPosition);
                projectListMyProjectsFragment.onLeftMenuClick();
                break;
            case 2:
                ProjectListSharedFragment projectListSharedFragment = (ProjectListSharedFragment) adapter.instantiateItem(viewPager, currentViewPagerPosition);
                projectListSharedFragment.onLeftMenuClick();
                break;
        }
    }

    /**
     * Unregisters before calling super, pairing the registration made in onResume.
     */
    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(dataSaveReceiver);
        super.onPause();
    }

    /**
     * Same path as tapping the retry view.
     */
    @Override
    public void onRetryCall() {
        getRetryData();
    }

    /**
     * Records the visible tab first, then refreshes every child fragment of the three list types,
     * whatever its index.
     */
    public void changesetAdapterRefresh() {
        currentViewPagerPosition = viewPager.getCurrentItem();

        for (int i = 0; i < getChildFragmentManager().getFragments().size(); i++) {
            Fragment fragment = getChildFragmentManager().getFragments().get(i);
            if (fragment instanceof ProjectListFavouriteFragment) {
                ((ProjectListFavouriteFragment) fragment).refresh_adapter();
            } else if (fragment instanceof ProjectListMyProjectsFragment) {
                ((ProjectListMyProjectsFragment) fragment).refresh_adapter();
            } else if (fragment instanceof ProjectListSharedFragment) {
                ((ProjectListSharedFragment) fragment).refresh_adapter();
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Caches the selected tab's fragment and logs an analytics event with a tab-specific suffix;
     * selecting my projects also prompts its tutorial.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                currentViewPagerPosition = 0;
                projectListFavouriteFragment = (ProjectListFavouriteFragment) adapter.instantiateItem(viewPager, position);
                ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.ProjectDashboardScreen.class.getSimpleName(),
                        FirebaseAnalyticsModule.ProjectDashboardScreen.class.getSimpleName() + "_" + "Favorite");
                break;
            case 1:
                currentViewPagerPosition = 1;
                projectListMyProjectsFragment = (ProjectListMyProjectsFragment) adapter.instantiateItem(viewPager, position);
                projectListMyProjectsFragment.notifyTutorial();
                ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.ProjectDashboardScreen.class.getSimpleName(),
                        FirebaseAnalyticsModule.ProjectDashboardScreen.class.getSimpleName() + "_" + "MyProjects");
                break;
            case 2:
                currentViewPagerPosition = 2;
                projectListSharedFragment = (ProjectListSharedFragment) adapter.instantiateItem(viewPager, position);
                ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.ProjectDashboardScreen.class.getSimpleName(),
                        FirebaseAnalyticsModule.ProjectDashboardScreen.class.getSimpleName() + "_" + "Shared");
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Can run more than once (from onActivityCreated, the receiver or an error result), and each
     * run sets a new adapter and adds another page listener on the pager. It also hides the
     * activity's floating button container and sets the title.
     */
    private void init(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        setSwipeColorResources();
        getActivity().findViewById(R.id.llFloatingActionButton).setVisibility(View.GONE);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        adapter = new ProjectListPagerAdapter(getChildFragmentManager(), ProjectListContainerFragment.this);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(ProjectListContainerFragment.this);
        tabLayout.setupWithViewPager(viewPager);

        getActivity().setTitle("Projects");


        // Pull-to-refresh is disabled while the pager is being swiped horizontally
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        swipeRefreshLayout.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        swipeRefreshLayout.setEnabled(true);
                        break;
                }
                // Returning false lets the pager keep handling the touch, so swiping between tabs
                // still works.
                return false;
            }
        });
        // Picks the first tab only while favourites are empty. Favourites 0 and my projects 3
        // gives tab 1. Favourites 0, my projects 0 and shared 0 also gives tab 1. Favourites 0, my
        // projects 0 and shared 4 gives tab 2. With favourites above 0, the pager stays on tab 0
        // and the flag stays true, so the next init repeats the check.
        if (isLoadingFirstTime()) {
            if (Utils.getFavouriteProjectCount() == 0) {
                if ((Utils.getMyProjectCount() > 0) || (Utils.getSharedProjectCount() == 0)) {

                    changeTab(1);
                    setLoadingFirstTime(false);

                } else if (Utils.getSharedProjectCount() > 0) {

                    changeTab(2);
                    setLoadingFirstTime(false);
                }
            }
        }


        // Logs the favourite screen event on every init, even when a different tab was chosen
        // above.
        ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.ProjectDashboardScreen.class.getSimpleName(),
                FirebaseAnalyticsModule.ProjectDashboardScreen.class.getSimpleName() + "_" + "Favorite");

    }

    private void setSwipeColorResources() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    public void changeTab(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * Formats 10 and 11 go to the non-display list; every other format goes to the display list.
     */
    private void setDataArray(int actionMessageFormat, Changeset changeset) {
        switch (actionMessageFormat) {
            case 10:
            case 11:
                nonDisplyChangeSet.add(changeset);
                break;
            default:
                displayChangeSet.add(changeset);
        }
    }

    /**
     * Counts the stored project rows for the current user; it returns 0 for a null result or a
     * failed query.
     */
    public int getProjectCount() {
        String QueryString = "SELECT * FROM SkysiteProjects WHERE PWUserID=" + FrameworkUtil.getUserId();
        try {
            List<SkysiteProjects> skysiteProjects = (List) SQLOperation.select(SkysiteProjects.class, QueryString);

            if (skysiteProjects != null) {
                return skysiteProjects.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Sends the updated project to each cached tab fragment that is not null; tabs never selected
     * are skipped.
     */
    public void refreshProjectAcrossAll(SkysiteProjects skysiteProjects) {
        if (projectListFavouriteFragment != null)
            projectListFavouriteFragment.refreshProject(skysiteProjects);
        if (projectListMyProjectsFragment != null)
            projectListMyProjectsFragment.refreshProject(skysiteProjects);
        if (projectListSharedFragment != null)
            projectListSharedFragment.refreshProject(skysiteProjects);
    }

    /**
     * Same fan-out as refreshProjectAcrossAll, passing the queue type along with the project.
     */
    public void refreshProjectProgressAcrossAll(SkysiteProjects skysiteProjects, int queueType) {
        if (projectListFavouriteFragment != null)
            projectListFavouriteFragment.refreshProjectProgress(skysiteProjects, queueType);
        if (projectListMyProjectsFragment != null)
            projectListMyProjectsFragment.refreshProjectProgress(skysiteProjects, queueType);
        if (projectListSharedFragment != null)
            projectListSharedFragment.refreshProjectProgress(skysiteProjects, queueType);
    }

    /**
     * Shows the shared sync dialog only when it is not already visible; exceptions are logged and
     * ignored.
     */
    @Override
    public void showDialog() {
        try {
            if (arcProjectSyncDialog != null && !arcProjectSyncDialog.isShowing()) {
                arcProjectSyncDialog.show();
            }
        } catch (Exception e) {
            Log.d("Dialog", e.getMessage());
        }
    }

    /**
     * Also requires that the activity is not finishing before dismissing; exceptions are logged
     * and ignored.
     */
    @Override
    public void dismissDialog() {
        try {
            if (arcProjectSyncDialog != null && arcProjectSyncDialog.isShowing() && !getActivity().isFinishing()) {
                arcProjectSyncDialog.dismiss();
            }
        } catch (Exception e) {
            Log.d("Dialog", e.getMessage());
        }
    }
}
