/*
 * Shows a paged list of the user's Outlook emails in a RecyclerView, loading pages in the
 * background and merging them into one list that it shares with OutlookAdapter. A first load or a
 * refresh replaces the list from offset zero. A next-page load appends, starting at an offset
 * equal to the rows already held. The fetch type is passed as the task id, and onResult uses it to
 * choose between replacing and appending. Selection and deletion state live in the adapter, so the
 * fragment only forwards those calls and toggles the empty-state view.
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

public class MyEmailsFragment extends Fragment implements Callback<TaskResult>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Rows requested per load; a NEXT_TIME fetch starts where the loaded rows end.
     */
    private final int pageSize = 10;
    /**
     * The adapter holds this same list as its data, so it is only changed in place and never
     * reassigned.
     */
    private List<OutlookMaster> outlookMasterList = new ArrayList<>();
    private RecyclerView rv_my_email;
    private OutlookAdapter outlookAdapter;
    private RelativeLayout rlEmptyState;
    public SwipeRefreshLayout swipeRefreshLayout;
    private int offset = 0;
    private Enums.SortedBy sortedBy = Enums.SortedBy.DEFAULT;
    private String searchString = "";
    /**
     * Public flag checked by onRefresh; while it is true, a pull-to-refresh is forwarded to
     * outlookCallback.
     */
    public boolean isBlocked = true;
    private OutlookCallback outlookCallback;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initAdapter();
        fetchMyEmailListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, searchString);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_emails, container, false);
    }

    /**
     * Appends the next page but, unlike the first load, does not update the empty-state view. The
     * result's first element must be a TaskResult whose data is a list of OutlookMaster; any cast
     * or index failure is only printed.
     */
    private void fetchMore(Collection<?> result) {
        try {
            List<Object> objectList = new ArrayList<>(result);
            List<OutlookMaster> newList = new ArrayList<>();
            TaskResult taskResult = (TaskResult) objectList.get(0);
            newList = (List<OutlookMaster>) taskResult.getData();
            outlookMasterList.addAll(newList);
            outlookAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole list in place, then shows the empty-state view only if no rows came back.
     */
    private void fetchFirstTime(Collection<?> result) {
        try {
            List<Object> objectList = new ArrayList<>(result);
            TaskResult taskResult = (TaskResult) objectList.get(0);
            List<OutlookMaster> newList = (List<OutlookMaster>) taskResult.getData();
            outlookMasterList.clear();
            outlookMasterList.addAll(newList);
            outlookAdapter.notifyDataSetChanged();
            showHideEmptyMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        // The parent fragment must implement the click listener or this cast fails. The false
        // argument marks a non-search list, so long-press selection can be enabled.
        OutlookAdapter.OnEmailItemClickListener listener = (OutlookAdapter.OnEmailItemClickListener) getParentFragment();
        outlookAdapter = new OutlookAdapter(getActivity(), outlookMasterList, listener, false);
        rv_my_email.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_my_email.setAdapter(outlookAdapter);
    }

    private void initView() {
        rv_my_email = getView().findViewById(R.id.rv_my_email);
        rlEmptyState = getView().findViewById(R.id.rl_empty_state);
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void showHideEmptyMessage() {
        rlEmptyState.setVisibility((outlookMasterList.size() == 0) ? View.VISIBLE : View.GONE);
    }

    public void deleteAndRefresh() {
        outlookAdapter.deleteAndRefresh();
        showHideEmptyMessage();
    }

    /**
     * The sortedBy and searchString parameters are used only for this request and are not stored,
     * so refreshList passes the fields, which this class never changes.
     */
    public void fetchMyEmailListFromDb(int sqlType, Enums.SortedBy sortedBy, String searchString) {
        try {
            // keys: 1 module type, 2 offset, 3 sort order, 4 search text, 5 page size
            HashMap<Object, Object> inMap = new HashMap<>();
            inMap.put(1, Enums.OutlookModuleType.MyEmails);
            // The next-page offset equals the rows already loaded: with 20 rows held and a page
            // size of 10, the request covers rows 20 to 29. Every other fetch type starts at 0.
            offset = (sqlType == Enums.DataFetchType.NEXT_TIME.getCode()) ? outlookMasterList.size() : 0;
            inMap.put(2, offset);
            inMap.put(3, sortedBy);
            inMap.put(4, searchString);
            inMap.put(5, pageSize);

            ArcBaseAsyncTask arcBaseAsyncTask = null;
            // sqlType doubles as the task id that comes back in onResult. The request parameters
            // go to executeOnExecutor below, not into this constructor's map.
            arcBaseAsyncTask = new ArcBaseAsyncTask(TaskResult.class, new OutlookDataHelper(), this, new HashMap<Object, Object>(), "fetchOutlookData", sqlType);
            arcBaseAsyncTask.setContext(getActivity());
            arcBaseAsyncTask.setShowProgressBar(false);
            arcBaseAsyncTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), new HashMap[]{inMap});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the adapter's selection list itself, so later selection changes show through it.
     */
    public ArrayList<OutlookMaster> getReadyToDeleteList() {
        return outlookAdapter.getReadyToDeleteList();
    }

    public void initOutlookCallback(OutlookCallback callback) {
        this.outlookCallback = callback;
    }

    @Override
    public void onRefresh() {
        if (isBlocked) {
            outlookCallback.onRefresh();
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResult(Collection<?> result, int taskId) {
        try {
            if (taskId == Enums.DataFetchType.FIRST_TIME.getCode()) {
                fetchFirstTime(result);
            } else if (taskId == Enums.DataFetchType.NEXT_TIME.getCode()) {
                fetchMore(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshList() {
        fetchMyEmailListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, searchString);
    }

    public void resetAdapter() {
        outlookAdapter.resetAdapter();
        showHideEmptyMessage();
    }
}
