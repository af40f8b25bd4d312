/*
 * Shows the current user's punch items in a paged RecyclerView, loading each page through an async
 * task and appending more as the user scrolls to the end. fetchPunchListFromDb packs offset, sort
 * order, search text and page size into a parameter map and starts the task. onResult routes the
 * reply by task id: fetchFirstTime replaces the list and adapter, and fetchMore appends to them.
 * The fields offset, prevCount and canLoadMore link loadMoreData to fetchMore, while refresh,
 * search and sort reset them and reload from offset 0. The parent fragment is cast to
 * PunchListContainerFragment for the search banner, sort order, item clicks and dialog state, so
 * this fragment must be hosted inside one.
 */
package com.mivavik.skysite.activity.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.PunchRfiSubmittalDataHandler;
import com.mivavik.projectmanagement.TaskResult;
import com.mivavik.projectmanagement.dialogfragment.PunchRFISubmittalDialogFragment;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.adapter.PunchAdapter;

import skeleton.SkeletonLoader;
import skeleton.SkeletonScreen;

import network.NetworkMonitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import android.util.Log;

public class MyPunchListFragment extends Fragment implements View.OnClickListener, Callback<TaskResult> {

    private static final String TAG = MyPunchListFragment.class.getSimpleName();
    /**
     * Sent to the task as the page size, and used as the skeleton row count when the adapter holds
     * no items.
     */
    private final int pageSize = 10;
    PunchAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    boolean isLoading = true;
    private RecyclerView recyclerViewPunchList;
    private List<PunchMaster> punchMasterList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private boolean isRefreshCalled;
    private Enums.SortedBy sortedBy = Enums.SortedBy.DESC;
    /**
     * Index of the first row to request; loadMoreData sets it to the number of items already
     * shown, and every full reload sets it back to 0.
     */
    private int offset = 0;
    private CardView cardCreatePunch;
    private RelativeLayout rlNoPunch;
    /**
     * Gates scroll-triggered paging. It is cleared before each next-page request and set again
     * only when fetchMore finds the list has grown, so an empty page stops further paging.
     */
    private boolean canLoadMore, isSearch = false;
    private SwipeRefreshLayout swipeContainer;
    private SkeletonScreen skeletonScreen;
    /**
     * True while a swipe refresh is pending. It blocks a second refresh and tells fetchFirstTime
     * to stop the spinner.
     */
    private boolean pull_to_refresh=false;
    private String searchString = "";
    /**
     * Item count recorded just before a next-page request; fetchMore compares against it to tell
     * whether the page added anything.
     */
    private int prevCount;



    public MyPunchListFragment() {
        // Required empty public constructor
    }




