/*
 * Shows a paged list of RFIs assigned to the current user. Each page is requested through an
 * ArcBaseAsyncTask that runs PunchRfiSubmittalDataHandler's "fetchRfiData" call, and the result
 * comes back to onResult tagged with the fetch type. A first-time fetch replaces the list and
 * adapter; it runs on view creation, refresh, sort and search. A next-time fetch runs when the
 * user scrolls to the last item and appends to the same list. The fields offset, prevCount and
 * canLoadMore carry paging state between these calls. The parent fragment is cast to
 * RFIListContainerFragment and to the adapter's click listener, and the host activity is cast to
 * ProjectsMainActivity for pull to refresh.
 */
package com.mivavik.skysite.activity.fragment;

import network.NetworkMonitor;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.PunchRfiSubmittalDataHandler;
import com.mivavik.projectmanagement.TaskResult;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.adapter.RFIAdapter;

import skeleton.SkeletonLoader;
import skeleton.SkeletonScreen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class AssignedRFIListFragment extends Fragment implements View.OnClickListener, Callback<TaskResult> {
    private SwipeRefreshLayout swipeContainer;
    /**
     * Start index sent with the next request. Before a next-time fetch it is set to the current
     * item count; every first-time path resets it to 0.
     */
    private int offset = 0;
    /**
     * Backing list handed to the adapter. fetchFirstTime swaps in a new list with a new adapter,
     * fetchMore appends to this instance, and notifyRfiDeleted removes from it, so adapter
     * notifications describe this exact list.
     */
    private List<RFIMaster> rfiMasterList = new ArrayList<>();
    private boolean isLoading = true;
    private final int pageSize = 10;
    private Enums.SortedBy sortedBy = Enums.SortedBy.DESC;
    private String searchString = "";
    /**
     * True after a non-empty search. Together with searchString it decides whether the parent
     * shows the result banner.
     */
    private boolean isSearch = false;
    /**
     * Set when a pull to refresh starts and cleared by the next first-time result. While it is
     * set, further pulls are ignored.
     */
    private boolean pull_to_refresh = false;
    /**
     * Gate for scroll-triggered loading. It is cleared before each next-time request so only one
     * is in flight, and it reopens only when a page grew the list or paging is reset.
     */
    private boolean canLoadMore;
    /**
     * Item count just before a next-time fetch, used by fetchMore to tell whether the page added
     * anything.
     */
    private int prevCount;
    private RelativeLayout rlNoRfi;
    private RecyclerView recyclerViewRfiList;
    private RFIAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private SkeletonScreen skeletonScreen;

    public AssignedRFIListFragment() {
        // Required empty public constructor
    }


    /**
     * Handles a first-time result by taking the first TaskResult's data as the whole list. The new
     * adapter replaces whatever showSkeletonView attached. Any exception, such as an empty
     * collection at get(0) or a failed cast, is printed and leaves the views as they were.
     */
    private void fetchFirstTime(Collection<?> taskResultCollection) {
        try {
            // Stops the refresh spinner; clearing the flag lets the next pull start a new refresh.
            if (pull_to_refresh) {
                pull_to_refresh = false;
                swipeContainer.setRefreshing(false);
            }
            List<TaskResult> results = new ArrayList(taskResultCollection);
            TaskResult taskResult = results.get(0);
            rfiMasterList = (List<RFIMaster>) taskResult.getData();
            // The parent fragment must implement RFIAdapter.OnRFIItemClickListener, otherwise the
            // cast throws and is caught below.
            mAdapter = new RFIAdapter(getActivity(), rfiMasterList, (RFIAdapter.OnRFIItemClickListener) getParentFragment(), Enums.RFIType.ASSIGNED_TO_ME_RFI);
            recyclerViewRfiList.setAdapter(mAdapter);
            // The swipe container is made visible in both branches, so pull to refresh stays
            // usable while the empty-list layout is shown.
            if (rfiMasterList.size() > 0) {
                rlNoRfi.setVisibility(View.GONE);
                swipeContainer.setVisibility(View.VISIBLE);
                showSearchResult(isSearch);
            } else {
                rlNoRfi.setVisibility(View.VISIBLE);
                swipeContainer.setVisibility(View.VISIBLE);
                showSearchResult(isSearch);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a next-time page to the existing list and refreshes the whole adapter. This relies
     * on mAdapter already existing, which showSkeletonView or fetchFirstTime guarantee.
     */
    private void fetchMore(Collection<?> taskResultCollection) {
        try {
            List<RFIMaster> rfiMasterList1 = new ArrayList<>();
            isLoading = false;
            List<TaskResult> results = new ArrayList(taskResultCollection);
            TaskResult taskResult = results.get(0);
            rfiMasterList1 = (List<RFIMaster>) taskResult.getData();
            rfiMasterList.addAll(rfiMasterList1);
            mAdapter.notifyDataSetChanged();
            isLoading = true;
            showSearchResult(isSearch);
            // Paging stops once a page adds nothing. For example, with prevCount 10, a page of 3
            // gives 13 > 10 and keeps loading open, while an empty page gives 10 and closes it. A
            // short page therefore still allows one more request.
            canLoadMore = (mAdapter.getItemCount() > prevCount) ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initID(View view) {
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerViewRfiList = (RecyclerView) view.findViewById(R.id.assignedRfi);
        rlNoRfi = (RelativeLayout) view.findViewById(R.id.no_assigned_rfi);
    }


    /**
     * Resets paging, then starts the first fetch. The fetch shows the skeleton synchronously and
     * delivers data later through onResult, after the layout manager and listeners below are
     * attached.
     */
    private void initView(View view) {
        rfiMasterList = new ArrayList<>();
        isSearch = false;
        offset = 0;
        isLoading = true;
        resetPaginationLoading();

        fetchRFIListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, searchString);
        recyclerViewRfiList.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerViewRfiList.setLayoutManager(mLayoutManager);

        if (FrameworkUtil.isTablet(getActivity())) {
            // Adds view_size_9 pixels of spacing above and on both sides of every item, with no
            // bottom offset.
            recyclerViewRfiList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                }
            });
        } else {
            recyclerViewRfiList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                }
            });
        }

        recyclerViewRfiList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads only while scrolling down with the last item visible and the gate open.
                // Clearing the gate first stops further scroll events from sending duplicate
                // requests before the page arrives.
                if ((dy > 0) && (mLayoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) && canLoadMore) {
                    canLoadMore = false;
                    loadMoreData();
                }
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh needs a usable network; without one the spinner is stopped and a
                // toast is shown.
                if (NetworkMonitor.isNetworkUsable()) {
                    if (!pull_to_refresh) {
                        // The spinner is stopped at once, and pull_to_refresh marks the refresh as
                        // running until fetchFirstTime sees the next first-time result.
                        swipeContainer.setRefreshing(false);
                        pull_to_refresh = true;
                        // Puts paging back to offset 0 with loading open, then passes the current
                        // sort order to the host activity before asking it to pull changes. The
                        // host must be ProjectsMainActivity; this cast is not caught.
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
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * The next page starts at the current item count. For example, with 20 items loaded, offset
     * and prevCount both become 20 and the request carries offset 20 with pageSize 10.
     */
    private void loadMoreData() {
        offset = mAdapter.getItemCount();
        prevCount = offset;
        fetchRFIListFromDb(Enums.DataFetchType.NEXT_TIME.getCode(), sortedBy, searchString);
    }


    /**
     * Only first-time fetches get a placeholder; next-time fetches show none. An empty RFIAdapter
     * is created when none exists so the skeleton builder has an adapter. The placeholder row
     * count matches the current item count, or 10 when the list is empty.
     */
    private void showSkeletonView(int fetchType) {
        try {
            if (fetchType == Enums.DataFetchType.FIRST_TIME.getCode()) {
                if (mAdapter == null)
                    mAdapter = new RFIAdapter();
                int previousCount = mAdapter.getItemCount();
                skeletonScreen = SkeletonLoader.with(recyclerViewRfiList)
                        .adapter(mAdapter)
                        .layout(R.layout.rfi_list_item_skeleton)
                        .shimmer(true)
                        .count(previousCount > 0 ? previousCount : 10)
                        .color(R.color.skeleton_color)
                        .angle(20)
                        .duration(1500)
                        .gradient(true)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void event() {

    }

    /**
     * The offset is read from the field rather than passed in, so callers must set it first.
     * fetchType is passed as the task's call id and returns as whichServiceCall in onResult, which
     * routes the result. Exceptions are printed and no task starts.
     */
    public void fetchRFIListFromDb(int fetchType, Enums.SortedBy sortedBy, String searchString) {
        try {
            showSkeletonView(fetchType);
            // Request parameters are keyed by position: 1 RFI type, 2 offset, 3 sort order, 4
            // search text, 5 page size.
            final HashMap<Integer, Object> parameters = new HashMap<>();
            parameters.put(1, Enums.RFIType.ASSIGNED_TO_ME_RFI);
            parameters.put(2, offset);
            parameters.put(3, sortedBy);
            parameters.put(4, searchString);
            parameters.put(5, pageSize);

            ArcBaseAsyncTask task = new ArcBaseAsyncTask<>(TaskResult.class,
                    new PunchRfiSubmittalDataHandler(getActivity()), this, new HashMap(), "fetchRfiData", fetchType);
            task.setContext(getActivity());
            // No progress bar is shown; the task runs on NetworkMonitor's executor instead of the
            // default one.
            task.setShowProgressBar(false);
            task.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), new HashMap[]{parameters});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The position indexes rfiMasterList as currently loaded.
     */
    public void notifyRfiAdapterAt(int position) {
        mAdapter.notifyItemChanged(position);
    }

    /**
     * The item is removed from the backing list before notifying, so the adapter's count already
     * matches. An out-of-range position throws here uncaught.
     */
    public void notifyRfiDeleted(int position) {
        rfiMasterList.remove(position);
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initID must run before initView, which uses the views it finds.
        View view = inflater.inflate(R.layout.fragment_assigned_rfi_list, container, false);
        initID(view);
        initView(view);
        event();
        return view;
    }

    @Override
    public void onResult(Collection<?> taskResultCollection, int whichServiceCall) {
        try {
            if (whichServiceCall == Enums.DataFetchType.FIRST_TIME.getCode()) {
                fetchFirstTime(taskResultCollection);
            } else if (whichServiceCall == Enums.DataFetchType.NEXT_TIME.getCode()) {
                fetchMore(taskResultCollection);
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
     * Restarts from the first page with the given sort order and the parent's current search text.
     * isSearch is left as it was. The parent must be RFIListContainerFragment, otherwise the cast
     * throws, is caught, and nothing is fetched.
     */
    public void refresh(Enums.SortedBy sortedBy) {
        try {
            this.sortedBy = sortedBy;
            this.searchString = (((RFIListContainerFragment) getParentFragment()).getCurrentSearchString());
            offset = 0;
            resetPaginationLoading();
            isLoading = true;
            fetchRFIListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, this.searchString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reopens paging from offset 0 without fetching; pull to refresh uses it before the host
     * activity reloads.
     */
    public void resetLoadMoreData() {
        canLoadMore = true;
        offset = 0;
    }

    void resetPaginationLoading() {
        canLoadMore = true;
    }


    /**
     * Restarts from the first page with the new search text and the parent's sort order. A null
     * search string throws at length() and is caught, so no fetch starts, though the field has
     * already been updated.
     */
    public void search(String searchString) {
        try {
            this.searchString = searchString;
            sortedBy = ((RFIListContainerFragment) getParentFragment()).getSortedBy();
            if (searchString.length() > 0) {
                isSearch = true;
            } else {
                isSearch = false;
            }
            offset = 0;
            resetPaginationLoading();
            isLoading = true;
            fetchRFIListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, this.searchString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSearchResult(boolean isSearch) {
        StringBuilder sb = new StringBuilder("Search result for ");
        try {
            // The banner needs a non-blank search and isSearch set, so a whitespace-only search
            // sets isSearch but still hides it. For example, "pump" with 3 loaded items shows
            // "Search result for pump | 3 record(s) found.". The count covers all loaded pages,
            // not a server total.
            if (searchString != null && searchString.trim().length() > 0 && isSearch) {
                sb.append(searchString).append(" | ").append(rfiMasterList.size()).append(" record(s) found.");
                ((RFIListContainerFragment) getParentFragment()).showSearchResult(sb.toString());
            } else {
                ((RFIListContainerFragment) getParentFragment()).hideSearchResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sorting is a refresh with the new order, restarting from the first page.
     */
    public void sort(Enums.SortedBy sortedBy) {
        refresh(sortedBy);
    }
}
