/*
 * Lists the signed-in user's own, non-guest projects from the local SkysiteProjects table in a
 * RecyclerView. Projects whose isSynced is 2, 3, -2 or -3 come first, then unsynced ones, and rows
 * are read one page at a time as the user scrolls to the end. Tapping a project or its sync toggle
 * either fetches a changeset or starts a fresh sync through ProjectHelper. Results come back
 * through onResult for async tasks and through a local broadcast receiver for metadata downloads
 * and job progress. That receiver updates the in-memory rows, the database status and the adapter.
 * A showcase tutorial over the first two visible rows is advanced one step per dismissal.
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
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
import com.mivavik.skysite.activity.utils.ProjectDialogUtils;
import com.mivavik.skysite.activity.utils.ProjectHelper;
import com.mivavik.skysite.activity.utils.ProjectModuleType;
import com.mivavik.skysite.activity.utils.SpacesItemDecoration;
import com.sbw.showcase.ShowcaseConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import network.NetworkMonitor;
import target.ViewTarget;

/**
 * Must be attached under a parent fragment implementing fragmentCommunicationListner. Paths that
 * show or dismiss the progress dialog while no progressDialogInterface is set, and notifyTutorial,
 * also cast the parent to ProjectListContainerFragment.
 */
public class ProjectListMyProjectsFragment extends Fragment implements
        ProjectsAdapter.OnProjectClickListener, SyncOptionListner, UnSyncConfirmDialog.OnConfirmUnSync, Callback<Object>, com.sbw.showcase.ShowcaseSequence.OnItemDismissedListener, com.sbw.showcase.ShowcaseSequence.OnSkipListener, View.OnClickListener, NotifyAdapterForDeletedProject {

    private static final String TAG = ProjectListMyProjectsFragment.class.getSimpleName();
    /**
     * Replaced by a new ProjectsAdapter on every full reload (setRecyclerAdapter), so code must
     * read this field when it needs the adapter rather than keep an older reference.
     */
    ProjectsAdapter mAdapter;
    private RecyclerView projectList;
    /**
     * Backing list handed to the adapter. getInitialProjectListData swaps in a new list from the
     * database, and loadMoreItems appends to it and briefly holds a null entry as the loading row.
     */
    private List<SkysiteProjects> skysiteProjects = new ArrayList<>();
    /**
     * Favourite projects, reread from the database each time a tutorial is built; a non-empty
     * result suppresses most tutorial steps.
     */
    private List<SkysiteProjects> skysiteFevProjects = new ArrayList<>();
    private com.sbw.showcase.ShowcaseSequence sequence;
    private FragmentActivity activity;
    private RelativeLayout rl_empty_state;
    private TextView tv_retry;
    private fragmentCommunicationListner fragmentCommunicationListner;
    GridLayoutManager layoutManagerGrid;
    LinearLayoutManager layoutManagerList;
    private ProgressDialogInterface progressDialogInterface;

    /**
     * Cleared while loadMoreItems is reading a page so the scroll listener does not ask for the
     * same page again; set back to true when the page has been merged.
     */
    boolean isLoading = true;
    /**
     * Row offset for the next page. It advances by pageSize after a full page, and -1 means the
     * last page has been read and paging stops.
     */
    private int offset = 0;
    /**
     * Static, so the value read from resources in onCreate is shared by every instance of this
     * fragment.
     */
    private static int pageSize = 30;
    private TutorialUtils tutorialUtils;
    /**
     * Position of the row whose toggle was last switched on; the parameter of the same name
     * shadows it inside onItemToggleClick and onCancelButtonClick.
     */
    int clickedItemPosition = 0;
    /**
     * Last RecyclerView scroll state seen by the scroll listener; progress updates from broadcasts
     * are only drawn while this is SCROLL_STATE_IDLE.
     */
    private int scrollState;
    private boolean startView = true;
    /**
     * Sync option picked in the sync options UI (via onSyncOptionClick) and later passed to
     * ProjectHelper and stored in preferences. It is reset to 1 after each metadata broadcast, on
     * unsync and when an unsynced project's dialog is cancelled.
     */
    private int syncOption = 1;
    private long clickedProjectPinProjectId = 1;
    /**
     * Set from the toggle callback and consulted when a sync starts or fails, to choose between
     * updateInProcess and a plain status reset.
     */
    private boolean isPreviouslySynced;

    ProjectHelper projectHelper;
    ProjectDialogUtils mProjectDialogUtils;
    /**
     * Both dialogs come from app-wide singletons, so isShowing reflects dialogs opened by other
     * screens too.
     */
    ARCProgressDialog arcProgressDialog;
    ARCProjectSyncDialog arcProjectSyncDialog;
    private boolean isSuccess;
    /**
     * Used as the module type of the project settings task, so onResult can tell its result apart
     * and follow it with a changeset fetch.
     */
    private int requestProjectSettingsCode = 100;
    /**
     * Asks the adapter to refresh its visible rows after ProjectsAdapter.UI_UPDATE_DELAY. A new
     * Handler is created on the calling thread's looper each time, so calls made before the delay
     * ends are not merged.
     */
    private void callUpdateUi() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads mAdapter when the delay ends, so a replacement adapter created meanwhile
                // receives the update instead of the old one.
                mAdapter.updateUI(projectList);
            }
        }, ProjectsAdapter.UI_UPDATE_DELAY);
    }

    /**
     * Fails fast with ClassCastException unless the parent fragment implements
     * fragmentCommunicationListner, which the retry button relies on.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (getParentFragment() instanceof fragmentCommunicationListner) {
            fragmentCommunicationListner = (fragmentCommunicationListner) getParentFragment();
        } else {
            throw new ClassCastException();
        }
        // Kept for ProjectDetailAndSyncProjectAsync, which is started from the toggle callback
        // with this stored activity.
        this.activity = getActivity();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tutorialUtils = new TutorialUtils(getActivity());
        // The page size comes from an integer resource, so every query built afterwards uses it;
        // before onCreate the static default of 30 applies.
        pageSize = getResources().getInteger(R.integer.page_size_project_listing);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the list, but the data is loaded before the layout manager and final adapter are
        // set up, so projectList and rl_empty_state must be looked up first.
        View rootView = inflater.inflate(R.layout.fragment_project_list_myprojects, container, false);
        // When the view is recreated, the previous rows are cleared so the old adapter does not
        // show stale data until the reload finishes.
        if (skysiteProjects != null && mAdapter != null) {
            skysiteProjects.clear();
            mAdapter.notifyDataSetChanged();
        }
        projectList = (RecyclerView) rootView.findViewById(R.id.projectList);
        rl_empty_state = (RelativeLayout) rootView.findViewById(R.id.rl_empty_state);
        tv_retry = (TextView) rootView.findViewById(R.id.tv_retry);
        tv_retry.setOnClickListener(this);
        projectList.setHasFixedSize(false);
        // Runs the first page query and calls setRecyclerAdapter, which already needs projectList
        // and rl_empty_state from the lookups above.
        getInitialProjectListData();
        /**Dialog Object Push in Single Tone**/
        arcProgressDialog = GetDialogObjectSingleTone.getInstance(getActivity()).getDialog();
        arcProjectSyncDialog = GetProjectSyncDialogObjectSingleTone.getInstance(getActivity()).getDialog();

        // Tablets get a grid with half of view_size_9 as spacing. Both orientations read the
        // column count from the same resource, which can differ by orientation qualifier.
        if (FrameworkUtil.isTablet(getActivity())) {
            int dimen = getResources().getDimensionPixelSize(R.dimen.view_size_9);
            SpacesItemDecoration itemDecoration = new SpacesItemDecoration(dimen/2);
            projectList.addItemDecoration(itemDecoration);
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutManagerGrid = new GridLayoutManager(getActivity(), this.getResources().getInteger(R.integer.project_columns));
                projectList.setLayoutManager(layoutManagerGrid);
            } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutManagerGrid = new GridLayoutManager(getActivity(), this.getResources().getInteger(R.integer.project_columns));
                projectList.setLayoutManager(layoutManagerGrid);
            }
        } else {
            /**Added the space for list view
             */
            projectList.addItemDecoration(new RecyclerView.ItemDecoration() {
                // Phones get view_size_9 of space above and to each side of every row, with no
                // bottom offset; the value is reread from resources on each call.
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    outRect.top = ProjectListMyProjectsFragment.this.getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.left = ProjectListMyProjectsFragment.this.getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.right = ProjectListMyProjectsFragment.this.getResources().getDimensionPixelSize(R.dimen.view_size_9);
                }
            });
            // Stored in a field because the scroll listener and onConfigurationChanged pick
            // between layoutManagerGrid and layoutManagerList by device type.
            layoutManagerList = new LinearLayoutManager(getContext());
            projectList.setLayoutManager(layoutManagerList);
        }
        // Replaces the adapter that setRecyclerAdapter made during getInitialProjectListData,
        // using the list that query produced; mode 1 is passed as the adapter's last argument.
        mAdapter = new ProjectsAdapter(getActivity(), skysiteProjects, this, 1);
        projectList.setAdapter(mAdapter);
        // Paging and row refresh are driven only by scroll state changes, not by every scroll
        // offset change.
        projectList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // GridLayoutManager extends LinearLayoutManager, so one variable serves both the
                // tablet grid and the phone list.
                LinearLayoutManager layoutManager = FrameworkUtil.isTablet(getActivity())?ProjectListMyProjectsFragment.this.layoutManagerGrid:ProjectListMyProjectsFragment.this.layoutManagerList;
                layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPositions = layoutManager.findFirstVisibleItemPosition();
                Log.d("isLoading", isLoading+"Offset "+offset);
                scrollState = newState;
                // State 0 is SCROLL_STATE_IDLE: once scrolling stops, the visible rows are
                // refreshed after the adapter's delay.
                if (scrollState == 0) {
                    callUpdateUi();
                }
                // Loads the next page only when no page is in flight, more rows may exist (offset
                // is not -1) and the last item is in view. For example, with 30 rows, first
                // visible 24 and 6 children, 24 + 6 >= 30 triggers a load at offset 30.
                if (isLoading && (offset!= -1) && (visibleItemCount + firstVisibleItemPositions) >= totalItemCount && firstVisibleItemPositions >= 0) {
                    loadMoreItems(offset);
                }
            }
        });
        // The helper is created after the first data load; click paths also create it lazily if it
        // is still null.
        projectHelper = new ProjectHelper(getActivity());
        // Shows the empty state when the first page returned nothing; setRecyclerAdapter applies
        // the same rule after each reload.
        if (skysiteProjects.size() == 0) {
            rl_empty_state.setVisibility(View.VISIBLE);
        } else {
            rl_empty_state.setVisibility(View.GONE);
        }
        return rootView;

    }

    /**
     * Reloads from the first page. refresh, refresh_adapter and onUnSyncConfirm use it, and it
     * ends by rebuilding the adapter through setRecyclerAdapter.
     */
    public void getInitialProjectListData() {
        // Clears the old list and notifies the current adapter first, so the adapter does not keep
        // drawing rows that are about to be replaced.
        if (skysiteProjects != null && skysiteProjects.size() > 0) {
            skysiteProjects.clear();
            if(mAdapter!=null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        // Paging restarts from zero and is re-enabled even if the previous paging had reached the
        // end (offset -1).
        offset = 0;
        isLoading = true;
        // Two subqueries are joined with UNION ALL. tmpcol is the text of isSynced after REPLACE,
        // so 3, -2 and -3 all become "2" (for -3, the first REPLACE gives "-2" and the second
        // gives "2"), while unsynced rows keep "0". Ordering by tmpcol descending and then by name
        // puts the 2/3/-2/-3 projects first, each group A-Z ignoring case.
        String selectQuery = "SELECT * FROM (SELECT *, REPLACE(REPLACE(REPLACE(isSynced, 3, 2),-2,2),-3,2) tmpcol FROM SkysiteProjects WHERE IsGuestProject=0 and PWUserID = " + FrameworkUtil.getUserId() +
                " and isSynced in(2, 3,-2,-3)" + " ORDER BY ProjectName COLLATE NOCASE)a " +
                "UNION ALL " +
                "SELECT * FROM(SELECT *, REPLACE(isSynced, 0, 0)tmpcol FROM SkysiteProjects WHERE IsGuestProject = 0 and PWUserID =" + FrameworkUtil.getUserId() + " and isSynced in(0)" + "ORDER BY ProjectName COLLATE NOCASE) b " +
                "order by tmpcol desc, ProjectName COLLATE NOCASE LIMIT " + pageSize + " offset " + offset;
        // A failed query is only printed. skysiteProjects then keeps the cleared list, and the
        // offset rule below sees an empty list.
        try {
            skysiteProjects = SQLOperation.select(SkysiteProjects.class, selectQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Paging continues only after a full page. With pageSize 30, 30 rows move offset from 0 to
        // 30, while 12 rows or 0 rows set it to -1 and the scroll listener stops asking for more.
        offset = (!skysiteProjects.isEmpty() && (skysiteProjects.size() % pageSize == 0) ) ? offset + pageSize : -1;
        setRecyclerAdapter();
    }
    /**
     * Reads the page at the given offset and appends it. The scroll listener calls it with the
     * current offset field, and the field is advanced here.
     */
    private void loadMoreItems(int offset) {
        isLoading = false;
        // A null item shows the loading row while the next page is read
        int loaderPosition = skysiteProjects.size();
        // The null entry is appended at the end; the adapter presumably draws it as a loader and
        // it is removed again below.
        skysiteProjects.add(loaderPosition,null);
        mAdapter.notifyItemInserted(skysiteProjects.size());
        List<SkysiteProjects> moreSkysiteProject = null;
        // Same query and ordering as getInitialProjectListData, so the pages follow on from the
        // first one without gaps or overlap.
        String selectQuery = "SELECT * FROM (SELECT *, REPLACE(REPLACE(REPLACE(isSynced, 3, 2),-2,2),-3,2) tmpcol FROM SkysiteProjects WHERE IsGuestProject= 0 and PWUserID = " + FrameworkUtil.getUserId() +
                " and isSynced in(2, 3,-2,-3)" + " ORDER BY ProjectName COLLATE NOCASE)a " +
                "UNION ALL " +
                "SELECT * FROM(SELECT *, REPLACE(isSynced, 0, 0)tmpcol FROM SkysiteProjects WHERE IsGuestProject = 0 and PWUserID =" + FrameworkUtil.getUserId() + " and isSynced in(0)" + "ORDER BY ProjectName COLLATE NOCASE) b " +
                "order by tmpcol desc, ProjectName COLLATE NOCASE " +
                "LIMIT " + pageSize + " " +
                "offset " + offset;
        try {
            moreSkysiteProject = SQLOperation.select(SkysiteProjects.class, selectQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a page size that divides evenly by pageSize keeps paging on. For example, 30 rows
        // at offset 30 give offset 60, while 8 rows give -1.
        this.offset = (((moreSkysiteProject.size() % pageSize) == 0)) ? this.offset + pageSize : -1;
        // The loader index was taken before the new rows were added, so removing at loaderPosition
        // after addAll takes out the null entry, not a project.
        this.skysiteProjects.addAll(moreSkysiteProject);
        skysiteProjects.remove(loaderPosition);
        mAdapter.notifyDataSetChanged();
        // Re-enables paging only after the adapter has been told about the merged rows.
        isLoading = true;
    }

    /**
     * Returns the list index of the project as a String, or null when it is not found or the id is
     * 0. Callers turn it back into an int with Integer.parseInt.
     */
    private String findProjectPositionFromPinProjectId(long pinProjectId) {
        if (pinProjectId != 0) {
            for (int index = 0; index < skysiteProjects.size(); index++) {
                // Compares the string form of both ids, so a Long id and a long value match
                // whenever their decimal text is equal.
                if (skysiteProjects.get(index).getPINProjectID().toString().equalsIgnoreCase(String.valueOf(pinProjectId))) {
                    return String.valueOf(index);
                }
            }
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // handling click event of project
    @Override
    public void onProjectClick(SkysiteProjects project, int clickedItemPosition, boolean isLatestDocClick) {
        // The chosen project's id, names and role go into the AppCredPref preferences.
        // callChangeset later reads the project id back from there with getPrefLong.
        FrameworkUtil.saveParam("PINProjectID", project.getPINProjectID(), "AppCredPref", Context.MODE_PRIVATE, getActivity());
        FrameworkUtil.saveParam("PinProjectName", project.getProjectName(), "AppCredPref", Context.MODE_PRIVATE, getActivity());
        FrameworkUtil.saveParam("ProjectName", project.getProjectName(), "AppCredPref", Context.MODE_PRIVATE, getContext());
        FrameworkUtil.saveParam("ProjectRoleId", project.getUserRoleID(), "AppCredPref", Context.MODE_PRIVATE, getActivity());
        // A plain tap on a project with isSynced above 0 queues its folder and file module in the
        // priority table. A tap on its latest-documents entry instead resets the sync status of
        // the four shared document and image kinds.
        if (!isLatestDocClick) {
            if (project.getisSynced() > 0) {
                // When recovery is still in process, the hosting ProjectsMainActivity is asked to
                // run the recovery sync for this project before the priority entry is written.
                if (project.getisSynced() > 0 && project.getRecoveryStatus() == Enums.RecoveryStatus.IN_PROCESS.getCode()) {
                    ((ProjectsMainActivity) getActivity()).onProjectRecoverySync(project, clickedItemPosition, true);
                }
                ProjectsUtils.insertIntoPriorityTable(project.getPINProjectID(), project.getisSynced(), PriorityTableEnum.ActiveModule.FolderFile);
            }
        } else {
            projectHelper.updateSharedProjectDocumentSyncStatus(project.getPINProjectID());
            projectHelper.updateSharedProjectImageSyncStatus(project.getPINProjectID());
            projectHelper.updateSharedProjectDocumentThumbnailSyncStatus(project.getPINProjectID());
            projectHelper.updateSharedProjectImageThumbnailSyncStatus(project.getPINProjectID());
        }
        // SelectiveSync and isSynced are read again from the database, not taken from the
        // in-memory row, so changes written by ProjectHelper or JobOperationSQL are seen.
        int selectiveSyncValue = SQLOperation.columnValue("SELECT SelectiveSync FROM SkysiteProjects WHERE PINProjectID =" +
                project.getPINProjectID() + " AND PWUserID =" + FrameworkUtil.getUserId());
        int syncStatusValue = SQLOperation.columnValue("SELECT isSynced FROM SkysiteProjects WHERE PINProjectID =" +
                project.getPINProjectID() + " AND PWUserID =" + FrameworkUtil.getUserId());
        if (projectHelper == null) {
            projectHelper = new ProjectHelper(getActivity());
        }
        // FrameworkUtil.getSyncOption combines the two stored values into the option that decides
        // below between a changeset fetch and a fresh sync.
        syncOption = FrameworkUtil.getSyncOption(selectiveSyncValue, syncStatusValue);
        // Options -1, -2 and -3 start a fresh sync, all others fetch the changeset
        if (syncOption != -2 && syncOption != -3 && syncOption != -1) {
            // No changeset is fetched while a metadata recovery sync is running or a recovery was
            // started from settings; the recovery path drives its own refresh.
            if (!MetadataDownloaderService.isRecoverySync() && !ProjectApplication.getInstance().isRecoveryFromSettings()) {
                callChangeSet();
                ProjectApplication.getInstance().setRecoveryFromSettings(false);
            }
        } else {
            // The fresh sync path shows a progress dialog, through the injected interface if one
            // was set, otherwise through the parent container.
            if (progressDialogInterface != null) {
                progressDialogInterface.showDialog();
            } else {
                ((ProjectListContainerFragment) getParentFragment()).showDialog();
            }
            // The result of the fresh sync arrives later through the metadata download broadcast
            // handled in projectInfoUpdateReceiverMyProj.
            projectHelper.freshCallAfterMigration(getActivity(), syncOption, project.getPINProjectID());
        }
}

    /**
     * Removes the row by adapter position and redraws the whole list; the position must still
     * match skysiteProjects at the time of the call.
     */
    @Override
    public void onProjectDelete(long pinProjectId, int position) {
        skysiteProjects.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Starts the sync that the user confirmed in the sync options UI. syncOption must already hold
     * the option chosen through onSyncOptionClick.
     */
    @Override
    public void onSyncButtonClick(long clickedProjectPinProjectId) {
        if (projectHelper == null) {
            projectHelper = new ProjectHelper(getActivity());
        }
        // The dialog is opened before any branch, because each of the three paths below leads to
        // work whose completion dismisses it.
        if (progressDialogInterface != null) {
            progressDialogInterface.showDialog();
        } else {
            ((ProjectListContainerFragment) getParentFragment()).showDialog();
        }
        this.clickedProjectPinProjectId = clickedProjectPinProjectId;
        // Both values are saved so that later screens and callChangeset can read the option and
        // project id from preferences.
        FrameworkUtil.saveParam("SyncOption", syncOption, "AppCredPref", Context.MODE_PRIVATE, getContext());
        FrameworkUtil.saveParam("PINProjectID", clickedProjectPinProjectId, "AppCredPref", Context.MODE_PRIVATE, getActivity());
        // Takes the first key of the adapter's map as the row position; the map is expected to
        // hold the clicked project under its position.
        HashMap<Integer, SkysiteProjects> map = mAdapter.getProjectAndPosition(clickedProjectPinProjectId);
        int key = (int) map.keySet().toArray()[0];
        SkysiteProjects project = map.get(key);
        // Sync type 0 always starts a fresh sync; any type other than 1 does too when the option
        // is 1 or 2.
        int projectSyncType = com.mivavik.skysite.activity.utils.Utils.getProjectSyncType(project);
        if (projectSyncType == 0) {
            projectHelper.freshCallAfterMigration(getActivity(), syncOption, clickedProjectPinProjectId);
            return;
        }
        // A project that was synced before is first marked as in process (updateInProcess with 1),
        // so a later failure can undo it through updateInProcess with 2.
        if (projectSyncType != 1 && (syncOption == 2 || syncOption == 1)) {
            if (isPreviouslySynced) {
                projectHelper.updateInProcess(1, clickedProjectPinProjectId, 1);
            }
            projectHelper.freshCallAfterMigration(getActivity(), syncOption, clickedProjectPinProjectId);
            return;
        }
        // In the remaining case the project is already synced, so only the stored option changes:
        // it is written to the row and the database, and the project is then opened like a normal
        // tap.
        project.setisSynced(syncOption);
        project.setSelectiveSync(0);
        JobOperationSQL.updateProjectSyncType(project);
        onProjectClick(project, key,false);
    }

    /**
     * Dispatches results of the async tasks started here by module type: changeset results, the
     * project settings code 100, and project detail results, which are ignored.
     */
    @Override
    public void onResult(Collection<?> collection, int moduleType) {
        List receiveData;
        Collection[] paramsCollects = new Collection[]{collection};
        receiveData = (List) Arrays.asList(paramsCollects).get(0);
        // Changeset results carry one TaskResult as the first element of the collection.
        if (moduleType == Enums.ProjectModuleType.Changeset.getCode()) {
            TaskResult taskResult = (TaskResult) collection.iterator().next();
            // For a non-first-time fetch the dialog is closed right away; for a first-time fetch
            // evaluteChangesetResponse closes it when the result succeeded.
            if (!taskResult.isFirstTime()) {
                if (progressDialogInterface != null) {
                    progressDialogInterface.dismissDialog();
                } else {
                    ((ProjectListContainerFragment) getParentFragment()).dismissDialog();
                }
            }
            evaluteChangesetResponse(collection, taskResult);
        } else if(moduleType == requestProjectSettingsCode){
            callChangeSet();
        } else if(moduleType == Enums.ActivityType.ProjectDetail.getCode()) {

        }
    }

    /**
     * Creates the dialog helper on first use and binds it to the current activity; later calls
     * return the same instance without rebinding.
     */
    public ProjectDialogUtils getProjectDialogUtil() {
        if (mProjectDialogUtils == null) {
            mProjectDialogUtils = ProjectDialogUtils.getInstance();
            mProjectDialogUtils.setActivity(getActivity());
        }
        return mProjectDialogUtils;
    }

    /**
     * A successful first fetch only closes the dialog and then opens the folder module. A later
     * fetch with one or more changesets shows the changeset dialog and returns. Every other
     * outcome, failures included, goes on to onLeftMenuClick.
     */
    private void evaluteChangesetResponse(Collection<?> collection, TaskResult taskResult) {
        boolean isUpdate = false;
        TaskResult uiResponse = (TaskResult) collection.iterator().next();
        List<Changeset> changesetList = new ArrayList<Changeset>();
        try {
            // The taskResult parameter and uiResponse are both the first element of the same
            // collection.
            if (uiResponse.isSuccess()) {
                if (uiResponse.isFirstTime()) {
                    if (progressDialogInterface != null) {
                        progressDialogInterface.dismissDialog();
                    } else {
                        ((ProjectListContainerFragment) getParentFragment()).dismissDialog();
                    }
                } else {
                    String context = uiResponse.getLastSyncContext();
                    isUpdate = uiResponse.isProject();
                    changesetList = (List<Changeset>) uiResponse.getData();
                    // A null or empty changeset list is treated like no changes, and the user goes
                    // straight to the folder module.
                    if (changesetList != null && changesetList.size() > 0) {
                        initializeChangesetDialog(changesetList, context, isUpdate);
                        return;
                    }
                }
            }
            // Opens the folder module in ProjectsMainActivity; exceptions such as an activity of
            // another type are only printed.
            onLeftMenuClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether this is the project's first changeset fetch from whether the stored last
     * sync context is empty, then starts the fetch.
     */
    public void callChangeSet() {
        try {
            boolean isProgressDialogOn = false;
            boolean isFirstTime = false;
            // Both branches read isShowing, so the progress flag does not depend on first-time
            // status; only isFirstTime differs.
            if (TextUtils.isEmpty(ChangesetUtils.getSkysiteProject().getLastSyncContext())) {
                isFirstTime = true;
                isProgressDialogOn = arcProgressDialog.isShowing();
            } else {
                isProgressDialogOn = arcProgressDialog.isShowing();
                isFirstTime = false;
            }
            // Any exception, for example from a missing current project, is printed and no fetch
            // is started.
            callChangeset(isFirstTime, isProgressDialogOn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs ChangesetHelper.fetchChangesetFromServer on a background task and sends its TaskResult
     * to onResult with the Changeset module code.
     */
    public void callChangeset(boolean isFirstTime, boolean isProgressDialogOn) {
        HashMap<Object, Object> valueMap = new HashMap<>();
        HashMap<Object, Object> params = new HashMap<Object, Object>();
        // The value map is keyed 1 to 3: the project id from preferences, then 0 and 0 for a first
        // fetch, or 31 and 1 for later fetches.
        if (isFirstTime) {
            valueMap.put(1, FrameworkUtil.getPrefLong("PINProjectID", getActivity()));
            valueMap.put(2, 0);
            valueMap.put(3, 0);
        } else {
            valueMap.put(1, FrameworkUtil.getPrefLong("PINProjectID", getActivity()));
            valueMap.put(2, 31);
            valueMap.put(3, 1);
        }
        ChangesetHelper helper = new ChangesetHelper(getActivity());
        // The params map is passed empty; only valueMap is given to execute.
        ArcBaseAsyncTask<Object> arcBaseAsyncTask = new ArcBaseAsyncTask<Object>(TaskResult.class, helper, this, params, "fetchChangesetFromServer", Enums.ProjectModuleType.Changeset.getCode());
        arcBaseAsyncTask.setContext(this.getContext());
        // The task's own progress bar is suppressed while the shared progress dialog is already
        // showing, so the user does not see two at once.
        arcBaseAsyncTask.setShowProgressBar(!isProgressDialogOn);
        arcBaseAsyncTask.execute(valueMap);

    }

    /**
     * Downloads the project settings list on NetworkMonitor's executor. The result comes back to
     * onResult with code 100, which then triggers callChangeSet.
     */
    public void getProjectSettings(boolean isFromSync) {
        HashMap<Object, Object> params = new HashMap<Object, Object>();
        ChangesetHelper helper = new ChangesetHelper(getActivity());
        HashMap<Object, Object> valueMap = new HashMap<>();
        valueMap.put("1", getActivity());
        ArcBaseAsyncTask<Object> arcBaseAsyncTask = new ArcBaseAsyncTask<Object>(
                Object.class, helper, ProjectListMyProjectsFragment.this,
                params, "downloadProjectSettingList",
                requestProjectSettingsCode);
        arcBaseAsyncTask.setContext(getActivity());
        // When called during a sync, the task shows no progress bar of its own.
        arcBaseAsyncTask.setShowProgressBar(!isFromSync);
        Executor executor = NetworkMonitor.getInstance().getExecutor();
        arcBaseAsyncTask.executeOnExecutor(executor, valueMap);
    }

    /**
     * Hands the changesets, last sync context and project flag to ChangesetHelper, together with
     * the current project id from FrameworkUtil.
     */
    private void initializeChangesetDialog(List<Changeset> changesetList, String context, boolean isUpdate) {
        new ChangesetHelper(getActivity()).initiateChangesetWithDialog(changesetList, 2, context, isUpdate, -1, FrameworkUtil.getPINProjectId().intValue(), -1, true);
    }

    /**
     * Handles the sync toggle: switching on starts ProjectDetailAndSyncProjectAsync, and switching
     * off asks for confirmation through UnSyncConfirmDialog.
     */
    @Override
    public void onItemToggleClick(long pinProjectId, int clickedItemPosition, boolean isSynced, boolean isPreviouslySynced, int lastSyncedOption, Long lastSelectedProjectId) {
        this.isPreviouslySynced = isPreviouslySynced;
        // The toggle is only acted on with a usable network; offline, the row is redrawn from its
        // model so the switch goes back, and a toast explains why.
        if (isSynced) {
            this.clickedItemPosition = clickedItemPosition;
            if (NetworkMonitor.isNetworkUsable()) {
                // The app-wide multiple-click flag allows only one detail-and-sync task to start
                // until some other code clears it.
                if (!ProjectApplication.getInstance().isMultipleClickFlag()) {
                    ProjectApplication.getInstance().setMultipleClickFlag(true);
                    new ProjectDetailAndSyncProjectAsync(activity, ProjectListMyProjectsFragment.this, clickedItemPosition, skysiteProjects.get(clickedItemPosition), lastSyncedOption, pinProjectId, this, ProjectApplication.getInstance())
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                mAdapter.notifyItemChanged(clickedItemPosition);
                Toast.makeText(getActivity(), getString(R.string.network_error_request),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // Inside this branch clickedItemPosition is the parameter, not the field, so the
            // dialog gets the row that was just toggled.
            try {
                FragmentManager fragmentManager = getFragmentManager();
                DialogFragment unSyncDialogFrag = UnSyncConfirmDialog.getInstance(skysiteProjects.get(clickedItemPosition), pinProjectId, clickedItemPosition, this);
                unSyncDialogFrag.setCancelable(false);
                // The tag check keeps a second confirmation dialog from stacking on top of one
                // that is already shown.
                if (fragmentManager.findFragmentByTag("UnSyncDialog") == null) {
                    unSyncDialogFrag.show(fragmentManager, "UnSyncDialog");
                }
                // Redraws the row from its unchanged model, so the toggle looks on again until the
                // user confirms the unsync.
                mAdapter.notifyItemChanged(clickedItemPosition);
            } catch (Exception e) {
                Log.d("Sync", e.getMessage());
            }
        }
    }

    /**
     * Records the option picked in the sync options UI; onSyncButtonClick and the metadata
     * broadcast read it later.
     */
    @Override
    public void onSyncOptionClick(int lastSyncedOption) {
        syncOption = lastSyncedOption;
    }

    /**
     * Cancelling the sync options resets isPreviouslySynced. For a project that was not synced
     * (isSynced 0), it also resets the option to 1 and switches the row's toggle back off.
     */
    @Override
    public void onCancelButtonClick(int clickedItemPosition) {
        isPreviouslySynced = false;
        if (skysiteProjects.get(clickedItemPosition).getisSynced() == 0) {
            syncOption = 1;
            mAdapter.updateDocumentSelection(projectList, clickedItemPosition, false, skysiteProjects.get(clickedItemPosition).getPINProjectID().toString());
        }
    }

    /**
     * Marks the project unsynced in memory, then reloads the list from the database so its order
     * follows the new isSynced value.
     */
    @Override
    public void onUnSyncConfirm(SkysiteProjects project, long pinProjectId, int clickedItem) {
        syncOption = 1;
        project.setSelectiveSync(0);
        project.setisSynced(0);
        mAdapter.notifyItemChanged(clickedItem);
        // The reload rebuilds the adapter, so the notifyItemChanged above only affects the adapter
        // that is being replaced.
        getInitialProjectListData();
        // The container is told so that other project tabs can show the same change for this
        // project.
        if(getParentFragment() != null && getParentFragment() instanceof ProjectListContainerFragment) {
            ((ProjectListContainerFragment) getParentFragment()).refreshProjectAcrossAll(project);
        }
    }

    /**
     * Creates a new adapter for the current list, instead of notifying the old one, because
     * getInitialProjectListData replaced the list object.
     */
    private void setRecyclerAdapter() {
        mAdapter = new ProjectsAdapter(getActivity(), skysiteProjects, this, 1);
        projectList.setAdapter(mAdapter);
        // The delayed updateUI runs against the new adapter, since callUpdateUi reads mAdapter
        // when its delay ends.
        callUpdateUi();
        if (skysiteProjects.size() == 0) {
            rl_empty_state.setVisibility(View.VISIBLE);
        } else {
            rl_empty_state.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the unfavourite event to the parent container, so it must be a
     * ProjectListContainerFragment.
     */
    @Override
    public void onUnFavourite() {
        ((ProjectListContainerFragment) getParentFragment()).notifyOnUnFavourite();

    }

    /**
     * The only click handled is the retry text in the empty state, which asks the parent listener
     * to retry.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_retry:
                fragmentCommunicationListner.onRetryCall();
                break;
        }
    }

    /**
     * Recreates the layout manager after a rotation and stores it in the matching field, since the
     * scroll listener picks its layout manager from those fields.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LinearLayoutManager layoutManager;
        // Tablets rebuild the grid with the column count resource for the new orientation; phones
        // get a new linear manager.
        if (FrameworkUtil.isTablet(getActivity())) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), this.getResources().getInteger(R.integer.project_columns));
                this.layoutManagerGrid = gridLayoutManager;
                layoutManager = gridLayoutManager;
                projectList.setLayoutManager(layoutManager);
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), this.getResources().getInteger(R.integer.project_columns));
                this.layoutManagerGrid = gridLayoutManager;
                layoutManager = gridLayoutManager;
                projectList.setLayoutManager(layoutManager);
            }
        } else {

            layoutManager = this.layoutManagerList = new LinearLayoutManager(getContext());
            projectList.setLayoutManager(layoutManager);
        }
        callUpdateUi();
        // A tutorial that was running is stopped and restarted 300 ms later, once the rows have
        // been laid out again, so its targets point at real views.
        if(sequence!=null) {
            sequence.stop();
            // Any pending restart is removed first, so several quick rotations lead to only one
            // notifyTutorial call.
            configHandler.removeCallbacks(configRunnable);
            configHandler.postDelayed(configRunnable,300);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment,
     * which the restart runnable relies on.
     */
    private Handler configHandler = new Handler();
    /**
     * Restarts the tutorial at its next pending step after a configuration change.
     */
    private Runnable configRunnable = new Runnable() {
        @Override
        public void run() {
            notifyTutorial();
        }
    };

    /**
     * Both refresh methods reload the first page from the database and rebuild the adapter.
     */
    public void refresh() {
        getInitialProjectListData();

    }
    public void refresh_adapter(){
        getInitialProjectListData();
    }

    /**
     * When set, this interface takes over showing and dismissing the progress dialog instead of
     * the parent container.
     */
    public void setProgressDialogInterface(ProgressDialogInterface progressDialogInterface) {
        this.progressDialogInterface = progressDialogInterface;
    }

    /**
     * Replaces every row that has the same project id and user id with the given object and
     * redraws it; rows with no match are left unchanged.
     */
    public void refreshProject(SkysiteProjects project) {
        for (int index = 0; index < skysiteProjects.size(); index++) {
            SkysiteProjects existingProject = skysiteProjects.get(index);
            // Both ids are compared with equals, so they must be non-null on the given project and
            // on every row.
            if (project.getPINProjectID().equals(existingProject.getPINProjectID()) && project.getPWUserID().equals(existingProject.getPWUserID())) {
                skysiteProjects.set(index, project);
                mAdapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Clears the app-wide registration flag and unregisters the receiver, so the next
     * setUserVisibleHint(true) registers it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // LocalBroadcastManager is a per-process singleton, so unregistering with the activity
        // reaches the manager the receiver was registered on.
        ProjectApplication.getInstance().setBroadcastAlreadyRegisteredOnMyProject(false);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(projectInfoUpdateReceiverMyProj);
    }

    /**
     * Receives metadata download results and job progress while this tab is visible, and keeps
     * rows, stored status and dialogs in step with them.
     */
    private BroadcastReceiver projectInfoUpdateReceiverMyProj = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A metadata download result carries a download_status string and the project id in
            // the PIN_PROJECT_ID extra; a missing id defaults to 0, which finds no row.
            if ("com.mivavik.infolink.services.action.ACTION_DOWNLOAD_METADATA".equals(intent.getAction())) {
                Log.d(TAG, "ProjectInfo broadcast " + intent.getStringExtra("download_status"));
                // Only the exact status success, ignoring case, counts; any other status goes to
                // the failure branch.
                if (intent.getStringExtra("download_status")
                        .equalsIgnoreCase("success")) {
                    // The project is read through Utils.getSkysiteProject so that the recovery
                    // status check below sees the stored value rather than the in-memory row.
                    SkysiteProjects recoveryProject = Utils.getSkysiteProject(intent.getLongExtra("com.mivavik.infolink.services.extra.PIN_PROJECT_ID", 0));
                    isPreviouslySynced = false;
                    ProjectApplication.getInstance().setMetadataSyncRunning(false);
                    // Nothing is updated when the list is empty or the project is not on any
                    // loaded page.
                    if (skysiteProjects != null && skysiteProjects.size() > 0) {
                        String folderName = null;
                        folderName = findProjectPositionFromPinProjectId(intent.getLongExtra("com.mivavik.infolink.services.extra.PIN_PROJECT_ID", 0));
                        if (folderName != null) {
                            int position = Integer.parseInt(folderName);
                            // The row's recovery status is stored as SUCCESS, while
                            // recoveryProject still holds the status read before this update.
                            JobOperationSQL.updateSkysiteProjectsRecoveryStatus
                                    (skysiteProjects.get(Integer.parseInt(folderName)).getPINProjectID(),
                                            skysiteProjects.get(Integer.parseInt(folderName)).getPWUserID(), Enums.RecoveryStatus.SUCCESS.getCode());
                            // If recovery was in process and a recovery sync was flagged,
                            // RecoveryTask runs once and the flag is cleared; otherwise the
                            // recovery-from-settings flag is cleared.
                            if (recoveryProject.getRecoveryStatus() == Enums.RecoveryStatus.IN_PROCESS.getCode()) {
                                if (MetadataDownloaderService.isRecoverySync()) {
                                    new RecoveryTask(recoveryProject)
                                            .execute();
                                    MetadataDownloaderService.setRecoverySync(false);
                                }
                            } else {
                                ProjectApplication.getInstance().setRecoveryFromSettings(false);
                            }
                            if (projectHelper == null) {
                                projectHelper = new ProjectHelper(context);
                            }
                            // A row with a non-zero isSynced supplies the option; for an unsynced
                            // row the option picked earlier through onSyncOptionClick is kept.
                            if (skysiteProjects.get(position).getisSynced() != 0) {
                                syncOption = skysiteProjects.get(position).getisSynced();
                            }
                            // Each option is turned into stored values. For example, -3 sets
                            // SelectiveSync 0 and isSynced 3 and calls updateSyncStatus(1, id, 0,
                            // 3, 2), while -1 sets SelectiveSync 1 and isSynced 2. Negative
                            // options also rewrite syncOption to their positive form through
                            // onSyncOptionClick.
                            switch (syncOption) {
                                case -3:
                                    skysiteProjects.get(position).setSelectiveSync(0);
                                    skysiteProjects.get(position).setisSynced(3);
                                    onSyncOptionClick(3);
                                    projectHelper.updateSyncStatus(1,
                                            skysiteProjects.get(position).getPINProjectID(),
                                            0, 3, 2);
                                    break;

                                case 3:
                                    skysiteProjects.get(position).setSelectiveSync(0);
                                    skysiteProjects.get(position).setisSynced(3);
                                    projectHelper.updateSyncStatus(1,
                                            skysiteProjects.get(position).getPINProjectID(),
                                            0, 3, 2);
                                    break;

                                case -2:
                                    skysiteProjects.get(position).setSelectiveSync(0);
                                    skysiteProjects.get(position).setisSynced(2);
                                    onSyncOptionClick(2);
                                    projectHelper.updateSyncStatus(1,
                                            skysiteProjects.get(position).getPINProjectID(),
                                            0, 2, 2);
                                    break;

                                case 2:
                                    skysiteProjects.get(position).setSelectiveSync(0);
                                    skysiteProjects.get(position).setisSynced(2);
                                    projectHelper.updateSyncStatus(1,
                                            skysiteProjects.get(position).getPINProjectID(),
                                            0, 2, 2);
                                    break;

                                // Options -1 and 1 are the only ones that store SelectiveSync 1;
                                // the 2/-2 and 3/-3 pairs store 0.
                                case -1:
                                    skysiteProjects.get(position).setSelectiveSync(1);
                                    skysiteProjects.get(position).setisSynced(2);
                                    onSyncOptionClick(1);
                                    projectHelper.updateSyncStatus(1,
                                            skysiteProjects.get(position).getPINProjectID(),
                                            1, 2, 2);
                                    break;

                                case 1:
                                    skysiteProjects.get(position).setSelectiveSync(1);
                                    skysiteProjects.get(position).setisSynced(2);
                                    projectHelper.updateSyncStatus(1,
                                            skysiteProjects.get(position).getPINProjectID(),
                                            1, 2, 2);
                                    break;
                            }
                            // The dialog opened by onProjectClick or onSyncButtonClick is
                            // dismissed once the download has been applied.
                            if (progressDialogInterface != null) {
                                progressDialogInterface.dismissDialog();
                            } else {
                                ((ProjectListContainerFragment) getParentFragment()).dismissDialog();
                            }
                            mAdapter.updateDocumentSelection(projectList, position,
                                    true, skysiteProjects.get(position).getPINProjectID().toString());
                            // The negative cases have already set syncOption to 3, 2 or 1, so
                            // tablets also open the project for every option the switch handles.
                            // onProjectClick is called as a latest-documents click, which resets
                            // the shared document and image statuses.
                            if (!FrameworkUtil.isTablet(getActivity()) || syncOption == 2 || syncOption == 3 || syncOption == 1) {
                                onProjectClick(skysiteProjects.get(position), position, true);
                            }
                        }
                    }
                } else {
                    // Failure message and dialog dismissal only happen when the shared sync dialog
                    // is still on screen.
                    if (arcProjectSyncDialog != null && arcProjectSyncDialog.isShowing()) {
                        ProjectApplication.getInstance().setMetadataSyncRunning(false);
                        ProjectsUtils.showSnackMessage(getActivity(), "Unable to sync projects");
                        if (progressDialogInterface != null) {
                            progressDialogInterface.dismissDialog();
                        } else {
                            ((ProjectListContainerFragment) getParentFragment()).dismissDialog();
                        }
                    }
                    String folderName = null;
                    folderName = findProjectPositionFromPinProjectId(intent.getLongExtra("com.mivavik.infolink.services.extra.PIN_PROJECT_ID", 0));
                    if (folderName != null) {
                        int position = Integer.parseInt(folderName);
                        // For options that are not negative, the row is reset to unsynced. A
                        // previously synced project gets updateInProcess with 2; otherwise all
                        // stored sync values go to 0.
                        if (syncOption != -2
                                && syncOption != -3
                                && syncOption != -1) {
                            skysiteProjects.get(Integer.parseInt(folderName)).setSelectiveSync(0);
                            skysiteProjects.get(Integer.parseInt(folderName)).setisSynced(0);
                            if (isPreviouslySynced) {
                                isPreviouslySynced = false;
                                projectHelper.updateInProcess(1, skysiteProjects.get(position).getPINProjectID(), 2);
                            } else {
                                projectHelper.updateSyncStatus(1, skysiteProjects.get(position).getPINProjectID(), 0, 0, 0);
                            }
                        }
                        mAdapter.updateDocumentSelection(projectList, position,
                                false, skysiteProjects.get(position).getPINProjectID().toString());
                    }
                    // The shared progress dialog is closed in every failure case, whether or not
                    // the project was found.
                    if (arcProgressDialog != null) {
                        arcProgressDialog.dismiss();
                    }
                }
                // After either outcome the option goes back to 1, overriding the value the switch
                // or onProjectClick left in syncOption.
                onSyncOptionClick(1);
            } else if (intent.getAction().equalsIgnoreCase("InfolinkDownloadUploadReceiver")) {
                HashMap<String, Object> map = (HashMap<String, Object>) intent.getSerializableExtra("MAPJOBPROGRESS");
                if (map == null) {
                    return;
                }
                // Only job type 0 with ProjectListRefresh set to true and JobStatus 2 or 99
                // changes the row; other jobs are ignored here.
                if ((map.get("ProjectListRefresh") != null)
                        && (map.get("ProjectListRefresh").toString().equalsIgnoreCase("true"))
                        && ((int) map.get("JOBTYPE") == 0)) {
                    int jobStatus = (int) map.get("JobStatus");
                    if (jobStatus == 2 || jobStatus == 99) {
                        String folderName = findProjectPositionFromPinProjectId(Long.parseLong(map.get("PINProjectID").toString()));
                        if (folderName != null) {
                            int position = Integer.parseInt(folderName);
                            int documentCount = com.mivavik.skysite.activity.utils.Utils.getDocumentCount(skysiteProjects.get(position));
                            int syncDocumentCount = com.mivavik.skysite.activity.utils.Utils.getSyncDocumentCount(skysiteProjects.get(position));
                            // The percentage comes from the project's total and synced document
                            // counts, both recalculated by Utils for this broadcast.
                            int progressCount = FrameworkUtil.getProjectProgressPercentage(documentCount, syncDocumentCount);
                            if (getParentFragment() != null && getParentFragment() instanceof ProjectListContainerFragment) {
                                skysiteProjects.get(position).setSyncDocumentCount(syncDocumentCount);
                                // The synced count is stored on the row at once, but the progress
                                // view is only redrawn while the list is idle; a later rebind
                                // shows the stored count.
                                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                                    refreshProjectProgress(skysiteProjects.get(position), progressCount);
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Sends the percentage to the adapter for each row matching the project id and user id. The
     * key given to the adapter is the project id followed by progressPercentage.
     */
    public void refreshProjectProgress(SkysiteProjects project, int progressCount) {
        for (int index = 0; index < skysiteProjects.size(); index++) {
            SkysiteProjects existingProject = skysiteProjects.get(index);
            if (project.getPINProjectID().equals(existingProject.getPINProjectID()) && project.getPWUserID().equals(existingProject.getPWUserID())) {
                mAdapter.updateProgressPercentage(projectList, index, skysiteProjects.get(index).getPINProjectID() + "progressPercentage", progressCount);

            }
        }
    }

    /**
     * Registers the broadcast receiver when this page becomes visible and unregisters it when it
     * is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The app-wide flag prevents a second registration while the receiver is already
            // registered, since LocalBroadcastManager would otherwise deliver each broadcast
            // twice.
            if (ProjectApplication.getInstance().isBroadcastAlreadyRegisteredOnMyProject()) {
                return;
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.mivavik.infolink.services.action.ACTION_DOWNLOAD_METADATA");
            intentFilter.addAction("InfolinkDownloadUploadReceiver");
            LocalBroadcastManager.getInstance(NetworkMonitor.getContext()).registerReceiver(projectInfoUpdateReceiverMyProj, intentFilter);
            ProjectApplication.getInstance().setBroadcastAlreadyRegisteredOnMyProject(true);
        }else{
            // Unregistering is done on every hide, even if the receiver was never registered; the
            // flag is then cleared.
            LocalBroadcastManager.getInstance(NetworkMonitor.getContext()).unregisterReceiver(projectInfoUpdateReceiverMyProj);
            ProjectApplication.getInstance().setBroadcastAlreadyRegisteredOnMyProject(false);
        }
    }

    /**
     * Works out which tutorial step was dismissed by comparing its target with icons in the first
     * two visible rows, clears that step's flag, then shows the next step.
     */
    @Override
    public void onDismiss(com.sbw.showcase.ShowcaseView dismissedView, int position) {

        // Second-row steps are only checked when a second row is on screen; the latest-documents
        // and shared icons live there.
        if (projectList != null && projectList.getChildAt(1) != null) {
            if (dismissedView != null && dismissedView.getTarget().getView() == projectList.getChildAt(1).findViewById(R.id.latest_doc)) {
                if (skysiteProjects.size() > 1) {
                    mAdapter.notifyDataSetChanged();
                }
                tutorialUtils.setProjectLdState(false);
            }
            if (dismissedView != null && dismissedView.getTarget().getView() == projectList.getChildAt(1).findViewById(R.id.shared_icon)) {
                tutorialUtils.setProjectShareState(false);
                tutorialUtils.setProjectFistTimeSecondState(false);
                if (!FrameworkUtil.isTablet(getActivity())) {
                    if (skysiteProjects.size() > 1) {
                        mAdapter.notifyDataSetChanged();
                    }
                    tutorialUtils.setProjectLdState(false);
                }
            }
        }
        // First-row steps each clear their own flag. Dismissing the lock step also ends the first
        // group, so the first-time-first flag is cleared.
        if (dismissedView != null && dismissedView.getTarget().getView() == projectList.getChildAt(0).findViewById(R.id.lock_icon)) {
            if(skysiteProjects.size()<=1) {
                if (skysiteProjects.size() > 0) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            tutorialUtils.setProjectLocState(false);
            tutorialUtils.setProjectFistTimeFirstState(false);
        }
        if (dismissedView != null && dismissedView.getTarget().getView() == projectList.getChildAt(0).findViewById(R.id.offline_toggleButton)) {
            tutorialUtils.setProjectSyncState(false);
        }
        if (dismissedView != null && dismissedView.getTarget().getView() == projectList.getChildAt(0).findViewById(R.id.fav_icon)) {
            tutorialUtils.setProjectFevState(false);
        }
        if (dismissedView != null && dismissedView.getTarget().getView() == projectList.getChildAt(0).findViewById(R.id.setting_icon)) {
            tutorialUtils.setProjectSetState(false);
        }
        if (dismissedView != null && dismissedView.getTarget().getView() == projectList.getChildAt(0).findViewById(R.id.cloud_icon)) {
            tutorialUtils.setProjectCloudState(false);
        }
        // Shows the next pending step; once every flag is cleared, notifyTutorial builds no
        // showcase.
        ProjectListMyProjectsFragment.this.notifyTutorial();
    }

    /**
     * Skipping ends both tutorial groups. Redrawing the rows afterwards undoes icon visibility
     * that the tutorial forced on.
     */
    @Override
    public void onSkip() {
        tutorialUtils.setProjectFistTimeFirstState(false);
        tutorialUtils.setProjectFistTimeSecondState(false);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the whole tutorial as one queued showcase sequence with a 400 ms delay, unlike
     * notifyTutorial, which adds one step per call.
     */
    private void startTutorial() {
        startView = true;
        // The favourites list is reread for each tutorial, because a user with any favourites
        // skips the steps below.
        if (skysiteFevProjects != null && skysiteFevProjects.size() > 0) {
            skysiteFevProjects = null;
        }
        String selectQuery = "SELECT * FROM SkysiteProjects WHERE IsFavorite = 1 and PWUserID = " + FrameworkUtil.getUserId();
        try {
            skysiteFevProjects = SQLOperation.select(SkysiteProjects.class, selectQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Requires at least one project, at least one laid-out row and tutorials switched on;
        // otherwise no sequence is created.
        if (skysiteProjects != null && skysiteProjects.size() > 0 && projectList.getChildCount() > 0 && tutorialUtils.getProjectState()) {
            ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(400);
            sequence = new com.sbw.showcase.ShowcaseSequence(getActivity());
            sequence.setConfig(config);

            if (tutorialUtils.getIsTutorialState() || tutorialUtils.getProjectFistTimeFirstState()) {
                // First-row steps follow a fixed order: sync toggle, star, settings, cloud icon,
                // lock icon. Each is only added while its own flag is still set.
                if (skysiteFevProjects == null || skysiteFevProjects.size() <= 0) {
                    if (tutorialUtils.getProjectSyncState()) {
                        sequence.addSequenceItem(projectList.getChildAt(0).findViewById(R.id.offline_toggleButton),
                                "Tap on the toggle switch\nto sync the project to your device", "Next", "Skip");
                    }
                    if (tutorialUtils.getProjectFevState()) {
                        sequence.addSequenceItem(projectList.getChildAt(0).findViewById(R.id.fav_icon),
                                "Select the star icon to mark a project as a favorite", "Next", "Skip");
                    }
                    if (tutorialUtils.getProjectSetState()) {
                        sequence.addSequenceItem(projectList.getChildAt(0).findViewById(R.id.setting_icon),
                                "Your project details can be viewed here", "Next", "Skip");
                    }
                    if (tutorialUtils.getProjectCloudState()) {
                        // Icons that are hidden for this project are forced visible so the
                        // showcase has a target. The cloud icon replaces the latest-documents icon
                        // for the duration.
                        if(projectList.getChildAt(0).findViewById(R.id.cloud_icon).getVisibility()!=View.VISIBLE) {
                            projectList.getChildAt(0).findViewById(R.id.cloud_icon).setVisibility(View.VISIBLE);
                            projectList.getChildAt(0).findViewById(R.id.latest_doc).setVisibility(View.GONE);
                        }
                        sequence.addSequenceItem(projectList.getChildAt(0).findViewById(R.id.cloud_icon),
                                "Only thumbnail views of your files\nhave been synced to your device", "Next", "Skip");
                    }
                    if (tutorialUtils.getProjectLocState()) {
                        if(projectList.getChildAt(0).findViewById(R.id.lock_icon).getVisibility()!=View.VISIBLE)
                            projectList.getChildAt(0).findViewById(R.id.lock_icon).setVisibility(View.VISIBLE);
                        // With only one project the lock step is the last one, so its button reads
                        // Ok, got it and there is no skip text.
                        sequence.addSequenceItem(projectList.getChildAt(0).findViewById(R.id.lock_icon),
                                "Your project is password protected",
                                skysiteProjects.size() > 1 ? "Next" : "Ok, got it",
                                skysiteProjects.size() > 1 ? "Skip" : "");
                    }
                }
            }
            // Second-row steps need at least two projects and two laid-out rows, because their
            // targets are found in child 1.
            if ((tutorialUtils.getIsTutorialState() || tutorialUtils.getProjectFistTimeSecondState())
                    && skysiteProjects.size() > 1 && projectList.getChildCount() > 1) {
                if (skysiteFevProjects == null || skysiteFevProjects.size() < 1) {
                    if (tutorialUtils.getProjectShareState()) {
                        if(projectList.getChildAt(1).findViewById(R.id.shared_icon).getVisibility()!=View.VISIBLE) {
                            projectList.getChildAt(1).findViewById(R.id.shared_icon).setVisibility(View.VISIBLE);
                        }
                        sequence.addSequenceItem(projectList.getChildAt(1).findViewById(R.id.shared_icon),
                                "This project has been shared with you", "Next", "Skip");
                    }
                    // The latest-documents step is shown only on tablets and always ends the
                    // sequence.
                    if (FrameworkUtil.isTablet(getActivity()) && tutorialUtils.getProjectLdState()) {
                        if(projectList.getChildAt(1).findViewById(R.id.latest_doc).getVisibility()!=View.VISIBLE){
                            projectList.getChildAt(1).findViewById(R.id.latest_doc).setVisibility(View.VISIBLE);
                            projectList.getChildAt(1).findViewById(R.id.cloud_icon).setVisibility(View.GONE);
                        }
                        sequence.addSequenceItem(projectList.getChildAt(1).findViewById(R.id.latest_doc),
                                "Only the Latest Documents folder\nhas been synced to your device", "Ok, got it", "");
                    }
                }
            }
            // Dismiss and skip events come back to onDismiss and onSkip, which clear the flags for
            // the steps shown.
            sequence.setOnItemDismissedListener(this);
            sequence.setOnSkipListener(this);
            sequence.start();
        }
    }

    /**
     * Trigger = NOTIFY TUTORIAL
     **/

    public void notifyTutorial() {
        // Runs only while the parent's pager is on item 1; with no parent fragment the check is
        // skipped and the tutorial may start.
        if (getParentFragment() != null
                && ((ProjectListContainerFragment) getParentFragment()).viewPager.getCurrentItem() != 1) {
            return;
        }
        // Each call rereads favourites and shows at most one step; onDismiss calls back here after
        // every dismissal until no flag remains.
        startView = false;
        if (skysiteFevProjects != null && skysiteFevProjects.size() > 0) {
            skysiteFevProjects = null;
        }
        String selectQuery = "SELECT * FROM SkysiteProjects WHERE IsFavorite = 1 and PWUserID = " + FrameworkUtil.getUserId();
        try {
            skysiteFevProjects = SQLOperation.select(SkysiteProjects.class, selectQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same preconditions as startTutorial: at least one project and one laid-out row, and
        // tutorials switched on.
        if (skysiteProjects != null && skysiteProjects.size() > 0 && projectList.getChildCount() > 0 && tutorialUtils.getProjectState()) {
            ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(300);
            sequence = new com.sbw.showcase.ShowcaseSequence(getActivity());
            sequence.setConfig(config);

            // Only one showcase item is shown per call; dismissing it calls this method again
            if (tutorialUtils.getIsTutorialState() || tutorialUtils.getProjectFistTimeFirstState()) {
                if (skysiteFevProjects == null || skysiteFevProjects.size() <= 0) {
                    // Picks the first first-row step whose flag is still set, in the order sync,
                    // star, settings, cloud, lock; if none is set the second-row group is tried.
                    com.sbw.showcase.ShowcaseView.Builder builder = null;
                    String contentText = null;
                    if (tutorialUtils.getProjectSyncState()) {
                        builder = new com.sbw.showcase.ShowcaseView.Builder(getActivity())
                                .setTarget(projectList.getChildAt(0).findViewById(R.id.offline_toggleButton))
                                .setDismissText("Next")
                                .setSkipText("Skip");
                        contentText = "Tap on the toggle switch\nto sync the project to your device";
                    } else if (tutorialUtils.getProjectFevState()) {
                        builder = new com.sbw.showcase.ShowcaseView.Builder(getActivity())
                                .setTarget(projectList.getChildAt(0).findViewById(R.id.fav_icon))
                                .setDismissText("Next")
                                .setSkipText("Skip");
                        contentText = "Select the star icon to mark a project as a favorite";
                    } else if (tutorialUtils.getProjectSetState()) {
                        builder = new com.sbw.showcase.ShowcaseView.Builder(getActivity())
                                .setTarget(projectList.getChildAt(0).findViewById(R.id.setting_icon))
                                .setDismissText("Next")
                                .setSkipText("Skip");
                        contentText = "Your project details can be viewed here";
                    } else if (tutorialUtils.getProjectCloudState()) {
                        if(projectList.getChildAt(0).findViewById(R.id.cloud_icon).getVisibility()!=View.VISIBLE) {
                            projectList.getChildAt(0).findViewById(R.id.cloud_icon).setVisibility(View.VISIBLE);
                            projectList.getChildAt(0).findViewById(R.id.latest_doc).setVisibility(View.GONE);
                        }
                        builder = new com.sbw.showcase.ShowcaseView.Builder(getActivity())
                                .setTarget(projectList.getChildAt(0).findViewById(R.id.cloud_icon))
                                .setDismissText("Next")
                                .setSkipText("Skip");
                        contentText = "Only thumbnail views of your files\nhave been synced to your device";
                    } else if (tutorialUtils.getProjectLocState()) {
                        if(projectList.getChildAt(0).findViewById(R.id.lock_icon).getVisibility()!=View.VISIBLE)
                            projectList.getChildAt(0).findViewById(R.id.lock_icon).setVisibility(View.VISIBLE);
                        builder = new com.sbw.showcase.ShowcaseView.Builder(getActivity())
                                .setTarget(projectList.getChildAt(0).findViewById(R.id.lock_icon))
                                .setDismissText("Next")
                                .setSkipText("Skip");
                        contentText = "Your project is password protected";
                    }
                    // Returns after starting a first-row step, so a second-row step is never
                    // started in the same call.
                    if (builder != null) {
                        sequence.addShowcase(builder.setContentText(contentText).applyStyle().build());
                        sequence.setOnItemDismissedListener(this);
                        sequence.setOnSkipListener(this);
                        sequence.start();
                        return;
                    }
                }
            }
            // Second-row steps allow up to one favourite here (size <= 1), while the first-row
            // group needs none.
            if (tutorialUtils.getIsTutorialState() || tutorialUtils.getProjectFistTimeSecondState()) {
                if (skysiteProjects.size() > 1 && projectList.getChildCount() > 1) {
                    if (skysiteFevProjects == null || skysiteFevProjects.size() <= 1) {
                        com.sbw.showcase.ShowcaseView.Builder builder = null;
                        String contentText = null;
                        if (tutorialUtils.getProjectShareState()) {
                            if(projectList.getChildAt(1).findViewById(R.id.shared_icon).getVisibility()!=View.VISIBLE) {
                                (projectList.getChildAt(1).findViewById(R.id.shared_icon)).setVisibility(View.VISIBLE);
                            }
                            builder = new com.sbw.showcase.ShowcaseView.Builder(getActivity())
                                    .setTarget(projectList.getChildAt(1).findViewById(R.id.shared_icon))
                                    .setDismissText("Next")
                                    .setSkipText("Skip");
                            contentText = "This project has been shared with you";
                        } else if (FrameworkUtil.isTablet(getActivity())) {
                            if (tutorialUtils.getProjectLdState()) {
                               if(projectList.getChildAt(1).findViewById(R.id.latest_doc).getVisibility()!=View.VISIBLE){
                                   projectList.getChildAt(1).findViewById(R.id.latest_doc).setVisibility(View.VISIBLE);
                                   projectList.getChildAt(1).findViewById(R.id.cloud_icon).setVisibility(View.GONE);
                               }

                                builder = new com.sbw.showcase.ShowcaseView.Builder(getActivity())
                                        .setTarget(projectList.getChildAt(1).findViewById(R.id.latest_doc))
                                        .setDismissText("Ok, got it")
                                        .setSkipText("");
                                contentText = "Only the Latest Documents folder\nhas been synced to your device";
                            }
                        }
                        // If no second-row flag is set, no sequence is started and the tutorial
                        // ends.
                        if (builder != null) {
                            sequence.addShowcase(builder.setContentText(contentText).applyStyle().build());
                            sequence.setOnItemDismissedListener(this);
                            sequence.setOnSkipListener(this);
                            sequence.start();
                        }
                    }
                }
            }

        }
    }

    /**
     * Opens the folder module through the host activity, which must be a ProjectsMainActivity; it
     * is the end point of every changeset result that does not show a dialog.
     */
    public void onLeftMenuClick() {
        ((ProjectsMainActivity) getActivity()).onLeftMenuItemClick(ProjectModuleType.FOLDER);
    }

    /**
     * Redraws every row after a recovery; it does nothing before the adapter has been created.
     */
    public void notifyAdapterAfterRecovery() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }
}