    /**
     * Expects the first element of result to be a TaskResult whose data is a list of PunchMaster.
     * A new adapter is built on every first-time load, with the parent fragment cast as the item
     * click listener. An empty list shows the no-punch layout, but the swipe container stays
     * visible either way so pull-to-refresh still works.
     */
    private void fetchFirstTime(Collection<?> result) {
        try {
            if(pull_to_refresh) {
                pull_to_refresh = false;
                swipeContainer.setRefreshing(false);
            }
            // The collection is copied into a list only to reach element 0; an empty result throws
            // here and is caught and printed.
            ArrayList dataAnotherArray = new ArrayList<>(result);
            TaskResult taskResult = (TaskResult) dataAnotherArray.get(0);
            punchMasterList = (List<PunchMaster>) taskResult.getData();

            mAdapter = new PunchAdapter(getActivity(), punchMasterList, (PunchAdapter.OnPunchItemClickListener) getParentFragment(), Enums.PunchListMode.My_Punch);
            recyclerViewPunchList.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            if(punchMasterList.size() > 0){
                rlNoPunch.setVisibility(View.GONE);
                swipeContainer.setVisibility(View.VISIBLE);
                showSearchResult(isSearch);
            }else{
                rlNoPunch.setVisibility(View.VISIBLE);
                swipeContainer.setVisibility(View.VISIBLE);
                showSearchResult(isSearch);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Appends the next page, then re-enables paging only if the adapter's count now exceeds
     * prevCount. For example, with prevCount 10, a page of 10 gives 20 > 10 and paging continues,
     * while a page of 0 gives 10, which is not greater, and paging stops.
     */
    private void fetchMore(Collection<?> result) {
        try {
            ArrayList dataAnotherArray = new ArrayList<>();
            isLoading = false;
            dataAnotherArray = new ArrayList<>(result);
            TaskResult taskResult = (TaskResult) dataAnotherArray.get(0);
            List<PunchMaster> punchMasterResponseList = (List<PunchMaster>) taskResult.getData();
            punchMasterList.addAll(punchMasterResponseList);
            mAdapter.notifyDataSetChanged();
            showSearchResult(isSearch);
            isLoading = true;
            canLoadMore = mAdapter.getItemCount() > prevCount ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the views that the rest of the class uses and hides the parent's search banner each
     * time the view is created.
     */
    private void initID(View view) {
        swipeContainer = view.findViewById(R.id.swipeRefreshLayout);
        recyclerViewPunchList = view.findViewById(R.id.my_punch_list);
        rlNoPunch = view.findViewById(R.id.no_my_punch);
        cardCreatePunch = view.findViewById(R.id.cardCreateMyPunch);
        ((PunchListContainerFragment) getParentFragment()).hideSearchResult();

    }

    /**
     * Resets the paging state and issues the first-time fetch, then sets up layout, spacing,
     * scroll paging and swipe refresh on the same RecyclerView.
     */
    private void initView(View view) {

        fragmentManager = getActivity().getSupportFragmentManager();
        punchMasterList = new ArrayList<>();
        offset = 0;
        isRefreshCalled = false;
        isLoading = true;
        isSearch = false;
        fetchPunchListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, searchString);

             /* Initializing the linear layout manager */
        recyclerViewPunchList.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerViewPunchList.setLayoutManager(mLayoutManager);

        // Each item gets view_size_9 spacing on its top, left and right, and both branches set the
        // same offsets.
        if (FrameworkUtil.isTablet(getActivity()))
            recyclerViewPunchList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                }
            });
        else
            recyclerViewPunchList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                }
            });

        // Allows the first scroll to the end of the list to request a page.
        resetPaginationLoading();

        recyclerViewPunchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.d(TAG,"Dragging");


                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.d(TAG,"Idle");
                        // Load the next page once the last item is visible.
                        if ( (mLayoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) && canLoadMore) {
                            // Cleared before the request, so further idle events while the page is
                            // in flight do not request the same offset again.
                            canLoadMore = false;
                            Log.d(TAG,"Load more punch");
                            loadMoreData();
                        }
                        break;
                }
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The refresh itself goes through the activity, which is given the current sort
                // order. This fragment only stops the spinner, marks a refresh as pending and
                // resets the paging state; without a network it shows a toast instead.
                if (NetworkMonitor.isNetworkUsable()) {
                  if(!pull_to_refresh) {
                      swipeContainer.setRefreshing(false);
                      pull_to_refresh = true;
                      resetLoadMoreData();
                      ((ProjectsMainActivity) getActivity()).setShortedBy(sortedBy);

                      ((ProjectsMainActivity) getActivity()).pullToRefreshChangesetForPunchRfiSubmittal();
                  }
                } else {
                    swipeContainer.setRefreshing(false);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.network_not_available), Toast.LENGTH_LONG).show();
                }
            }
        });

        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);



    }

    /**
     * Uses the current item count as the next offset. For example, with 10 items shown, offset and
     * prevCount both become 10 and the task is asked for rows starting at 10.
     */
    private void loadMoreData() {
        offset = mAdapter.getItemCount() > 0 ? mAdapter.getItemCount() : 0;
        prevCount = offset;
        fetchPunchListFromDb(Enums.DataFetchType.NEXT_TIME.getCode(), sortedBy, searchString);

    }

    void resetPaginationLoading() {
        canLoadMore = true;
    }

    /**
     * Acts only on first-time loads, creating an empty adapter if none exists. The placeholder
     * count matches the rows currently shown, or pageSize when there are none: 0 items gives 10
     * skeleton rows, and 23 items gives 23.
     */
    private void showSkeletonView(int dataFetchType) {
        try {
            if (dataFetchType == Enums.DataFetchType.FIRST_TIME.getCode()) {
                int numberOfItemCount = 0;
                if (mAdapter == null)
                    mAdapter = new PunchAdapter();
                numberOfItemCount = mAdapter.getItemCount() > 0 ? mAdapter.getItemCount() : 0;

                numberOfItemCount = numberOfItemCount <= 0 ? pageSize : numberOfItemCount;

                skeletonScreen = SkeletonLoader.bind(recyclerViewPunchList)
                        .adapter(mAdapter)
                        .layout(R.layout.punch_list_item_skeleton)
                        .shimmer(true)
                        .count(numberOfItemCount)
                        .color(R.color.skeleton_color)
                        .angle(20)
                        .duration(1500)
                        .frozen(true)
                        .show();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Registers the create-punch click only when the pager's current page is a
     * MyPunchListFragment. It reaches the pager through the activity's current fragment, cast to
     * PunchListContainerFragment.
     */
    public void event() {
        PunchListContainerFragment punchListFragment = (PunchListContainerFragment) ((ProjectsMainActivity) getActivity()).getCurrentFragment();
        Fragment themedFragment = punchListFragment.getAdapter().getItem(punchListFragment.getViewPager().getCurrentItem());
        if (themedFragment instanceof MyPunchListFragment) {
            cardCreatePunch.setOnClickListener(this);

        }
    }

    /**
     * The parameters sortedBy and searchString shadow the fields, while offset is read from the
     * field. The parameter map is keyed 1 to 5, and dataFetchType is passed as the task id that
     * comes back in onResult. The built-in progress bar is off because showSkeletonView covers
     * first-time loads.
     */
    public void fetchPunchListFromDb(int dataFetchType, Enums.SortedBy sortedBy, String searchString) {

        try {
            showSkeletonView(dataFetchType);
            HashMap<Object, Object> taskParams = new HashMap<Object, Object>();
            taskParams.put(1, Enums.PunchType.MY_PUNCH);
            taskParams.put(2, offset);
            taskParams.put(3, sortedBy);
            taskParams.put(4, searchString);
            taskParams.put(5, pageSize);
            ArcBaseAsyncTask arcBaseAsyncTask = new ArcBaseAsyncTask<TaskResult>(TaskResult.class, new PunchRfiSubmittalDataHandler(getActivity()), MyPunchListFragment.this, new HashMap<Object, Object>(), "fetchPunchData", dataFetchType);
            arcBaseAsyncTask.setContext(getActivity());
            arcBaseAsyncTask.setShowProgressBar(false);
            arcBaseAsyncTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), new HashMap[]{taskParams});

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    public Enums.SortedBy getSortedBy() {
        return sortedBy;
    }

    /**
     * Redraws one row after its item changed; position must be a valid adapter index.
     */
    public void notifyPunchAdapterAt(int position) {
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Removes by position from punchMasterList before notifying the adapter. There is no try
     * block, so an out-of-range position throws to the caller.
     */
    public void notifyPunchDeleted(int position) {
        punchMasterList.remove(position);
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onClick(View v) {
        try {
            // The parent's flag is set before the dialog is shown, so a second tap while the
            // dialog is open does nothing.
            if (v.getId() == R.id.cardCreateMyPunch) {
                if (!((PunchListContainerFragment) getParentFragment()).isShowingPunchCreateDialog()) {
                    ((PunchListContainerFragment) getParentFragment()).setShowingPunchCreateDialog(true);
                    PunchRFISubmittalDialogFragment resultFragment = PunchRFISubmittalDialogFragment.newInstance(Enums.ModuleType.PUNCH, Enums.ModuleSubType.PUNCH_CREATE, (PunchRFISubmittalDialogFragment.OnDissmissDialogFragment) getParentFragment());
                    resultFragment.setPunchMaster(null);
                    resultFragment.show(fragmentManager, PunchRFISubmittalDialogFragment.class.getSimpleName());

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initID must run before initView and event, because both use the views it looks up.
        View punchMyListView = inflater.inflate(R.layout.fragment_my_punch_list, container, false);
        initID(punchMyListView);
        initView(punchMyListView);
        event();
        return punchMyListView;
    }

    /**
     * taskId is the dataFetchType passed to fetchPunchListFromDb; any other id is ignored.
     */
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Reloads from offset 0 with the given order, taking the parent's current search text so the
     * active filter is kept.
     */
    public void refresh(Enums.SortedBy sortedBy) {
        try {
            this.sortedBy = sortedBy;
            this.searchString=((PunchListContainerFragment) getParentFragment()).getCurrentSearchString();
            offset = 0;
            canLoadMore = true;
            isLoading = true;
            fetchPunchListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, searchString);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only resets paging state and does not start a fetch; the caller must trigger the reload.
     */
    public void resetLoadMoreData() {
        canLoadMore=true;
        offset=0;
    }

    /**
     * Sort order comes from the parent. Any non-empty text, even spaces only, sets isSearch, but
     * showSearchResult trims the text, so a spaces-only search hides the banner.
     */
    public void search(String searchString) {

        try {
            this.sortedBy =((PunchListContainerFragment) getParentFragment()).getSortedBy();
            this.searchString = searchString;
            if(searchString.length()>0)
                this.isSearch=true;
            else
                this.isSearch=false;
            offset = 0;
            canLoadMore = true;
            isLoading = true;
            fetchPunchListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, this.searchString);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The banner is shown only when the pager's current item equals the My_Punch code; otherwise
     * nothing changes. For example, the search "pump" with 3 items gives "Search result for pump |
     * 3 record(s) found."
     */
    public void showSearchResult(boolean isSearch) {
        String result = "Search result for ";
        try {
            if (searchString != null && searchString.trim().length() > 0 && isSearch) {
                result = result + searchString + " | " + punchMasterList.size() + " record(s) found.";
                PunchListContainerFragment current_frag = ((PunchListContainerFragment) getParentFragment());
                if (current_frag != null) {
                    if(current_frag.getViewPager().getCurrentItem()==Enums.PunchListMode.My_Punch.getCode()){
                        ((PunchListContainerFragment) getParentFragment()).showSearchResult(result);
                    }
                }
            } else {
                ((PunchListContainerFragment) getParentFragment()).hideSearchResult();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void setSortedBy(Enums.SortedBy sortedBy) {
        this.sortedBy = sortedBy;
    }
    /**
     * Sorting is a full reload from offset 0 through refresh.
     */
    public void sort(Enums.SortedBy sortedBy) {
        refresh(sortedBy);
    }
}
