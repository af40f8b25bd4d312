/*
 * Shows the current user's guest projects from the local SkysiteProjects table in a paged
 * RecyclerView and drives their sync and opening. onCreateView loads the first page through
 * getInitialProjectListData, and the scroll listener appends further pages through loadMoreItems,
 * using the shared offset and isLoading fields. Toggling a row either starts
 * ProjectDetailAndSyncProjectAsync or shows UnSyncConfirmDialog. A local broadcast receiver reacts
 * to metadata-download and job-progress events by updating rows and the database, then opening the
 * project. onProjectClick saves the project to preferences and calls callChangeSet, whose async
 * result returns through onResult to evaluteChangesetResponse, which either shows a changeset
 * dialog or opens the folder module.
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
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.ARCProjectSyncDialog;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.GetDialogObjectSingleTone;
import com.mivavik.framework.utils.GetProjectSyncDialogObjectSingleTone;
import com.mivavik.framework.utils.PriorityTableEnum;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import network.NetworkMonitor;

/**
 * Implements the adapter's row callbacks, the sync-option and unsync-confirm dialog callbacks, the
 * async task Callback and the retry click listener, so most user actions and task results end up
 * in this one class.
 */
public class ProjectListSharedFragment extends Fragment implements ProjectsAdapter.OnProjectClickListener, SyncOptionListner, UnSyncConfirmDialog.OnConfirmUnSync, Callback<Object>, View.OnClickListener, NotifyAdapterForDeletedProject {


    /**
     * Tag for Log calls made from this fragment.
     */
    private static final String TAG = ProjectListSharedFragment.class.getSimpleName();
    /**
     * Static, so every instance shares it; onCreateView overwrites the default of 30 with the
     * page_size_project_listing resource before the first query runs.
     */
    private static int pageSize = 30;
    /**
     * Row offset used for the next page query; -1 means no further page exists, and
     * getInitialProjectListData resets it to 0.
     */
    private int offset = 0;
    /**
     * Backing list of the adapter; null until the first load, and replaced by a new list object on
     * every getInitialProjectListData call, which is why the adapter is rebuilt after each reload.
     */
    private List<SkysiteProjects> skysiteProjects = null;
    private RecyclerView projectList;
    private RelativeLayout rl_empty_state;
    private TextView tv_retry;
    ProjectsAdapter mAdapter;
    ProjectHelper projectHelper;
    GridLayoutManager layoutManagerGrid;
    LinearLayoutManager layoutManagerList;
    /**
     * True means another page may be requested; loadMoreItems sets it false while it runs and back
     * to true when it finishes.
     */
    boolean isLoading = true;
    int clickedItemPosition = 0;
    private ProgressDialogInterface progressDialogInterface;
    /**
     * Set from the row toggle; on a failed metadata download it chooses between updateInProcess
     * and a full reset of the row's sync status.
     */
    private boolean isPreviouslySynced;
    /**
     * Sync option chosen for the project being synced; the receiver understands 1, 2, 3 and the
     * negative values -1, -2 and -3, and resets it to 1 after every metadata broadcast.
     */
    private int syncOption = 1;
    private long clickedProjectPinProjectId = 1;
    /**
     * Response code given to the project-settings task so onResult can tell its result apart from
     * the changeset result.
     */
    private int requestProjectSettingsCode = 100;
    private boolean isSuccess;
    /**
     * Both dialogs come from app-wide singletons fetched in onCreateView, so other screens may be
     * showing the same instances.
     */
    ARCProgressDialog arcProgressDialog;
    ARCProjectSyncDialog arcProjectSyncDialog;
    /**
     * Last RecyclerView scroll state; 0 is the idle state, which triggers a delayed UI refresh.
     */
    private int scrollState;

