/*
 * Lists the signed-in user's favourite projects from the local SkysiteProjects table in a
 * RecyclerView, a page at a time. The list is a grid on tablets and a single column on phones. Row
 * callbacks from ProjectsAdapter drive syncing and unsyncing. Opening a project saves its ids to
 * preferences, then either starts a migration sync or fetches a changeset before moving to the
 * folder module. A local broadcast receiver, registered only while the page is visible, applies
 * the results of metadata downloads and job progress to the rows. A chained spotlight tutorial
 * points at icons on the first two visible rows; each dismissal clears a flag and shows the next
 * step, and progress dialogs go through an injected ProgressDialogInterface when one is set,
 * otherwise through the parent ProjectListContainerFragment.
 */
package com.mivavik.skysite.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.db.DBMigration;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.ARCProjectSyncDialog;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.GetDialogObjectSingleTone;
import com.mivavik.framework.utils.GetProjectSyncDialogObjectSingleTone;
import com.mivavik.framework.utils.PriorityTableEnum;
import com.mivavik.framework.utils.TutorialUtils;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.TaskResult;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.adapter.ProjectsAdapter;
import com.mivavik.skysite.activity.dialog.UnSyncConfirmDialog;
import com.mivavik.skysite.activity.listeners.NotifyAdapterForDeletedProject;
import com.mivavik.skysite.activity.listeners.ProgressDialogInterface;
import com.mivavik.skysite.activity.listeners.SyncOptionListner;
import com.mivavik.skysite.activity.listeners.fragmentCommunicationListner;
import com.mivavik.skysite.activity.recovery.RecoveryTask;
import com.mivavik.skysite.activity.services.MetadataDownloaderService;
import com.mivavik.skysite.activity.services.ProjectDetailAndSyncProjectAsync;
import com.mivavik.skysite.activity.utils.ChangesetHelper;
import com.mivavik.skysite.activity.utils.ChangesetUtils;
import com.mivavik.skysite.activity.utils.ProjectApplication;
import com.mivavik.skysite.activity.utils.ProjectHelper;
import com.mivavik.skysite.activity.utils.ProjectModuleType;
import com.mivavik.skysite.activity.utils.SpacesItemDecoration;
import com.sbw.showcase.ShowcaseConfig;
import com.sbw.showcase.ShowcaseSequence;
import com.sbw.showcase.ShowcaseView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import network.NetworkMonitor;
import target.ViewTarget;

