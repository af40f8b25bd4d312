/*
 * Shows a paged list of project mail items in a RecyclerView and reloads or extends it from an
 * asynchronous data task. onCreateView inflates the layout, then onActivityCreated binds the
 * views, builds the adapter over outlookMasterList and requests the first page. fetchRFIListFromDb
 * sends module type, offset, sort order, search text and page size to the task. onResult routes
 * the reply by fetch type: a first fetch replaces the list contents and a next fetch appends to
 * them. After each change the empty-state layout is shown when the list holds no rows.
 */
package com.mivavik.projectmanagement.outlook;

import network.NetworkMonitor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivavik.businessobject.models.outlook.OutlookMaster;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.utils.Enums;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.TaskResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ProjectMailsFragments extends Fragment implements Callback<TaskResult>, SwipeRefreshLayout.OnRefreshListener {

    private OutlookCallback outlookCallback;
    private RelativeLayout rlEmptyState;
    private RecyclerView rv_project_mail;
    /**
     * Rows asked for per request; when a full page arrives, the next NEXT_TIME offset moves on by
     * this amount.
     */
    private final int pageSize = 10;
    /**
     * Not a running cursor: fetchRFIListFromDb recomputes it from the list size on every call.
     */
    private int offset = 0;
    private Enums.SortedBy sortedBy = Enums.SortedBy.DEFAULT;
    public SwipeRefreshLayout swipeRefreshLayout;
    private String searchString = "";
    private OutlookAdapter outlookAdapter;
    /**
     * The list object handed to the adapter in initAdapter; both fetch paths and the empty-state
     * check work on this same instance.
     */
    private List<OutlookMaster> outlookMasterList = new ArrayList<>();
    /**
     * While true, a swipe refresh is forwarded to outlookCallback; while false, the pull only
     * clears the spinner.
     */
    public boolean isBlocked = true;

    /**
     * Takes the data of the first TaskResult as the new page and clears and refills
     * outlookMasterList in place, so the adapter keeps the list object it was given. An empty
     * result makes get(0) throw; the catch prints it and leaves the rows, adapter and empty state
     * as they were.
     */
    private void fetchFirstTime(Collection<?> result) {
        try {
            List<TaskResult> taskResult = new ArrayList<>((Collection<? extends TaskResult>) result);
            List<OutlookMaster> outlookMasterListLocal = (List<OutlookMaster>) taskResult.get(0).getData();
            outlookMasterList.clear();
            outlookMasterList.addAll(outlookMasterListLocal);
            outlookAdapter.notifyDataSetChanged();
            showHideEmptyMessage();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Appends a further page, then notifies the adapter and updates the empty state.
     */
    private void fetchMore(Collection<?> result) {
        try {
            List<TaskResult> rfqTaskResult = new ArrayList<>();
            rfqTaskResult = new ArrayList<>((Collection<? extends TaskResult>) result);
            // As in fetchFirstTime, only the first TaskResult is read, and an empty or unreadable
            // result leaves the rows already shown.
            List<OutlookMaster> outlookMasterList1 = (List<OutlookMaster>) rfqTaskResult.get(0).getData();
            outlookMasterList.addAll(outlookMasterList1);
            outlookAdapter.notifyDataSetChanged();
            showHideEmptyMessage();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Needs rv_project_mail from initView. The parent fragment is cast to
     * OutlookAdapter.OnEmailItemClickListener, so the host parent must implement it or the cast
     * throws ClassCastException.
     */
    private void initAdapter() {
        outlookAdapter = new OutlookAdapter(getActivity(), outlookMasterList,
                (OutlookAdapter.OnEmailItemClickListener) getParentFragment(),
                false);
        rv_project_mail.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_project_mail.setAdapter(outlookAdapter);
    }

    /**
     * Uses getView(), so it only works after onCreateView has returned the layout;
     * onActivityCreated calls it first for that reason.
     */
    private void initView() {
        rv_project_mail = getView().findViewById(R.id.rv_project_mail);
        rlEmptyState = getView().findViewById(R.id.rl_empty_state);
        swipeRefreshLayout = getView().findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void showHideEmptyMessage() {
        // GONE rather than INVISIBLE, so the hidden empty-state layout takes no space.
        rlEmptyState.setVisibility(outlookMasterList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Needs outlookAdapter from initAdapter; the adapter does the deletion, then the empty state
     * is checked again against outlookMasterList.
     */
    public void deleteAndRefresh() {
        outlookAdapter.deleteAndRefresh();
        showHideEmptyMessage();
    }

    /**
     * FIRST_TIME requests start at offset 0; NEXT_TIME requests start after the rows already
     * in the list.
     */
    public void fetchRFIListFromDb(int dataFetchType, Enums.SortedBy sortedBy, String searchString) {
        try {
            // keys: 1 module type, 2 offset, 3 sort order, 4 search text, 5 page size
            HashMap<Object, Object> requestData = new HashMap<>();
            // With 23 rows loaded, a NEXT_TIME call asks for rows from offset 23 and a FIRST_TIME
            // call from 0; any other code also gets 0.
            offset = dataFetchType == Enums.DataFetchType.NEXT_TIME.getCode() ? outlookMasterList.size() : 0;
            requestData.put(1, Enums.OutlookModuleType.ProjectEmails);
            requestData.put(2, offset);
            requestData.put(3, sortedBy);
            requestData.put(4, searchString);
            requestData.put(5, pageSize);
            // The request map goes to executeOnExecutor while the constructor gets an empty map;
            // dataFetchType is passed as the task's code, the value onResult compares against
            // FIRST_TIME and NEXT_TIME.
            ArcBaseAsyncTask<TaskResult> rfiTaskMetaData
                    = new ArcBaseAsyncTask<>(TaskResult.class, new OutlookDataHelper(), this, new HashMap<Object, Object>(),
                    "fetchOutlookData", dataFetchType);
            rfiTaskMetaData.setContext(getActivity());
            rfiTaskMetaData.setShowProgressBar(false);
            // Runs on the executor that NetworkMonitor supplies; a failure while building or
            // starting the task is printed and no fetch happens.
            rfiTaskMetaData.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), requestData);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public ArrayList<OutlookMaster> getReadyToDeleteList() {
        return outlookAdapter.getReadyToDeleteList();
    }

    /**
     * Must be set before a swipe refresh while isBlocked is true, since onRefresh calls it without
     * a null check.
     */
    public void initOutlookCallback(OutlookCallback outlookCallback) {
        this.outlookCallback = outlookCallback;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: views first, then the adapter that needs rv_project_mail, then the first
        // fetch whose reply notifies that adapter.
        initView();
        initAdapter();
        fetchRFIListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, searchString);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_project_mails,
                container,
                false);
        return view;
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared at once on every pull; any reload is left to outlookCallback
        // rather than done here.
        if (isBlocked) {
            outlookCallback.onRefresh();
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResult(Collection<?> result, int fetchType) {
        try {
            // Codes other than FIRST_TIME and NEXT_TIME are ignored.
            if (fetchType == Enums.DataFetchType.FIRST_TIME.getCode()) {
                fetchFirstTime(result);
            } else if (fetchType == Enums.DataFetchType.NEXT_TIME.getCode()) {
                fetchMore(result);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Uses the fields sortedBy and searchString, not the arguments last passed to
     * fetchRFIListFromDb.
     */
    public void refreshList() {
        fetchRFIListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, searchString);
    }

    /**
     * Same pattern as deleteAndRefresh: the adapter changes its data, then the empty state is
     * checked again.
     */
    public void resetAdapter() {
        outlookAdapter.resetAdapter();
        showHideEmptyMessage();
    }
}