    /**
     * Taken from the parent fragment in onAttach and used only for the retry action.
     */
    private fragmentCommunicationListner fragmentCommunicationListner;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Initializing fragmentCommunicationListner from parent.
        if (getParentFragment() instanceof fragmentCommunicationListner) {
            fragmentCommunicationListner = (fragmentCommunicationListner) getParentFragment();
        } else {
            throw new ClassCastException();
        }
    }

    /**
     * Handles two local broadcast actions: the metadata-download result for one project, and job
     * progress used to refresh a row's progress percentage.
     */
    private BroadcastReceiver projectInfoUpdateReceiverShared = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.mivavik.infolink.services.action.ACTION_DOWNLOAD_METADATA".equals(intent.getAction())) {
                Log.d(TAG, "ProjectInfo broadcast " + intent.getStringExtra("download_status"));
                if (intent.getStringExtra("download_status").equalsIgnoreCase("success")) {
                    // Project is looked up by the broadcast's pin project id through Utils, apart
                    // from the in-memory list row, and only its recovery status is read below.
                    SkysiteProjects skysiteProjects1 = Utils.getSkysiteProject(intent.getLongExtra("com.mivavik.infolink.services.extra.PIN_PROJECT_ID", 0L));
                    ProjectApplication.getInstance().setMetadataSyncRunning(false);
                    isPreviouslySynced = false;
                    if (skysiteProjects != null && skysiteProjects.size() > 0) {
                        // Null when the project is not among the pages loaded so far, in which
                        // case the list and database updates below are skipped.
                        String position = findProjectPositionFromPinProjectId(intent.getLongExtra("com.mivavik.infolink.services.extra.PIN_PROJECT_ID", 0L));


                        if (position != null) {

                            int position1 = Integer.parseInt(position);


                            // Marks the row's project, for this user, as successfully recovered in
                            // the database.
                            JobOperationSQL.updateSkysiteProjectsRecoveryStatus(skysiteProjects.get(position1)
                                    .getPINProjectID(), skysiteProjects.get(position1).getPWUserID(), Enums.RecoveryStatus.SUCCESS.getCode());

                            if (skysiteProjects1.getRecoveryStatus() == Enums.RecoveryStatus.IN_PROCESS.getCode()) {

                                // Runs RecoveryTask only when the project is in recovery and the
                                // service flag is set, then clears the flag so a later broadcast
                                // does not start it again.
                                if (MetadataDownloaderService.isRecoverySync()) {
                                    new RecoveryTask(skysiteProjects1).execute();
                                    MetadataDownloaderService.setRecoverySync(false);
                                }


                            } else {
                                ProjectApplication.getInstance().setRecoveryFromSettings(false);
                            }


                            if (projectHelper == null) {
                                projectHelper = new ProjectHelper(context);
                            }
                            // A non-zero isSynced stored on the row overrides the option chosen
                            // through onSyncOptionClick.
                            if (skysiteProjects.get(position1).getisSynced() != 0) {
                                syncOption = skysiteProjects.get(position1).getisSynced();
                            }
                            // Maps the option to row state; negative options are also replaced by
                            // their positive form through onSyncOptionClick. For example, -1 gives
                            // SelectiveSync 1, isSynced 2, syncOption 1; -2 gives 0, 2 and option
                            // 2; -3 gives 0, 3 and option 3. updateSyncStatus receives the same
                            // SelectiveSync and isSynced values as its third and fourth arguments.
                            if (syncOption == -3) {
                                skysiteProjects.get(position1).setSelectiveSync(0);
                                skysiteProjects.get(position1).setisSynced(3);
                                onSyncOptionClick(3);
                                projectHelper.updateSyncStatus(2, skysiteProjects.get(position1).getPINProjectID(), 0, 3, 2);

                            } else if (syncOption == -2) {
                                skysiteProjects.get(position1).setSelectiveSync(0);
                                skysiteProjects.get(position1).setisSynced(2);
                                onSyncOptionClick(2);
                                projectHelper.updateSyncStatus(2, skysiteProjects.get(position1).getPINProjectID(), 0, 2, 2);

                            } else if (syncOption == -1) {
                                skysiteProjects.get(position1).setSelectiveSync(1);
                                skysiteProjects.get(position1).setisSynced(2);
                                onSyncOptionClick(1);
                                projectHelper.updateSyncStatus(2, skysiteProjects.get(position1).getPINProjectID(), 1, 2, 2);

                            } else if (syncOption == 1) {
                                skysiteProjects.get(position1).setSelectiveSync(1);
                                skysiteProjects.get(position1).setisSynced(2);
                                projectHelper.updateSyncStatus(2, skysiteProjects.get(position1).getPINProjectID(), 1, 2, 2);
                            } else if (syncOption == 2) {
                                skysiteProjects.get(position1).setSelectiveSync(0);
                                skysiteProjects.get(position1).setisSynced(2);
                                projectHelper.updateSyncStatus(2, skysiteProjects.get(position1).getPINProjectID(), 0, 2, 2);
                            } else if (syncOption == 3) {
                                skysiteProjects.get(position1).setSelectiveSync(0);
                                skysiteProjects.get(position1).setisSynced(3);
                                projectHelper.updateSyncStatus(2, skysiteProjects.get(position1).getPINProjectID(), 0, 3, 2);
                            }

                            // Dialogs go through the interface when one was set, otherwise through
                            // the parent, which must then be a ProjectListContainerFragment or the
                            // cast fails.
                            if (progressDialogInterface != null) {
                                progressDialogInterface.dismissDialog();
                            } else {
                                ((ProjectListContainerFragment) getParentFragment()).dismissDialog();
                            }


                            // Marks the row as selected, keyed by its pin project id.
                            mAdapter.updateDocumentSelection(projectList, position1, true, skysiteProjects.get(position1).getPINProjectID().toString());
                            // Phones open the project in every case; tablets open it only when
                            // syncOption ended up as 1, 2 or 3.
                            if (!FrameworkUtil.isTablet(getActivity()) || (syncOption == 2 || syncOption == 3 || syncOption == 1)) {
                                // Passing true makes onProjectClick update the shared document,
                                // image and thumbnail sync statuses instead of the priority table.
                                onProjectClick(skysiteProjects.get(position1), position1, true);
                            }
                        }

                    }


                } else {

                    // Failure path: the running flag is cleared, a message shown and the dialog
                    // dismissed only while the project sync dialog is visible.
                    if (arcProjectSyncDialog != null && arcProjectSyncDialog.isShowing()) {
                        ProjectApplication.getInstance().setMetadataSyncRunning(false);
                        ProjectsUtils.showSnackMessage(getActivity(), "Unable to sync projects");
                        if (progressDialogInterface != null) {
                            progressDialogInterface.dismissDialog();
                        } else {
                            ((ProjectListContainerFragment) getParentFragment()).dismissDialog();
                        }
                    }

                    String position = findProjectPositionFromPinProjectId(intent.getLongExtra("com.mivavik.infolink.services.extra.PIN_PROJECT_ID", 0L));

                    if (position != null) {
                        int position2 = Integer.parseInt(position);
                        // Negative options keep their stored state; for other options the row is
                        // reset to unsynced, and the database either gets an in-process update
                        // (previously synced project) or a full reset to zeros.
                        if (!(syncOption == -2 || syncOption == -3 || syncOption == -1)) {

                            skysiteProjects.get(Integer.parseInt(position)).setSelectiveSync(0);
                            skysiteProjects.get(Integer.parseInt(position)).setisSynced(0);
                            if (isPreviouslySynced) {
                                isPreviouslySynced = false;
                                projectHelper.updateInProcess(2, skysiteProjects.get(position2).getPINProjectID(), 2);

                            } else {
                                projectHelper.updateSyncStatus(1, skysiteProjects.get(position2).getPINProjectID(), 0, 0, 0);
                            }
                        }

                        // Deselects the row in the adapter after a failed download.
                        mAdapter.updateDocumentSelection(projectList, position2, false, skysiteProjects.get(position2).getPINProjectID().toString());

                    }

                    if (arcProgressDialog != null)
                        arcProgressDialog.dismiss();


                }

                // Resets the option to the default after either outcome, so the next toggle starts
                // from 1.
                onSyncOptionClick(1);

            } else if (intent.getAction().equalsIgnoreCase("InfolinkDownloadUploadReceiver")) {

                // Progress is recomputed only when the map asks for a list refresh, JOBTYPE is 0
                // and JobStatus is 2 or 99.
                HashMap<String, Object> mapJobProgress = (HashMap<String, Object>) intent.getSerializableExtra("MAPJOBPROGRESS");
                if (mapJobProgress == null)
                    return;


                if (mapJobProgress.get("ProjectListRefresh") != null && mapJobProgress.get("ProjectListRefresh").toString().equalsIgnoreCase("true")) {
                    if ((int) mapJobProgress.get("JOBTYPE") == 0) {
                        int status = (int) mapJobProgress.get("JobStatus");
                        if (status == 2 || status == 99) {

                            String listPosition = findProjectPositionFromPinProjectId(Long.parseLong(mapJobProgress.get("PINProjectID").toString()));
                            if (listPosition != null) {
                                int position = Integer.parseInt(listPosition);

                                // Total and synced document counts for the row give the percentage
                                // through FrameworkUtil; the synced count is also stored on the
                                // row.
                                int syncedObjectCount = com.mivavik.skysite.activity.utils.Utils.getDocumentCount(skysiteProjects.get(position));
                                int syncedObjects = com.mivavik.skysite.activity.utils.Utils.getSyncDocumentCount(skysiteProjects.get(position));
                                int percentageProgress = FrameworkUtil.getProjectProgressPercentage(syncedObjectCount, syncedObjects);
                                // The progress update runs only while the parent is a
                                // ProjectListContainerFragment.
                                if (getParentFragment() != null && getParentFragment() instanceof ProjectListContainerFragment) {
                                    skysiteProjects.get(position).setSyncDocumentCount(syncedObjects);
                                    refreshProjectProgress(skysiteProjects.get(position), percentageProgress);
                                }
                            }
                        }

                    }
                }


            }

        }
    };

    /**
     * Posts adapter.updateUI after ProjectsAdapter.UI_UPDATE_DELAY on a Handler bound to the
     * calling thread's looper; called after an adapter is set, when scrolling becomes idle and
     * after a configuration change.
     */
    private void callUpdateUi() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.updateUI(projectList);
            }
        }, ProjectsAdapter.UI_UPDATE_DELAY);
    }

    /**
     * Linear search comparing ids as strings; returns the index as a string, or null when not
     * found. An id of 0, the default when the extra is missing, returns null without searching.
     * Example: with ids [5, 9] and 9 requested, it returns "1".
     */
    private String findProjectPositionFromPinProjectId(long PinProjectId) {
        if (PinProjectId != 0) {
            for (int i = 0; i < skysiteProjects.size(); i++) {
                if (skysiteProjects.get(i).getPINProjectID().toString().equalsIgnoreCase(String.valueOf(PinProjectId))) {
                    return String.valueOf(i);
                }
            }
        }
        return null;
    }

    /**
     * Replaces every row whose pin project id and user id both match the given project and redraws
     * that row.
     */
    public void refreshProject(SkysiteProjects modifiedProject) {
        for (int i = 0; i < skysiteProjects.size(); i++) {
            SkysiteProjects oldProject = skysiteProjects.get(i);
            if ((modifiedProject.getPINProjectID().equals(oldProject.getPINProjectID()) && modifiedProject.getPWUserID().equals(oldProject.getPWUserID()))) {
                skysiteProjects.set(i, modifiedProject);
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Pushes a new percentage to every row matching both ids; the adapter locates the view by the
     * pin id followed by "progressPercentage".
     */
    public void refreshProjectProgress(SkysiteProjects modifiedProject, int percentageProgress) {
        for (int i = 0; i < skysiteProjects.size(); i++) {
            SkysiteProjects oldProject = skysiteProjects.get(i);
            if ((modifiedProject.getPINProjectID().equals(oldProject.getPINProjectID()) && modifiedProject.getPWUserID().equals(oldProject.getPWUserID()))) {

                mAdapter.updateProgressPercentage(projectList, i, skysiteProjects.get(i).getPINProjectID() + "progressPercentage", percentageProgress);
            }
        }
    }

    /**
     * Reads only the first TaskResult. A first-time success dismisses the dialog and opens the
     * folder module; a later success with changesets opens the changeset dialog; an empty list or
     * a failure opens the folder module. Exceptions are printed and swallowed.
     */
    private void evaluteChangesetResponse(Collection resultArrayList, TaskResult taskResult) {

        TaskResult taskResultChangeset = (TaskResult) resultArrayList.iterator().next();

        try {
            List<Changeset> changesetList = new ArrayList<>();
            if (taskResultChangeset.isSuccess()) {

                if (taskResultChangeset.isFirstTime()) {
                    if (progressDialogInterface != null) {
                        progressDialogInterface.dismissDialog();
                    } else {
                        ((ProjectListContainerFragment) getParentFragment()).dismissDialog();
                    }
                    onLeftMenuClick();
                } else {
                    String lastSyncContext = taskResultChangeset.getLastSyncContext();
                    boolean isProject = taskResultChangeset.isProject();
                    List<Changeset> changesetArrayList = (List<Changeset>) taskResultChangeset.getData();
                    if (changesetArrayList != null && changesetArrayList.size() > 0) {
                        initializeChangesetDialog(changesetArrayList, lastSyncContext, isProject);
                    } else {
                        onLeftMenuClick();
                    }
                }
            } else {
                onLeftMenuClick();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }


    }

    private void initializeChangesetDialog(List<Changeset> changesetArrayList, String lastSyncContext, boolean isProject) {
        ChangesetHelper changesetHelper = new ChangesetHelper(getActivity());
        // Starts the changeset dialog flow for the current project id held by FrameworkUtil, using
        // the last sync context returned by the server.
        changesetHelper.initiateChangesetWithDialog(changesetArrayList, 2, lastSyncContext, isProject, -1, FrameworkUtil.getPINProjectId().intValue(), -1, true);
    }

    /**
     * Appends one page: a null placeholder row is added, the query runs with the given offset, the
     * results are appended and the placeholder is removed. isLoading stays false meanwhile so
     * scroll events do not start a second load.
     */
    private void loadMoreItems(int offset) {
        isLoading = false;
        int currentSize = skysiteProjects.size();
        // placeholder row shown while the next page loads
        skysiteProjects.add(currentSize, null);
        mAdapter.notifyItemInserted(skysiteProjects.size());
        // Same ordering as the first page: guest projects of this user in states 2, 3, -2 and -3
        // have tmpcol rewritten to 2 (for example -3 becomes -2 and then 2), unsynced ones keep 0,
        // so synced projects sort first and names sort case-insensitively within each group.
        String query = "SELECT * FROM (SELECT *, REPLACE(REPLACE(REPLACE(isSynced, 3, 2),-2,2),-3,2) " +
                "tmpcol FROM SkysiteProjects WHERE IsGuestProject = 1 and PWUserID = " + FrameworkUtil.getUserId()
                + " and isSynced in(2, 3,-2,-3)" +
                " ORDER BY ProjectName COLLATE NOCASE)a UNION ALL SELECT * FROM(SELECT *, REPLACE(isSynced, 0, 0)tmpcol FROM SkysiteProjects WHERE IsGuestProject = 1 " +
                "and PWUserID =" + FrameworkUtil.getUserId() + " and isSynced in(0)" +
                "ORDER BY ProjectName COLLATE NOCASE) b order by tmpcol desc, ProjectName COLLATE NOCASE LIMIT " + pageSize + " offset " + offset;
        List<SkysiteProjects> list = null;
        try {
            list = (List) SQLOperation.select(SkysiteProjects.class, query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int size = list.size();
        // Advances by a full page only when the page size divides the row count. Example with
        // pageSize 30: 30 rows move the offset from 30 to 60, while 12 rows set it to -1 and stop
        // further loading.
        this.offset = size % pageSize == 0 ? this.offset + pageSize : -1;
        skysiteProjects.addAll(list);
        // The placeholder is still at currentSize because the new rows were appended after it.
        skysiteProjects.remove(currentSize);
        mAdapter.notifyDataSetChanged();
        isLoading = true;
    }

    /**
     * Builds a new adapter because getInitialProjectListData replaced the list object, and toggles
     * the empty state on the row count.
     */
    private void setRecyclerAdapter() {

        mAdapter = new ProjectsAdapter(getActivity(), skysiteProjects, this, 2);
        projectList.setAdapter(mAdapter);
        callUpdateUi();
        rl_empty_state.setVisibility(skysiteProjects.size() == 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * Reloads from the first page: clears the old rows, resets paging, runs the grouped query at
     * offset 0 and installs a new adapter.
     */
    public void getInitialProjectListData() {

        // The old list is cleared and the old adapter notified first so it never shows stale rows
        // after the list reference is replaced.
        if (skysiteProjects != null && skysiteProjects.size() > 0) {
            skysiteProjects.clear();
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }

        offset = 0;
        isLoading = true;
        String query = "SELECT * FROM (SELECT *, REPLACE(REPLACE(REPLACE(isSynced, 3, 2),-2,2),-3,2) tmpcol " +
                "FROM SkysiteProjects WHERE IsGuestProject = 1 and PWUserID = " + FrameworkUtil.getUserId() + " and isSynced in" +
                "(2, 3,-2,-3) " +
                "ORDER BY ProjectName COLLATE NOCASE)a UNION ALL SELECT * FROM(SELECT *, REPLACE(isSynced, 0, 0)tmpcol FROM " +
                "SkysiteProjects WHERE IsGuestProject = 1 and PWUserID =" + FrameworkUtil.getUserId() + " and isSynced in(0)ORDER BY ProjectName COLLATE NOCASE) " +
                "b order by tmpcol desc, ProjectName COLLATE NOCASE LIMIT " + pageSize + " offset " + offset;
        try {
            skysiteProjects = (List) SQLOperation.select(SkysiteProjects.class, query);


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Empty result stops paging; otherwise a full first page allows the next one. Example with
        // pageSize 30: 30 rows give offset 30, 17 rows give -1.
        offset = skysiteProjects.isEmpty() ? -1
                : (skysiteProjects.size() % pageSize == 0 ? offset + pageSize : -1);
        setRecyclerAdapter();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_project_list_shared, container, false);
        // When the view is recreated the retained rows are cleared before reloading.
        if (skysiteProjects != null && mAdapter != null) {
            skysiteProjects.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Must run before getInitialProjectListData so the first query uses the resource page
        // size.
        this.pageSize = getResources().getInteger(R.integer.page_size_project_listing);
        arcProgressDialog = GetDialogObjectSingleTone.getInstance(getActivity()).getDialog();
        arcProjectSyncDialog = GetProjectSyncDialogObjectSingleTone.getInstance(getActivity()).getDialog();

        projectList = (RecyclerView) view.findViewById(R.id.projectList);
        rl_empty_state = view.findViewById(R.id.rl_empty_state);

        tv_retry = view.findViewById(R.id.tv_retry);
        tv_retry.setOnClickListener(this);

        projectList.setHasFixedSize(false);
        getInitialProjectListData();
        // Tablets get a grid with project_columns columns and half-size spacing, set the same way
        // in both orientations; phones get a linear list with top, left and right spacing.
        if (FrameworkUtil.isTablet(getActivity())) {
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.view_size_9);
            projectList.addItemDecoration(new SpacesItemDecoration(spacingInPixels / 2));

            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                layoutManagerGrid = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.project_columns));
                projectList.setLayoutManager(layoutManagerGrid);


            } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                layoutManagerGrid = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.project_columns));
                projectList.setLayoutManager(layoutManagerGrid);
            }
        } else {

            projectList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {

                    outRect.top = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                }
            });
            layoutManagerList = new LinearLayoutManager(getContext());
            projectList.setLayoutManager(layoutManagerList);
        }

        // A fresh adapter over the list just loaded replaces the one set by
        // getInitialProjectListData, now that the layout manager is attached.
        mAdapter = new ProjectsAdapter(getActivity(), skysiteProjects, this, 2);

        projectList.setAdapter(mAdapter);
        if (skysiteProjects.size() == 0) {
            rl_empty_state.setVisibility(View.VISIBLE);
        } else {
            rl_empty_state.setVisibility(View.GONE);
        }

        // The layout manager is chosen from the fields at each event, so the managers rebuilt in
        // onConfigurationChanged are picked up without re-adding the listener.
        projectList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastPosition = FrameworkUtil.isTablet(getActivity()) ? layoutManagerGrid.findLastVisibleItemPosition() : layoutManagerList.findLastVisibleItemPosition();
                int visibleItemCount = FrameworkUtil.isTablet(getActivity()) ? layoutManagerGrid.getChildCount() : layoutManagerList.getChildCount();
                int totalItemCount = FrameworkUtil.isTablet(getActivity()) ? layoutManagerGrid.getItemCount() : layoutManagerList.getItemCount();
                int firstVisibleItemPosition = FrameworkUtil.isTablet(getActivity()) ? layoutManagerGrid.findFirstVisibleItemPosition() : layoutManagerList.findFirstVisibleItemPosition();
                scrollState = newState;
                if (scrollState == 0) {

                    callUpdateUi();

                }
                // load the next page once the end of the list is visible
                if (isLoading && offset != -1 && (visibleItemCount + firstVisibleItemPosition >= totalItemCount) && (firstVisibleItemPosition >= 0)) {
                    loadMoreItems(offset);
                }
            }
        });

        // Created here; other callbacks create it lazily when it is still null.
        projectHelper = new ProjectHelper(getActivity());
        return view;
    }

    @Override
    public void onProjectClick(SkysiteProjects projects, int position, boolean changeIsSynced) {
        FrameworkUtil.saveParam("PINProjectID", projects.getPINProjectID(), "AppCredPref", Context.MODE_PRIVATE, getActivity());
        FrameworkUtil.saveParam("PinProjectName", projects.getProjectName(), "AppCredPref", Context.MODE_PRIVATE, getActivity());
        FrameworkUtil.saveParam("ProjectName", projects.getProjectName(), "AppCredPref", Context.MODE_PRIVATE, getContext());
        FrameworkUtil.saveParam("ProjectRoleId", projects.getUserRoleID(), "AppCredPref", Context.MODE_PRIVATE, getActivity());
        // A normal open of a synced project may start recovery sync in ProjectsMainActivity and
        // records a priority row; an open following a successful download updates the shared sync
        // statuses instead.
        if (!changeIsSynced) {
            if (projects.getisSynced() > 0) {
                if (projects.getisSynced() > 0 && projects.getRecoveryStatus() == Enums.RecoveryStatus.IN_PROCESS.getCode()) {
                    ((ProjectsMainActivity) getActivity()).onProjectRecoverySync(projects, position, true);
                }

                ProjectsUtils.insertIntoPriorityTable(projects.getPINProjectID(), projects.getisSynced(), PriorityTableEnum.ActiveModule.FolderFile);


            }
        } else {
            projectHelper.updateSharedProjectDocumentSyncStatus(projects.getPINProjectID());
            projectHelper.updateSharedProjectImageSyncStatus(projects.getPINProjectID());
            projectHelper.updateSharedProjectDocumentThumbnailSyncStatus(projects.getPINProjectID());
            projectHelper.updateSharedProjectImageThumbnailSyncStatus(projects.getPINProjectID());
        }

        // Values are read from the database, not from the row object, so changes written earlier
        // in this call are taken into account.
        int selectiveSync = SQLOperation.columnValue("SELECT SelectiveSync FROM SkysiteProjects WHERE PINProjectID =" + projects.getPINProjectID() + " AND PWUserID =" + FrameworkUtil.getUserId());
        int syncStatus = SQLOperation.columnValue("SELECT isSynced FROM SkysiteProjects WHERE PINProjectID =" + projects.getPINProjectID() + " AND PWUserID =" + FrameworkUtil.getUserId());
        if (projectHelper == null) {
            projectHelper = new ProjectHelper(getActivity());
        }

        syncOption = FrameworkUtil.getSyncOption(selectiveSync, syncStatus);
        // Negative options show both progress dialogs and hand the project to
        // freshCallAfterMigration instead of fetching changesets.
        if (syncOption == -2 || syncOption == -3 || syncOption == -1) {

            projectHelper.showProgressDialog(arcProgressDialog);
            if (progressDialogInterface != null) {
                progressDialogInterface.showDialog();
            } else {
                ((ProjectListContainerFragment) getParentFragment()).showDialog();
            }

            projectHelper.freshCallAfterMigration(getActivity(), syncOption, projects.getPINProjectID());
        } else {

            // Changesets are fetched only when neither a recovery sync nor a settings-driven
            // recovery is in progress.
            if (!MetadataDownloaderService.isRecoverySync() && !ProjectApplication.getInstance().isRecoveryFromSettings()) {
                callChangeSet();
                ProjectApplication.getInstance().setRecoveryFromSettings(false);
            }
        }
    }

    /**
     * An empty last sync context on the current project selects a full fetch; the progress-dialog
     * state is passed on so the task does not show a second progress bar.
     */
    public void callChangeSet() {

        boolean isSyncTokenEmpty = TextUtils.isEmpty(ChangesetUtils.getSkysiteProject().getLastSyncContext());
        callChangeset(isSyncTokenEmpty, arcProgressDialog.isShowing());
    }

    public void callChangeset(boolean isSyncTokenEmpty, boolean isShowing) {

        // Keys 1 to 3 carry the project id from preferences, the service type (0 for a full fetch,
        // 31 otherwise) and a flag (0 for a full fetch, 1 otherwise).
        HashMap<Integer, Object> arguments = new HashMap<>();
        int serviceType;

        if (isSyncTokenEmpty) {
            arguments.put(1, FrameworkUtil.getPrefLong("PINProjectID", getActivity()));
            arguments.put(2, 0);
            arguments.put(3, 0);

        } else {
            serviceType = 31;
            arguments.put(1, FrameworkUtil.getPrefLong("PINProjectID", getActivity()));
            arguments.put(2, serviceType);

            arguments.put(3, 1);
        }


        // The task gets ChangesetHelper, the method name fetchChangesetFromServer and this
        // fragment as callback; onResult matches its result by the Changeset module code given
        // here.
        ArcBaseAsyncTask task = new ArcBaseAsyncTask(TaskResult.class, new ChangesetHelper(getActivity()), this, new HashMap<>(), "fetchChangesetFromServer", Enums.ProjectModuleType.Changeset.getCode());
        task.setContext(getContext());
        task.setShowProgressBar(!isShowing);
        task.execute(new HashMap[]{arguments});

    }

    @Override
    public void onItemToggleClick(long pinProjectId, int position, boolean syncSwitchValue, boolean isPreviouslySynced, int syncOption, Long shareAccessType) {
        this.isPreviouslySynced = isPreviouslySynced;
        if (syncSwitchValue) {
            clickedItemPosition = position;

            if (NetworkMonitor.isNetworkUsable()) {

                if (shareAccessType == Enums.ShareAccessType.Folder.getCode()) {
                    syncOption = 1;
                }

                // App-wide flag that blocks a second sync task while one is pending; it is set
                // before the task starts on the thread pool.
                if (!ProjectApplication.getInstance().isMultipleClickFlag()) {
                    ProjectApplication.getInstance().setMultipleClickFlag(true);
                    new ProjectDetailAndSyncProjectAsync(getActivity(), this, position, skysiteProjects.get(position)
                            , syncOption, pinProjectId, this, ProjectApplication.getInstance()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

            } else {

                // Offline, the row is redrawn from its model so the switch returns to its previous
                // state.
                mAdapter.notifyItemChanged(position);
                Toast.makeText(getActivity(), "Network Error: Please check your connection or Sync setting under My Profile section and try again", Toast.LENGTH_SHORT).show();

            }
        } else {

            try {

                FragmentManager fm = getFragmentManager();
                // Switching off asks for confirmation; the dialog is shown only when none tagged
                // UnSyncDialog exists, and any exception is logged.
                DialogFragment dialogFragment = UnSyncConfirmDialog.getInstance(skysiteProjects.get(position), pinProjectId, position, this);
                dialogFragment.setCancelable(false);
                if (fm.findFragmentByTag("UnSyncDialog") == null)
                    dialogFragment.show(fm, "UnSyncDialog");
                mAdapter.notifyItemChanged(position);
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }

        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



    @Override
    public void onProjectDelete(long pinProjectId, int position) {
        skysiteProjects.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelButtonClick(int position) {

        isPreviouslySynced = false;
        if (skysiteProjects.get(position).getisSynced() == 0) {
            syncOption = 1;
            mAdapter.updateDocumentSelection(projectList, position, false, skysiteProjects.get(position).getPINProjectID().toString());
        }
    }

    @Override
    public void onSyncButtonClick(long pinProjectId) {


        if (projectHelper == null)
            projectHelper = new ProjectHelper(getActivity());

        if (progressDialogInterface != null) {
            progressDialogInterface.showDialog();
        } else {
            ((ProjectListContainerFragment) getParentFragment()).showDialog();
        }


        clickedProjectPinProjectId = pinProjectId;
        projectHelper.updateSelectiveSunc(syncOption, pinProjectId);

        FrameworkUtil.saveParam("SyncOption", syncOption, "AppCredPref", Context.MODE_PRIVATE, getContext());
        FrameworkUtil.saveParam("PINProjectID", Long.valueOf(pinProjectId), "AppCredPref", Context.MODE_PRIVATE, getActivity());

        HashMap<Integer, SkysiteProjects> skysiteProjectsModel = mAdapter.getProjectAndPosition(pinProjectId);


        // Position is the first key of the map the adapter returns for this pin project id.
        int position = (int) skysiteProjectsModel.keySet().toArray()[0];
        // This local variable shadows the list field of the same name for the rest of the method.
        SkysiteProjects skysiteProjects = skysiteProjectsModel.get(position);

        switch (com.mivavik.skysite.activity.utils.Utils.getProjectSyncType(skysiteProjects)) {

            case 1:

                // Type 1: the option is written straight to the project and the project opened
                // without migration.
                skysiteProjects.setisSynced(syncOption);
                skysiteProjects.setSelectiveSync(0);
                JobOperationSQL.updateProjectSyncType(skysiteProjects);
                onProjectClick(skysiteProjects, position, false);

                break;

            case 0:
                projectHelper.freshCallAfterMigration(getActivity(), syncOption, pinProjectId);
                break;
            default:


                // Options 1 and 2 go through freshCallAfterMigration, marking the project in
                // process first when it was synced before; other options are applied directly as
                // in type 1.
                if (syncOption == 2 || syncOption == 1) {
                    if (isPreviouslySynced) {
                        projectHelper.updateInProcess(2, pinProjectId, 1);
                    }
                    projectHelper.freshCallAfterMigration(getActivity(), syncOption, pinProjectId);
                } else {
                    skysiteProjects.setisSynced(syncOption);
                    skysiteProjects.setSelectiveSync(0);
                    JobOperationSQL.updateProjectSyncType(skysiteProjects);
                    onProjectClick(skysiteProjects, position, false);
                }

        }


    }


    @Override
    public void onSyncOptionClick(int mSyncOption) {
        this.syncOption = mSyncOption;

    }

    public void refresh() {
    }

    public void refresh_adapter() {
        // Reloads the list from the first page.
        getInitialProjectListData();
    }

    @Override
    public void onUnFavourite() {
        ((ProjectListContainerFragment) getParentFragment()).notifyOnUnFavourite();
    }


    @Override
    public void onUnSyncConfirm(SkysiteProjects skysiteProjects, long pinProjectId, int position) {
        syncOption = 1;
        skysiteProjects.setSelectiveSync(0);
        skysiteProjects.setisSynced(0);
        mAdapter.notifyItemChanged(position);
        getInitialProjectListData();
        if (getParentFragment() != null && getParentFragment() instanceof ProjectListContainerFragment) {
            ((ProjectListContainerFragment) getParentFragment()).refreshProjectAcrossAll(skysiteProjects);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            if (ProjectApplication.getInstance().isBroadcastAlreadyRegisteredOnShared())
                return;
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.mivavik.infolink.services.action.ACTION_DOWNLOAD_METADATA");
            filter.addAction("InfolinkDownloadUploadReceiver");
            LocalBroadcastManager.getInstance(NetworkMonitor.getContext()).registerReceiver(projectInfoUpdateReceiverShared, filter);
            ProjectApplication.getInstance().setBroadcastAlreadyRegisteredOnShared(true);
        } else {

            LocalBroadcastManager.getInstance(NetworkMonitor.getContext()).unregisterReceiver(projectInfoUpdateReceiverShared);
            ProjectApplication.getInstance().setBroadcastAlreadyRegisteredOnShared(false);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ProjectApplication.getInstance().setBroadcastAlreadyRegisteredOnShared(false);
        // LocalBroadcastManager keeps one instance per application context, so this unregisters
        // from the same manager used in setUserVisibleHint.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(projectInfoUpdateReceiverShared);

    }

    /**
     * When set, progress dialogs are shown and dismissed through this interface instead of through
     * the parent fragment.
     */
    public void setProgressDialogInterface(ProgressDialogInterface progressDialogInterface) {
        this.progressDialogInterface = progressDialogInterface;
    }

    public void notifyAdapterAfterRecovery() {
        // Redraws every row after a recovery elsewhere changed project state.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Retry is delegated to the parent via the listener obtained in onAttach.
        if (v.getId() == R.id.tv_retry) {
            fragmentCommunicationListner.onRetryCall();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (FrameworkUtil.isTablet(getActivity())) {

            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

                layoutManagerGrid = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.project_columns));
                projectList.setLayoutManager(layoutManagerGrid);


            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                layoutManagerGrid = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.project_columns));
                projectList.setLayoutManager(layoutManagerGrid);
            }
        } else {
            layoutManagerList = new LinearLayoutManager(getContext());
            projectList.setLayoutManager(layoutManagerList);
        }

        callUpdateUi();

    }

    /**
     * Downloads project settings on NetworkMonitor's executor; its result reaches onResult under
     * requestProjectSettingsCode, which then starts the changeset fetch.
     */
    public void getProjectSettings(boolean isShowing) {

        HashMap<String, Object> arguments = new HashMap<>();
        arguments.put("1", getActivity());
        ArcBaseAsyncTask task = new ArcBaseAsyncTask<>(Object.class, new ChangesetHelper(getActivity()), this, new HashMap<>(), "downloadProjectSettingList", requestProjectSettingsCode);
        task.setContext(getActivity());
        task.setShowProgressBar(!isShowing);
        task.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), new HashMap[]{arguments});

    }

    public void onLeftMenuClick() {

        ((ProjectsMainActivity) getActivity()).onLeftMenuItemClick(ProjectModuleType.FOLDER);
    }

    @Override
    public void onResult(Collection resultArrayList, int responseCode) {

        List<TaskResult> taskResultList = (List<TaskResult>) Arrays.asList(resultArrayList).get(0);
        if (responseCode == Enums.ProjectModuleType.Changeset.getCode()) {
            TaskResult taskResult = (TaskResult) resultArrayList.iterator().next();
            if (!taskResult.isFirstTime()) {
                if (progressDialogInterface != null) {
                    progressDialogInterface.dismissDialog();
                } else {
                    ((ProjectListContainerFragment) getParentFragment()).dismissDialog();
                }

            }
            evaluteChangesetResponse(resultArrayList, taskResult);
        } else if (responseCode == requestProjectSettingsCode) {
            callChangeSet();
        } else {
            onLeftMenuClick();
        }


    }

}