public class ProjectListFavouriteFragment extends Fragment implements ProjectsAdapter.OnProjectClickListener, SyncOptionListner
        , UnSyncConfirmDialog.OnConfirmUnSync, Callback<Object>,
        ShowcaseSequence.OnSequenceItemDismissedListener, ShowcaseSequence.OnSkipListener,
        View.OnClickListener, NotifyAdapterForDeletedProject {

    private static final String TAG = ProjectListFavouriteFragment.class.getSimpleName();
    /**
     * Set in onAttach from the parent fragment, which must implement this listener; used only to
     * forward taps on the retry text.
     */
    private fragmentCommunicationListner fragmentCommunicationListner;
    LinearLayoutManager layoutManagerList;
    GridLayoutManager layoutManagerGrid;
    private TutorialUtils tutorialUtils;
    private ShowcaseSequence sequence;
    /**
     * Static, so it is shared by every instance; the value 30 holds only until onCreate replaces
     * it with the page_size_project_listing resource.
     */
    private static int pageSize = 30;
    /**
     * Row offset of the next page to query, advanced by pageSize after each full page; -1 marks
     * that the last page has been read and stops the scroll listener from loading more.
     */
    private int offset = 0;
    private RecyclerView projectList;
    private RelativeLayout rl_empty_state;
    private List<SkysiteProjects> skysiteProjects = null;
    ProjectsAdapter mAdapter;
    ARCProgressDialog arcProgressDialog;
    ARCProjectSyncDialog arcProjectSyncDialog;
    /**
     * True while no page load is running; loadMoreItems sets it false for the length of its query
     * so a second scroll event cannot start an overlapping load.
     */
    boolean isLoading = true;
    int clickedItemPosition = 0;
    private int scrollState;
    /**
     * Sync choice carried between the sync dialog callbacks, the broadcast receiver and
     * onProjectClick; the code resets it to 1 after an unsync, a cancel on an unsynced row and
     * every metadata broadcast.
     */
    private int syncOption = 1;
    private long clickedProjectPinProjectId = 1;
    private boolean isSuccess = false;
    /**
     * Passed as the module id of the project-settings task, so that onResult can tell its result
     * apart from the changeset result.
     */
    private int requestProjectSettingsCode = 100;
    private int count = 0;


    /**
     * Row state captured by onItemToggleClick; on a failed metadata download it selects
     * updateInProcess over a full status reset, and it is cleared once used.
     */
    private boolean isPreviouslySynced;
    ProjectHelper projectHelper;
    private TextView tv_retry;
    /**
     * Handler and runnable kept as fields so onConfigurationChanged can remove a pending tutorial
     * restart before posting a new one, which keeps rotations from stacking several restarts.
     */
    private Handler configHandler = new Handler();
    private ProgressDialogInterface progressDialogInterface;

    private Runnable configRunnable = new Runnable() {
        public void run() {
            startTutorial();
        }
    };

    /**
     * Runs the adapter's updateUI after ProjectsAdapter.UI_UPDATE_DELAY, giving the RecyclerView
     * time to lay out its children first. It reads mAdapter when the runnable fires, so it acts on
     * whichever adapter setRecyclerAdapter installed last.
     */
    private void callUpdateUi() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.updateUI(projectList);
            }
        }, ProjectsAdapter.UI_UPDATE_DELAY);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment only works when nested in a parent that implements
        // fragmentCommunicationListner; any other host fails at attach time rather than on the
        // first retry tap.
        if (getParentFragment() instanceof fragmentCommunicationListner) {
            fragmentCommunicationListner = (fragmentCommunicationListner) getParentFragment();
        } else {
            throw new ClassCastException();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Tablets get a grid with project_columns columns in both orientations and phones get a
        // single linear column. The grid and list managers are also kept in fields, because the
        // scroll listener reads positions from them.
        if (FrameworkUtil.isTablet(getActivity())) {
            RecyclerView.LayoutManager layoutManager;
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_PORTRAIT: {
                    layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.project_columns));
                    layoutManagerGrid = (GridLayoutManager) layoutManager;
                    projectList.setLayoutManager(layoutManager);
                    break;
                }
                case Configuration.ORIENTATION_LANDSCAPE:
                    layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.project_columns));
                    layoutManagerGrid = (GridLayoutManager) layoutManager;
                    projectList.setLayoutManager(layoutManager);
                    break;
                default:
                    break;
            }
        } else {
            layoutManagerList = new LinearLayoutManager(getContext());
            projectList.setLayoutManager(layoutManagerList);
        }
        // A new layout manager rebinds rows, so the delayed UI update runs again after the switch.
        callUpdateUi();
        // A running tutorial points at views laid out for the old orientation, so it is cancelled
        // and started again 300 ms later, once the new layout exists.
        if (sequence != null) {
            sequence.cancel();
            configHandler.removeCallbacks(configRunnable);
            configHandler.postDelayed(configRunnable, 300);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tutorialUtils = new TutorialUtils(getActivity());
        // Reads the page size before onCreateView runs its first query, so the first page already
        // uses the resource value.
        pageSize = getResources().getInteger(R.integer.page_size_project_listing);
        // The first tutorial attempt is delayed so that rows can be laid out; startTutorial
        // returns without doing anything while the list has no children.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startTutorial();
            }
        }, 300);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_list_favourite, container, false);
        // When the view is rebuilt on a retained instance, the old list and adapter are still
        // held, so the stale rows are cleared before the new views are bound.
        if (skysiteProjects != null && mAdapter != null) {
            skysiteProjects.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Both dialogs come from singletons, so other screens share them; callChangeSet later
        // checks whether the progress dialog is already showing.
        arcProgressDialog = GetDialogObjectSingleTone.getInstance(getActivity()).getDialog();
        arcProjectSyncDialog = GetProjectSyncDialogObjectSingleTone.getInstance(getActivity()).getDialog();
        projectList = view.findViewById(R.id.projectList);
        rl_empty_state = view.findViewById(R.id.rl_empty_state);
        tv_retry = view.findViewById(R.id.tv_retry);
        tv_retry.setOnClickListener(this);

        projectList.setHasFixedSize(false);
        //using adatper to load the projects into recycler view
        getInitialProjectListData();

        if (FrameworkUtil.isTablet(getActivity())) {
            RecyclerView.LayoutManager layoutManager;

                // Grid cells get half of view_size_9 as spacing from SpacesItemDecoration; phone
                // rows instead get the full view_size_9 on top, left and right.
                int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                projectList.addItemDecoration(new SpacesItemDecoration(spacingInPixels / 2));

            if(getActivity().getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {
                layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.project_columns));
                layoutManagerGrid = (GridLayoutManager) layoutManager;
                projectList.setLayoutManager(layoutManager);
            }
            else if(getActivity().getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
                layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.project_columns));
                layoutManagerGrid = (GridLayoutManager) layoutManager;
                projectList.setLayoutManager(layoutManager);
            }
        } else {
            projectList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                }
            });
            layoutManagerList = new LinearLayoutManager(getContext());
            projectList.setLayoutManager(layoutManagerList);
        }
        //creates the project listing data using ProjectsAdapter
        mAdapter = new ProjectsAdapter(getActivity(), skysiteProjects, this, 0);
        projectList.setAdapter(mAdapter);

        // Shows the empty-state layout when the first query found no favourites, for example when
        // the user has none.
        if (skysiteProjects.size() == 0) {
            rl_empty_state.setVisibility(View.VISIBLE);
        } else {
            rl_empty_state.setVisibility(View.GONE);
        }


        projectList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Every position comes from the manager that matches the device type. On a tablet
                // layoutManagerGrid must be set and on a phone layoutManagerList, which holds as
                // long as the device type stays the same while the view lives.
                int lastVisibleItem = FrameworkUtil.isTablet(getActivity()) ? layoutManagerGrid.findLastVisibleItemPosition() : layoutManagerList.findLastVisibleItemPosition();
                int visibleItemCount = FrameworkUtil.isTablet(getActivity()) ? layoutManagerGrid.getChildCount() : layoutManagerList.getChildCount();
                int totalItemCount = FrameworkUtil.isTablet(getActivity()) ? layoutManagerGrid.getItemCount() : layoutManagerList.getItemCount();
                int firstVisibleItem = FrameworkUtil.isTablet(getActivity()) ? layoutManagerGrid.findFirstVisibleItemPosition() : layoutManagerList.findFirstVisibleItemPosition();

                scrollState = newState;

                // When scrolling has fully stopped, the delayed UI update refreshes the rows that
                // are now on screen.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    //scrolled completely
                    callUpdateUi();
                }
                // A new page loads only when no load is running and the end has not been reached.
                // It starts once the last visible position reaches the item count: with
                // firstVisibleItem 20, 10 visible and 30 in total, 20 + 10 >= 30 fetches offset
                // 30.
                if (isLoading && offset != -1){
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        if (firstVisibleItem >= 0) {
                            loadMoreItems(offset);
                        }
                    }
                }
            }
        });

        // Created last; the receiver and the sync callbacks rebuild it when it is still null.
        projectHelper = new ProjectHelper(getActivity());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters through the same LocalBroadcastManager instance that setUserVisibleHint
        // used, since getInstance resolves to the application context. The app-wide flag is
        // cleared so that the next visible state registers the receiver again.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(projectInfoUpdateReceiver);
        ProjectApplication.getInstance().setBroadcastAlreadyRegisteredOnFavourite(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void refresh() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDismiss(ShowcaseView tapTarget, int lastItemId) {
        // Each branch compares the dismissed spotlight target with one icon in the second (index
        // 1) or first (index 0) visible row, and clears the tutorial flag of that step so
        // startTutorial moves on to the next one.
        if (projectList.getChildAt(1 ) != null){
            if (tapTarget != null && tapTarget.getTarget().getView() == projectList.getChildAt(1).findViewById(R.id.latest_doc)) {
                if (skysiteProjects.size() > 1) {
                    // Rebinds the rows so the icon visibilities that startTutorial forced for the
                    // spotlight are redrawn from the data, but only when there is a second row.
                    mAdapter.notifyDataSetChanged();
                }
                tutorialUtils.setProjectLdState(false);
            }
            if (tapTarget != null && tapTarget.getTarget().getView() == projectList.getChildAt(1).findViewById(R.id.shared_icon)) {
                tutorialUtils.setProjectShareState(false);
                tutorialUtils.setProjectFistTimeSecondState(false);
                // On phones the shared-icon step is the last one, because startTutorial shows the
                // latest-docs step on tablets only, so its flag is cleared here as well.
                if (!FrameworkUtil.isTablet(getActivity())) {
                    if (skysiteProjects.size() > 1) {
                        mAdapter.notifyDataSetChanged();
                    }
                    tutorialUtils.setProjectLdState(false);
                }
            }
        }
        // The next step is started only while a first row exists; the chain goes on until
        // startTutorial finds no flag left and returns.
        if (projectList.getChildAt(0 ) != null){
            if (tapTarget != null && tapTarget.getTarget().getView() == projectList.getChildAt(0).findViewById(R.id.lock_icon)){
                if ((skysiteProjects.size() <=1 ) && skysiteProjects.size() > 0) {
                    mAdapter.notifyDataSetChanged();
                }
                tutorialUtils.setProjectLocState(false);
                tutorialUtils.setProjectFistTimeFirstState(false);
            }

            if (tapTarget != null && tapTarget.getTarget().getView() == projectList.getChildAt(0).findViewById(R.id.offline_toggleButton)) {
                tutorialUtils.setProjectSyncState(false);
            }
            if (tapTarget != null && tapTarget.getTarget().getView() == projectList.getChildAt(0).findViewById(R.id.fav_icon)) {
                tutorialUtils.setProjectFevState(false);
            }
            if (tapTarget != null && tapTarget.getTarget().getView() == projectList.getChildAt(0).findViewById(R.id.setting_icon)) {
                tutorialUtils.setProjectSetState(false);
            }
            if (tapTarget != null && tapTarget.getTarget().getView() == projectList.getChildAt(0).findViewById(R.id.cloud_icon)) {
                tutorialUtils.setProjectCloudState(false);
            }
            startTutorial();
        }
    }

    @Override
    public void onItemToggleClick(long pinProjectId, int position, boolean selected, boolean isPreviouslySynced, int syncCheckedType, Long shareAccessType) {
        // Kept so that a later failed metadata broadcast can tell whether this row had been synced
        // before.
        this.isPreviouslySynced = isPreviouslySynced;
        if (selected) {
            clickedItemPosition = position;
            if (NetworkMonitor.isNetworkUsable()) {
                // For folder-level share access the requested sync type is forced to 1, whatever
                // the row passed.
                if (shareAccessType == Enums.ShareAccessType.Folder.getCode())
                    syncCheckedType = 1;
                // An app-wide flag allows only one detail-and-sync task at a time; further toggles
                // are ignored while it stays set.
                if (!ProjectApplication.getInstance().isMultipleClickFlag()) {
                    ProjectApplication.getInstance().setMultipleClickFlag(true);
                    new ProjectDetailAndSyncProjectAsync(getActivity(), this, position, skysiteProjects.get(position), syncCheckedType, pinProjectId, this, ProjectApplication.getInstance()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                // Offline, the row is rebound from its data so the toggle does not stay in a state
                // that was never applied, and a network error toast is shown.
                mAdapter.notifyItemChanged(position);
                Toast.makeText(getActivity(), getString(R.string.network_error_request), Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                FragmentManager fragmentManager = getFragmentManager();
                // Turning sync off only asks for confirmation here; the change itself happens in
                // onUnSyncConfirm. The tag lookup keeps a second dialog from opening on repeated
                // taps.
                DialogFragment unSyncDialog = UnSyncConfirmDialog.getInstance(skysiteProjects.get(position), pinProjectId, position, this);
                unSyncDialog.setCancelable(false);
                if (fragmentManager.findFragmentByTag("UnSyncDialog") == null) {
                    unSyncDialog.show(fragmentManager, "UnSyncDialog");
                }
                // Rebinds the row so the toggle keeps showing the stored sync state until the user
                // confirms.
                mAdapter.notifyItemChanged(position);
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onUnFavourite() {
        ((ProjectListContainerFragment) getParentFragment()).notifyOnUnFavourite();
        if (skysiteProjects.size() == 0) {
            rl_empty_state.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUnSyncConfirm(SkysiteProjects skysiteProject, long pinProjectId, int position) {
        // The project is marked unsynced in memory, then the list is reloaded. With isSynced now 0
        // it moves into the unsynced group of the query's sort order.
        syncOption = 1;
        skysiteProject.setSelectiveSync(0);
        skysiteProject.setisSynced(0);
        mAdapter.notifyItemChanged(position);
        getInitialProjectListData();
        // The parent is told to refresh the same project in its other lists so every tab shows the
        // new state.
        if (getParentFragment() != null && getParentFragment() instanceof ProjectListContainerFragment)
            ((ProjectListContainerFragment) getParentFragment()).refreshProjectAcrossAll(skysiteProject);
    }

    /**
     * Starts the named ChangesetHelper method "downloadProjectSettingList" on the NetworkMonitor
     * executor, with the activity under key "1" of the execute parameter. Its result comes back in
     * onResult under requestProjectSettingsCode, which then starts a changeset fetch. isSilent
     * hides the progress bar.
     */
    public void getProjectSettings(boolean isSilent) {
        HashMap<Object, Object> hashMapParamer = new HashMap<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("1", getActivity());
        ArcBaseAsyncTask arcBaseAsyncTask = new ArcBaseAsyncTask<>(Object.class, new ChangesetHelper(getActivity()), this, hashMapParamer, "downloadProjectSettingList", requestProjectSettingsCode);
        arcBaseAsyncTask.setContext(getActivity());
        arcBaseAsyncTask.setShowProgressBar(!isSilent);
        arcBaseAsyncTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), new HashMap[]{param});
    }

    public void getInitialProjectListData() {
        // Empties the current list and resets paging state before the first page is queried, so a
        // reload never appends to old rows.
        if (skysiteProjects != null && skysiteProjects.size() > 0) {
            skysiteProjects.clear();
            if(mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
        }
        offset = 0;
        isLoading = true;
        // The first subquery maps isSynced 3, -2 and -3 to 2 in tmpcol by text replacement (for
        // example -3 becomes -2, then 2). The second keeps 0 for unsynced rows, so "tmpcol desc"
        // lists synced favourites first, each group by name ignoring case. LIMIT and offset apply
        // to the union as a whole.
        String query = "SELECT * FROM (SELECT *, REPLACE(REPLACE(REPLACE(isSynced, 3, 2),-2,2),-3,2) tmpcol FROM SkysiteProjects WHERE IsFavorite = 1 and PWUserID = " + FrameworkUtil.getUserId() + " and isSynced in(2, 3,-2,-3) ORDER BY ProjectName COLLATE NOCASE)a UNION ALL SELECT * FROM(SELECT *, REPLACE(isSynced, 0, 0)tmpcol FROM SkysiteProjects WHERE IsFavorite = 1 and PWUserID =" + FrameworkUtil.getUserId() + " and isSynced in(0)ORDER BY ProjectName COLLATE NOCASE) b order by tmpcol desc, ProjectName COLLATE NOCASE LIMIT " + pageSize + " offset " + offset;
        try {
            // When the select throws, the list cleared above is kept and the adapter is rebuilt
            // from it.
            skysiteProjects = SQLOperation.select(SkysiteProjects.class, query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A page that fills pageSize exactly may have more rows behind it. With pageSize 30, 30
        // rows set offset to 30, while 12 rows or none set -1 and stop further loading.
        offset = (!skysiteProjects.isEmpty() && (skysiteProjects.size() % pageSize == 0)) ? offset + pageSize : -1;
        setRecyclerAdapter();
    }

    public void notifyAdapterAfterRecovery() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    public void onLeftMenuClick() {
        ((ProjectsMainActivity) getActivity()).onLeftMenuItemClick(ProjectModuleType.FOLDER);
    }

    @Override
    public void onProjectClick(SkysiteProjects project, int position, boolean isSharedProject) {
        if (!isSharedProject) {
            if (project.getisSynced() > 0) {
                if (project.getisSynced() > 0 && project.getRecoveryStatus() == Enums.RecoveryStatus.IN_PROCESS.getCode())
                    ((ProjectsMainActivity) getActivity()).onProjectRecoverySync(project, position, true);

                ProjectsUtils.insertIntoPriorityTable(project.getPINProjectID(), project.getisSynced(), PriorityTableEnum.ActiveModule.FolderFile);
            }
        } else {
            projectHelper.updateSharedProjectDocumentSyncStatus(project.getPINProjectID());
            projectHelper.updateSharedProjectImageSyncStatus(project.getPINProjectID());
            projectHelper.updateSharedProjectDocumentThumbnailSyncStatus(project.getPINProjectID());
            projectHelper.updateSharedProjectImageThumbnailSyncStatus(project.getPINProjectID());
        }
        // The project id, name, role and sync option are stored in AppCredPref, because
        // callChangeset and other screens read the current project from there.
        FrameworkUtil.saveParam("PINProjectID", project.getPINProjectID(), "AppCredPref", Context.MODE_PRIVATE, getActivity());
        FrameworkUtil.saveParam("PinProjectName", project.getProjectName(), "AppCredPref", Context.MODE_PRIVATE, getActivity());
        FrameworkUtil.saveParam("ProjectName", project.getProjectName(), "AppCredPref", Context.MODE_PRIVATE, getContext());
        FrameworkUtil.saveParam("ProjectRoleId", project.getUserRoleID(), "AppCredPref", Context.MODE_PRIVATE, getActivity());
        // The sync option is derived from the SelectiveSync and isSynced columns as they stand in
        // the database now, rather than from the possibly stale in-memory row.
        syncOption = FrameworkUtil.getSyncOption(SQLOperation.columnValue("SELECT SelectiveSync FROM SkysiteProjects WHERE PINProjectID =" + project.getPINProjectID() + " AND PWUserID =" + FrameworkUtil.getUserId()), SQLOperation.columnValue("SELECT isSynced FROM SkysiteProjects WHERE PINProjectID =" + project.getPINProjectID() + " AND PWUserID =" + FrameworkUtil.getUserId()));
        // Negative options go through freshCallAfterMigration behind a progress dialog. Other
        // options fetch a changeset, unless a recovery sync or a settings recovery is running.
        if (syncOption == -2 || syncOption == -3 || syncOption == -1) {
            if (progressDialogInterface != null)
                progressDialogInterface.showDialog();
            else
                ((ProjectListContainerFragment) getParentFragment()).showDialog();
            projectHelper.freshCallAfterMigration(getActivity(), syncOption, project.getPINProjectID());
        } else {
            if (!MetadataDownloaderService.isRecoverySync() && !ProjectApplication.getInstance().isRecoveryFromSettings()) {
                callChangeSet();
                ProjectApplication.getInstance().setRecoveryFromSettings(false);
            }
        }

    }

    public void callChangeSet() {
        // A project with no stored last sync context counts as new. When the shared progress
        // dialog is already showing, the changeset task runs silently so no second progress bar
        // appears.
        boolean isNewProject = TextUtils.isEmpty(ChangesetUtils.getSkysiteProject().getLastSyncContext());
        callChangeset(isNewProject, arcProgressDialog.isShowing());
    }

    public void callChangeset(boolean isNewProject, boolean isSilent) {
        HashMap<Object, Object> hashMapParamer = new HashMap<>();
        // The execute parameters carry the PINProjectID saved in preferences under key 1. Keys 2
        // and 3 hold 0 and 0 for a new project and 31 and 1 otherwise.
        if (isNewProject) {
            hashMapParamer.put(1, FrameworkUtil.getPrefLong("PINProjectID", getActivity()));
            hashMapParamer.put(2, 0);
            hashMapParamer.put(3, 0);
        } else {
            hashMapParamer.put(1, FrameworkUtil.getPrefLong("PINProjectID", getActivity()));
            hashMapParamer.put(2, 31);
            hashMapParamer.put(3, 1);
        }
        // Runs ChangesetHelper's fetchChangesetFromServer and reports to onResult under the
        // Changeset module code.
        ArcBaseAsyncTask arcBaseAsyncTask = new ArcBaseAsyncTask<>(TaskResult.class, new ChangesetHelper(getActivity()), this, new HashMap<Object, Object>(), "fetchChangesetFromServer", Enums.ProjectModuleType.Changeset.getCode());
        arcBaseAsyncTask.setContext(getContext());
        arcBaseAsyncTask.setShowProgressBar(!isSilent);
        arcBaseAsyncTask.execute(new HashMap[]{hashMapParamer});
    }

    @Override
    public void onResult(Collection<?> result, int moduleId) {
        @SuppressWarnings("unchecked")
        List<TaskResult> list = (List<TaskResult>) Arrays.asList(result).get(0);
        // Results are routed by module id: a changeset result is evaluated, and a project-settings
        // result chains straight into a changeset fetch.
        if (moduleId == Enums.ProjectModuleType.Changeset.getCode()) {
            TaskResult taskResult = (TaskResult) result.iterator().next();
            // Later syncs close the progress dialog here. For a first-time result,
            // evaluteChangesetResponse closes it, but only when the fetch succeeded.
            if (taskResult.isFirstTime() == false) {
                if (progressDialogInterface != null)
                    progressDialogInterface.dismissDialog();
                else
                    ((ProjectListContainerFragment) getParentFragment()).dismissDialog();
            }
            evaluteChangesetResponse(result, taskResult);
        } else if (moduleId == requestProjectSettingsCode) {
            callChangeSet();
        }
    }

    //method to evalute the response
    private void evaluteChangesetResponse(Collection<?> result, TaskResult taskResult) {
        TaskResult changeSetRes = (TaskResult) result.iterator().next();
        try {
            List<Changeset> changesetList = new ArrayList<>();
            // Three outcomes: a successful first-time result only closes the dialog, a successful
            // result with changes opens the changeset dialog and returns, and any other result
            // (failure, null or empty data) goes to the folder module.
            if (changeSetRes.isSuccess()) {
                if (changeSetRes.isFirstTime()) {
                    if (progressDialogInterface != null)
                        progressDialogInterface.dismissDialog();
                    else
                        ((ProjectListContainerFragment) getParentFragment()).dismissDialog();
                } else {
                    String lastSyncContext = changeSetRes.getLastSyncContext();
                    boolean isProjectInfo = changeSetRes.isProject();
                    // The unchecked cast happens inside the try, so unexpected data types are
                    // caught and logged and no navigation follows.
                    changesetList = (List<Changeset>) changeSetRes.getData();
                    if (changesetList != null && changesetList.size() > 0) {
                        initializeChangesetDialog(changesetList, lastSyncContext, isProjectInfo);
                        return;
                    }
                }
            }
            onLeftMenuClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeChangesetDialog(List<Changeset> changesetList, String lastSyncContext, boolean isProjectInfo) {
        // Hands the changes, last sync context and project-info flag to ChangesetHelper for the
        // current project from preferences.
        new ChangesetHelper(getActivity()).initiateChangesetWithDialog(changesetList, 2, lastSyncContext, isProjectInfo, -1, FrameworkUtil.getPINProjectId().intValue(), -1, true);
    }

    private void setRecyclerAdapter() {
        // A new adapter is built for each reload, so any reference to an earlier adapter goes
        // stale; getmAdapter returns the one installed last.
        mAdapter = new ProjectsAdapter(getActivity(), skysiteProjects, this, 0);
        projectList.setAdapter(mAdapter);
        callUpdateUi();
        // Keeps the empty-state layout in step with the list after each reload.
        if (skysiteProjects.size() == 0) {
            rl_empty_state.setVisibility(View.VISIBLE);
        } else {
            rl_empty_state.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_retry) {
            fragmentCommunicationListner.onRetryCall();
        }
    }

    private void loadMoreItems(int offSet) {
        // Blocks further loads until this one ends; isLoading is set back to true at the end.
        isLoading = false;
        int totalItemCount = skysiteProjects.size();
        // placeholder item shown while the next page loads
        skysiteProjects.add(totalItemCount, null);
        mAdapter.notifyItemInserted(skysiteProjects.size());
        String query = "SELECT * FROM (SELECT *, REPLACE(REPLACE(REPLACE(isSynced, 3, 2),-2,2),-3,2) tmpcol FROM SkysiteProjects WHERE IsFavorite = 1 and PWUserID = " + FrameworkUtil.getUserId() + " and isSynced in(2, 3,-2,-3) ORDER BY ProjectName COLLATE NOCASE)a UNION ALL SELECT * FROM(SELECT *, REPLACE(isSynced, 0, 0)tmpcol FROM SkysiteProjects WHERE IsFavorite = 1 and PWUserID =" + FrameworkUtil.getUserId() + " and isSynced in(0)ORDER BY ProjectName COLLATE NOCASE) b order by tmpcol desc, ProjectName COLLATE NOCASE LIMIT " + pageSize + " offset " + offSet;
        List<SkysiteProjects> tempProject = null;
        try {
            tempProject = SQLOperation.select(SkysiteProjects.class, query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the same fill rule as the first page: a page of exactly pageSize rows moves the
        // offset on by pageSize, and a shorter page sets -1.
        offset = (tempProject.size() % pageSize == 0) ? offset + pageSize : -1;
        skysiteProjects.addAll(tempProject);
        // The new rows were appended after the null entry, so the entry is still at index
        // totalItemCount and removing it leaves only real rows in order.
        skysiteProjects.remove(totalItemCount);
        mAdapter.notifyDataSetChanged();
        isLoading = true;
    }

    @Override
    public void onProjectDelete(long pinProjectId, int position) {
        // The position is the adapter position of the deleted row, so list and adapter stay
        // aligned as long as no null entry is present at the time.
        skysiteProjects.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    private BroadcastReceiver projectInfoUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // The metadata-download branch handles a sync result for one project, found by its
            // PIN_PROJECT_ID extra. Success writes the chosen sync mode to the row and the
            // database; failure resets the row. Both paths end by setting syncOption back to 1.
            if (Objects.equals(intent.getAction(), "com.mivavik.infolink.services.action.ACTION_DOWNLOAD_METADATA")) {
                Log.d(TAG, "ProjectInfo broadcast " + intent.getStringExtra("download_status"));

                if (intent.getStringExtra("download_status").equalsIgnoreCase("success")) {
                    SkysiteProjects project = Utils.getSkysiteProject(intent.getLongExtra("com.mivavik.infolink.services.extra.PIN_PROJECT_ID", 0));
                    ProjectApplication.getInstance().setMetadataSyncRunning(false);
                    isPreviouslySynced = false;
                    if (skysiteProjects != null && skysiteProjects.size() > 0) {
                        // The project may not be in the loaded pages; then the position is null
                        // and nothing in the list changes.
                        String position = findProjectPositionFromPinProjectId(intent.getLongExtra("com.mivavik.infolink.services.extra.PIN_PROJECT_ID", 0));
                        if (position != null) {
                            int mPosition = Integer.parseInt(position);
                            JobOperationSQL.updateSkysiteProjectsRecoveryStatus(skysiteProjects.get(mPosition).getPINProjectID(), skysiteProjects.get(mPosition).getPWUserID(), Enums.RecoveryStatus.SUCCESS.getCode());
                            // A project still in recovery with recovery sync active starts a
                            // RecoveryTask and clears the recovery-sync flag; any other project
                            // clears the settings-recovery flag instead.
                            if (project.getRecoveryStatus() == Enums.RecoveryStatus.IN_PROCESS.getCode()) {
                                if (MetadataDownloaderService.isRecoverySync()) {
                                    new RecoveryTask(project).execute();
                                    MetadataDownloaderService.setRecoverySync(false);
                                }
                            } else
                                ProjectApplication.getInstance().setRecoveryFromSettings(false);
                            if (projectHelper == null)
                                projectHelper = new ProjectHelper(context);
                            // A nonzero isSynced on the row overrides the option chosen in the
                            // dialog, so the switch follows the row's stored state when it has
                            // one.
                            if (skysiteProjects.get(mPosition).getisSynced() != 0)
                                syncOption = skysiteProjects.get(mPosition).getisSynced();
                            // Negative options also migrate the project's files and images, and
                            // they replace syncOption with their positive value. Trace: -1 gives
                            // SelectiveSync 1, isSynced 2 and syncOption 1; -2 gives 0, 2 and 2;
                            // -3 gives 0, 3 and 3. The positive options only set the flags.
                            switch (syncOption) {
                                case -1:
                                    skysiteProjects.get(mPosition).setSelectiveSync(1);
                                    skysiteProjects.get(mPosition).setisSynced(2);
                                    new DBMigration().migrateProjectFileAndImage(skysiteProjects.get(mPosition));
                                    onSyncOptionClick(1);
                                    projectHelper.updateSyncStatus(0, skysiteProjects.get(mPosition).getPINProjectID(), 1, 2, 2);
                                    break;
                                case 1:
                                    skysiteProjects.get(mPosition).setSelectiveSync(1);
                                    skysiteProjects.get(mPosition).setisSynced(2);
                                    projectHelper.updateSyncStatus(0, skysiteProjects.get(mPosition).getPINProjectID(), 1, 2, 2);
                                    break;
                                case -2:
                                    skysiteProjects.get(mPosition).setSelectiveSync(0);
                                    skysiteProjects.get(mPosition).setisSynced(2);

                                    new DBMigration().migrateProjectFileAndImage(skysiteProjects.get(mPosition));
                                    onSyncOptionClick(2);
                                    projectHelper.updateSyncStatus(0, skysiteProjects.get(mPosition).getPINProjectID(), 0, 2, 2);
                                    break;
                                case 2:
                                    skysiteProjects.get(mPosition).setSelectiveSync(0);
                                    skysiteProjects.get(mPosition).setisSynced(2);
                                    projectHelper.updateSyncStatus(0, skysiteProjects.get(mPosition).getPINProjectID(), 0, 2, 2);
                                    break;
                                case -3:
                                    skysiteProjects.get(mPosition).setSelectiveSync(0);
                                    skysiteProjects.get(mPosition).setisSynced(3);

                                    new DBMigration().migrateProjectFileAndImage(skysiteProjects.get(mPosition));
                                    onSyncOptionClick(3);
                                    projectHelper.updateSyncStatus(0, skysiteProjects.get(mPosition).getPINProjectID(), 0, 3, 2);
                                    break;
                                case 3:
                                    skysiteProjects.get(mPosition).setSelectiveSync(0);
                                    skysiteProjects.get(mPosition).setisSynced(3);
                                    projectHelper.updateSyncStatus(0, skysiteProjects.get(mPosition).getPINProjectID(), 0, 3, 2);
                                    break;
                            }//end of switch
                            if (progressDialogInterface != null)
                                progressDialogInterface.dismissDialog();
                            else
                                ((ProjectListContainerFragment) getParentFragment()).dismissDialog();
                            // Marks the row as selected in the adapter, keyed by its PINProjectID.
                            mAdapter.updateDocumentSelection(projectList, mPosition, true, skysiteProjects.get(mPosition).getPINProjectID().toString());
                            // After the switch, syncOption is 1, 2 or 3 whenever a case matched.
                            // On tablets the project is therefore left unopened only when the
                            // option was none of the six cases; otherwise it is opened through the
                            // shared-project path of onProjectClick.
                            if (FrameworkUtil.isTablet(getActivity()) && syncOption != 2 && syncOption != 3 && syncOption != 1) {
                            } else {
                                onProjectClick(skysiteProjects.get(mPosition), mPosition, true);
                            }
                        }
                    }
                } else {
                    // The failure message and dialog dismissal are shown only when the project
                    // sync dialog is on screen.
                    if (arcProjectSyncDialog != null && arcProjectSyncDialog.isShowing()) {
                        ProjectApplication.getInstance().setMetadataSyncRunning(false);
                        ProjectsUtils.showSnackMessage(getActivity(), "Unable to sync projects");
                        if (progressDialogInterface != null)
                            progressDialogInterface.dismissDialog();
                        else
                            ((ProjectListContainerFragment) getParentFragment()).dismissDialog();
                    }
                    String position = findProjectPositionFromPinProjectId(intent.getLongExtra("com.mivavik.infolink.services.extra.PIN_PROJECT_ID", 0));
                    if (position != null) {
                        int mPosition = Integer.parseInt(position);
                        // For a failed non-migration sync the row goes back to unsynced in memory.
                        // In the database a previously synced project gets updateInProcess with 2,
                        // while any other project has all three status values reset to 0.
                        if (syncOption != -2 && syncOption != -3 && syncOption != -1) {
                            skysiteProjects.get(Integer.parseInt(position)).setSelectiveSync(0);
                            skysiteProjects.get(Integer.parseInt(position)).setisSynced(0);
                            if (isPreviouslySynced) {
                                isPreviouslySynced = false;
                                projectHelper.updateInProcess(0, skysiteProjects.get(mPosition).getPINProjectID(), 2);
                            } else
                                projectHelper.updateSyncStatus(0, skysiteProjects.get(mPosition).getPINProjectID(), 0, 0, 0);
                        }
                        // Unselects the row in the adapter, keyed by its PINProjectID.
                        mAdapter.updateDocumentSelection(projectList, mPosition, false, skysiteProjects.get(mPosition).getPINProjectID().toString());
                    }

                    if (arcProgressDialog != null)
                        arcProgressDialog.dismiss();
                }
                onSyncOptionClick(1);
            } else if (Objects.equals(intent.getAction(), "InfolinkDownloadUploadReceiver")) {
                @SuppressWarnings("unchecked")
                HashMap<String, Object> mapJobProgress = (HashMap<String, Object>) intent.getSerializableExtra("MAPJOBPROGRESS");
                if (mapJobProgress == null)
                    return;
                // Job-progress broadcasts are acted on only when ProjectListRefresh is "true",
                // JOBTYPE is 0 and JobStatus is 2 or 99; the row's progress is then recomputed
                // from its document and synced-document counts.
                if (mapJobProgress.get("ProjectListRefresh") != null && mapJobProgress.get("ProjectListRefresh").toString().equalsIgnoreCase("true") && (Integer) mapJobProgress.get("JOBTYPE") == 0) {
                    int jobStatus = (Integer) mapJobProgress.get("JobStatus");
                    if (jobStatus == 2 || jobStatus == 99) {
                        String position = findProjectPositionFromPinProjectId(Long.parseLong(mapJobProgress.get("PINProjectID").toString()));
                        if (position != null) {
                            int mPosition = Integer.parseInt(position);
                            int totalCloudStatusPoints = com.mivavik.skysite.activity.utils.Utils.getDocumentCount(skysiteProjects.get(mPosition));
                            int totalSynchedCount = com.mivavik.skysite.activity.utils.Utils.getSyncDocumentCount(skysiteProjects.get(mPosition));
                            int total = totalSynchedCount;
                            int totalPercentage = FrameworkUtil.getProjectProgressPercentage(totalCloudStatusPoints, total);

                            // The synced count is written to the row and its progress updated only
                            // while the parent is a ProjectListContainerFragment.
                            if (getParentFragment() != null && getParentFragment() instanceof ProjectListContainerFragment) {
                                skysiteProjects.get(mPosition).setSyncDocumentCount(total);
                                refreshProjectProgress(skysiteProjects.get(mPosition), totalPercentage);
                            }
                        }
                    }
                }
            } else if (intent.getAction().equals("com.mivavik.infolink.services.action.ACTION_DOWNLOAD_ON_PROJECT_TAP")) {
            }
        }
    };

    private void startTutorial() {
        // The tutorial runs only while the parent's pager exists and is on page 0, and only when
        // rows are laid out and the project tutorial state is on.
        if (((ProjectListContainerFragment) getParentFragment()).viewPager == null)
            return;
        if (getParentFragment() != null && ((ProjectListContainerFragment) getParentFragment()).viewPager.getCurrentItem() != 0)
            return;
        if (skysiteProjects != null && skysiteProjects.size() > 0 && projectList.getChildCount() > 0 && tutorialUtils.getProjectState()) {
            ShowcaseConfig spotConfig = new ShowcaseConfig();
            spotConfig.setDelay(300);
            // Each call replaces any running sequence with a new one-item sequence. onDismiss then
            // calls back here, so the steps are shown one at a time as a chain.
            if (sequence != null) {
                sequence.cancel();
            }
            sequence = new ShowcaseSequence(getActivity());
            sequence.setConfig(spotConfig);

            ShowcaseView.Builder config = null;
            String content = null;
            // First-row steps are tried in a fixed order: sync toggle, favourite, settings, cloud,
            // lock. The first step whose flag is still set is shown.
            if (tutorialUtils.getIsTutorialState() || tutorialUtils.getProjectFistTimeFirstState()) {
                if (tutorialUtils.getProjectSyncState()) {
                    config = new ShowcaseView.Builder(getActivity()).setTarget(projectList.getChildAt(0).findViewById(R.id.offline_toggleButton)).setDismissText("Next").setSkipText("Skip");
                    content = "Tap on the toggle switch\nto sync the project to your device";
                } else if (tutorialUtils.getProjectFevState()) {
                    config = new ShowcaseView.Builder(getActivity()).setTarget(projectList.getChildAt(0).findViewById(R.id.fav_icon)).setDismissText("Next").setSkipText("Skip");
                    content = "Select the star icon to mark a project as a favorite";
                } else if (tutorialUtils.getProjectSetState()) {

                    config = new ShowcaseView.Builder(getActivity()).setTarget(projectList.getChildAt(0).findViewById(R.id.setting_icon)).setDismissText("Next").setSkipText("Skip");
                    content = "Your project details can be viewed here";
                } else if (tutorialUtils.getProjectCloudState()) {
                    // Icons that may be hidden on the row are made visible so the spotlight has
                    // something to point at; the later rebind in onDismiss or onSkip redraws the
                    // row from its data.
                    if (projectList.getChildAt(0).findViewById(R.id.cloud_icon).getVisibility() != View.VISIBLE) {
                        projectList.getChildAt(0).findViewById(R.id.cloud_icon).setVisibility(View.VISIBLE);
                        projectList.getChildAt(0).findViewById(R.id.latest_doc).setVisibility(View.GONE);
                    }
                    config = new ShowcaseView.Builder(getActivity()).setTarget(projectList.getChildAt(0).findViewById(R.id.cloud_icon)).setDismissText("Next").setSkipText("Skip");
                    content = "Only thumbnail views of your files\nhave been synced to your device";
                } else if (tutorialUtils.getProjectLocState()) {
                    if (projectList.getChildAt(0).findViewById(R.id.lock_icon).getVisibility() != View.VISIBLE) {
                        projectList.getChildAt(0).findViewById(R.id.lock_icon).setVisibility(View.VISIBLE);
                    }
                    config = new ShowcaseView.Builder(getActivity()).setTarget(projectList.getChildAt(0).findViewById(R.id.lock_icon)).setDismissText("Next").setSkipText("Skip");
                    content = "Your project is password protected";
                }
            }
            // no first-row step left, continue with the second-row steps
            if (config == null) {
                // Second-row steps need a second project and a second laid-out row. The
                // shared-icon step comes first and the latest-docs step follows on tablets only;
                // with no flag left the method returns.
                if ((tutorialUtils.getIsTutorialState() || tutorialUtils.getProjectFistTimeSecondState()) && skysiteProjects.size() > 1 && projectList.getChildCount() > 1) {
                    if (tutorialUtils.getProjectShareState()) {
                        if (projectList.getChildAt(1).findViewById(R.id.shared_icon).getVisibility() != View.VISIBLE) {
                            projectList.getChildAt(1).findViewById(R.id.shared_icon).setVisibility(View.VISIBLE);
                        }
                        config = new ShowcaseView.Builder(getActivity()).setTarget(projectList.getChildAt(1).findViewById(R.id.shared_icon)).setDismissText("Next").setSkipText("Skip");
                        content = "This project has been shared with you";
                    } else if (FrameworkUtil.isTablet(getActivity()) && tutorialUtils.getProjectLdState()) {
                        if (projectList.getChildAt(1).findViewById(R.id.latest_doc).getVisibility() != View.VISIBLE) {
                            projectList.getChildAt(1).findViewById(R.id.latest_doc).setVisibility(View.VISIBLE);
                            projectList.getChildAt(1).findViewById(R.id.cloud_icon).setVisibility(View.GONE);
                        }
                        config = new ShowcaseView.Builder(getActivity()).setTarget(projectList.getChildAt(1).findViewById(R.id.latest_doc)).setDismissText("Ok, got it").setSkipText("");
                        content = "Only the Latest Documents folder\nhas been synced to your device";
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            // The chosen step is built with its text and started, with this fragment listening for
            // dismiss and skip.
            sequence.addSequenceItem(config.setContentText(content).prepare().build());
            sequence.setOnItemDismissedListener(this);
            sequence.setOnSkipListener(this);
            sequence.start();
        }
    }

    /**
     * Returns the list index of the project as a string, or null when the id is 0 or is not among
     * the loaded rows. Ids are compared as strings and callers turn the result back into an int.
     */
    private String findProjectPositionFromPinProjectId(long pinProjectId) {
        if (pinProjectId != 0) {
            for (int i = 0; i < skysiteProjects.size(); i++) {
                if (skysiteProjects.get(i).getPINProjectID().toString().equalsIgnoreCase(String.valueOf(pinProjectId)))
                    return String.valueOf(i);
            }
        }
        return null;
    }

    /**
     * When set, this interface shows and dismisses the progress dialog in place of the parent
     * fragment.
     */
    public void setProgressDialogInterface(ProgressDialogInterface progressDialogInterface) {
        this.progressDialogInterface = progressDialogInterface;
    }


    public ProjectsAdapter getmAdapter() {
        return mAdapter;
    }

    @Override
    public void onSyncOptionClick(int optionSelected) {
        syncOption = optionSelected;
    }

    @Override
    public void onCancelButtonClick(int position) {
        isPreviouslySynced = false;
        if (skysiteProjects.get(position).getisSynced() == 0) {
            syncOption = 1;
            if (projectHelper == null)
                projectHelper = new ProjectHelper(getActivity());
            mAdapter.updateDocumentSelection(projectList, position, false, skysiteProjects.get(position).getPINProjectID().toString());
        }
    }

    @Override
    public void onSyncButtonClick(long pinProjectId) {
        if (projectHelper == null)
            projectHelper = new ProjectHelper(getActivity());
        // The dialog is shown before the work starts; the metadata broadcast or changeset result
        // dismisses it later.
        if (progressDialogInterface != null)
            progressDialogInterface.showDialog();
        else
            ((ProjectListContainerFragment) getParentFragment()).showDialog();
        this.clickedProjectPinProjectId = pinProjectId;
        // The option and project id are saved to preferences first, so later steps such as
        // callChangeset read this project.
        FrameworkUtil.saveParam("SyncOption", syncOption, "AppCredPref", Context.MODE_PRIVATE, getContext());
        FrameworkUtil.saveParam("PINProjectID", Long.valueOf(pinProjectId), "AppCredPref", Context.MODE_PRIVATE, getActivity());
        // The adapter returns a map from position to project for this id; the first key is used as
        // the row position.
        HashMap<Integer, SkysiteProjects> data = mAdapter.getProjectAndPosition(pinProjectId);
        int key = (Integer) data.keySet().toArray()[0];
        SkysiteProjects skysiteProject = data.get(key);
        int syncType = com.mivavik.skysite.activity.utils.Utils.getProjectSyncType(skysiteProject);
        // Sync type 0 always starts freshCallAfterMigration. Type 1 stores the chosen option as
        // isSynced with SelectiveSync 0 and opens the project. Any other type starts fresh for
        // options 1 and 2, marking the project in process first when it had been synced, and
        // otherwise stores the option and opens the project as for type 1.
        switch (syncType) {
            case 0: {
                projectHelper.freshCallAfterMigration(getActivity(), syncOption, pinProjectId);
                break;
            }
            case 1: {
                skysiteProject.setisSynced(syncOption);
                skysiteProject.setSelectiveSync(0);
                JobOperationSQL.updateProjectSyncType(skysiteProject);
                onProjectClick(skysiteProject, key, false);
                break;
            }
            default: {
                if (syncOption == 2 || syncOption == 1) {
                    if (isPreviouslySynced)
                        projectHelper.updateInProcess(0, pinProjectId, 1);
                    projectHelper.freshCallAfterMigration(getActivity(), syncOption, pinProjectId);
                } else {
                    skysiteProject.setisSynced(syncOption);
                    skysiteProject.setSelectiveSync(0);
                    JobOperationSQL.updateProjectSyncType(skysiteProject);
                    onProjectClick(skysiteProject, key, false);
                }
            }
        }
    }

    @Override
    public void onSkip() {
        // Skipping ends both first-time tutorial stages and rebinds the rows, so icon visibility
        // the tutorial changed is redrawn from the data.
        tutorialUtils.setProjectFistTimeFirstState(false);
        tutorialUtils.setProjectFistTimeSecondState(false);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces every loaded row that matches both the PINProjectID and the PWUserID, and rebinds
     * each replaced row.
     */
    public void refreshProject(SkysiteProjects updatedProject) {
        for (int i = 0; i < skysiteProjects.size(); i++) {
            SkysiteProjects project = skysiteProjects.get(i);
            if (updatedProject.getPINProjectID().equals(project.getPINProjectID()) && updatedProject.getPWUserID().equals(project.getPWUserID())) {
                skysiteProjects.set(i, updatedProject);
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    public void refreshProjectProgress(SkysiteProjects updatedProject, int progressPercentage) {
        for (int i = 0; i < skysiteProjects.size(); i++) {
            SkysiteProjects project = skysiteProjects.get(i);
            if (updatedProject.getPINProjectID().equals(project.getPINProjectID()) && updatedProject.getPWUserID().equals(project.getPWUserID())) {
                // The adapter finds the row's progress view through a key made of the PINProjectID
                // followed by "progressPercentage".
                mAdapter.updateProgressPercentage(projectList, i, skysiteProjects.get(i).getPINProjectID() + "progressPercentage", progressPercentage);
            }
        }
    }

    public void refresh_adapter() {
        getInitialProjectListData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The app-wide flag keeps the receiver from being registered twice; it is cleared
            // whenever the page is hidden or its view is destroyed.
            if (!ProjectApplication.getInstance().isBroadcastAlreadyRegisteredOnFavourite()) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.mivavik.infolink.services.action.ACTION_DOWNLOAD_METADATA");
                intentFilter.addAction("InfolinkDownloadUploadReceiver");
                LocalBroadcastManager.getInstance(NetworkMonitor.getContext()).registerReceiver(projectInfoUpdateReceiver, intentFilter);
                ProjectApplication.getInstance().setBroadcastAlreadyRegisteredOnFavourite(true);
            }
            // Each time the page becomes visible the list is reloaded from the database, but only
            // after onCreateView has built the adapter.
            if (mAdapter != null) {
                getInitialProjectListData();
            }
        } else {
            // While hidden, this page receives no metadata or job broadcasts.
            LocalBroadcastManager.getInstance(NetworkMonitor.getContext()).unregisterReceiver(projectInfoUpdateReceiver);
            ProjectApplication.getInstance().setBroadcastAlreadyRegisteredOnFavourite(false);
        }
    }
}
